/*
 * Shows one merchant's detail screen. Startup binds the views, shows the limited-buy tab and
 * requests the merchant detail. When that detail arrives it fills the header and then requests the
 * banner images, which feed an auto-advancing ViewPager. A RadioGroup switches among four
 * fragments: each is created on first use, added once to the same container and shown by hiding
 * all the others. Click handlers start pay, navigation, detail, dialing and share flows. Sharing
 * chains four POST requests, each started from the previous one's callback. shopDetailBean, filled
 * by the detail response, is read later by the clicks and by the share link.
 */
package com.garvemex.app.common.city.life.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.city.life.bean.ShopDetailBannerBean;
import com.garvemex.app.common.city.life.bean.ShopDetailBean;
import com.garvemex.app.common.city.life.fragment.BusinessPackageFragment;
import com.garvemex.app.common.city.life.fragment.LimitedBuyFragment;
import com.garvemex.app.common.city.life.fragment.MerchantGoodsFragment;
import com.garvemex.app.common.city.life.fragment.MerchantRecommendationFragment;
import com.garvemex.app.common.localpavilion.fragment.LocalSpecialFragment;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @Describe 商家详情(店铺详情)
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_right, iv_share, iv_phone, iv_area;
    private Button btn_pay;
    private ViewPager viewpager;
    /**
     * Banner ImageViews appended by myViewPage; the auto-play handler uses its size to detect the
     * last page.
     */
    private ArrayList<View> mBannerList = new ArrayList<View>();//轮播图集合
    /**
     * Handler message codes: REFRESH_PLACE moves one page forward, REFRESH_PLACES wraps back to
     * page 0 when still on the last page.
     */
    private static final int REFRESH_PLACE = 3;
    private static final int REFRESH_PLACES = 4;
    /**
     * Milliseconds between automatic banner moves, so each banner stays about eight seconds.
     */
    private static final int DELAY_MILLIS = 8000;
    /**
     * Null until requestShopData parses a response; clicks that read it either check for null or
     * pass it along as-is.
     */
    private ShopDetailBean shopDetailBean;
    private RoundImageView iv_icon;
    private TextView tv_shop_title, tv_price,location_detail;
    private RadioGroup rg_shop_type;
    private RadioButton rb_shop_package, rb_shop_limited_panic_buying,
            rb_shop_recommendation, rb_shop_goods;
    /**
     * Fetched lazily by addFragment or showFragment, whichever runs first, then reused.
     */
    private FragmentManager mFragmentManager;
    private LimitedBuyFragment limitedBuyFragment;//限时抢购碎片
    private BusinessPackageFragment businessPackageFragment;//套餐碎片
    private MerchantGoodsFragment merchantGoodsFragment;//商家商品碎片
    private MerchantRecommendationFragment merchantRecommendationFragment;//商家推荐碎片
    /**
     * url, shareInfo and shareName are filled by selectPubSharemsg just before the share dialog
     * opens.
     */
    private String url = "",shareInfo,shareName;
    /**
     * Current banner page, written by onPageSelected and read by the handler to decide between
     * advancing and wrapping.
     */
    private int mPlacePosition;
    /**
     * Raw distance extra; setData overwrites it with a unit-suffixed display string.
     */
    private String distance = "";
    /**
     * Intent extra appended as the last ';' segment of the share link; myViewPage declares an
     * unrelated local of the same name.
     */
    private String fileUrl;
    /**
     * Filled from the guest-info response in getUserInfo and embedded in the share link.
     */
    private String memberId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // 设置状态栏颜色
        commonUtils.setStatusBarColor(ShopDetailActivity.this);
        commonUtils.changeStatusBarTextColor(true, this);
        // Status bar colour and text colour are set before the content is built.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first because init uses rg_shop_type. addListener runs last, so the
        // tab checked in init does not reach the login-gated listener.
        initView();
        init();
        requestShopData();
        addListener();
    }

    private void init() {
        // The listener is not attached yet, so the first tab is shown without the login check that
        // later tab switches apply.
        rg_shop_type.check(R.id.rb_shop_limited_panic_buying);
        if (limitedBuyFragment == null) {
            limitedBuyFragment = new LimitedBuyFragment();
            // Added once here; later visits to this tab only show it.
            addFragment(limitedBuyFragment);
        }
        // businessId comes from the launching intent and is passed to the fragment after it has
        // been added.
        limitedBuyFragment.setBusinessId(getIntent().getStringExtra("businessId"));
        showFragment(limitedBuyFragment);
    }

    /**
     * Adds the fragment to the show_layout container with a plain commit. Callers guard with a
     * null check, so each fragment instance is added only once.
     */
    public void addFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.show_layout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Builds one transaction that hides every created fragment and then shows the target.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved. A
     * null fragment leaves the transaction uncommitted.
     */
    public void showFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null != fragment) {
            hideFragment(ft);
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Only queues hide operations on the caller's transaction and never commits; fragments not yet
     * created are skipped.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (limitedBuyFragment != null)
            ft.hide(limitedBuyFragment);
        if (businessPackageFragment != null)
            ft.hide(businessPackageFragment);
        if (merchantRecommendationFragment != null)
            ft.hide(merchantRecommendationFragment);
        if (merchantGoodsFragment != null)
            ft.hide(merchantGoodsFragment);
    }

    @Override
    protected void initView() {
        // Both extras may be absent and stay null; setData and the share link handle distance
        // separately.
        distance=getIntent().getStringExtra("distance");
        fileUrl=getIntent().getStringExtra("fileUrl");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_area = (ImageView) findViewById(R.id.iv_area);
        iv_icon = (RoundImageView) findViewById(R.id.iv_icon);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        location_detail=(TextView)findViewById(R.id.location_detail);
        rg_shop_type = (RadioGroup) findViewById(R.id.rg_shop_type);
        rb_shop_package = (RadioButton) findViewById(R.id.rb_shop_package);
        rb_shop_limited_panic_buying = (RadioButton) findViewById(R.id.rb_shop_limited_panic_buying);
        rb_shop_recommendation = (RadioButton) findViewById(R.id.rb_shop_recommendation);
        rb_shop_goods = (RadioButton) findViewById(R.id.rb_shop_goods);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Pre-checks the limited-buy button so the group shows that tab before init runs.
        rb_shop_limited_panic_buying.setChecked(true);
    }

    /**
     * Asks for the merchant detail by businessId. A successful parse triggers setData and then the
     * banner request, so banners load only after the detail arrives.
     */
    private void requestShopData() {
        RequestParams requestParams = new RequestParams("http://www.citylife.example/citylifeapi/api/business/v1/detail");
        requestParams.addBodyParameter("businessId", getIntent().getStringExtra("businessId"));
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A response equal to "000000" is skipped entirely, leaving the screen empty.
                if (!"000000".equals(result)) {
                    // A null payload also changes nothing; only an empty payload shows the
                    // network-error message.
                    String jsResult = CommonMethod.analysisJSON1New(result);
                    if (jsResult != null) {
                        if (!TextUtils.isEmpty(jsResult)) {
                            shopDetailBean = new GsonUtil().parse(jsResult, ShopDetailBean.class);
                            if (shopDetailBean != null) {
                                // The header is filled before the banner request is sent, and the
                                // banner data is not needed for it.
                                setData();
                                requestShopBanner();
                            }
                        } else {
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取店铺轮播图片
     */
    private void requestShopBanner() {
        // Requests banner entries for the same businessId; it is called only from the detail
        // success path.
        RequestParams requestParams = new RequestParams("http://www.citylife.example/citylifeapi/api/business/v1/bannerList");
        requestParams.addBodyParameter("businessId", getIntent().getStringExtra("businessId"));
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".equals(result)) {
                    // A null result from analysisJSON5 ends the call silently.
                    JSONObject jsresult = CommonMethod.analysisJSON5(result);
                    if (jsresult != null) {
                        try {
                            // Reads the bannerList key as a JSON string and deserializes it
                            // through a TypeToken. A missing key throws JSONException, which is
                            // only printed.
                            ArrayList<ShopDetailBannerBean> bannerBeans = new Gson().fromJson(jsresult.getString("bannerList"), new TypeToken<ArrayList<ShopDetailBannerBean>>() {}.getType());
                            // With no entries the ViewPager gets no adapter and auto-play never
                            // starts.
                            if (bannerBeans!=null&&bannerBeans.size()>0){
                                myViewPage(bannerBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void addListener() {
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        location_detail.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_area.setOnClickListener(this);
        // Every tab repeats the status-bar setup, then shows its fragment only for a logged-in
        // user. A logged-out user is sent to toLogin1 and that button is unchecked.
        rg_shop_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shop_package:
                        // 设置状态栏颜色
                        commonUtils.setStatusBarColor(ShopDetailActivity.this);
                        commonUtils.changeStatusBarTextColor(true, ShopDetailActivity.this);
                        // 未登录时跳转登录
                        if(CommonMethod.YNUserBackBoolean(context)){
                            // Created lazily on the first logged-in visit, then reused with its
                            // hidden or shown state.
                            if (businessPackageFragment == null) {
                                businessPackageFragment = new BusinessPackageFragment();
                                addFragment(businessPackageFragment);
                            }
                            // businessId is set on every visit, not only on creation.
                            businessPackageFragment.setBusinessId(getIntent().getStringExtra("businessId"));
                            showFragment(businessPackageFragment);
                            rb_shop_package.setChecked(true);
                        }else {
                            CommonMethod.toLogin1(context);
                            // Unchecking removes the visual selection, but the fragment that was
                            // shown before stays visible.
                            rb_shop_package.setChecked(false);
                        }
                        break;
                    case R.id.rb_shop_limited_panic_buying:
                        commonUtils.setStatusBarColor(ShopDetailActivity.this);
                        commonUtils.changeStatusBarTextColor(true, ShopDetailActivity.this);
                        if(CommonMethod.YNUserBackBoolean(context)){
                            // init has already created this fragment and set its businessId, so
                            // this case normally only shows it again.
                            if (limitedBuyFragment == null) {
                                limitedBuyFragment = new LimitedBuyFragment();
                                addFragment(limitedBuyFragment);
                            }
                            showFragment(limitedBuyFragment);
                            rb_shop_limited_panic_buying.setChecked(true);
                        }else {
                            CommonMethod.toLogin1(context);
                            rb_shop_limited_panic_buying.setChecked(false);
                        }
                        break;
                    case R.id.rb_shop_recommendation:
                        commonUtils.setStatusBarColor(ShopDetailActivity.this);
                        commonUtils.changeStatusBarTextColor(true, ShopDetailActivity.this);
                        if(CommonMethod.YNUserBackBoolean(context)){
                            if (merchantRecommendationFragment == null) {
                                merchantRecommendationFragment = new MerchantRecommendationFragment();
                                addFragment(merchantRecommendationFragment);
                            }
                            merchantRecommendationFragment.setBusinessId(getIntent().getStringExtra("businessId"));
                            showFragment(merchantRecommendationFragment);
                            rb_shop_recommendation.setChecked(true);
                        }else {
                            CommonMethod.toLogin1(context);
                            rb_shop_recommendation.setChecked(false);
                        }
                        break;
                    case R.id.rb_shop_goods:
                        commonUtils.setStatusBarColor(ShopDetailActivity.this);
                        commonUtils.changeStatusBarTextColor(true, ShopDetailActivity.this);
                        if(CommonMethod.YNUserBackBoolean(context)){
                            if (merchantGoodsFragment == null) {
                                merchantGoodsFragment = new MerchantGoodsFragment();
                                addFragment(merchantGoodsFragment);
                            }
                            merchantGoodsFragment.setBusinessId(getIntent().getStringExtra("businessId"));
                            showFragment(merchantGoodsFragment);
                            rb_shop_goods.setChecked(true);
                            // Sets the static LocalSpecialFragment.mainSource flag when goods are
                            // shown; nothing in this class sets it back.
                            LocalSpecialFragment.mainSource=true;
                        }else {
                            CommonMethod.toLogin1(context);
                            rb_shop_goods.setChecked(false);
                        }
                        break;
                }
            }
        });
    }

    /** 轮播图 */
    private void myViewPage(ArrayList<ShopDetailBannerBean> bannerBeans) {
        // Entries with an empty imgUrl are skipped, so the page count can be smaller than the list
        // size.
        for (int i = 0; i < bannerBeans.size(); i++) {
            if(!TextUtils.isEmpty(bannerBeans.get(i).getImgUrl())) {
                String fileUrl;
                // Paths starting with "group" are rewritten by getCityLifeNewImageUrl with
                // argument "3"; other paths get the "hdfsfile/image" prefix.
                if (bannerBeans.get(i).getImgUrl().startsWith("group")) {
                    fileUrl = commonUtils.getCityLifeNewImageUrl(bannerBeans.get(i).getImgUrl(), "3");
                } else {
                    fileUrl = "hdfsfile/image" + bannerBeans.get(i).getImgUrl();
                }
                Uri uri = Uri.parse(fileUrl);
                // Clears Picasso's cache entry for the parsed path before loading, then loads from
                // the server host plus that path, with a placeholder used while loading and on
                // error.
                Picasso.with(context).invalidate(uri);
                ImageView iv = new ImageView(this);
                // FIT_XY stretches each image to fill the page regardless of its aspect ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(this).load("http://www.citylife.example/" + uri).
                        error(R.drawable.ic_home_placeholder).placeholder(R.drawable.ic_home_placeholder).
                        into(iv);
                mBannerList.add(iv);
            }
        }
        // The adapter wraps mBannerList, so the pages follow the order the entries arrived in.
        HomePageAdapter ap = new HomePageAdapter(mBannerList);
        viewpager.setAdapter(ap);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) { }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPlacePosition in step with manual swipes as well as automatic moves.
                // Auto-play starts with one delayed REFRESH_PLACE message after the adapter is
                // set.
                mPlacePosition = position;
            }
        });
        // 轮播图自动轮播
        handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:	//返回
                finish();
                break;
            case R.id.iv_share: //分享达人优享信息
                // Sharing requires login; logged-out users go to toLogin, unlike the tabs, which
                // use toLogin1.
                if(CommonMethod.YNUserBackBoolean(context)) {
                    getUserInfo();
                }else {
                    CommonMethod.toLogin(context);
                }
                break;
            case R.id.iv_right://商家详情
                Intent shopDetail = new Intent(this, RestaurantDetailsActivity.class);
                // The bean is passed as an extra as-is, null if the detail response has not
                // arrived.
                shopDetail.putExtra("shopDetailBean", shopDetailBean);
                shopDetail.putExtra("businessId", getIntent().getStringExtra("businessId"));
                startActivity(shopDetail);
                break;
            case R.id.iv_area://商家位置导航
                if (shopDetailBean != null) {
                    Intent intent2 = new Intent(this, ShopNavigationActivity.class);
                    // getLat and getLon must hold numeric text, because parseDouble throws
                    // otherwise.
                    intent2.putExtra("arrlat", Double.parseDouble(shopDetailBean.getLat()));
                    intent2.putExtra("arrlng", Double.parseDouble(shopDetailBean.getLon()));
                    startActivity(intent2);
                }
                break;
            case R.id.iv_phone:// 拨打电话
                if (shopDetailBean!=null&&!TextUtils.isEmpty(shopDetailBean.getTels())){
                    // With the permission granted it dials at once. Otherwise it requests
                    // CALL_PHONE with code 100, and the listener dials after the grant.
                    if (AndPermission.hasPermission(ShopDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                        CommonMethod.callServicePhone(ShopDetailActivity.this, shopDetailBean.getTels());
                    } else {
                        // 申请权限。
                        AndPermission.with(ShopDetailActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CALL_PHONE)
                                .send();
                    }
                }else {
                    // Shown when the detail has not loaded or has no phone number.
                    showContent("暂无商家号码");
                }
                break;
            case R.id.btn_pay:  // 去支付
                if(CommonMethod.YNUserBackBoolean(this)) {
                    Intent commonIntent = new Intent(this, CityLifeConfirmPriceActivity.class);
                    // businessName falls back to an empty string when the detail has not loaded
                    // yet.
                    commonIntent.putExtra("type", "1");
                    commonIntent.putExtra("businessId", getIntent().getStringExtra("businessId"));
                    if (shopDetailBean != null) {
                        commonIntent.putExtra("businessName", shopDetailBean.getBusinessName());
                    }else {
                        commonIntent.putExtra("businessName", "");
                    }
                    startActivity(commonIntent);
                }else {
                    CommonMethod.toLogin(context);
                }
                break;
        }
    }

    /**
     * Drives banner auto-play. REFRESH_PLACE advances one page, and onPageSelected updates
     * mPlacePosition during that call. With 3 pages it goes 0→1, still below 2, so REFRESH_PLACE
     * again. Then 1→2, which equals 2, so REFRESH_PLACES follows. Eight seconds later, if still on
     * page 2, it jumps to 0 and restarts.
     */
    Handler handler = new Handler(new android.os.Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_PLACE:// 轮播图自动轮播
                    viewpager.setCurrentItem(mPlacePosition + 1);
                    if (mPlacePosition < mBannerList.size() - 1) {
                        handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
                    } else {
                        // After the last page the next message is a wrap check instead of another
                        // forward move.
                        handler.sendEmptyMessageDelayed(REFRESH_PLACES, DELAY_MILLIS);
                    }
                    break;
                case REFRESH_PLACES:
                    // If the user has swiped away from the last page, no message is posted again
                    // and auto-play stops.
                    if (mPlacePosition == mBannerList.size() - 1) {
                        viewpager.setCurrentItem(0);
                        handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
                    }
                    break;
            }
            // Returning true marks every message as handled by this callback.
            return true;
        }
    });
    @Override
    protected void onDestroy() {
        // Drops pending banner messages so the handler does not touch the ViewPager after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * 请求运行时权限后的回调，结果交给下面的listener处理。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the system permission result to AndPermission, which calls listener with the
        // request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }
    /**
     * Request code 100 is the phone dial flow; code 101 opens the automatic ticket screen with the
     * same businessId.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调，requestCode即申请时设置的requestCode。

                if (requestCode == 100) {
                    // Reads the phone number again from shopDetailBean, which is non-null here
                    // because code 100 is requested only after that check.
                    CommonMethod.callServicePhone(ShopDetailActivity.this, shopDetailBean.getTels());
                }else if(requestCode == 101){
                        Intent intent = new Intent(ShopDetailActivity.this, EAutomaticTicketActivity.class);
                        intent.putExtra("businessId", getIntent().getStringExtra("businessId"));
                        startActivity(intent);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
              if (requestCode == 100) {
                // A denial opens a dialog that tells the user where in the settings to enable the
                // matching permission.
                PopupUtils.showPermissionApplicationDialog(ShopDetailActivity.this, "在权限-应用权限-开启电话权限，以正常使用拨打电话等功能");
            }else if (requestCode == 101){
                PopupUtils.showPermissionApplicationDialog(ShopDetailActivity.this, "在权限-应用权限-开启相机权限，以正常使用扫一扫，上传相片更改头像等功能");
            }
        }
    };
    //获取个人信息
    private void getUserInfo() {
        // First step of the share chain: it fetches the logged-in member before the promo code,
        // system parameter and share message.
        RequestParams requestParams = new RequestParams("http://www.citylife.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(requestParams, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "onError" ends the chain without any message.
                if (!("onError").equals(result)) {
                    try {
                        JSONObject jsResult = CommonMethod.analysisJSON2(result);
                            if (jsResult != null) {
                                    // The promo-code request is sent before memberId is read, so a
                                    // failure reading memberId does not stop the chain.
                                    getMyPromoCode();
                                    //成功后,拿到用户memberid
                                    memberId=jsResult.get("memberId").toString();
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 获取会员推广码信息
     */
    private void getMyPromoCode() {
        // Second step of the share chain; a successful payload is passed on through
        // getSystemParameter to selectPubSharemsg.
        RequestParams params = new RequestParams("http://www.citylife.example/pubserviceapi/api/tPubMember/getMyPromoCode");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (("onError").equals(result)) {
                    // Unlike the guest-info step, a failure here shows a toast.
                    showContent("获取推广码信息失败,请稍后再试");
                } else {
                    JSONObject jsResult = CommonMethod.analysisJSON(result);
                    if (jsResult != null) {
                        getSystemParameter(jsResult);
                    }
                }
            }
        });
    }
    /**
     * 获取系统参数
     *
     * @param jsResult
     */
    private void getSystemParameter(final JSONObject jsResult) {
        RequestParams requestParams = new RequestParams("http://www.citylife.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        // Fetches the parameter stored under key 10030; its paramValue becomes the v query value
        // of the share link.
        requestParams.addBodyParameter("paramKey", "10030");
        post(requestParams, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if (("onError").equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsResult2 = CommonMethod.analysisJSON(result);
                    if (jsResult2 != null) {
                        try {
                            String v = jsResult2.getString("paramValue");
                            // Passes the promo-code payload on together with the parameter value.
                            selectPubSharemsg(jsResult,v);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing paramValue key ends the chain with the network-error
                            // message.
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }
    //分享达人&优享得详情分享信息接口
    public void selectPubSharemsg(final JSONObject jsResult1,final String paramValue)
    {
        RequestParams maps=new RequestParams("http://www.citylife.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        maps.addBodyParameter("shareCode", "S011");
        // Last step of the share chain. It reads the share title, text and address for share code
        // S011, then builds the link and opens the share dialog.
        post(maps, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".equals(result)) {
                    JSONObject jsResult = CommonMethod
                            .analysisJSON(result);
                    if (jsResult != null) {
                        try {
                            shareInfo=jsResult.getString("shareInfo");
                            shareName=jsResult.getString("shareName");
                            String shareAddress=jsResult.getString("shareAddress");
                            // Values are joined without encoding. With address A, value P, member
                            // M, business B and distance D the result is
                            // A?v=P&memberId=M&businessId=B&distance=D. Distance is re-read from
                            // the raw extra, so setData's unit suffix is not included.
                            url = shareAddress + "?v=" + paramValue+"&memberId="+memberId+"&businessId="+getIntent().getStringExtra("businessId")+"&distance="+getIntent().getStringExtra("distance");
                            // Appends two ';'-separated segments, the business name (empty if not
                            // loaded) and fileUrl, giving for example ...&distance=D;ShopName;F.
                            url=url+";"+(shopDetailBean != null ? shopDetailBean.getBusinessName() : "")+";"+fileUrl;
                            // Opens the share dialog with the built link, the share text and a
                            // fixed icon path; the final argument is "7".
                            commonUtils.showDarenShare(ShopDetailActivity.this, shareName,
                                    url, shareInfo, "http://www.citylife.example/dync/00/common/images/ck_fx.png", "7");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }

                    }
                }
            }
        });
    }

    /**
     * Fills the header from shopDetailBean; callers ensure it is non-null.
     */
    private void setData() {
        if(!TextUtils.isEmpty(distance)) {
            try {
                // Values of 1000 or more go through distanceFormat; smaller ones keep the number
                // and get "m", for example "350" becomes "350m".
                if (Double.valueOf(distance) >= 1000) {
                    distance = commonUtils.distanceFormat(Double.valueOf(distance));
                } else {
                    distance = distance + "m";
                }
                String  str = shopDetailBean.getAddress() + " | 距您" + distance;
                // n is the first '|', so the span greys the separator and the distance while the
                // address keeps the default colour. An address that itself contains '|' would turn
                // grey from that point.
                int n=str.indexOf("|");
                SpannableString spannableString= new SpannableString(shopDetailBean.getAddress() + " | 距您" + distance);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),n,str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                location_detail.setText(spannableString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else {
            location_detail.setText(shopDetailBean.getAddress());
        }

        tv_shop_title.setText(shopDetailBean.getBusinessName());
        tv_price.setText(shopDetailBean.getAvgConsumer());
        // Images whose path starts with "group" are rewritten by getNewImageUrl with argument "1";
        // other paths are used as-is after the server host prefix.
        if(shopDetailBean.getBusinessImg().startsWith("group")){
            Glide.with(context).load("http://www.citylife.example/" + commonUtils.getNewImageUrl(shopDetailBean.getBusinessImg(), "1")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
        }else {
            Glide.with(context).load("http://www.citylife.example/" + shopDetailBean.getBusinessImg()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
        }
    }
}
