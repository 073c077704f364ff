/*
 * Shows the fuel-card product list under an auto-advancing banner, and sends a tapped product to a
 * purchase or recharge screen. onCreate calls initMethod, which finds the views, builds the banner
 * pages and dots, sets the listeners and then fetches the product list. Each reply to that fetch
 * replaces productList and the list adapter. A background thread sends message 3 to the handler
 * every four seconds, and the handler moves the ViewPager on by one page, wrapping back to the
 * first. onPageSelected keeps the dot row and prePosition in step, and onDestroy sets the Destroy
 * flag and clears the handler queue to end that cycle.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingCardProductListAdapter;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *加油卡商品选择的主界面
 */
public class RefuelingCardMainActivity extends BaseActivity {
    /**
     * The banner thread reads this and onDestroy writes it on the main thread. The loop checks it
     * only between four-second sleeps, so the thread can run for up to one interval after the
     * activity is destroyed.
     */
    private volatile Boolean Destroy = false;//判断是否结束轮播线程
    /**
     * The timer thread sends a page change only while this is true.
     */
    private Boolean Resume = true;//判断是否轮播
    private ListView lv_product_list;
    private ImageView iv_back;
    private RefuelingCardProductListAdapter adapter;
    /**
     * Each successful list query replaces this list, and the adapter built in the same callback is
     * given the new list.
     */
    private ArrayList<RefuelingCardProductListBean> productList;
    private ViewPager mViewpager;
    private List<View> imageViewList;
    private HomePageAdapter mAdapter;
    /**
     * One banner page and one dot are built for each entry. With this single image, every tick of
     * the auto-advance lands back on page 0.
     */
    private int[] images = {R.drawable.banner_refuel};//轮播的图片
    /**
     * Index of the selected page and the lit dot. The handler advances from this value, so
     * onPageSelected must keep it current before the next tick.
     */
    private int prePosition;//上次停留的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_main);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true,this);
        initMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag ends the banner loop after its current sleep. Removing queued messages
        // stops a tick that was already sent from calling setCurrentItem after the activity is
        // gone.
        Destroy = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initMethod() {
        // The views must be found first because myViewPage and addListener use them. The network
        // query runs last so that its callback finds lv_product_list already set.
        initView();
        myViewPage();
        addListener();
        queryFuleCardList();
    }

    private void addListener() {
        lv_product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a signed-in user reaches the product screens. Otherwise the login screen
                // opens and no product is passed on.
                if(CommonMethod.YNUserBackBoolean(RefuelingCardMainActivity.this)){
                    RefuelingCardProductListBean refuelingCardProductListBeana = adapter.getItem(position);
                    Intent intent ;
                    // Card type 907002 opens the recharge screen. An empty type and any other
                    // value both open the purchase screen, and every branch passes the tapped bean
                    // under the same extra key.
                    if(TextUtils.isEmpty(refuelingCardProductListBeana.getCardType())){
                        intent = new Intent(RefuelingCardMainActivity.this, RefuelingCardImmediatePurchaseActivity.class);
                        intent.putExtra("refuelingCardProductListBeana", refuelingCardProductListBeana);
                        startActivity(intent);
                    }else if("907002".equals(refuelingCardProductListBeana.getCardType())){
                        intent = new Intent(RefuelingCardMainActivity.this, RefuelingRechargeActivity.class);
                        intent.putExtra("refuelingCardProductListBeana", refuelingCardProductListBeana);
                        startActivity(intent);
                    }else{
                        intent = new Intent(RefuelingCardMainActivity.this, RefuelingCardImmediatePurchaseActivity.class);
                        intent.putExtra("refuelingCardProductListBeana", refuelingCardProductListBeana);
                        startActivity(intent);
                    }
                }else{
                    CommonMethod.toLogin(RefuelingCardMainActivity.this);
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        productList = new ArrayList<>();

        lv_product_list = (ListView)findViewById(R.id.lv_product_list);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * 加油卡商品列表的查询
     */
    private void queryFuleCardList() {
        String uri = "https://www.fuelapp.example/shopapi/api/fule/v1/queryFuleCardList";
        RequestParams params = new RequestParams(uri);
        get(params, true, new Net_Base.SuccessCallback() {
            public void onSuccess(String result) {
                // The result is parsed only when it is not 000000. If analysisJSON5 returns null,
                // the list stays as it was and no message is shown.
                if (!"000000".equals(result)) {
                    JSONObject objectString = CommonMethod.analysisJSON5(result);
                    if (objectString != null) {
                        try {
                            // Each reply makes a fresh list and adapter instead of appending, so a
                            // repeated call shows only the latest products.
                            productList = new Gson().fromJson(objectString.getString("fuleCardList"), new TypeToken<ArrayList<RefuelingCardProductListBean>>() {}.getType());
                            adapter = new RefuelingCardProductListAdapter(RefuelingCardMainActivity.this,productList);
                            lv_product_list.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If the reply has no readable fuleCardList, the generic error is
                            // shown and the previous list stays in place.
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }

        });
    }


    /**
     * 轮播
     */
    private void myViewPage() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        //初始化容器
        imageViewList = new ArrayList<>();

        //将iamges包含的图片资源转换成一个ImageView添加到imageViewList
        for (int i = 0; i < images.length; i++) {
            //将图片设置到ImageView控件上
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(images[i]);
            //为适配器准备数据
            imageViewList.add(imageView);
            //向线性布局中添加“点”
            View dot = new View(this);

            dot.setBackgroundResource(R.drawable.dot_selector);
            // Every dot starts disabled so the selector draws it as inactive. After the loop, only
            // the first dot is enabled.
            dot.setEnabled(false);

            int valueDP = 8;
            // Converts 8 dp to pixels for the current screen; for example, a density of 2.0 gives
            // 16 px. The left margin of 20 below is set in raw pixels, not dp.
            int valuePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueDP, getResources().getDisplayMetrics());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(valuePX, valuePX);
            layoutParams.leftMargin = 20;
            //设置布局参数
            dot.setLayoutParams(layoutParams);
            //向容器中添加View
            dotLayout.addView(dot);
        }
        //设置第一个点为可用
        dotLayout.getChildAt(0).setEnabled(true);

        //初始化数据适配器
        mAdapter = new HomePageAdapter(imageViewList);
        //让mPagerView与数据适配器进行绑定
        mViewpager.setAdapter(mAdapter);

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //改变点
                dotLayout.getChildAt(prePosition).setEnabled(false);
                // The old dot is disabled before the new one is enabled, so exactly one dot stays
                // lit, even when position equals prePosition.
                dotLayout.getChildAt(position).setEnabled(true);
                //记录上一次的位置
                prePosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });


        //开启线程让轮播自动变化图片位置
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // This loop runs off the main thread, so it never touches views. It only sends
                // messages, and the main-thread handler acts on them.
                while (!Destroy) {
                    try {
                        //每隔4秒发送一次消息，执行消息，切换页面显示
                        Thread.sleep(4000);
                        if (Resume) {
                            Message msg = new Message();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        t.start();
    }//end-myViewPage

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 3) {
                // Wraps from the last page back to 0; for example, with three images the order is
                // 0, 1, 2, 0. prePosition itself changes only through onPageSelected, which runs
                // when the page actually changes.
                if (prePosition == images.length - 1) {
                    mViewpager.setCurrentItem(0);
                } else {
                    mViewpager.setCurrentItem(prePosition + 1);
                }
            }
        };
    };


}
