/*
 * Lists the bus runs between two cities for one date. The cities and the starting date come from
 * the intent, and a new query runs whenever DateSelection reports a different date. getData
 * empties the list, posts the query, and parses values.resultList with Gson into QueryBusCodeModel
 * rows for a fresh adapter. Tapping a row checks the run's stop flag and remaining seats, then
 * opens FillInOrderActivity if a user is logged in, or the login flow if not.
 */
package com.garvemex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.RouteQueryAdapter;
import com.garvemex.app.bean.City;
import com.garvemex.app.bean.QueryBusCodeModel;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RouteQueryActivity extends BaseActivity 
{

	private DateSelection  query_date;
	private ListView query_list;
	RouteQueryAdapter adapter;
	/**
	 * The rows bound to the current adapter. This reference is cleared before each query and then
	 * replaced by the parsed list.
	 */
	private List<QueryBusCodeModel> queryBusCodeModels;
	TextView tvMessage;
	private City  startCity=null;
	private City  endCity=null;
	private String selectTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routequeryactivity);
		initMethod();
	}

	@Override
	protected void initMethod() 
	{
		initView();
		
		onClickListView();
	}

	@Override
	protected void initView() 
	{
		startCity = (City) getIntent().getSerializableExtra("startCity");
		endCity = (City) getIntent().getSerializableExtra("endCity");
		selectTime=getIntent().getStringExtra("selectTime");
		query_date = (DateSelection) findViewById(R.id.query_date);
		query_list=(ListView) findViewById(R.id.query_list);
		queryBusCodeModels=new ArrayList<QueryBusCodeModel>();
		tvMessage=(TextView) findViewById(R.id.tvMessage);
		// When the user picks a new date, it is stored and the query reruns with that date.
		query_date.getMySelect( new DateSelection.getSelectTime() {
			
			@Override
			public void setDate(String sel) {
				selectTime=sel;
				getData();
				
			}
		});
		// The first query uses the date passed in the intent.
		getData();
	}
	
	/**
	 * 点击班次跳转填写订单
	 */
	private void onClickListView()
	{
		query_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
			{
				// A new adapter is built on every load, so the position always refers to the list
				// currently on screen.
				QueryBusCodeModel myQueryBusCodeModel=adapter.getItem(position);
				// The stop flag arrives as a string: 0 means about to depart, 1 means past the
				// booking deadline and 2 means already departed. Any other value falls to default
				// and does nothing.
				int stopflag=Integer.parseInt(myQueryBusCodeModel.getStopFlag()); //0代表即 将发车1代表已过订票时限2表示已经发车;
			
				switch (stopflag) 
				{
				case  0:
					int remainSeats=Integer.parseInt(myQueryBusCodeModel.getRemainSeats()); 
					// A run with zero remaining seats cannot be booked, even when its flag is 0.
					if(remainSeats==0)
					{
						showContent("您选择的班次余票不足，请选择其他班次！");
						return;
					}
					// The selected run travels to the order screen as a serializable extra, but
					// only for a logged-in user.
					if(CommonMethod.YNUserBackBoolean(RouteQueryActivity.this))
					{
						Intent intent =new Intent(RouteQueryActivity.this,FillInOrderActivity.class);
						intent.putExtra("myQueryBusCodeModel", myQueryBusCodeModel);
						startActivity(intent);
					}
					else
					{
						CommonMethod.toLogin(RouteQueryActivity.this);
					}
					break;
				case  1:
					showContent("您选择的班次已过订票时限，请选择其他班次！");
					return;
				case  2:
					showContent("您选择的班次已发车，请选择其他班次！");
					return;
				default:
					break;
				}
			}
		});
	}
	

	/**
	 * 请求网络
	 */
	private void getData()
	{
		// Hides the no-runs notice and binds an empty adapter, so old rows disappear while the
		// request is pending.
		tvMessage.setVisibility(View.GONE);
		queryBusCodeModels.clear();
		adapter=new RouteQueryAdapter( RouteQueryActivity.this, queryBusCodeModels);
		query_list.setAdapter(adapter);
		RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/openapi/queryAllTicket.action");
		// 开始地区编码
		params.addBodyParameter("startDepotCode", startCity.getCode());
		// 到达地区编码
		params.addBodyParameter("arrivalDepotCode", endCity.getCode());
		// 开始地区名称
		params.addBodyParameter("startName", startCity.getName());
		// 到达地区名称
		params.addBodyParameter("endName", endCity.getName());
		// 计划时间
		params.addBodyParameter("beginTime", selectTime);
		post(params, new Net_Base.SuccessCallback() 
		{
			@Override
			public void onSuccess(String result) 
			{
				if ("onError".equals(result)) 
				{
					showContent("系统繁忙,请稍后再试！");
				} else 
				{
					try 
					{
						JSONObject jsonObject = new JSONObject(result);
						JSONObject	vluesJson1 = (JSONObject) jsonObject.get("values");
						// resultList is taken as raw JSON text for Gson. msg is read on every
						// reply but shown only when no runs come back.
						String	 resultJson = vluesJson1.get("resultList").toString();// 结果集
						String	 msg = vluesJson1.get("msg").toString();// 提示信息
						queryBusCodeModels= new Gson().fromJson(resultJson, new TypeToken<List<QueryBusCodeModel>>() {}.getType());
						// Gson returns null when resultList is the JSON null, so an empty list
						// stands in for it.
						if(queryBusCodeModels==null)
						{
							queryBusCodeModels=new ArrayList<QueryBusCodeModel>();
						}
						// Results that are not empty get a new adapter. An empty result shows
						// tvMessage together with the server's msg.
						if(queryBusCodeModels!=null&&queryBusCodeModels.size()>0)
						{
							adapter=new RouteQueryAdapter( RouteQueryActivity.this, queryBusCodeModels);
							query_list.setAdapter(adapter);
						}
						else
						{
							//无数据
							tvMessage.setVisibility(View.VISIBLE);//无班次显示
							showContent(msg);
						}
					} catch (JSONException e) {
						// A malformed reply leaves the empty list on screen with no message.
						e.printStackTrace();
					
					}
				}
			}
		});
	}

}
