/*
 * Renders coupon rows showing an icon, name, product scope, expiry date, amount and minimum order.
 * An adapter-wide state code, set with setState, applies to every row: "058003" draws grey icons
 * and grey text, and any other value uses coloured icons and orange highlights. setHasSelectCoupon
 * marks one coupon, and a row gets the selected background when both its couponUnique and
 * couponName match. getView stores the row being bound in the mHolder field, and deprecated and
 * setViewColor style that field, so they only work when called during getView after mHolder is
 * assigned.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.couponList;

import java.util.List;

public class EMyCouponsAdapter extends BaseAdapter{

    private Context context;
    private List<couponList> mYCouponLists;
    /**
     * The coupon shown as selected; null means none is selected.
     */
    private couponList mCouponListBean;
    /**
     * A single state code shared by all rows; "058003" switches every row to the grey style.
     */
    private String state;
    /**
     * Reused scratch field that holds the styled amount text of the row being bound.
     */
    private SpannableString message;
    /**
     * Holder of the row currently being bound. Every getView call overwrites it.
     */
    private EMyCouponsAdapter.ViewHolder mHolder;
    public EMyCouponsAdapter(Context context, List<couponList> mYCouponLists){
        this.context=context;
        this.mYCouponLists=mYCouponLists;
    }
    @Override
    public int getCount() {
        return mYCouponLists.size();
    }

    @Override
    public couponList getItem(int position) {
        return mYCouponLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=View.inflate(context, R.layout.emycoupons_item,null);
            mHolder=new EMyCouponsAdapter.ViewHolder();
            mHolder.tv_product_type=(TextView) convertView.findViewById(R.id.tv_product_type);
            mHolder.tv_yxq=(TextView) convertView.findViewById(R.id.tv_yxq);
            mHolder.tv_yqjl=(TextView) convertView.findViewById(R.id.tv_yqjl);
            mHolder.tv_coup_money=(TextView) convertView.findViewById(R.id.tv_coup_money);
            mHolder.tv_order_money=(TextView) convertView.findViewById(R.id.tv_order_money);
            mHolder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
            mHolder.rl_item_select_coupon=(RelativeLayout) convertView.findViewById(R.id.rl_item_select_coupon);
            convertView.setTag(mHolder);
        }else{
            mHolder=(EMyCouponsAdapter.ViewHolder) convertView.getTag();
        }
        couponList bean = mYCouponLists.get(position);
        // Both couponUnique and couponName must match. Matching on couponUnique alone does not
        // mark a row as selected.
        if (mCouponListBean != null && mCouponListBean.getCouponUnique().equals(bean.getCouponUnique()) && mCouponListBean.getCouponName().equals(bean.getCouponName())){
            mHolder.rl_item_select_coupon.setBackgroundResource(R.drawable.bj_syyhqxz);
        }else{
            mHolder.rl_item_select_coupon.setBackgroundResource(R.drawable.bj_yhq);
        }
        mHolder.tv_yqjl.setText(bean.getCouponName());
        String productType = bean.getProductType();
        // The product type code chooses a pair of icons: grey for state "058003", coloured
        // otherwise. A code missing from this chain leaves the icon and colours that the recycled
        // view already had.
        if ("052001".equals(productType)){
            deprecated(R.drawable.ic_dzbsgrey , R.drawable.ic_dzbs2);
        }else if ("052008".equals(productType)){
            deprecated(R.drawable.ic_hcpgrey , R.drawable.ic_huochepiao);
        }else if ("052015".equals(productType)){
            deprecated(R.drawable.ic_fjpgrey , R.drawable.ic_feijipiao);
        }else if ("052009".equals(productType)){
            deprecated(R.drawable.ic_qcpgrey , R.drawable.ic_qcp2);
        }else if ("052005".equals(productType)){
            deprecated(R.drawable.ic_wybcgrey , R.drawable.ic_wybc2);
        }else if ("052010".equals(productType)){
            deprecated(R.drawable.ic_yhztgrey , R.drawable.ic_yhzt2);
        }else if ("052012".equals(productType)){
            deprecated(R.drawable.ic_dcgrey , R.drawable.ic_dc2);
        }else if ("052014".equals(productType)){
            deprecated(R.drawable.ic_pcgrey , R.drawable.ic_pc2);
        }else if ("052007".equals(productType)){
            deprecated(R.drawable.ic_tygrey , R.drawable.ic_ty2);
        }else if ("052018".equals(productType)){
            deprecated(R.drawable.ic_sfcgrey , R.drawable.ic_sfc2);
            mHolder.tv_product_type.setText(context.getResources().getString(R.string.x_sfc));
        }else if ("052021".equals(productType)){
            deprecated(R.drawable.ic_dygrey , R.drawable.ic_dy2);
        }else if ("052022".equals(productType)){
            deprecated(R.drawable.ic_qcpgrey , R.drawable.ic_qcp2);
        }
        // "052007" uses a fixed string resource. "052021" wraps the product name as "仅限…使用。".
        // Every other code gets "限…使用。", so a product name of "X" gives "限X使用。".
        if ("052007".equals(productType)){
            mHolder.tv_product_type.setText(context.getResources().getString(R.string.x_syty));
        }else if ("052021".equals(productType)){
            mHolder.tv_product_type.setText("仅限"+bean.getSuitableProName()+"使用。");
        }else {
            mHolder.tv_product_type.setText("限"+bean.getSuitableProName()+"使用。");
        }
        String overDate = bean.getOverDate();
        // Only the first ten characters of overDate are shown. overDate must be at least ten
        // characters long, or subSequence throws.
        mHolder.tv_yxq.setText("有效期至"+overDate.subSequence(0 , 10));
        // Coupon type "071004" appends the 折 suffix to the amount. Other types show only the ¥
        // amount. In both branches mjcouponMoney takes priority when it is non-empty, and the
        // amount view is hidden when both amounts are empty.
        if ("071004".equals(bean.getCouponType())){
            if (TextUtils.isEmpty(bean.getMjcouponMoney()) && TextUtils.isEmpty(bean.getCouponMoney())){
                mHolder.tv_coup_money.setVisibility(View.GONE);
            }else {
                mHolder.tv_coup_money.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getMjcouponMoney())) {
                    message = new SpannableString("¥" + bean.getMjcouponMoney() + "折");
                } else {
                    message = new SpannableString("¥" + bean.getCouponMoney() + "折");
                }
                // The colour span covers the whole text; state "058003" makes it grey and any
                // other state makes it orange.
                if ("058003".equals(state)) {
                    message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.kq_666666)), 0, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.kq_ff9600)), 0, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                //提前设置之后的意思是， 前面size为26， 后面size是24
                message.setSpan(new AbsoluteSizeSpan(26), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // AbsoluteSizeSpan sizes are in pixels here. For "¥8折", which has length 3, the ¥
                // span covers 0..1 at 26 and the 折 span covers 2..3 at 24, while the digits keep
                // the view's own size.
                message.setSpan(new AbsoluteSizeSpan(24), message.length() - 1, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.tv_coup_money.setText(message);
            }
        }else {
            if (TextUtils.isEmpty(bean.getMjcouponMoney()) && TextUtils.isEmpty(bean.getCouponMoney())){
                mHolder.tv_coup_money.setVisibility(View.GONE);
            }else {
                mHolder.tv_coup_money.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getMjcouponMoney())) {
                    message = new SpannableString("¥" + bean.getMjcouponMoney());
                } else {
                    message = new SpannableString("¥" + bean.getCouponMoney());
                }
                if ("058003".equals(state)) {
                    message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.kq_666666)), 0, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.kq_ff9600)), 0, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // Without the suffix, only the leading ¥ is enlarged.
                message.setSpan(new AbsoluteSizeSpan(26), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.tv_coup_money.setText(message);
            }
        }

        // The text is cleared explicitly when the minimum order is empty, so a recycled row does
        // not keep the previous coupon's value.
        if (!TextUtils.isEmpty(bean.getOrderMoney())){
            mHolder.tv_order_money.setText("满"+bean.getOrderMoney()+"元可用");
        }else {
            mHolder.tv_order_money.setText("");
        }


        return convertView;
    }

    /**
     * pic1 is the grey icon used for state "058003", and pic2 is the normal icon. In the normal
     * branch, only the icon and three text colours are set, and this method does not touch tv_yxq
     * or tv_coup_money.
     */
    public void deprecated(int pic1 , int pic2){
        if ("058003".equals(state)) {
            setViewColor(pic1);
        }else {
            mHolder.iv_icon.setImageResource(pic2);
            mHolder.tv_yqjl.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
            mHolder.tv_order_money.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
            mHolder.tv_product_type.setTextColor(context.getResources().getColor(R.color.kq_333333));
        }
    }

    /**
     * Applies the grey style: grey text on five views plus the given icon, all on the row in
     * mHolder.
     */
    public void setViewColor(int res){
        mHolder.tv_product_type.setTextColor(context.getResources().getColor(R.color.kq_666666));
        mHolder.tv_yqjl.setTextColor(context.getResources().getColor(R.color.kq_666666));
        mHolder.tv_coup_money.setTextColor(context.getResources().getColor(R.color.kq_666666));
        mHolder.tv_yxq.setTextColor(context.getResources().getColor(R.color.cb_gray));
        mHolder.tv_order_money.setTextColor(context.getResources().getColor(R.color.cb_gray));
        mHolder.iv_icon.setImageResource(res);
    }

    class ViewHolder{
        TextView tv_product_type;
        TextView tv_yxq;
        TextView tv_yqjl;
        TextView tv_coup_money;
        TextView tv_order_money;
        ImageView iv_icon;
        RelativeLayout rl_item_select_coupon;
    }

    /**
     * The new state takes effect when rows are next bound; this setter does not notify the list.
     */
    public void setState(String state){
        this.state=state;
    }

    /**
     * Passing null clears the selection highlight once rows are rebound.
     */
    public void setHasSelectCoupon(couponList bean){
        mCouponListBean = bean;
    }

    public couponList getHasSelectCoupon(){
        return mCouponListBean;
    }
}
