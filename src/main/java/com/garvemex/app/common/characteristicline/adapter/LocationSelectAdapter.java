/*
 * Lists stations with name and address, marking one selected row by its text color. Matches of a
 * search key in the station name are highlighted. mItem holds the selected position, starts at 0,
 * and is read and written through the no-argument getItem and setItem. The two-argument
 * constructor leaves the key null, so it never highlights. The four-argument one highlights when
 * stat is 0 and the key is non-empty.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.SearchStationBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationSelectAdapter extends BaseAdapter{
	Context mContext;
	List<SearchStationBean> mList;
	/**
	 * Index of the selected row; 0 at construction, so the first row starts out selected.
	 */
	int mItem;
	private String mKey;
	private int mStat;

	/**
	 * Overloads the adapter's getItem by arity: this one returns the selected index, not a list
	 * item.
	 */
	public int getItem() {
		return mItem;
	}
	/**
	 * Only stores the index; call notifyDataSetChanged afterwards to recolor the rows.
	 */
	public void setItem(int item) {
		mItem = item;
	}
	public LocationSelectAdapter(Context context, List<SearchStationBean> list1) {
		mContext = context;
		mList = list1;
		mItem = 0;
	}
	/**
	 * Stores the search key and highlight switch used at the end of getView.
	 */
	public LocationSelectAdapter(Context context, List<SearchStationBean> list1, String key, int stat) {
		mContext = context;
		mList = list1;
		mItem = 0;
		mKey = key;
		mStat = stat;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SearchStationBean getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	@SuppressLint("WrongConstant")
    @Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder mHolder=null;
		// Views are inflated and looked up once per new row, then fetched from the tag when
		// recycled.
		if(view==null){
			view=View.inflate(mContext, R.layout.item_location, null);
			mHolder=new ViewHolder();
			mHolder.kq_item_tv1=(TextView)view.findViewById(R.id.kq_item_tv1);
			mHolder.kq_item_tv2=(TextView)view.findViewById(R.id.kq_item_tv2);
			mHolder.bt_ok=(Button)view.findViewById(R.id.bt_ok);
			view.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)view.getTag();
		}
		  // Hides the button on every bind while keeping its space in the layout.
		  mHolder.bt_ok.setVisibility(View.INVISIBLE);
		  mHolder.kq_item_tv1.setText(mList.get(i).getStationName());
		  mHolder.kq_item_tv2.setText(mList.get(i).getStationAdd());

		  // Only the name color differs between the selected row and the others; the address color
		  // is the same in both branches.
		  if(i==mItem){
			  mHolder.kq_item_tv1.setTextColor(mContext.getResources().getColor(R.color.kq_323232));
			  mHolder.kq_item_tv2.setTextColor(mContext.getResources().getColor(R.color.kq_aaaaaa));
		  }else{
			  mHolder.kq_item_tv1.setTextColor(mContext.getResources().getColor(R.color.black));
			  mHolder.kq_item_tv2.setTextColor(mContext.getResources().getColor(R.color.kq_aaaaaa));
		  }
		  //富文本
		if (mStat == 0) {
		if (!TextUtils.isEmpty(mKey)) {
			richText(mHolder.kq_item_tv1, mList.get(i).getStationName(), mKey);
		}}

	    return view;
	}

	class ViewHolder{
		TextView kq_item_tv1;
		TextView kq_item_tv2;
		Button bt_ok;
		
	}
	/**
	 * 富文本
	 * @param textView
	 * @param targetText
	 * @param matchText
	 */
	private void richText(TextView textView, String targetText, String matchText) {
		// Builds spans on the station name so each match can be colored separately.
		SpannableStringBuilder builder = new SpannableStringBuilder(targetText);
		ForegroundColorSpan span = null;
		int start;
		int end;
		// Example: station "North Gate" with key "gate" matches at 6 to 10, so "Gate" is colored.
		Pattern p = Pattern.compile(Pattern.quote(matchText), Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(targetText);
		// Every match gets a fresh span; with no matches the name is set unchanged.
		while (m.find()) {
			start = m.start(0);
			end = m.end(0);
			span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.kq_ff9600));
			builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(builder);
	}
}
