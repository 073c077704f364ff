/*
 * Lists the user's custom trip requests and lets a row be cancelled. getView fills each row from a
 * customList record and maps the last digit of its status to a status label and to whether the
 * cancel button is shown. Tapping that button opens a yes/no dialog. Choosing yes posts the
 * record's cusUnique to the cancel endpoint; if the reply is not "onError" and parses to a JSON
 * object, the backQx callback receives the row position. The adapter never removes rows itself, so
 * the callback owner must update the list and refresh.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.customList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 
 * @ClassName: MyCustomizationAdapter
 * @Description: 我的定制列表适配器
 */
public class MyCustomizationAdapter extends BaseAdapter {

	Context context;
	List<customList> mCustomLists;
	/**
	 * Listener told which position was cancelled; a null value is checked before use, so a
	 * cancellation still posts but no one is notified.
	 */
	backQx mQx;
	public interface backQx{
		 public void cancelCustomization(int position);
	}
	public MyCustomizationAdapter(Context context, List<customList> mCustomLists,backQx mQx) {
		super();
		this.mCustomLists = mCustomLists;
		this.context = context;
		this.mQx = mQx;
	}

	@Override
	public int getCount() {
		return mCustomLists.size();
	}

	@Override
	public customList getItem(int position) {
		return mCustomLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder mHolder;
		if (view == null) {
			// 1.1加载item的根布局
			view = View.inflate(context, R.layout.mycustomization_item, null);
			mHolder = new ViewHolder();
			// 1.2找孩子
			mHolder.item_time = (TextView) view.findViewById(R.id.item_time);
			mHolder.item_start = (TextView) view.findViewById(R.id.item_start);
			mHolder.item_end = (TextView) view.findViewById(R.id.item_end);
			mHolder.item_time_start = (TextView) view.findViewById(R.id.item_time_start);
			mHolder.item_price = (TextView) view.findViewById(R.id.item_price);
			mHolder.item_ticket = (TextView) view.findViewById(R.id.item_ticket);
			mHolder.item_price1 = (TextView) view.findViewById(R.id.item_price1);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		//申请时间
		mHolder.item_time.setText("申请时间：" + CommonMethod.timeTurn(mCustomLists.get(position).getCreatDate()));
		//乘车时间
		String time1 = CommonMethod.timeTurn(mCustomLists.get(position).getDepartDate()).substring(0, 10);
		String time2 = mCustomLists.get(position).getDepartTime();
		mHolder.item_time_start.setText("出发时间：" + time1 + " " + time2);
		//乘车人数
		mHolder.item_ticket.setText("人数：" + mCustomLists.get(position).getAmount());
		//起点
		mHolder.item_start.setText(
				Html.fromHtml(mCustomLists.get(position).getStartDepot() + "<small><FONT COLOR='#fb6400'>-上车点</FONT></small>"));
		//终点
		mHolder.item_end.setText(
				Html.fromHtml(mCustomLists.get(position).getEndDepot() + "<small><FONT COLOR='#fb6400'>-目的地</FONT></small>"));
		//当前状态以及相应的操作按钮
		String status = mCustomLists.get(position).getCustomStatus();
		// Only the last character of the status is read and parsed, so a status ending in 3 gives
		// 3 and the pending-payment label; an empty status or a non-digit last character throws.
		int customStatus = Integer.parseInt(status.substring(status.length() - 1, status.length()));
		// Reset to visible first because a recycled row may have had the button hidden by an
		// earlier case 2, 4 or 5.
		mHolder.item_price.setVisibility(View.VISIBLE);
		// Status 2 keeps the button's space but hides it, while 4 and 5 remove it; a value outside
		// 1 to 5 sets no status text and leaves the button visible.
		switch (customStatus) {
		case 1:// 等待抢单
			mHolder.item_price1.setText("等待抢单");
			mHolder.item_price.setText("取消");
			break;
		case 2:// 抢单中
			mHolder.item_price1.setText("抢单中");
			mHolder.item_price.setVisibility(View.INVISIBLE);
			mHolder.item_price.setText("取消");
			break;
		case 3:// 待支付
			mHolder.item_price1.setText("待支付");
			mHolder.item_price.setText("取消");
			break;
		case 4:// 已取消
			mHolder.item_price1.setText("已取消");
			mHolder.item_price.setVisibility(View.GONE);
			break;
		case 5://已完成
			mHolder.item_price1.setText("已完成");
			mHolder.item_price.setVisibility(View.GONE);
			break;
		}
		mHolder.item_price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// position is final and captured, so each row's listener cancels the record bound
				// to that row when the listener was set.
				cancel(position,mCustomLists.get(position).getCusUnique());
			}
		});
		return view;
	}
	
	//取消定制
	private void cancel(final int item, final String cusUnique) {
		
		new AlertDialog.Builder(context).setTitle("是否取消定制")
		.setPositiveButton("是", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface di, int position) 
			{
				final RequestParams params = new RequestParams("http://www.travel-service.example/com/yxd/pris/kedolaopen/guest/cancleCustomInfo.action");
				params.addBodyParameter("cusUnique", cusUnique);
				// The callback receives either the response body or the literal string "onError".
				Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
					
					@Override
					public void onSuccess(String result) {
						if ("onError".equals(result)) {// 判断是否成功
							ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
						} else {
							JSONObject jsonResult = CommonMethod.analysisJSON(result);
							if (jsonResult != null) {
								if (mQx != null) {
									mQx.cancelCustomization(item);
								}
							}
						}
					}
				});
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				
			}
		}).show();
	}


	class ViewHolder {
		TextView item_time, item_start, item_end, item_time_start, item_price, item_ticket, item_price1;
	}

}
