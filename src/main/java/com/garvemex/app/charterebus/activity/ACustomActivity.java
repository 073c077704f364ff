/*
 * Shows the user's charter custom orders in a paged pull-to-refresh list. Pull-down and pull-up
 * post messages to a handler: pull-down resets and reloads page 1, while pull-up moves to the next
 * page. queryBuscharterCustomOrderList posts the page request and appends results to mOrderlists,
 * the list the adapter reads. page, oldPage, starPageTime and YNPULL are the shared paging state.
 * Tapping a row opens its details with the row index as request code, and onActivityResult uses
 * the result code to update one order, close the screen or reload.
 */
package com.garvemex.app.charterebus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.charterebus.adapter.ACustomAdapter;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ACustomActivity extends BaseActivity
{
    private MyTab myTab;
    private PullToRefreshListView list_show;
    LinearLayout tvMessage;
    ACustomAdapter adapter;
    ArrayList<orderlist> mOrderlists;
    TextView tv_fqbc;

    /**
     * Holds the page before an increment, so a failed request can put page back.
     */
    int oldPage = 1;
    int page = 1;
    int pageCount = 10;// 分页数量
    /**
     * Filled from each response and sent back on later pages; page 1 always sends it empty.
     */
    private String starPageTime = "";
    ILoadingLayout endLabels;

    /**
     * True while the last response filled a whole page, so pull-up may still load more.
     */
    Boolean YNPULL = true;

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>()
    {
	@Override
	public void onPullDownToRefresh(
	        PullToRefreshBase<ListView> refreshView)
	{
	    // Refresh events are routed through the handler, which was created with the activity on
	    // the main thread, so loading starts from its message loop.
	    Message msg = new Message();
	    msg.what = 1;
	    handler.sendMessage(msg);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
	    Message msg = new Message();
	    msg.what = 2;
	    handler.sendMessage(msg);
	}
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
	@Override
	public void handleMessage(Message msg)
	{
	    switch (msg.what)
	    {
	    case 1:
		resetData();
		queryBuscharterCustomOrderList(false);
		break;
	    case 2:
		if (YNPULL)
		{
		    // For example, with page 2 a pull-up sets oldPage 2 and page 3, and a failed load of
		    // page 3 restores page to 2.
		    oldPage = page;
		    page++;
		    queryBuscharterCustomOrderList(false);
		}
		else
		{
		    // No more pages, so only stop the pull indicator, which would otherwise stay visible.
		    list_show.onRefreshComplete();
		}
		break;

	    }
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.acustomactivity);
	initMethod();
    }

    @Override
    protected void initMethod()
    {
	initView();
	viewMonitor();
	queryBuscharterCustomOrderList(true);
    }

    @Override
    protected void initView()
    {
	myTab = (MyTab) findViewById(R.id.myTab);
	tvMessage = (LinearLayout) findViewById(R.id.tvMessage);
	tv_fqbc = (TextView) findViewById(R.id.tv_fqbc);
	list_show = (PullToRefreshListView) findViewById(R.id.list_show);
	refreshSetListView(list_show);
	mOrderlists = new ArrayList<orderlist>();
	adapter = new ACustomAdapter(ACustomActivity.this, mOrderlists);
	list_show.setAdapter(adapter);
	tv_fqbc.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		Intent intent = new Intent(ACustomActivity.this,
		        TourismCharterebusActivity.class);
		startActivity(intent);
		finish();
	    }
	});
    }

    private void viewMonitor()
    {
	myTab.setTopbarRight(new MyTab.TopbarRightText()
	{

	    @Override
	    public void rightTextClick()
	    {
		Intent intent = new Intent(ACustomActivity.this,
		        TourismCharterebusActivity.class);
		startActivity(intent);
		finish();
	    }
	});
	list_show.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id)
	    {
		// Positions count one extra leading row in the pull-to-refresh list; tapping the first
		// order gives position 1 and index 0.
		int index = position - 1;
		orderlist mOrderlist = adapter.getItem(index);
		Intent intent = new Intent(context,
		        CharteredDetailsActivity.class);
		intent.putExtra("mOrderlist", mOrderlist);
		// The index is the request code, so onActivityResult knows which order in mOrderlists to
		// update.
		startActivityForResult(intent, index);
	    }
	});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	// 903 carries a new order state for the order at requestCode, 904 closes this list too, and
	// 905 reloads from page 1; other codes are ignored.
	switch (resultCode)
	{
	case 903:
	    mOrderlists.get(requestCode).setORDERSTATE(
		    data.getStringExtra("orderState"));
	    adapter.notifyDataSetChanged();
	    break;
	case 904:
	    finish();
	    break;
	case 905:
	    resetData();
	    queryBuscharterCustomOrderList(false);
	    break;

	}
    }

    /*
     * 获取包车定制订单列表
     */
    private void queryBuscharterCustomOrderList(Boolean YN)
    {
	// The empty-state view is hidden before each request and shown again only if the list is still
	// empty after the response.
	tvMessage.setVisibility(View.GONE);
	RequestParams params = new RequestParams(
	        "http://www.ticketing.example//com/yxd/pris/kedolaopen/buscharter/queryBuscharterCustomOrderList.action");
	params.addBodyParameter("pageModel.pageCount", "" + pageCount);
	params.addBodyParameter("pageModel.pageNumber", "" + page);
	params.addBodyParameter("model.endOrdetDate", "");
	params.addBodyParameter("model.strOrdetDate", "");
	// A fresh first page never sends a marker left over from an earlier listing.
	if (page == 1)
	{
	    params.addBodyParameter("pageModel.starPageTime", "");
	}
	else
	{
	    params.addBodyParameter("pageModel.starPageTime", starPageTime);
	}
	post(params, YN, new Net_Base.SuccessCallback()
	{
	    public void onSuccess(String result)
	    {
		if ("onError".equals(result))
		{
		    // When orders are already shown, a failure gives a network error message instead of
		    // swapping the list for the empty-state view.
		    if (mOrderlists.size() > 0)
		    {
			showContent(R.string.net_erro);
		    }
		    else
		    {
			tvMessage.setVisibility(View.VISIBLE);
		    }

		    page = oldPage;
		}
		else
		{
		    JSONObject resultObject = CommonMethod
			    .bcAnalysisJSON(result);
		    if (resultObject == null)
		    {
			if (mOrderlists.size() == 0)
			{
			    tvMessage.setVisibility(View.VISIBLE);
			}

			page = oldPage;
		    }
		    else
		    {
			try
			{
			    // A missing starPageTime is ignored and the earlier value kept, so the orders
			    // below still load.
			    try
			    {
				starPageTime = resultObject
				        .getString("starPageTime");
			    }
			    catch (Exception e)
			    {

			    }
			    ArrayList<orderlist> myUpList = new ArrayList<orderlist>();// 上拉加载
			    myUpList = new Gson().fromJson(
				    resultObject.getString("orderList"),
				    new TypeToken<List<orderlist>>()
				    {
				    }.getType());
			    mOrderlists.addAll(myUpList);// 添加下分页数据
			    // A page shorter than pageCount counts as the last. For example, 7 of 10 rows set
			    // YNPULL false and switch the footer labels to their end state; a full 10 keeps
			    // pull-up loading on. An exactly full last page costs one more request that
			    // returns no rows.
			    if (myUpList.size() < pageCount)
			    {
				CommonMethod.pullUpEnd(endLabels);
				YNPULL = false;

			    }
			    else
			    {
				YNPULL = true;
				CommonMethod.pullUp(endLabels);
			    }
			    if (mOrderlists.size() == 0)
			    {
				tvMessage.setVisibility(View.VISIBLE);
			    }
			}
			catch (JSONException e)
			{
			    e.printStackTrace();

			    if (mOrderlists.size() == 0)
			    {
				tvMessage.setVisibility(View.VISIBLE);
			    }
			}
		    }
		}
		// Runs after every outcome, so the pull indicator always stops and the list matches
		// mOrderlists.
		list_show.onRefreshComplete();
		adapter.notifyDataSetChanged();
	    }

	});
    }

    /**
     * list滑动设置
     * 
     * @param listview
     */
    private void refreshSetListView(PullToRefreshListView listview)
    {
	// BOTH enables pull-down to reload and pull-up to load more.
	listview.setMode(PullToRefreshBase.Mode.BOTH);
	ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true,
	        false);
	CommonMethod.pullText(startLabels);
	// The footer labels are kept in a field so the response handler can later switch them between
	// the more-to-load and end states.
	if (endLabels == null)
	{
	    endLabels = listview.getLoadingLayoutProxy(false, true);
	}
	CommonMethod.pullUp(endLabels);
	listview.setOnRefreshListener(listener2);
    }

    private void resetData()
    {
	// Paging goes back to page 1 and the list is emptied and redrawn at once, so old rows don't
	// stay on screen while the reload runs.
	oldPage = 1;
	page = 1;
	mOrderlists.clear();
	YNPULL = true;
	adapter.notifyDataSetChanged();
    }
}
