/*
 * Builds and shows the app's modal dialogs and popup windows through static helpers. Each call
 * inflates a layout, fills its views from the arguments, wires the click listeners and shows the
 * window at once. Results go back to the caller through the small callback interfaces declared
 * here, as an int code whose meaning each helper fixes. Other helpers instead start another
 * activity, sometimes after writing static flags on MainActivity. The public static popupWindow
 * field is overwritten by every helper that assigns it, and its listeners read that field when
 * tapped. Several popups lower the host window's alpha through setWindow and write 1 back in their
 * dismiss listeners.
 */
package com.garvemex.app.untils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.adapter.PopFilterAdapter;
import com.garvemex.app.adapter.selectNumberPopAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.air.ticket.adapter.FlightCardTypeAdapter;
import com.garvemex.app.common.air.ticket.international.FirstInternationalTicketListActivity;
import com.garvemex.app.common.air.ticket.international.InternationalOrderListActivity;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.common.characteristicline.bean.RouteDetailBean;
import com.garvemex.app.common.city.life.activity.CityLifeMainActivity;
import com.garvemex.app.common.city.life.adapter.CityLifePopFilterAdapter;
import com.garvemex.app.common.city.life.adapter.PopCityLifeFilterAdapter;
import com.garvemex.app.common.city.life.adapter.PopCityLifePriceFilterAdapter;
import com.garvemex.app.common.city.life.adapter.PopCityLifeTypeFilterAdapter;
import com.garvemex.app.common.city.life.bean.BusinessNewTypeBean;
import com.garvemex.app.common.city.life.bean.CityLifeOrderPackageListBean;
import com.garvemex.app.common.city.life.bean.NearbyBusinessBean;
import com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagActivity;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelListBean;
import com.garvemex.app.common.lifepayment.adapter.LifePayPopFilterAdapter;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.BackgroundDarkPopupWindow;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;
import com.zxing.create.CreateQRImageUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Holds no state beyond its three static fields. Every helper creates and shows views and dialogs
 * synchronously, which Android allows only on the main thread, so callers must invoke them there
 * with a live context.
 */
public class PopupUtils {

    /**
     * Package count parsed from the order inside showCountMoneyDetail. It is written and read only
     * within that call, so between calls it simply holds whatever the last order supplied.
     */
    private static BigDecimal packageNum;
    /**
     * Last PopupWindow built by setPopupWindow, the drop-down and filter helpers, selectNumberPop,
     * the two payment sheets or refundePopupWindow. Callers can dismiss it through this public
     * field. Each new call replaces it, so it only ever refers to the newest of those windows.
     * Listeners that call popupWindow.dismiss() act on whatever the field holds at tap time.
     */
    public static PopupWindow popupWindow;
    /**
     * Last dark-background window built by showCountMoneyDetail, showMileageDetail or either
     * showStartArrangeMoneyDetail variant. Each of those helpers also returns it.
     */
    private static BackgroundDarkPopupWindow popupWindow1;

    /***
     *@描述 泡泡窗口
     */

