/*
 * Fills the passenger rows of the order-editing screen, with a masked name, a masked document
 * number, a masked phone, a guest-type label and a membership badge. Tapping delete opens a
 * confirmation popup and, once confirmed, asks the delItem callback to remove that position.
 * Tapping edit starts AddAndModifyCommonPassengerActivity for result 905 and passes it the whole
 * list, the chosen passenger and its papers. While no phone has been typed, each bind reports the
 * passenger's stored phone to the screen through EditTextInputBack.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.activity.AddAndModifyCommonPassengerActivity;
import com.garvemex.app.common.air.ticket.international.EditInternationalAirOrderActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写乘机人
 */
public class InternationalAirEidtOrderPassengerAdapter extends BaseAdapter {
	/**
	 * Stays null until a MyTextWatch sees non-empty text. Until then, every getView call passes
	 * the stored phone to inputBack.
	 */
	private String mInputPhone=null;
	private Context context;
	private List<passengerList> guestInfos;
	private InternationalAirEidtOrderPassengerAdapter.delItem mItem;
	/**
	 * 通过回调，通知主页面乘机人的手机号
	 */
	private EditTextInputBack inputBack;
	/**
	 * Both mItem and inputBack may be null; every use checks them first.
	 */
	public InternationalAirEidtOrderPassengerAdapter(List<passengerList> guestInfos, Context context,InternationalAirEidtOrderPassengerAdapter.delItem mItem,EditTextInputBack inputBack) {
		this.guestInfos = guestInfos;
		this.context = context;
		this.mItem = mItem;
		this.inputBack=inputBack;
	}
	
	public interface EditTextInputBack {
		void back(int position,String phone);
	}

	public interface delItem{
		void item(int position);
	}

	@Override
	public int getCount() {
		return guestInfos!=null?guestInfos.size():0;
	}

	@Override
	public Object getItem(int position) {
		return guestInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * The most recently bound position, overwritten by each getView call; MyTextWatch reports
	 * phones under this value.
	 */
	private int position;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.position=position;
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_lv_air_passenger_item, null);
			mHolder.tv_passenger_name=(TextView)convertView.findViewById(R.id.tv_passenger_name);
			mHolder.tv_identity=(TextView)convertView.findViewById(R.id.tv_passport);
			mHolder.tv_phone=(TextView)convertView.findViewById(R.id.tv_exchange);
			mHolder.rl_delete=(RelativeLayout)convertView.findViewById(R.id.rl_delete);
			mHolder.tv_guest_type=(TextView)convertView.findViewById(R.id.tv_guest_type);
			mHolder.img_member=(ImageView)convertView.findViewById(R.id.img_member);
			mHolder.rl_modifity_guestInfo=(RelativeLayout)convertView.findViewById(R.id.rl_modifity_guestInfo);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		String guestTypeStr=guestInfos.get(position).getGuestType();
		String memberType = guestInfos.get(position).getMemberType();
		// A missing or C01001 member type hides the badge. Each of the codes C01002 to C01007
		// shows it with its own drawable.
		if(TextUtils.isEmpty(memberType) || "C01001".equals(memberType)){
			mHolder.img_member.setVisibility(View.GONE);
		}else{
			mHolder.img_member.setVisibility(View.VISIBLE);
			if (memberType.equals("C01001")) {
				mHolder.img_member.setVisibility(View.GONE);
			} else if (memberType.equals("C01002")) {//黄金会员
				mHolder.img_member.setImageResource(R.drawable.img_gold_label);
			} else if (memberType.equals("C01003")) {//铂金会员
				mHolder.img_member.setImageResource(R.drawable.img_platinumgold_label);
			} else if (memberType.equals("C01004")) {//钻石会员
				mHolder.img_member.setImageResource(R.drawable.img_diamond_label);
			} else if (memberType.equals("C01005")) {//黑钻会员
				mHolder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
			}else if (memberType.equals("C01006")) {//青铜
				mHolder.img_member.setImageResource(R.drawable.img_qingtong_vip);
			}else if (memberType.equals("C01007")) {//白银
				mHolder.img_member.setImageResource(R.drawable.img_baiying_vip);
			}
		}
		// A null guest type throws NullPointerException here. Code 222001 gets empty text, and
		// codes outside the three listed get blank spaces.
		switch (guestTypeStr) {
		case "222001":
			mHolder.tv_guest_type.setText("");
			break;
		case "222003":
			mHolder.tv_guest_type.setText("(儿童)");
			break;
		case "222004":
			mHolder.tv_guest_type.setText("(婴儿)");
			break;
		default:
			mHolder.tv_guest_type.setText("  ");
			break;
		}
		final String checkNum = guestInfos.get(position).getCheckNum();
		String tvType=guestInfos.get(position).getCheckType();
		// checkType must not be null. For "1" the mask uses idType, while other types pass
		// checkType. An unlisted type clears the text.
		if(tvType.equals("1")){
			mHolder.tv_identity.setText("身份证: " + commonUtils.getPidHideNew(checkNum,guestInfos.get(position).getIdType()));
		}else if(tvType.equals("2")){
			mHolder.tv_identity.setText("护照: "+commonUtils.getPidHideNew(checkNum,guestInfos.get(position).getCheckType()));
		}else if(tvType.equals("4")){
			mHolder.tv_identity.setText("港澳通行证: "+commonUtils.getPidHideNew(checkNum,guestInfos.get(position).getCheckType()));
		}else if(tvType.equals("5")){
			mHolder.tv_identity.setText("军官证: "+commonUtils.getPidHideNew(checkNum,guestInfos.get(position).getCheckType()));
		}else{
			mHolder.tv_identity.setText("");
		}
		
