/*
 * Lists the passengers of a train order, each row showing a passenger type label, a member badge,
 * the name with its first character masked and a masked ID number. The delete control opens a
 * PopupUtils prompt. If the prompt reports index 2, the row position goes to the delItem callback,
 * and removing the passenger is left to the callback's owner. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.activity.EditTrainOrderActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PopupUtils;

import java.util.List;

/**
 * 车票订单明细界面乘客信息适配器
 */
public class TrainPassengerAdapter extends BaseAdapter {

	private List<passengerList> guestInfos;
	private Context context;
	EditTrainOrderActivity contextx;
	/**
	 * May be null; a confirmed delete then does nothing.
	 */
	private delItem mItem;

	public TrainPassengerAdapter(List<passengerList> guestInfos,EditTrainOrderActivity contextx,Context context,delItem mItem) {
		this.guestInfos = guestInfos;
		this.context = context;
		this.contextx = contextx;
		this.mItem = mItem;
	}

	@Override
	public int getCount() {
		return guestInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return guestInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**删除乘客回调*/
	public interface delItem {
		/**
		 * Receives the position of the passenger to remove; getCount reads guestInfos, so the
		 * owner has to change that list and notify the adapter for the row to disappear.
		 */
		void item(int i);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_lv_train_passenger, null);
			holder.tv_passenger_name = convertView.findViewById(R.id.tv_passenger_name);
			holder.tv_identity = convertView.findViewById(R.id.tv_passport);
			holder.tv_delete = convertView.findViewById(R.id.tv_delete);
			holder.tv_guest_type = convertView.findViewById(R.id.tv_guest_type);
			holder.img_member = convertView.findViewById(R.id.img_member);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**证件类型1：身份证  2：护照  4：港澳通行证  5：军官证*/
		String guestType = guestInfos.get(position).getGuestType();
		// Guest type codes map to labels: 222001 adult, 222003 child, 222004 infant; any other
		// value shows blank spaces. equals is called on the constant, so a null type is allowed.
		if("222001".equals(guestType)){
			holder.tv_guest_type.setText("成人");
		}else if("222003".equals(guestType)){
			holder.tv_guest_type.setText("儿童");
		}else if("222004".equals(guestType)){
			holder.tv_guest_type.setText("婴儿");
		}else{
			holder.tv_guest_type.setText("  ");
		}
		//将名字第一个字设置称*
		String passengerName = guestInfos.get(position).getPassengerName();
		// Expects a non-empty name: "ABC" becomes "*BC", and a one-character name becomes just
		// "*".
		String passengerName1 = "*" + passengerName.substring(1, passengerName.length());
		// A member type makes the badge visible. C01001 then hides it again, and C01002 to C01007
		// each pick their own label drawable. An empty type hides the badge.
		if(!TextUtils.isEmpty(guestInfos.get(position).getMemberType())){
			holder.img_member.setVisibility(View.VISIBLE);
			String memberType = guestInfos.get(position).getMemberType();
			if(memberType.equals("C01001")) {
				holder.img_member.setVisibility(View.GONE);
			} else if(memberType.equals("C01002")) {
				holder.img_member.setImageResource(R.drawable.img_gold_label);
			} else if(memberType.equals("C01003")) {
				holder.img_member.setImageResource(R.drawable.img_platinumgold_label);
			} else if(memberType.equals("C01004")) {
				holder.img_member.setImageResource(R.drawable.img_diamond_label);
			} else if(memberType.equals("C01005")) {
				holder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
			} else if(memberType.equals("C01006")) {
				holder.img_member.setImageResource(R.drawable.img_qingtong_vip);
			} else if(memberType.equals("C01007")) {
				holder.img_member.setImageResource(R.drawable.img_baiying_vip);
			}
		}else{
			holder.img_member.setVisibility(View.GONE);
		}
		holder.tv_passenger_name.setText(passengerName1);
		String checkNum=guestInfos.get(position).getCheckNum();
		String checkType=guestInfos.get(position).getCheckType();
		// checkType must not be null. Only check types 1, 2, 4 and 5 set the ID text, each with
		// its own prefix and the number masked by commonUtils.getPidHideNew.
		if(checkType.equals("1")){
			holder.tv_identity.setText("身份证: " + commonUtils.getPidHideNew(checkNum, guestInfos.get(position).getIdType()));
		}else if(checkType.equals("2")){
			holder.tv_identity.setText("护照: " + commonUtils.getPidHideNew(checkNum, guestInfos.get(position).getCheckType()));
		}else if(checkType.equals("4")){
			holder.tv_identity.setText("港澳通行证: " + commonUtils.getPidHideNew(checkNum, guestInfos.get(position).getCheckType()));
		}else if(checkType.equals("5")){
			holder.tv_identity.setText("军官证: " + commonUtils.getPidHideNew(checkNum, guestInfos.get(position).getCheckType()));
		}
		/**删除乘客*/
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The message, cancel and confirm texts come from string resources; position is
				// captured from the final parameter, so the callback reports the row this listener
				// was bound to.
				PopupUtils.selectOkOrNo_Untitled(context,context.getResources().getString(R.string.sure_cancal), context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm), new PopupUtils.selectIten() {
					@Override
					public void select(int index) {
						if(index == 2 && mItem != null){
							mItem.item(position);
						}
					}
				});
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_passenger_name, tv_identity, tv_guest_type,tv_delete;
		ImageView  img_member;
	}

}
