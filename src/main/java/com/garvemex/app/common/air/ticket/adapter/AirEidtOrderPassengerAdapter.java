/*
 * Binds the order-editing passenger list, where each row shows a masked name, a membership badge,
 * a guest-type tag, a labelled masked document number and a masked phone. Row clicks are passed
 * outward: delete asks for confirmation and hands the position to the delItem callback, while the
 * edit area starts the passenger editor from the hosting activity with request code 0x389. Phone
 * numbers flow back through EditTextInputBack, either as the stored value while nothing has been
 * typed or from MyTextWatch once text is entered. The fields position, mInputPhone and cardType
 * are shared by all rows, so each holds the value from the latest bind, input or click.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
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
import com.garvemex.app.common.air.ticket.activity.EditAirOrderActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public class AirEidtOrderPassengerAdapter extends BaseAdapter {

    private List<passengerList> guestInfos;

    private Context context;

    private delItem mItem;

    /**
     * Overwritten with the index of every row as it is bound, so MyTextWatch reports the most
     * recently bound index.
     */
    private int position;
    private EditTextInputBack inputBack;

    //输入手机号成功回调
    public interface EditTextInputBack {
        /**
         * Receives a row index and a phone string; called from getView with the stored phone and
         * from MyTextWatch with typed text.
         */
        void back(int position, String phone);
    }

    /**
     * Stays null until MyTextWatch sees non-empty text; while it is empty, every bind reports the
     * row's stored phone through inputBack.
     */
    private String mInputPhone = null;
    /**
     * Written only by the edit click handler and then sent as the cardType extra; it is shared by
     * all rows.
     */
    private String cardType = "";

    /**
     * 剔除乘机人
     */
    public interface delItem {
        /**
         * Receives the index of the row whose removal was confirmed; the adapter itself does not
         * change guestInfos.
         */
        void item(int position);
    }

    public AirEidtOrderPassengerAdapter(List<passengerList> airSearchSiteBeans, Context context, delItem mItem, EditTextInputBack inputBack) {
        this.guestInfos = airSearchSiteBeans;
        this.context = context;
        this.mItem = mItem;
        this.inputBack = inputBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from getView.
        return guestInfos != null ? guestInfos.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return guestInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        this.position = position;
        // Views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder stored as the tag, so each field below must be set on every bind or the
        // previous row's value stays visible.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_air_passenger_item, null);
            mViewHolder.tv_passenger_name = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            mViewHolder.tv_identity = (TextView) convertView.findViewById(R.id.tv_passport);
            mViewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_exchange);
            mViewHolder.rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            mViewHolder.tv_guest_type = (TextView) convertView.findViewById(R.id.tv_guest_type);
            mViewHolder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
            mViewHolder.rl_modifity_guestInfo = (RelativeLayout) convertView.findViewById(R.id.rl_modifity_guestInfo);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        // The type is switched on below, so a null guest type throws NullPointerException.
        String type = guestInfos.get(position).getGuestType();

        // A null or empty member type hides the badge, and C01001 hides it too; an unlisted code
        // leaves it visible with the image it already has.
        if (guestInfos.get(position).getMemberType() == null || guestInfos.get(position).getMemberType().equals("")) {
            mViewHolder.img_member.setVisibility(View.GONE);
        } else {
            mViewHolder.img_member.setVisibility(View.VISIBLE);
            String memberType = guestInfos.get(position).getMemberType();
            if (memberType.equals("C01001")) {//普通会员
                mViewHolder.img_member.setVisibility(View.GONE);
            } else if (memberType.equals("C01002")) { //黄金会员
                mViewHolder.img_member.setImageResource(R.drawable.img_gold_label);
            } else if (memberType.equals("C01003")) {//铂金会员
                mViewHolder.img_member.setImageResource(R.drawable.img_platinumgold_label);
            } else if (memberType.equals("C01004")) {//钻石会员
                mViewHolder.img_member.setImageResource(R.drawable.img_diamond_label);
            } else if (memberType.equals("C01005")) {//黑钻会员
                mViewHolder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
            } else if (memberType.equals("C01006")) {//青铜vip
                mViewHolder.img_member.setImageResource(R.drawable.img_qingtong_vip);
            } else if (memberType.equals("C01007")) {//白银vip
                mViewHolder.img_member.setImageResource(R.drawable.img_baiying_vip);
            }
        }

        String name = guestInfos.get(position).getPassengerName();
        // An empty name skips setText, so the view keeps whatever text it held before.
        if (!TextUtils.isEmpty(name)) {
            // Without a comma the first character becomes a star: "Wang" gives "*ang".
            if (!name.contains(",")) {
                String replace_name = "*" + name.substring(1, name.length());
                mViewHolder.tv_passenger_name.setText(replace_name);
            } else {
                // With a comma, the character after the first comma is starred wherever it occurs,
                // commas become two spaces, then every occurrence of the first character is
                // starred: "ABC,DEF" gives "ABC,*EF", then "ABC  *EF", then "*BC  *EF". replaceAll
                // reads its first argument as a regular expression.
                String subString = name.substring(name.indexOf(",") + 1, name.indexOf(",") + 2);
                String replace = name.replaceAll(subString, "*");
                String name_new = replace.replaceAll(",", "  ");
                String name_one = name_new.replace(name_new.substring(0, 1), "*");

                mViewHolder.tv_passenger_name.setText(name_one);
            }
        }

        // 222003 and 222004 get the child and infant tags; 222001 gets an empty tag and any other
        // code two spaces.
        switch (type) {
            case "222001":
                mViewHolder.tv_guest_type.setText("");
                break;
            case "222003":
                mViewHolder.tv_guest_type.setText("(儿童)");
                break;
            case "222004":
                mViewHolder.tv_guest_type.setText("(婴儿)");
                break;
            default:
                mViewHolder.tv_guest_type.setText("  ");
                break;
        }

        String identity = guestInfos.get(position).getCheckNum();

        String checkType = guestInfos.get(position).getCheckType();

        // checkType must be non-null. Only 1, 2, 4 and 5 set a label, so any other value clears
        // tv_identity.
        if (checkType.equals("1")) {
            // For type 1 the masking call receives the item's id type; the other branches pass the
            // check type.
            mViewHolder.tv_identity.setText("身份证: " + commonUtils.getPidHideNew(identity, guestInfos.get(position).getIdType()));
        } else if (checkType.equals("2")) {
            mViewHolder.tv_identity.setText("护照: " + commonUtils.getPidHideNew(identity, guestInfos.get(position).getCheckType()));
        } else if (checkType.equals("4")) {
            mViewHolder.tv_identity.setText("港澳通行证: " + commonUtils.getPidHideNew(identity, guestInfos.get(position).getCheckType()));
        } else if (checkType.equals("5")) {
            mViewHolder.tv_identity.setText("军官证: " + commonUtils.getPidHideNew(identity, guestInfos.get(position).getCheckType()));
        } else {
            mViewHolder.tv_identity.setText("");
        }

        String phone = guestInfos.get(position).getPhone();

        new MyTextWatch();
        // Reports the stored phone for this row on each bind until typed input has set
        // mInputPhone; a null phone is passed on as it is.
        if (TextUtils.isEmpty(mInputPhone) && inputBack != null) {
            inputBack.back(position, phone);
        }

        // An empty or null phone clears the text, so a recycled row shows no leftover number.
        if (!TextUtils.isEmpty(phone)) {
            String phoneLasts = commonUtils.getPhone(phone);
            mViewHolder.tv_phone.setText("手机号: " + phoneLasts);
        } else {
            mViewHolder.tv_phone.setText("");
        }

        final passengerList mCommonGuestList = guestInfos.get(position);

        // Final copies let the anonymous listeners capture the holder. position and
        // mCommonGuestList are fixed for this bind, and the listeners are replaced when the view
        // is bound again.
        final ViewHolder viewHolder = mViewHolder;
        //删除传递过来的乘机人
        mViewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.selectOkOrNo_Untitled(context,
                        context.getResources().getString(R.string.sure_cancal),
                        context.getResources().getString(R.string.cancel),
                        context.getResources().getString(R.string.confirm), new PopupUtils.selectIten() {
                            @Override
                            public void select(int indexs) {
                                // Only selection index 2 acts. The removal itself is left to
                                // mItem, after which this view's phone text is cleared if any
                                // passengers remain.
                                if (indexs == 2) {
                                    if (mItem != null) {
                                        mItem.item(position);
                                        if (guestInfos.size() > 0) {
                                            viewHolder.tv_phone.setText(null);
                                        }
                                    }
                                }
                            }
                        });
            }
        });

        final ViewHolder finalViewHolder = mViewHolder;

        finalViewHolder.rl_modifity_guestInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check type takes precedence over the id type. Check types 3 and 4 both give
                // the Hong Kong/Macau pass label, while id type 4 gives the officer card label.
                // With both null the ID card label is used, and an unmatched code keeps the
                // cardType from the previous click.
                if (mCommonGuestList.getCheckType() != null) {
                    if (mCommonGuestList.getCheckType().equals("1")) { //身份证
                        cardType = "身份证";
                    } else if (mCommonGuestList.getCheckType().equals("2")) { //护照
                        cardType = "护照";
                    } else if (mCommonGuestList.getCheckType().equals("3") || mCommonGuestList.getCheckType().equals("4")) { //港澳通行证
                        cardType = "港澳通行证";
                    } else if (mCommonGuestList.getCheckType().equals("5")) { //军官证
                        cardType = "军官证";
                    }
                } else if (mCommonGuestList.getIdType() != null) {
                    if (mCommonGuestList.getIdType().equals("1")) { //身份证
                        cardType = "身份证";
                    } else if (mCommonGuestList.getIdType().equals("2")) { //护照
                        cardType = "护照";
                    } else if (mCommonGuestList.getIdType().equals("3")) { //港澳通行证
                        cardType = "港澳通行证";
                    } else if (mCommonGuestList.getIdType().equals("4")) { //军官证
                        cardType = "军官证";
                    }
                } else {
                    cardType = "身份证";
                }

                //编辑乘机人跳转
                Intent intent = new Intent(context, AddAndModifyCommonPassengerActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("editorder", "editorder");
                intent.putExtra("title", "编辑旅客");
                // The cast requires guestInfos to be an ArrayList at runtime or it throws
                // ClassCastException. The context must be an EditAirOrderActivity, which receives
                // the editor's result. The whole list goes along as selectCommon, together with
                // the edited passenger and its papers list.
                intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) guestInfos);
                intent.putExtra("cardType", cardType);
                intent.putExtra("passengerList", mCommonGuestList);
                intent.putExtra("papersList", mCommonGuestList.getPapersList());
                ((EditAirOrderActivity) context).startActivityForResult(intent, 0x389);
            }
        });

        return convertView;
    }

    class MyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only non-empty text is stored and reported; clearing the field keeps the last
            // non-empty value in mInputPhone.
            if (s.toString().length() >= 1 && inputBack != null) {
                mInputPhone = String.valueOf(s);
                inputBack.back(position, String.valueOf(s));
            }
        }
    }

    /**
     * Caches the row's looked-up views and is stored as the row tag so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        TextView tv_passenger_name;
        TextView tv_identity;
        TextView tv_phone;
        RelativeLayout rl_modifity_guestInfo;
        RelativeLayout rl_delete;
        ImageView tv_delete;
        TextView tv_guest_type;
        ImageView img_member;
    }

}
