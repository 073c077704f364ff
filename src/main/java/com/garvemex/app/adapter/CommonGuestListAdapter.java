/*
 * Shows the common passengers with name and ID number, and lets the user delete those whose isUser
 * value is not "0". A delete tap asks for confirmation and posts the passenger's passengerUniquer
 * to the delete endpoint through Net_Base.PostNet. On a non-error response with a non-null
 * analysisJSON result, it calls the deleteItem callback with the row position. The adapter does
 * not change showLists itself; the callback owner has to remove the entry and refresh the list.
 */
package com.garvemex.app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.List;

import org.xutils.http.RequestParams;

public class CommonGuestListAdapter extends BaseAdapter {
	private List<passengerList> showLists;
	private Context context;
	/**
	 * callback interface
	 *
	 */
	public interface deleteItem{
		/**
		 * Receives the position of a passenger whose delete request succeeded; the implementer
		 * removes it from the shown list.
		 */
		void deleteMyItem(int position);
	}
	private deleteItem dItem;
	public CommonGuestListAdapter(List<passengerList> showLists,Context context,deleteItem dItem) {
		this.context=context;
		this.showLists=showLists;
		this.dItem=dItem;
	}

	@Override
	public int getCount() {
		return showLists.size();
	}

	@Override
	public passengerList getItem(int position) {
		return showLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.commonguestlist_item,
					null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tv_id = (TextView) convertView
					.findViewById(R.id.tv_id);
			holder.ig_dele=(ImageView)convertView.findViewById(R.id.ig_dele);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//Set the data to correspond to the control
		holder.tv_name.setText(showLists.get(position).getPassengerName());
		holder.tv_id.setText(showLists.get(position).getPid());
		// Only the exact string "0" hides the delete icon; any other value, including null, shows
		// it.
		if("0".equals(showLists.get(position).getIsUser())){
			holder.ig_dele.setVisibility(View.INVISIBLE);
		}else{
			holder.ig_dele.setVisibility(View.VISIBLE);
		}
		//Delete the passenger after confirmation
		holder.ig_dele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle("是否确定删除该乘客")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								RequestParams params=new RequestParams("http://www.travel.example/pubserviceapi/api/tPubCommonPassenger/v1/deleteCommonpassenger");
								// The passenger is looked up by position when the user confirms,
								// not when the row was bound.
								params.addBodyParameter("passengerUniquer",showLists.get(position).getPassengerUniquer());
								Net_Base.PostNet(context,params,true,new Net_Base.SuccessCallback() {
									@Override
									public void onSuccess(String result) {
										// PostNet hands back the literal result "onError" on a
										// network failure, which shows the network error text
										// instead.
										if("onError".equals(result)){
											ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
										}else{
											// When analysisJSON returns null, nothing further
											// happens and the row stays.
											if(CommonMethod.analysisJSON(result) != null){
												// 移除list集合中下标为position的对象
												if(dItem!=null){
													dItem.deleteMyItem(position);
												}
												}
										}
									}
								});
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_id;	
		ImageView ig_dele;
	}

}
