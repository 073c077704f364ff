/*
 * Home screen fragment for the ticketing app: it lays out the service entry buttons, a banner
 * gallery and a horizontal strip of discount tiles, then fills them from a server configuration
 * call. onActivityCreated fixes the order: views are bound first, location tracking starts,
 * bundled banners and discount images are shown as placeholders, and then queryAppHomeList and
 * queryHomeCoupon run. Configuration entries are routed by type code into banners, discount tiles,
 * a main-page mask, launch-page settings and share-image settings; the last two are only written
 * to shared preferences for other screens to read. The coupon query chooses between a coupon
 * popup, an activity dialog or a departure reminder that can open live vehicle positioning for the
 * order. Shared state runs through fields such as prePosition, item, count_yh and the sorted bean
 * lists, which the handler, gallery listeners and click handlers all read.
 */
package com.garvemex.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.MainActivity;
import com.garvemex.app.adapter.GalleryAdapter;
import com.garvemex.app.charterebus.activity.TourismCharterebusActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EMyNewsActivity;
import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.activity.MainTicketActivity;
import com.garvemex.app.common.activity.MainTicketActivity1;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.air.ticket.activity.AirTicketMainActivity;
import com.garvemex.app.common.air.ticket.bean.OrderListItemBean;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.infoListBean;
import com.garvemex.app.common.bean.lineData;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.bean.queryAppHomeListBean;
import com.garvemex.app.common.bean.typeListBean;
import com.garvemex.app.common.characteristicline.activity.CharacteristicLineActivity;
import com.garvemex.app.common.depotInfo;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.common.freeride.activity.FreerideMainActivity;
import com.garvemex.app.common.taxi.activity.IWantCarActivity;
import com.garvemex.app.common.train.activity.ETrainTicketActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.GalleryView;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AppUtil;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Fragment that also handles clicks for every entry button and for items in the banner gallery.
 */
