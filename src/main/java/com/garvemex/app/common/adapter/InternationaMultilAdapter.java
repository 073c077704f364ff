/*
 * Drives the editable list of legs for a multi-city international flight search, one
 * AirInternationalTicketBean per row with departure, arrival, date and weekday. Taps on a city or
 * on the date first record the row in position1, and for a city also the side in selectAddress;
 * they then open a picker through the hosting AirTicketMainActivity with request code 908 or 909.
 * The swap icon exchanges a leg's two cities after an animation, and the delete icon hands the row
 * index to the delItem callback.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.air.ticket.activity.AirTicketMainActivity;
import com.garvemex.app.common.air.ticket.activity.SearchAirTicketActivityNew;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.international.InternationalSelectDateActivity;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class InternationaMultilAdapter extends BaseAdapter {

    private List<AirInternationalTicketBean> guestInfos;
    private Context context;
    /**
     * True when the row last bound lacks a departure or an arrival. getView rewrites it for every
     * row, so it describes only the row bound most recently.
     */
    private boolean isSelect = true;
    /**
     * Row index shared by getView and the click handlers. Each tap sets it before acting, and
     * getposition1 exposes it.
     */
    private int position1;
    private ResultListBean startListBean;
    private ResultListBean endListBean;
    /**
     * A single rotation animation, loaded in the constructor and reused for every swap icon.
     * addressSwitch replaces its listener on each use.
     */
    private Animation animation;
    private ResultListBean item1;
    /**
     * Side of the leg being picked, "start" or "end". It is set by the two city taps and read
     * through getselectAdder.
     */
    private String selectAddress;
    private delItem mItem;
    private String sleCity = "";

    public InternationaMultilAdapter(List<AirInternationalTicketBean> guestInfos, Context context, delItem mItem) {
        this.guestInfos = guestInfos;
        this.context = context;
        this.mItem = mItem;
        animation = AnimationUtils.loadAnimation(context, R.anim.rotote);
    }

    @Override
    public int getCount() {
        return guestInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return guestInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.international_multi_item, null);
            holder.tv_start_text = (TextView) view.findViewById(R.id.tv_start_text);
            holder.tv_end_text = (TextView) view.findViewById(R.id.tv_end_text);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_week = (TextView) view.findViewById(R.id.tv_week);
            holder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            holder.iv_ic_air_change = (ImageView) view.findViewById(R.id.iv_ic_air_change);
            holder.tv_ic_air_postion = (TextView) view.findViewById(R.id.tv_ic_air_postion);
            holder.rl_single_select_date = (RelativeLayout) view.findViewById(R.id.rl_single_select_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        this.position1 = position;

        // Legs can be deleted only while there are more than two; with two or fewer the delete
        // icon is hidden.
        if (guestInfos.size() > 2) {
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
        }

        holder.tv_ic_air_postion.setText((position + 1) + "");
        // The arrival text is filled only when both cities are set, so a leg with a departure but
        // no arrival shows an empty arrival.
        if (guestInfos.get(position).getStartListBean() == null || guestInfos.get(position).getEndListBean() == null) {
            holder.tv_end_text.setText("");
            isSelect = true;
        } else {
            isSelect = false;
            holder.tv_end_text.setText(guestInfos.get(position).getEndListBean().getDepotName());
        }

        if (guestInfos.get(position).getStartListBean() != null) {
            holder.tv_start_text.setText(guestInfos.get(position).getStartListBean().getDepotName());
        }

        // The stored date string is turned into milliseconds by getDateToTime and formatted for
        // display by getTimeToDates.
        String time = commonUtils.getTimeToDates(commonUtils.getDateToTime(guestInfos.get(position).getDate()));

        holder.tv_date.setText(time);
        if (!TextUtils.isEmpty(guestInfos.get(position).getDate())) {
            holder.tv_week.setText(commonUtils.getToday(guestInfos.get(position).getDate()));
        }

        // Both city taps open SearchAirTicketActivityNew for the same leg; they differ only in the
        // value put into selectAddress.
        holder.tv_end_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position1 = position;
                selectAddress = "end";
                selectAddress();
            }
        });

        holder.tv_start_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position1 = position;
                selectAddress = "start";
                selectAddress();
            }
        });

        holder.rl_single_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position1 = position;
                startListBean = guestInfos.get(position).getStartListBean();
                endListBean = guestInfos.get(position).getEndListBean();
                // Choosing a date needs both cities of the leg. Otherwise a toast asks for the
                // address and nothing is launched.
                if (startListBean == null || endListBean == null) {
                    ToastHelp.showToast(context.getResources().getString(R.string.flight_select_address));
                    return;
                }
                SharedPreferencesUtils.setParam(context, "STATUS", "0");
                Intent intent = new Intent(context, InternationalSelectDateActivity.class);
                intent.putExtra("selectTime", guestInfos.get(position).getDate());
                // The last leg sends "0" as its position, and every other leg sends its own index:
                // with three legs, index 2 sends "0" and index 1 sends "1". The context is cast to
                // AirTicketMainActivity, so this works only inside that activity.
                intent.putExtra("position", position == guestInfos.size() - 1 ? "" + 0 : "" + position);
                ((AirTicketMainActivity) context).startActivityForResult(intent, 909);

            }
        });


        // holder is assigned more than once, so the anonymous listener cannot capture it; this
        // final copy keeps the views of the bound row.
        ViewHolder finalHolder = holder;
        holder.iv_ic_air_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position1 = position;

                // A swap needs an arrival city. Without one, a toast asks for the arrival city of
                // the leg, numbered in words by numToString of the 1-based index.
                if (guestInfos.get(position).getEndListBean() == null) {
                    ToastHelp.showToast("请完善" + commonUtils.numToString(position + 1) + "程到达的城市");
                } else {
                    addressSwitch(finalHolder.iv_ic_air_change, finalHolder.tv_start_text, finalHolder.tv_end_text, position);
                }
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the index. Removing the leg and refreshing the list are left to the
                // callback.
                if (mItem != null) {
                    mItem.item(position);
                }

            }
        });


        // The row at index 5, the sixth, is drawn without its divider line; every other row shows
        // it.
        if (position == 5) {
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public int getposition1() {
        return position1;
    }

    public String getselectAdder() {
        return selectAddress;
    }


    /**
     * Plays the rotation on the icon and slides the two city texts for 200 ms. The leg's beans are
     * swapped when the rotation ends, not when the slides end.
     */
    private void addressSwitch(ImageView img, final TextView textView, final TextView textView1, int position) {
        img.startAnimation(animation);

        // The departure text moves by X deltas from its own left edge to the arrival text's left
        // edge. The arrival text moves from its left edge to the negative of it, with Y held at 1
        // px. setFillAfter keeps both texts offset until clearAnimation.
        TranslateAnimation translateAnimation = new TranslateAnimation(textView.getLeft(), textView1.getLeft(), 1, 1);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        textView.startAnimation(translateAnimation);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(textView1.getLeft(), -textView1.getLeft(), 1, 1);
        translateAnimation1.setDuration(200);
        translateAnimation1.setFillAfter(true);
        textView1.startAnimation(translateAnimation1);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animations) {
                // Both beans are reread from the list when the rotation ends, so the swap uses the
                // leg's current cities. item1 holds the departure while the two are exchanged.
                startListBean = guestInfos.get(position).getStartListBean();
                endListBean = guestInfos.get(position).getEndListBean();
                item1 = startListBean;
                startListBean = endListBean;
                endListBean = item1;

                // A side whose swapped bean is null is blanked on screen. The swap needs an
                // arrival, so the new departure is never null; the new arrival is stored even when
                // null, so a leg with no departure does not end with the same city on both sides.
                if (startListBean != null) {
                    textView.setText(startListBean.getDepotName());
                    guestInfos.get(position).setStartListBean(startListBean);
                } else {
                    textView.setText("");
                }

                if (endListBean != null) {
                    textView1.setText(endListBean.getDepotName());
                } else {
                    textView1.setText("");
                }
                guestInfos.get(position).setEndListBean(endListBean);

                // Clearing the slides returns both texts to their laid-out places, now holding the
                // swapped names. notifyDataSetChanged then rebinds every row from the updated
                // beans.
                textView.clearAnimation();
                textView1.clearAnimation();
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void selectAddress() {
        // Only the leg's current departure is sent, with type "2". The result returns to
        // AirTicketMainActivity under request code 908, through the same cast as the date picker.
        Intent intent = new Intent(context, SearchAirTicketActivityNew.class);
        intent.putExtra("startListBean", guestInfos.get(position1).getStartListBean());
        intent.putExtra("type", "2");
        ((AirTicketMainActivity) context).startActivityForResult(intent, 908);
    }

    private static class ViewHolder {
        TextView tv_start_text;
        TextView tv_end_text;
        TextView tv_date;
        TextView tv_week;
        ImageView img_member;
        ImageView img_delete;
        ImageView iv_ic_air_change;
        TextView tv_ic_air_postion;
        RelativeLayout rl_single_select_date;
    }

    public interface delItem {
        void item(int position);
    }

}
