/*
 * Shows a paginated, pull-to-refresh list of ticket-grab orders. onResume resets paging and
 * reloads page 1. Pull-down and pull-up post messages 1 and 2 to the handler, which either resets
 * or advances the page and then calls queryOrderId. setData parses each response, appends its
 * orders to showList, keeps the server's queryDate for the next request, and switches between the
 * list and the empty-state image. Tapping an order opens TrainOrderActivity, long-pressing orders
 * in certain statuses offers deletion, and the add button opens TrainWriteOrderActivity.
 */
package com.garvemex.app.common.train.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.train.adapter.TrainRobAdapter;
import com.garvemex.app.common.train.bean.GrabOrderList;
import com.garvemex.app.common.train.bean.GrapOrder;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 限时抢票
 */
public class TrainRobAvtivity  extends BaseActivity{

	private ImageView iv_add; // 添加抢票订单
	private ImageView iv_back; // 返回按钮

	private PullToRefreshListView lv_rob; // 抢票列表
	private ILoadingLayout endLabels;
	private ArrayList<GrapOrder> showList; // 列表循环集合
	private TrainRobAdapter adapter; // 抢票适配器

	/**
	 * 分页加载参数
	 */
	private int oldPage = 1;
	/**
	 * page is the page sent in the next request, and oldPage keeps the previous one so a failed
	 * load can roll back. For example, at page 2 a pull-up sets oldPage 2 and page 3; if page 3
	 * fails, page returns to 2, so the next pull-up asks for page 3 again.
	 */
	private int page = 1;
	/**
	 * pageNo is sent unchanged as the pageNo body parameter on every request.
	 */
	private int pageNo = 10;
	/**
	 * YNPULL turns false once a page comes back empty; after that, pull-up only closes the
	 * indicator until resetData sets it true again.
	 */
	private Boolean YNPULL = true;

	private ImageView tvMessage;

