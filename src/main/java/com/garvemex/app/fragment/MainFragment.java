/*
 * Drives a scrolling storefront-style screen. It inflates one layout, wires the shortcut tiles,
 * banners and marquees, and fills several horizontally scrolling product rows from POST requests
 * that getData starts on every resume and every unhide. Each paged row keeps its own list,
 * one-based page counter, in-flight flag and has-more flag: a success callback appends a page,
 * advances the counter and notifies the row's adapter, and a scroll listener asks for the next
 * page once the last item shows. One Handler turns the top banner and two lower banners every
 * eight seconds. The header's location text comes from cached values, a fresh location lookup or a
 * city the user picks, and resetView chooses which one is shown.
 */
package com.garvemex.app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.MainActivity;
import com.garvemex.app.adapter.GalleryAdapter;
import com.garvemex.app.adapter.HomeGalleryCooperatorAdapter;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.BusTicketMainActivity;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.EMyNewsActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.NotificationShowActivity;
import com.garvemex.app.common.activity.NotificationShowListActivity;
import com.garvemex.app.common.adapter.CollageZoneAdapter;
import com.garvemex.app.common.adapter.HomeHotProductListClassifyAdapter;
import com.garvemex.app.common.adapter.HomeSeckillTimeListAdapter;
import com.garvemex.app.common.adapter.HotSellingProductsZoneAdapter;
import com.garvemex.app.common.adapter.ProductsZoneAdapter;
import com.garvemex.app.common.adapter.RecommendationForYouProductsZoneAdapter;
import com.garvemex.app.common.adapter.SecondkillZoneAdapter;
import com.garvemex.app.common.air.ticket.activity.AirTicketMainActivity;
import com.garvemex.app.common.bean.AdvList;
import com.garvemex.app.common.bean.ClassifyList;
import com.garvemex.app.common.bean.HomeBroadcastBean;
import com.garvemex.app.common.bean.HomeBroadcastListBean;
import com.garvemex.app.common.bean.HomeBuyListBean;
import com.garvemex.app.common.bean.HomeBuyLogListBean;
import com.garvemex.app.common.bean.HomeHotProductBean;
import com.garvemex.app.common.bean.HomeHotSellingClassifyListBean;
import com.garvemex.app.common.bean.HomeResultListBean;
import com.garvemex.app.common.bean.HomeSecondKillBean;
import com.garvemex.app.common.bean.HomeSecondProductBean;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.common.bean.ProductList;
import com.garvemex.app.common.bean.ProductListBean;
import com.garvemex.app.common.bean.ResultList;
import com.garvemex.app.common.bean.SeckillTimeList;
import com.garvemex.app.common.characteristicline.activity.RouteMainActivity;
import com.garvemex.app.common.characteristicline.activity.SearchCharacteristicAddressActivity;
import com.garvemex.app.common.city.life.activity.CityLifeMainActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayMentMainActivity;
import com.garvemex.app.common.localpavilion.activity.LocalPavilionMainActivity;
import com.garvemex.app.common.refuelingcard.activity.RefuelingCardMainActivity;
import com.garvemex.app.common.train.activity.TrainTicketMainActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.FloatingActionButton;
import com.garvemex.app.myview.GalleryView;
import com.garvemex.app.myview.MarqueeView;
import com.garvemex.app.myview.ObservableScrollView;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.myview.SpacesItemDecoration;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements View.OnClickListener so addListener can register the fragment itself for most tap
 * targets, and onClick then dispatches on view id. Views, lists and adapters are fields because
 * network callbacks, scroll listeners and the shared Handler all reach them after the building
 * methods have returned.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Shown or hidden by setLibaoVisb. A tap casts the host to MainActivity and calls
	 * queryIsDrawBag("1"), so this fragment only works when attached to that activity.
	 */
	private FloatingActionButton fab_greenhand_libao ;
	/**
	 * Inflated once and kept for the fragment's life; every findViewById in this class searches
	 * this one tree.
	 */
	private View view;
	private LinearLayout ll_yga;
	private LinearLayout ll_weg;
	private LinearLayout ll_citylife;
	private LinearLayout ll_refuel;
	private LinearLayout ll_international;
	private RelativeLayout rl_type;
	private ObservableScrollView scrollView;
	/**
	 * Starts true and is cleared when a city comes back from the picker in onActivityResult.
	 */
	private boolean isFirst = true;
	/**
	 * Makes judgeGps, and the location-off popup it may show, run only on the first onResume of
	 * this instance.
	 */
	private boolean isGpsFirst = true;
	private TextView mTvLocation;
	private LinearLayout mLlBus, mLlAir, mLlBuy;
	private RelativeLayout mRlTrain;
	/**
	 * mCity holds the city name with its city suffix character removed. mCityCode is derived from
	 * the first four characters of an area code with "00" appended, or is taken unchanged from the
	 * city picker. district is the finer area name, and the header prefers it when it is present.
	 */
	private String mCity, mCityCode, district;
	/**
	 * mIsSelected stays true while the location follows the device and becomes false once the user
	 * picks a city by hand. mGpsFile records whether judgeGps found the GPS provider enabled, and
	 * resetView shows the failure text whenever it is false.
	 */
	private boolean mIsSelected = true, mGpsFile;
	private List<View> mListPlaceHolder;
	protected HomePageAdapter mPlaceHolderAdapter;
	/**
	 * onResume skips all location handling while this equals 902; onPause sets it back to 0.
	 */
	private int mCode = 0;
	/**
	 * Delay between automatic page turns, in milliseconds, shared by all three banners and also
	 * used before the first turn.
	 */
	private static final int DELAY_MILLIS = 8000;
	/**
	 * Handler message codes. Each banner has a step code that moves one page forward and a wrap
	 * code that returns to page 0 from the last page: 3 and 4 drive the top banner, 6 and 7 the
	 * first lower banner, and 8 and 9 the second.
	 */
	private static final int REFRESH_PLACE = 3, REFRESH_PLACES = 4,
			REFRESH_BANNER_PAGER = 6, REFRESH_BANNER_PAGERS = 7,
			REFRESH_BANNER_TWO_PAGER = 8, REFRESH_BANNER_TWO_PAGERS = 9;
	/**
	 * Scroll distance in pixels over which the header fades from transparent to opaque; from this
	 * offset onward the window is also made fullscreen.
	 */
	private int fadingHeight = 400;
	private RecyclerView recyclerViewRecondkill;// 秒杀专区
	private SecondkillZoneAdapter secondkillZoneAdapter;// 秒杀专区数据
	/**
	 * Sessions of the timed-sale zone. querySeckillActivityList replaces the whole list, and the
	 * countdown-end and product-click handlers index it with mPostion.
	 */
	private List<SeckillTimeList> mHomeSeckillTimeList;
	private CountdownView mCvCountdownView;// 秒杀倒计时
	/**
	 * Drawable ids for the top banner, filled in initView; the Handler uses its size to tell when
	 * the last page is showing.
	 */
	private List<Integer> list;
	private List<Integer> mPlaceUrl;// banner
	private ViewPager mPagerPlaceHolder;// banner滚动
	/**
	 * Written only by the banner's onPageSelected; the page click handler and the Handler both
	 * read it.
	 */
	private int mPlacePosition;// banner当前位置
	private TextView tv_pt_more, tv_ms_more, tv_rm_more, tv_for_you_more,
			tv_titme_num;
	protected GalleryView home_gallery;// 合作商
	protected HomeGalleryCooperatorAdapter galleryAdapter;
	private List<AdvList> galleryList;
	private ImageView iv_home_go;
	private ImageView iv_home_grab;

	private RelativeLayout rl_home_enterprise_service;

	// 拼团专区开始
	private CollageZoneAdapter collageZoneAdapter;// 拼团专区数据
	private RecyclerView recyclerViewCollageZone;// 拼团专区
	// 拼团专区结束

	// 热销产品专区开始
	private RecyclerView recyclerHlvHotSellingClasifyScreen;// 热销专区分类
	private HomeHotProductListClassifyAdapter homeHotProductListClassifyAdapter;
	private HotSellingProductsZoneAdapter hotSellingProductsZoneAdapter;// 产品专区数据
	private RecyclerView recyclerViewHotSellingProductsZoo;// 热销产品专区
	// 热销产品专区结束
	private TextView iv_tab_msg_new;
	private TextView iv_tab_msg_scan;
	private LinearLayout iv_tab_scan1;
	// 推荐专区开始
	private RecyclerView recyclerRecommendationClassifyForYou;// 为你推荐分类
	private HomeHotProductListClassifyAdapter homeRecommendProductAdapter;
	private RecommendationForYouProductsZoneAdapter recommendationForYouProductsZoneAdapter;// 产品专区数据
	private RecyclerView recyclerViewRecommendationForYou;// 为你推荐产品专区
	private ProductsZoneAdapter productsZoneAdapter;// 产品专区数据
	private ProductsZoneAdapter productsOneZoneAdapter;
	private ProductsZoneAdapter productsTwoZoneAdapter;
	private RecyclerView recyclerViewProduct;
	private RecyclerView recyclerViewProductOne;
	private RecyclerView recyclerViewProductTwo;
	// 推荐专区结束

	private List<ProList> productCollageZoneproList;// 拼团专区数据
	private List<ProList> seckillTimeZoneproList;// 秒杀专区数据
	private List<ProList> productList;// 商品专区Top
	private List<ProList> productListOne;// 商品专区one
	private List<ProList> productListTwo;// 商品专区Two

	private List<ProductList> mRecommendationList;// 为你推荐商品数据
	private List<ProductList> mProductList;// 热销商品数据专区bean
	private HomeBroadcastListBean homeBroadcastListBean;
	/**
	 * Last parsed zone-list response. The three ad-zone scroll listeners read its entries 0, 1 and
	 * 2 to build their next-page requests.
	 */
	private HomeResultListBean homeResultListBean;
	private HomeSeckillTimeListAdapter homeSeckillTimeListAdapter;
	private MarqueeView marqueeView, marqueeview_pintuan;
	private RelativeLayout rl_brodcast;
	private TextView tv_broadcast_more, tv_line;

	private RelativeLayout rl_buy_coupon;
	private RelativeLayout rl_coupon_share;
	private RelativeLayout rl_upgrade_daren;
	private RelativeLayout rl_promote;
	private RelativeLayout rl_save_money;
	private RelativeLayout rl_create_group;
	private RelativeLayout rl_red_package;

	private RelativeLayout rl_become_partner;

	private List<View> bannerProductOne;// banner上拉
	private List<View> bannerProductTwo;// banner上拉
	protected HomePageAdapter bannerProductOneAdapter, bannerProductTwoAdapter;
	private ArrayList<AdvList> bannerProductOneList = null;// scrollview下面的上拉banner
	private ArrayList<AdvList> bannerProductTwoList = null;// scrollview下面的上拉banner
	private ViewPager vg_home_product_one;// 上拉1
	private ViewPager vg_home_product_two;// 上拉2
	/**
	 * 上拉banner当前位置
	 */
	private int mBannerProductPosition, mBannerProductPositionTwo;
	private RelativeLayout rl_home_go;
	private RelativeLayout rl_home_grab;
	private RelativeLayout mRlPlaceHolder;// banner显示控制
	private TextView tv_tab_city_new;
	private LinearLayout iv_tab_msg1;
	/**
	 * One-based page counters, one per paged list. resetData and the category taps set them back
	 * to 1, and a success callback advances one only when the response reports a next page.
	 * mPostion is the index of the selected timed-sale session, and pageSize 6 is sent with every
	 * paged request.
	 */
	private int groupCurPage = 1, seckillTimeCurPage = 1,
			hotSellingCurPage = 1, recommendationCurPage = 1,
			productCurPage = 1, productOneCurPage = 1, productTwoCurPage = 1,
			mPostion = 0,
			pageSize = 6;
	/**
	 * True when no next-page request is in flight for that list. A scroll listener sets its flag
	 * false before it requests and the success callback sets it true again, so a burst of
	 * scroll-state events near the end sends only one request.
	 */
	private boolean groupLoadfinish = true, seckillTimeLoadfinish = true,
			hotSellingLoadfinish = true, recommendationLoadfinish = true,
			productfinish = true, productOnefinish = true,
			productTwofinish = true;
	/**
	 * Set false when the server reports no next page for that list; the scroll listeners then stop
	 * requesting until a later success sets it true.
	 */
	private boolean groupCanLoadMore = true, seckillTimeCanLoadMore = true,
			hotSellingCanLoadMore = true, recommendationCanLoadMore = true,
			productCanLoadMore = true, productOneCanLoadMore = true,
			productTwoCanLoadMore = true;
	/**
	 * hotProductTypeId and productTypeId are the selected category ids of the hot-selling and
	 * recommended zones, and seckillTimeId is the selected session id that queryProListByTimeId
	 * sends.
	 */
	private String hotProductTypeId, productTypeId, seckillTimeId, endTime,
			startTime;
	/**
	 * Random sort value between 0 and 16, drawn in getData and sent as a string with each
	 * timed-sale product request.
	 */
	private int orderType = 0;

	/**
	 * Returns the same view on every call. The first call inflates it without attaching it to the
	 * container. Later calls remove it from its previous parent, because a view that still has a
	 * parent cannot be added to a new container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.fragment_main, container, false);
		}
		return view;
	}

	/**
	 * initView must run before addListener, since addListener attaches listeners to the views and
	 * rows that initView looks up. No data is loaded here; onResume does that.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		addListener();
	}

	/**
	 * Reloads every network-backed section. resetData runs first so the lists are empty and the
	 * page counters are at 1 before any request goes out. The requests are asynchronous and their
	 * callbacks may arrive in any order. If starting one of them throws, the error is printed and
	 * the calls after it are not made.
	 */
	private void getData() {
		try {
			resetData();
			// The bulletin and group-buy log requests fill the two marquees.
			getBroadcastList();// 消息通知
			// 拼团记录滚动
			getGroupBuylogList();
			// Gives a new sort order on each reload. For example, Math.random() returning 0.5
			// gives (int) 8.5 = 8. Because the random value is below 1, the result never exceeds
			// 16.
			orderType = (int) (Math.random() * 17);
			// The session request chains into queryProListByTimeId once the sessions have arrived.
			querySeckillActivityList();// 秒杀
			queryGroupBuyProList(false);// 拼团专区
			// queryType "0" loads the hot-selling categories and "1" the recommended ones; each
			// callback then loads the first product page of its first category.
			getProductClassifyList("0");// 热销分类
			// The zone-list response also feeds the two lower banners and the three ad product
			// rows.
			getAdvProductListCooperator();// 合作商
			getProductClassifyList("1");// 推荐分类
			setAlias();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers the stored userName value as the push alias, with no tags. The result callback
	 * ignores its code, and any thrown exception is printed.
	 */
	private void setAlias() {
		try {
			JPushInterface.setAliasAndTags(getActivity(), SaveData.getName2(getActivity(),"userName"), null,
					new TagAliasCallback() {
						@Override
						public void gotResult(int code, String s, Set<String> set) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Loads bulletin titles into the top marquee. An "onError" result shows the network error
	 * text, and a null result from analysisJSON1 changes nothing. The parsed bean stays in
	 * homeBroadcastListBean because the marquee click and the more link read it later.
	 */
	private void getBroadcastList() {
		RequestParams params = new RequestParams(
				"http://www.app.example/pubserviceapi/api/tPubHomeBulletin/selectList");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1(result);
					if (str != null) {
						try {
							GsonUtil gsonUtil = new GsonUtil();
							homeBroadcastListBean = gsonUtil.parse(str,
									HomeBroadcastListBean.class);
							List<String> content = new ArrayList<>();
							if (content.size() > 0) {
								content.clear();
							}
							try {
								// A non-empty bulletin list shows the bulletin row and hides the
								// divider line; an empty list does the reverse.
								if (homeBroadcastListBean
										.getBuletinList().size() > 0) {
									rl_brodcast.setVisibility(View.VISIBLE);
									tv_line.setVisibility(View.GONE);
									for (HomeBroadcastBean buletinList : homeBroadcastListBean
											.getBuletinList()) {
										content.add(buletinList.getTitle());
									}
									marqueeView.startWithList(content);
								} else {
									tv_line.setVisibility(View.VISIBLE);
									rl_brodcast.setVisibility(View.GONE);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		});
	}

	/**
	 * Fills the group-buy marquee with each log entry's content text. The marquee is hidden when
	 * the bean is null, its list is empty or no text was collected. A null payload from
	 * analysisJSON1New leaves the marquee as it was.
	 */
	private void getGroupBuylogList() {
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/home/v1/getGroupBuyLogList");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					if (str != null) {
						try {
							GsonUtil gsonUtil = new GsonUtil();
							HomeBuyLogListBean homeBuyLogListBean = gsonUtil
									.parse(str, HomeBuyLogListBean.class);
							List<String> content = new ArrayList<>();
							try {
								if (homeBuyLogListBean != null
										&& homeBuyLogListBean
										.getGroupBuyLogList().size() > 0) {
									marqueeview_pintuan.setVisibility(View.VISIBLE);
									for (HomeBuyListBean homeBuyLogList : homeBuyLogListBean
											.getGroupBuyLogList()) {
										content.add(homeBuyLogList.getContent());
									}
									if (content.size() > 0) {
										marqueeview_pintuan
												.setVisibility(View.VISIBLE);
										marqueeview_pintuan
												.startWithList(content);
									} else {
										marqueeview_pintuan
												.setVisibility(View.GONE);
									}

								} else {
									marqueeview_pintuan
											.setVisibility(View.GONE);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		});
	}

	/**
	 * Fetches the popup texts for one marketing code and shows the matching popup. Only the
	 * response code "000000" counts as success; any other code toasts the server's msg, and a
	 * parse failure prints the error and toasts a generic failure text.
	 */
	private void queryMarketDownpage(final String code) {
		RequestParams params = new RequestParams(
				"http://www.app.example/operateapi/api/market/v1/queryMarketDownpage");
		params.addBodyParameter("code", code);
		get(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					try {
						JSONObject object = new JSONObject(result);
						String retCode = object.getString("code");
						String retMsg = object.getString("msg");
						if ("000000".equals(retCode)) {
							JSONObject jsonObject = new JSONObject(object
									.getString("data"));
							String title = jsonObject.getString("title");
							String subtitle = jsonObject.getString("subtitle");
							// In both subtitle and options each "@" becomes a line break, so
							// "Save@More" shows on two lines. replaceAll has the same effect here
							// as replace, since "@" has no special meaning in a regular
							// expression.
							if (!TextUtils.isEmpty(subtitle)) {
								if (subtitle.contains("@"))
									subtitle = subtitle.replace("@", "\n");
							}
							String options = jsonObject.getString("options");
							if (!TextUtils.isEmpty(options)) {
								if (options.contains("@"))
									options = options.replaceAll("@", "\n");
							}

							// Codes GDP001 to GDP006 each open one popup. GDP004 passes no title,
							// and any other code shows nothing.
							if ("GDP001".equals(code)) {
								PopupUtils.showConpouSharePop(getActivity(),
										title, subtitle, options);
							} else if ("GDP002".equals(code)) {
								PopupUtils.showPromotePop(getActivity(), title,
										subtitle, options);
							} else if ("GDP006".equals(code)) {
								PopupUtils.showUpgradeDarenPop(getActivity(),
										title, subtitle, options);
							} else if ("GDP003".equals(code)) {
								PopupUtils.showSaveMoneyPop(getActivity(),
										title, subtitle, options);
							} else if ("GDP004".equals(code)) {
								PopupUtils.showCreateGroupPop(getActivity(),
										subtitle, options);
							} else if ("GDP005".equals(code)) {
								PopupUtils.showRedPackagePop(getActivity(),
										title, subtitle, options);
							}
						} else {
							ToastHelp.showToast(retMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastHelp.showToast("获取数据失败，请稍后再试！");
					}
				}

			}

		});
	}

	/**
	 * Empties the seven product lists, sets their page counters back to 1 and notifies each
	 * adapter, so stale rows disappear before new pages arrive. It uses the lists and adapters
	 * created in initView and so can only run after onActivityCreated. The in-flight and has-more
	 * flags keep their values, because only the success callbacks change them.
	 */
	private void resetData() {
		seckillTimeZoneproList.clear();
		seckillTimeCurPage = 1;
		productCollageZoneproList.clear();
		groupCurPage = 1;
		mProductList.clear();
		hotSellingCurPage = 1;
		mRecommendationList.clear();
		recommendationCurPage = 1;
		productList.clear();
		productCurPage = 1;
		productListOne.clear();
		productOneCurPage = 1;
		productListTwo.clear();
		productTwoCurPage = 1;
		secondkillZoneAdapter.notifyDataSetChanged();
		collageZoneAdapter.notifyDataSetChanged();
		hotSellingProductsZoneAdapter.notifyDataSetChanged();
		recommendationForYouProductsZoneAdapter.notifyDataSetChanged();
		productsZoneAdapter.notifyDataSetChanged();
		productsOneZoneAdapter.notifyDataSetChanged();
		productsTwoZoneAdapter.notifyDataSetChanged();
	}

	/**
	 * Scrolls to the top and reloads all data, then settles the location label. Unless mCode is
	 * 902, the YNUserBackBoolean check, which gates the login redirects elsewhere in this class,
	 * decides between reusing cached location values and calling getLocation. The first resume
	 * also checks GPS.
	 */
	@Override
	public void onResume() {
		super.onResume();
		scrollView.scrollTo(0,0);
		getData();
		if (mCode != 902) {
			if (CommonMethod.YNUserBackBoolean(getActivity())){
			try {
				String currentcitycode = SaveData.getString(getActivity(),
						"locationscuessfail", "");
				// Cached values are reused only when the header already has text, the stored
				// status key holds "success" and isSaveScuess accepts the saved state. If any of
				// these fails, getLocation runs instead.
				if (!TextUtils.isEmpty(mTvLocation.getText().toString().trim())
						&& !TextUtils.isEmpty(currentcitycode)
						&& "success".equals(currentcitycode)
						&& commonUtils.isSaveScuess(context)) {
					// In automatic mode the city name and code are reloaded from storage; for
					// example, a stored area code "123456" gives mCityCode "123400". A stored code
					// shorter than four characters makes substring throw, and the catch below then
					// records "fail" and starts a fresh lookup.
					if (mIsSelected) {
						mCity = SaveData.getString(getActivity(),
								"currentcityname", "").replace("市", "");

						mCityCode = SaveData.getString(getActivity(),
								"currentaredcode", "").substring(0, 4)
								+ "00";
						mTvLocation.setText(mCity);
						tv_tab_city_new.setText(mCity);
						SaveData.putString(getActivity(), "cityCode",
								mCityCode);
						resetView();
					} else {
						resetView();
					}
					// Copies the stored passenger coordinates and place fields into the
					// amapLocation.* keys, which getLocation also writes after a fresh lookup, so
					// those keys hold the same kind of data whichever path ran.
					SaveData.putString(getActivity(), "amapLocation.longitude",
							SaveData.getString(getActivity(),
									"passengerLongitude", ""));
					SaveData.putString(getActivity(), "amapLocation.latitude",
							SaveData.getString(getActivity(),
									"passengerLatitude", ""));
					SaveData.putString(getActivity(), "amapLocation.cityCode",
							SaveData.getString(getActivity(),
									"currentcitycode", ""));
					SaveData.putString(getActivity(), "amapLocation.adCode",
							SaveData.getString(getActivity(),
									"currentaredcode", ""));
					SaveData.putString(getActivity(), "amapLocation.city",
							SaveData.getString(getActivity(), "currentcityname",
									""));
					SaveData.putString(getActivity(), "amapLocation.aoiName",
							SaveData.getString(getActivity(), "currentaoiname",
									""));
					SaveData.putString(getActivity(), "amapLocation.poiName",
							SaveData.getString(getActivity(), "currentpoiname",
									""));
				} else {
					getLocation();
				}
			} catch (Exception e) {
				SaveData.putString(getActivity(), "locationscuessfail", "fail");
				getLocation();
				e.printStackTrace();
			}
		}else{
				getLocation();
			}
		}
		// judgeGps can show a popup, so it runs once, after the data requests have been started.
		if (isGpsFirst) {
			isGpsFirst = false;
			judgeGps();
		}
	}

	/**
	 * Clears mCode so that the next onResume runs the location handling again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mCode = 0;
	}

	/**
	 * When the fragment becomes visible again, repeats the reload and location steps of onResume,
	 * without the mCode check and without judgeGps. Becoming hidden does nothing.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			getData();
			scrollView.scrollTo(0,0);
			if (CommonMethod.YNUserBackBoolean(getActivity())){
			try {
				String currentcitycode = SaveData.getString(getActivity(),
						"locationscuessfail", "");
				// Same cache conditions and fallbacks as in onResume.
				if (!TextUtils.isEmpty(mTvLocation.getText().toString().trim())
						&& !TextUtils.isEmpty(currentcitycode)
						&& "success".equals(currentcitycode)
						&& commonUtils.isSaveScuess(context)) {
					if (mIsSelected) {
						mCity = SaveData.getString(getActivity(),
								"currentcityname", "").replace("市", "");

						mCityCode = SaveData.getString(getActivity(),
								"currentaredcode", "").substring(0, 4)
								+ "00";
						mTvLocation.setText(mCity);
						tv_tab_city_new.setText(mCity);
						SaveData.putString(getActivity(), "cityCode",
								mCityCode);
						resetView();
					} else {
						resetView();
					}
					SaveData.putString(getActivity(), "amapLocation.longitude",
							SaveData.getString(getActivity(),
									"passengerLongitude", ""));
					SaveData.putString(getActivity(), "amapLocation.latitude",
							SaveData.getString(getActivity(),
									"passengerLatitude", ""));
					SaveData.putString(getActivity(), "amapLocation.cityCode",
							SaveData.getString(getActivity(),
									"currentcitycode", ""));
					SaveData.putString(getActivity(), "amapLocation.adCode",
							SaveData.getString(getActivity(),
									"currentaredcode", ""));
					SaveData.putString(getActivity(), "amapLocation.city",
							SaveData.getString(getActivity(), "currentcityname",
									""));
					SaveData.putString(getActivity(), "amapLocation.aoiName",
							SaveData.getString(getActivity(), "currentaoiname",
									""));
					SaveData.putString(getActivity(), "amapLocation.poiName",
							SaveData.getString(getActivity(), "currentpoiname",
									""));
				} else {
					getLocation();
				}
			} catch (Exception e) {
				SaveData.putString(getActivity(), "locationscuessfail", "fail");
				getLocation();
				e.printStackTrace();
			}
		}else{
				getLocation();
			}
		}
	}

	/**
	 * Looks up every view, creates the lists, builds each row's RecyclerView and adapter, the
	 * partner gallery and the top banner, and attaches the countdown-end and scroll-fade
	 * listeners. The lists are created before the init*Zone calls because those calls hand them to
	 * the adapters' constructors. Every later change to a list is followed by notifyDataSetChanged
	 * on its adapter.
	 */
	@Override
	protected void initView() {
		mCvCountdownView = (CountdownView) view
				.findViewById(R.id.cv_countdownView);
		fab_greenhand_libao = (FloatingActionButton)view.findViewById(R.id.fab_greenhand_libao);
		fab_greenhand_libao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MainActivity)getActivity()).queryIsDrawBag("1");
			}
		});
		// When the countdown reaches zero, the session at mPostion is read again: the label is
		// rebuilt, the countdown restarts toward the session's end time, and page 1 of its
		// products is loaded again. Nothing happens before the sessions have loaded, because
		// homeSeckillTimeListAdapter is still null then.
		mCvCountdownView
				.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
					@Override
					public void onEnd(CountdownView cv) {
						if (homeSeckillTimeListAdapter != null
								&& mHomeSeckillTimeList.size() > 0) {
							SeckillTimeList bean = mHomeSeckillTimeList
									.get(mPostion);
							long beginTime = commonUtils.getDateToTime1(bean
									.getBegin_time());
							String beginTimeStr = commonUtils
									.getTimeToDatess(beginTime);
							// Keeps only the first two characters of the formatted begin time and
							// then adds the session suffix.
							beginTimeStr = beginTimeStr.substring(0, 2) + "点场";
							tv_titme_num.setText(beginTimeStr);// 点场

							// 结束时间
							long Currenttime = commonUtils.getDateToTime1(bean
									.getEnd_time());
							// The countdown runs for end_time minus now; for example, an end time
							// 90000 ms away starts a 90-second countdown.
							long current = new Date().getTime();
							// 重新开始倒计时
							mCvCountdownView.restart();
							mCvCountdownView.start(Currenttime - current);
							// 秒杀
							seckillTimeId = bean.getId();
							seckillTimeZoneproList.clear();
							seckillTimeCurPage = 1;
							queryProListByTimeId(true);
						}
					}
				});

		ll_yga = (LinearLayout) view.findViewById(R.id.ll_yga);
		ll_weg = (LinearLayout) view.findViewById(R.id.ll_weg);
		ll_citylife = (LinearLayout) view.findViewById(R.id.ll_citylife);
		ll_refuel = (LinearLayout) view.findViewById(R.id.ll_refuel);
		ll_international = (LinearLayout) view
				.findViewById(R.id.ll_international);
		mLlBuy = (LinearLayout) view.findViewById(R.id.ll_buy);
		mRlTrain = (RelativeLayout) view.findViewById(R.id.rl_train);
		mLlAir = (LinearLayout) view.findViewById(R.id.ll_air);
		mLlBus = (LinearLayout) view.findViewById(R.id.ll_bus);
		scrollView = (ObservableScrollView) view
				.findViewById(R.id.my_scrollview);
		rl_type = (RelativeLayout) view.findViewById(R.id.rl_type);
		// The header starts visible but fully transparent; the scroll listener below raises its
		// alpha.
		rl_type.setVisibility(View.VISIBLE);
		rl_type.setAlpha(0);
		mRlPlaceHolder = (RelativeLayout) view
				.findViewById(R.id.rl_place_holder);
		mPagerPlaceHolder = (ViewPager) view.findViewById(R.id.home_place_holder);
		mTvLocation = (TextView) view.findViewById(R.id.tv_tab_city);
		tv_tab_city_new = (TextView) view.findViewById(R.id.tv_tab_city_new);
		iv_tab_msg1 = (LinearLayout) view.findViewById(R.id.iv_tab_msg1);
		iv_tab_msg_new = (TextView) view.findViewById(R.id.iv_tab_msg_new);

		iv_tab_scan1 = (LinearLayout) view
				.findViewById(R.id.iv_tab_scan1);
		iv_tab_msg_scan = (TextView) view
				.findViewById(R.id.iv_tab_msg_scan);

		tv_titme_num = (TextView) view.findViewById(R.id.tv_titme_num);


		home_gallery = (GalleryView) view.findViewById(R.id.home_gallery);
		tv_ms_more = (TextView) view.findViewById(R.id.tv_ms_more);
		tv_pt_more = (TextView) view.findViewById(R.id.tv_pt_more);
		tv_rm_more = (TextView) view.findViewById(R.id.tv_rm_more);
		tv_broadcast_more = (TextView) view
				.findViewById(R.id.tv_broadcast_more);
		tv_for_you_more = (TextView) view.findViewById(R.id.tv_for_you_more);

		iv_home_grab = (ImageView) view.findViewById(R.id.iv_home_grab);
		iv_home_go = (ImageView) view.findViewById(R.id.iv_home_go);

		rl_home_go = (RelativeLayout) view.findViewById(R.id.rl_home_go);
		rl_home_grab = (RelativeLayout) view.findViewById(R.id.rl_home_grab);
		//企业服务
		rl_home_enterprise_service = (RelativeLayout) view.findViewById(R.id.rl_home_enterprise_service);

		// The session list starts empty so the countdown-end check can call size() before the
		// session request returns.
		mHomeSeckillTimeList = new ArrayList<SeckillTimeList>();
		mCitylifeUrl = new ArrayList<>();
		bannerProductOneList = new ArrayList<AdvList>();
		bannerProductTwoList = new ArrayList<AdvList>();
		mProductList = new ArrayList<ProductList>();
		mRecommendationList = new ArrayList<ProductList>();
		productList = new ArrayList<ProList>();
		productListOne = new ArrayList<ProList>();
		productListTwo = new ArrayList<ProList>();
		seckillTimeZoneproList = new ArrayList<ProList>();
		productCollageZoneproList = new ArrayList<ProList>();
		vg_home_product_one = (ViewPager) view
				.findViewById(R.id.vg_home_product_one);
		vg_home_product_two = (ViewPager) view
				.findViewById(R.id.vg_home_product_two);
		// 秒杀专区
		initSecondKillZone();
		// 拼团专区
		initCollageZone();
		// 热销专区产品显示
		initHotSellingProductsZoo();

		// 推荐专区，第二个分类
		initRecommendationForYouZoo();
		// 商品专区
		initRecyclerViewProductZoo();
		initRecyclerViewProductOneZoo();
		initRecyclerViewProductTwoZoo();

		// Starts empty; getAdvProductListCooperator fills it from zone entry 0.
		galleryList = new ArrayList<AdvList>();

		galleryAdapter = new HomeGalleryCooperatorAdapter(galleryList,
				getActivity(), GalleryAdapter.Type.TYPE_PATH);
		home_gallery.setAdapter(galleryAdapter);
		home_gallery.setSelection(0);

		// banner
		list = new ArrayList<Integer>();
		list.add(R.drawable.banner_scyhk_ys);
		list.add(R.drawable.banner_xszn);// 新手指南
		list.add(R.drawable.banner_jp);
		list.add(R.drawable.banner_plane);// 机票
		list.add(R.drawable.banner_train);// 火车票
		list.add(R.drawable.banner_curic_bean);
		list.add(R.drawable.banner_naokexue);
		list.add(R.drawable.banner_jidi);
		initPlaceHolder(list);

		// 滑动显示标题
		scrollView.setOnScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
										int y, int oldx, int oldy) {
				int maxDistance = fadingHeight;
				float headerBarOffsetY = y > maxDistance ? maxDistance : y > 30 ? y
						: 0;
				updateActionBarAlpha(headerBarOffsetY / maxDistance);
				if (y < fadingHeight) {
					getActivity().getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					getActivity().getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}
		});

		marqueeView = (MarqueeView) view.findViewById(R.id.marqueeview);
		marqueeview_pintuan = (MarqueeView) view.findViewById(R.id.marqueeview_pintuan);

		rl_brodcast = (RelativeLayout) view.findViewById(R.id.rl_brodcast);
		tv_line = (TextView) view.findViewById(R.id.tv_line);
		rl_buy_coupon = (RelativeLayout) view.findViewById(R.id.rl_buy_coupon);
		rl_coupon_share = (RelativeLayout) view.findViewById(R.id.rl_coupon_share);
		rl_upgrade_daren = (RelativeLayout) view.findViewById(R.id.rl_upgrade_daren);
		rl_promote = (RelativeLayout) view.findViewById(R.id.rl_promote);
		rl_save_money = (RelativeLayout) view.findViewById(R.id.rl_save_money);
		rl_create_group = (RelativeLayout) view.findViewById(R.id.rl_create_group);
		rl_red_package = (RelativeLayout) view.findViewById(R.id.rl_red_package);
		rl_become_partner = (RelativeLayout) view.findViewById(R.id.rl_become_partner);

		setImageViewAnmiation();
	}

	/**
	 * Starts a pulse on the two promo images. Each grows from 1.0 to 1.1 around its own center
	 * over 500 ms and repeats without end, since the later setRepeatCount(Animation.INFINITE)
	 * replaces the count of 2. Each view gets its own ScaleAnimation instance. clearAnimation runs
	 * first, so a repeated call replaces the running pulse instead of adding another.
	 */
	public void setImageViewAnmiation(){
		iv_home_grab.clearAnimation();
		iv_home_go.clearAnimation();
		ScaleAnimation hhh = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		hhh.setDuration(500);
		hhh.setRepeatCount(2);//设置重复次数
		hhh.setRepeatCount(Animation.INFINITE);
		hhh.setFillAfter(false);
		iv_home_grab.startAnimation(hhh);
		ScaleAnimation hh = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		hh.setDuration(500);
		hh.setRepeatCount(2);//设置重复次数
		hh.setRepeatCount(Animation.INFINITE);
		hh.setFillAfter(false);
		iv_home_go.startAnimation(hh);
	}


	/**
	 * 秒杀分类显示
	 *
	 * @param seckillTimeList
	 */
	private void initClassfiySecondKill(final List<SeckillTimeList> seckillTimeList) {
		// Binds the session selector to homeSeckillTimeListAdapter, which must already exist;
		// querySeckillActivityList creates it just before calling here. The click handler reads
		// ids and times from the seckillTimeList argument, which is built from the same parsed
		// response that is stored in mHomeSeckillTimeList.
		recyclerClassifySpikeZone = (RecyclerView) view
				.findViewById(R.id.recyclerClassifySpikeZone);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerClassifySpikeZone.setLayoutManager(layoutManager);

		recyclerClassifySpikeZone.setAdapter(homeSeckillTimeListAdapter);
		homeSeckillTimeListAdapter
				.setOnItemClickListener(new HomeSeckillTimeListAdapter.OnItemClickListener() {
					// Selecting a session scrolls the product row back to its start, highlights
					// the tapped entry, stores its index and id, sets the hour label, restarts the
					// countdown and loads page 1 of that session's products.
					@Override
					public void onItemClick(View view, int postion) {
						try {
							recyclerViewRecondkill.scrollToPosition(0);
							mPostion = postion;
							homeSeckillTimeListAdapter
									.setClickPosition(postion);
							homeSeckillTimeListAdapter.notifyDataSetChanged();
							seckillTimeId = seckillTimeList.get(postion).getId();
							String beginTime = seckillTimeList.get(postion).getBegin_time();
							long beginTimeLong = commonUtils.getDateToTime1(beginTime);
							String begin = commonUtils.getTimeToDatess(beginTimeLong);
							begin = begin.substring(0, 2) + "点场";
							// endtime first holds the begin time, and a session that has already
							// begun counts down to its end instead. For a session from 10:00 to
							// 12:00: at 9:00 the countdown shows one hour to the start, at 11:00
							// one hour to the end, and after 12:00 the difference is not positive,
							// so the running countdown is left as it was.
							long endtime = commonUtils.getDateToTime1(seckillTimeList
									.get(postion).getBegin_time());
							tv_titme_num.setText(begin);


							// 当前时间
							long current = new Date().getTime();
							// 已开始的场次倒计时到结束时间，未开始的倒计时到开始时间
							if (endtime <= current) {
								endtime = commonUtils.getDateToTime1(seckillTimeList
										.get(postion).getEnd_time());
							}

							long endTimeList = endtime - current;
							if (endTimeList > 0) {
								mCvCountdownView.start(endTimeList);
							}
							// 秒杀
							seckillTimeZoneproList.clear();
							seckillTimeCurPage = 1;
							queryProListByTimeId(true);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 秒杀专区
	 */
	private void initSecondKillZone() {

		// Timed-sale product row: horizontal, 5-unit spacing between items, adapter over
		// seckillTimeZoneproList.
		recyclerViewRecondkill = (RecyclerView) view
				.findViewById(R.id.recyclerViewRecondkill);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewRecondkill.setLayoutManager(layoutManager);

		recyclerViewRecondkill.addItemDecoration(new SpacesItemDecoration(5));

		secondkillZoneAdapter = new SecondkillZoneAdapter(
				seckillTimeZoneproList, getActivity());
		recyclerViewRecondkill.setAdapter(secondkillZoneAdapter);
		secondkillZoneAdapter
				.setOnItemClickListener(new SecondkillZoneAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							// The product page flag is "1" once the selected session's begin time
							// is at or before now, and "0" before that. The URL also carries the
							// product id, price id, maximum buy count, the session begin time and
							// the stored token. The web page opens in PlaneTicketActivity with
							// type "7".
							SeckillTimeList seckillTimeList = mHomeSeckillTimeList.get(mPostion);
							String timeId = "0";
							long beginLong = commonUtils.getDateToTime1(seckillTimeList
									.getBegin_time());
							long Currenttimes = new Date().getTime();
							if (beginLong <= Currenttimes) {
								timeId = "1";//0准备/1抢购
							}
							ProList proList = seckillTimeZoneproList
									.get(postion);

							Intent mIntent = new Intent(context,
									PlaneTicketActivity.class);
							String token = SaveData.getString(context, "token",
									"");
							mIntent.putExtra("URL",
									"https://www.app.example/html5/shopping-mall/page/index.html?#home/product_details?proId="
											+ proList.getPro_id()
											+ "?pspId="
											+ proList.getPro_spe_price_id()
											+ "?timeShow="
											+ proList.getMax_buy_num()
											+ "?isCommonPro="+ timeId+"?begin_time=" + seckillTimeList.getBegin_time()
											+ "?token=" + token+"&shopType=1&source=2");
							mIntent.putExtra("title", getResources().getString(
									R.string.shop));
							mIntent.putExtra("type", "7");
							startActivity(mIntent);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 拼团专区
	 */
	private void initCollageZone() {

		// Group-buy product row. A tap opens product details with isCommonPro fixed at 1, and taps
		// are ignored while the list is empty.
		recyclerViewCollageZone = (RecyclerView) view
				.findViewById(R.id.recyclerViewCollageZone);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewCollageZone.setLayoutManager(layoutManager);

		recyclerViewCollageZone.addItemDecoration(new SpacesItemDecoration(5));

		collageZoneAdapter = new CollageZoneAdapter(productCollageZoneproList,
				getActivity());
		recyclerViewCollageZone.setAdapter(collageZoneAdapter);
		collageZoneAdapter
				.setOnItemClickListener(new CollageZoneAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							if (productCollageZoneproList.size() > 0) {
								ProList proList = productCollageZoneproList
										.get(postion);
								Intent mIntent = new Intent(context,
										PlaneTicketActivity.class);
								String token = SaveData.getString(context,
										"token", "");
								mIntent.putExtra("URL",
										"https://www.app.example/html5/shopping-mall/page/index.html?#home/product_details?proId="
												+ proList.getId()
												+ "?pspId="
												+ proList.getPro_spe_price_id()
												+ "?isCommonPro=1" + "?token="
												+ token+"&shopType=1&source=2");
								mIntent.putExtra("title", getResources()
										.getString(R.string.shop));
								mIntent.putExtra("type", "7");
								startActivity(mIntent);
							}
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initHotSellingProductsZoo() {

		// Hot-selling product row over mProductList; a tap opens product details with only the
		// product id and token.
		recyclerViewHotSellingProductsZoo = (RecyclerView) view
				.findViewById(R.id.recyclerViewHotSellingProductsZoo);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewHotSellingProductsZoo.setLayoutManager(layoutManager);

		recyclerViewHotSellingProductsZoo
				.addItemDecoration(new SpacesItemDecoration(5));

		hotSellingProductsZoneAdapter = new HotSellingProductsZoneAdapter(
				mProductList, getActivity());
		recyclerViewHotSellingProductsZoo.setAdapter(hotSellingProductsZoneAdapter);
		hotSellingProductsZoneAdapter
				.setOnItemClickListener(new HotSellingProductsZoneAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							ProductList proList = mProductList.get(postion);
							Intent mIntent = new Intent(context,
									PlaneTicketActivity.class);
							String token = SaveData.getString(context, "token",
									"");
							mIntent.putExtra("URL",
									"https://www.app.example/html5/shopping-mall/page/index.html?#home/product_details?proId="
											+ proList.getId() + "?token="
											+ token+"&shopType=1&source=2");
							mIntent.putExtra("title", getResources().getString(
									R.string.shop));
							mIntent.putExtra("type", "7");
							startActivity(mIntent);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 热销分类显示
	 */
	private void initHotSellingClassify(final List<ClassifyList> classifyList) {
		// Binds the hot-selling category row to homeHotProductListClassifyAdapter, which
		// getProductClassifyList creates just before calling here. A tap scrolls the product row
		// back to its start, marks the category, stores its id, clears mProductList and loads page
		// 1 for that category.
		recyclerHlvHotSellingClasifyScreen = (RecyclerView) view
				.findViewById(R.id.recyclerHlvHotSellingClasifyScreen);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerHlvHotSellingClasifyScreen.setLayoutManager(layoutManager);

		recyclerHlvHotSellingClasifyScreen
				.setAdapter(homeHotProductListClassifyAdapter);
		homeHotProductListClassifyAdapter
				.setOnItemClickListener(new HomeHotProductListClassifyAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {

							recyclerViewHotSellingProductsZoo.scrollToPosition(0);
							homeHotProductListClassifyAdapter
									.setClickPosition(postion);
							homeHotProductListClassifyAdapter
									.notifyDataSetChanged();
							hotProductTypeId = classifyList.get(postion)
									.getId();
							mProductList.clear();
							hotSellingCurPage = 1;
							getProductList("0", false);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/*
	 * 为你推荐产品类型
	 */
	private void initRecommendationClassifyForYou(
			final List<ClassifyList> classifyList) {
		// Binds the recommended category row to homeRecommendProductAdapter. A tap marks the
		// category, stores productTypeId, clears mRecommendationList and loads page 1 with
		// queryType "1".
		recyclerRecommendationClassifyForYou = (RecyclerView) view
				.findViewById(R.id.recyclerRecommendationClassifyForYou);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerRecommendationClassifyForYou.setLayoutManager(layoutManager);

		recyclerRecommendationClassifyForYou
				.setAdapter(homeRecommendProductAdapter);
		homeRecommendProductAdapter
				.setOnItemClickListener(new HomeHotProductListClassifyAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							homeRecommendProductAdapter
									.setClickPosition(postion);
							homeRecommendProductAdapter.notifyDataSetChanged();
							productTypeId = classifyList.get(postion).getId();
							mRecommendationList.clear();
							recommendationCurPage = 1;
							getProductList("1", false);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * 猜你喜欢产品专区（推荐专区）
	 */
	private void initRecommendationForYouZoo() {

		// Recommended product row over mRecommendationList; taps open product details with the
		// product id and token.
		recyclerViewRecommendationForYou = (RecyclerView) view
				.findViewById(R.id.recyclerViewRecommendationForYou);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewRecommendationForYou.setLayoutManager(layoutManager);

		recyclerViewRecommendationForYou
				.addItemDecoration(new SpacesItemDecoration(5));

		recommendationForYouProductsZoneAdapter = new RecommendationForYouProductsZoneAdapter(
				mRecommendationList, getActivity());
		recyclerViewRecommendationForYou
				.setAdapter(recommendationForYouProductsZoneAdapter);
		recommendationForYouProductsZoneAdapter
				.setOnItemClickListener(new RecommendationForYouProductsZoneAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							ProductList proList = mRecommendationList
									.get(postion);
							Intent mIntent = new Intent(context,
									PlaneTicketActivity.class);
							String token = SaveData.getString(context, "token",
									"");
							mIntent.putExtra("URL",
									"https://www.app.example/html5/shopping-mall/page/index.html?#home/product_details?proId="
											+ proList.getId() + "?token="
											+ token+"&shopType=1&source=2");
							mIntent.putExtra("title", getResources().getString(
									R.string.shop));
							mIntent.putExtra("type", "7");
							startActivity(mIntent);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Session selector row, looked up each time initClassfiySecondKill runs.
	 */
	private RecyclerView recyclerClassifySpikeZone;// 秒杀分类

	/**
	 * 商品专区
	 */
	private void initRecyclerViewProductZoo() {

		// The three ad-zone rows share ProductsZoneAdapter but each has its own list, adapter and
		// click handler. getHomeAdvProductList, getHomeAdvOneProductList and
		// getHomeAdvTwoProductList fill them in that order of zone entry.
		recyclerViewProduct = (RecyclerView) view
				.findViewById(R.id.recyclerViewProduct);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewProduct.setLayoutManager(layoutManager);

		recyclerViewProduct.addItemDecoration(new SpacesItemDecoration(5));

		productsZoneAdapter = new ProductsZoneAdapter(productList, getActivity());
		recyclerViewProduct.setAdapter(productsZoneAdapter);
		productsZoneAdapter
				.setOnItemClickListener(new ProductsZoneAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							ProList proList = productList.get(postion);
							Intent mIntent = new Intent(context,
									PlaneTicketActivity.class);
							String token = SaveData.getString(context, "token",
									"");
							mIntent.putExtra("URL",
									"https://www.app.example/html5/shopping-mall/page/index.html?#home/product_details?proId="
											+ proList.getId() + "?token="
											+ token+"&shopType=1&source=2");
							mIntent.putExtra("title", getResources().getString(
									R.string.shop));
							mIntent.putExtra("type", "7");
							startActivity(mIntent);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initRecyclerViewProductOneZoo() {

		// Row for zone entry 1, backed by productListOne.
		recyclerViewProductOne = (RecyclerView) view
				.findViewById(R.id.recyclerViewProductOne);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewProductOne.setLayoutManager(layoutManager);

		recyclerViewProductOne.addItemDecoration(new SpacesItemDecoration(5));

		productsOneZoneAdapter = new ProductsZoneAdapter(productListOne,
				getActivity());
		recyclerViewProductOne.setAdapter(productsOneZoneAdapter);
		productsOneZoneAdapter
				.setOnItemClickListener(new ProductsZoneAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							ProList proList = productListOne.get(postion);
							Intent mIntent = new Intent(context,
									PlaneTicketActivity.class);
							String token = SaveData.getString(context, "token",
									"");
							mIntent.putExtra("URL",
									"https://www.app.example/html5/shopping-mall/page/index.html?#home/product_details?proId="
											+ proList.getId() + "?token="
											+ token+"&shopType=1&source=2");
							mIntent.putExtra("title", getResources().getString(
									R.string.shop));
							mIntent.putExtra("type", "7");
							startActivity(mIntent);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initRecyclerViewProductTwoZoo() {

		// Row for zone entry 2, backed by productListTwo.
		recyclerViewProductTwo = (RecyclerView) view
				.findViewById(R.id.recyclerViewProductTwo);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// 设置为横向滚动
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewProductTwo.setLayoutManager(layoutManager);

		recyclerViewProductTwo.addItemDecoration(new SpacesItemDecoration(5));

		productsTwoZoneAdapter = new ProductsZoneAdapter(productListTwo,
				getActivity());
		recyclerViewProductTwo.setAdapter(productsTwoZoneAdapter);
		productsTwoZoneAdapter
				.setOnItemClickListener(new ProductsZoneAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int postion) {
						try {
							ProList proList = productListTwo.get(postion);
							Intent mIntent = new Intent(context,
									PlaneTicketActivity.class);
							String token = SaveData.getString(context, "token",
									"");
							mIntent.putExtra("URL",
									"https://www.app.example/html5/shopping-mall/page/index.html?#home/product_details?proId="
											+ proList.getId() + "?token="
											+ token+"&shopType=1&source=2");
							mIntent.putExtra("title", getResources().getString(
									R.string.shop));
							mIntent.putExtra("type", "7");
							startActivity(mIntent);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Sets the header's alpha, from 0 (transparent) to 1 (opaque); any exception is printed and
	 * ignored.
	 */
	void updateActionBarAlpha(float alpha) {
		try {
			rl_type.setAlpha(alpha);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化顶部banner
	 *
	 * @param list banner图片资源
	 */
	private void initPlaceHolder(List<Integer> list) {
		// Builds the top banner: one page per drawable and a matching dot, a page listener that
		// moves the enabled dot, and the first auto-advance message. Reusing the holder lists and
		// clearing the dot layout keeps a second call from duplicating pages or dots. The
		// container is hidden when the list is empty. The loop reads list.size() directly, so list
		// must not be null.
		if (mListPlaceHolder == null) {
			mListPlaceHolder = new ArrayList<View>();
		} else {
			if (mListPlaceHolder.size() > 0) {
				mListPlaceHolder.clear();
			}
		}
		if (mPlaceUrl == null) {
			mPlaceUrl = new ArrayList<Integer>();
		} else {
			if (mPlaceUrl.size() > 0) {
				mPlaceUrl.clear();
			}
		}
		if (list != null) {
			mPlaceUrl.addAll(list);
		}
		if (mPlaceUrl.size() > 0) {
			mRlPlaceHolder.setVisibility(View.VISIBLE);
		} else {
			mRlPlaceHolder.setVisibility(View.GONE);
		}

		final LinearLayout dotLayout = (LinearLayout) view
				.findViewById(R.id.dot_place_holder);
		dotLayout.removeAllViews();// 避免重复
		// Each dot is 8 dp square, converted to pixels with the screen density (for example 16 px
		// at density 2), and has a 10 px left margin. Dots start disabled, and the selector
		// background draws according to that state.
		for (int i = 0; i < list.size(); i++) {
			RoundImageView image = new RoundImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_XY);// 设置显示方式（如果不设置，部分图片会显示不完整，有一小块灰色）
			// 下载图片
			Picasso.with(getActivity()).load(list.get(i)).error(R.drawable.ic_home_placeholder).placeholder(R.drawable.ic_home_placeholder).into(image);
			mListPlaceHolder.add(image);

			View dot = new View(getActivity());
			dot.setBackgroundResource(R.drawable.pager_selector);
			dot.setEnabled(false);// 设置原点是否可用，从而控制在样式中设置的图片显示
			// 设置点的属性（大小）
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f,
							getResources().getDisplayMetrics()),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							8.0f, getResources().getDisplayMetrics()));
			params.leftMargin = 10;
			dot.setLayoutParams(params);

			dotLayout.addView(dot);

			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The destination depends on mPlacePosition, the currently selected page, not
					// on the loop index. Pages 0 and 2 open shop pages, 1 the guide page, 3 air
					// tickets, 4 the train discount page, and 6 and 7 the local pavilion. Any
					// other position, which with eight pages means 5, goes to jump(). Pages 2, 6
					// and 7 and jump() go to toLogin1 when the login check fails.
					if (mPlacePosition == 0) {
							String token = SaveData.getString(context, "token",
									"");
							Intent mIntent = new Intent(context,
									PlaneTicketActivity.class);
							mIntent.putExtra(
									"URL",
									"http://www.app.example/html5/shopping-mall/page/index.html?#home/vip_product?token="
											+ token+"&shopType=1&source=2");
							mIntent.putExtra("title", getResources().getString(
									R.string.shop));
							mIntent.putExtra("type", "7");
							startActivity(mIntent);
					} else if (mPlacePosition == 1) {
						Intent i = new Intent(context,
								PlaneTicketActivity.class);
						i.putExtra("title", getResources().getString(R.string.banner_xszn));
						i.putExtra("URL",
								"http://www.app.example/html5/app/noviceguide.html");
						i.putExtra("type", "5");
						startActivity(i);
					}   else if (mPlacePosition == 2) {
						if (CommonMethod.YNUserBackBoolean(context)){
							Intent i = new Intent(context, PlaneTicketActivity.class);
							i.putExtra("URL", "http://www.app.example/html5/shopping-mall/page/index.html?#home/boutique_zone?token=" + SaveData.getString(context, "token", "")+"&shopType=1&source=2");
							i.putExtra("title", getResources().getString(R.string.shop));
							i.putExtra("type", "7");
							startActivity(i);
						}else {
							CommonMethod.toLogin1(context);
						}
					} else if (mPlacePosition == 3) {
						startActivity(new Intent(getActivity(),AirTicketMainActivity.class));
					}else if (mPlacePosition == 4) {
						Intent i = new Intent(context, PlaneTicketActivity.class);
						i.putExtra("title", getResources().getString(R.string.reserve_train_ticket));
						i.putExtra("URL",
								"http://www.app.example/html5/app/ticketDiscount.html");
						startActivity(i);
					}else if (mPlacePosition == 6) {
						if (CommonMethod.YNUserBackBoolean(context)){
							Intent mIntent = new Intent(getActivity(),  LocalPavilionMainActivity.class);
							startActivity(mIntent);
						}else {
							CommonMethod.toLogin1(context);
						}
					} else if (mPlacePosition == 7) {
						if (CommonMethod.YNUserBackBoolean(context)){
							Intent mIntent = new Intent(getActivity(),  LocalPavilionMainActivity.class);
							startActivity(mIntent);
						}else {
							CommonMethod.toLogin1(context);
						}
					}else {
						jump();
					}
				}
			});

		}

		// The banner gets a new adapter over mListPlaceHolder, and its page margin comes from the
		// btn_text_size dimension.
		mPlaceHolderAdapter = new HomePageAdapter(mListPlaceHolder);
		// 将适配器装到ViewPager中
		mPagerPlaceHolder.setAdapter(mPlaceHolderAdapter);

		mPagerPlaceHolder
				.setPageMargin(getResources().getDimensionPixelSize(R.dimen.btn_text_size));

		// 设置ViewPager滑动页的事件监听
		mPagerPlaceHolder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Disables the dot of the previously stored page, enables the new one and only
				// then records pos, so after each page change exactly one dot is enabled.
				dotLayout.getChildAt(mPlacePosition).setEnabled(false);// 上一页的点不可用
				dotLayout.getChildAt(pos).setEnabled(true);// 当前页的点可用


				mPlacePosition = pos;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// The first automatic turn happens eight seconds after the banner is built; the Handler
		// then keeps posting the next message itself.
		handler.sendEmptyMessageDelayed(REFRESH_PLACE, DELAY_MILLIS);
	}

	/**
	 * Opens the recharge screen when the login check passes; otherwise sends the user to toLogin1.
	 */
	private void jump() {
		if (CommonMethod.YNUserBackBoolean(getActivity())) {
				startActivity(new Intent(getActivity(), ERechargeActivity.class));
		} else {
			CommonMethod.toLogin1(getActivity());
		}
	}

	/**
	 * Registers the fragment as click listener for the tiles and header views that onClick
	 * handles, then adds dedicated listeners: gallery taps, load-more listeners on six product
	 * rows, the more links, the bulletin marquee and the two promo tiles. The dedicated listener
	 * set later on rl_home_enterprise_service replaces the fragment as that view's click listener.
	 */
	@SuppressLint("NewApi")
	private void addListener() {
		mLlBuy.setOnClickListener(this);
		mRlTrain.setOnClickListener(this);
		mLlAir.setOnClickListener(this);
		mLlBus.setOnClickListener(this);
		ll_yga.setOnClickListener(this);
		ll_citylife.setOnClickListener(this);
		ll_weg.setOnClickListener(this);
		ll_refuel.setOnClickListener(this);
		ll_international.setOnClickListener(this);
		mTvLocation.setOnClickListener(this);
		iv_tab_scan1.setOnClickListener(this);
		iv_tab_msg_scan.setOnClickListener(this);
		tv_tab_city_new.setOnClickListener(this);
		iv_tab_msg1.setOnClickListener(this);
		iv_tab_msg_new.setOnClickListener(this);
		rl_buy_coupon.setOnClickListener(this);
		rl_coupon_share.setOnClickListener(this);
		rl_upgrade_daren.setOnClickListener(this);
		rl_promote.setOnClickListener(this);
		rl_save_money.setOnClickListener(this);
		rl_create_group.setOnClickListener(this);
		rl_red_package.setOnClickListener(this);
		rl_become_partner.setOnClickListener(this);
		rl_home_enterprise_service.setOnClickListener(this);
		// 每个item的点击事件
		home_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				// Opens the tapped partner's address as a web page with type "8"; taps are ignored
				// while the gallery list is empty.
				if (galleryList != null && galleryList.size() > 0) {
					String token = SaveData.getString(context, "token", "");
					Intent i = new Intent(context, PlaneTicketActivity.class);
					i.putExtra("URL",galleryList.get(position).getAddress());
					i.putExtra("title", galleryList.get(position).getTitle());
					i.putExtra("type", "8");
					startActivity(i);
				}
			}
		});
		// Each load-more check runs when the row's scroll state changes. It fires when the last
		// visible position is the adapter's last item, the list is non-empty, more pages exist and
		// no request is in flight. It marks a request in flight and asks for the next page.
		recyclerViewRecondkill.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewRecondkill
						.getLayoutManager();
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				int totalItemCount = layoutManager.getItemCount();
				// For example, with 6 items loaded and position 5 visible, 5 + 1 equals the total
				// of 6, so the next page is requested.
				if (lastVisibleItem + 1 == totalItemCount) {
					if (seckillTimeZoneproList.size() > 0) {
						if (seckillTimeCanLoadMore
								&& seckillTimeLoadfinish) {
							seckillTimeLoadfinish = false;
							queryProListByTimeId(true);
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		recyclerViewCollageZone.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewCollageZone
						.getLayoutManager();
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				int totalItemCount = layoutManager.getItemCount();
				if (lastVisibleItem + 1 == totalItemCount) {
					if (productCollageZoneproList.size() > 0) {
						if (groupCanLoadMore && groupLoadfinish) {
							groupLoadfinish = false;
							queryGroupBuyProList(true);
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		recyclerViewHotSellingProductsZoo
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
													 int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewHotSellingProductsZoo
								.getLayoutManager();
						int lastVisibleItem = layoutManager
								.findLastVisibleItemPosition();
						int totalItemCount = layoutManager.getItemCount();
						if (lastVisibleItem + 1 == totalItemCount) {
							if (mProductList.size() > 0) {
								if (hotSellingCanLoadMore
										&& hotSellingLoadfinish) {
									hotSellingLoadfinish = false;
									getProductList("0", true);
								}
							}
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
										   int dy) {
						super.onScrolled(recyclerView, dx, dy);
					}
				});
		recyclerViewProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
											 int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewProduct
						.getLayoutManager();
				int lastVisibleItem = layoutManager
						.findLastVisibleItemPosition();
				int totalItemCount = layoutManager.getItemCount();
				if (lastVisibleItem + 1 == totalItemCount) {
					if (productList.size() > 0) {
						if (productCanLoadMore

								&& productfinish
								) {
							productfinish = false;
							// Reuses the ad ids of zone entry 0 for the next page. The non-empty
							// check is needed because the request reads the first ad id.
							if (homeResultListBean.getResultList().get(0)
									.getAdvList().size() > 0) {
								getHomeAdvProductList(homeResultListBean
										.getResultList().get(0).getAdvList(),
										true);
							}
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		recyclerViewProductOne.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
											 int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewProductOne
						.getLayoutManager();
				int lastVisibleItem = layoutManager
						.findLastVisibleItemPosition();
				int totalItemCount = layoutManager.getItemCount();
				if (lastVisibleItem + 1 == totalItemCount) {
					if (productListOne.size() > 0) {
						if (productOneCanLoadMore
								&& productOnefinish) {
							productOnefinish = false;
							if (homeResultListBean.getResultList().get(1)
									.getAdvList().size() > 0) {
								// Same load-more step for zone entry 1 and productListOne.
								getHomeAdvOneProductList(homeResultListBean
												.getResultList().get(1)
												.getAdvList(),
										true);
							}
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		recyclerViewProductTwo.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
											 int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewProductTwo
						.getLayoutManager();
				int lastVisibleItem = layoutManager
						.findLastVisibleItemPosition();
				int totalItemCount = layoutManager.getItemCount();
				if (lastVisibleItem + 1 == totalItemCount) {
					if (productListTwo.size() > 0) {
						if (productTwoCanLoadMore
								&& productTwofinish) {
							productTwofinish = false;
							if (homeResultListBean.getResultList().get(2)
									.getAdvList().size() > 0) {
								// Same load-more step for zone entry 2 and productListTwo.
								getHomeAdvTwoProductList(homeResultListBean
												.getResultList().get(2)
												.getAdvList(),
										true);
							}
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		recyclerViewRecommendationForYou
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
													 int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewRecommendationForYou
								.getLayoutManager();
						int lastVisibleItem = layoutManager
								.findLastVisibleItemPosition();
						int totalItemCount = layoutManager.getItemCount();
						if (lastVisibleItem + 1 == totalItemCount) {
							if (mRecommendationList.size() > 0) {
								if (recommendationCanLoadMore

										&& recommendationLoadfinish) {
									recommendationLoadfinish = false;
									getProductList("1", true);
								}
							}
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
										   int dy) {
						super.onScrolled(recyclerView, dx, dy);
					}
				});

		// Each more link opens a shop web page with the stored token; the links differ only in the
		// page route they open.
		tv_ms_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, PlaneTicketActivity.class);
				i.putExtra(
						"URL",
						"http://www.app.example/html5/shopping-mall/page/index.html?#home/time_up?token="
								+ SaveData.getString(context, "token", "")
								+ "&shopType=1&source=2");
				i.putExtra("title", getResources().getString(R.string.shop));
				i.putExtra("type", "7");
				startActivity(i);
			}
		});
		tv_pt_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, PlaneTicketActivity.class);
				i.putExtra(
						"URL",
						"http://www.app.example/html5/shopping-mall/page/index.html?#home/wholesale?token="
								+ SaveData.getString(context, "token", "")
								+ "&shopType=1&source=2");
				i.putExtra("title", getResources().getString(R.string.shop));
				i.putExtra("type", "7");
				startActivity(i);
			}
		});
		tv_rm_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, PlaneTicketActivity.class);
				i.putExtra("URL",
						"http://www.app.example/html5/shopping-mall/page/index.html?#home/othersell?classType=Comm?token="
								+ SaveData.getString(context, "token", "")
								+ "&shopType=1&source=2");
				i.putExtra("title", getResources().getString(R.string.shop));
				i.putExtra("type", "7");
				startActivity(i);
			}
		});

		tv_for_you_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, PlaneTicketActivity.class);
				i.putExtra("URL",
						"http://www.app.example/html5/shopping-mall/page/index.html?#home/othersell?classType=like?token="
								+ SaveData.getString(context, "token", "")
								+ "&shopType=1&source=2");
				i.putExtra("title", getResources().getString(R.string.shop));
				i.putExtra("type", "7");
				startActivity(i);
			}
		});

		// Opens the enterprise service page with type "11" and a runversion parameter in place of
		// the shop parameters.
		rl_home_enterprise_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(context, PlaneTicketActivity.class);
				i.putExtra("URL",
						"http://www.app.example/html5/vue/index.html#/enterpriseServe?token="
								+ SaveData.getString(context, "token", "")+"&runversion=1");
				i.putExtra("title", getResources().getString(R.string.enterprise_service));
				i.putExtra("type", "11");
				startActivity(i);
			}
		});

		// After the login check, opens the full text of the tapped bulletin, found by position in
		// homeBroadcastListBean; if the check fails, goes to toLogin1.
		marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, TextView textView) {
				if (CommonMethod.YNUserBackBoolean(context)) {
					if (homeBroadcastListBean != null
							&& homeBroadcastListBean.getBuletinList().size() > 0) {
						Intent intent = new Intent(getActivity(), NotificationShowActivity.class);
						intent.putExtra("content", homeBroadcastListBean.getBuletinList().get(position).getText());
						startActivity(intent);
					}

				}else{
					CommonMethod.toLogin1(context);
				}
			}
		});

		tv_broadcast_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CommonMethod.YNUserBackBoolean(context)) {
					Intent intent = new Intent(getActivity(), NotificationShowListActivity.class);
					// Passes the whole parsed bulletin bean from the last bulletin response to the
					// list screen as an extra.
					intent.putExtra("homeBroadcastListBean", homeBroadcastListBean);
					startActivity(intent);
				} else {
					CommonMethod.toLogin1(context);
				}
			}
		});

		// Both promo tiles are login-gated: one opens the local pavilion screen and the other a
		// shop page.
		rl_home_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CommonMethod.YNUserBackBoolean(context)) {
					Intent mIntent = new Intent(getActivity(),  LocalPavilionMainActivity.class);
					startActivity(mIntent);
				} else {
					CommonMethod.toLogin1(context);
				}
			}
		});

		rl_home_grab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (CommonMethod.YNUserBackBoolean(context)) {
					Intent i = new Intent(context, PlaneTicketActivity.class);
					i.putExtra("URL",
							"http://www.app.example/html5/shopping-mall/page/index.html?#home/boutique_zone?token=" + SaveData.getString(context, "token", "")+"&shopType=1&source=2");
					i.putExtra("title", getResources().getString(R.string.shop));
					i.putExtra("type", "7");
					startActivity(i);
				} else {
					CommonMethod.toLogin1(context);
				}
			}
		});

	}

	/**
	 * Dispatches taps on the views registered with this fragment, by id. Screens that need coarse
	 * location check that permission first and, without it, request it with code 101; the scan
	 * buttons do the same with the camera and code 100. After a camera grant the permission
	 * listener opens the scanner, but a location grant opens nothing, so the user taps again.
	 */
	@Override
	public void onClick(View v) {
		// Read once for the cases that add it to a URL; some cases read the token again
		// themselves.
		String token = SaveData.getString(context, "token", "");
		switch (v.getId()) {
			case R.id.ll_international:
				try {
					if (AndPermission.hasPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						Intent mIntent = new Intent(context, AirTicketMainActivity.class);
						mIntent.putExtra("type", "1");
						startActivity(mIntent);
					} else {
						AndPermission.with(this)
								.requestCode(101)
								.permission(
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 拼购
			case R.id.ll_buy:
				Intent mIntents = new Intent(context, PlaneTicketActivity.class);
				mIntents.putExtra(
						"URL",
						"http://www.app.example/html5/shopping-mall/page/"
								+ "?#home/index?shopType=1&token=" + token);
				mIntents.putExtra("title", getResources().getString(
						R.string.shop));
				mIntents.putExtra("type", "7");
				startActivity(mIntents);
				break;
			// 扫一扫
			case R.id.iv_tab_scan1:
			case R.id.iv_tab_msg_scan:
				try {
					if (AndPermission.hasPermission(context, Manifest.permission.CAMERA)) {
						startActivity(new Intent(getActivity(), EAutomaticTicketActivity.class));
					} else {
						AndPermission.with(this)//当前activity或fragment
								.requestCode(100)
								.permission(Manifest.permission.CAMERA)

								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Messages need the login check first and then YNPhone; a failing YNPhone sends the
			// user to toPhone.
			case R.id.iv_tab_msg1:
				if (CommonMethod.YNUserBackBoolean(getActivity())) {
					if (CommonMethod.YNPhone(context)) {
						Intent mIntent_msg = new Intent(getActivity(),
								EMyNewsActivity.class);
						getActivity().startActivity(mIntent_msg);
					} else {
						CommonMethod.toPhone(getActivity());
					}
				} else {
					CommonMethod.toLogin1(getActivity());
				}
				break;
			case R.id.iv_tab_msg_new:
				if (CommonMethod.YNUserBackBoolean(getActivity())) {
					if (CommonMethod.YNPhone(context)) {
						Intent mIntent_msg = new Intent(getActivity(),
								EMyNewsActivity.class);
						getActivity().startActivity(mIntent_msg);
					} else {
						CommonMethod.toPhone(getActivity());
					}
				} else {
					CommonMethod.toLogin1(getActivity());
				}

				break;
			case R.id.tv_tab_city_new:
			case R.id.tv_tab_city:
				try {
					if (AndPermission.hasPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						Intent mIntentCity = new Intent(getActivity(),
								SearchCharacteristicAddressActivity.class);
						// The picked city comes back through onActivityResult with request code
						// 905.
						startActivityForResult(mIntentCity, 905);
					} else {
						AndPermission.with(this)
								.requestCode(101)
								.permission(
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.rl_buy_coupon:      //购券商城

				Intent i = new Intent(context, PlaneTicketActivity.class);
				i.putExtra(
						"URL",
						"http://www.app.example/html5/shopping-mall/page/index.html?#member/coupon_collection?token="
								+ SaveData.getString(context, "token", "")+"&shopType=1&source=2");
				i.putExtra("title", getResources().getString(R.string.shop));
				i.putExtra("type", "7");
				startActivity(i);


				break;
			case R.id.rl_coupon_share:

				// Each marketing tile fetches its popup texts by code; queryMarketDownpage maps
				// the code to the popup.
				queryMarketDownpage("GDP001");
				break;
			case R.id.rl_upgrade_daren:
				queryMarketDownpage("GDP006");
				break;
			case R.id.rl_promote:

				queryMarketDownpage("GDP002");
				break;
			case R.id.rl_save_money:
				queryMarketDownpage("GDP003");
				break;
			case R.id.rl_create_group:
				queryMarketDownpage("GDP004");
				break;
			case R.id.rl_red_package:
				queryMarketDownpage("GDP005");
				break;
			case R.id.rl_become_partner:

				// Uses the partner address that getAdvProductListCooperator cached from the first
				// gallery entry.
				String CitylifeURL = SaveData.getName2(context,"CitylifeURL");

				Intent intent = new Intent(context,
						PlaneTicketActivity.class);
				intent.putExtra("title", "示例服务");

				intent.putExtra("type", "8");
				intent.putExtra("URL",CitylifeURL + "?token="+ token+"&shopType=1&source=2");
				startActivity(intent);

				break;

			case R.id.ll_weg:
				if (CommonMethod.YNUserBackBoolean(getActivity())) {


					Intent weiXinIntent = new Intent(getActivity(), LifePayMentMainActivity.class);
					startActivity(weiXinIntent);

				} else {
					CommonMethod.toLogin1(getActivity());
				}
				break;
			case R.id.ll_refuel:

				startActivity(new Intent(getActivity(), RefuelingCardMainActivity.class));
				break;
			case R.id.ll_citylife:
				try {
					if (AndPermission.hasPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						Intent mIntentCitys = new Intent(getActivity(),
								CityLifeMainActivity.class);
						mIntentCitys.putExtra("cityCode", mCityCode);
						startActivity(mIntentCitys);
					} else {
						AndPermission.with(this)
								.requestCode(101)
								.permission(
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.rl_train:

				try {
					if (AndPermission.hasPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION)) {

						// Stores the SHOWTRAIN flag as "1" before opening the train screen.
						SaveData.putString(getActivity(), "SHOWTRAIN", "1");
						startActivity(new Intent(getActivity(),
								TrainTicketMainActivity.class));
					} else {
						AndPermission.with(this)
								.requestCode(101)
								.permission(
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.ll_air:
				try {
					if (AndPermission.hasPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						startActivity(new Intent(getActivity(),
								AirTicketMainActivity.class));
					} else {
						AndPermission.with(this)
								.requestCode(101)
								.permission(
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.ll_yga:
				try {
					if (AndPermission.hasPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						Intent mIntent_yga = new Intent(getActivity(),
								RouteMainActivity.class);
						// The route screen receives the current mCityCode; the city life screen
						// and the bus screen receive it too.
						mIntent_yga.putExtra("cityCode", mCityCode);
						startActivity(mIntent_yga);
					} else {
						AndPermission.with(this)
								.requestCode(101)
								.permission(
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.ll_bus:
				try {
					if (AndPermission.hasPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						Intent mIntent_bus = new Intent(getActivity(),
								BusTicketMainActivity.class);
						// The bus screen gets fixed code and title extras along with mCityCode.
						mIntent_bus.putExtra("szhkExpress", "080002");
						mIntent_bus.putExtra("title", "汽车票");
						mIntent_bus.putExtra("cityCode", mCityCode);
						mIntent_bus.putExtra("isExecBusCode", "080001");
						mIntent_bus.putExtra("isUpdownBus", "080002");
						startActivity(mIntent_bus);
					} else {
						AndPermission.with(this)
								.requestCode(101)
								.permission(
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.send();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Hands the system result to AndPermission, which calls the listener below with the same
	 * request code.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		AndPermission.onRequestPermissionsResult(requestCode, permissions,
				grantResults, listener);
	}

	private PermissionListener listener = new PermissionListener() {

		@Override
		public void onSucceed(int requestCode, List<String> grantedPermissions) {
			// 权限申请成功回调。
			if (requestCode == 100) {// 相机权限
				// Only the camera request, code 100, opens a screen after a grant.
				Intent intent = new Intent(getActivity(),
						EAutomaticTicketActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// A denial shows a dialog pointing the user to the app's permission settings, with the
			// text chosen by request code.
			if (requestCode == 100) {// 相机权限
				PopupUtils
						.showPermissionApplicationDialog(
								getActivity(),
								"在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
			} else if (requestCode == 101) {// 定位权限
				PopupUtils
						.showPermissionApplicationDialog(getActivity(),
								"在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
			}
		}
	};

	/**
	 * 获取位置
	 */
	private void getLocation() {
		// Refreshes the location label. With no network it toasts and shows the failure text. When
		// getConnectedType returns 1, isWifiConnected must also pass, and when it returns 0,
		// isMobileConnected must; otherwise it toasts and stops. In automatic mode it starts a
		// GetAddressInfo lookup; after a manual pick it only calls resetView.
		if (commonUtils.isNetworkConnected(getActivity())) {
			if (commonUtils.getConnectedType(context) == 1) {
				if (!commonUtils.isWifiConnected(context)) {
					ToastHelp.showToast(getString(R.string.current_network_state_error));
					return;
				}
			} else if (commonUtils.getConnectedType(context) == 0) {
				if (!commonUtils.isMobileConnected(context)) {
					ToastHelp.showToast(getString(R.string.current_network_state_error));
					return;
				}
			}

			if (mIsSelected) {
				new GetAddressInfo(getActivity(),
						new GetAddressInfo.backAddressInfo() {
							@Override
							public void backAMapLocation(AMapLocation aMapLocation) {
								// Strips the city suffix, derives mCityCode from the area code
								// when one is present ("123456" becomes "123400"), and shows and
								// stores the district or, without one, the city. It then saves
								// cityCode and the amapLocation.* keys. resetView runs in between
								// and replaces the text with the failure message if judgeGps found
								// GPS off.
								mCity = aMapLocation.getCity().replace("市", "");
								if (!TextUtils.isEmpty(aMapLocation
										.getAdCode()))
									mCityCode = aMapLocation.getAdCode()
											.substring(0, 4) + "00";
								district = aMapLocation.getDistrict();
								if (!TextUtils.isEmpty(district)) {
									mTvLocation.setText(district);
									tv_tab_city_new.setText(district);
									SaveData.putString(getActivity(),
											"district", district);
								} else {
									mTvLocation.setText(mCity);
									tv_tab_city_new.setText(mCity);
								}
								SaveData.putString(getActivity(), "cityCode",
										mCityCode);
								resetView();

								SaveData.putString(getActivity(),"amapLocation.longitude", String.valueOf(aMapLocation.getLongitude()));
								SaveData.putString(getActivity(),"amapLocation.latitude", String.valueOf(aMapLocation.getLatitude()));
								SaveData.putString(getActivity(),"amapLocation.cityCode", String.valueOf(aMapLocation.getCityCode()));
								SaveData.putString(getActivity(),"amapLocation.adCode", String.valueOf(aMapLocation.getAdCode()));
								SaveData.putString(getActivity(),"amapLocation.city", String.valueOf(aMapLocation.getCity()));
								SaveData.putString(getActivity(),"amapLocation.aoiName", String.valueOf(aMapLocation.getAoiName()));
								SaveData.putString(getActivity(),"amapLocation.poiName", String.valueOf(aMapLocation.getPoiName()));
							}
						});
			} else {
				resetView();
			}
		} else {
			ToastHelp.showToast(getString(R.string.current_network_state_error_and_link));
			mTvLocation.setText(getString(R.string.location_fail));
			tv_tab_city_new.setText(getString(R.string.location_fail));
		}
	}

	/**
	 * Chooses the header text. It shows the failure text when judgeGps found GPS off. Otherwise,
	 * in automatic mode, it shows the district, or the city when there is no district; after a
	 * manual pick it shows mCity. Both header labels get the same text in every branch.
	 */
	public void resetView() {
		if (mGpsFile) {
			if (mIsSelected) {
				if (!TextUtils.isEmpty(district)) {
					mTvLocation.setText(district);
					tv_tab_city_new.setText(district);
				} else {
					mTvLocation.setText(mCity);
					tv_tab_city_new.setText(mCity);
				}
			} else {
				mTvLocation.setText(mCity);
				tv_tab_city_new.setText(mCity);
			}
		} else {
			mTvLocation.setText(getString(R.string.location_fail));
			tv_tab_city_new.setText(getString(R.string.location_fail));
		}
	}

	// 自动滚动的Task，发送的消息，进行判断
	Handler handler = new Handler(new Handler.Callback() {

		// Runs on the thread that created the fragment, because the Handler is built without a
		// Looper argument, and it returns true for every message. ViewPager reports the new page
		// during setCurrentItem, so the position fields already hold the new page when they are
		// compared below.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_PLACE:

					// 跳
					mPagerPlaceHolder.setCurrentItem(mPlacePosition + 1);// 下一条
					// With the eight top pages, a step from page 6 moves to 7. Since 7 is not
					// below 7, the wrap code is posted. Eight seconds later, if page 7 is still
					// showing, the pager returns to 0 and stepping resumes; otherwise no further
					// message is posted for this banner.
					if (mPlacePosition < list.size() - 1) {
						handler.sendEmptyMessageDelayed(REFRESH_PLACE,
								DELAY_MILLIS);
					} else {
						handler.sendEmptyMessageDelayed(REFRESH_PLACES,
								DELAY_MILLIS);
					}
					break;
				// 到了最后一个时跳回第一个，再继续滚动
				case REFRESH_PLACES:
					if (mPlacePosition == list.size() - 1) {
						mPagerPlaceHolder.setCurrentItem(0);// 跳回处理
						handler.sendEmptyMessageDelayed(REFRESH_PLACE,
								DELAY_MILLIS);
					}
					break;
				// The lower banners follow the same step-and-wrap pattern, comparing their
				// positions with the sizes of their ad lists.
				case REFRESH_BANNER_PAGER:

					// 跳
					vg_home_product_one
							.setCurrentItem(mBannerProductPosition + 1);// 下一条
					if (mBannerProductPosition < bannerProductOneList.size() - 1) {
						handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGER,
								DELAY_MILLIS);
					} else {
						handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGERS,
								DELAY_MILLIS);
					}
					break;
				// 到了最后一个时跳回第一个，再继续滚动
				case REFRESH_BANNER_PAGERS:
					if (mBannerProductPosition == bannerProductOneList.size() - 1) {
						vg_home_product_one.setCurrentItem(0);// 跳回处理
						handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGER,
								DELAY_MILLIS);
					}
					break;
				case REFRESH_BANNER_TWO_PAGER:

					// 跳
					vg_home_product_two.setCurrentItem(mBannerProductPositionTwo + 1);// 下一条
					if (mBannerProductPositionTwo < bannerProductTwoList.size() - 1) {
						handler.sendEmptyMessageDelayed(REFRESH_BANNER_TWO_PAGER,
								DELAY_MILLIS);
					} else {
						handler.sendEmptyMessageDelayed(REFRESH_BANNER_TWO_PAGERS,
								DELAY_MILLIS);
					}
					break;
				// 到了最后一个时跳回第一个，再继续滚动
				case REFRESH_BANNER_TWO_PAGERS:
					if (mBannerProductPositionTwo == bannerProductTwoList.size() - 1) {
						vg_home_product_two.setCurrentItem(0);// 跳回处理
						handler.sendEmptyMessageDelayed(REFRESH_BANNER_TWO_PAGER,
								DELAY_MILLIS);
					}
					break;

				default:
					break;
			}
			return true;
		}
	});


	protected HomePageAdapter mCitylifePagerAdapter;
	private List<View> mCitylifePagerList;
	private int mCitylifePosition;
	private ArrayList<AdvList> mCitylifeUrl;

	/**
	 * 获取商品大区
	 */
	private void getAdvProductListCooperator() {
		// Requests the zone list for display position "4" and spreads its entries over the screen
		// by count. For one to three entries, entry 0 feeds the partner gallery and the first
		// product row. Entry 1, when present, feeds the first lower banner and the second row.
		// Entry 2, when present, feeds the second lower banner and the third row. Zero entries or
		// more than three change nothing.
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/home/v1/getAdvProductList");
		JSONObject object = new JSONObject();
		try {
			object.put("showPosition", "4");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {// 接口异常
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					try {
						if (str != null) {
							GsonUtil gsonUtil = new GsonUtil();
							homeResultListBean = gsonUtil.parse(str,
									HomeResultListBean.class);

							if (homeResultListBean != null) {
								if (homeResultListBean
										.getResultList().size() > 0) {
									// The three branches differ only in how many entries they use;
									// each one refills the gallery from entry 0.
									if (homeResultListBean
											.getResultList().size() == 1) {
										// 合作商
										if(galleryList!=null){
											galleryList.clear();
										}
										galleryList
												.addAll(homeResultListBean
														.getResultList()
														.get(0).getAdvList());

										// Caches the first partner's title, address and image
										// under the CitylifeName, CitylifeURL and CitylifeImage
										// keys; the become-partner tap reads CitylifeURL. An empty
										// first ad list makes get(0) throw, and the catch below
										// then skips the remaining steps.
										SaveData.cacheName2(getActivity(),"CitylifeName", galleryList.get(0).getTitle());
										SaveData.cacheName2(getActivity(),"CitylifeURL",galleryList.get(0).getAddress());// httpurl
										SaveData.cacheName2(getActivity(),"CitylifeImage", galleryList.get(0).getImage());
										galleryAdapter.notifyDataSetChanged();

										// 第1个大区
										if (homeResultListBean
												.getResultList().get(0)
												.getAdvList().size() > 0) {
											getHomeAdvProductList(
													homeResultListBean
															.getResultList()
															.get(0).getAdvList(),
													false);
										}
									} else if (homeResultListBean
											.getResultList().size() == 2) {
										// 合作商
										if(galleryList!=null){
											galleryList.clear();
										}
										galleryList
												.addAll(homeResultListBean
														.getResultList()
														.get(0).getAdvList());


										SaveData.cacheName2(getActivity(),"CitylifeName", galleryList.get(0).getTitle());
										SaveData.cacheName2(getActivity(),"CitylifeURL",galleryList.get(0).getAddress());// httpurl
										SaveData.cacheName2(getActivity(),"CitylifeImage", galleryList.get(0).getImage());
										galleryAdapter.notifyDataSetChanged();

										// 第1个大区
										if (homeResultListBean
												.getResultList().get(0)
												.getAdvList().size() > 0) {
											getHomeAdvProductList(
													homeResultListBean
															.getResultList()
															.get(0).getAdvList(),
													false);
										}
										// 第2大广告商banner
										if(bannerProductOneList!=null){
											bannerProductOneList.clear();
										}
										// The banner is rebuilt for entry 1 whatever its size. The
										// product request for that entry is sent only when its ad
										// list is non-empty.
										initViewPagerProductOne(homeResultListBean
												.getResultList().get(1)
												.getAdvList());
										if (homeResultListBean
												.getResultList().get(1)
												.getAdvList().size() > 0) {
											getHomeAdvOneProductList(
													homeResultListBean
															.getResultList()
															.get(1)
															.getAdvList(),
													false);
										}
									} else if (homeResultListBean
											.getResultList().size() == 3) {
										// 合作商
										if(galleryList!=null){
											galleryList.clear();
										}
										galleryList
												.addAll(homeResultListBean
														.getResultList()
														.get(0).getAdvList());
										SaveData.cacheName2(getActivity(),"CitylifeName", galleryList.get(0).getTitle());
										SaveData.cacheName2(getActivity(),"CitylifeURL", galleryList.get(0).getAddress());// httpurl
										SaveData.cacheName2(getActivity(),"CitylifeImage", galleryList.get(0).getImage());
										galleryAdapter.notifyDataSetChanged();


										// 第1个大区
										if (homeResultListBean
												.getResultList().get(0)
												.getAdvList().size() > 0) {
											getHomeAdvProductList(
													homeResultListBean
															.getResultList()
															.get(0).getAdvList(),
													false);
										}
										// 第2大广告商banner
										if(bannerProductOneList!=null){
											bannerProductOneList.clear();
										}
										initViewPagerProductOne(homeResultListBean
												.getResultList().get(1)
												.getAdvList());
										if (homeResultListBean
												.getResultList().get(1)
												.getAdvList().size() > 0) {
											getHomeAdvOneProductList(
													homeResultListBean
															.getResultList()
															.get(1)
															.getAdvList(),
													false);
										}
										// 第三大广告商banner
										if(bannerProductTwoList!=null){
											bannerProductTwoList.clear();
										}
										initViewPagerProductTwo(homeResultListBean
												.getResultList().get(2)
												.getAdvList());
										if (homeResultListBean
												.getResultList().get(2)
												.getAdvList().size() > 0) {
											getHomeAdvTwoProductList(
													homeResultListBean
															.getResultList()
															.get(2)
															.getAdvList(),
													false);
										}
									}
								}
							}

						} else {
							// A null payload shows the payload error text.
							showContent(R.string.net_erro2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 第三个大区的商品
	 */
	private void initViewPagerProductTwo(List<AdvList> advList) {
		// Builds the second lower banner. It appends advList to bannerProductTwoList, which the
		// caller clears first, rebuilds the page views, sets a new adapter and posts the first
		// auto-advance message. Entries with an empty image get no page, so a page number can be
		// lower than its list index; each click listener captures its list index in finalI and
		// opens the right entry.
		bannerProductTwoList.addAll(advList);
		if (bannerProductTwo == null) {
			bannerProductTwo = new ArrayList<View>();
		} else {
			if (bannerProductTwo.size() > 0) {
				bannerProductTwo.clear();
			}
		}
		for (int i = 0; i < bannerProductTwoList.size(); i++) {
			if (!TextUtils.isEmpty(bannerProductTwoList.get(i)
					.getImage())) {
				Uri imageUri = Uri.parse(bannerProductTwoList.get(i)
						.getImage());
				RoundImageView image = new RoundImageView(getActivity());
				image.setScaleType(ImageView.ScaleType.FIT_XY);// 设置显示方式（如果不设置，部分图片会显示不完整，有一小块灰色）
				// 下载图片
				String ulr = "http://www.app.example/".trim().
						substring(0,"http://www.app.example/".length()-1)+bannerProductTwoList.get(i).getImage();
				// The image address is the server base with its last character, the trailing
				// slash, removed, followed by the image path, so a path that starts with a slash
				// gives one slash between them. Glide shows the placeholder until the image
				// arrives.
				Glide.with(getActivity())
						.load(ulr)
						.apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
						.into(image);
				bannerProductTwo.add(image);

				final int finalI = i;
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bannerProductTwoList.size() > 0) {
							if (!TextUtils
									.isEmpty(bannerProductTwoList.get(
											finalI).getImage())) {
								String token = SaveData.getString(context,
										"token", "");

								Intent mIntent = new Intent(context, PlaneTicketActivity.class);
								// Opens the entry's address with the token and shop parameters
								// appended after "?", in PlaneTicketActivity with type "7".
								mIntent.putExtra(
										"URL",
										bannerProductTwoList.get(finalI)
												.getAddress()
												+ "?token="+token+"&shopType=1&source=2");
								mIntent.putExtra(
										"title",
										bannerProductTwoList.get(finalI)
												.getTitle());
								mIntent.putExtra("type", "7");
								startActivity(mIntent);
							}
						}
					}
				});
			}
		}
		bannerProductTwoAdapter = new HomePageAdapter(bannerProductTwo);
		// 将适配器装到ViewPager中
		vg_home_product_two.setAdapter(bannerProductTwoAdapter);

		// 设置ViewPager滑动页的事件监听
		vg_home_product_two
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int pos) {
						// Records the selected page for the Handler's wrap check.
						mBannerProductPositionTwo = pos;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

		// Starts this banner's step chain eight seconds after the build.
		handler.sendEmptyMessageDelayed(REFRESH_BANNER_TWO_PAGER, DELAY_MILLIS);
	}

	/**
	 * 第二个大区的商品
	 */
	private void initViewPagerProductOne(List<AdvList> advList) {
		// Builds the first lower banner the same way, with its own list, page views, position
		// field and message codes 6 and 7.
		bannerProductOneList.addAll(advList);
		if (bannerProductOne == null) {
			bannerProductOne = new ArrayList<View>();
		} else {
			if (bannerProductOne.size() > 0) {
				bannerProductOne.clear();
			}
		}
		for (int i = 0; i < bannerProductOneList.size(); i++) {
			if (!TextUtils.isEmpty(bannerProductOneList.get(i).getImage())) {

				RoundImageView image = new RoundImageView(getActivity());
				image.setScaleType(ImageView.ScaleType.FIT_XY);// 设置显示方式（如果不设置，部分图片会显示不完整，有一小块灰色）
				// 下载图片
				String ulr = "http://www.app.example/".trim().
						substring(0,"http://www.app.example/".length()-1)+bannerProductOneList.get(i).getImage();

				Glide.with(getActivity())
						.load(ulr)
						.apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
						.into(image);
				bannerProductOne.add(image);

				final int finalI = i;
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bannerProductOneList.size() > 0) {
							if (!TextUtils
									.isEmpty(bannerProductOneList.get(finalI)
											.getImage())) {
								String token = SaveData.getString(context,
										"token", "");
								Intent mIntent = new Intent(context, PlaneTicketActivity.class);
								mIntent.putExtra(
										"URL",
										bannerProductOneList.get(finalI)
												.getAddress()
												+ "?token="+token+"&shopType=1&source=2");
								mIntent.putExtra(
										"title",
										bannerProductOneList.get(finalI)
												.getTitle());
								mIntent.putExtra("type", "7");
								startActivity(mIntent);
							}
						}
					}
				});
			}
		}
		bannerProductOneAdapter = new HomePageAdapter(bannerProductOne);
		// 将适配器装到ViewPager中
		vg_home_product_one.setAdapter(bannerProductOneAdapter);

		// 设置ViewPager滑动页的事件监听
		vg_home_product_one
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int pos) {
						// Records the selected page for the Handler's wrap check.
						mBannerProductPosition = pos;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

		handler.sendEmptyMessageDelayed(REFRESH_BANNER_PAGER, DELAY_MILLIS);
	}
	/**
	 * 第一个大区的商品
	 */
	private void getHomeAdvProductList(List<AdvList> advList, final boolean YN) {
		// Loads one page of products for zone entry 0. Ad ids are joined with commas, so ids "a",
		// "b" and "c" give "a,b,c", and a single id is sent alone. advList must be non-empty,
		// because the single-id branch reads get(0); the callers check this. YN true appends a
		// load-more page, false is a fresh load that clears productList first, and YN is also
		// passed to post as its second argument.
		StringBuffer strBuffer = new StringBuffer();
		String advIds;
		if (advList.size() > 1) {
			for (int j = 0; j < advList.size(); j++) {
				if (j > 0) {
					strBuffer.append(",");
					strBuffer.append(advList.get(j).getId());
				} else {
					strBuffer.append(advList.get(j).getId());
				}
			}
			advIds = strBuffer.toString();
		} else {
			advIds = advList.get(0).getId();
		}
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/home/v1/getHomeAdvProductList");
		JSONObject object = new JSONObject();
		try {
			object.put("curPage", productCurPage);
			object.put("pageSize", pageSize);
			object.put("orderType", "0");
			object.put("advIds", advIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					if (str != null) {
						GsonUtil gsonUtil = new GsonUtil();
						ProductListBean homeResultListBean = gsonUtil
								.parse(str, ProductListBean.class);

						if (!YN) {
							productList.clear();
						}

						// Page 1 also clears the list, so a first page never stacks on rows
						// already shown.
						if (productCurPage == 1) {
							if (productList.size() > 0) {
								productList.clear();
							}
						}
						productList.addAll(homeResultListBean.getProList());
						// Marks the request finished before reading the page info. When the server
						// reports a next page, the counter moves on (for example from 1 to 2);
						// otherwise loading for this row stops.
						productfinish = true;

						if (!homeResultListBean.getPage().getNextPage()) {
							productCanLoadMore = false;
						} else {
							productCanLoadMore = true;
							productCurPage++;
						}

						// 适配器
						productsZoneAdapter.notifyDataSetChanged();
					} else {
						// A null payload steps the page counter back by one and shows the payload
						// error text.
						productCurPage--;
						showContent(R.string.net_erro2);
					}
				}
			}
		});
	}

	/**
	 * 第二个大区的商品
	 */
	private void getHomeAdvOneProductList(List<AdvList> advList, final boolean YN) {
		// Same request and response handling as getHomeAdvProductList, for zone entry 1, using
		// productOneCurPage, productListOne and its flags.
		StringBuffer strBuffer = new StringBuffer();
		String advIds;
		if (advList.size() > 1) {
			for (int j = 0; j < advList.size(); j++) {
				if (j > 0) {
					strBuffer.append(",");
					strBuffer.append(advList.get(j).getId());
				} else {
					strBuffer.append(advList.get(j).getId());
				}
			}
			advIds = strBuffer.toString();
		} else {
			advIds = advList.get(0).getId();
		}
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/home/v1/getHomeAdvProductList");
		JSONObject object = new JSONObject();
		try {
			object.put("curPage", productOneCurPage);
			object.put("pageSize", pageSize);
			object.put("orderType", "0");
			object.put("advIds", advIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					if (str != null) {
						GsonUtil gsonUtil = new GsonUtil();
						ProductListBean homeResultListBean = gsonUtil
								.parse(str, ProductListBean.class);

						if (!YN) {
							productListOne.clear();
						}

						if (productOneCurPage == 1) {
							if (productListOne.size() > 0) {
								productListOne.clear();
							}
						}
						productListOne
								.addAll(homeResultListBean.getProList());
						productOnefinish = true;

						if (!homeResultListBean.getPage().getNextPage()) {
							productOneCanLoadMore = false;
						} else {
							productOneCanLoadMore = true;
							productOneCurPage++;
						}

						// 适配器
						productsOneZoneAdapter.notifyDataSetChanged();
					} else {
						productOneCurPage--;
						showContent(R.string.net_erro2);
					}
				}
			}
		});
	}

	/**
	 * 第三个大区的商品
	 */
	private void getHomeAdvTwoProductList(List<AdvList> advList, final boolean YN) {
		// Same request and response handling as getHomeAdvProductList, for zone entry 2, using
		// productTwoCurPage, productListTwo and its flags.
		StringBuffer strBuffer = new StringBuffer();
		String advIds;
		if (advList.size() > 1) {
			for (int j = 0; j < advList.size(); j++) {
				if (j > 0) {
					strBuffer.append(",");
					strBuffer.append(advList.get(j).getId());
				} else {
					strBuffer.append(advList.get(j).getId());
				}
			}
			advIds = strBuffer.toString();
		} else {
			advIds = advList.get(0).getId();
		}
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/home/v1/getHomeAdvProductList");
		JSONObject object = new JSONObject();
		try {
			object.put("curPage", productTwoCurPage);
			object.put("pageSize", pageSize);
			object.put("orderType", "0");
			object.put("advIds", advIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					if (str != null) {
						GsonUtil gsonUtil = new GsonUtil();
						ProductListBean homeResultListBean = gsonUtil
								.parse(str, ProductListBean.class);

						if (!YN) {
							productListTwo.clear();
						}

						if (productTwoCurPage == 1) {
							if (productListTwo.size() > 0) {
								productListTwo.clear();
							}
						}
						productListTwo
								.addAll(homeResultListBean.getProList());
						productTwofinish = true;

						if (!homeResultListBean.getPage().getNextPage()) {
							productTwoCanLoadMore = false;
						} else {
							productTwoCanLoadMore = true;
							productTwoCurPage++;
						}

						// 适配器
						productsTwoZoneAdapter.notifyDataSetChanged();
					} else {
						productTwoCurPage--;
						showContent(R.string.net_erro2);
					}
				}
			}
		});
	}

	/**
	 * 查询拼团专区
	 */
	private void queryGroupBuyProList(final boolean YN) {
		// Pages through group-buy products with orderType "0", using groupCurPage and
		// productCollageZoneproList. It follows the same clear, append, page-advance and
		// null-payload steps as the ad zones, and prints any exception raised while parsing.
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/activity/queryGroupBuyProList");
		JSONObject object = new JSONObject();
		try {
			object.put("curPage", groupCurPage);
			object.put("pageSize", pageSize);
			object.put("orderType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					try {
						if (str != null) {
							GsonUtil gsonUtil = new GsonUtil();
							ProductListBean groupBuyProList = gsonUtil
									.parse(str, ProductListBean.class);
							if (!YN) {
								productCollageZoneproList.clear();
							}
							if (groupCurPage == 1) {
								if (productCollageZoneproList.size() > 0) {
									productCollageZoneproList.clear();
								}
							}
							productCollageZoneproList.addAll(groupBuyProList
									.getProList());
							groupLoadfinish = true;

							if (!groupBuyProList.getPage().getNextPage()) {
								groupCanLoadMore = false;
							} else {
								groupCanLoadMore = true;
								groupCurPage++;
							}

							// 适配器
							collageZoneAdapter.notifyDataSetChanged();
						} else {
							groupCurPage--;
							showContent(R.string.net_erro2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Shows the gift button only for the value "1"; any other value, including null, hides it.
	 */
	public void setLibaoVisb(String visb){
		if("1".equals(visb)){
			fab_greenhand_libao.setVisibility(View.VISIBLE);
		}else{
			fab_greenhand_libao.setVisibility(View.GONE);
		}
	}

	/**
	 * 分类（热销，推荐）
	 *
	 * @param getProductClassifyList
	 */
	private void getProductClassifyList(final String getProductClassifyList) {
		// Loads categories for queryType "0" (hot selling) or any other value (recommended). Each
		// call builds a fresh category adapter, preselects the first category and stores its id,
		// binds the row and loads that category's first product page. The adapter field must be
		// assigned before the binding method runs, because that method reads the field. An empty
		// category list makes get(0) throw, and the catch then skips binding and loading.
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/home/v1/getProductClassifyList");
		JSONObject object = new JSONObject();
		try {
			object.put("queryType", getProductClassifyList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					try {
						if (str != null) {
							GsonUtil gsonUtil = new GsonUtil();

							HomeHotSellingClassifyListBean hotSellingClassifyListBean = gsonUtil
									.parse(str,
											HomeHotSellingClassifyListBean.class);
							if ("0".equals(getProductClassifyList)) {
								// 热销专区数据适配器
								homeHotProductListClassifyAdapter = new HomeHotProductListClassifyAdapter(
										getActivity(), hotSellingClassifyListBean
										.getClassifyList());
								if (hotSellingClassifyListBean
										.getClassifyList().get(0) != null) {
									homeHotProductListClassifyAdapter
											.setClickPosition(0);
									hotProductTypeId = hotSellingClassifyListBean
											.getClassifyList().get(0).getId();
								}
								// 热销专区分类显示
								initHotSellingClassify(hotSellingClassifyListBean
										.getClassifyList());

								getProductList(getProductClassifyList, false);
							} else {
								// 为你推荐分类
								homeRecommendProductAdapter = new HomeHotProductListClassifyAdapter(
										getActivity(), hotSellingClassifyListBean
										.getClassifyList());
								if (hotSellingClassifyListBean
										.getClassifyList().get(0) != null) {
									productTypeId = hotSellingClassifyListBean
											.getClassifyList().get(0)
											.getId();
									homeRecommendProductAdapter
											.setClickPosition(0);
								}
								// 为你推荐分类显示
								initRecommendationClassifyForYou(hotSellingClassifyListBean
										.getClassifyList());
								getProductList(getProductClassifyList, false);
							}

						} else {
							showContent(R.string.net_erro2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * 秒杀数据查询
	 */
	private void querySeckillActivityList() {
		// Loads the timed-sale sessions, sending an empty JSON object, "{}", as paramStr. The
		// first session becomes selected: its id goes to seckillTimeId, the countdown targets its
		// end time if that is still ahead, and its hour label is set. The parsed list then
		// replaces mHomeSeckillTimeList, the selector is bound and the first product request is
		// sent. With an empty or null session list, the id, countdown and label keep their
		// previous values.
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/activity/querySeckillActivityList");
		JSONObject object = new JSONObject();
		params.addBodyParameter("paramStr", object.toString());
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					if (str != null) {
						GsonUtil gsonUtil = new GsonUtil();
						HomeSecondKillBean secondKillBean = gsonUtil.parse(
								str, HomeSecondKillBean.class);
						// 秒杀分类适配器
						homeSeckillTimeListAdapter = new HomeSeckillTimeListAdapter(
								getActivity(),
								secondKillBean.getSeckillTimeList());
						// The first session is highlighted by default, and mPostion is set to
						// match it.
						homeSeckillTimeListAdapter.setClickPosition(0);// 默认选中第一个场次
						mPostion = 0;
						String begin = "";

						if (secondKillBean.getSeckillTimeList() != null
								&& secondKillBean.getSeckillTimeList().size() > 0) {
							seckillTimeId = secondKillBean.getSeckillTimeList()
									.get(0).getId();

							// 结束时间
							long endHomeSeckillTimeList = commonUtils
									.getDateToTime1(secondKillBean
											.getSeckillTimeList().get(0)
											.getEnd_time());

							long current = new Date().getTime();
							long endTimeList = endHomeSeckillTimeList - current;
							// A session whose end time has passed leaves the running countdown as
							// it was.
							if (endTimeList > 0) {
								mCvCountdownView.start(endTimeList);
							}

							String beginTime = secondKillBean.getSeckillTimeList()
									.get(0).getBegin_time();
							long beginTimeStr1 = commonUtils
									.getDateToTime1(beginTime);
							begin = commonUtils.getTimeToDatess(beginTimeStr1);
							begin = begin.substring(0, 2) + "点场";
							tv_titme_num.setText(begin);

						}
						if (mHomeSeckillTimeList != null) {
							mHomeSeckillTimeList.clear();
						}
						mHomeSeckillTimeList = secondKillBean
								.getSeckillTimeList();
						initClassfiySecondKill(secondKillBean.getSeckillTimeList());
						queryProListByTimeId(false);
					} else {
						showContent(R.string.net_erro2);
					}
				}
			}
		});

	}

	/**
	 * 根据时间查询秒杀专区产品信息
	 */
	private void queryProListByTimeId(final boolean YN) {
		// Loads one page of products for the session in seckillTimeId, sorted by the random
		// orderType from getData. A null payload steps the page counter back by one.
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/activity/queryProListByTimeId");
		JSONObject object = new JSONObject();
		try {
			object.put("seckillTimeId", seckillTimeId);
			object.put("curPage", seckillTimeCurPage);
			object.put("pageSize", pageSize);
			object.put("orderType", String.valueOf(orderType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {

				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					if (str != null) {
						// The list is cleared inside the callback, just before the new rows are
						// added, so page 1 never stacks on rows already shown.
						if (seckillTimeCurPage == 1) {
							if (seckillTimeZoneproList.size() > 0) {
								seckillTimeZoneproList.clear();
							}
						}

						GsonUtil gsonUtil = new GsonUtil();
						HomeSecondProductBean homeSecondProductBean = gsonUtil
								.parse(str, HomeSecondProductBean.class);
						seckillTimeZoneproList.addAll(homeSecondProductBean.getProList());
						seckillTimeLoadfinish = true;

						if (!homeSecondProductBean.getPage().getNextPage()) {
							seckillTimeCanLoadMore = false;
						} else {
							seckillTimeCanLoadMore = true;
							seckillTimeCurPage++;
						}

						// 适配器
						secondkillZoneAdapter.notifyDataSetChanged();
					} else {
						seckillTimeCurPage--;
						showContent(R.string.net_erro2);
					}
				}
			}
		});
	}

	/**
	 * 热销专区/为你推荐产品信息
	 */
	private void getProductList(final String queryType, final boolean YN) {
		// Serves both category zones. queryType "0" sends hotSellingCurPage and hotProductTypeId
		// and fills mProductList; any other value sends recommendationCurPage and productTypeId
		// and fills mRecommendationList. The response goes through the same clear, append, flag
		// and page-advance steps as the other paged lists, and YN is used only as post's second
		// argument.
		RequestParams params = new RequestParams(
				"http://www.app.example/mallonlineapi/home/v1/getProductList");
		JSONObject object = new JSONObject();
		try {
			object.put("queryType", queryType);
			object.put("pageSize", pageSize);
			if ("0".equals(queryType)) {
				object.put("curPage", hotSellingCurPage);
				object.put("productTypeId", hotProductTypeId);
			} else {
				object.put("curPage", recommendationCurPage);
				object.put("productTypeId", productTypeId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("paramStr", object.toString());
		post(params, YN, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {

				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					String str = CommonMethod.analysisJSON1New(result);
					if (str != null) {
						GsonUtil gsonUtil = new GsonUtil();
						HomeHotProductBean recommendList = gsonUtil.parse(str,
								HomeHotProductBean.class);
						// 如果是热销专区数据
						if ("0".equals(queryType)) {
							if (hotSellingCurPage == 1) {
								if (mProductList.size() > 0) {
									mProductList.clear();
								}
							}
							mProductList.addAll(recommendList.getProductList());
							hotSellingLoadfinish = true;

							if (!recommendList.getPage().getNextPage()) {
								hotSellingCanLoadMore = false;
							} else {
								hotSellingCanLoadMore = true;
								hotSellingCurPage++;
							}

							// 适配器
							hotSellingProductsZoneAdapter.notifyDataSetChanged();
						} else {
							if (recommendationCurPage == 1) {
								if (mRecommendationList.size() > 0) {
									mRecommendationList.clear();
								}
							}
							mRecommendationList.addAll(recommendList
									.getProductList());
							recommendationLoadfinish = true;

							if (!recommendList.getPage().getNextPage()) {
								recommendationCanLoadMore = false;
							} else {
								recommendationCanLoadMore = true;
								recommendationCurPage++;
							}

							// 适配器
							recommendationForYouProductsZoneAdapter.notifyDataSetChanged();
						}
					} else {
						// The page counter of the zone that made the request steps back by one.
						if ("0".equals(queryType)) {
							hotSellingCurPage--;
						} else {
							recommendationCurPage--;
						}
						showContent(R.string.net_erro2);
					}
				}
			}
		});

	}

	/**
	 * 判断GPS是否打开
	 */
	private void judgeGps() {
		// Checks only the GPS provider. When it is off, shows the location-off popup and sets
		// mGpsFile false, which makes resetView show the failure text; a null LocationManager
		// counts as enabled.
		LocationManager service = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		if (service != null && !service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			PopupUtils.showLocationFail(getActivity());
			mGpsFile = false;
		} else {
			mGpsFile = true;
		}
	}

	/**
	 * Handles the city picker, request 905, when it returns data; results with null data are
	 * ignored. The picked name and code become mCity and mCityCode, the code is saved, resetView
	 * refreshes the header, and the system UI flags and status bar colors are reset.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 905) {
				// mIsSelected false makes getLocation only call resetView, and resetView then
				// shows mCity, so later resumes do not overwrite the picked city.
				mIsSelected = false;
				isFirst = false;
				String cithName = data.getStringExtra("dataName");
				mCityCode = data.getStringExtra("dataCode");
				mCity = cithName;
				SaveData.putString(getActivity(), "cityCode", mCityCode);
				resetView();
				// Clears the window's system UI visibility flags, then reapplies the status bar
				// color and text color through commonUtils.
				getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
				commonUtils.setStatusBarColor(getActivity());
				commonUtils.changeStatusBarTextColor(true,getActivity());

			}
		}
	}
}
