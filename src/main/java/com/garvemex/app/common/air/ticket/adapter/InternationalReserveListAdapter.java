/*
 * Lists the fares of one international flight selection, one row per cabin, with the price, cabin
 * name, a low-seat hint and the expense text. Each row has two click targets. The refund and
 * change note opens a web page for every cabin's fare IDs. The reserve button opens the order
 * editor with the trips and options given to setData. setData must run before any reserve tap,
 * because the handler reads the trip list it stores, and that tap also writes the chosen cabin
 * into the first trip of the caller's list.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.InternationalCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalSelectCabinDataBean;
import com.garvemex.app.common.air.ticket.international.EditInternationalAirOrderActivity;
import com.garvemex.app.h5.PlaneTicketActivity;

import java.util.ArrayList;

public class InternationalReserveListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    private ArrayList<InternationalFlightListDetailBean> selectTripList;
    private ArrayList<InternationalSelectCabinDataBean> selectCabinDataBeans;
    /**
     * These option strings pass through unchanged, as extras of the same names, to the order
     * editor.
     */
    private String isChildCarry, lineType, airSpace, adultAndChild;
    private boolean isTurn = true;
    private InternationalReserveListAdapter.delItem mItem;
    private View.OnClickListener onClickListener, onIvClickListener;


    public InternationalReserveListAdapter(Context context, ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> cabinInfodetailBeans) {
        this.mContext = context;
        this.mCabinList = cabinInfodetailBeans;
    }


    public interface delItem {
        public void item(int position);
    }

    @Override
    public int getCount() {
        // mCabinList must be non-null, because size is called on it directly.
        return mCabinList.size();
    }

    @Override
    public InternationalCabinDataBean.InternationalCabinDataBeanDetail getItem(int i) {
        return mCabinList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            holder = new GroupViewHolder();
            view = View.inflate(mContext, R.layout.flight_international_reserve_item, null);
            // The price goes to the view with id tv_international_starttime and the seat hint to
            // tv_international_endtime, so follow the ids rather than the holder names when
            // changing the layout.
            holder.tv_international_price = (TextView) view.findViewById(R.id.tv_international_starttime);
            holder.tv_international_surplus = (TextView) view.findViewById(R.id.tv_international_endtime);
            holder.tv_international_space = (TextView) view.findViewById(R.id.tv_international_space);
            holder.tv_international_tgsm = (TextView) view.findViewById(R.id.tv_international_tgsm);
            holder.tv_international_tgfp = (TextView) view.findViewById(R.id.tv_international_tgfp);
            holder.tv_international_reserve = (TextView) view.findViewById(R.id.tv_airport_endname);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.tv_international_price.setText(mCabinList.get(position).getPrice());
        holder.tv_international_space.setText(mCabinList.get(position).getCabinName());


        if (!TextUtils.isEmpty(mCabinList.get(position).getSeats())) {
            // A non-empty seat value must be numeric, or parseInt throws. Below 10 a hint shows,
            // so "7" gives "(余7张)", while "12" clears the text.
            if (Integer.parseInt(mCabinList.get(position).getSeats()) < 10) {
                holder.tv_international_surplus.setText("(余" + mCabinList.get(position).getSeats() + "张" + ")");
            } else {
                holder.tv_international_surplus.setText("");
            }
        } else {
            // The text is cleared on every path, so a recycled row never keeps another cabin's
            // hint.
            holder.tv_international_surplus.setText("");
        }


        holder.tv_international_tgfp.setText(mCabinList.get(position).getExpense());
        holder.tv_international_tgsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a comma list of the fare IDs of all cabins in the list, not only the
                // tapped one; for example, F1, F2 and F3 give "F1,F2,F3".
                StringBuffer buffer = new StringBuffer();

                // The token is read at tap time, and a missing token gives an empty value in the
                // query.
                String token = SaveData.getString(mContext, "token", "");
                for (int i = 0; i < mCabinList.size(); i++) {
                    if (i == 0) {
                        buffer.append(mCabinList.get(i).getFareId());
                    } else {
                        buffer.append("," + mCabinList.get(i).getFareId());
                    }

                }
                Intent intent0 = new Intent(mContext, PlaneTicketActivity.class);
                intent0.putExtra("title", "退改签说明");
                intent0.putExtra("URL", "https://www.app.example/html5/app/tuigaiEexplanation.html?token=" + token +"&fareIds=" +buffer.toString());
                mContext.startActivity(intent0);

            }
        });
        holder.tv_international_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditInternationalAirOrderActivity.class);
                Bundle bundle = new Bundle();
                // The tapped cabin is set on the first trip of the stored list before that list is
                // serialized into the bundle, so the caller's own list object is changed too.
                selectTripList.get(0).setCabin(mCabinList.get(position));
                bundle.putSerializable("multilList", selectTripList);
                bundle.putSerializable("selectCabinDataBeans", selectCabinDataBeans);
                intent.putExtra("isChildCarry", isChildCarry);
                // The cabin's price is sent under the taxPrice extra.
                intent.putExtra("taxPrice", mCabinList.get(position).getPrice());
                intent.putExtra("lineType", lineType);
                intent.putExtra("airSpace", airSpace);
                intent.putExtra("adultAndChild", adultAndChild);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Stores references to the caller's lists and option strings for later reserve taps. Nothing
     * is copied, so later edits by the caller show up in the next tap.
     */
    public void setData(ArrayList<InternationalFlightListDetailBean> selectTripList, String isChildCarry, String lineType, String airSpace, String adultAndChild, ArrayList<InternationalSelectCabinDataBean> selectCabinDataBeans) {
        this.selectTripList = selectTripList;
        this.isChildCarry = isChildCarry;
        this.lineType = lineType;
        this.airSpace = airSpace;
        this.adultAndChild = adultAndChild;
        this.selectCabinDataBeans = selectCabinDataBeans;
    }

    /**
     * Non-static inner holder that caches six text views per inflated row.
     */
    class GroupViewHolder {
        TextView tv_international_price, tv_international_surplus, tv_international_space, tv_international_tgsm, tv_international_tgfp, tv_international_reserve;


    }

}