	/**
	 * Starts at "0" and is replaced by the queryDate the server returns with each page, so later
	 * page requests send that value back; resetData restores "0".
	 */
	private String queryDate = "0";

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.train_rob_activity);

		// Views and the adapter must exist before onResume runs, because resetData clears showList
		// and notifies the adapter.
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, including the first start, discards the list and reloads
		// from page 1 with the progress indicator shown (show = true).
		resetData();
		queryOrderId(true);
	}
	
	@Override
	protected void initView() {
		iv_add =(ImageView) findViewById(R.id.iv_add);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_rob =(PullToRefreshListView) findViewById(R.id.lv_rob);
		tvMessage = (ImageView) findViewById(R.id.tvMessage);

		// refreshSetListView registers listener2 and returns the loading layout that
		// CommonMethod.pullUp and pullUpEnd later switch between "more" and "end" states.
		endLabels=CommonMethod.refreshSetListView(lv_rob, endLabels, listener2);

		showList =new ArrayList<GrapOrder>();
		adapter = new TrainRobAdapter(this, showList);
		lv_rob.setAdapter(adapter);
	}
	
	private void addListener(){
		
		iv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent (TrainRobAvtivity.this,TrainWriteOrderActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv_rob.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(TrainRobAvtivity.this, TrainOrderActivity.class);
				// PullToRefreshListView places a header row before the data, so list positions are
				// one higher than showList indices; tapping the first order gives position 1,
				// which is index 0.
				intent.putExtra("grapOrderId", showList.get(position-1).getGrapOrderId());
				intent.putExtra("grabNums", showList.get(position-1).getGrabNums());
				startActivity(intent);
			}
		});
		
		lv_rob.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				String status = showList.get(position-1).getOrderStatus();
				// Only orders in one of these three statuses offer deletion; a long-press on any
				// other order is consumed (returns true) with no effect.
				if("224006".equals(status) || "224007".equals(status) || "224008".equals(status)){
					PopupUtils.showDeleteDialog(TrainRobAvtivity.this, position, view, new PopupUtils.selectIten() {

						@Override
						public void select(int index) {
							// Index 0 is the delete choice of the dialog; any other choice does
							// nothing.
							if(index == 0){		
								deleteQuery(position);
							}
							
						}
					});
				}
				return true;
			}
		});
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			// What 1 asks the handler for a full reload; what 2 asks for the next page.
			Message message=new Message();
			message.what=1;
			handler.sendMessage(message);

		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			Message message=new Message();
			message.what=2;
			handler.sendMessage(message);


		}
	};
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				resetData();
				// Pull-driven loads pass false for show, unlike onResume, because the pull
				// indicator already shows progress.
				queryOrderId(false);
				break;
			case 2:
				if(YNPULL){
					oldPage=page;
					page++;
					queryOrderId(false);
				}else//关闭刷新
					lv_rob.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 查询全部抢票列表
	 * @param show
	 */
	private void queryOrderId(Boolean show){

		RequestParams requestParams = new RequestParams("http://www.train-api.example/trainticketapi/api/trainGrabOrder/trainTicketQueryGrabOrderList");
		requestParams.addBodyParameter("page", page + "");
		requestParams.addBodyParameter("pageNo", pageNo + "");
		requestParams.addBodyParameter("queryDate", queryDate);
		// is_his is sent as a fixed value on every list request.
		requestParams.addBodyParameter("is_his", "080002");

		post(requestParams, show, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				setData(result);
			}
		});
	}
	
	/**
	 * 数据处理
	 * @param result
	 */
	@SuppressLint("WrongConstant")
	private void setData(String result){
		if ("onError".equals(result)) {
			// The error toast appears only when orders are already on screen; with an empty list,
			// the empty-state image below is the only feedback.
			if(showList.size()>0)
				showContent(R.string.net_erro2);
			page=oldPage;//如果失败时，页面从第oldPage页开始计数
		}else{
			try{
				JSONObject job =new JSONObject(result);
				JSONObject job1 = job.getJSONObject("values");
				GrabOrderList grabOrderLists = GsonUtil.parse(job1.getString("result"), GrabOrderList.class);// json转对象

				// queryDate is updated even when the page is empty, so the next request always
				// echoes the latest server value.
				queryDate = grabOrderLists.getQueryDate();
				List<GrapOrder> grapOrderList = grabOrderLists.getGrapOrderList();
				if(grapOrderList!=null){
					// An empty page marks the footer as ended and stops further paging. A null
					// list leaves the list, the footer and YNPULL unchanged.
					if(grapOrderList.size()==0){
						CommonMethod.pullUpEnd(endLabels);
						YNPULL=false;
					}else{
						YNPULL=true;
						CommonMethod.pullUp(endLabels);
					}
					showList.addAll(grapOrderList);	
				}

			}catch(JSONException e){
				e.printStackTrace();
				page=oldPage;
				if(showList.size()>0)
					showContent(R.string.net_erro1);
			}
		}

		// Runs on every path, errors included, so visibility is always recomputed and the refresh
		// indicator always closed.
		adapter.notifyDataSetChanged();

		if(showList.size()>0){
			lv_rob.setVisibility(View.VISIBLE);
			tvMessage.setVisibility(View.GONE);
		}else{
			lv_rob.setVisibility(View.GONE);
			tvMessage.setVisibility(View.VISIBLE);
		}

		lv_rob.onRefreshComplete();
	}

	/**
	 * 数据恢复
	 */
	private void resetData(){
		oldPage=1;
		page=1;
		queryDate = "0";
		YNPULL=true;
		// Clearing and notifying right away keeps the adapter from showing stale rows while the
		// new page loads.
		showList.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 删除查询
	 * @param position 
	 */
	private void deleteQuery(final int position){

		RequestParams requestParams = new RequestParams("http://www.train-api.example/trainticketapi/api/trainGrabOrder/trainGrabOrderDelete");
		// position is the raw list position from the long-press, so the same header offset of one
		// applies.
		requestParams.addBodyParameter("grapOrderId", showList.get(position-1).getGrapOrderId());

		post(requestParams, new Net_Base.SuccessCallback() {

			private String code;

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					return;
				}
				try {
					JSONObject job = new JSONObject(result);
					code = job.getJSONObject("values").getJSONObject("result").getString("code");
					// Success is the response code equal to the scuess string resource; any other
					// code shows nothing and leaves the list as is.
					if (getResources().getString(R.string.scuess).equals(code)) {
						showContent(getResources().getString(R.string.delete_scueese));
						// The order is removed locally instead of reloading the page, so paging
						// state and queryDate are unchanged.
						showList.remove(position-1);
						adapter.notifyDataSetChanged();
						if(showList.size() <= 0)
							tvMessage.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(getResources().getString(R.string.get_data_fail));
				}
			}
		});
	}
}