    @SuppressLint({"InflateParams", "InlinedApi"})
    public static void setPopupWindow(final Activity activity, final int code, final int code1, final String mFileName) {
        // Full-screen photo-source sheet. The camera button captures into mFileName and returns
        // with request code code. The gallery button starts a picker and returns with request code
        // code1. The third button only closes the sheet. The caller's onActivityResult must handle
        // both codes.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_popup, null);
        Button btn_pz = (Button) contentView.findViewById(R.id.btn_pz);
        Button btn_xc = (Button) contentView.findViewById(R.id.btn_xc);
        Button btn_qx = (Button) contentView.findViewById(R.id.btn_qx);
        // MATCH_PARENT in both directions lets the translucent background cover the whole screen
        // behind the buttons. Being focusable with a background drawable lets the back key dismiss
        // it.
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // ColorDrawable takes an ARGB int, so this is black with alpha byte 0xb0, that is 176 of
        // 255 or about 69 percent opacity, drawn as the dim layer around the buttons.
        ColorDrawable dw1 = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw1);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        /**
         * 取消
         */
        btn_qx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener reads the static field when tapped, not the window built in this
                // call. The null and isShowing guard keeps a repeated tap from acting on a window
                // that is already gone.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        /**
         * 选择相册
         */
        btn_xc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection lets the user choose an existing
                // image. The result carries the picked item's URI and arrives under request code
                // code1.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, code1);
                popupWindow.dismiss();
            }
        });

        /**
         * 拍照
         */
        btn_pz.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // LecPermissionCheckUtils.requestPermission returning 0 means the camera can
                    // be used now. Any other value shows the permission text as a long toast and
                    // leaves the sheet open. So does an exception thrown while checking or
                    // building the intent, which the catch below handles the same way.
                    int requestPermission = LecPermissionCheckUtils.requestPermission(activity, Manifest.permission.CAMERA, 1, activity.getResources().getString(R.string.str_qx_sq));
                    if (requestPermission == 0) {

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageUri;
                        File mFile;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // FileUntils.getFileByName resolves mFileName inside the hanyee
                            // directory. Both branches use the same call, so the file the caller
                            // reads back does not depend on the Android version.
                            mFile = FileUntils.getFileByName("hanyee", mFileName);//通过文件名获取文件引用
                            imageUri = FileProvider.getUriForFile(activity, "com.obnevel.app.my.fileProvider", mFile);
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        } else {
                            mFile = FileUntils.getFileByName("hanyee", mFileName);//通过文件名获取文件引用
                            imageUri = Uri.fromFile(mFile);
                        }
                        // With EXTRA_OUTPUT set, the camera writes the full image to imageUri. The
                        // result for request code code should therefore be read from the file
                        // named mFileName rather than from the returned intent's data.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        activity.startActivityForResult(cameraIntent, code);// 参数常量为自定义的request code, 在取返回结果时有用
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.str_qx_sq), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.str_qx_sq), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 自定义进入app默认checking弹框
     */
    public static void showDailog(final Activity activity) {
        // Non-cancelable dialog whose only button finishes the activity without dismissing the
        // dialog. Back and outside taps cannot close it, so the only way out leaves the screen.
        Dialog dialog = new Dialog(activity, R.style.dialog_background_tm);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ticketchecking);
        dialog.setCancelable(false);
        /**
         * 确定
         */
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        dialog.show();
    }

    /***
     * @描述 自定义弹框路线
     */

    public static void showPopupLine(final Activity activity) {
        //记录该用户已显示过路线提示
        String username = (String) SharedPreferencesUtils.getParam(activity, "username", "");
        // The marker is written before the dialog is shown, so the key is stored even if the user
        // never taps the guide image. The key is the literal first_run joined directly to the
        // username, e.g. username u1 gives first_runu1, with value 1.
        SharedPreferencesUtils.setParam(activity, "first_run" + username, "1");
        Dialog dialog = new Dialog(activity, R.style.line_dialog_prompt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_line_prompt);
        // setCancelable(false) leaves the guide image as the only way to close this dialog.
        dialog.setCancelable(false);
        /**
         * 确定
         */
        ImageView iv_line_guide_know = (ImageView) dialog.findViewById(R.id.iv_line_guide_know);
        iv_line_guide_know.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /***
     * @描述 用户码弹框
     */

    public static void showUserCodePop(final Context context, String personCode, String communityCode,
                                       String recommenderCode, String recommendedCommunityCode) {
        // Up to four code rows are shown. A row is visible only when its argument is non-empty.
        // TextUtils.isEmpty also treats null as empty, so passing null for a code simply hides
        // that row.
        View view = View.inflate(context, R.layout.user_center_code_pop, null);
        TextView tv_person_code = (TextView) view.findViewById(R.id.tv_person_code);
        RelativeLayout rl_person_code = (RelativeLayout) view.findViewById(R.id.rl_person_code);
        TextView tv_community_code = (TextView) view.findViewById(R.id.tv_community_code);
        RelativeLayout rl_community_code = (RelativeLayout) view.findViewById(R.id.rl_community_code);
        TextView tv_recommender_code = (TextView) view.findViewById(R.id.tv_recommender_code);
        RelativeLayout rl_recommender_code = (RelativeLayout) view.findViewById(R.id.rl_recommender_code);
        TextView tv_recommended_community_code = (TextView) view.findViewById(R.id.tv_recommended_community_code);
        RelativeLayout rl_recommended_community_code = (RelativeLayout) view.findViewById(R.id.rl_recommended_community_code);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        if (!TextUtils.isEmpty(personCode)) {
            rl_person_code.setVisibility(View.VISIBLE);
            tv_person_code.setText(personCode);
        } else {
            rl_person_code.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(communityCode)) {
            rl_community_code.setVisibility(View.VISIBLE);
            tv_community_code.setText(communityCode);
        } else {
            rl_community_code.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(recommenderCode)) {
            rl_recommender_code.setVisibility(View.VISIBLE);
            tv_recommender_code.setText(recommenderCode);
        } else {
            rl_recommender_code.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(recommendedCommunityCode)) {
            rl_recommended_community_code.setVisibility(View.VISIBLE);
            tv_recommended_community_code.setText(recommendedCommunityCode);
        } else {
            rl_recommended_community_code.setVisibility(View.GONE);
        }
        // A Dialog with the dialog_four style and dialog_dialog_four_anim window animation,
        // cancelable by back and by an outside tap. This construction recurs in most helpers
        // below.
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The listener is attached after show(). No tap can arrive in between, because touch
        // events are delivered on the main thread only after this call returns.
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /***
     * @描述 添加优惠券分享弹框
     */

    public static void showConpouSharePop(final Context context, String stringTitle, String subTitle,
                                          String remark) {
        // Coupon-share prompt. The close icon only dismisses. The action button dismisses and then
        // either opens MainActivity with the coupon-share flag raised, or calls
        // CommonMethod.toLogin1 when CommonMethod.YNUserBackBoolean(context) is false.
        View view = View.inflate(context, R.layout.view_coupon_share, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_subheading = view.findViewById(R.id.tv_subheading);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_button = view.findViewById(R.id.tv_button);
        // The texts come straight from the arguments. TextView.setText treats null as empty text,
        // so a null argument blanks that line instead of failing.
        tv_title.setText(stringTitle);
        tv_subheading.setText(subTitle);
        tv_content.setText(remark);

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before branching, so it is gone whichever path follows.
                if (CommonMethod.YNUserBackBoolean(context)) {
                    // These are static fields on MainActivity, written before startActivity so
                    // they are in place when MainActivity runs. Here YN_USER and isCouponShare are
                    // raised, and YN, YNLOGIN, DISCOVER and TOUR_CHAIN are cleared.
                    MainActivity.YN_USER = true;
                    MainActivity.YN = false;
                    MainActivity.YNLOGIN = false;
                    MainActivity.DISCOVER = false;
                    MainActivity.TOUR_CHAIN = false;
                    MainActivity.isCouponShare = true;
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    CommonMethod.toLogin1(context);
                }
            }
        });
    }

    /***
     * @描述 城市生活套餐二维码弹框
     */
    public static void showCityLifePackagePop(final Context context, final CityLifeOrderPackageListBean cityLifeOrderPackageListBean, final selectIten mIten) {
        // Package voucher showing the shop logo, the shop and package names, and a QR code built
        // from the order id. However the dialog goes away, by the close icon, back or an outside
        // tap, the dismiss listener reports index 0 to mIten.
        View view = View.inflate(context, R.layout.view_city_life_package, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_shop_name = view.findViewById(R.id.tv_shop_name);
        TextView tv_package_name = view.findViewById(R.id.tv_package_name);
        RoundImageView iv_shop_logo = view.findViewById(R.id.iv_shop_logo);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        // Image paths beginning with group are first rewritten by commonUtils.getNewImageUrl with
        // argument 1. Any other path is appended to the fixed host prefix as it is. Glide shows
        // the placeholder until the load finishes. getBusinessImgUrl must not return null, because
        // startsWith is called on it.
        if (cityLifeOrderPackageListBean.getBusinessImgUrl().startsWith("group")) {
            Glide.with(context).load("http://www.app-host.example/" + commonUtils.getNewImageUrl(cityLifeOrderPackageListBean.getBusinessImgUrl(), "1")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_shop_logo);
        } else {
            Glide.with(context).load("http://www.app-host.example/" + cityLifeOrderPackageListBean.getBusinessImgUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_shop_logo);
        }
        CreateQRImageUtils crimageUtils = new CreateQRImageUtils();
        // The QR content is a fixed page address with the order id appended as the orderId query
        // value. CreateQRImageUtils renders that string into the bitmap shown in iv_icon.
        Bitmap qrImage = crimageUtils.createQRImage("http://www.app-host.example/html5/vue/index.html#/orderList/cityLife/CityLifeOrderDetails?isActive=1&orderId=" + cityLifeOrderPackageListBean.getOrderId());
        iv_icon.setImageBitmap(qrImage);
        tv_shop_name.setText(cityLifeOrderPackageListBean.getBusinessName());
        tv_package_name.setText(cityLifeOrderPackageListBean.getProductName());
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Registering on dismissal rather than on the close icon means every way of closing, icon,
        // back or outside tap, reaches the callback once.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mIten != null) {
                    mIten.select(0);
                }
            }
        });

    }

    /***
     * @描述 升级达人弹框
     */

    public static void showUpgradeDarenPop(final Context context, String title, String subheading,
                                           String content) {
        // The action button dismisses first. It then opens PlaneTicketActivity with a fixed page
        // address, a title and type 10 when YNUserBackBoolean is true, or calls
        // CommonMethod.toLogin1 otherwise.
        View view = View.inflate(context, R.layout.view_upgrade_daren, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_subheading = view.findViewById(R.id.tv_subheading);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_button = view.findViewById(R.id.tv_button);
        tv_title.setText(title);
        tv_subheading.setText(subheading);
        tv_content.setText(content);

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonMethod.YNUserBackBoolean(context)) {
                    Intent intent1 = new Intent(context, PlaneTicketActivity.class);
                    intent1.putExtra("URL", "http://www.app-host.example/html5/app/sageExplain.html");
                    intent1.putExtra("title", "升级达人");
                    intent1.putExtra("type", "10");
                    context.startActivity(intent1);
                } else {
                    CommonMethod.toLogin1(context);
                }
            }
        });
    }

    /***
     * @描述 消息推荐弹框
     */

    public static void showPromotePop(final Context context, String title, String subheading,
                                      String content) {
        // Same flow as the coupon prompt, but it raises MainActivity.isPromet instead of
        // isCouponShare, again with YN_USER true and the other tab flags false.
        View view = View.inflate(context, R.layout.view_promet, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_subheading = view.findViewById(R.id.tv_subheading);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_button = view.findViewById(R.id.tv_button);
        tv_title.setText(title);
        tv_subheading.setText(subheading);
        tv_content.setText(content);

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonMethod.YNUserBackBoolean(context)) {
                    MainActivity.YN_USER = true;
                    MainActivity.YN = false;
                    MainActivity.YNLOGIN = false;
                    MainActivity.DISCOVER = false;
                    MainActivity.TOUR_CHAIN = false;
                    MainActivity.isPromet = true;
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    CommonMethod.toLogin1(context);
                }
            }
        });
    }

    /***
     * @描述 喜省钱
     */

    public static void showSaveMoneyPop(final Context context, String title, String subheading,
                                        String content) {
        // The action button dismisses, then opens ERechargeActivity when YNUserBackBoolean is true
        // or calls the login helper otherwise. No MainActivity flags are touched.
        View view = View.inflate(context, R.layout.view_save_money, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_subheading = view.findViewById(R.id.tv_subheading);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_button = view.findViewById(R.id.tv_button);
        tv_title.setText(title);
        tv_subheading.setText(subheading);
        tv_content.setText(content);

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonMethod.YNUserBackBoolean(context)) {
                    Intent intent1 = new Intent(context, ERechargeActivity.class);
                    context.startActivity(intent1);
                } else {
                    CommonMethod.toLogin1(context);
                }
            }
        });
    }

    /***
     * @描述 吃喝玩乐
     */

    public static void showEatAndDrinkPop(final Activity context) {
        // Only Context features are used on the Activity argument. The look button starts
        // CityLifeMainActivity and then dismisses. Back or an outside tap closes it without
        // navigating.
        View view = View.inflate(context, R.layout.view_eat_drink, null);
        TextView tv_look = view.findViewById(R.id.tv_look);

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        tv_look.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, CityLifeMainActivity.class);
                context.startActivity(intent1);
                dialog.dismiss();
            }
        });
    }

    /***
     * @描述 创建圈子
     */

    public static void showCreateGroupPop(final Context context, String subheading, String content) {
        // Unlike the coupon and promote prompts, this one raises YN instead of YN_USER, together
        // with isCreateGroup, before opening MainActivity. A logged-out user goes to
        // CommonMethod.toLogin1.
        View view = View.inflate(context, R.layout.view_create_group, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_subheading = view.findViewById(R.id.tv_subheading);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_button = view.findViewById(R.id.tv_button);
        tv_subheading.setText(subheading);
        tv_content.setText(content);

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonMethod.YNUserBackBoolean(context)) {
                    MainActivity.YN = true;
                    MainActivity.YN_USER = false;
                    MainActivity.YNLOGIN = false;
                    MainActivity.DISCOVER = false;
                    MainActivity.TOUR_CHAIN = false;
                    MainActivity.isCreateGroup = true;
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    CommonMethod.toLogin1(context);
                }
            }
        });
    }

    /***
     * @描述 领取红包
     */

    public static void showRedPackagePop(final Context context, String title, String subheading,
                                         String content) {
        // Raises YN and clears YN_USER, YNLOGIN, DISCOVER and TOUR_CHAIN, but sets no extra marker
        // flag, before opening MainActivity. Otherwise it takes the login path.
        View view = View.inflate(context, R.layout.view_red_package, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_subheading = view.findViewById(R.id.tv_subheading);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_button = view.findViewById(R.id.tv_button);
        tv_title.setText(title);
        tv_subheading.setText(subheading);
        tv_content.setText(content);

        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonMethod.YNUserBackBoolean(context)) {
                    MainActivity.YN = true;
                    MainActivity.YN_USER = false;
                    MainActivity.YNLOGIN = false;
                    MainActivity.DISCOVER = false;
                    MainActivity.TOUR_CHAIN = false;
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    CommonMethod.toLogin1(context);
                }
            }
        });
    }


    /***
     * @描述 自定义航班查询结果提示框
     */
    @SuppressLint("StringFormatMatches")
    public static void showTicketDailog(final Activity activity, String dailogContent) {
        // Not cancelable, so tv_ok is the only way out. Its dismiss fires the dismiss listener,
        // which does all the navigation.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ticket_prompt);
        dialog.setCancelable(false);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_ticket_prompt = (TextView) dialog.findViewById(R.id.tv_ticket_prompt);
        tv_ticket_prompt.setText(dailogContent);
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Sets YN true and clears YN_USER, YNLOGIN and DISCOVER. TOUR_CHAIN keeps its
                // previous value. It then stores the value plane under the key plane through
                // SaveData before starting MainActivity.
                MainActivity.YNLOGIN = false;
                MainActivity.YN = true;
                MainActivity.YN_USER = false;
                MainActivity.DISCOVER = false;
                SaveData.putString(activity, "plane", "plane");
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        });
        dialog.show();
    }


    /***
     * @描述 等待提示
     */
    @SuppressLint("StringFormatMatches")
    public static void showWaitingDailog(final Context activity, String dailogContent) {
        // Cancelable by back, which closes it without navigating. Only tv_ok sets the MainActivity
        // flags and opens MainActivity.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ticket_prompt);
        dialog.setCancelable(true);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_ticket_prompt = (TextView) dialog.findViewById(R.id.tv_ticket_prompt);
        tv_ticket_prompt.setText(dailogContent);
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // TYPE is stored as the string 5, with YN_USER raised and YN, YNLOGIN and DISCOVER
                // cleared. TOUR_CHAIN is not touched here.
                MainActivity.YN = false;
                MainActivity.TYPE = "5";
                MainActivity.YN_USER = true;
                MainActivity.YNLOGIN = false;
                MainActivity.DISCOVER = false;
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /***
     * @描述 商家版
     */
    @SuppressLint("StringFormatMatches")
    public static void showBusinesslDailog(final Context context, String dailogContent) {
        // tv_content is final because the copy listener reads its current text when tapped.
        // commonUtils.copy receives the context cast to Activity, so this helper must be given an
        // Activity for the copy button to work.
        View view = View.inflate(context, R.layout.dialog_check_business, null);
        final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_business_copy = (TextView) view.findViewById(R.id.tv_business_copy);
        TextView tv_business_open = (TextView) view.findViewById(R.id.tv_business_open);
        TextView tv_business_filsh = (TextView) view.findViewById(R.id.tv_business_filsh);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // An AlertDialog installs its own layout the first time it is shown. The custom view is
        // therefore put into the window only after show(); setting it earlier would be replaced by
        // that layout.
        dialog.show();
        dialog.getWindow().setContentView(view);
        tv_content.setText(dailogContent);

        tv_business_copy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                commonUtils.copy((Activity) context, tv_content.getText().toString());
                dialog.dismiss();
            }
        });
        tv_business_open.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the fixed business login address with ACTION_VIEW through a chooser titled
                // with the select_browser string, so the user picks the browser, then dismisses.
                Uri content_url = Uri.parse("http://www.app-host.example/vbusiness/login");
                intent.setData(content_url);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_browser)));
                dialog.dismiss();
            }
        });

        tv_business_filsh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Calling show() on a dialog that is already showing only keeps it visible; no second
        // window is opened.
        dialog.show();
    }


    /***
     * @描述 自定义国际机票订票提示框
     */
    @SuppressLint("StringFormatMatches")
    public static void showinternationalDailog5(final Context context, String dailogContent) {
        // Reuses the phone-check layout as a plain notice: the call-service button is hidden and
        // the check button is relabeled in code and reduced to a dismiss.
        View view = View.inflate(context, R.layout.dialog_check_phone_number, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_check = view.findViewById(R.id.tv_check);
        TextView tv_call_service = view.findViewById(R.id.tv_call_service);
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(view);

        tv_content.setText(dailogContent);
        tv_call_service.setVisibility(View.GONE);
        // The button text is set in code, overriding the layout's own label.
        tv_check.setText("好的");
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /***
     * @描述 自定义国际机票订票提示框
     */
    @SuppressLint("StringFormatMatches")
    public static void showinternationalDailog1(final Context context, String dailogContent) {
        // Same as showinternationalDailog5, except the call-service button stays visible and is
        // wired to dial.
        View view = View.inflate(context, R.layout.dialog_check_phone_number, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
        TextView tv_call_service = (TextView) view.findViewById(R.id.tv_call_service);
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(view);

        tv_content.setText(dailogContent);
        tv_call_service.setVisibility(View.VISIBLE);
        tv_check.setText("好的");
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed service number through CommonMethod.callServicePhone without a
                // permission check and without dismissing, so the dialog stays open behind the
                // dialer.
                CommonMethod.callServicePhone(context, "13000000000");
            }
        });
        dialog.show();
    }


    /***
     * @描述 国际机票提示框
     */
    @SuppressLint("StringFormatMatches")
    public static void showinternationalDailog(final Context context, String dailogContent) {
        // Cancelable notice on the ticket prompt layout whose button only dismisses. Unlike
        // showTicketDailog, it sets no flags and starts nothing.
        Dialog dialog = new Dialog(context, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ticket_prompt);
        dialog.setCancelable(true);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_ticket_prompt = (TextView) dialog.findViewById(R.id.tv_ticket_prompt);
        tv_ticket_prompt.setText(dailogContent);
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /***
     * @描述 获得消费积分弹框，关闭后进入交易详情（支付宝支付）
     */
    public static void showPayReappearance(final Activity activity, String resultMsg, final String orderId, final String msg, final String type, final String payMoney, final String money, final String orderNo, final String orderTime, final String ebcType, final String isUpdownBus) {
        // Not cancelable; the close icon is the only exit. In order, it opens
        // TransactionDetailsActivity, finishes the current activity and dismisses.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_pay_reappearance);
        dialog.setCancelable(false);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        ImageView iv_pay_close = (ImageView) dialog.findViewById(R.id.iv_pay_close);
        // resultMsg is placed between a fixed prefix and a fixed suffix, so passing 20 shows the
        // congratulation line with 20 in the middle.
        tv_count.setText("恭喜您获得" + resultMsg + "消费积分");
        iv_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TransactionDetailsActivity.class);
                // The extras carry the arguments under their own names, plus a fixed payType
                // label. No other extras are added.
                intent.putExtra("orderId", orderId);
                intent.putExtra("msg", msg);
                intent.putExtra("payType", "支付宝支付");
                intent.putExtra("type", type);
                intent.putExtra("payMoney", payMoney);
                intent.putExtra("money", money);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderTime", orderTime);
                intent.putExtra("ebcType", ebcType);
                intent.putExtra("isUpdownBus", isUpdownBus);
                activity.startActivity(intent);
                // finish() after startActivity removes this screen from the back stack, so
                // pressing back on the details screen does not return here.
                activity.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public static void showPayReappearance1(final Activity activity, String resultMsg) {
        // Same reward notice, but the close icon only dismisses; nothing is opened or finished.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_pay_reappearance);
        dialog.setCancelable(false);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        ImageView iv_pay_close = (ImageView) dialog.findViewById(R.id.iv_pay_close);
        tv_count.setText("恭喜您获得" + resultMsg + "消费积分");
        iv_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public static void showPayReappearance2(final Activity activity, String resultMsg, final String orderId, final String type, final String payMoney, final String orderNo, final String orderTime, final String msg, final String ebcType, final String isUpdownBus) {//微信支付成功
        // Same flow as showPayReappearance, but with a different parameter order, no money extra
        // and the other fixed payType label. Callers must pass msg after orderTime here.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_pay_reappearance);
        dialog.setCancelable(false);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        ImageView iv_pay_close = (ImageView) dialog.findViewById(R.id.iv_pay_close);
        tv_count.setText("恭喜您获得" + resultMsg + "消费积分");
        iv_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TransactionDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", type);
                intent.putExtra("payMoney", payMoney);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderTime", orderTime);
                intent.putExtra("msg", msg);
                intent.putExtra("ebcType", ebcType);
                intent.putExtra("isUpdownBus", isUpdownBus);
                intent.putExtra("payType", "微信支付");
                activity.startActivity(intent);
                activity.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showPayReappearance3(final Activity activity, String resultMsg) {
        // Reward notice with the other unit suffix. Closing raises MainActivity.YN, starts
        // MainActivity and finishes the current activity. The other MainActivity flags keep their
        // previous values.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_pay_reappearance);
        dialog.setCancelable(false);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        ImageView iv_pay_close = (ImageView) dialog.findViewById(R.id.iv_pay_close);
        tv_count.setText("恭喜您获得" + resultMsg + "铜豆");
        iv_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.YN = true;
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showPayReappearance4(final Activity activity, String resultMsg, final String orderId) {
        // Closing opens RouteDetailActivity for orderId with type paySucess and finishes the
        // current activity before dismissing.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_pay_reappearance);
        dialog.setCancelable(false);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        ImageView iv_pay_close = (ImageView) dialog.findViewById(R.id.iv_pay_close);
        tv_count.setText("恭喜您获得" + resultMsg + "铜豆");
        iv_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RouteDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "paySucess");
                activity.startActivity(intent);
                activity.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /***
     * @描述 自定义航班查询失败结果提示框
     */
    public static void showDailogFail(final Activity activity, final backCheck mCheck, String failMsg) {
        // tv_fhdd finishes the activity. tv_gb runs mCheck.check() and dismisses, but only when
        // mCheck is non-null. Because the dialog is not cancelable, a null mCheck leaves tv_fhdd
        // as the only way out.
        final Dialog dialog = new Dialog(activity, R.style.dialog_background_tm);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.checkfailure);
        dialog.setCancelable(false);
        TextView tv_gb = (TextView) dialog.findViewById(R.id.tv_gb);
        TextView tv_fhdd = (TextView) dialog.findViewById(R.id.tv_fhdd);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        // When CommonMethod.judgmentString(failMsg) returns true the message view is hidden;
        // otherwise it shows failMsg.
        if (CommonMethod.judgmentString(failMsg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setText(failMsg);
        }
        tv_fhdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tv_gb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mCheck != null) {
                    mCheck.check();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /** 检查回调
     */
    public interface backCheck {
        /**
         * Called from the tv_gb button of showDailogFail, just before that dialog is dismissed.
         */
        void check();
    }

    /***
     * @描述 定位失败
     */

    public static void showLocationFail(final Activity activity) {
        // Not cancelable. Cancel only dismisses. The other button opens the system location source
        // settings and dismisses. No result is reported back, so callers must check the location
        // state again themselves.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_route_location);
        dialog.setCancelable(false);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSuccess = (TextView) dialog.findViewById(R.id.tv_success);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 分享弹框，share 为记录已显示的键
     */
    public static void showShare(final Activity activity, final String share, final selectIten mIten) {
        // 保存
        SharedPreferencesUtils.setParam(activity, share, "1");
        // The key named by share is set to 1 before showing, so it is recorded even if the user
        // closes the dialog at once. The close icon reports nothing. Tapping the background image
        // reports 1 to mIten, then dismisses.
        final Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_share);
        dialog.setCancelable(false);
        ImageView iv_share_close = (ImageView) dialog.findViewById(R.id.iv_share_close);
        ImageView iv_share_bg = (ImageView) dialog.findViewById(R.id.iv_share_bg);
        iv_share_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        iv_share_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /***
     * @描述 提示开启网络
     */

    public static void showLocationNetWork(final Activity activity) {
        // Same layout pattern as showLocationFail, but the action opens the top-level system
        // settings screen instead of the location settings.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_location_network);
        dialog.setCancelable(false);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSuccess = (TextView) dialog.findViewById(R.id.tv_success);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /***
     * @描述 已完成开具
     */

    public static void showHasCheckDialog(Context context) {
        // Plain AlertDialog around a static layout with no listeners. The AlertDialog's default
        // cancel behavior is the only way to close it.
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.item_has_check_dialog, null);
        build.setView(dialogView);
        build.create().show();
    }


    /***
     * @描述 已开具
     */

    public static void showCustomDialog(Context context, orderList order) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.item_dialog_has_check, null);
        ImageView iv_delete = dialogView.findViewById(R.id.iv_delete);
        TextView tv_yjsc_time = dialogView.findViewById(R.id.tv_yjsc_time);
        TextView tv_start = dialogView.findViewById(R.id.tv_start);
        TextView tv_end = dialogView.findViewById(R.id.tv_end);
        TextView tv_car_style = dialogView.findViewById(R.id.tv_car_style);
        TextView tv_product = dialogView.findViewById(R.id.tv_product);
        TextView tv_price = dialogView.findViewById(R.id.tv_price);
        TextView tv_count = dialogView.findViewById(R.id.tv_count);

        // CommonMethod.timeTurn must return at least 16 characters, or substring(5, 16) throws
        // StringIndexOutOfBoundsException. The 11 characters from index 5 through 15 follow the
        // fixed prefix.
        tv_yjsc_time.setText("预计上车时间：" + CommonMethod.timeTurn(order.getDepartTime()).substring(5, 16));
        tv_start.setText(order.getStartDepot());
        tv_end.setText(order.getEndDepot());
        tv_car_style.setText("车牌号：" + order.getCarNumber());
        tv_price.setText(order.getPrice());
        tv_count.setText("(" + order.getTicketCount() + "张票)");
        tv_product.setText("商品信息：" + order.getCompany());
        build.setView(dialogView);
        // build.show() creates and shows the dialog in one step and returns it, which is what
        // gives the close icon a dialog to dismiss.
        final Dialog dialog = build.show();
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /***
     * @描述 随心约寄件成功弹框
     */

    public static void showCustomSucessDialog(final Activity activity, JSONObject orderCommit) {
        View view = View.inflate(activity, R.layout.item_dialog, null);
        // The dialog is built from an already inflated view, so findViewById on the dialog
        // resolves that view's children once setContentView has run.
        Dialog dialog = new Dialog(activity, R.style.dialog_background_tm);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView tv_start = dialog.findViewById(R.id.tv_start);
        TextView tv_end = dialog.findViewById(R.id.tv_end);
        TextView tv_sc_time = dialog.findViewById(R.id.tv_sc_time);
        // getString throws JSONException for a missing key. The first missing field ends the
        // block, so later text views keep the layout's own text. The error is only printed.
        try {
            tv_start.setText(orderCommit.getString("startDepot"));
            tv_end.setText(orderCommit.getString("endDepot"));
            tv_sc_time.setText("预计上车时间：" + orderCommit.getString("departDate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 确定
         */
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        // tv_ok finishes the activity without dismissing. Since the dialog is not cancelable,
        // leaving the screen is the only exit.
        tv_ok.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        dialog.show();
    }


    public static PopupWindow freeRideTitlePop1(Context context, String[] newFlightCardTypes, View anchorView, int index, final selectIten mIten) {
        // Drop-down list of card types under anchorView, with the row at index highlighted by
        // FlightCardTypeAdapter. A tap reports the row position and closes. The window is stored
        // in the static field and also returned.
        View popView = View.inflate(context, R.layout.layout_flight, null);
        ListView listView = popView.findViewById(R.id.free_ride_pop_title);
        FlightCardTypeAdapter adapter = new FlightCardTypeAdapter(context, newFlightCardTypes, index);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Before API 23, a PopupWindow dismisses on an outside touch or the back key only when it
        // has a background drawable, so an empty BitmapDrawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Shown 10 pixels below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchorView, 0, 10);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A null mIten still lets the tap close the list.
                if (mIten != null) {
                    mIten.select(position);
                }
                popupWindow.dismiss();
            }

        });
        return popupWindow;
    }



    /***
     * @描述 首页安检筛选弹框
     */

    public static PopupWindow showPopFilter(final Activity activity, View view, final selectIten mIten) {
        // 加载视图
        View popView = View.inflate(activity, R.layout.item_filter_pop, null);
        // 创建PopupWindow
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Two fixed options under view: the all row reports 0 and the nearest row reports 1, each
        // then dismissing through the static field. Outside taps close it without reporting.
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置PopupWindow的背景为空，达到点击外部可取消弹框
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        //全部
        RelativeLayout sf_all = popView.findViewById(R.id.rl_sf_all);
        //离我最近
        RelativeLayout sf_near = popView.findViewById(R.id.rl_sf_near);
        sf_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(0);
                }
                popupWindow.dismiss();
            }
        });

        sf_near.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1);
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(popView);
        return popupWindow;

    }

    /***
     * @描述 缴费单位筛选
     */

    public static PopupWindow showLifePayUnitFilter(final Activity activity, String[] filterList, View mLayoutCityFilter, int index, final selectIten mIten) {
        // List filter under mLayoutCityFilter with the row at index highlighted. A tap on a
        // non-null item reports its position and closes. A null item only closes. With mIten null
        // the tap does nothing and the window stays open.
        View popView = View.inflate(activity, R.layout.item_near_pop_citylife, null);
        ListView listview = popView.findViewById(R.id.lv_sf_filter);
        final LifePayPopFilterAdapter adapter = new LifePayPopFilterAdapter(activity, index, filterList);
        listview.setAdapter(adapter);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置视图
        popupWindow.setContentView(popView);
        // Outside touches are not set to dismiss. The window is focusable and gets a background
        // below, so the back key still closes it.
        popupWindow.setOutsideTouchable(false);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 更新popupwindow的状态
        popupWindow.update();
        // 设置popupwindow以外的activity背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // setWindow with 1 keeps the host window fully opaque while the filter is open, and the
        // dismiss listener writes 1 again.
        PopupUtils.setWindow(activity, 1);
        // 设置popupwindow显示位置
        popupWindow.showAsDropDown(mLayoutCityFilter);
        //监听
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(activity, 1);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mIten != null) {
                    if (adapter.getItem(position) != null) {
                        mIten.select(position);
                        popupWindow.dismiss();
                    } else {
                        popupWindow.dismiss();
                    }
                }

            }
        });

        return popupWindow;

    }


    /***
     * @描述 附近商家筛选
     */

    public static PopupWindow showCityLifeNearbyFilter(final Activity activity, ArrayList<NearbyBusinessBean> nearbyBusinessBeans, View mLayoutCityFilter, int index, final selectIten mIten) {
        // Same flow as showLifePayUnitFilter, fed with NearbyBusinessBean rows through
        // CityLifePopFilterAdapter.
        View popView = View.inflate(activity, R.layout.item_near_pop_citylife, null);
        ListView listview = popView.findViewById(R.id.lv_sf_filter);
        final CityLifePopFilterAdapter adapter = new CityLifePopFilterAdapter(activity, index, nearbyBusinessBeans);
        listview.setAdapter(adapter);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置视图
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(false);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 更新popupwindow的状态
        popupWindow.update();
        // 设置popupwindow以外的activity背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        PopupUtils.setWindow(activity, 1);
        // 设置popupwindow显示位置
        popupWindow.showAsDropDown(mLayoutCityFilter);
        //监听
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(activity, 1);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //搜索筛选回调
                if (mIten != null) {
                    if (adapter.getItem(position) != null) {
                        mIten.select(position);
                        popupWindow.dismiss();
                    } else {
                        popupWindow.dismiss();
                    }
                }

            }
        });

        return popupWindow;

    }

    /***
     * @描述 吃喝玩乐类型筛选
     */

    public static PopupWindow showCityLifeTypeFilter(final Activity activity, final ArrayList<BusinessNewTypeBean> businessNewTypeBean, View mLayoutCityFilter, int index_child, int index_type, final selectIten1 mIten) {
        // Two-column filter. The left list holds the types, with index_type selected. The right
        // list holds that type's children, with index_child selected. index_type must be a valid
        // index, because get(index_type) runs before anything is shown.
        View popView = View.inflate(activity, R.layout.item_type_pop_citylife, null);
        ListView listview1 = popView.findViewById(R.id.lv_type_filter1);
        ListView listview2 = popView.findViewById(R.id.lv_type_filter);
        final PopCityLifeTypeFilterAdapter adapter = new PopCityLifeTypeFilterAdapter(activity, index_type, businessNewTypeBean);
        listview1.setAdapter(adapter);

        final PopCityLifeFilterAdapter adapter1 = new PopCityLifeFilterAdapter(activity, index_child, businessNewTypeBean.get(index_type).getChildren());
        listview2.setAdapter(adapter1);

        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置视图
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(false);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 更新popupwindow的状态
        popupWindow.update();
        // 设置popupwindow以外的activity背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        PopupUtils.setWindow(activity, 1);
        // 设置popupwindow显示位置
        popupWindow.showAsDropDown(mLayoutCityFilter);
        //监听
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(activity, 1);
            }
        });
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching type swaps the right list to that type's children and clears its
                // highlight with -1. The left adapter records the new type so that a later child
                // tap reports it. For example, tapping type 2 and then child 0 reports 0 together
                // with the type held by the left adapter.
                adapter1.setData(businessNewTypeBean.get(position).getChildren());
                adapter1.setItem(-1);
                adapter.setItem(position);
                adapter.notifyDataSetChanged();
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //回调
                if (mIten != null) {
                    if (adapter1.getItem(position) != null) {
                        // Reports the child position first, then the type held by the left
                        // adapter, matching selectIten1.select(childIndex, index).
                        mIten.select(position, adapter.getItem());
                        popupWindow.dismiss();
                    } else {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        return popupWindow;

    }


    /***
     * @描述 吃喝玩乐价格筛选
     */

    public static PopupWindow showCityLifePriceFilter(final Activity activity, String businessType, ArrayList<NearbyBusinessBean> priceList, View mLayoutCityFilter, int index_type, final selectIten mIten) {
        // When businessType is 2 the heading shows a people-count label and tv_repast_rj is
        // hidden. Any other value shows the price heading and that label.
        View popView = View.inflate(activity, R.layout.item_price_pop_citylife, null);
        GridView gridview = popView.findViewById(R.id.gv_sf_filter);
        TextView tv_repast_reset1 = popView.findViewById(R.id.tv_repast_reset1);
        TextView tv_repast_rj = popView.findViewById(R.id.tv_repast_rj);
        TextView tv_repast_price = popView.findViewById(R.id.tv_repast_price);
        TextView tv_repast_confirm1 = popView.findViewById(R.id.tv_repast_confirm1);
        if ("2".equals(businessType)) {
            tv_repast_price.setText("人数");
            tv_repast_rj.setVisibility(View.GONE);
        } else {
            tv_repast_price.setText("价格");
            tv_repast_rj.setVisibility(View.VISIBLE);
        }
        // The adapter starts with the entry at index_type highlighted.
        final PopCityLifePriceFilterAdapter adapter = new PopCityLifePriceFilterAdapter(activity, index_type, priceList);
        gridview.setAdapter(adapter);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置视图
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(false);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 更新popupwindow的状态
        popupWindow.update();
        // 设置popupwindow以外的activity背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        PopupUtils.setWindow(activity, 1);
        // 设置popupwindow显示位置
        popupWindow.showAsDropDown(mLayoutCityFilter);
        //监听
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(activity, 1);
            }
        });
        // Grid taps only move the highlight inside the adapter. Nothing is reported until confirm
        // or reset is tapped.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setItem(position);
                adapter.notifyDataSetChanged();
            }
        });
        tv_repast_reset1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置
                if (mIten != null) {
                    // -1 is the reset code, distinct from any grid position, and the window closes
                    // whether or not mIten is null.
                    mIten.select(-1);
                }
                popupWindow.dismiss();
            }
        });
        tv_repast_confirm1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调
                if (mIten != null) {
                    // Reports adapter.getItem(), which the grid taps update through setItem, so an
                    // untouched grid reports whatever the adapter was built with.
                    mIten.select(adapter.getItem());
                }
                popupWindow.dismiss();
            }
        });
        return popupWindow;

    }


    /***
     * @描述 自定义根据下单类型筛选
     */

    public static PopupWindow showOrderPopFilter(final Activity activity, String[] titles, View view, int index, final selectIten mIten) {
        // Grid of titles with index highlighted. A tap on an item for which
        // CommonMethod.judgmentString returns false reports its position and closes. Any other
        // item only closes. A null mIten leaves the window open.
        View popView = View.inflate(activity, R.layout.item_sf_pop_filter, null);
        GridView gridview = (GridView) popView.findViewById(R.id.gv_sf_filter);
        final PopFilterAdapter adapter = new PopFilterAdapter(activity, index, titles);
        gridview.setAdapter(adapter);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置PopupWindow的背景为空，达到点击外部可取消弹框
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //回调
                if (mIten != null) {
                    if (!CommonMethod.judgmentString(adapter.getItem(position))) {
                        mIten.select(position);
                        popupWindow.dismiss();
                    } else {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        return popupWindow;

    }

    /**
     * A list of choices (e.g. the number of passengers) under a title; a tap reports the chosen
     * position and closes the list.
     */
    public static void freeSelectNumber(Context context, String title, String[] items, final selectIten mIten) {
        // mIten is called without a null check, so it must not be null. which is the zero-based
        // index into items, e.g. 2 for the third entry. Back or an outside tap closes the list
        // without reporting.
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mIten.select(which);
                    }
                }).show();
    }

    /**
     * Non-focusable list popup anchored on mTextView_revise. A tap on an item for which
     * judgmentString returns false reports its position and closes. Other taps leave the popup
     * open.
     */
    public static PopupWindow selectNumberPop(final Activity activity, final String[] data, TextView mTextView_revise, final selectIten mIten) {
        View popView = View.inflate(activity, R.layout.select_number, null);
        ListView listview = popView.findViewById(R.id.lv_list);
        final selectNumberPopAdapter cateAdapter = new selectNumberPopAdapter(activity, data);
        listview.setAdapter(cateAdapter);
        // The fourth constructor argument, false, makes the window non-focusable, so it does not
        // take key focus from the activity.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The horizontal offset depends on the anchor's text length: exactly 3 characters shifts
        // it 30 pixels left, any other length 25. Both offsets lift it 20 pixels above the
        // anchor's bottom edge.
        if (3 == mTextView_revise.getText().toString().length()) {
            popupWindow.showAsDropDown(mTextView_revise, -30, -20);
        } else {
            popupWindow.showAsDropDown(mTextView_revise, -25, -20);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIten != null) {
                    if (!CommonMethod.judgmentString(cateAdapter.getItem(position))) {
                        mIten.select(position);
                        popupWindow.dismiss();
                    }
                }
            }
        });
        return popupWindow;
    }


    /**
     * Generic result callback whose index meaning each helper fixes. Examples: 1 and 2 for the
     * left and right buttons of the two-button dialogs, 3 for the close area of selectOkOrNo2, and
     * -1 for the price filter reset.
     */
    public interface selectIten {
        //下标
        void select(int index);
    }

    /**
     * Used by showCityLifeTypeFilter: childIndex is the tapped child row, index the type chosen in
     * the left list.
     */
    public interface selectIten1 {
        //下标
        void select(int childIndex, int index);
    }

    /**
     * 对话框背景透明度调整
     */
    public static void setWindow(Activity context, float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 makes it half transparent behind a
        // bottom sheet, and 1 restores full opacity. The value stays until set again, so each
        // helper here that lowers it writes 1 back in its dismiss listener.
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 单按钮弹框
     */
    public static void Toast_Untitled(final Activity context, String Content, String smb, final selectIten mIten) {
        // Single-button notice that cannot be cancelled. Content and smb go through Html.fromHtml,
        // so simple tags such as br or font are rendered rather than shown literally. The button
        // reports 1 and dismisses.
        View dialogView = View.inflate(context, R.layout.single_button_dialog,
                null);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tv_content.setText(Html.fromHtml(Content));
        tv_cancel.setText(Html.fromHtml(smb));
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        tv_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1);
                }
                dialog.dismiss();

            }

        });
    }

    /**
     * 双按钮选择弹框，屏蔽返回键
     */
    public static void selectOkOrNo_Untitled(Context context, String Content, String cancel_text, String confirm_text, final selectIten mIten) {
        // Two-button choice that back cannot close. tv_cancel reports 1 and tv_confirm reports 2,
        // each then dismissing even when mIten is null. Both labels and the content are rendered
        // from HTML.
        View dialogView = View.inflate(context, R.layout.free_ride_call_driver_dialog,
                null);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        tv_content.setText(Html.fromHtml(Content));
        tv_cancel.setText(Html.fromHtml(cancel_text));
        tv_confirm.setText(Html.fromHtml(confirm_text));
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        // Returning true for the first back event consumes it. Repeated events return false, but
        // setCancelable(false) below still stops them from cancelling, so back never closes this
        // dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int k, KeyEvent e) {
                if (k == KeyEvent.KEYCODE_BACK
                        && e.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        tv_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1);
                }
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2);
                }
                dialog.dismiss();
            }
        });
    }

    //司机客服
    public static void callPhone(final Context context, final String phone) {
        // Confirmation before dialing: tv_content shows the number, cancel only closes, and
        // confirm dials after a permission check.
        View dialogView = View.inflate(context, R.layout.call_phone,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_content.setText(phone);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // requestPermission returning 0 places the call through
                    // CommonMethod.callServicePhone and closes. Any other result, or an exception,
                    // keeps this dialog open and shows the settings guide from
                    // showPermissionApplicationDialog on top of it.
                    int requestPermission = LecPermissionCheckUtils.requestPermission(context, Manifest.permission.CALL_PHONE, 1, "");
                    if (requestPermission == 0) {
                        CommonMethod.callServicePhone(context, phone);
                        dialog.dismiss();
                    } else {
                        showPermissionApplicationDialog(context, "在权限-应用权限-开启电话权限，以正常使用拨打电话等功能");
                    }
                } catch (Exception e) {
                    showPermissionApplicationDialog(context, "在权限-应用权限-开启电话权限，以正常使用拨打电话等功能");
                }
            }
        });
    }

    //熔炼规则
    public static void smeltingPop(final Context context, String message) {
        // Cancelable message box whose button only dismisses.
        View dialogView = View.inflate(context, R.layout.smelting_pop,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        tv_message.setText(message);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @描述 规则说明弹框，标题由 type 决定
     */
    public static void flashRulePop(final Context context, String message, String type) {
        View dialogView = View.inflate(context, R.layout.flash_rule_pop,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        // Only types 0, 1 and 2 set a title. Any other value leaves the layout's default title
        // text.
        if ("0".equals(type)) {
            tv_title.setText("活动规则");
        } else if ("1".equals(type)) {
            tv_title.setText("充值说明");
        } else if ("2".equals(type)) {
            tv_title.setText("温馨提示");
        }
        tv_message.setText(message);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //市场总监
    public static void totalScocre(final Context context, String totalScore, String peopleList) {
        // No control is wired, so the dialog closes only through back or an outside tap.
        View dialogView = View.inflate(context, R.layout.market_manager_pop,
                null);
        TextView tv_total_score = (TextView) dialogView.findViewById(R.id.tv_total_score);
        TextView tv_people = (TextView) dialogView.findViewById(R.id.tv_people);
        tv_total_score.setText(totalScore);
        tv_people.setText(peopleList);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //推荐奖励规则
    public static void recommendedAwardRules(final Context context, String message, String type) {
        View dialogView = View.inflate(context, R.layout.market_manager_rule_pop,
                null);
        TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        // Only types 1 and 2 set a title; other values keep the layout's default. Like
        // totalScocre, it has no wired button and closes only by back or an outside tap.
        if ("1".equals(type)) {
            tv_title.setText("矿石推荐奖励规则");

        } else if ("2".equals(type)) {
            tv_title.setText("通证推荐奖励规则");

        }
        tv_message.setText(message);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void promptEndorseHint(final Context context, String message) {
        // Cannot be closed by an outside tap, only by back or the button. The button opens
        // InternationalOrderListActivity and finishes the context after casting it to
        // FirstInternationalTicketListActivity, so the context must be that activity.
        View dialogView = View.inflate(context, R.layout.prompt_select_passager,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_content.setText(message);
        // setTextSize(16) is in scaled pixels, while the 10-pixel side padding is in raw pixels.
        // Both apply only to this variant of the shared layout.
        tv_content.setTextSize(16);
        tv_content.setPadding(10, 0, 10, 0);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InternationalOrderListActivity.class);
                context.startActivity(intent);
                ((FirstInternationalTicketListActivity) context).finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Plain cancelable notice on the same layout as promptEndorseHint; the button only dismisses.
     */
    public static void promptSelectPassager(final Context context, String message) {
        View dialogView = View.inflate(context, R.layout.prompt_select_passager,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_content.setText(message);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The button finishes the activity and does not call dismiss. Back or an outside tap closes
     * only the dialog.
     */
    public static void promptMessage(final Activity context, String message) {
        View dialogView = View.inflate(context, R.layout.prompt_select_passager,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_content.setText(message);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    /**
     * Returns the shown dialog without wiring any control, so the caller owns dismissing it.
     * Outside taps are ignored, but back cancels it.
     */
    public static Dialog promptPayMessage(final Activity context) {
        View dialogView = View.inflate(context, R.layout.prompt_pay_passager,
                null);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    //恭喜获得消费积分
    public static void getCopperBeans(final Context context, String copperCount) {
        // However it closes, by the icon, back or an outside tap, the dismiss listener sets
        // czResultMsg and defaultCopperCount in SaveData to empty strings.
        View dialogView = View.inflate(context, R.layout.get_copper_beans,
                null);
        TextView tv_cooper_beans = (TextView) dialogView.findViewById(R.id.tv_copper_beans);
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        tv_cooper_beans.setText("恭喜您获得" + copperCount + "消费积分");
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SaveData.putString(context, "czResultMsg", "");
                SaveData.putString(context, "defaultCopperCount", "");
            }
        });
    }


    //抢票下单
    public static void GrabOrderDetail(final Context context, final selectIten mIten) {
        // Cancel reports 1 and confirm reports 2, each then closing. Back and outside taps close
        // it without reporting.
        View dialogView = View.inflate(context, R.layout.grab_order_detail,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1);
                }
                dialog.dismiss();
            }
        });
        //立即购票
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as GrabOrderDetail, except cancel only closes and reports nothing; only confirm reports
     * 2.
     */
    public static void GrabOrderDetail1(final Context context, final selectIten mIten) {
        View dialogView = View.inflate(context, R.layout.grab_order_detail1,
                null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //立即购票
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * The 12306 account choices: log out (reports 1) or log in with another account (reports 2).
     */
    public static void showDialog(final Activity activity, final selectIten mIten) {
        // mIten is used without a null check, so it must not be null. Each button dismisses before
        // calling it.
        final Dialog dialog = new Dialog(activity, R.style.dialog_two);
        View dialogView = View.inflate(activity, R.layout.dialog_three, null);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_one = (TextView) dialogView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) dialogView.findViewById(R.id.tv_two);
        tv_content.setText("12306账号");
        tv_one.setText("退出登录");
        tv_two.setText("切换账号");
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_anim);
        dialog.setContentView(dialogView);
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mIten.select(1);
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mIten.select(2);
            }
        });
        dialog.show();
    }

    //绑定提示
    public static void selectOkOrNo1(final Context context, final selectIten mIten) {
        // The texts come from string resources. Both buttons act only when mIten is non-null, so
        // with null neither button closes the dialog and only back can.
        final Dialog dialog = new Dialog(context, R.style.dialog_two);
        View dialogView = View.inflate(context, R.layout.dialog_three, null);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_one = (TextView) dialogView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) dialogView.findViewById(R.id.tv_two);
        tv_content.setText(context.getResources().getString(R.string.binding));
        tv_one.setText(context.getResources().getString(R.string.no_thanks));
        tv_two.setText(context.getResources().getString(R.string.id_card_appeal));
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_anim);
        dialog.setContentView(dialogView);

        tv_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mIten != null) {
                    mIten.select(1);
                    dialog.dismiss();
                }
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    /**
     * 自定义选择弹窗（带关闭按钮）
     */
    public static void selectOkOrNo2(Context context, String title, String content, String cancel_text, String confirm_text, final selectIten mIten) {
        // Codes: tv_one reports 1, tv_two 2, and the close area ll_layout_finsh 3. Each dismisses
        // even when mIten is null. Back cancels without reporting.
        final Dialog dialog = new Dialog(context, R.style.dialog_two);
        View dialogView = View.inflate(context, R.layout.dialog_two, null);
        LinearLayout ll_layout_finsh = (LinearLayout) dialogView.findViewById(R.id.ll_layout_finsh);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_one = (TextView) dialogView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) dialogView.findViewById(R.id.tv_two);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_one.setText(cancel_text);
        tv_two.setText(confirm_text);
        // The close area is forced visible here. selectOkOrNo below uses the same layout without
        // touching it, so there it keeps the layout's default visibility.
        ll_layout_finsh.setVisibility(View.VISIBLE);
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_anim);
        dialog.setContentView(dialogView);

        tv_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mIten != null) {
                    mIten.select(1);
                }
                dialog.dismiss();
            }
        });

        //关闭
        ll_layout_finsh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(3);
                }
                dialog.dismiss();
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 自定义选择弹窗
     */
    public static void selectOkOrNo(Context context, String title, String content, String cancel_text, String confirm_text, final selectIten mIten) {
        // Same as selectOkOrNo2 without the close area: tv_one reports 1 and tv_two 2, each then
        // dismissing.
        final Dialog dialog = new Dialog(context, R.style.dialog_two);
        View dialogView = View.inflate(context, R.layout.dialog_two, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_one = (TextView) dialogView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) dialogView.findViewById(R.id.tv_two);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_one.setText(cancel_text);
        tv_two.setText(confirm_text);
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_anim);
        dialog.setContentView(dialogView);

        tv_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mIten != null) {
                    mIten.select(1);
                }
                dialog.dismiss();
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public static void showMemberLimit(final Activity activity, String promptToUpgrade) {
        // Non-cancelable notice. The first button dismisses. The upgrade button posts a level-list
        // request through the activity, which must be a BaseActivity because of the cast.
        Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_discount_notice);
        dialog.setCancelable(false);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_success = (TextView) dialog.findViewById(R.id.tv_success);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText(promptToUpgrade);
        tv_cancel.setText("知道了");
        tv_success.setText("升级会员");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a success callback is supplied to BaseActivity.post, with false as its
                // second argument, so a failed request leaves the dialog as it was.
                RequestParams params = new RequestParams("http://www.app-host.example/chainapi/api/chain/level/v1/queryLevelList");
                //请求
                ((BaseActivity) activity).post(params, false, new Net_Base.SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!"000000".endsWith(result)) {
                            // The response goes through CommonMethod.analysisJSON1 and then
                            // GsonUtil.parse into LevelListBean. If either step yields nothing,
                            // the tap has no visible effect and the dialog stays open.
                            String data = CommonMethod.analysisJSON1(result);
                            if (!TextUtils.isEmpty(data)) {
                                new GsonUtil();
                                LevelListBean levelListBean = GsonUtil.parse(data, LevelListBean.class);
                                if (levelListBean != null) {
                                    Intent intent = new Intent(activity, BuyGiftBagActivity.class);
                                    // The whole level list goes to BuyGiftBagActivity with
                                    // position 0. The dialog is dismissed only on this path.
                                    intent.putExtra("levellistData", levelListBean.getLevellist());
                                    intent.putExtra("position", "0");
                                    activity.startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                });
            }
        });

        dialog.show();

    }

    //支付方式选择回调
    public interface selectGrabTicketItem {
        /**
         * Callback of selectPayPopupWindow. index is 1 for the balance row, 2 for layout_wx, 3 for
         * layout_zfb and 4 for the general card row. The views are passed so the caller can
         * rewrite amounts and visibility in the open sheet.
         */
        void select(int index, TextView tv_ye_money, TextView tv_copper_beans, TextView tv_money, RelativeLayout layout_general_card_payment);
    }

    public static PopupWindow showDeleteDialog(final Context context, int index, View view, final selectIten mIten) {
        // context must be an Activity. The host is dimmed to alpha 0.6 before showing and restored
        // to 1 on dismiss. Tapping anywhere on the popup reports 0 and closes; outside taps close
        // without reporting.
        Activity a = (Activity) context;
        setWindow(a, 0.6f);
        View popView = View.inflate(context, R.layout.item_show_delete_dialog, null);
        final PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        // measure(0, 0) passes two UNSPECIFIED specs, so the measured size is the content's
        // natural size, available before the popup is laid out.
        popView.measure(0, 0);
        int height = popView.getMeasuredHeight();
        int width = popView.getMeasuredWidth();
        //返回view距窗口的X,Y的值
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the popup on view: x is the view's left plus half its width minus half the popup
        // width. Example: left 100, width 200 and popup width 80 give 100 + 100 - 40 = 160. y is
        // worked out the same way from the view's top and height.
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                (location[0] + (view.getWidth() / 2)) - ((width) / 2),
                (location[1] + (view.getHeight() / 2)) - ((height) / 2)
        );
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(0);
                }
                mPopWindow.dismiss();
            }
        });

        mPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow((Activity) context, 1);
            }
        });

        return mPopWindow;
    }

    //选择支付方式
    @SuppressLint("InflateParams")
    public static PopupWindow selectPayPopupWindow(final Double balance, final GrapOrderDetail grapOrderDetail, final boolean useCopper, final Activity context, final selectGrabTicketItem mIten, final String silverCount, final String SilverRate,
                                                   final String copperCount, final String CopperRate) {
        // Bottom payment sheet for a ticket order. Every amount string must parse as a BigDecimal,
        // or the constructor throws NumberFormatException before anything is shown. The balance
        // row starts checked, and the callback hears only of later taps.
        View contentView = LayoutInflater.from(context).inflate(R.layout.train_item_pay, null);
        final View line = contentView.findViewById(R.id.views_top_general_card_payment);
        final TextView tv_money = contentView.findViewById(R.id.tv_money);
        final TextView tv_ye_money = contentView.findViewById(R.id.tv_ye_money);
        final TextView tv_copper_beans = contentView.findViewById(R.id.tv_copper_beans);
        final RelativeLayout layout = contentView.findViewById(R.id.layout_yver);
        final RelativeLayout layout1 = contentView.findViewById(R.id.layout_wx);
        final RelativeLayout layout2 = contentView.findViewById(R.id.layout_zfb);
        final RelativeLayout layout_general_card_payment = contentView.findViewById(R.id.layout_general_card_payment);
        final ImageView iv_question = contentView.findViewById(R.id.iv_general_card_payment_pay_question);
        // A balance at or below zero, or below the order amount, hides the general card row and
        // its divider and shows the recharge link tv_ye_money. Otherwise the link is hidden and
        // the card row and copper label follow useCopper. Example: balance 30 with order 50 takes
        // the first path; balance 80 with useCopper false shows neither row.
        if (balance <= 0) {
            layout_general_card_payment.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_ye_money.setVisibility(View.VISIBLE);
            tv_copper_beans.setVisibility(View.GONE);
        } else {
            // getOrderMoney must parse as a double whenever the balance is positive.
            if (balance < Double.parseDouble(grapOrderDetail.getOrderMoney())) {
                layout_general_card_payment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                tv_ye_money.setVisibility(View.VISIBLE);
                tv_copper_beans.setVisibility(View.GONE);
            } else {
                layout_general_card_payment.setVisibility(View.VISIBLE);
                tv_ye_money.setVisibility(View.GONE);
                tv_copper_beans.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                if (useCopper) {
                    layout_general_card_payment.setVisibility(View.VISIBLE);
                    tv_copper_beans.setVisibility(View.VISIBLE);
                } else {
                    layout_general_card_payment.setVisibility(View.GONE);
                    tv_copper_beans.setVisibility(View.GONE);
                }
            }
        }

        BigDecimal bigDecimal_silverCount = new BigDecimal(silverCount);
        BigDecimal bigDecimal_copperCount = new BigDecimal(copperCount);
        BigDecimal bigDecimal_orderMoney = new BigDecimal(grapOrderDetail.getOrderMoney());
        BigDecimal bigDecimal_copperRate = new BigDecimal(CopperRate);
        BigDecimal bigDecimal_silverRate = new BigDecimal(SilverRate);
        // silverMoney is the order amount times SilverRate, cut to one decimal with ROUND_DOWN,
        // and money is the remainder. Example: order 100 at rate 0.15 gives 15.0 and 85.0.
        BigDecimal silverMoney = bigDecimal_orderMoney.multiply(bigDecimal_silverRate).setScale(1, BigDecimal.ROUND_DOWN);
        BigDecimal money = bigDecimal_orderMoney.subtract(silverMoney);
        tv_money.setText("¥" + grapOrderDetail.getOrderMoney());
        // The copper label shows the smaller of copperCount and the order amount times CopperRate.
        // Example: order 100, rate 0.1 and count 5 give 5 < 10, so it shows -5.0. With count 12 it
        // shows -10.0, the product cut to one decimal. A negative count leaves the layout's text.
        if (bigDecimal_copperCount.doubleValue() >= 0) {
            if (bigDecimal_copperCount.doubleValue() >= bigDecimal_orderMoney.multiply(bigDecimal_copperRate).doubleValue()) {
                tv_copper_beans.setText("-" + bigDecimal_orderMoney.multiply(bigDecimal_copperRate).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + "铜豆");
            } else {
                tv_copper_beans.setText("-" + bigDecimal_copperCount.doubleValue() + "铜豆");
            }
        }
        final CheckBox cb_ye_checked = (CheckBox) contentView.findViewById(R.id.cb_ye_checked);
        final CheckBox cb_wx_checked = (CheckBox) contentView.findViewById(R.id.cb_wx_checked);
        final CheckBox cb_zfb_checked = (CheckBox) contentView.findViewById(R.id.cb_zfb_checked);
        final CheckBox cb_general_card_payment_checked = (CheckBox) contentView.findViewById(R.id.cb_general_card_payment_checked);
        // Balance is the preselected method. The callback is not called for it until the row is
        // tapped.
        cb_ye_checked.setChecked(true);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable dw1 = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw1);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // Dims the host to alpha 0.5 for the sheet; the dismiss listener below writes 1 back.
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1);
            }
        });

        // Opens ERechargeActivity and closes the sheet. The sheet keeps the balance it was built
        // with, so a new balance shows only after the helper is called again.
        tv_ye_money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }
        });

        // Each method row reports its code with the shared views, then checks its own box and
        // clears the other three. With mIten null a tap changes nothing. The balance row also
        // forces the copper label visible, even if the constructor hid it.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1, tv_ye_money, tv_copper_beans, tv_money, layout_general_card_payment);
                    cb_ye_checked.setChecked(true);
                    cb_wx_checked.setChecked(false);
                    cb_zfb_checked.setChecked(false);
                    cb_general_card_payment_checked.setChecked(false);
                    tv_copper_beans.setVisibility(View.VISIBLE);
                }
            }
        });

        // The two external methods hide the general card row, its divider and the copper label. A
        // later balance tap brings back only the label; the card row stays hidden.
        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2, tv_ye_money, tv_copper_beans, tv_money, layout_general_card_payment);
                    cb_ye_checked.setChecked(false);
                    cb_wx_checked.setChecked(true);
                    cb_zfb_checked.setChecked(false);
                    cb_general_card_payment_checked.setChecked(false);
                    layout_general_card_payment.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tv_copper_beans.setVisibility(View.GONE);
                }
            }
        });

        layout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(3, tv_ye_money, tv_copper_beans, tv_money, layout_general_card_payment);
                    cb_ye_checked.setChecked(false);
                    cb_wx_checked.setChecked(false);
                    cb_zfb_checked.setChecked(true);
                    cb_general_card_payment_checked.setChecked(false);
                    layout_general_card_payment.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tv_copper_beans.setVisibility(View.GONE);
                }
            }
        });

        // The general card row reports 4, checks only its own box and shows the copper label.
        layout_general_card_payment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(4, tv_ye_money, tv_copper_beans, tv_money, layout_general_card_payment);
                    cb_ye_checked.setChecked(false);
                    cb_wx_checked.setChecked(false);
                    cb_zfb_checked.setChecked(false);
                    cb_general_card_payment_checked.setChecked(true);
                    tv_copper_beans.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens EDetailsfProblemActivity with the kdl_question title and fixed product-type and
        // question-key extras, leaving the sheet open.
        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kdlIntent = new Intent(context, EDetailsfProblemActivity.class);
                kdlIntent.putExtra("title", context.getString(R.string.kdl_question));
                kdlIntent.putExtra("productType", "000000");
                kdlIntent.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                context.startActivity(kdlIntent);
            }
        });

        return popupWindow;
    }

    //选择支付方式
    @SuppressLint("InflateParams")
    public static PopupWindow showPayPopupWindow(String copperBreanCount, String copperPrice, String silverCount, String silverPrice, String coupon_id, RouteDetailBean routeDetailBean, final Activity context, final double blance, final selectItem mIten) {
        // Bottom payment sheet for a route order. The selectItem codes are 0 for balance, 1 for
        // layout_wx, 2 for layout_zfb and 4 for the silver row. Like selectPayPopupWindow, it
        // preselects balance, dims the host to 0.5 and restores 1 on dismiss.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pay, null);
        TextView tv_silver = (TextView) contentView.findViewById(R.id.tv_silver_price);
        final TextView tv_silver_query = (TextView) contentView.findViewById(R.id.tv_silver_query);
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        final TextView tv_ye_money = (TextView) contentView.findViewById(R.id.tv_ye_money);
        RelativeLayout layout_yver = (RelativeLayout) contentView.findViewById(R.id.layout_yver);
        final RelativeLayout layout_silver = (RelativeLayout) contentView.findViewById(R.id.rl_silver_pay);
        RelativeLayout layout_wx = (RelativeLayout) contentView.findViewById(R.id.layout_wx);
        RelativeLayout layout_zfb = (RelativeLayout) contentView.findViewById(R.id.layout_zfb);
        final CheckBox cb_ye_checked = (CheckBox) contentView.findViewById(R.id.cb_ye_checked);
        final CheckBox cb_wx_checked = (CheckBox) contentView.findViewById(R.id.cb_wx_checked);
        final CheckBox cb_zfb_checked = (CheckBox) contentView.findViewById(R.id.cb_zfb_checked);
        final CheckBox cb_silver_checked = (CheckBox) contentView.findViewById(R.id.cb_silver_pay_checked);

        // The amount label starts at the full order amount; only a tap on the silver row lowers
        // it.
        tv_money.setText("¥" + routeDetailBean.getOrderMoeny());
        cb_ye_checked.setChecked(true);
        // The silver row appears only when the balance covers getOrderMoeny. Then, if
        // copperBreanCount is above zero, tv_silver shows the copper part when the count covers
        // the order times copperPrice, and is blank otherwise. getOrderMoeny must parse as a
        // double whenever the balance is positive.
        if (blance <= 0) {
            tv_ye_money.setVisibility(View.VISIBLE);
            layout_silver.setVisibility(View.GONE);
        } else {
            if (blance < Double.parseDouble(routeDetailBean.getOrderMoeny())) {
                tv_ye_money.setVisibility(View.VISIBLE);
                layout_silver.setVisibility(View.GONE);
            } else {
                BigDecimal bigDecimal_copperCount = new BigDecimal(copperBreanCount);
                BigDecimal bigDecimal_orderMoney = new BigDecimal(String.valueOf(routeDetailBean.getOrderMoeny()));
                BigDecimal bigDecimal_copperRate = new BigDecimal(copperPrice);
                if (bigDecimal_copperCount.doubleValue() > 0) {
                    if (bigDecimal_copperCount.doubleValue() >= bigDecimal_orderMoney.multiply(bigDecimal_copperRate).doubleValue()) {
                        // commonUtils.settingSilverCountAndCopperCountNew formats a pair of
                        // amounts: here the product cut to one decimal, and 0.0 for the other.
                        // Example: order 40, copperPrice 0.1 and count 9 give 4.0.
                        tv_silver.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigDecimal_orderMoney.multiply(bigDecimal_copperRate).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), "0.0"));
                    } else {
                        tv_silver.setText("");
                    }
                }
                tv_ye_money.setVisibility(View.GONE);
                layout_silver.setVisibility(View.VISIBLE);
            }
        }
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable dw1 = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw1);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1);
            }
        });

        tv_ye_money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }
        });

        // Recomputes the silver row as the constructor does, with two differences: a zero count is
        // accepted, and a short count shows the count itself rather than a blank. A negative count
        // hides the label. It then resets tv_ye_money to the no_ye text and reports 0.
        layout_yver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    tv_money.setText("¥" + routeDetailBean.getOrderMoeny());
                    if (blance <= 0) {
                        layout_silver.setVisibility(View.GONE);
                        tv_silver.setVisibility(View.GONE);
                    } else {
                        if (blance < Double.parseDouble(routeDetailBean.getOrderMoeny())) {
                            layout_silver.setVisibility(View.GONE);
                        } else {
                            layout_silver.setVisibility(View.VISIBLE);
                            //余额
                            BigDecimal bigDecimal_copperCount = new BigDecimal(copperBreanCount);
                            BigDecimal bigDecimal_orderMoney = new BigDecimal(String.valueOf(routeDetailBean.getOrderMoeny()));
                            BigDecimal bigDecimal_copperRate = new BigDecimal(copperPrice);
                            if (bigDecimal_copperCount.doubleValue() >= 0) {
                                if (bigDecimal_copperCount.doubleValue() >= bigDecimal_orderMoney.multiply(bigDecimal_copperRate).doubleValue()) {
                                    tv_silver.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigDecimal_orderMoney.multiply(bigDecimal_copperRate).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), "0.0"));
                                } else {
                                    tv_silver.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigDecimal_copperCount.doubleValue()), "0.0"));
                                }
                                tv_silver.setVisibility(View.VISIBLE);
                            } else {
                                tv_silver.setVisibility(View.GONE);
                            }
                        }
                    }
                    tv_ye_money.setText(context.getString(R.string.no_ye));
                    mIten.select(0, tv_ye_money);
                    cb_ye_checked.setChecked(true);
                    cb_silver_checked.setChecked(false);
                    cb_wx_checked.setChecked(false);
                    cb_zfb_checked.setChecked(false);

                }
            }
        });

        // Recomputes the charge with silver deducted. An order at or below zero shows ¥0. With
        // both counts non-negative, the silver need is the order times silverPrice. Enough silver
        // charges the order minus that need; otherwise the order minus the whole silver count.
        // Example: order 50 and silverPrice 0.2 give need 10.0, so silverCount 12 charges 40.0 and
        // silverCount 4 charges 46.0.
        layout_silver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    BigDecimal bigDecimal_silverCount = new BigDecimal(silverCount);
                    BigDecimal bigDecimal_copperCount = new BigDecimal(copperBreanCount);
                    BigDecimal bigDecimal_orderMoney = new BigDecimal(String.valueOf(routeDetailBean.getOrderMoeny()));
                    BigDecimal bigDecimal_copperRate = new BigDecimal(copperPrice);
                    BigDecimal bigDecimal_SilverRate = new BigDecimal(silverPrice);

                    BigDecimal silverMoney = bigDecimal_orderMoney.multiply(bigDecimal_SilverRate).setScale(1, BigDecimal.ROUND_DOWN);
                    BigDecimal money = bigDecimal_orderMoney.subtract(silverMoney);

                    if (bigDecimal_orderMoney.doubleValue() <= 0) {
                        tv_money.setText("¥0");
                        tv_silver.setText("");
                    } else {
                        if (bigDecimal_silverCount.doubleValue() >= 0 && bigDecimal_copperCount.doubleValue() >= 0) {
                            if (bigDecimal_silverCount.doubleValue() >= bigDecimal_orderMoney.multiply(bigDecimal_SilverRate).doubleValue()) {//银豆足够
                                // Copper only changes the label. It shows the need, the order
                                // times copperPrice, when the count exceeds it, and otherwise the
                                // count itself.
                                if (bigDecimal_copperCount.doubleValue() > bigDecimal_orderMoney.multiply(bigDecimal_copperRate).doubleValue()) {//铜豆足够
                                    tv_money.setText("¥" + money.doubleValue());
                                    tv_silver.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigDecimal_orderMoney.multiply(bigDecimal_SilverRate).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(bigDecimal_orderMoney.multiply(bigDecimal_copperRate).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                                } else {
                                    tv_money.setText("¥" + money.doubleValue());
                                    tv_silver.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigDecimal_orderMoney.multiply(bigDecimal_SilverRate).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(bigDecimal_copperCount.doubleValue())));
                                }
                            } else {
                                if (bigDecimal_copperCount.doubleValue() > bigDecimal_orderMoney.multiply(bigDecimal_copperRate).doubleValue()) {//铜豆足够
                                    tv_money.setText("¥" + (bigDecimal_orderMoney.subtract(bigDecimal_silverCount)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                                    tv_silver.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigDecimal_silverCount.doubleValue()), String.valueOf(bigDecimal_orderMoney.multiply(bigDecimal_copperRate).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                                } else {
                                    tv_money.setText("¥" + (bigDecimal_orderMoney.subtract(bigDecimal_silverCount)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                                    tv_silver.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigDecimal_silverCount.doubleValue()), String.valueOf(bigDecimal_copperCount.doubleValue())));
                                }
                            }
                        }
                    }
                    // Reports 4 whichever case set the amounts, including the zero-order case and
                    // a negative count, where the labels keep their previous text.
                    mIten.select(4, tv_ye_money);
                    cb_ye_checked.setChecked(false);
                    cb_silver_checked.setChecked(true);
                    cb_wx_checked.setChecked(false);
                    cb_zfb_checked.setChecked(false);
                    tv_silver.setVisibility(View.VISIBLE);
                }
            }
        });
        // Restores the full amount, hides the silver row and label, reports 1 and checks only this
        // box. layout_zfb below does the same with code 2.
        layout_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    tv_money.setText("¥" + routeDetailBean.getOrderMoeny());
                    layout_silver.setVisibility(View.GONE);
                    tv_silver.setVisibility(View.GONE);
                    mIten.select(1, tv_ye_money);
                    cb_ye_checked.setChecked(false);
                    cb_silver_checked.setChecked(false);
                    cb_wx_checked.setChecked(true);
                    cb_zfb_checked.setChecked(false);

                }
            }
        });

        layout_zfb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    tv_money.setText("¥" + routeDetailBean.getOrderMoeny());
                    layout_silver.setVisibility(View.GONE);
                    tv_silver.setVisibility(View.GONE);
                    mIten.select(2, tv_ye_money);
                    cb_ye_checked.setChecked(false);
                    cb_silver_checked.setChecked(false);
                    cb_wx_checked.setChecked(false);
                    cb_zfb_checked.setChecked(true);
                }
            }
        });
        return popupWindow;
    }

    //选择支付方式（青年礼包）
    @SuppressLint("InflateParams")
    public static PopupWindow showPayBuyGiftPopupWindow(final Activity context, RelativeLayout layout_place, final selectItem mIten) {
        // Two-option sheet on BackgroundDarkPopupWindow. layout_wx reports 1 and layout_zfb 2,
        // each with null as the TextView. The sheet is returned but not stored in a static field,
        // so the caller must keep the reference to dismiss it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_buy_gift_pay, null);
        RelativeLayout layout_wx = contentView.findViewById(R.id.layout_wx);
        RelativeLayout layout_zfb = contentView.findViewById(R.id.layout_zfb);
        final CheckBox cb_wx_checked = contentView.findViewById(R.id.cb_wx_checked);
        final CheckBox cb_zfb_checked = contentView.findViewById(R.id.cb_zfb_checked);
        BackgroundDarkPopupWindow bdp = new BackgroundDarkPopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
// PopupWindow参数设置
        bdp.setOutsideTouchable(true);
        bdp.setFocusable(true);
        bdp.update();
        contentView.measure(0, 0);
// 设置背景颜色变暗且，响应pop弹出和关闭事件
        bdp.setBackgroundDrawable(new ColorDrawable());
// 设置背景暗的颜色
        bdp.setDarkStyle(-1);
        bdp.setDarkColor(Color.parseColor("#8c000000"));
// 设置背景暗的区域，此方法需在setDarkColor方法之后调用
        bdp.resetDarkPosition();
        bdp.setAnimationStyle(R.style.popwin_anim_style1);
        // Called after setDarkColor and resetDarkPosition, in the order the comment above
        // requires, and before showAtLocation.
        bdp.darkAbove(layout_place);
        // With Gravity.BOTTOM the y offset counts up from the screen bottom. Using layout_place's
        // height, e.g. 150 pixels, puts the sheet's bottom edge 150 pixels up, just above that
        // layout.
        bdp.showAtLocation(contentView, Gravity.BOTTOM, 0, layout_place.getHeight());
        bdp.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Writes alpha 1 on dismiss even though this helper never lowers it, which also
                // undoes any dimming a caller applied.
                PopupUtils.setWindow(context, 1);
            }
        });
        layout_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1, null);
                    cb_wx_checked.setChecked(true);
                    cb_zfb_checked.setChecked(false);
                }
            }
        });

        layout_zfb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(2, null);
                    cb_wx_checked.setChecked(false);
                    cb_zfb_checked.setChecked(true);
                }
            }
        });
        return bdp;
    }

    //选择支付方式（领取矿石）
    @SuppressLint("InflateParams")
    public static PopupWindow showPayMineralPopupWindow(final Activity context, RelativeLayout layout_place, final selectItem mIten) {
        // Single-option variant: the layout_ks row reports 1 with a null view and checks its box.
        // It is placed and dimmed the same way as showPayBuyGiftPopupWindow.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_mineral_pay, null);
        RelativeLayout layout_ks = contentView.findViewById(R.id.layout_ks);
        final CheckBox cb_ks_checked = contentView.findViewById(R.id.cb_ks_checked);
        BackgroundDarkPopupWindow bdp = new BackgroundDarkPopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
// PopupWindow参数设置
        bdp.setOutsideTouchable(true);
        bdp.setFocusable(true);
        bdp.update();
        contentView.measure(0, 0);
// 设置背景颜色变暗且，响应pop弹出和关闭事件
        bdp.setBackgroundDrawable(new ColorDrawable());
// 设置背景暗的颜色
        bdp.setDarkStyle(-1);
        bdp.setDarkColor(Color.parseColor("#8c000000"));
// 设置背景暗的区域，此方法需在setDarkColor方法之后调用
        bdp.resetDarkPosition();
        bdp.setAnimationStyle(R.style.popwin_anim_style1);
        bdp.darkAbove(layout_place);
        bdp.showAtLocation(contentView, Gravity.BOTTOM, 0, layout_place.getHeight());
        bdp.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1);
            }
        });
        layout_ks.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIten != null) {
                    mIten.select(1, null);
                    cb_ks_checked.setChecked(true);
                }
            }
        });
        return bdp;
    }


    //支付方式选择回调
    public interface selectItem {
        /**
         * Payment callback for showPayPopupWindow and the two dark sheets. tv_ye_money is the
         * sheet's recharge link, or null from the dark sheets.
         */
        void select(int index, TextView tv_ye_money);
    }

    //退票
    @SuppressLint("InflateParams")
    public static void refundePopupWindow(BaseAdapter adapter, final Activity context) {
        // Bottom sheet around a caller-built adapter. It wires no item clicks, so the adapter's
        // own views handle input. Nothing is returned; callers reach the window through the static
        // popupWindow field to dismiss it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_refunde, null);
        ListView listView = contentView.findViewById(R.id.lv_refunde);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable dw1 = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw1);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1);
            }
        });
    }

    @SuppressLint("InflateParams")
    public static PopupWindow showCountMoneyDetail(final Activity activity, RelativeLayout place, GrapOrderDetail grapOrderDetail) {
        // Price breakdown shown above place, with a package line and a per-ticket line. Totals are
        // highlighted in colour after the equals sign. The window is stored in popupWindow1 and
        // returned.
        View view = LayoutInflater.from(activity).inflate(R.layout.pay_money_detail, null);
        TextView packageMoeny = view.findViewById(R.id.tv_package_money);
        TextView ticketMoneny = view.findViewById(R.id.tv_ticket_money);
        // Money strings must be numeric, and the guest list must be non-null. BigDecimal.divide
        // without a MathContext throws ArithmeticException when the quotient does not terminate
        // (for example 100 / 3), so the per-ticket price is rounded to two decimals, and it is 0
        // when there are no guests.
        BigDecimal totalMoney = new BigDecimal(grapOrderDetail.getOrderMoney());
        BigDecimal bigdecimal_packageMoney = new BigDecimal(grapOrderDetail.getPackageMoney());
        BigDecimal invokeCount = new BigDecimal(String.valueOf(grapOrderDetail.getGuestList().size()));

        double singleTicket = invokeCount.signum() == 0 ? 0.0 : (totalMoney.subtract(bigdecimal_packageMoney).divide(invokeCount, 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
        if (!TextUtils.isEmpty(grapOrderDetail.getPackageNum())) {
            packageNum = new BigDecimal(grapOrderDetail.getPackageNum());
            // Package line: price per package times guest count equals the package money. Example:
            // package money 60, package count 3 and 3 guests give 20.0, so the text reads ¥20.0*3
            // = 60. getPackageNum must parse as a number.
            String singleText = "¥" + bigdecimal_packageMoney.divide(packageNum).doubleValue() + "*" + (grapOrderDetail.getGuestList().size()) + " = " + bigdecimal_packageMoney;
            int a = singleText.indexOf("=");
            SpannableString spannableString = new SpannableString(singleText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.kq_ff9600));
            // The span starts one character after the first equals sign and runs to the end, so
            // only the total, with its leading space, takes the highlight colour.
            spannableString.setSpan(colorSpan, a + 1, singleText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            packageMoeny.setText(spannableString);
        } else {
            // Without a package count, the line reads ¥0.0 times the guest count, equal to 0.
            String singleText = "¥" + 0.0 + "*" + (grapOrderDetail.getGuestList().size()) + " = " + 0;
            int a = singleText.indexOf("=");
            SpannableString spannableString = new SpannableString(singleText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.kq_ff9600));
            spannableString.setSpan(colorSpan, a + 1, singleText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            packageMoeny.setText(spannableString);
        }
        // Ticket line: per-ticket price times guests equals the order minus packages. Example:
        // order 300, package 60 and 3 guests give 80.00, so it reads ¥80.0*3= 240.0, with no space
        // before the equals sign, unlike the package line.
        String text = "¥" + singleTicket + "*" + (grapOrderDetail.getGuestList().size()) + "= " + (totalMoney.subtract(bigdecimal_packageMoney).doubleValue());
        int a = text.indexOf("=");
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.kq_ff9600));
        spannableString.setSpan(colorSpan, a + 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ticketMoneny.setText(spannableString);

        popupWindow1 = new BackgroundDarkPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.update();
        // Measured with UNSPECIFIED specs so the popup's natural width and height are known for
        // the placement below.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        // 设置背景颜色变暗且，响应pop弹出和关闭事件
        ColorDrawable d = new ColorDrawable();
        popupWindow1.setBackgroundDrawable(d);
        // 设置背景暗的颜色
        popupWindow1.setDarkStyle(-1);
        popupWindow1.setDarkColor(Color.parseColor("#8c000000"));
        // 设置背景暗的区域，此方法需在setDarkColor方法之后调用
        popupWindow1.resetDarkPosition();
        popupWindow1.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow1.darkAbove(place);

        int[] location = new int[2];
        //返回view距窗口的X,Y的值
        place.getLocationOnScreen(location);
        // Centered horizontally on place. y is place's top minus the popup height, so the popup's
        // bottom edge meets place's top. Example: place top 1500 and popup height 400 give y 1100.
        popupWindow1.showAtLocation(place, Gravity.NO_GRAVITY,
                (location[0] + (place.getWidth() / 2)) - ((width) / 2),
                (location[1] + (0 / 2)) - ((height))
        );
        return popupWindow1;
    }

    //里程查看明细
    public static PopupWindow showMileageDetail(final Activity activity, RelativeLayout place, TextView img, String city, String mileage) {
        // Shows the city and mileage joined by a literal x, e.g. a city name and 1200 become the
        // name followed by x1200. On dismiss, img gets the up-arrow drawable back at its right
        // side.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mileage_detail, null);
        TextView airName = view.findViewById(R.id.tv_air_name);

        airName.setText(city + "x" + mileage);
        popupWindow1 = new BackgroundDarkPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.update();
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        // 设置背景颜色变暗且，响应pop弹出和关闭事件
        ColorDrawable d = new ColorDrawable();
        popupWindow1.setBackgroundDrawable(d);
        // 设置背景暗的颜色
        popupWindow1.setDarkStyle(-1);
        popupWindow1.setDarkColor(Color.parseColor("#8c000000"));
        // 设置背景暗的区域，此方法需在setDarkColor方法之后调用
        popupWindow1.resetDarkPosition();
        popupWindow1.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow1.darkAbove(place);
        // Lifted by place's height from the screen bottom, so the sheet sits directly above place.
        popupWindow1.showAtLocation(view, Gravity.BOTTOM, 0, place.getHeight());
        popupWindow1.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_order_arrow_up);
                // setCompoundDrawables uses the drawable's own bounds, which start empty. They are
                // set to the minimum size first; without this the arrow would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                img.setCompoundDrawables(null, null, drawable, null);
            }
        });
        return popupWindow1;
    }

    /***
     * @描述 起点安心里面的价格
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showStartArrangeMoneyDetail(String silver_fee, String cu_fee, int payType, final Activity activity, RelativeLayout place, TextView img, String serviceFee, String number, String unitPrice) {
        // Service price breakdown shown above place. The serviceFee line is multiplied by number,
        // and the guarantee line has a fixed amount times number. The coupon line subtracts
        // unitPrice. On dismiss, img gets the up arrow back.
        View view = LayoutInflater.from(activity).inflate(R.layout.start_arrange_pay_money_detail, null);
        RelativeLayout rl_silver = view.findViewById(R.id.rl_silver);
        RelativeLayout rl_cuprice = view.findViewById(R.id.rl_cuprice);
        TextView airName = view.findViewById(R.id.tv_air_name);
        TextView guarantee = view.findViewById(R.id.tv_guarantee);
        TextView coupon = view.findViewById(R.id.tv_coupon);
        TextView tv_service_price = view.findViewById(R.id.tv_service_price);
        TextView tv_silver = view.findViewById(R.id.tv_silver);
        TextView tv_cuprice = view.findViewById(R.id.tv_cuprice);
        airName.setText("¥ " + serviceFee + "×" + number);
        guarantee.setText("¥ 20万元×" + number);
        coupon.setText("- ¥ " + unitPrice);
        // The service price line is fixed to zero regardless of the arguments.
        tv_service_price.setText("¥ " + "0");
        // payType 4 shows the silver and copper rows, each only when its fee parses above zero.
        // payType 0 always hides silver and shows copper only above zero. Any other value hides
        // both. Example: payType 4 with silver_fee 0 and cu_fee 1.5 shows only the copper row with
        // 1.5.
        if (payType == 4) {
            if (Double.parseDouble(silver_fee) > 0) {
                rl_silver.setVisibility(View.VISIBLE);
                tv_silver.setVisibility(View.VISIBLE);
                tv_silver.setText(silver_fee);
            } else {
                rl_silver.setVisibility(View.GONE);
                tv_silver.setVisibility(View.GONE);
            }

            if (Double.parseDouble(cu_fee) > 0) {
                tv_cuprice.setVisibility(View.VISIBLE);
                rl_cuprice.setVisibility(View.VISIBLE);
                tv_cuprice.setText(cu_fee);
            } else {
                rl_cuprice.setVisibility(View.GONE);
                tv_cuprice.setVisibility(View.GONE);
            }
        } else if (payType == 0) {
            rl_silver.setVisibility(View.GONE);
            tv_silver.setVisibility(View.GONE);
            if (Double.parseDouble(cu_fee) > 0) {
                rl_cuprice.setVisibility(View.VISIBLE);
                tv_cuprice.setVisibility(View.VISIBLE);
                tv_cuprice.setText(cu_fee);
            } else {
                rl_cuprice.setVisibility(View.GONE);
                tv_cuprice.setVisibility(View.GONE);
            }
        } else {
            rl_cuprice.setVisibility(View.GONE);
            rl_silver.setVisibility(View.GONE);
            tv_silver.setVisibility(View.GONE);
            tv_cuprice.setVisibility(View.GONE);
        }
        // Fees are parsed only on the branches that read them, so a payType other than 4 or 0
        // accepts any fee strings. The window is stored in popupWindow1 and returned.
        popupWindow1 = new BackgroundDarkPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.update();
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        // 设置背景颜色变暗且，响应pop弹出和关闭事件
        ColorDrawable d = new ColorDrawable();
        popupWindow1.setBackgroundDrawable(d);
        // 设置背景暗的颜色
        popupWindow1.setDarkStyle(-1);
        popupWindow1.setDarkColor(Color.parseColor("#8c000000"));
        // 设置背景暗的区域，此方法需在setDarkColor方法之后调用
        popupWindow1.resetDarkPosition();
        popupWindow1.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow1.darkAbove(place);
        popupWindow1.showAtLocation(view, Gravity.BOTTOM, 0, place.getHeight());
        popupWindow1.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_order_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                img.setCompoundDrawables(null, null, drawable, null);
            }
        });
        return popupWindow1;
    }

    /**
     * Identical to showStartArrangeMoneyDetail except for its layout and the service fee line,
     * which omits the number multiplier.
     */
    public static PopupWindow showStartArrangeMoneyDetail1(String silver_fee, String cu_fee, int payType, final Activity activity, RelativeLayout place, TextView img, String serviceFee, String number, String unitPrice) {
        View view = LayoutInflater.from(activity).inflate(R.layout.start_arrange_pay_money_detail1, null);
        RelativeLayout rl_silver = view.findViewById(R.id.rl_silver);
        RelativeLayout rl_cuprice = view.findViewById(R.id.rl_cuprice);
        TextView tv_silver = view.findViewById(R.id.tv_silver);
        TextView tv_cuprice = view.findViewById(R.id.tv_cuprice);
        TextView airName = view.findViewById(R.id.tv_air_name);
        TextView guarantee = view.findViewById(R.id.tv_guarantee);
        TextView coupon = view.findViewById(R.id.tv_coupon);
        TextView tv_service_price = view.findViewById(R.id.tv_service_price);
        airName.setText("¥ " + serviceFee);
        guarantee.setText("¥ 20万元×" + number);
        coupon.setText("- ¥ " + unitPrice);
        tv_service_price.setText("¥ " + "0");
        if (payType == 4) {
            if (Double.parseDouble(silver_fee) > 0) {
                rl_silver.setVisibility(View.VISIBLE);
                tv_silver.setVisibility(View.VISIBLE);
                tv_silver.setText(silver_fee);
            } else {
                rl_silver.setVisibility(View.GONE);
                tv_silver.setVisibility(View.GONE);
            }

            if (Double.parseDouble(cu_fee) > 0) {
                tv_cuprice.setVisibility(View.VISIBLE);
                rl_cuprice.setVisibility(View.VISIBLE);
                tv_cuprice.setText(cu_fee);
            } else {
                rl_cuprice.setVisibility(View.GONE);
                tv_cuprice.setVisibility(View.GONE);
            }
        } else if (payType == 0) {
            rl_silver.setVisibility(View.GONE);
            tv_silver.setVisibility(View.GONE);
            if (Double.parseDouble(cu_fee) > 0) {
                rl_cuprice.setVisibility(View.VISIBLE);
                tv_cuprice.setVisibility(View.VISIBLE);
                tv_cuprice.setText(cu_fee);
            } else {
                rl_cuprice.setVisibility(View.GONE);
                tv_cuprice.setVisibility(View.GONE);
            }

        } else {
            rl_cuprice.setVisibility(View.GONE);
            rl_silver.setVisibility(View.GONE);
            tv_silver.setVisibility(View.GONE);
            tv_cuprice.setVisibility(View.GONE);
        }
        popupWindow1 = new BackgroundDarkPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.update();
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        // 设置背景颜色变暗且，响应pop弹出和关闭事件
        ColorDrawable d = new ColorDrawable();
        popupWindow1.setBackgroundDrawable(d);
        // 设置背景暗的颜色
        popupWindow1.setDarkStyle(-1);
        popupWindow1.setDarkColor(Color.parseColor("#8c000000"));
        // 设置背景暗的区域，此方法需在setDarkColor方法之后调用
        popupWindow1.resetDarkPosition();
        popupWindow1.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow1.darkAbove(place);
        popupWindow1.showAtLocation(view, Gravity.BOTTOM, 0, place.getHeight());
        popupWindow1.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_order_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                img.setCompoundDrawables(null, null, drawable, null);
            }
        });

        return popupWindow1;
    }

    /***
     * @描述 引导开启手机权限dialog
     */
    @SuppressLint("InflateParams")
    public static void showPermissionApplicationDialog(final Context context, String str) {
        // Guide to the app's permission settings. str is the explanation text. Cancel only closes,
        // and confirm opens the application details screen and closes.
        View view = View.inflate(context, R.layout.permission_application_dialog, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(str);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tv_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int sdkVersion = android.os.Build.VERSION.SDK_INT;
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and
                // starting an activity from a non-Activity context without it throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and newer open the application details screen for the package name
                // literal. API 8 and older use the older InstalledAppDetails activity. The two
                // conditions cover every version, so one branch always runs.
                if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", "com.obnevel.app", null));
                } else if (sdkVersion <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", "com.obnevel.app");
                }
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /***
     * @描述 青年礼包订单明细
     */
    public static void popBuyGift(final Activity context, RelativeLayout layout_place, String lowestLevel, String Level, int quantity) {
        // Order detail sheet. tv_level_name shows lowestLevel followed directly by Level with no
        // separator. tv_detail shows Level, an asterisk and quantity, e.g. A and 2 give A * 2.
        // Nothing is returned or stored, so the sheet closes only by an outside tap or back.
        View contentView = View.inflate(context, R.layout.pop_buy_gift_order_detail, null);
        TextView tv_level_name = contentView.findViewById(R.id.tv_level_name);
        TextView tv_detail = contentView.findViewById(R.id.tv_detail);
        tv_level_name.setText(lowestLevel + Level);
        tv_detail.setText(Level + " * " + String.valueOf(quantity));
        BackgroundDarkPopupWindow bdp = new BackgroundDarkPopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
// PopupWindow参数设置
        bdp.setOutsideTouchable(true);
        bdp.setFocusable(true);
        bdp.update();
        contentView.measure(0, 0);
// 设置背景颜色变暗且，响应pop弹出和关闭事件
        bdp.setBackgroundDrawable(new ColorDrawable());
// 设置背景暗的颜色
        bdp.setDarkStyle(-1);
        bdp.setDarkColor(Color.parseColor("#8c000000"));
// 设置背景暗的区域，此方法需在setDarkColor方法之后调用
        bdp.resetDarkPosition();
        bdp.setAnimationStyle(R.style.popwin_anim_style1);
        bdp.darkAbove(layout_place);
        // Lifted by layout_place's height from the screen bottom, so the sheet sits just above
        // that layout while the area above stays darkened.
        bdp.showAtLocation(contentView, Gravity.BOTTOM, 0, layout_place.getHeight());
        bdp.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1);
            }
        });
    }

}
