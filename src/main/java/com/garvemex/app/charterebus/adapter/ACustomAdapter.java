/*
 * Binds a list of charter order records to list rows, showing application and departure times,
 * passenger count, pickup and destination, and a status label chosen from each order's numeric
 * state code. The status label doubles as a button: its click handler reads the label text back to
 * decide whether to open the quote list, open payment, or do nothing. The texts written in the
 * switch and the strings compared in the listener must therefore stay identical. A separate price
 * view whose text is "取消" triggers cancellation, which posts the order number and, on a parsed
 * reply, rewrites the cached state and redraws the list.
 */
package com.garvemex.app.charterebus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.charterebus.activity.OfferListActivity;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ACustomAdapter extends BaseAdapter {

    /**
     * Backing list shared with the caller by reference; cancellation changes entries in place, and
     * getCount reads its live size.
     */
    ArrayList<orderlist> mOrderlists;
    /**
     * Must be an Activity when the quote list is opened, because the click handler casts it to
     * start an activity for a result.
     */
    Context context;

    public ACustomAdapter(Context context, ArrayList<orderlist> mOrderlists) {
        super();
        this.mOrderlists = mOrderlists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mOrderlists.size();
    }

    @Override
    public orderlist getItem(int position) {
        return mOrderlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids only stay stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // holder stored in the tag, so every bind must reset all texts and visibility the row
        // depends on.
        if (view == null) {
            view = View.inflate(context, R.layout.mycustomization_item, null);
            mHolder = new ViewHolder();
            mHolder.item_time = (TextView) view.findViewById(R.id.item_time);
            mHolder.item_start = (TextView) view.findViewById(R.id.item_start);
            mHolder.item_end = (TextView) view.findViewById(R.id.item_end);
            mHolder.item_time_start = (TextView) view.findViewById(R.id.item_time_start);
            mHolder.item_price = (TextView) view.findViewById(R.id.item_price);
            mHolder.item_ticket = (TextView) view.findViewById(R.id.item_ticket);
            mHolder.item_price1 = (TextView) view.findViewById(R.id.item_price1);
            mHolder.item_baojia_count = (TextView) view.findViewById(R.id.item_baojia_count);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.item_time.setText("申请时间：" + mOrderlists.get(position).getAPPLYTIME());
        mHolder.item_time_start.setText("出发时间：" + mOrderlists.get(position).getFCRQ() + " " + mOrderlists.get(position).getFCSJ());
        mHolder.item_ticket.setText("人数：" + mOrderlists.get(position).getBCRS());
        mHolder.item_start.setText(Html.fromHtml(mOrderlists.get(position).getS_DEPOT() + "<small><FONT COLOR='#fb6400'>-上车点</FONT></small>"));
        mHolder.item_end.setText(Html.fromHtml(mOrderlists.get(position).getI_DEPOT() + "<small><FONT COLOR='#fb6400'>-目的地</FONT></small>"));
        // ORDERSTATE must be a decimal integer string, otherwise parseInt throws and the row fails
        // to bind. A code not matched below leaves the status views as the recycled row last set
        // them.
        int i = Integer.parseInt(mOrderlists.get(position).getORDERSTATE());
        switch (i) {
            case 210001: // 待报价
                mHolder.item_price.setVisibility(View.VISIBLE);
                mHolder.item_price1.setText("待报价");
                mHolder.item_baojia_count.setVisibility(View.GONE);
                break;
            case 210002:// 查看报价--已报价
                mHolder.item_price.setVisibility(View.GONE);
                mHolder.item_price1.setText("查看报价");
                mHolder.item_baojia_count.setVisibility(View.VISIBLE);
                // Only this state shows the quote count, built from BJS; for example, BJS "3"
                // yields the label 收到3个报价.
                mHolder.item_baojia_count.setText("收到" + mOrderlists.get(position).getBJS() + "个报价");
                break;
            case 210003:// 待出行
                mHolder.item_price.setVisibility(View.INVISIBLE);
                mHolder.item_price1.setText("待出行");
                mHolder.item_baojia_count.setVisibility(View.GONE);
                break;
            case 210004:// 包车开始
                mHolder.item_price.setVisibility(View.INVISIBLE);
                mHolder.item_price1.setText("包车开始");
                mHolder.item_baojia_count.setVisibility(View.GONE);
                break;
            case 210005:// 包车结束
                mHolder.item_price.setVisibility(View.INVISIBLE);
                mHolder.item_price1.setText("包车结束");
                mHolder.item_baojia_count.setVisibility(View.GONE);
                break;
            case 210006:// 已取消
                mHolder.item_price.setVisibility(View.INVISIBLE);
                mHolder.item_price1.setText("已取消");
                mHolder.item_baojia_count.setVisibility(View.GONE);
                break;
            case 210007:// 待支付
                mHolder.item_price.setVisibility(View.INVISIBLE);
                mHolder.item_price1.setText("立即支付");
                mHolder.item_baojia_count.setVisibility(View.GONE);
                break;
        }
        // Captured as final so the anonymous listener reads the label at click time. Listeners are
        // reassigned on every bind so a recycled view never acts on an earlier row's position.
        final TextView mView = mHolder.item_price1;
        mHolder.item_price1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String s = mView.getText().toString();
                        if ("查看报价".equals(s)) {
                            // The request code is the row position, letting the hosting activity's
                            // onActivityResult tell which order the result belongs to.
                            Intent intent = new Intent(context, OfferListActivity.class);
                            intent.putExtra("mOrderlist", mOrderlists.get(position));
                            ((Activity) context).startActivityForResult(intent, position);
                        } else if ("立即支付".equals(s)) {
                            // The payment screen receives type "3" and the order number, and is
                            // started without a result callback.
                            Intent intent0 = new Intent(context, EOrderPaymentActivity.class);
                            intent0.putExtra("type", "3");
                            intent0.putExtra("orderId", mOrderlists.get(position).getOrderNo());
                            context.startActivity(intent0);
                        }
                    }
                }
        );
        final TextView mView1 = mHolder.item_price;
        mHolder.item_price.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String s = mView1.getText().toString();
                        // Cancellation runs only when the price view's text is exactly "取消"; any
                        // other text makes the click do nothing.
                        if ("取消".equals(s)) {
                            cancleBuscharterOrder(mOrderlists.get(position).getOrderNo(),position);
                        }
                    }
                }
        );

        return view;
    }

    /**
     * Posts the order number to the cancel endpoint. item is the row index captured at click time,
     * and it is used to update that entry once the reply arrives.
     */
    private void cancleBuscharterOrder(String orderNo,final int item) {
        RequestParams params = new RequestParams("https://www.app-service.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
        params.addBodyParameter("orderNo", orderNo);
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply equal to the literal "onError" is treated as a network failure and shown
                // as the network error toast.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                } else {
                    JSONObject obj = CommonMethod.bcAnalysisJSON(result);
                    // A null from bcAnalysisJSON leaves the order unchanged. Otherwise the entry
                    // gets 210006, the code the switch labels 已取消, and notifyDataSetChanged
                    // rebinds the visible rows so the new label appears.
                    if (obj != null) {
                        mOrderlists.get(item).setORDERSTATE("210006");
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView item_time, item_start, item_end, item_time_start, item_baojia_count, item_price, item_ticket,
                item_price1;
    }
}
