/*
 * Shows a newcomer coupon bag: it reads the bag's id, name and price from the launching intent,
 * fetches the coupons in that bag into a grid, and lets the user claim the bag. onCreate calls
 * initMethod, which runs initView before queryBagCouponList because the request callback adds to
 * couponList and notifies the adapter that initView creates. That one shared couponList is both
 * the grid's data and the gate for claiming. Both requests send couponId as the "id" body
 * parameter and treat a result of exactly "onError" as a network failure.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.NewcomerPackageAdapter1;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.CouponListBean;
import com.garvemex.app.common.bean.NewCouponListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.MyGridView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NewcomerPackageActivity extends BaseActivity {
	// 优惠券组列表
	private ArrayList<CouponListBean> couponList;
	// 优惠券组列表适配器
	private NewcomerPackageAdapter1 newcomerPackageAdapter;
	// 优惠券组ID
	private String couponId = "";
	private String couponName = "";
	private String bagPrice;
	
	private MyGridView gv_order_state;
	private TextView tv_get_drawbag;
	private TextView tv_package_title;
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomer_package);
		
		initMethod();
	}
	
	protected void initMethod() {
		initView();
		queryBagCouponList();
	}
	@Override
	protected void initView() {
		// Must exist before the adapter is built below so that both refer to one list.
		couponList = new ArrayList<CouponListBean>();
		
		Intent intent = getIntent();
		// Replaces the empty default with the intent's value; this id goes to both the query and
		// the claim request.
		couponId = intent.getStringExtra("couponId");
		couponName = intent.getStringExtra("couponName");
		bagPrice = intent.getStringExtra("bagPrice");
		
		gv_order_state = (MyGridView) findViewById(R.id.gv_order_state);
		tv_package_title = (TextView) findViewById(R.id.tv_package_title);
		tv_get_drawbag = (TextView) findViewById(R.id.tv_get_drawbag);
		// With bagPrice "99" the title reads 新人99元超值礼包.
		tv_package_title.setText("新人"+bagPrice+"元超值礼包");
		newcomerPackageAdapter = new NewcomerPackageAdapter1(this, couponList);
		gv_order_state.setAdapter(newcomerPackageAdapter);
		
		tv_get_drawbag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Claiming is allowed only after the query has added at least one coupon; until
				// then, or if the bag is empty, a toast is shown instead.
				if(couponList.size() > 0){
					getDrawBag();
				} else {
					ToastHelp.showToast("暂无优惠券可领取");
				}
			}
		});
	}
	
	/**
	 * 描    述：查询优惠券包详情
	 */
	private void queryBagCouponList() {
		RequestParams params = new RequestParams("http://www.travelapp.example/operateapi/api/coupon/v1/queryBagCouponList");
		params.addBodyParameter("id", couponId);
		get(params, false, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// The callback passes the literal string "onError" to signal a failed request, and
				// the error text is shown in the content area.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
				}else{
		    		// Only a non-null payload is parsed; otherwise the grid stays empty and no
		    		// message appears.
		    		String bean=CommonMethod.analysisJSON1New(result);
		    		if (bean!=null) {
		    			try {
		    				GsonUtil gsonUtil=new GsonUtil();
		    				NewCouponListBean s=gsonUtil.parse(bean,NewCouponListBean.class);
		    				try {
		    					// An empty list leaves the grid unchanged; a null list throws here
		    					// and is caught by the inner handler.
		    					if(s.getCouponList().size()>0){
		    						couponList.addAll(s.getCouponList());
		    						// Required because the list was changed in place, not
		    						// replaced.
		    						newcomerPackageAdapter.notifyDataSetChanged();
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
	 * 领取礼包
	 */
	private void getDrawBag() {
		RequestParams params = new RequestParams("http://www.travelapp.example/operateapi/api/coupon/v1/drawBag");
		params.addBodyParameter("id", couponId);
		post(params, false, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){
					showContent(R.string.net_erro);
				}else{
					try {
						JSONObject jsonObject=new JSONObject(result);
						String code=jsonObject.getString("code");
						String msg=jsonObject.getString("msg");
						// Only the code "000000" counts as success; any other code shows the
						// server's msg text.
						if ("000000".equals(code)) {
							ToastHelp.showToast("领取成功，可以直接使用");
						} else {
							ToastHelp.showToast(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Also reached when the response lacks a "code" or "msg" key, since
						// getString throws for a missing key.
						ToastHelp.showToast("获取数据失败，请稍后再试！");
					}
					
				}
			}
		});
	}
}