		final String passengerName = guestInfos.get(position).getPassengerName();
		// Under checkType "2", the name is shown as English surname and given name joined by a
		// slash. For other types the first character becomes an asterisk, so "ABC" is shown as
		// "*BC".
		if(!TextUtils.isEmpty(passengerName)){
			if(tvType.equals("2")){
				String nameStr=guestInfos.get(position).getEnglishSurName()+"/"+guestInfos.get(position).getEnglishName();
				mHolder.tv_passenger_name.setText(nameStr);
			}else{
				try {
					String str=passengerName.substring(1,passengerName.length());
					String string2="*"+str;
					mHolder.tv_passenger_name.setText(string2);
				} catch (Exception e) {
					e.printStackTrace();
					mHolder.tv_passenger_name.setText(passengerName);
				}
			}
		}

		String phone=guestInfos.get(position).getPhone();
		MyTextWatch watch=new MyTextWatch();
		// This keeps the screen's phone per position in step with the stored data until the user
		// has typed a number.
		if (TextUtils.isEmpty(mInputPhone)&&inputBack!=null){
			inputBack.back(position,phone);
		}
		// commonUtils.getPhone formats a stored phone for display; an empty phone clears the text,
		// so a reused row never shows another passenger's number.
		if(!TextUtils.isEmpty(phone)){
			mHolder.tv_phone.setText("手机号: "+commonUtils.getPhone(phone));
		}else{
			mHolder.tv_phone.setText("");
		}
		// These final copies let the click listeners below refer to this row's passenger and
		// holder.
		final passengerList mCommonGuestList=guestInfos.get(position);
		final InternationalAirEidtOrderPassengerAdapter.ViewHolder viewHolder=mHolder;
		mHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.selectOkOrNo_Untitled(context, context.getResources().getString(R.string.sure_cancal), context.getResources().getString(R.string.cancel)
						, context.getResources().getString(R.string.confirm), new PopupUtils.selectIten() {
					@Override
					public void select(int type) {
						// Only selection type 2 from the popup, with a callback present, leads to
						// a removal. The adapter removes nothing itself; the callback does it on
						// the list held here.
						if (type == 2 && mItem != null) {
							mItem.item(position);
							// After the callback runs, the phone text of this row's view is
							// cleared while the list still has entries.
							if(guestInfos.size()>0){
								viewHolder.tv_phone.setText(null);
							}
						}
					}
				});
			}
		});

		mHolder.rl_modifity_guestInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkType takes priority, with "3" and "4" sharing one label. Only when
				// checkType is null is idType used, and there "3" and "4" map to different labels.
				// When both are null, the identity-card label is used.
				if (mCommonGuestList.getCheckType() != null) {
					if (mCommonGuestList.getCheckType().equals("1")) {
						cardType = "身份证";
					} else if (mCommonGuestList.getCheckType().equals("2")) {
						cardType = "护照";
					} else if (mCommonGuestList.getCheckType().equals("3") || mCommonGuestList.getCheckType().equals("4")) {
						cardType = "港澳通行证";
					} else if (mCommonGuestList.getCheckType().equals("5")) {
						cardType = "军官证";
					}
				}else if (mCommonGuestList.getIdType() != null) {
					if (mCommonGuestList.getIdType().equals("1")) {
						cardType = "身份证";
					} else if (mCommonGuestList.getIdType().equals("2")) {
						cardType = "护照";
					} else if (mCommonGuestList.getIdType().equals("3")) {
						cardType = "港澳通行证";
					} else if (mCommonGuestList.getIdType().equals("4")) {
						cardType = "军官证";
					}
				}  else {
					cardType = "身份证";
				}
				Intent intent=new Intent(context, AddAndModifyCommonPassengerActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("editorder", "editorder");
				intent.putExtra("title", "编辑旅客");
				// The cast needs guestInfos to be an actual ArrayList, or it throws
				// ClassCastException.
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList) guestInfos);
				intent.putExtra("cardType", cardType);
				intent.putExtra("passengerList", mCommonGuestList);
				intent.putExtra("papersList",mCommonGuestList.getPapersList());
				((EditInternationalAirOrderActivity)context).startActivityForResult(intent, 905);
			}
		});
		return convertView;
	}
	/**
	 * Empty text is ignored. Non-empty text is stored in mInputPhone, which stops the stored-phone
	 * reports in getView, and is sent to inputBack under the position field.
	 */
	class MyTextWatch implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable text) {
			if (text.toString().length()>=1&&inputBack!=null){
				mInputPhone=String.valueOf(text);
				inputBack.back(position,String.valueOf(text));
			}
		}
	}

	/**
	 * Set by the edit click just before it builds the intent and sent to the editor as the
	 * "cardType" extra; it is a field, so its value carries over between clicks.
	 */
	private String cardType = "";
	/**
	 * tv_delete is the only holder field that getView never fills.
	 */
	private static class ViewHolder {
		TextView tv_passenger_name;
		TextView tv_identity;
		TextView tv_phone;
		TextView tv_guest_type;
		ImageView img_member;
		ImageView tv_delete;
		RelativeLayout rl_delete;
		RelativeLayout rl_modifity_guestInfo;
	}
}
