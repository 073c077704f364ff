/*
 * Lists consumption records, each as a type label with a highlighted amount and a shortened
 * timestamp. Rows are reused through a ViewHolder kept as the view tag.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.ConsumptionType;
import com.garvemex.app.common.bean.consumeList;

import java.util.List;

public class consumeListAdapter extends BaseAdapter{
	private Context context;
	private List<consumeList> myconsumeList;

	public consumeListAdapter(Context context, List<consumeList> myconsumeList) {
		super();
		this.context = context;
		this.myconsumeList = myconsumeList;
	}

	@Override
	public int getCount() {
		return myconsumeList.size();
	}

	@Override
	public consumeList getItem(int position) {
		return myconsumeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde holde;
		if (convertView == null) {
			convertView=View.inflate(context, R.layout.topuplis_item, null);
			holde=new ViewHolde();
			holde.id_type= (TextView) convertView.findViewById(R.id.id_type);
			holde.id_time= (TextView) convertView.findViewById(R.id.id_time);
			convertView.setTag(holde);
		}
		else{
			holde=(ViewHolde) convertView.getTag();
		}
		// The type code is mapped to its label, and Html.fromHtml renders the amount after it in
		// colour #ffb400.
		holde.id_type.setText(Html.fromHtml(ConsumptionType.getCodeValue(myconsumeList.get(position).getConsumeType())+":<FONT>&nbsp</FONT><FONT COLOR='#ffb400'>"+myconsumeList.get(position).getConsumeMoney()+"</FONT>"));
		// substring(5,16) keeps only characters 5 to 15 of the converted time. The converted
		// string must be at least 16 characters, or a StringIndexOutOfBoundsException is thrown.
		holde.id_time.setText("时间："+(CommonMethod.timeTurn(myconsumeList.get(position).getConsumeDate()).substring(5,16)));
		return convertView;
	}
	class ViewHolde{
		TextView id_type,id_time;
	}
}