public class ETicketFragmentNew extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View                    view;
    /**
     * Set to true in onDestroy and Resume toggled in onResume/onPause, so other code can tell
     * whether the fragment is still alive or in the foreground.
     */
    private Boolean                 Destroy               = false;
    private Boolean                 Resume                = true;
    private HorizontalScrollView    hs_myscrollview;
    private ImageView mt_tab_image_right;
    /**
     * Created lazily the first time the coupon query succeeds with code 0, then reused on later
     * pushes.
     */
    private CouponPopupWindow       couponPopup;
    /**
     * Built in initView so it exists before queryHomeCoupon can ask it to show.
     */
    private CouponDialog            couponDialog;

    private RelativeLayout          tv_qhcp;
    private RelativeLayout          tv_wymp;
    private TextView                tv_czc;// 约顺风车
    private TextView                tv_bc;

    /**
     * Discount tile data, sorted by the order value; indexes match the tiles built in Discount, so
     * the tile click handler can look up its entry by position.
     */
    private ArrayList<infoListBean> mInfoListBeans_yh;
    /**
     * Banner data, sorted the same way; onItemClick maps gallery positions back into this list.
     */
    private ArrayList<infoListBean> mInfoListBeans_gg;

    /**
     * Static, so one value is shared by every instance of this fragment and lives as long as the
     * class does.
     */
    public static SearchStationBean startStationBean      = null;
    /**
     * Filled by the location callback in init; all stay null until the first fix arrives, so the
     * plane URL in the handler omits gps until then.
     */
    private String                  cityCode, gps, curCity, lon, lat;
    /**
     * count_yh is the number of server discount tiles; it stays 0 while the two bundled tiles are
     * shown, which the scroll step and tile click logic both test for.
     */
    private int                     count                 = 0, count_yh = 0;
    private LinearLayout            dotLayout;
    private List<Object>            list;
    /**
     * Full image URLs for the banner gallery; replaced by a new list each time setAdsList runs.
     */
    private List<Object>            pathList              = new ArrayList<Object>();
    private TextView                tv_dzbs;
    private TextView                tv_cdz;
    private ViewPager mViewpager;
    private GalleryView             galleryView;
    private GalleryAdapter          galleryAdapter;
    /**
     * Index of the banner dot currently enabled; the selection listener turns it off before
     * lighting the new one, and the handler compares it against count - 1 to wrap to the first
     * page.
     */
    private int                     prePosition;
    private RelativeLayout          tv_feijipiao;
    /**
     * Values of push_stats in the coupon response; only 2, 3 and 4 lead to any UI, and 1 falls
     * through the switch with no action.
     */
    private static final int        PUSH_STATUS_001       = 1;
    private static final int        PUSH_STATUS_002       = 2;// 优惠券弹框
    private static final int        PUSH_STATUS_003       = 3;// 活动弹框
    private static final int        PUSH_STATUS_004       = 4;// 行程发车提醒
    CustomPressDialog               customProgressDialog;
    /**
     * Main-thread handler: message 3 advances the pager and shifts the discount strip, message 9
     * opens the plane ticket web page and message 10 sends the user to login, each first closing
     * the progress dialog when one is present.
     */
    @SuppressLint("HandlerLeak")
    Handler                         handler               = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:// 轮播
                    // Wraps around: when the dot index is on the last page (count - 1) the pager
                    // goes back to page 0, otherwise it moves one page forward.
                    if (prePosition == count - 1) {
                        mViewpager.setCurrentItem(0);
                    } else {
                        mViewpager.setCurrentItem(prePosition + 1);
                    }
                    // The discount strip is stepped on the same tick as the pager, so both rotate
                    // together.
                    removeScrollview();
                    break;
                case 9:// 打开机票页面
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                    Intent intent_h5 = new Intent(getActivity(), PlaneTicketActivity.class);
                    intent_h5.putExtra("title", getString(R.string.app_plane));
                    // When CommonMethod.judgmentString(gps) is true the plain plane URL is used;
                    // otherwise the longitude,latitude pair from the location callback is appended
                    // as the gps parameter.
                    if (CommonMethod.judgmentString(gps)) {
                        intent_h5.putExtra("URL", "http://www.app-host.example/html5/index.html#/tab/plane?type=Android");
                    } else {
                        intent_h5.putExtra("URL", ("http://www.app-host.example/html5/index.html#/tab/plane?type=Android&gps=" + gps));
                    }
                    startActivity(intent_h5);
                    break;
                case 10:// 去登录
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                    CommonMethod.toLogin(getActivity());
                    break;
            }
        }
    };
    /**
     * Index of the discount tile the strip will scroll to next; advanced and wrapped by
     * removeScrollview.
     */
    int item = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the view field because initView and Discount look up
        // children from it after onCreateView returns.
        view = inflater.inflate(R.layout.eticketfragment_new0711, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: it creates couponDialog and binds galleryView and dotLayout,
        // which the later calls use.
        initView();
        init();// 定位
        initFlowViewPager();// 轮播
        // Passing null makes Discount show the two bundled tiles until the configuration response
        // replaces them.
        Discount(null);// 默认优惠图
        queryAppHomeList();// 获取配置信息
        queryHomeCoupon();// 查询有没有优惠券
    }

    @Override
    protected void initView() {
        mt_tab_image_right = (ImageView) view.findViewById(R.id.mt_tab_image_right);// 消息中心
        hs_myscrollview = (HorizontalScrollView) view.findViewById(R.id.hs_myscrollview);// 优惠活动横滚
        dotLayout = (LinearLayout) view.findViewById(R.id.dot_layout);// 轮播点
        // Clears any dots left in the layout so setAdsList starts with an empty dot row.
        dotLayout.removeAllViews();
        tv_bc = (TextView) view.findViewById(R.id.tv_bc);
        tv_wymp = (RelativeLayout) view.findViewById(R.id.tv_wymp);
        // Created here but not read by any code in this file.
        mylineDatas = new ArrayList<lineData>();
        /** 预约火车票 **/
        tv_qhcp = (RelativeLayout) view.findViewById(R.id.tv_qhcp);
        /** 约顺风车 **/
        tv_czc = (TextView) view.findViewById(R.id.tv_czc);
        tv_dzbs = (TextView) view.findViewById(R.id.tv_dzbs);
        tv_cdz = (TextView) view.findViewById(R.id.tv_cdz);// 旅游包车
        tv_feijipiao = (RelativeLayout) view.findViewById(R.id.tv_feijipiao);// 飞机票
        /** 轮播图片 **/
        galleryView = (GalleryView) view.findViewById(R.id.home_gallery);// 广告轮播
        tv_bc.setOnClickListener(this);
        tv_qhcp.setOnClickListener(this);
        tv_wymp.setOnClickListener(this);
        tv_czc.setOnClickListener(this);
        tv_dzbs.setOnClickListener(this);
        tv_cdz.setOnClickListener(this);
        tv_feijipiao.setOnClickListener(this);
        mt_tab_image_right.setOnClickListener(this);
        // The dialog inflates its layout from getActivity(), so it can only be built once the
        // fragment is attached, which onActivityCreated guarantees.
        couponDialog = new CouponDialog(getActivity());
    }

    private void initFlowViewPager() {
        list = new ArrayList<Object>();
        list.add(R.drawable.ecz_xinzhuceyoujiangbanner);
        list.add(R.drawable.ecz_xintuijianpengyoubanner);
        list.add(R.drawable.ecz_xinzhuceyoujiangbanner);
        list.add(R.drawable.ecz_xintuijianpengyoubanner);

        // Starts the gallery on bundled drawable ids (TYPE_RESOUCE); onHiddenChanged relies on
        // these being plain ids to decide whether server banners are still missing.
        galleryAdapter = new GalleryAdapter(list, ((BaseActivity) getActivity()), GalleryAdapter.Type.TYPE_RESOUCE);
        galleryView.setAdapter(galleryAdapter);
        // The same list entries repeat, so the gallery shows four slides even though only two
        // drawables are used.
        galleryView.setSelection(0);
        galleryView.setOnItemClickListener(this);
    }

    private void init() {
        // 定位
        new GetAddressInfo(getActivity(), new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation amapLocation) {// 位置回调
                // gps is written as "longitude,latitude", longitude first, which is the order the
                // plane page URL receives it in.
                gps = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                lon = String.valueOf(amapLocation.getLongitude());
                lat = String.valueOf(amapLocation.getLatitude());
                // Keeps the first four digits of the area code and pads with "00", so an adcode of
                // 440305 becomes a cityCode of 440300; the adcode must have at least four
                // characters.
                cityCode = amapLocation.getAdCode().substring(0, 4) + "00";
                curCity = amapLocation.getCity();
            }
        });
    }

    /**
     * 移动视窗
     */
    private void removeScrollview() {
        // Each call scrolls to the tile at index item and then advances item, so repeated calls
        // walk through the strip one tile at a time.
        if (hs_myscrollview != null) {
            int status = 0;
            // With no server tiles the two bundled tiles are assumed, so the step is half the
            // strip width; for example a 900 px strip gives a 450 px step.
            if (count_yh == 0) {
                status = hs_myscrollview.getWidth() / 2;
            } else {
                // With server tiles each step is an equal share of the width: a 900 px strip with
                // 3 tiles steps 300 px, scrolling to 0, 300, 600 and then back to 0.
                status = hs_myscrollview.getWidth() / count_yh;// 平均分
            }
            // Horizontal offset is step times the current index; the vertical argument is the
            // view's current Y position.
            hs_myscrollview.scrollTo((status * item), (int) hs_myscrollview.getY());
            // Wraps item back to 0 after the last tile: after 1 when using the two bundled tiles,
            // after count_yh - 1 otherwise.
            if (count_yh == 0) {
                if (item == 1) {
                    item = 0;
                } else {
                    item = ++item;
                }
            } else {
                if (item == (count_yh - 1)) {
                    item = 0;
                } else {
                    item = ++item;
                }
            }
        }
    }

    /**
     * 获取配置信息
     */
    private void queryAppHomeList() {
        // One request fetches all five configuration types listed as the trailing arguments; the
        // response is then dispatched per type code below.
        Net_Currency.queryAppHomeList(context, new Net_Currency.SuccessCallback1() {
            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    queryAppHomeListBean mHomeListBean = GsonUtil.parse(result1, queryAppHomeListBean.class);
                    if (mHomeListBean != null) {
                        // Entries are processed only when CommonMethod.judgmentString rejects the
                        // pay code field; otherwise the whole list is ignored.
                        if (!CommonMethod.judgmentString(mHomeListBean.getPayCode())) {
                            for (int i = 0; i < mHomeListBean.getmListBeans().size(); i++) {
                                // Each entry goes to exactly one handler by its type code; entries
                                // with any other code are skipped.
                                if ("000001".equals(mHomeListBean.getmListBeans().get(i).getTypeCode())) {
                                    Advertisement(mHomeListBean.getmListBeans().get(i));// 广告轮播图
                                } else if ("000004".equals(mHomeListBean.getmListBeans().get(i).getTypeCode())) {
                                    Discount(mHomeListBean.getmListBeans().get(i));// 优惠轮播图
                                } else if ("200002".equals(mHomeListBean.getmListBeans().get(i).getTypeCode())) {
                                    dialogMain(mHomeListBean.getmListBeans().get(i));// 主页弹窗广告
                                } else if ("200001".equals(mHomeListBean.getmListBeans().get(i).getTypeCode())) {
                                    StartPage(mHomeListBean.getmListBeans().get(i));// 启动页
                                } else if ("300001".equals(mHomeListBean.getmListBeans().get(i).getTypeCode())) {
                                    ShareBonus(mHomeListBean.getmListBeans().get(i));// 分享红包
                                }
                            }
                        }
                    }
                }
            }

        }, "000001", "000004", "200002", "200001", "300001");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refresh only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            if (galleryAdapter != null) {
                if (galleryAdapter.getDataList() != null && galleryAdapter.getDataList().size() > 0) {
                    // The first gallery item is either a drawable id or a full URL; String.valueOf
                    // turns an id into digits, which never contain the host prefix.
                    String currPath = String.valueOf(galleryAdapter.getDataList().get(0));// 已是网络图片则不刷新
                    // Re-requests configuration only while the bundled banners are still showing,
                    // so a failed first load gets another chance without reloading server banners
                    // each time.
                    if (!currPath.contains("http://www.app-host.example/")) {
                        queryAppHomeList();
                    }
                }
            }
        }
    }

    /* 启动页 */
    private void StartPage(typeListBean mBean) {
        // Only the first info entry is used; an empty list or one missing the image or page URL
        // clears all three stored values so no stale launch page remains.
        if (mBean.getmInfoListBeans().size() > 0) {
            String pageImg = mBean.getmInfoListBeans().get(0).getImgUrl();
            String pageH5 = mBean.getmInfoListBeans().get(0).getPageUrl();
            String pageTitle = mBean.getmInfoListBeans().get(0).getInfoName();
            // Both image and page URL are checked together; the title is stored with them but not
            // checked.
            if (!CommonMethod.judgmentString(pageImg, pageH5)) {
                SharedPreferencesUtils.setParam(context, "pageImg", pageImg);// h5启动页图片
                SharedPreferencesUtils.setParam(context, "pageH5", pageH5);// h5启动页链接
                SharedPreferencesUtils.setParam(context, "pageTitle", pageTitle);// h5启动页标题
            } else {
                SharedPreferencesUtils.setParam(context, "pageImg", "");// h5启动页图片
                SharedPreferencesUtils.setParam(context, "pageH5", "");// h5启动页链接
                SharedPreferencesUtils.setParam(context, "pageTitle", "");// h5启动页标题
            }
        } else {
            SharedPreferencesUtils.setParam(context, "pageImg", "");// h5启动页图片
            SharedPreferencesUtils.setParam(context, "pageH5", "");// h5启动页链接
            SharedPreferencesUtils.setParam(context, "pageTitle", "");// h5启动页标题
        }
    }

    /* 主页弹窗广告 */
    private void dialogMain(typeListBean mBean) {
        // The host activity must be MainActivity, since getActivity() is cast to it; only the
        // first entry's image, link and name are handed to its mask.
        if (mBean.getmInfoListBeans().size() > 0) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.letMaskShow(mBean.getmInfoListBeans().get(0).getImgUrl(), mBean.getmInfoListBeans().get(0).getPageUrl(), mBean.getmInfoListBeans().get(0).getInfoName());
        }
    }

    /**
     * 广告轮播处理
     *
     * @param mTypeListBean 配置接口实体
     */
    private void Advertisement(typeListBean mTypeListBean) {
        // The new list is sorted in place, so mInfoListBeans_gg ends up referring to the
        // configuration bean's own list rather than a copy.
        ArrayList<infoListBean> mInfoListBeans = mTypeListBean.getmInfoListBeans();
        // Clearing empties whatever list the previous response stored before the field is pointed
        // at the new one.
        if (mInfoListBeans_gg != null) {
            mInfoListBeans_gg.clear();
        }
        if (mInfoListBeans != null) {
            mInfoListBeans_gg = sortData(mInfoListBeans);
        }
        // Runs even when the new data is null; setAdsList then does nothing if the banner list is
        // empty.
        setAdsList(mTypeListBean);
    }

    private void setAdsList(typeListBean mTypeListBean) {
        // Nothing changes when no banners came back, so the bundled gallery and dots stay in
        // place.
        if (mInfoListBeans_gg != null && mInfoListBeans_gg.size() != 0) {
            if (pathList != null) {
                pathList.clear();
            }
            pathList = new ArrayList<Object>(mInfoListBeans_gg.size());
            // One builder is reused and reset for every entry; each path is the host prefix plus
            // the relative image path from the server.
            StringBuilder sb = new StringBuilder(128);
            for (infoListBean i : mInfoListBeans_gg) {
                sb.delete(0, sb.length());
                sb.append("http://www.app-host.example/");
                sb.append(i.getImgUrl());
                pathList.add(sb.toString());
            }
            // Switching the adapter to TYPE_PATH makes it treat entries as URLs instead of
            // drawable ids, and resetting the adapter and selection restarts the gallery at the
            // first banner.
            galleryAdapter.setDataList(pathList, GalleryAdapter.Type.TYPE_PATH);
            galleryView.setAdapter(galleryAdapter);
            galleryView.setSelection(0);
            galleryView.setOnItemClickListener(this);
            galleryAdapter.notifyDataSetChanged();
            if (dotLayout != null) {
                // Old dots are removed so the row always has exactly one dot per banner.
                dotLayout.removeAllViews();
            }
            for (int j = 0; j < pathList.size(); j++) {
                View view = new View(context);
                view.setBackgroundResource(R.drawable.dot_selector);
                view.setEnabled(false);
                // Each dot is 8 dp square, converted to pixels with the display density, and
                // spaced with a 10 px left margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                params.leftMargin = 10;
                view.setLayoutParams(params);
                dotLayout.addView(view);
            }
            // The first dot starts enabled to match selection 0; prePosition must be a valid dot
            // index here, as the listener disables that child first.
            dotLayout.getChildAt(0).setEnabled(true);
            // Gallery监听
            galleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    dotLayout.getChildAt(prePosition).setEnabled(false);
                    // Positions are reduced modulo the banner count, so with 4 banners position 5
                    // lights dot 1 and stores 1 as prePosition.
                    dotLayout.getChildAt(position % pathList.size()).setEnabled(true);
                    prePosition = position % pathList.size();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /* 分享红包 */
    private void ShareBonus(typeListBean mBean) {
        // Only the first entry's image is stored; an empty list or an image rejected by
        // CommonMethod.judgmentString stores an empty string.
        if (mBean.getmInfoListBeans().size() > 0) {
            String pageImg = mBean.getmInfoListBeans().get(0).getImgUrl();
            if (CommonMethod.judgmentString(pageImg)) {
                SharedPreferencesUtils.setParam(context, "pageImgShare", "");
            } else {
                SharedPreferencesUtils.setParam(context, "pageImgShare", pageImg);
            }
        } else {
            SharedPreferencesUtils.setParam(context, "pageImgShare", "");
        }
    }

    // 处理优惠轮播图
    @SuppressWarnings("deprecation")
    private void Discount(typeListBean mTypeListBean) {
        LinearLayout layout_yh = (LinearLayout) view.findViewById(R.id.layout_yh);
        // Existing tiles are removed so a second call replaces the strip rather than appending to
        // it.
        if (layout_yh.getChildCount() > 0) {
            layout_yh.removeAllViews();
        }
        ImageOptions options = null;
        // With a null bean the tile data and count_yh are left as they are; at startup count_yh is
        // 0, which selects the bundled tiles.
        if (mTypeListBean != null && mTypeListBean.getmInfoListBeans() != null) {
            ArrayList<infoListBean> mInfoListBeans = mTypeListBean.getmInfoListBeans();
            mInfoListBeans_yh = sortData(mInfoListBeans);
            // count_yh is updated here so removeScrollview and the tile clicks see the server tile
            // count.
            count_yh = mInfoListBeans_yh.size();

            // While a server image loads, and if it fails, the bundled ic_home_zcyj drawable is
            // shown in its place.
            options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.ic_home_zcyj).setFailureDrawableId(R.drawable.ic_home_zcyj).build();
        }
        int paddlift = 30;
        int screenWidth = CommonMethod.getWidth(context) - paddlift;
        // Every tile takes the intrinsic size of the ic_home_zcyj drawable and a 30 px left
        // margin, so server images are laid out at the same size as the placeholder.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDrawable(R.drawable.ic_home_zcyj).getIntrinsicWidth(), getResources().getDrawable(R.drawable.ic_home_zcyj).getIntrinsicHeight());
        params.setMargins(paddlift, 0, 0, 0);
        ArrayList<View> mViews = new ArrayList<View>();
        int index = 0;
        for (index = 0; index < count_yh; index++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            x.image().bind(imageView, ("http://www.app-host.example/" + mInfoListBeans_yh.get(index).getImgUrl()), options);
            mViews.add(imageView);
        }
        // When no server tiles were built, the two bundled drawables are shown instead.
        if (mViews.size() == 0) {
            int[] images = {R.drawable.ic_home_zcyj, R.drawable.ic_home_czdl};
            for (index = 0; index < images.length; index++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                imageView.setImageResource(images[index]);
                mViews.add(imageView);
            }
        }
        for (index = 0; index < mViews.size(); index++) {
            layout_yh.addView(mViews.get(index));
        }
        for (index = 0; index < mViews.size(); index++) {
            // The loop index is copied into a final local so each click handler keeps its own tile
            // position.
            final int item = index;
            mViews.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bundled tiles open DialogActivity: tile 0 passes item 0, tile 1 passes item
                    // 3, and any other index passes 2.
                    if (count_yh == 0) {
                        Intent intent = new Intent(getActivity(), DialogActivity.class);
                        if (item == 0) {
                            intent.putExtra("item", 0);
                        } else if (item == 1) {
                            intent.putExtra("item", 3);
                        } else {
                            intent.putExtra("item", 2);
                        }
                        startActivity(intent);
                    } else {
                        // Server tiles open the web page of the matching sorted entry, with
                        // "?type=android" appended to its page URL.
                        Intent intent = new Intent(context, PlaneTicketActivity.class);
                        intent.putExtra("title", mInfoListBeans_yh.get(item).getInfoName());
                        intent.putExtra("URL", (mInfoListBeans_yh.get(item).getPageUrl() + "?type=android"));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 将接口图片列表，排序
     *
     * @param mInfoListBeans
     */
    private ArrayList<infoListBean> sortData(ArrayList<infoListBean> mInfoListBeans) {
        // Bubble sort in ascending order of getOrders, done in place on the list passed in, which
        // is also returned; each orders value must be a decimal integer string or Integer.parseInt
        // throws NumberFormatException.
        for (int i = mInfoListBeans.size() - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                int previous = Integer.parseInt(mInfoListBeans.get(j).getOrders());
                int next = Integer.parseInt(mInfoListBeans.get(j + 1).getOrders());
                // Only a strictly larger value swaps, so entries with equal order keep their
                // server order.
                if (previous > next) {// 如果前面的大于后面的，交换
                    infoListBean bean_previous = mInfoListBeans.get(j);// 原顺序的
                    infoListBean bean_next = mInfoListBeans.get(j + 1);
                    // The remove/add pairs swap neighbours: with [A, B] at j, removing A and
                    // inserting B gives [B, B], then removing the second B and inserting A gives
                    // [B, A].
                    mInfoListBeans.remove(j);
                    mInfoListBeans.add(j, bean_next);
                    mInfoListBeans.remove(j + 1);// 移除后一个
                    mInfoListBeans.add(j + 1, bean_previous);
                }
            }
        }
        return mInfoListBeans;
    }

    @Override
    public void onResume() {
        super.onResume();
        Resume = true;
        // The first-run flag is stored per user name, so each account sees the guide once.
        String user = (String) SharedPreferencesUtils.getParam(context, "username", "");// 获取用户名，每个用户各自记录
        // A missing key reads as "0", so a user with no stored flag counts as a first run.
        String data = (String) SharedPreferencesUtils.getParam(context, "first_run" + user, "0");// 是否首次运行
        // The guide is shown only when CommonMethod.YNUserBackBoolean passes and the flag is still
        // "0"; this check repeats on every resume until something else changes the flag.
        if (CommonMethod.YNUserBackBoolean(getActivity()) && "0".equals(data)) {
            PopupUtils.showPopupLine(getActivity());// 引导页
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Resume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Destroy = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 消息中心 */
            case R.id.mt_tab_image_right:
                // Message center requires two checks in order: a logged-in user, then a bound
                // phone number; failing either sends the user to the matching login or binding
                // screen.
                if (CommonMethod.YNUserBackBoolean(getActivity())) {// 判断用户是否登录
                    if (CommonMethod.YNPhone(context)) {// 判断手机号是否绑定
                        Intent intent = new Intent(getActivity(), EMyNewsActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        CommonMethod.toPhone(getActivity());
                    }
                } else {
                    CommonMethod.toLogin1(getActivity());
                }
                break;
            case R.id.rl_tszx:// 特色专线
                Intent intent_t = new Intent(getActivity(), CharacteristicLineActivity.class);
                getActivity().startActivity(intent_t);
                break;

            case R.id.tv_bc:
                Intent intent1 = new Intent(getActivity(), IWantCarActivity.class);
                startActivity(intent1);
                break;

            case R.id.tv_wymp:
                // Opens MainTicketActivity1 with fixed codes; isExecBusCode is 080001 here, unlike
                // the tv_dzbs entry.
                Intent intent_wymp = new Intent(getActivity(), MainTicketActivity1.class);
                intent_wymp.putExtra("szhkExpress", "080002");
                intent_wymp.putExtra("title", getString(R.string.qc_ticket));
                intent_wymp.putExtra("isExecBusCode", "080001");
                intent_wymp.putExtra("isUpdownBus", "080002");
                startActivity(intent_wymp);
                break;

            /* 预约火车票 */
            case R.id.tv_qhcp:
                Intent intent_qhcp = new Intent(getActivity(), ETrainTicketActivity.class);
                startActivity(intent_qhcp);
                break;

            /* 约顺风车 */
            case R.id.tv_czc:
                Intent intent_cz = new Intent(context, FreerideMainActivity.class);
                startActivity(intent_cz);
                break;

            case R.id.tv_dzbs:
                // Opens MainTicketActivity with the button's own label as title and an extra
                // longAndShort code, and isExecBusCode 080002.
                Intent intent_dz = new Intent(getActivity(), MainTicketActivity.class);
                intent_dz.putExtra("szhkExpress", "080002");
                intent_dz.putExtra("title", tv_dzbs.getText().toString());
                intent_dz.putExtra("isExecBusCode", "080002");
                intent_dz.putExtra("isUpdownBus", "080002");
                intent_dz.putExtra("longAndShort", "069002");
                startActivity(intent_dz);
                break;

            /* 旅游包车 */
            case R.id.tv_cdz:
                Intent intent_cd = new Intent(getActivity(), TourismCharterebusActivity.class);
                getActivity().startActivity(intent_cd);
                break;
            // 预约飞机票
            case R.id.tv_feijipiao:
                Intent intent_fjp = new Intent(getActivity(), AirTicketMainActivity.class);
                startActivity(intent_fjp);
                break;
        }
    }

    /* 广告轮播图点击 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With server banners the gallery position is folded into range, so with 3 banners
        // position 4 opens banner 1.
        if (mInfoListBeans_gg != null && mInfoListBeans_gg.size() > 0) {
            if (position >= mInfoListBeans_gg.size()) {
                position = position % mInfoListBeans_gg.size();
            }
            Intent intent = new Intent(context, PlaneTicketActivity.class);
            intent.putExtra("title", mInfoListBeans_gg.get(position).getInfoName());
            intent.putExtra("URL", (mInfoListBeans_gg.get(position).getPageUrl() + "?type=android"));
            startActivity(intent);
        } else {
            // With bundled banners the raw gallery position is passed as the DialogActivity item.
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("item", position);
            startActivity(intent);
        }

    }

    /**
     * 查询首页优惠券推送
     */
    private void queryHomeCoupon() {
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/guest/querySpecialGiveCoupon.action");
        // The response is read as values.result; code 0 means success and push_stats then picks
        // which prompt, if any, appears.
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback passes the literal string "onError" on network failure instead of a
                // response body.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject mJSONObject = new JSONObject(result);
                        JSONObject valuesJson = mJSONObject.optJSONObject("values");
                        JSONObject resuleJson = valuesJson.optJSONObject("result");
                        int code = resuleJson.optInt("code");
                        if (code == 0)// 判断成功
                        {
                            if (couponPopup == null) {
                                couponPopup = new CouponPopupWindow(getActivity());
                            }
                            int pushStatus = resuleJson.optInt("push_stats");
                            // Values other than 2, 3 and 4 produce no UI.
                            switch (pushStatus) {
                                case PUSH_STATUS_002:// 优惠券弹框
                                    // The popup is anchored to the tv_bc view and centered over
                                    // the whole window.
                                    couponPopup.showAtLocation(tv_bc, Gravity.CENTER, 0, 0);
                                    break;
                                case PUSH_STATUS_003:// 活动弹框
                                    couponDialog.show();
                                    break;
                                case PUSH_STATUS_004:// 行程发车提醒
                                    // Message text is built as the front string, departure time, a
                                    // comma, start address, the "to" string, arrival address and
                                    // the closing string.
                                    StringBuilder sb = new StringBuilder(124);
                                    sb.append(getResources().getString(R.string.home_coupon_msg_front));
                                    sb.append(resuleJson.optString("departTime")).append(",");
                                    sb.append(resuleJson.optString("startAddress"));
                                    sb.append(getResources().getString(R.string.kdl_to));
                                    sb.append(resuleJson.optString("arrAddress"));
                                    sb.append(getResources().getString(R.string.home_coupon_msg_behind));
                                    final String execShiftId = resuleJson.optString("coopOrderId");
                                    // The order is rebuilt from the push fields with ebc type
                                    // 242001; getOrderList later copies it into the form the
                                    // positioning screen takes.
                                    final OrderListItemBean orderListItemBean = new OrderListItemBean();
                                    orderListItemBean.setSTRNAME(resuleJson.optString("startAddress"));
                                    orderListItemBean.setENDNAME(resuleJson.optString("arrAddress"));
                                    orderListItemBean.setORDERID(resuleJson.optString("coopOrderId"));
                                    orderListItemBean.setORDERNO(resuleJson.optString("orderNo"));
                                    orderListItemBean.setTICKETNUMS(resuleJson.optString("ticketCount"));
                                    orderListItemBean.setCARNO(resuleJson.optString("carNumber"));
                                    orderListItemBean.setDEPARTTIME(resuleJson.optString("departTime"));
                                    orderListItemBean.setEBCTYPE("242001");
                                    PopupUtils.selectOkOrNo_Untitled(context, sb.toString(), context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.see_coupon_info), new PopupUtils.selectIten() {
                                        @Override
                                        public void select(int item) {
                                            // Only choice 2 from the prompt triggers the depot
                                            // lookup; other choices just close it.
                                            if (item == 2) {
                                                RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/guest/queryOrderDepotGpsInfo.action");
                                                params.addBodyParameter("orderId", execShiftId);
                                                params.addBodyParameter("ebcType", "242001");
                                                // Posts with the order id and ebc type to fetch
                                                // station data, showing progress because the third
                                                // argument is true.
                                                Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        if ("onError".equals(result)) {
                                                            ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                                                        } else {
                                                            JSONObject result1 = CommonMethod.analysisJSON(result);
                                                            if (result1 != null) {
                                                                try {
                                                                    List<depotInfo> mInfoss = new ArrayList<>();
                                                                    // The depotInfo field holds a JSON array that Gson
                                                                    // maps to depotInfo objects; a missing field throws
                                                                    // JSONException and shows net_erro1.
                                                                    mInfoss = new Gson().fromJson(result1.getString("depotInfo"), new TypeToken<List<depotInfo>>() {
                                                                    }.getType());
                                                                    ArrayList<depotInfo> mInfos = new ArrayList<>();
                                                                    // Stations are sorted by their order value before
                                                                    // being passed on, so the positioning screen
                                                                    // receives them in route order.
                                                                    mInfos.addAll(siteRanking(mInfoss));
                                                                    // The driver phone from this response is added to
                                                                    // the order before it is converted.
                                                                    orderListItemBean.setDRIVERPHONE(result1.optString("driverPhone"));
                                                                    Intent intent = new Intent(context, EVehiclePositioningActivity.class);
                                                                    intent.putExtra("orderList", getOrderList(orderListItemBean));
                                                                    intent.putExtra("mInfos", mInfos);
                                                                    intent.putExtra("lineType", "247003");
                                                                    startActivity(intent);
                                                                } catch (JSONException e1) {
                                                                    e1.printStackTrace();
                                                                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                                                                }
                                                            } else {
                                                                ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    break;
                            }
                        } else {
                            // Any non-zero code shows the server's msg text.
                            showContent(resuleJson.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    /**
     * 临时列表
     **/
    List<lineData> mylineDatas;

    /**
     * Copies the order item into an orderList field by field; fields never set on the item, such
     * as those left unset by the reminder, pass through with whatever the item holds.
     */
    protected orderList getOrderList(OrderListItemBean orderListItemBean) {
        orderList mOrderList = new orderList();
        mOrderList.setOrderId(orderListItemBean.getORDERID());// 订单id
        mOrderList.setOrderNo(orderListItemBean.getORDERNO());// 订单编号
        mOrderList.setOrderType(orderListItemBean.getORDERTYPE());// 订单类型
        mOrderList.setCarNumber(orderListItemBean.getCARNO());// 车牌号
        mOrderList.setTicketCount(orderListItemBean.getTICKETNUMS());// 票数量
        mOrderList.setDepartTime(orderListItemBean.getDEPARTTIME());// 发车时间
        mOrderList.setOrderTime(orderListItemBean.getORDERDATE());// 下单时间
        mOrderList.setStartDepot(orderListItemBean.getSTRNAME());// 起点
        mOrderList.setEndDepot(orderListItemBean.getENDNAME());// 终点
        mOrderList.setDriverPhone(orderListItemBean.getDRIVERPHONE());// 手机号码
        mOrderList.setOrderStatus(orderListItemBean.getORDERSTATE());// 订单状态
        mOrderList.setPrice(orderListItemBean.getORDERAMOUNT());// 票价
        // Order kind is always "1" for orders built here.
        mOrderList.setOrderKind(String.valueOf(1));// 订单种类
        mOrderList.setDriver(orderListItemBean.getDRIVER());// 司机姓名
        mOrderList.setScoreState(orderListItemBean.getASSESS());// 是否评论过
        // An empty ebc type falls back to 242002; the reminder always sets 242001, so that path
        // keeps its own value.
        if (TextUtils.isEmpty(orderListItemBean.getEBCTYPE())) {
            mOrderList.setEbcType("242002");
        } else {
            mOrderList.setEbcType(orderListItemBean.getEBCTYPE());
        }
        mOrderList.setProType(orderListItemBean.getPROTYPE());
        return mOrderList;
    }

    /* 站次排序 */
    private List<depotInfo> siteRanking(List<depotInfo> mDepotInfos) {
        // Bubble sort by getOrder in ascending order, in place; only a strictly greater value
        // swaps, so equal orders keep their input order.
        for (int i = 0; i < mDepotInfos.size() - 1; i++) {
            for (int j = 0; j < mDepotInfos.size() - 1 - i; j++) {
                if (mDepotInfos.get(j).getOrder() > mDepotInfos.get(j + 1).getOrder()) {
                    // Swap of neighbours: with [A, B] at j, adding B at j gives [B, A, B],
                    // removing j+1 gives [B, B], adding A at j+1 gives [B, A, B], and removing j+2
                    // leaves [B, A].
                    depotInfo mInfo = mDepotInfos.get(j);
                    mDepotInfos.add(j, mDepotInfos.get(j + 1));
                    mDepotInfos.remove(j + 1);
                    mDepotInfos.add(j + 1, mInfo);
                    mDepotInfos.remove(j + 2);
                }
            }
        }
        return mDepotInfos;
    }

    /**
     * 优惠券弹框
     */
    private class CouponPopupWindow extends PopupWindow implements View.OnClickListener {
        private Activity  activity;
        private TextView  couponMoneText;
        private ImageView closeImage;
        private Button    seeinfoButton;

        public CouponPopupWindow(Activity activity) {
            this.activity = activity;
            init();
        }

        private void init() {
            int[] screenSize = AppUtil.getScreenSize(activity);
            // Width and height are set to the screen size from AppUtil, so the popup covers the
            // whole screen.
            setWidth(screenSize[0]);
            setHeight(screenSize[1]);
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_home_coupon, null);
            couponMoneText = (TextView) view.findViewById(R.id.text_coupon_money);
            closeImage = (ImageView) view.findViewById(R.id.img_hoke);
            seeinfoButton = (Button) view.findViewById(R.id.button_see_info);
            closeImage.setOnClickListener(this);
            seeinfoButton.setOnClickListener(this);
            setContentView(view);
        }

        /**
         * 设置优惠券金额
         */
        public void setMoney(int money) {
            // Only positive amounts update the text; zero or negative values leave whatever the
            // layout shows.
            if (couponMoneText != null) {
                if (money > 0) {
                    couponMoneText.setText(String.valueOf(money));
                }
            }
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            super.showAtLocation(parent, gravity, x, y);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Window alpha drops to 0.1 while the popup is visible; dismiss resets it to 1, so
            // closing must go through dismiss to undo the dimming.
            lp.alpha = 0.1f;
            activity.getWindow().setAttributes(lp);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_hoke:
                    dismiss();
                    break;
                case R.id.button_see_info:
                    // Opens the coupon list with type "1" without dismissing, so the popup and
                    // dimming remain when the user returns.
                    Intent intent = new Intent(getActivity(), MyCouponsActivity.class);
                    intent.putExtra("type", "1");// 代金券
                    getActivity().startActivity(intent);
                    break;

            }
        }
    }

    /**
     * 优惠券弹窗
     */
    private class CouponDialog extends Dialog implements View.OnClickListener {
        private Context  context;
        private TextView enterText;

        public CouponDialog(Context context) {
            // Uses the dialog_four style; the layout is inflated from the fragment's activity, so
            // the fragment must be attached when this is built.
            super(context, R.style.dialog_four);
            this.context = context;
            init();
        }

        protected void init() {
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            View view = mInflater.inflate(R.layout.dialog_one, null);
            enterText = (TextView) view.findViewById(R.id.tv_one);
            enterText.setOnClickListener(this);
            setContentView(view);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_one:
                    dismiss();// 关闭窗口
                    break;
                default:
                    break;
            }
        }

        @Override
        public void show() {
            WindowManager m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
            // Height is set to one fifth of the display height before showing, so a 1920 px tall
            // display gives a 384 px dialog; the width is left as the style sets it.
            p.height = d.getHeight() / 5;
            getWindow().setAttributes(p); // 设置生效
            super.show();
        }
    }
}
