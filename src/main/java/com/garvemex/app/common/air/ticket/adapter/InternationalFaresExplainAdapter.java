/*
 * Shows one list row per flight leg with its fare breakdown. Each row holds the leg number, the
 * departure and arrival cities, the adult fare and tax taken from the first price entry, and the
 * child fare and tax taken from the second entry when there is one. Rows are recycled through a
 * view holder kept in each row's tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirInformationDataBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class InternationalFaresExplainAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AirInformationDataBean> mList;
	/**
	 * Caches the row's child views in the row tag so a recycled row can be filled again without a
	 * new lookup.
	 */
	private static class ViewHolder {
		TextView tv_refund_startandend,tv_fares_adultprice,tv_taxes_adultprice,
		tv_fares_childprice,tv_taxes_childprice;
		LinearLayout ll_fares_child;
	}
	private int position;

	public InternationalFaresExplainAdapter(ArrayList<AirInformationDataBean> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.position = position;
		ViewHolder viewHolder;
		// Inflates and looks up the views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_lv_air_fares_item, null);
			viewHolder.tv_refund_startandend = convertView.findViewById(R.id.tv_refund_startandend);
			viewHolder.tv_fares_adultprice = convertView.findViewById(R.id.tv_fares_adultprice);
			viewHolder.tv_taxes_adultprice = convertView.findViewById(R.id.tv_taxes_adultprice);
			viewHolder.tv_fares_childprice = convertView.findViewById(R.id.tv_fares_childprice);
			viewHolder.tv_taxes_childprice = convertView.findViewById(R.id.tv_taxes_childprice);
			viewHolder.ll_fares_child = convertView.findViewById(R.id.ll_fares_child);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AirInformationDataBean nb = mList.get(position);
		// The leg number is position + 1, so the first row is leg 1 and row index 2 is leg 3.
		viewHolder.tv_refund_startandend
		.setText("第" + commonUtils.numeric(position + 1) + "程：" + mList.get(position).getStrCityName() + "—" +  mList.get(position).getArrCityName());
		// The adult fare and tax come from index 0, so every bean's price list must have at least
		// one entry.
		viewHolder.tv_fares_adultprice.setText("¥ " + nb.getPirceList().get(0).getTicketPrice() + "/人");
		viewHolder.tv_taxes_adultprice.setText("¥ " + nb.getPirceList().get(0).getTaxPrice() + "/人");
		// The child block is shown only when a second price entry exists. It is set to GONE
		// explicitly because a recycled row may still be VISIBLE from an earlier item.
		if (nb.getPirceList().size() > 1) {
			viewHolder.ll_fares_child.setVisibility(View.VISIBLE);
			viewHolder.tv_fares_childprice.setText("¥ " + nb.getPirceList().get(1).getChildTicketPrice() + "/人");
			viewHolder.tv_taxes_childprice.setText("¥ " + nb.getPirceList().get(1).getChildTax() + "/人");
		} else {
			viewHolder.ll_fares_child.setVisibility(View.GONE);
		}
		return convertView;
	}

	public interface delItem {
		public void item(int position);
	}

}
