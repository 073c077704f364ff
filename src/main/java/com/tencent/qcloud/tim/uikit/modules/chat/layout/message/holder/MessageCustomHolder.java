/*
 * Renders share messages in a chat list. layoutViews picks one of nine share layouts by the type
 * string set through setMessageType, gives the content frame a matching background and swaps the
 * layout into it. parsingData then reads the JSON stored in the custom element's description and
 * fills that layout. The two steps are keyed separately, so the JSON "type" must name the same
 * layout that layoutViews inflated in this or an earlier bind, because parsingData looks up its
 * views in that layout's field. Clicks go through one static listener shared by every holder,
 * except the QR code, which opens an enlarged-image screen.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.RoundImageView;
import com.tencent.qcloud.tim.uikit.component.RoundedImageView;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoEnlargeActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 自定义分享消息的展示，按分享类型加载对应布局，并解析消息描述中的JSON数据填充界面。
 *
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {


    /**
     * Shared by all instances and read only when a click happens, so a listener registered after
     * binding still receives clicks; while it is null, share clicks do nothing.
     */
    private static ShareItemClickLisener mShareItemClickLisener;
    private RelativeLayout rl_shop_coupon;
    private RelativeLayout rl_shop_give_coupon;
    private RelativeLayout rl_shop;
    private ImageView iv_shop_icon,iv_product_state;
    private RoundImageView iv_icon;
    private RoundedImageView iv_product;
    private TextView tv_desc,tv_name,tv_coupon_price,tv_limit_coupon_shop_receive,
            tv_coupon_shop_name,tv_coupon_shop_desc,tv_shop_name,tv_shop_desc,
            tv_give_coupon_shop_name,tv_give_coupon_shop_desc,tv_product_name,tv_price;
    private ProgressBar pb_progress;
    private LinearLayout ll_product;
    /**
     * Each field keeps the last view inflated for its share type; layoutViews replaces it on every
     * bind of that type, and parsingData searches inside it for child views.
     */
    private View customShopView,customCouponView,customGiveCouponView,customProductView,
            customDarenShareView,customLifePayMentShareView,customShopDetailMentShareView,
            customCityLifePackageShareView,customQrCodeView;

    private ImageView iv_product_package;
    private TextView tv_product_name_package,tv_price_package;
    private LinearLayout ll_product_package;

    private ImageView iv_qr_code;



    /**
     * Set through setMessageType; null or empty skips the layout swap in layoutViews, and a value
     * outside "1" to "9" leaves the frame's current content in place.
     */
    private String mShareMessageType;

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void layoutViews(MessageInfo msg, int position) {
        // The shared item layout runs first; the branches below then replace the content frame's
        // children with the share layout.
        super.layoutViews(msg, position);
        if(!TextUtils.isEmpty(mShareMessageType)){
            // Types 1, 2, 3, 5 and 6 choose a left or right bubble drawable by whether the current
            // user sent the message, while 4, 7, 8 and 9 make the frame transparent. Backgrounds
            // change only for MSG_TYPE_CUSTOM messages, but the layout is swapped in either case.
            if("1".equals(mShareMessageType)){
                if (msg.isSelf()) {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_tuijian_r);
                    }
                } else {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_tuijian_l);
                    }
                }
                // A new view is inflated on every bind, and removeAllViews clears the previous
                // share layout, so the frame shows exactly one layout at a time.
                customShopView = View.inflate(rootView.getContext(), R.layout.layout_shop_item, null);
                if (customShopView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customShopView);
                }
            }else if("2".equals(mShareMessageType)){
                if (msg.isSelf()) {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_yhq_r);
                    }
                } else {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_yhq_l);
                    }
                }
                customCouponView = View.inflate(rootView.getContext(), R.layout.layout_coupon_item, null);
                if (customCouponView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customCouponView);
                }

            }else if("3".equals(mShareMessageType)){
                if (msg.isSelf()) {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_yhq_r);
                    }
                } else {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_yhq_l);
                    }
                }
                // Type 3 reuses the coupon bubble drawables of type 2 but inflates its own
                // give-coupon layout.
                customGiveCouponView = View.inflate(rootView.getContext(), R.layout.layout_give_coupon_item, null);
                if (customGiveCouponView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customGiveCouponView);
                }

            }else if("4".equals(mShareMessageType)){
                if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                    msgContentFrame.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.transparent));
                }
                customProductView = View.inflate(rootView.getContext(), R.layout.layout_product_item, null);
                if (customProductView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customProductView);
                }

            }else if("5".equals(mShareMessageType)){
                if (msg.isSelf()) {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_daren_l);
                    }
                } else {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_daren_r);
                    }
                }
                customDarenShareView = View.inflate(rootView.getContext(), R.layout.layout_daren_share_item, null);
                if (customDarenShareView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customDarenShareView);
                }

            }else if("6".equals(mShareMessageType)){
                if (msg.isSelf()) {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_shjf_l);
                    }
                } else {
                    if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                        msgContentFrame.setBackgroundResource(R.drawable.bg_shjf_r);
                    }
                }
                customLifePayMentShareView = View.inflate(rootView.getContext(), R.layout.layout_lifepayment_share_item, null);
                if (customLifePayMentShareView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customLifePayMentShareView);
                }

            }else if("7".equals(mShareMessageType)){
                if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                    msgContentFrame.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.transparent));
                }
                customShopDetailMentShareView = View.inflate(rootView.getContext(), R.layout.layout_shopdetail_share_item, null);
                if (customShopDetailMentShareView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customShopDetailMentShareView);
                }

            }else if("8".equals(mShareMessageType)){
                if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                    msgContentFrame.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.transparent));
                }
                customCityLifePackageShareView = View.inflate(rootView.getContext(), R.layout.layout_shopdetail_package_share_item, null);
                if (customCityLifePackageShareView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customCityLifePackageShareView);
                }
            }else if("9".equals(mShareMessageType)){
                if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                    msgContentFrame.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.transparent));
                }
                customQrCodeView = View.inflate(rootView.getContext(), R.layout.layout_qr_code_item, null);
                if (customQrCodeView != null) {
                    msgContentFrame.removeAllViews();
                    msgContentFrame.addView(customQrCodeView);
                }
            }
        }
        // The first element is cast to TIMCustomElem, so this holder must only be bound to custom
        // messages; that element's description string carries the JSON read by parsingData.
        parsingData(((TIMCustomElem) msg.getTIMMessage().getElement(0)).getDesc(),msg);
    }


    /**
     * Parses desc as a JSON object and branches on its "type" value; each branch looks up views in
     * the layout inflated for that type, reads the keys it needs with getString, fills text and
     * images, and attaches a click handler. getString throws JSONException on a missing key, so a
     * branch stops at the first missing key and leaves any views already set as they are.
     */
    public void parsingData(String desc, MessageInfo msg) {
        try {
            JSONObject jsonObject = new JSONObject(desc);
            // A description without a "type" key throws here, and nothing in the layout is filled.
            String type = jsonObject.getString("type");

            if(!TextUtils.isEmpty(type)){
                if("1".equals(type)){

                    // Views are looked up again on every bind because customShopView is a freshly
                    // inflated view each time.
                    tv_shop_name = (TextView) customShopView.findViewById(R.id.tv_shop_name);
                    tv_shop_desc = (TextView) customShopView.findViewById(R.id.tv_shop_desc);
                    iv_shop_icon = (ImageView) customShopView.findViewById(R.id.iv_shop_icon);
                    rl_shop = (RelativeLayout) customShopView.findViewById(R.id.rl_shop);

                    String shop_name = jsonObject.getString("shop_name");
                    String shareTitle = jsonObject.getString("shareTitle");
                    final String url = jsonObject.getString("url");
                    String logo_image = jsonObject.getString("logo_image");

                    tv_shop_name.setText(shop_name);
                    tv_shop_desc.setText(shareTitle);
                    // Glide loads the logo image from its URL into the icon, tied to the root
                    // view's context.
                    Glide.with(rootView.getContext()).load(logo_image).into(iv_shop_icon);

                    // The JSON type and url are captured for the callback, so the listener can
                    // tell which kind of share was tapped and where it points.
                    rl_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });


                }else if("2".equals(type)){

                    tv_coupon_price = (TextView) customCouponView.findViewById(R.id.tv_coupon_price);
                    tv_coupon_shop_name = (TextView) customCouponView.findViewById(R.id.tv_coupon_shop_name);
                    tv_coupon_shop_desc = (TextView) customCouponView.findViewById(R.id.tv_coupon_shop_desc);
                    tv_limit_coupon_shop_receive = (TextView) customCouponView.findViewById(R.id.tv_limit_coupon_shop_receive);

                    String shop_name = jsonObject.getString("shop_name");
                    String amount = jsonObject.getString("amount");
                    String order_amount = jsonObject.getString("order_amount");
                    final String url = jsonObject.getString("url");

                    tv_coupon_shop_name.setText(shop_name);
                    tv_coupon_price.setText(amount);
                    // A positive numeric order_amount is shown. "50" shows "满50可用", while "0",
                    // an empty string or non-numeric text clears the text.
                    if(!TextUtils.isEmpty(order_amount)&&isPositiveAmount(order_amount)){
                        tv_coupon_shop_desc.setText("满"+order_amount+"可用");
                    }else{
                        tv_coupon_shop_desc.setText("");
                    }

                    // The per-person limit text is fixed and not taken from the JSON.
                    tv_limit_coupon_shop_receive.setText("每人限领一张");

                    // Looked up after the texts are set, so a missing "url" key stops the branch
                    // before this row gets a click handler.
                    rl_shop_coupon = (RelativeLayout) customCouponView.findViewById(R.id.rl_shop_coupon);

                    rl_shop_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });

                }else if("3".equals(type)){

                    tv_give_coupon_shop_name = (TextView) customGiveCouponView.findViewById(R.id.tv_give_coupon_shop_name);
                    tv_give_coupon_shop_desc = (TextView) customGiveCouponView.findViewById(R.id.tv_give_coupon_shop_desc);

                    String shop_name = jsonObject.getString("shop_name");
                    String couponDesc = jsonObject.getString("couponDesc");
                    final String url = jsonObject.getString("url");

                    tv_give_coupon_shop_name.setText(shop_name);
                    tv_give_coupon_shop_desc.setText(couponDesc);

                    rl_shop_give_coupon = (RelativeLayout) customGiveCouponView.findViewById(R.id.rl_shop_give_coupon);

                    rl_shop_give_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });

                }else if("4".equals(type)){

                    iv_product = (RoundedImageView) customProductView.findViewById(R.id.iv_product);
                    tv_product_name = (TextView) customProductView.findViewById(R.id.tv_product_name);
                    tv_price = (TextView) customProductView.findViewById(R.id.tv_price);
                    pb_progress = (ProgressBar) customProductView.findViewById(R.id.pb_progress);
                    iv_product_state = (ImageView) customProductView.findViewById(R.id.iv_product_state);
                    ll_product = (LinearLayout) customProductView.findViewById(R.id.ll_product);

                    String productImageUrl = jsonObject.getString("productImageUrl");
                    String productName = jsonObject.getString("productName");
                    String productPrice = jsonObject.getString("productPrice");
                    final String url = jsonObject.getString("url");


                    Glide.with(rootView.getContext()).load(productImageUrl).into(iv_product);
                    tv_product_name.setText(productName);
                    // The price string is shown as given after a yuan sign, so "12.50" becomes
                    // "¥12.50" with no rounding or formatting.
                    tv_price.setText("¥" + productPrice);

                    ll_product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });


                }else if("5".equals(type)){
                    // Types 5 and 6 read only "url"; their layouts show no data from the JSON.
                    RelativeLayout rl_daren_share = (RelativeLayout) customDarenShareView.findViewById(R.id.rl_daren_share);
                    final String url = jsonObject.getString("url");
                    rl_daren_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });
                }else if("6".equals(type)){
                    RelativeLayout rl_lifepayment_share = (RelativeLayout) customLifePayMentShareView.findViewById(R.id.rl_lifepayment_share);
                    final String url = jsonObject.getString("url");
                    rl_lifepayment_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });
                }else if("7".equals(type)){

                    // Type 7 shows name, description and logo from the JSON in a shop-detail
                    // layout.
                    RelativeLayout rl_shopdetail_share = (RelativeLayout) customShopDetailMentShareView.findViewById(R.id.rl_shopdetail_share);
                    tv_name = (TextView) customShopDetailMentShareView.findViewById(R.id.tv_name);
                    tv_desc = (TextView) customShopDetailMentShareView.findViewById(R.id.tv_desc);
                    iv_icon = (RoundImageView) customShopDetailMentShareView.findViewById(R.id.iv_icon);

                    String shop_name = jsonObject.getString("shop_name");
                    String shop_desc = jsonObject.getString("shop_desc");
                    String logo_image = jsonObject.getString("logo_image");
                    final String url = jsonObject.getString("url");

                    tv_name.setText(shop_name);
                    tv_desc.setText(shop_desc);
                    Glide.with(rootView.getContext()).load(logo_image).into(iv_icon);

                    rl_shopdetail_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });

                }else if("8".equals(type)){
                    // Type 8 uses the same view ids as the product layout (iv_product,
                    // tv_product_name, tv_price, ll_product), but finds them inside its own
                    // package layout and stores them in separate fields.
                    iv_product_package = (ImageView) customCityLifePackageShareView.findViewById(R.id.iv_product);
                    tv_product_name_package = (TextView) customCityLifePackageShareView.findViewById(R.id.tv_product_name);
                    tv_price_package = (TextView) customCityLifePackageShareView.findViewById(R.id.tv_price);
                    ll_product_package = (LinearLayout) customCityLifePackageShareView.findViewById(R.id.ll_product);


                    String productPackageImageUrl = jsonObject.getString("productPackageImageUrl");
                    String productPackageName = jsonObject.getString("productPackageName");
                    String productPackagePrice = jsonObject.getString("productPackagePrice");
                    final String url = jsonObject.getString("url");


                    Glide.with(rootView.getContext()).load(productPackageImageUrl).into(iv_product_package);
                    tv_product_name_package.setText(productPackageName);
                    tv_price_package.setText("¥" + productPackagePrice);

                    ll_product_package.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mShareItemClickLisener!=null){
                                mShareItemClickLisener.shareOnClick(type,url);
                            }
                        }
                    });

                }else if("9".equals(type)){

                    // Type 9 loads the url itself as the image, and tapping it starts
                    // PhotoEnlargeActivity with that url in the "url" extra instead of calling the
                    // shared listener.
                    iv_qr_code = (ImageView) customQrCodeView.findViewById(R.id.iv_qr_code);
                    final String url = jsonObject.getString("url");
                    Glide.with(rootView.getContext()).load(url).into(iv_qr_code);

                    iv_qr_code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TUIKit.getAppContext(), PhotoEnlargeActivity.class);
                            // The intent is built from the application context, and the NEW_TASK
                            // flag lets the start go through even when the starting context is not
                            // an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", url);
                            rootView.getContext().startActivity(intent);

                        }
                    });
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the bind finishes with whatever views were filled
            // before the exception.
            e.printStackTrace();
        }
    }
    /**
     * Trims whitespace and parses as a double: " 12.5 " gives 12.5 and true, "0" and "-5" give
     * false, text such as "abc" throws NumberFormatException and returns false, and "NaN" parses
     * but fails the > 0 check. The caller rules out null and empty first.
     */
    private static boolean isPositiveAmount(String value) {
        try {
            return Double.parseDouble(value.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getVariableLayout() {
        // Returns 0 instead of a layout resource; this holder's content comes from the share
        // layouts inflated in layoutViews.
        return 0;
    }

    /**
     * Does nothing; child views are found inside the inflated share layouts during parsingData.
     */
    @Override
    public void initVariableViews() {

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {

    }

    /**
     * 非侵入式添加MessageItemView
     * @param messageView 可以直接将MessageItemView加入ViewGroup中
     */
    @Override
    public void addMessageItemView(View messageView) {
        ((RelativeLayout) rootView).removeAllViews();
        ((RelativeLayout) rootView).addView(chatTimeText, 0);
        // The time text is always put back at index 0; a null messageView leaves the root with
        // only the time text.
        if (messageView != null) {
            ((RelativeLayout) rootView).addView(messageView, 1);
        }
    }

    /**
     * 向内容layout中加入店铺分享布局
     * @param messageContentView 未使用
     */
    @Override
    public void addMessageContentView(View messageContentView){
        // Always inflates the shop layout used for type 1, whatever view is passed in, and
        // replaces the frame's children with it.
        View shopView = View.inflate(rootView.getContext(), R.layout.layout_shop_item, null);
        if (shopView != null) {
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(shopView);
        }
    }

    /**
     * Called with the JSON "type" string and its "url" for share types 1 to 8.
     */
    public interface ShareItemClickLisener {
        void shareOnClick(String type,String url);
    }

    /**
     * Must be called before layoutViews for the value to choose the layout of that bind.
     */
    public void setMessageType(String messageType) {
        this.mShareMessageType = messageType;
    }

    /**
     * Stored statically, so the last call wins for every MessageCustomHolder; passing null turns
     * share clicks off.
     */
    public static void setItemListener(ShareItemClickLisener lisener) {
        mShareItemClickLisener = lisener;

    }

}
