/*
 * Builds the signed-in user's profile screen: it shows member details, counters, balances and a
 * paged grid of order-type shortcuts, and routes taps to the matching order, wallet, share or code
 * screens. Each time the screen starts or becomes visible it checks login state and either resets
 * every counter to the signed-out look or starts getUserInfo. getUserInfo first starts the
 * payment-code check, then, once the member detail response is parsed, fires six follow-up
 * requests that each fill one part of the page. Responses write into shared fields (personCode,
 * memType, userResultListBean, isDarenFlag and the code strings), and later taps on the popups and
 * buttons read those fields.
 */
package com.garvemex.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.MainActivity;
import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.adapter.UserMyCodeAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.AllOrderActivity;
import com.garvemex.app.common.activity.BusinessProceedsActivity;
import com.garvemex.app.common.activity.CustomActivity;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.activity.EFeedbackActivity;
import com.garvemex.app.common.activity.EMyWalletActivity;
import com.garvemex.app.common.activity.InvitingCommunityActivity;
import com.garvemex.app.common.activity.MyTrainStationActivity;
import com.garvemex.app.common.activity.RecommendAwardActivity;
import com.garvemex.app.common.activity.SettingActivity;
import com.garvemex.app.common.adapter.UserIconAdapter;
import com.garvemex.app.common.air.ticket.international.InternationalOrderListActivity;
import com.garvemex.app.common.bean.UserResultBean;
import com.garvemex.app.common.bean.UserResultListBean;
import com.garvemex.app.common.city.life.activity.CityLifeOrderListActivity;
import com.garvemex.app.common.city.life.activity.CityLifeOrderPackageListActivity;
import com.garvemex.app.common.city.life.adapter.CitylifeViewPagerAdapter;
import com.garvemex.app.common.daren.activity.MyGotTalentActivity;
import com.garvemex.app.common.daren.activity.MyRewardActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayMentOrderListActivity;
import com.garvemex.app.common.refuelingcard.activity.RefuelingCardOrderListActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.h5.ShopTicketListActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyImageView;
import com.garvemex.app.myview.ObservableScrollView;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.ShareUtils;
import com.garvemex.app.wx.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * A tab fragment that is its own click listener for most widgets; onClick switches on the view id.
 * It depends on the view field set in onCreateView and on initView having run before onStart or
 * onHiddenChanged touch any widget.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root layout inflated in onCreateView; initView and initDatas look up every child from it, so
     * it must be set before onActivityCreated runs.
     */
    private View view;
    private View view_transparent_top;
    private TextView tv_cash_points, tv_my_wallet, tv_balance;
    private LinearLayout ll_mechat, ll_my_train, ll_my_plane, ll_international_plane, ll_my_refuel,
            ll_payment_recharge, ll_city_life, ll_my_mall,ll_business_backstage,ll_my_custom,
            ll_city_trip, ll_question_feedback, ll_share_quanbao, ll_sweep,ll_passage_manage,
                    ll_my_train_station, ll_look_balance,ll_my_business_manage, ll_help_and_notice, ll_become_daren,
                    ll_my_daren, ll_my_reward;
    private ImageView iv_image_setting, iv_hylx,iv_one_icon, iv_two_icon;
    private ObservableScrollView my_scrollview;
    private View view_transparent;
    private RelativeLayout rl_my_collect_number, rl_my_follow_number, rl_my_discount_number, rl_message;
    private TextView tv_username, tv_hy_type, tv_my_code, tv_my_collect_number,
            tv_my_follow_number, tv_my_discount_number, tv_phone_number, tv_description_code,
            mTvLogin, mTvRegister, tv_one_name, tv_two_name;
    private RoundImageView iv_cooperation;
    private MyImageView iv_icon;
    /**
     * One GridView per page of shortcut icons, filled in initDatas and handed to the pager adapter
     * in that order, so list index equals pager page index.
     */
    private ArrayList<GridView> gridList = new ArrayList<>();
    private ViewPager icon_viewpager;
    /**
     * Pager adapter that receives gridList in initDatas and shows one grid per page.
     */
    private CitylifeViewPagerAdapter  citylifeViewPagerAdapter;
    /**
     * Filtered copy of the user's code list for the payment-code popup; it is cleared and refilled
     * on each selectPaymentCodePop call, and row taps index into this list, not the full result
     * list.
     */
    private List<UserResultBean> codeTypeResultList;
    /**
     * Share popup currently on screen, or null; the dismiss listener nulls it, and getUserInfo
     * shows the popup automatically only while it is null.
     */
    private PopupWindow popupShareWindow;

    /**
     * Columns per shortcut grid page; with item_grid_num at 8 this gives two rows of four per
     * page.
     */
    public static int number_columns = 4;
    /**
     * Icons per pager page. It is both the divisor for the page count and the multiplier that
     * turns a page-local grid position back into a global shortcut index.
     */
    public static int item_grid_num = 8;
    /**
     * Identity-code popup, or null once dismissed; selectApplyTypeAndCode shows it automatically
     * only while null, and testRecommendCode dismisses it after a valid code opens its next
     * screen.
     */
    private PopupWindow popupWindow;
    private UserResultListBean userResultListBean;
    /**
     * Strings filled from network responses: personCode and recommenderCode from member details,
     * communityPopCode and recommendedCommunityCode from showCommunityCode and getRecommendCode,
     * memberId and memType from member details. They stay null until the first successful detail
     * response.
     */
    private String personCode,recommenderCode,communityPopCode,recommendedCommunityCode,memberId,memType;
    /**
     * Shortcut labels loaded from a string array resource; its length sets the number of pager
     * pages and each index maps to a case in jumpActivity.
     */
    private String[] order_type;
    /**
     * Page whose dot is currently enabled; onPageSelected uses it to turn off the old dot before
     * turning on the new one.
     */
    private int mIconPosition;
    /**
     * Set only by queryIsDaren; the become-daren and my-daren buttons read it to choose which
     * screen to open.
     */
    private boolean isDarenFlag=false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView runs later, from onActivityCreated, and finds every
        // widget through it.
        view = inflater.inflate(R.layout.userfragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widget lookup runs here, once the host activity exists, so getActivity() and
        // getResources() used by initDatas are available.
        this.initView();
    }
    @Override
    protected void initView() {
        // A fresh list each time the views are built, so the payment popup never sees beans left
        // from a previous view.
        codeTypeResultList = new ArrayList<>();
        iv_image_setting = (ImageView) view.findViewById(R.id.iv_image_setting);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        mTvLogin = (TextView) view.findViewById(R.id.tv_user_login);
        mTvRegister = (TextView) view.findViewById(R.id.tv_user_register);
        tv_cash_points = (TextView) view.findViewById(R.id.tv_cash_points);
        tv_my_wallet = (TextView) view.findViewById(R.id.tv_my_wallet);
        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        tv_my_wallet.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        iv_hylx = (ImageView) view.findViewById(R.id.iv_hylx);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        tv_hy_type = (TextView) view.findViewById(R.id.tv_hy_type);
        tv_my_code = (TextView) view.findViewById(R.id.tv_my_code);
        tv_phone_number = (TextView) view.findViewById(R.id.tv_phone_number);

        tv_description_code = (TextView) view.findViewById(R.id.tv_description_code);
        tv_my_collect_number = (TextView) view.findViewById(R.id.tv_my_collect_number);
        tv_my_follow_number = (TextView) view.findViewById(R.id.tv_my_follow_number);
        tv_my_discount_number = (TextView) view.findViewById(R.id.tv_my_discount_number);
        tv_one_name = (TextView) view.findViewById(R.id.tv_one_name);
        iv_one_icon = (ImageView) view.findViewById(R.id.iv_one_icon);
        tv_two_name = (TextView) view.findViewById(R.id.tv_two_name);
        iv_two_icon = (ImageView) view.findViewById(R.id.iv_two_icon);
        // The image is found only to switch off its clickability so taps fall through to what lies
        // beneath it.
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_img.setClickable(false);
        iv_icon = (MyImageView) view.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(this);
        tv_my_code.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        tv_description_code.setOnClickListener(this);
        iv_image_setting.setOnClickListener(this);
        ll_passage_manage =(LinearLayout) view.findViewById(R.id.ll_passage_manage);
        ll_passage_manage.setOnClickListener(this);
        ll_my_train_station =(LinearLayout) view.findViewById(R.id.ll_my_train_station);
        ll_my_train_station.setOnClickListener(this);
        ll_my_custom=(LinearLayout) view.findViewById(R.id.ll_my_custom);
        ll_my_custom.setOnClickListener(this);
        ll_mechat = (LinearLayout) view.findViewById(R.id.ll_mechat);
        ll_business_backstage = (LinearLayout) view.findViewById(R.id.ll_business_backstage);
        ll_business_backstage.setOnClickListener(this);
        ll_help_and_notice = (LinearLayout) view.findViewById(R.id.ll_help_and_notice);
        ll_help_and_notice.setOnClickListener(this);
        ll_question_feedback = (LinearLayout) view.findViewById(R.id.ll_question_feedback);
        ll_look_balance = (LinearLayout) view.findViewById(R.id.ll_look_balance);
        ll_look_balance.setOnClickListener(this);
        ll_question_feedback.setOnClickListener(this);
        ll_share_quanbao = (LinearLayout) view.findViewById(R.id.ll_share_quanbao);
        ll_share_quanbao.setOnClickListener(this);
        ll_my_train = (LinearLayout) view.findViewById(R.id.ll_my_train);
        ll_my_train.setOnClickListener(this);
        ll_my_plane = (LinearLayout) view.findViewById(R.id.ll_my_plane);
        ll_my_plane.setOnClickListener(this);
        ll_international_plane = (LinearLayout) view.findViewById(R.id.ll_international_plane);
        ll_international_plane.setOnClickListener(this);
        ll_my_refuel = (LinearLayout) view.findViewById(R.id.ll_my_refuel);
        ll_my_refuel.setOnClickListener(this);
        ll_payment_recharge = (LinearLayout) view.findViewById(R.id.ll_payment_recharge);
        ll_payment_recharge.setOnClickListener(this);
        ll_city_life = (LinearLayout) view.findViewById(R.id.ll_city_life);
        ll_city_life.setOnClickListener(this);
        ll_my_mall = (LinearLayout) view.findViewById(R.id.ll_my_mall);
        ll_my_mall.setOnClickListener(this);
        ll_city_trip = (LinearLayout) view.findViewById(R.id.ll_city_trip);
        ll_city_trip.setOnClickListener(this);
        ll_my_business_manage =(LinearLayout) view.findViewById(R.id.ll_my_business_manage);
        ll_my_business_manage.setOnClickListener(this);

        ll_sweep =(LinearLayout) view.findViewById(R.id.ll_sweep);
        ll_sweep.setOnClickListener(this);
        iv_cooperation = (RoundImageView) view.findViewById(R.id.iv_cooperation);
        iv_cooperation.setOnClickListener(this);

        my_scrollview = (ObservableScrollView) view.findViewById(R.id.my_scrollview);
        view_transparent_top = (View) view.findViewById(R.id.view_transparent_top);
        view_transparent = (View) view.findViewById(R.id.view_transparent);
        rl_my_collect_number = (RelativeLayout) view.findViewById(R.id.rl_my_collect_number);
        rl_my_collect_number.setOnClickListener(this);
        rl_my_follow_number = (RelativeLayout) view.findViewById(R.id.rl_my_follow_number);
        rl_my_follow_number.setOnClickListener(this);
        rl_my_discount_number = (RelativeLayout) view.findViewById(R.id.rl_my_discount_number);
        rl_my_discount_number.setOnClickListener(this);

        ll_become_daren = (LinearLayout) view.findViewById(R.id.ll_become_daren);
        ll_become_daren.setOnClickListener(this);
        ll_my_daren = (LinearLayout) view.findViewById(R.id.ll_my_daren);
        ll_my_daren.setOnClickListener(this);
        ll_my_reward = (LinearLayout) view.findViewById(R.id.ll_my_reward);
        ll_my_reward.setOnClickListener(this);

        // Starting state matches the logged-in layout; onStart and onHiddenChanged flip these two
        // views again once login state is checked.
        view_transparent_top.setVisibility(View.GONE);
        view_transparent.setVisibility(View.VISIBLE);
        icon_viewpager  = (ViewPager) view.findViewById(R.id.icon_viewpager);
        citylifeViewPagerAdapter=new CitylifeViewPagerAdapter();
        icon_viewpager.setAdapter(citylifeViewPagerAdapter);
        // The listener computes the downward scroll distance but does not act on it, so scrolling
        // currently changes nothing on screen.
        my_scrollview.setOnScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (oldy < y) {
                    int h = y - oldy;
                }
            }
        });
        // Builds the shortcut pages after the pager and its adapter exist, because initDatas adds
        // grids to that adapter.
        initDatas();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        //总共的内容来源列表
        order_type = getResources().getStringArray(R.array.order_type);
        //需要的页数
        int pageCount = (order_type.length) % item_grid_num == 0 ? order_type.length / item_grid_num : (order_type.length) / item_grid_num + 1;
        // Page count is the label count divided by item_grid_num rounded up: 9 labels give 9 % 8 =
        // 1, not zero, so 9 / 8 + 1 = 2 pages; 16 labels give exactly 2. Any old dots are cleared
        // so one dot per page is rebuilt.
        final LinearLayout dotLayout = (LinearLayout) view.findViewById(R.id.dot_layout2);
        dotLayout.removeAllViews();
        // 生产页数
        for (int i = 0; i < pageCount; i++) {
            // Each page gets its own grid and its own UserIconAdapter built with the full label
            // array and the page number i, so the adapter can work out which slice of labels that
            // page shows.
            final GridView gridView = new GridView(getActivity());
            UserIconAdapter adapter = new UserIconAdapter(getActivity(), order_type, i);
            gridView.setSelector(R.color.transparent);
            gridView.setNumColumns(number_columns);
            gridView.setVerticalSpacing(35);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setAdapter(adapter);
            gridList.add(gridView);
            // One indicator dot per page, 36 by 4 pixels with a 10-pixel left gap, starting
            // disabled; the selector drawable draws enabled and disabled dots differently.
            View dotView = new View(getActivity());
            dotView.setBackgroundResource(R.drawable.icon_pager_selector);
            dotView.setEnabled(false);
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(36, 4);
            pp.leftMargin = 10;
            dotView.setLayoutParams(pp);
            dotLayout.addView(dotView);
            // The page number is copied to a final local so the click listener can use it after
            // the loop moves on.
            final int finalI = i;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Turns the tapped cell into a global shortcut index: on page 0 the position
                    // is used as is; on page 1 position 0 becomes 0 + 1 * 8 = 8, which
                    // jumpActivity maps to the city trip order list. Both branches give the same
                    // result as i + finalI * item_grid_num.
                    int index = 0;
                    if(finalI > 0) {
                        index = i + finalI * item_grid_num;
                    }else{
                        index = i;
                    }
                    jumpActivity(index);
                }

            });
        }
        // All grids are added at once after the loop, so the adapter's page order matches gridList
        // order.
        citylifeViewPagerAdapter.add(gridList);
        // Lights the first dot to match the pager's starting page; mIconPosition starts at 0 for
        // the same reason.
        dotLayout.getChildAt(0).setEnabled(true);
        icon_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only two dots change per page switch, which keeps exactly one dot enabled at a
                // time.
                dotLayout.getChildAt(mIconPosition).setEnabled(false);
                dotLayout.getChildAt(position).setEnabled(true);
                mIconPosition = position;
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 根据顺序跳转页面
     * @param position
     */
    public void jumpActivity(int position){
        // Maps a global shortcut index from the grid to a screen. Indexes 0 to 5 and 8 need a
        // logged-in user and otherwise go to login; 6 and 7 open a web page with the saved token
        // attached and no login check. Any other index does nothing. Cases 0 and 1 open the same
        // order activity, with the "position" extra choosing which tab it shows.
        switch (position){
            case 0:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    Intent ticketActivity = new Intent(context, AllOrderActivity.class);
                    ticketActivity.putExtra("position", 0);
                    startActivity(ticketActivity);
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case 1:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    Intent al = new Intent(context, AllOrderActivity.class);
                    al.putExtra("position", 1);
                    startActivity(al);
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case 2:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,InternationalOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case 3:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context, RefuelingCardOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case 4:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,LifePayMentOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case 5:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,CityLifeOrderPackageListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case 6:
                String url = "https://www.app-server.example/html5/shopping-mall/page/index.html?#member/order_list?type=2&shopType=1&token=" ;
                Intent shopIntent = new Intent(context, ShopTicketListActivity.class);
                // The saved token is read at tap time and placed between the fixed base page and
                // its trailing query parameters; with no saved token, the default empty string is
                // appended.
                shopIntent.putExtra("URL", url + SaveData.getString(context, "token", "") + "&source=1&person=1");
                shopIntent.putExtra("title", "订单中心");
                shopIntent.putExtra("type","7");
                startActivity(shopIntent);
                break;
            case 7:
                String enterpriseServeUrl = "https://www.app-server.example/html5/vue/index.html#/enterpriseServe/enterpriseOrderList?token=" ;
                Intent enterpriseServeIntent = new Intent(context, PlaneTicketActivity.class);
                // Same token pattern as case 6, but for the enterprise service page, opened in
                // PlaneTicketActivity with type "11" and a title from resources.
                enterpriseServeIntent.putExtra("URL", enterpriseServeUrl +  SaveData.getString(context, "token", "") + "&runversion=1");
                enterpriseServeIntent.putExtra("title", getResources().getString(R.string.enterprise_service));
                enterpriseServeIntent.putExtra("type", "11");
                startActivity(enterpriseServeIntent);
                break;
            case 8:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,CityLifeOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
        }
    }

    public void setViewAlpha(View document ,View view){
        // Fades the first view in from transparent to opaque over 500 ms, then makes it visible so
        // it stays after the animation ends.
        AlphaAnimation aa = new AlphaAnimation(0.0f,1.0f);
        aa.setDuration(500);
        document.startAnimation(aa);
        document.setVisibility(View.VISIBLE);

        // The second view gets the reverse 500 ms fade and is set to GONE.
        AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0.0f);
        aa1.setDuration(500);
        view.startAnimation(aa1);
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Scrolls back to the top on every hide or show, before the visibility check.
        my_scrollview.scrollTo(0,0);
        // Only a transition to visible refreshes the banner and user data; hiding the fragment
        // does nothing further.
        if(!hidden){
            String citylifeImage = SaveData.getName2(context, "CitylifeImage");
            // Cuts the final character, the trailing slash, off the fixed base address before
            // adding the stored relative image path, so the joined address has a single slash.
            String CitylifeImageUrl = "http://www.app-server.example/".trim().substring(0, "http://www.app-server.example/".length() - 1) + citylifeImage;

            // Picasso shows the placeholder while loading and also when the load fails, for
            // example when no image path has been stored.
            Picasso.with(context).load(CitylifeImageUrl).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).into(iv_cooperation);
            // The logged-out branch zeroes every counter, swaps in the default avatar, shows the
            // login and register buttons and sets both daren-area labels to their default text, so
            // nothing from a previous session remains on screen.
            if(!CommonMethod.YNUserBackBoolean(getActivity())){
                //优比金数为0
                tv_balance.setText("0");
                tv_cash_points.setText("0");
                tv_my_follow_number.setText("0");
                tv_my_discount_number.setText("0");
                tv_username.setVisibility(View.GONE);
                view_transparent_top.setVisibility(View.VISIBLE);
                view_transparent.setVisibility(View.GONE);
                ll_mechat.setVisibility(View.GONE);
                Bitmap bitmap =
                        BitmapFactory.decodeResource(getResources(), R.drawable.user);
                iv_icon.setImageBitmap(bitmap, true);
                //未登录显示提示框
                rl_message.setVisibility(View.GONE);
                mTvLogin.setVisibility(View.VISIBLE);
                mTvRegister.setVisibility(View.VISIBLE);
                ll_my_daren.setVisibility(View.VISIBLE);
                ll_become_daren.setVisibility(View.VISIBLE);
                ll_my_reward.setVisibility(View.VISIBLE);
                tv_one_name.setText("成为达人");
                tv_two_name.setText("我的奖励");
            }else{
                // The logged-in branch hides the login and register buttons and starts
                // getUserInfo, which fills the counters asynchronously; until its responses
                // arrive, earlier values stay on screen.
                tv_username.setVisibility(View.GONE);
                view_transparent_top.setVisibility(View.GONE);
                view_transparent.setVisibility(View.VISIBLE);
                tv_username.setBackgroundDrawable(new ColorDrawable());
                rl_message.setVisibility(View.VISIBLE);
                //登入后隐藏登录和注册
                mTvLogin.setVisibility(View.GONE);
                mTvRegister.setVisibility(View.GONE);
                //获取用户信息
                getUserInfo();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the onHiddenChanged refresh on every start, so returning from another activity
        // reloads the banner and the user data.
        my_scrollview.scrollTo(0,0);
        String citylifeImage = SaveData.getName2(context, "CitylifeImage");
        String CitylifeImageUrl = "http://www.app-server.example/".trim().substring(0, "http://www.app-server.example/".length() - 1) + citylifeImage;
        Picasso.with(context).load(CitylifeImageUrl).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).into(iv_cooperation);
        // Same logged-out reset as in onHiddenChanged, applied here in a slightly different order;
        // the resulting screen state is the same.
        if(!CommonMethod.YNUserBackBoolean(getActivity())){
            tv_username.setVisibility(View.GONE);
            view_transparent_top.setVisibility(View.VISIBLE);
            view_transparent.setVisibility(View.GONE);
            ll_mechat.setVisibility(View.GONE);
            Bitmap bitmap =
                    BitmapFactory.decodeResource(getResources(), R.drawable.user);
            iv_icon.setImageBitmap(bitmap, true);
            tv_balance.setText("0");
            //优比金数为0
            tv_cash_points.setText("0");
            tv_my_follow_number.setText("0");
            tv_my_discount_number.setText("0");
            //未登录显示提示框
            rl_message.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            mTvRegister.setVisibility(View.VISIBLE);
            ll_my_daren.setVisibility(View.VISIBLE);
            ll_become_daren.setVisibility(View.VISIBLE);
            ll_my_reward.setVisibility(View.VISIBLE);
            tv_one_name.setText("成为达人");
            tv_two_name.setText("我的奖励");
        }else{
            // Logged in: same layout switch as in onHiddenChanged, followed by a fresh getUserInfo
            // round of requests.
            tv_username.setVisibility(View.GONE);
            view_transparent_top.setVisibility(View.GONE);
            view_transparent.setVisibility(View.VISIBLE);
            tv_username.setBackgroundDrawable(new ColorDrawable());
            rl_message.setVisibility(View.VISIBLE);
            //登入后隐藏登录和注册
            mTvLogin.setVisibility(View.GONE);
            mTvRegister.setVisibility(View.GONE);
            //获取用户信息
            getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Read once per tap and used by the web-page cases below; it is the empty default when no
        // token has been saved.
        final String token = SaveData.getString(context, "token", "");
        switch (v.getId()){
            // A logged-in user who passes the YNPhone check gets UserLogin; a user failing the
            // phone check is sent to CommonMethod.toPhone; a logged-out user is sent to
            // CommonMethod.toLogin.
            case R.id.tv_user_login:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    if(CommonMethod.YNPhone(context)){
                        startActivity(new Intent(context, UserLogin.class));
                    }else{
                        CommonMethod.toPhone(getActivity());
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.tv_user_register:
                // Register opens the same UserLogin screen, marked by the "source" extra so that
                // screen can tell the two entry points apart.
                Intent zhce = new Intent(context, UserLogin.class);
                zhce.putExtra("source", "source");
                startActivity(zhce);
                break;
            case R.id.iv_image_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // Avatar tap opens the profile screen with memType from the last detail response,
            // which is still null if that response has not arrived.
            case R.id.iv_icon:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    if(CommonMethod.YNPhone(context)){
                        Intent it = new Intent(getActivity(), UserMyDataActivity.class);
                        it.putExtra("type", "userCenter");
                        it.putExtra("memType", memType);
                        startActivity(it);
                    }else{
                        CommonMethod.toPhone(getActivity());
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            // Same login and phone gates as the avatar tap, but no memType extra is passed.
            case R.id.tv_username:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    if(CommonMethod.YNPhone(context)){
                        Intent it = new Intent(getActivity(), UserMyDataActivity.class);
                        it.putExtra("type", "userCenter");
                        startActivity(it);
                    }else{
                        CommonMethod.toPhone(getActivity());
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }

                break;
            case R.id.tv_my_code:
                //查询会员身份
                selectIdentityPop();
                break;
            // Passes the code strings as they stand now; any of them can still be null or empty if
            // getUserInfo or getRecommendCode has not finished.
            case R.id.tv_description_code:
                //社区码说明弹框
                PopupUtils.showUserCodePop(getActivity(), personCode, communityPopCode, recommenderCode, recommendedCommunityCode);
                break;
            // The three counter tiles open shop member pages in PlaneTicketActivity with type "9",
            // each with the token built into the address when the click begins.
            case R.id.rl_my_collect_number:
                String urlCollect = "https://www.app-server.example/html5/shopping-mall/page/index.html?#member/my_collection?shopType=1&source=1&token=" + token;
                Intent collectintent = new Intent(context, PlaneTicketActivity.class);
                collectintent.putExtra("URL", urlCollect);
                collectintent.putExtra("title", getResources().getString(R.string.shop));
                collectintent.putExtra("type", "9");
                startActivity(collectintent);
                break;
            case R.id.rl_my_follow_number:
                String url = "https://www.app-server.example/html5/shopping-mall/page/index.html?#member/focus_on?shopType=1&source=1&token=" + token;
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("title", getResources().getString(R.string.shop));
                intent.putExtra("type", "9");
                startActivity(intent);
                break;
            case R.id.rl_my_discount_number:
                String youUrl = "https://www.app-server.example/html5/shopping-mall/page/index.html?#member/coupons?shopType=1&source=1&token=" + token;
                Intent disintent = new Intent(context, PlaneTicketActivity.class);
                disintent.putExtra("URL", youUrl );
                disintent.putExtra("title", getResources().getString(R.string.shop));
                disintent.putExtra("type", "9");
                startActivity(disintent);
                break;
            // Both the wallet text and the balance row lead here, behind the same login and phone
            // gates.
            case R.id.tv_my_wallet:
            case R.id.ll_look_balance:
                //我的钱包
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    if(CommonMethod.YNPhone(context)){
                        Intent to = new Intent(getActivity(), EMyWalletActivity.class);
                        getActivity().startActivity(to);
                    }else{
                        CommonMethod.toPhone(getActivity());
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.ll_business_backstage:
                // Opens a dialog for the business back office address, with no login check.
                PopupUtils.showBusinesslDailog(getActivity(),"http://www.app-server.example/vbusiness/login");
                break;
            // A logged-in user gets the payment-code picker; whether anything shows depends on the
            // codes loaded earlier by selectApplyTypeAndCode.
            case R.id.ll_my_business_manage:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    selectPaymentCodePop();
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            // Login gated; opens the automatic ticket screen.
            case R.id.ll_sweep:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(getActivity(), EAutomaticTicketActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            // The order rows from here to ll_city_trip repeat the same targets as jumpActivity
            // cases 0 to 5 and 8, so a change to one path usually needs the same change in the
            // other.
            case R.id.ll_my_train:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    Intent ticketActivity = new Intent(context, AllOrderActivity.class);
                    ticketActivity.putExtra("position", 0);
                    startActivity(ticketActivity);
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.ll_my_plane:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    Intent al = new Intent(context, AllOrderActivity.class);
                    al.putExtra("position", 1);
                    startActivity(al);
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.ll_international_plane:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,InternationalOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.ll_my_refuel:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context, RefuelingCardOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.ll_payment_recharge:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,LifePayMentOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.ll_city_life:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,CityLifeOrderPackageListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            // Unlike jumpActivity case 6, this route checks login before opening the shop order
            // page.
            case R.id.ll_my_mall:
                if(CommonMethod.YNUserBackBoolean(getActivity())) {
                    String urlshop = "https://www.app-server.example/html5/shopping-mall/page/index.html?#member/order_list?type=2&shopType=1&token=" ;
                    Intent data = new Intent(context, ShopTicketListActivity.class);
                    data.putExtra("URL", urlshop + SaveData.getString(context, "token", "") + "&source=1&person=1");
                    data.putExtra("title", "订单中心");
                    data.putExtra("type", "7");
                    startActivity(data);
                }else{
                    CommonMethod.toLogin(getActivity());
                }

                break;
            case R.id.ll_city_trip:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    startActivity(new Intent(context,CityLifeOrderListActivity.class));
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.iv_cooperation:
                // The address is whatever was stored under "CitylifeURL"; if nothing was stored,
                // the query string is appended to that stored default.
                String citylUrl = SaveData.getName2(context, "CitylifeURL");
                Intent citylifeIntent = new Intent(context, PlaneTicketActivity.class);
                citylifeIntent.putExtra("title", "客多啦生活");
                citylifeIntent.putExtra("type", "8");
                // Adds the token plus fixed shopType 1 and source 2 as query parameters.
                citylifeIntent.putExtra("URL", citylUrl + "?token=" + token + "&shopType=" + 1+"&source="+2);
                startActivity(citylifeIntent);
                break;
            // Opens the traveller list with no login check.
            case R.id.ll_my_custom:
                //我的旅客
                getActivity().startActivity(new Intent(getActivity(),CustomActivity.class));
                break;
            // Passenger management needs login and the phone check. When the stored
            // "isDataComplata" flag equals "1", it shows a message and opens the profile screen
            // instead, and the return skips the passenger screen.
            case R.id.ll_passage_manage:
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    if(CommonMethod.YNPhone(context)){
                        if("1".equals(SaveData.getName2(context,"isDataComplata"))){
                            showContent("请先完善个人资料!");
                            startActivity(new Intent(context, UserMyDataActivity.class));
                            return;
                        }
                        // The passenger screen receives type "3" and a ticket limit of "5" as
                        // string extras.
                        startActivity(new Intent(context,ECommonAddPassengersActivity.class)
                                .putExtra("type","3")
                                .putExtra("ticketLimit", "5"));
                    }else{
                        CommonMethod.toPhone(getActivity());
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            // Opens the station screen only when commonUtils reports the current time as allowed;
            // otherwise shows a fixed notice through PopupUtils.flashRulePop.
            case R.id.ll_my_train_station:
                //常用车站
                if(commonUtils.checkCurrentTimeCanBuyTrainTicket()){
                    startActivity(new Intent(context,MyTrainStationActivity.class));
                }else {
                    PopupUtils.flashRulePop(context, "对不起，23:00到次日06:00是12306官网系统维护时间，目前不支持访问，如需访问，请用电脑访问12306官网：\nhttps://www.12306.cn/index/", "2");
                }
                break;
            // Help and notice reuse the opinion screen, chosen by type "1".
            case R.id.ll_help_and_notice:
                Intent help = new Intent(getActivity(), UserMyOpinionActivity.class);
                help.putExtra("type","1");
                getActivity().startActivity(help);
                break;
            case R.id.ll_question_feedback:
                //反馈
                startActivity(new Intent(getActivity(), EFeedbackActivity.class));
                break;
            // The login check and the login redirect here get the fragment context rather than
            // getActivity().
            case R.id.ll_share_quanbao:
                //"全宝"分享到微信 朋友圈
                if(CommonMethod.YNUserBackBoolean(context)){
                    showSharePop();
                }else{
                    CommonMethod.toLogin(context);
                }
                break;
            // For an existing daren this opens the personal daren screen; for anyone else it opens
            // the upgrade explanation page with type "10". It relies on isDarenFlag from the last
            // queryIsDaren response, which stays false until one arrives.
            case R.id.ll_become_daren:
                //达人
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    if(isDarenFlag){
                        // 跳转我的达人
                        startActivity(new Intent(context, MyGotTalentActivity.class));
                    }else{
                        String url_sage = "http://www.app-server.example/html5/app/sageExplain.html";
                        Intent si_sage = new Intent(context, PlaneTicketActivity.class);
                        si_sage.putExtra("URL", url_sage);
                        si_sage.putExtra("title", "升级达人");
                        si_sage.putExtra("type", "10");
                        startActivity(si_sage);
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.ll_my_daren:
                //我的达人
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    // Only non-daren users are routed to the reward screen with type "1"; when
                    // isDarenFlag is true this tap does nothing, and queryIsDaren also makes this
                    // row invisible in that case.
                    if(!isDarenFlag){
                        //跳转我的奖励
                        Intent rewardIntent =new Intent(context,MyRewardActivity.class);
                        rewardIntent.putExtra("type","1");
                        startActivity(rewardIntent);
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
        }
    }

    /**
     * 查询结算码
     */
    private void selectPaymentCodePop() {
        // Cleared first so repeated opens do not stack duplicates, because the list is a field
        // shared with the row-click listener below.
        codeTypeResultList.clear();
        // Reuses the identity popup layout; the local view shadows the fragment's root view field
        // inside this method.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_popup,null);
        Button btn_qx = (Button) view.findViewById(R.id.btn_qx);
        //用户身份码
        ListView lv_code = (ListView) view.findViewById(R.id.lv_code);
        // Without a loaded userResultListBean the list gets no adapter, the filtered list stays
        // empty and only the no-code message appears.
        if(userResultListBean != null){
            for(UserResultBean bean : userResultListBean.getResultList()){
                String qrCodeUrl = bean.getQrCodeUrl();
                String applyType = bean.getApplyType();
                // Keeps a code only when it has both a QR code address and an apply type, and the
                // apply type is not "AGT".
                if(!TextUtils.isEmpty(qrCodeUrl) && !TextUtils.isEmpty(applyType) && (!"AGT".equals(applyType))){
                    codeTypeResultList.add(bean);
                }
            }
            lv_code.setAdapter(new UserMyCodeAdapter(context,codeTypeResultList));
        }
        //若结算码集合有数据则显示，否则提示
        if(codeTypeResultList.size() > 0){
            // The popup fills the screen with a translucent dark background; outside touch and
            // focus let a tap outside or the back key dismiss it.
            final PopupWindow popupPayWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupPayWindow.setOutsideTouchable(true);
            popupPayWindow.setFocusable(true);
            popupPayWindow.update();
            //显示弹框
            popupPayWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                    R.color.alpha_40_black)));
            // Anchored at the bottom of its own content view; the content stretches to full
            // screen, so the list shows over the whole page.
            popupPayWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            btn_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(popupPayWindow != null && popupPayWindow.isShowing()){
                        popupPayWindow.dismiss();
                    }
                }
            });
            //点击收款码进入收款页面
            lv_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The login and phone gates are checked again at tap time, because the popup
                    // can remain open while login state changes.
                    if(CommonMethod.YNUserBackBoolean(getActivity())){
                        if(CommonMethod.YNPhone(context)){
                            if(userResultListBean != null) {
                                // Index i is a row in the filtered list, which is why the bean
                                // comes from codeTypeResultList rather than from the full result
                                // list.
                                UserResultBean userResultBean = codeTypeResultList.get(i);
                                Intent intent = new Intent(context, BusinessProceedsActivity.class);
                                intent.putExtra("userResultBean", userResultBean);
                                startActivity(intent);
                                popupPayWindow.dismiss();
                            }
                        }else{
                            CommonMethod.toPhone(getActivity());
                        }
                    }else{
                        CommonMethod.toLogin(getActivity());
                    }
                }
            });
        }else{
            // Reached when nothing survived the filter, including when no code list has loaded
            // yet.
            showContent("暂无收款码可用");
        }
    }


    public void selectIdentityPop(){
        // Unlike the payment picker, this list shows every code in the result list with no filter,
        // so row index i matches getResultList() directly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_popup,null);
        Button btn_qx = (Button) view.findViewById(R.id.btn_qx);
        //用户身份码
        ListView lv_code = (ListView) view.findViewById(R.id.lv_code);
        // When no list has loaded, the popup still opens with an empty list.
        if(userResultListBean != null) {
            lv_code.setAdapter(new UserMyCodeAdapter(context,userResultListBean.getResultList()));
        }
        // Stored in the field so the dismiss listener, the cancel button and testRecommendCode can
        // all reach it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        //显示弹框
        ColorDrawable dw = new ColorDrawable(getResources().getColor(
                R.color.alpha_40_black));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        //弹框关闭后置空
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling the field after dismiss lets selectApplyTypeAndCode auto-open the popup
                // again the next time MainActivity.isPromet is set.
                popupWindow = null;
            }
        });
        //判断是业务代表码还是用户码
        lv_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tap checks the row's recommend code with the server before opening anything; the
            // popup stays open until that response says the code is valid.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(CommonMethod.YNUserBackBoolean(getActivity())){
                    if(CommonMethod.YNPhone(context)){
                        if(userResultListBean != null) {
                            String recommendCode = userResultListBean.getResultList().get(i).getRecommendCode();
                            testRecommendCode(recommendCode,i);
                        }
                    }else{
                        CommonMethod.toPhone(getActivity());
                    }
                }else{
                    CommonMethod.toLogin(getActivity());
                }
            }
        });
    }

    /**显示分享弹框*/
    public void showSharePop(){
        // Builds a bottom share sheet; each target button sends its own channel code to
        // sendShareBag, which asks the server for a share bag before sharing.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_share_popup,null);
        TextView tv_qzone = (TextView) view.findViewById(R.id.tv_qzone);
        TextView tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_wechatmoments = (TextView) view.findViewById(R.id.tv_wechatmoments);
        TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        TextView tv_kdl = (TextView) view.findViewById(R.id.tv_kdl);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Full width but only as tall as its content, so it sits at the bottom over a translucent
        // background.
        popupShareWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupShareWindow.setOutsideTouchable(true);
        popupShareWindow.setFocusable(true);
        popupShareWindow.update();
        //显示弹框
        ColorDrawable dw = new ColorDrawable(getResources().getColor(
                R.color.alpha_40_black));
        popupShareWindow.setBackgroundDrawable(dw);
        popupShareWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //分享到qq 空间
        tv_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Channel codes G08001 to G08005 are fixed per button; only the code's value tells
                // sendShareBag and ShareUtils which target was chosen.
                sendShareBag("G08004");
            }
        });
        //分享到微信
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendShareBag("G08002");
            }
        });
        //分享到朋友圈
        tv_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendShareBag("G08003");
            }
        });
        //分享到QQ
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendShareBag("G08005");
            }
        });
        tv_kdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendShareBag("G08001");
            }
        });

        //弹框关闭后置空
        popupShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling here is what lets getUserInfo show the share sheet again when
                // MainActivity.isCouponShare is set later.
                popupShareWindow = null;
            }
        });

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null check because the field can already be null if the popup was dismissed
                // another way.
                if(popupShareWindow != null){
                    popupShareWindow.dismiss();
                }
            }
        });
    }

    /**获取分享内容*/
    private void sendShareBag(final String type) {
        // Requests a share bag for the given channel code; success yields an id and title that
        // ShareUtils needs.
        RequestParams params = new RequestParams("http://www.app-server.example/operateapi/api/coupon/v1/sendShareBag");
        params.addBodyParameter("channelCode",type);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A literal "onError" result is the failure marker used throughout this class;
                // here a failure is ignored silently.
                if(!"onError".equals(result)){
                    // analysisJSON5 returns null for a response it cannot use, and then nothing
                    // happens; a missing shareBagId or titleName key throws JSONException, which
                    // is only printed.
                    JSONObject jsonObject = CommonMethod.analysisJSON5(result);
                    try {
                        if(jsonObject != null){
                            String shareBagId = jsonObject.getString("shareBagId");
                            String titleName = jsonObject.getString("titleName");
                            // Closes the sheet before sharing starts; the null check covers a
                            // sheet already closed while the request was running.
                            if(popupShareWindow != null){
                                popupShareWindow.dismiss();
                            }
                            // Builds the share with the returned id and title, the channel code,
                            // and a bitmap from Util.returnBitMap for a fixed image address, which
                            // is also passed as text.
                            new ShareUtils(getActivity(),shareBagId,type,titleName, Util.returnBitMap("http://www.app-server.example/group1/M00/01/62/rBLuK11lLjCAMclwAAN047o41zg487.jpg"), "http://www.app-server.example/group1/M00/01/62/rBLuK11lLjCAMclwAAN047o41zg487.jpg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**测试推荐码是否过期*/
    private void testRecommendCode(final String recommendCode, final int i) {
        // Asks the server whether the recommend code from the tapped row is still valid; i is kept
        // to look up the same bean when the answer arrives.
        RequestParams params = new RequestParams("http://www.app-server.example/pubserviceapi/api/tPubMember/testRecommendCode");
        params.addBodyParameter("recommendCode", recommendCode);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A network failure gives no feedback and leaves the identity popup open.
                if (!"onError".equals(result)) {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            // The boolean is read under the key "resulet" exactly as spelled; a
                            // missing key throws and is only printed.
                            boolean resulet = jsonObject.getBoolean("resulet");
                            if(resulet){
                                // Looks the bean up again at response time, so it uses whatever
                                // userResultListBean holds then.
                                UserResultBean bean = userResultListBean.getResultList().get(i);
                                // The user's own share code from member details decides the
                                // target: the reward screen with the mini code address when the
                                // codes match, otherwise the inviting screen with the whole bean.
                                if (personCode.equals(recommendCode)) {
                                    Intent intent = new Intent(context, RecommendAwardActivity.class);
                                    intent.putExtra("miniCodeUrl",bean.getMiniCodeUrl());
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(context, InvitingCommunityActivity.class);
                                    intent.putExtra("userResultBean",bean);
                                    startActivity(intent);
                                }
                                // Dismissing goes through the field, which the dismiss listener
                                // nulls afterwards.
                                popupWindow.dismiss();
                            }else{
                                // An invalid code only shows a message; the popup stays open for
                                // another choice.
                                showContent("该社区码已过期，无法进行推荐");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The payment-code check starts before, and in parallel with, the member detail request;
        // it only toggles the business management row.
        selectPaymentCode();
        RequestParams params = new RequestParams("http://www.app-server.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        // Member detail request. Its success path fills the header and then starts the rest of the
        // page's requests, so if it fails, none of them run.
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // On failure only the default avatar is restored; isAdded() guards getResources(),
                // which needs the fragment to still be attached.
                if ("onError".equals(result)) {
                    if(isAdded()){
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(getResources(), R.drawable.user);
                        iv_icon.setImageBitmap(bitmap, true);
                        tv_username.setVisibility(View.GONE);
                    }
                } else {
                    JSONObject jsonObject = null;
                    try {
                        // analysisJSON2 gives the detail object, or null when the response holds
                        // none, which drops to the default avatar branch.
                        jsonObject = CommonMethod.analysisJSON2(result);
                        if (jsonObject != null) {
                            // Any missing key among the reads below throws JSONException, which
                            // the outer catch turns into the default avatar and which also skips
                            // every follow-up query.
                            tv_username.setVisibility(View.GONE);
                            tv_phone_number.setVisibility(View.VISIBLE);
                            // 姓名
                            String trueName = jsonObject.get("trueName").toString();
                            // 电话
                            String phone = jsonObject.getString("phone");
                            // 头像URL
                            String headUrl = jsonObject.get("headUrl").toString();
                            // 会员类型
                            String levelType = jsonObject.get("levelType").toString();
                            // 邀请者客客号
                            String refreeShareCode = jsonObject.get("refreeShareCode").toString();
                            // 昵称
                            String nickName = jsonObject.get("nickName").toString();
                            // 会员ID
                            memberId = jsonObject.get("memberId").toString();
                            //设定昵称显示
                            if(!TextUtils.isEmpty(nickName)){
                                // The nickname wins when present; otherwise the phone number is
                                // shown after formatting by commonUtils.getPhoneNumber.
                                tv_phone_number.setText(nickName);
                            }else{
                                tv_phone_number.setText(commonUtils.getPhoneNumber(phone));
                            }
                            // Read with get().toString(), so a JSON null becomes the text "null"
                            // rather than a Java null; testRecommendCode compares recommend codes
                            // against this value.
                            personCode = jsonObject.get("shareCode").toString();
                            recommenderCode = refreeShareCode;
                            // Maps the seven level codes from C01001 to C01007 to a label and a
                            // badge; an empty or unknown code leaves both as they were.
                            if (!TextUtils.isEmpty(levelType)) {
                                if ("C01001".equals(levelType)) {
                                    tv_hy_type.setText("普通会员");
                                    iv_hylx.setImageResource(R.drawable.sign_pt_vip);
                                } else if ("C01002".equals(levelType)) {
                                    tv_hy_type.setText("黄金会员");
                                    iv_hylx.setImageResource(R.drawable.sign_user_hj_vip);
                                } else if ("C01003".equals(levelType)) {
                                    tv_hy_type.setText("铂金会员");
                                    iv_hylx.setImageResource(R.drawable.sign_user_bj_vip);
                                } else if ("C01004".equals(levelType)) {
                                    tv_hy_type.setText("钻石会员");
                                    iv_hylx.setImageResource(R.drawable.sign_user_zs_vip);
                                } else if ("C01005".equals(levelType)) {
                                    tv_hy_type.setText("黑钻会员");
                                    iv_hylx.setImageResource(R.drawable.ic_my_buyvip_blackdiamond_vip);
                                }else if ("C01006".equals(levelType)) {
                                    tv_hy_type.setText("青铜会员");
                                    iv_hylx.setImageResource(R.drawable.ic_buyvip_qingtong_vip);
                                }else if ("C01007".equals(levelType)) {
                                    tv_hy_type.setText("白银会员");
                                    iv_hylx.setImageResource(R.drawable.sign_by_vip);
                                }
                            }
                            // When judgmentString flags the real name, the username falls back to
                            // the phone formatted by commonUtils.getPhone, or to empty text when
                            // there is no phone.
                            if (CommonMethod.judgmentString(trueName)) {
                                if (!TextUtils.isEmpty(phone)) {
                                    tv_username.setText(commonUtils.getPhone(phone));
                                } else {
                                    tv_username.setText("");
                                }
                            } else {
                                tv_username.setText(trueName);
                            }
                            // A flagged head URL clears the cached value and shows the default
                            // avatar; otherwise the image view downloads from the URL and the URL
                            // is cached under "headUrl".
                            if (CommonMethod.judgmentString(headUrl)) {
                                SaveData.cacheName2(context, "headUrl", "");
                                Bitmap bitmap =
                                        BitmapFactory.decodeResource(getResources(), R.drawable.user);
                                iv_icon.setImageBitmap(bitmap, true);
                            } else {
                                iv_icon.setDownloadUrl(headUrl);
                                SaveData.cacheName2(context, "headUrl", headUrl);
                            }
                            // 社区码
                            String communityCode = jsonObject.get("communityCode").toString();
                            // 个人推荐码
                            String aRecommendCode = jsonObject.get("aRecommendCode").toString();
                            //会员类型类型
                            memType = jsonObject.get("memType").toString();
                            //显示社区码
                            showCommunityCode(memType,communityCode,aRecommendCode);
                        } else {
                            // An empty detail object gives the default avatar but still falls
                            // through to the follow-up queries below.
                            tv_username.setVisibility(View.GONE);
                            Bitmap bitmap =
                                    BitmapFactory.decodeResource(getResources(), R.drawable.user);
                            iv_icon.setImageBitmap(bitmap, true);
                        }
                        // Auto-opens the share sheet once when another screen has set
                        // MainActivity.isCouponShare, then clears the flag; the null check
                        // prevents a second sheet on top of an open one.
                        if(popupShareWindow == null && MainActivity.isCouponShare){
                            showSharePop();
                            MainActivity.isCouponShare = false;
                        }
                        // Six independent requests, each filling its own widgets; they run in no
                        // guaranteed order, and a failure in one does not stop the others.
                        queryPointBalance();
                        queryPayCompanyList();
                        selectApplyTypeAndCode();
                        queryMemberCenter();
                        queryMemberCouponCount();
                        queryIsDaren();
                    } catch (Exception e) {
                        // Catches everything thrown while parsing or updating, including runtime
                        // errors, and falls back to the default avatar.
                        e.printStackTrace();
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(getResources(), R.drawable.user);
                        iv_icon.setImageBitmap(bitmap, true);
                    }
                }
            }
        });
    }


    /**
     * POST 查询积分余额
     */
    private void queryPointBalance() {
        // Fetches the point balance for a fixed order type; the count goes into tv_cash_points.
        RequestParams params = new RequestParams("http://www.app-server.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType","305004");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Unlike the member detail call, a network failure here shows the shared network
                // error text.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = null;
                    try {
                        String code;
                        String msg;
                        // The response nests a JSON string: "values" holds "result" as text, which
                        // is parsed again to get code, msg and silverCount.
                        jsonObject = new JSONObject(result);
                        jsonObject = jsonObject.getJSONObject("values");
                        String string = jsonObject.getString("result");
                        //获取包含code和msg 值的jsonObject
                        JSONObject jsonObject1 = new JSONObject(string);
                        code = jsonObject1.getString("code");
                        msg = jsonObject1.getString("msg");
                        // Only code "000000" counts as success; any other code shows the server's
                        // msg and leaves the points text unchanged.
                        if ("000000".equals(code)) {
                            String silverCount = jsonObject1.getString("silverCount");
                            // An empty count becomes "0" so the field never goes blank.
                            if (!TextUtils.isEmpty(silverCount)) {
                                tv_cash_points.setText(silverCount);
                            } else {
                                tv_cash_points.setText("0");
                            }
                        }else{
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * POST 商城会员中心
     */
    private void queryMemberCenter() {
        // Gets the shop collection counts and sends the request as JSON content instead of form
        // fields.
        RequestParams params = new RequestParams("http://www.app-server.example/mallonlineapi/member/queryMemberCenter");
        postAsJsonContent(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                }else{
                    JSONObject jsonObject = null;
                    try {
                        // analysisJSON5 unwraps the payload; the two counts are written as
                        // received, without any empty check.
                        jsonObject = CommonMethod.analysisJSON5(result);
                        String proCollectionCount = jsonObject.getString("proCollectionCount");
                        String shopCollectionCount = jsonObject.getString("shopCollectionCount");
                        // Product favourites go to the collect tile and shop favourites to the
                        // follow tile.
                        tv_my_collect_number.setText(proCollectionCount);
                        tv_my_follow_number.setText(shopCollectionCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     *查询是否为达人
     */
    private void queryIsDaren() {
        // Checks whether the member is a daren and reshapes the daren row to match; the result
        // also drives the two daren button taps in onClick.
        RequestParams params = new RequestParams("http://www.app-server.example/darenapi/api/darenInfo/isDaren");
        get(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                }else{
                    JSONObject jsonObject = null;
                    try {
                        // Only the value "1" counts as a daren; any other value, including empty,
                        // takes the non-daren branch.
                        jsonObject = CommonMethod.analysisJSON5(result);
                        String isDaren = jsonObject.getString("isDaren");
                        if(!TextUtils.isEmpty(isDaren)&&"1".equals(isDaren)){
                            // 是达人
                            isDarenFlag=true;
                            // A daren keeps only the first button, relabelled and with its own
                            // icon; the other two rows become invisible but keep their space.
                            ll_my_daren.setVisibility(View.INVISIBLE);
                            ll_become_daren.setVisibility(View.VISIBLE);
                            ll_my_reward.setVisibility(View.INVISIBLE);
                            tv_one_name.setText("我的达人");
                            iv_one_icon.setImageResource(R.drawable.ic_wddr);
                        }else {
                            // A non-daren also hides the reward row, but shows the my-daren button
                            // and restores both default labels and icons.
                            isDarenFlag=false;
                            ll_my_daren.setVisibility(View.VISIBLE);
                            ll_become_daren.setVisibility(View.VISIBLE);
                            ll_my_reward.setVisibility(View.INVISIBLE);
                            tv_one_name.setText("成为达人");
                            iv_one_icon.setImageResource(R.drawable.ic_cwdr);
                            tv_two_name.setText("我的奖励");
                            iv_two_icon.setImageResource(R.drawable.ic_wdjl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 优惠券数量
     */
    private void queryMemberCouponCount() {
        // Counts coupons for the fixed category code "001" with a GET request.
        RequestParams params = new RequestParams("http://www.app-server.example/operateapi/api/coupon/v1/queryMemberCouponCount");
        params.addBodyParameter("couponOneCode","001");
        get(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                }else{
                    JSONObject jsonObject = null;
                    try {
                        // An empty count leaves the previous discount text in place, which is "0"
                        // after a logged-out reset.
                        jsonObject = CommonMethod.analysisJSON5(result);
                        String couponNum = jsonObject.getString("couponNum");
                        if(!TextUtils.isEmpty(couponNum)){
                            tv_my_discount_number.setText(couponNum);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 获取用户的身份码和代表码列表
     */
    private void selectApplyTypeAndCode() {
        // Loads the user's identity and payment code list that both code popups read; until it
        // arrives, those popups show empty lists.
        RequestParams params = new RequestParams("http://www.app-server.example/pubserviceapi/api/tPubMember/selectApplyTypeAndCode");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                }else{
                    // analysisJSON1 returns the payload as a JSON string, or null, in which case
                    // the previous list is kept.
                    String resultJson= CommonMethod.analysisJSON1(result);
                    if(resultJson != null){
                        try{
                            // Replaces the whole list, so a popup opened later sees the new codes;
                            // a parse failure keeps the old list.
                            userResultListBean = GsonUtil.parse(resultJson, UserResultListBean.class);
                            // Auto-opens the identity popup once when MainActivity.isPromet is set
                            // and no identity popup is showing, then clears the flag.
                            if(popupWindow == null && MainActivity.isPromet){
                                selectIdentityPop();
                                MainActivity.isPromet= false;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //查询余额
    private void queryPayCompanyList() {
        // Balance comes through Net_Currency, which hands over a parsed object or null; null shows
        // a failure toast.
        Net_Currency.queryPayCompanyList(context, new Net_Currency.SuccessCallback(){
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject == null){
                    ToastHelp.showToast(getResources().getString(R.string.get_message_fail));
                }else{
                    try {
                        // An empty balance shows "0"; a missing key throws, and the catch leaves
                        // the old text.
                        String balance = jsonObject.getString("balance");
                        if(!TextUtils.isEmpty(balance)){
                            tv_balance.setText(balance);
                        }else{
                            tv_balance.setText("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示社区码
     */
    private void showCommunityCode(String memType,String communityCode, String aRecommendCode) {
        // The back office row is shown when at least one of the two codes is non-empty; some
        // member types below override this.
        if(TextUtils.isEmpty(communityCode) && TextUtils.isEmpty(aRecommendCode)){
            ll_business_backstage.setVisibility(View.INVISIBLE);
        }else{
            ll_business_backstage.setVisibility(View.VISIBLE);
        }
        // For type 054003 the popup code is cleared and the community code, or else the personal
        // recommend code, is used directly as the recommended code; no lookup runs, and the back
        // office row and merchant row are hidden.
        if("054003".equals(memType)){
            communityPopCode="";
            if(!TextUtils.isEmpty(communityCode)){
                recommendedCommunityCode= communityCode;
            }else if(!TextUtils.isEmpty(aRecommendCode)){
                recommendedCommunityCode= aRecommendCode;
            }else{
                recommendedCommunityCode= "";
            }
            ll_business_backstage.setVisibility(View.INVISIBLE);
            ll_mechat.setVisibility(View.GONE);
        }else if("054013".equals(memType)||"054014".equals(memType)||"054016".equals(memType)||"054017".equals(memType)){
            if(!TextUtils.isEmpty(communityCode)){
                communityPopCode= communityCode;
            }else{
                communityPopCode="";
            }
            ll_mechat.setVisibility(View.VISIBLE);
            getRecommendCode(communityCode);
        }else if("054005".equals(memType)||"054015".equals(memType)){
            //业务拓展
            if(!TextUtils.isEmpty(aRecommendCode)){
                communityPopCode= aRecommendCode;
            }else{
                communityPopCode="";
            }
            // For 054005 and 054015 both the popup code and the lookup use the personal recommend
            // code.
            getRecommendCode(aRecommendCode);
            ll_mechat.setVisibility(View.VISIBLE);
        }else {
            // Any other type prefers the community code and falls back to the personal recommend
            // code, for example an empty community code with a non-empty recommend code sets both
            // the popup code and the lookup to the recommend code.
            ll_mechat.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(communityCode)){
                communityPopCode= communityCode;
                getRecommendCode(communityCode);
            }else{
                communityPopCode= aRecommendCode;
                getRecommendCode(aRecommendCode);
            }
        }
    }
    /**
     * 判断当前用户有没有结算码
     */
    private void selectPaymentCode() {
        // Shows the business management row only when the server reports the user has a payment
        // code.
        RequestParams params = new RequestParams("http://www.app-server.example/pubserviceapi/api/tPubMember/v1/selectPaymentCode");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Network failures and parse errors leave the row as it was.
                if (!"onError".equals(result)) {
                    JSONObject jsonObject = null;
                    try {
                        String code;
                        // Unlike queryPointBalance, here "result" inside "values" is a JSON
                        // object, not a string.
                        jsonObject = new JSONObject(result);
                        jsonObject = jsonObject.getJSONObject("values");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        code = jsonObject1.getString("code");
                        // Code "000000" shows the row; any other code makes it invisible, keeping
                        // its space so the layout does not shift.
                        if ("000000".equals(code)) {
                            ll_my_business_manage.setVisibility(View.VISIBLE);
                        } else {
                            ll_my_business_manage.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    // 查询推荐码是否存在
    private void getRecommendCode(String recommendCode) {
        // Looks up the recommended community code linked to the given code and stores it for the
        // code explanation popup.
        RequestParams params = new RequestParams("http://www.app-server.example/vmanage/regist/selectRecommendCode_v1");
        params.addBodyParameter("PRecommendCode", recommendCode);
        get(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A network failure keeps the previous recommendedCommunityCode.
                if (!"onError".equals(result)) {
                    try {
                        // analysisJSON8 returns null when there is nothing usable, and then the
                        // stored value is also left unchanged.
                        JSONObject jsonObject1 = CommonMethod.analysisJSON8(result);
                        if (jsonObject1 != null) {
                            String string = jsonObject1.getString("recommendCode");
                            // An empty answer explicitly clears the stored code, so the popup does
                            // not show a code left from an earlier answer.
                            if (!TextUtils.isEmpty(string)) {
                                recommendedCommunityCode = string;
                            } else {
                                recommendedCommunityCode = "";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse error also clears the code.
                        recommendedCommunityCode = "";
                    }
                }
            }
        });

    }
}
