/*
 * Shows quotes received for a custom trip, one responselist_item row per customAnswerList record.
 * Rows are recycled through a ViewHolder in the view's tag. Each bind sets the rating from the
 * score, the fare, the order total and a score label, and attaches a listener to the pay view.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.customAnswerList;
import com.garvemex.app.help.ToastHelp;

import java.util.List;

/**
 * 
 * @ClassName: ResponseListAdapter
 * @Description: 定制中的报价列表适配器
 */
public class ResponseListAdapter extends BaseAdapter {

	Context context;
	List<customAnswerList> mCustomAnswerLists;

	public ResponseListAdapter(Context context, List<customAnswerList> mCustomAnswerLists) {
		super();
		this.context = context;
		this.mCustomAnswerLists = mCustomAnswerLists;
	}

	@Override
	public int getCount() {
		return mCustomAnswerLists.size();
	}

	@Override
	public customAnswerList getItem(int position) {
		return mCustomAnswerLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder mHolder;
		if (view == null) {
			// 1.1加载item的根布局
			view = View.inflate(context, R.layout.responselist_item, null);
			mHolder = new ViewHolder();
			// 1.2找孩子
			mHolder.item_bar = (RatingBar) view.findViewById(R.id.item_bar);
			mHolder.item_num = (TextView) view.findViewById(R.id.item_num);
			mHolder.item_price = (TextView) view.findViewById(R.id.item_price);
			mHolder.item_price1 = (TextView) view.findViewById(R.id.item_price1);
			mHolder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		final customAnswerList mCustomAnswerList = mCustomAnswerLists.get(position);
		// The score is a string parsed to double, then narrowed to float for the rating bar, e.g.
		// "4.5" shows four and a half stars; a null or non-numeric score throws during binding.
		mHolder.item_bar.setRating((float) Double.parseDouble(mCustomAnswerList.getScore()));
		mHolder.item_price.setText("票价：" + mCustomAnswerList.getPrice());
		mHolder.item_price1.setText("订单总价：" + mCustomAnswerList.getTotalPrice());
		mHolder.item_num.setText(mCustomAnswerList.getScore() + "分");
		// Tapping the pay view only shows a fixed toast; no request is sent and the record is not
		// used.
		mHolder.tv_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastHelp.showToast("暂未开发！");
			}
		});
		return view;
	}

	class ViewHolder {
		RatingBar item_bar;
		TextView item_price, item_price1, item_num, tv_pay;
	}

}
