/*
 * Fills each recycled list row with one city-life order: payment method, order number, type,
 * state, merchant logo, name and price. getView picks one of two layouts by orderType. It then
 * shows or hides the order number, pay row, QR area and delete area according to orderState. The
 * delete button goes through btnSubmit's confirmation popup to requestCancel, which posts the
 * order id and, on a usable reply, reports the row position to the OnItemFreshListener. A type 0
 * result from the QR popup reports to the same listener, and the owner must update mList itself.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.city.life.bean.CityLifeOrderPackageListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.http.RequestParams;

public class CityLifeOrderListPackageAdapter extends BaseAdapter {
    private Context context;

    private OnItemFreshListener onItemFreshListener;

    /**
     * Receives the adapter position of a row after a delete succeeds or the QR popup returns type
     * 0; the adapter never changes mList itself.
     */
    public interface OnItemFreshListener {
        void onItemFresh(int position);
    }

    private ArrayList<CityLifeOrderPackageListBean> mList;

    /**
     * The list is kept by reference, so the caller's later changes show only after the caller
     * calls notifyDataSetChanged.
     */
    public CityLifeOrderListPackageAdapter(Context context, ArrayList<CityLifeOrderPackageListBean> list) {
        this.mList = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CityLifeOrderPackageListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent and its holder is stored in the view's tag; a
        // recycled row reuses that holder, so every field set below keeps whatever the previous
        // row left unless it is set again.
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.citylife_order_item_package_view, null);
            holder.tv_package_type_name = view.findViewById(R.id.tv_package_type_name);
            holder.tv_package_name = view.findViewById(R.id.tv_package_name);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_order_no = view.findViewById(R.id.tv_order_no);
            holder.tv_state = view.findViewById(R.id.tv_state);
            holder.tv_real_pay_price = view.findViewById(R.id.tv_real_pay_price);
            holder.tv_pay_type = view.findViewById(R.id.tv_pay_type);
            holder.tv_package_delect = view.findViewById(R.id.tv_package_delect);
            holder.iv_pay_type = view.findViewById(R.id.iv_pay_type);
            holder.iv_package_type = view.findViewById(R.id.iv_package_type);
            holder.iv_shop_logo = view.findViewById(R.id.iv_shop_logo);
            holder.ll_pay_type = view.findViewById(R.id.ll_pay_type);
            holder.rl_qr_code = view.findViewById(R.id.rl_qr_code);
            holder.rl_delete=view.findViewById(R.id.rl_delete);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // A null payWay becomes an empty string because a switch on a null String throws; the
        // empty string matches no case.
        final CityLifeOrderPackageListBean orderlistBean = getItem(position);

        /*支付类型*/
        switch (orderlistBean.getPayWay() != null ? orderlistBean.getPayWay() : "") {
            case "000":
                holder.iv_pay_type.setImageResource(R.drawable.ic_pay_t);
                holder.tv_pay_type.setText("通用宝支付");
                break;
            case "010":
                holder.iv_pay_type.setImageResource(R.drawable.ic_pay_ty);
                holder.tv_pay_type.setText("通用宝+现金积分支付");
                break;
            case "004":
            case "005":
                holder.iv_pay_type.setImageResource(R.drawable.ic_pay_wechat1);
                holder.tv_pay_type.setText("微信支付");
                break;
            case "001":
                holder.iv_pay_type.setImageResource(R.drawable.ic_pay_alipay1);
                holder.tv_pay_type.setText("支付宝支付");
                break;
        }

        /*订单编号*/
        holder.tv_order_no.setText("订单号" + orderlistBean.getOrderNo());
        // Both codes are read once and drive the two branches below; an orderType matching neither
        // branch skips type, time and state setup entirely.
        String orderType = orderlistBean.getOrderType();
        String orderState = orderlistBean.getOrderState();

        /*订单类型*/
        if ("822001".equals(orderType)) {
            // Type 822001 shows the pay date, order number and pay row.
            holder.tv_package_type_name.setText("门店买单");
            holder.iv_package_type.setImageResource(R.drawable.ic_store_package);
            try {
                // The pay date is parsed and then formatted with the same DEFAULT_DATE_FORMAT, so
                // only text that parses under that format is shown; on a ParseException the stack
                // trace is printed and tv_time is not set in this pass.
                Date parse = commonUtils.DEFAULT_DATE_FORMAT.parse(orderlistBean.getPayDate());
                String date = commonUtils.DEFAULT_DATE_FORMAT.format(parse);
                holder.tv_time.setText(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Visibilities are reset before the state switch so a recycled row starts from known
            // values; in this branch only state 812002 then reveals the delete area.
            holder.tv_order_no.setVisibility(View.VISIBLE);
            holder.ll_pay_type.setVisibility(View.VISIBLE);
            holder.rl_qr_code.setVisibility(View.GONE);
            holder.rl_delete.setVisibility(View.GONE);

            // A null orderState throws here. An unlisted state leaves tv_state
            // from the recycled row.
            switch (orderState) {
                case "812001":
                    holder.tv_state.setText("等待支付");
                    break;
                case "812002":
                    holder.tv_state.setText("支付成功");
                    holder.rl_delete.setVisibility(View.VISIBLE);
                    break;
                case "812003":
                    holder.tv_state.setText("支付失败");
                    break;
                case "812005":
                    holder.tv_state.setText("已取消");
                    break;
                case "812006":
                    holder.tv_state.setText("已消费");
                    break;
                case "812007":
                    holder.tv_state.setText("已过期");
                    break;

            }

        } else if ("822002".equals(orderType)) {

            // Type 822002 hides the order number and pay row and shows the effective date as the
            // bean gives it, with no parsing.
            holder.iv_package_type.setImageResource(R.drawable.ic_combo_package);

            holder.tv_package_type_name.setText("套餐");
            holder.tv_time.setText("有效期截止到 " + orderlistBean.getEffectiveDate());

            holder.tv_order_no.setVisibility(View.GONE);
            holder.ll_pay_type.setVisibility(View.GONE);
            holder.rl_qr_code.setVisibility(View.GONE);
            holder.rl_delete.setVisibility(View.GONE);

            // Here 812002 shows the QR area, 812006 shows the delete area, and the other states
            // leave both hidden from the reset above.
            switch (orderState) {
                case "812001":
                    holder.tv_state.setText("等待支付");
                    break;
                case "812002":
                    holder.tv_state.setText("待消费");
                    holder.rl_qr_code.setVisibility(View.VISIBLE);
                    holder.rl_delete.setVisibility(View.GONE);
                    break;
                case "812003":
                    holder.tv_state.setText("支付失败");
                    break;
                case "812005":
                    holder.tv_state.setText("已取消");
                    break;
                case "812006":
                    holder.tv_state.setText("已消费");
                    holder.rl_delete.setVisibility(View.VISIBLE);
                    break;
                case "812007":
                    holder.tv_state.setText("已过期");
                    break;
            }
        }
        /*商家logo*/
        if (!TextUtils.isEmpty(orderlistBean.getBusinessImgUrl())) {
            // The logo is shown only for a non-empty URL; otherwise INVISIBLE keeps its layout
            // space.
            holder.iv_shop_logo.setVisibility(View.VISIBLE);
            // A URL starting with "group" is first rewritten by getNewImageUrl with "1"; any other
            // value is appended to the host as is, and Glide shows the placeholder while loading.
            if (orderlistBean.getBusinessImgUrl().startsWith("group")) {
                Glide.with(context).load("http://www.service-host.example/" + commonUtils.getNewImageUrl(orderlistBean.getBusinessImgUrl(), "1"))
                        .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                        .into(holder.iv_shop_logo);
            } else {

                Glide.with(context).load("http://www.service-host.example/" + orderlistBean.getBusinessImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                        .into(holder.iv_shop_logo);
            }
        } else {
            holder.iv_shop_logo.setVisibility(View.INVISIBLE);
        }
        /*商家名字*/
        holder.tv_package_name.setText(orderlistBean.getBusinessName());
        /*实际支付*/
        holder.tv_real_pay_price.setText("¥ " + orderlistBean.getOrderPrice());

        // Both listeners are rebound on every bind so a recycled view acts on the current bean and
        // position, not on the row it showed before.
        holder.tv_package_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSubmit(orderlistBean.getOrderId(), position);
            }
        });
        holder.rl_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the whole bean; only a type 0 result triggers a refresh of this
                // position.
                PopupUtils.showCityLifePackagePop(context, orderlistBean, new PopupUtils.selectIten() {
                    @Override
                    public void select(int type) {
                        if(type==0){
                            if(onItemFreshListener!=null){
                                onItemFreshListener.onItemFresh(position);
                            }
                        }
                    }
                });

            }
        });
        return view;
    }

    /**
     * 确定删除
     */
    private void btnSubmit(final String orderId, final int position) {

        // Asks for confirmation first; only a type 2 result goes on to the delete request, and any
        // other result does nothing.
        PopupUtils.selectOkOrNo_Untitled(context, context.getResources().getString(R.string.confirmTheDelectlationOfTheOrder), "取消删除", "确定删除", new PopupUtils.selectIten() {
            @Override
            public void select(int type) {


                if (type == 2) {
                    requestCancel(orderId, position);
                }


            }
        });
    }

    /**
     * Sends the delete request for one order and, on a usable reply, shows a toast and notifies
     * the listener with the captured position.
     */
    private void requestCancel(String orderId, final int position) {

        String url = "http://www.service-host.example/citylifeapi/api/order/v1/delete";

        RequestParams params = new RequestParams(url);
        // The post below casts the adapter's context to BaseActivity, so this adapter must be
        // built with a BaseActivity or the delete throws ClassCastException.
        params.addBodyParameter("orderId", orderId);

        ((BaseActivity) context).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {

                // A reply equal to "000000" is skipped; otherwise analysisJSON1New must return
                // non-null before the toast and the listener call happen.
                if (!"000000".equals(s)) {

                    if (CommonMethod.analysisJSON1New(s) != null) {
                        ToastHelp.showToast("删除成功");
                        if(onItemFreshListener!=null){
                            onItemFreshListener.onItemFresh(position);
                        }

                    }

                }

            }
        });
    }

    /**
     * Holds the views looked up once per inflated row so later binds skip findViewById.
     */
    private static class ViewHolder {
        ImageView iv_pay_type, iv_package_type;
        TextView tv_pay_type,tv_package_delect, tv_package_name, tv_time, tv_order_no, tv_real_pay_price, tv_state,tv_package_type_name;
        RoundImageView iv_shop_logo;
        LinearLayout ll_pay_type;
        RelativeLayout rl_qr_code,rl_delete;
    }

    /**
     * May be null; every call site checks for null before using it.
     */
    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }
}
