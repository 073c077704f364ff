/*
 * Lists the passengers chosen for a booking, one row each, showing the name and a masked ID number
 * labelled by ID type. Each row's delete icon opens a confirmation dialog. Confirming passes that
 * row's position to the delItem callback, and this adapter never removes anything from guestInfos
 * itself. The owner of the callback must change the list and refresh the adapter for the row to
 * disappear.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class CharacteristicLinePassagerAdapter extends BaseAdapter {
    private Context context;
    private List<passengerList> guestInfos;
    /**
     * Optional. When it is null, confirming a delete only closes the dialog.
     */
    private delItem mItem;

    public CharacteristicLinePassagerAdapter(List<passengerList> guestInfos, Context context, delItem mItem) {
        this.guestInfos = guestInfos;
        this.context = context;
        this.mItem = mItem;
    }

    @Override
    public int getCount() {
        // guestInfos must not be null, because its size is read with no check.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Builds the holder once per new row view and keeps it in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_characteristic_passenger, null);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_passenger_name = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            holder.tv_id_card = (TextView) convertView.findViewById(R.id.tv_id_card);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is the reverse of the station popups: the divider shows only under the last
        // passenger and is hidden on every other row.
        if(position==guestInfos.size()-1){
            holder.view_line.setVisibility(View.VISIBLE);
        }else{
            holder.view_line.setVisibility(View.GONE);
        }

        holder.tv_passenger_name.setText(guestInfos.get(position).getPassengerName());
        String idNo = guestInfos.get(position).getPid();//证件号
        String idType = guestInfos.get(position).getIdType();//证件类型
        // The idType codes "1" to "4" each pick a label, and the number is passed with its type to
        // commonUtils.getPidHideNew before display. For example, type "2" shows "护照:  " followed
        // by that helper's result.
        if (!TextUtils.isEmpty(idNo)) {
            if ("1".equals(idType)) {
                holder.tv_id_card.setText("身份证:  " + commonUtils.getPidHideNew(idNo, idType));
            } else if ("2".equals(idType)) {
                holder.tv_id_card.setText("护照:  " + commonUtils.getPidHideNew(idNo, idType));
            } else if ("3".equals(idType)) {
                holder.tv_id_card.setText("台胞证:  " + commonUtils.getPidHideNew(idNo, idType));
            } else if ("4".equals(idType)) {
                holder.tv_id_card.setText("港澳通行证:  " + commonUtils.getPidHideNew(idNo, idType));
            }
        }


        // The listener is set again on every bind, so the captured position always matches the
        // item the recycled row currently shows.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //删除乘客确认框
                View cancelTicketStylePopup = View.inflate(context, R.layout.characteristic_cancle_passager_dialog, null);
                final TextView tvCancel = (TextView) cancelTicketStylePopup.findViewById(R.id.tv_cancel);
                final TextView tvConfirm = (TextView) cancelTicketStylePopup.findViewById(R.id.tv_confirm);
                // Each click builds a new dialog from characteristic_cancle_passager_dialog. The
                // window animation is set before show so it applies to the opening.
                final Dialog passengerDialog = new Dialog(context, R.style.dialog_four);
                passengerDialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);

                passengerDialog.setContentView(cancelTicketStylePopup);
                // A cancelable dialog can also be closed with the back key or an outside touch,
                // and that path never calls the callback.
                passengerDialog.setCancelable(true);
                passengerDialog.show();

                //取消
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passengerDialog.dismiss();
                    }
                });

                //确定
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before dismiss, with the position captured when this
                        // row was bound.
                        if (mItem != null) {
                            mItem.item(position);
                        }
                        passengerDialog.dismiss();
                    }
                });

            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_delete;
        TextView tv_passenger_name, tv_id_card;

        View view_line;
    }

    /**
     * 删除乘客接口
     */
    public interface delItem {
        /**
         * Receives the adapter position of the passenger whose deletion was confirmed.
         */
        void item(int position);
    }
}
