/*
 * Queries the runs between two stations for one date and shows them in two lists, then routes a
 * tapped run to its next screen. The date and both SearchStationBean objects come from the
 * launching intent. routeQuery posts the stations' coordinates, area codes and the converted date,
 * then fills myEBusCodeDatas and myBusCodeModels from two arrays in the reply. A tap on either
 * list first writes a history row through SQL_History, then opens a detail or order screen or
 * shows a message. Picking a new date in DateSelection, or a 902/903 activity result, runs
 * routeQuery again.
 */
package com.garvemex.app.common.activity;

import android.content.ContentValues;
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
import com.garvemex.app.activity.FillInOrderActivity;
import com.garvemex.app.bean.QueryBusCodeModel;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EShiftDetailsAdapter;
import com.garvemex.app.common.adapter.EShiftDetailsAdapter1;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.eBusCodeData;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.SQL_History;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *   E约车班次查询页面
 */
public class EShiftDetailsActivity extends BaseActivity {
	
	/**
	 * Shows the eBusCodeData results. It is hidden together with the shown tvMessage when a query
	 * fails or finds nothing.
	 */
	private ListView shift_query;
	private DateSelection time_select;
	private String selectTime;
	EShiftDetailsAdapter adapter;
	EShiftDetailsAdapter1 adapter1;
	private TextView tvMessage;
	// 定制班次是否执行中
	private ListView shift_query1;
	/**
	 * Start and end stations taken from the intent. Their coordinates and area codes are both the
	 * query input and part of every history row.
	 */
	private SearchStationBean startStationBean=null;
	private SearchStationBean endStationBean=null;
	/**
	 * These list instances are created once in initView, cleared and refilled by each query, and
	 * handed straight to the adapters.
	 */
	List<eBusCodeData> myEBusCodeDatas;
	List<QueryBusCodeModel> myBusCodeModels;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eshiftdetails);
		initMethod();
	}
	@Override
	protected void initMethod() {
		initView();
		onClick();
		routeQuery();
	}
	@Override
	protected void initView() {
		time_select=(DateSelection)findViewById(R.id.time_select);
		shift_query=(ListView)findViewById(R.id.shift_query);
		shift_query1=(ListView)findViewById(R.id.shift_query1);
		// The intent must carry selectTime and both serializable station beans, because routeQuery
		// reads their fields without null checks.
		selectTime=getIntent().getStringExtra("selectTime");
		startStationBean = (SearchStationBean) getIntent().getExtras().getSerializable("startStationBean");
		endStationBean = (SearchStationBean) getIntent().getExtras().getSerializable("endStationBean");
		this.myEBusCodeDatas=new ArrayList<eBusCodeData>();
		this.myBusCodeModels=new ArrayList<QueryBusCodeModel>();
	    tvMessage=(TextView)findViewById(R.id.tvMessage);
	}
	
	/**
	 *    E约车班次查询
	 */
	private void routeQuery() {
		// The callback appends with addAll, so both lists are emptied first to keep a previous
		// date's runs from mixing with the new ones.
		myEBusCodeDatas.clear();
		myBusCodeModels.clear();
		shift_query.setVisibility(View.VISIBLE);
		tvMessage.setVisibility(View.GONE);
		// CommonMethod.Turntime turns the stored selectTime into the departDate value that is
		// sent.
		String time=CommonMethod.Turntime(selectTime);
		RequestParams params=new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryExecBusCodeList.action");
		// Appending "" turns the numeric coordinate into a string body parameter.
		params.addBodyParameter("startLong",startStationBean.getLongiTude()+"");
		params.addBodyParameter("startLat", startStationBean.getLatiTude()+"");
		params.addBodyParameter("startAdCode",startStationBean.getAdCode());
		params.addBodyParameter("endLong",endStationBean.getLongiTude()+"");
		params.addBodyParameter("endLat", endStationBean.getLatiTude()+"");
		params.addBodyParameter("endAdCode",endStationBean.getAdCode());
		params.addBodyParameter("departDate",time);
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// Failures reach this callback as the literal string "onError", so that string is
				// checked before any parsing.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
					tvMessage.setVisibility(View.VISIBLE);
					shift_query.setVisibility(View.GONE);
				}else{
					JSONObject result1 = CommonMethod.analysisJSON(result);
					if(result1!=null){
						try {
							List<eBusCodeData> mBusCodeDatas=new ArrayList<eBusCodeData>();
							// A missing "eBusCodeData" key throws JSONException and jumps to the
							// catch below. In that case buscodeData is never read and the message
							// is shown.
							mBusCodeDatas=new Gson().fromJson(result1.getString("eBusCodeData"), new TypeToken<List<eBusCodeData>>() {}.getType());
							EShiftDetailsActivity.this.myEBusCodeDatas.addAll(mBusCodeDatas);
							// 定制班次是否执行中
							List<QueryBusCodeModel> mBusCodeModels=new ArrayList<QueryBusCodeModel>();
							// Any failure while reading "buscodeData" is swallowed, so
							// myBusCodeModels stays empty and the eBusCodeData results still show.
							try {
								mBusCodeModels=new Gson().fromJson(result1.getString("buscodeData"), new TypeToken<List<QueryBusCodeModel>>() {}.getType());
								EShiftDetailsActivity.this.myBusCodeModels.addAll(mBusCodeModels);
							} catch (Exception e) {
							}
							// The message appears only when both lists are empty. If either list
							// has entries, both adapters are rebuilt, even the one over an empty
							// list.
							if(EShiftDetailsActivity.this.myEBusCodeDatas.size()==0 && EShiftDetailsActivity.this.myBusCodeModels.size()==0){
								tvMessage.setVisibility(View.VISIBLE);
								shift_query.setVisibility(View.GONE);
							}else{
								 adapter = new EShiftDetailsAdapter(EShiftDetailsActivity.this, EShiftDetailsActivity.this.myEBusCodeDatas);
								shift_query.setAdapter(adapter);
								// 定制班次是否执行中
								adapter1 = new EShiftDetailsAdapter1(EShiftDetailsActivity.this, EShiftDetailsActivity.this.myBusCodeModels);
								shift_query1.setAdapter(adapter1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							tvMessage.setVisibility(View.VISIBLE);
							shift_query.setVisibility(View.GONE);
						}
					}else{
						tvMessage.setVisibility(View.VISIBLE);
						shift_query.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	private void onClick(){
		shift_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     public void onItemClick(AdapterView<?> parent, 
		             View view, int position, long id) {
		     // The tapped run comes from adapter, which exists only after a query that returned at
		     // least one entry. Without CommonMethod.YNUserBackBoolean returning true, the user is
		     // sent to CommonMethod.toLogin instead.
		     if(CommonMethod.YNUserBackBoolean(EShiftDetailsActivity.this)){
		    	 eBusCodeData  mCodeData=(eBusCodeData)adapter.getItem(position);
		    	// 把查询的记录添加到数据库
		    	 ContentValues cv = new ContentValues();
		    	    // The row mixes the searched stations' coordinates and area codes with the
		    	    // chosen run's depot names, time and price. It is saved before the ticket
		    	    // check, so runs with no tickets left are recorded too.
		    	    cv.put("latiTude", startStationBean.getLatiTude());
	    	    	cv.put("longiTude", startStationBean.getLongiTude());
	    	    	cv.put("stationName",mCodeData.getStartDepot());		     
					cv.put("end_latiTude", endStationBean.getLatiTude());
					cv.put("end_longiTude", endStationBean.getLongiTude());
					cv.put("end_stationName", mCodeData.getEndDepot());
					cv.put("time",mCodeData.getDepartTime()+ "");
					cv.put("price",mCodeData.getPrice());
	    	    	cv.put("adCode",startStationBean.getAdCode());
	    	    	cv.put("endadCode",endStationBean.getAdCode());
	    	    SQL_History.insertData(EShiftDetailsActivity.this, cv);
		    	 int lastTicket=mCodeData.getLastTicket();
		    	 // A lastTicket of 0 only shows a message. Any other value opens
		    	 // EShiftInfoActivity with the two unique ids.
		    	 if(lastTicket != 0){
		    	Intent intent = new Intent(EShiftDetailsActivity.this, EShiftInfoActivity.class);
		    	intent.putExtra("execPriceUnique", mCodeData.getExecPriceUnique());
		    	intent.putExtra("execBusCodeUnique", mCodeData.getExecBusCodeUnique());
		    	startActivity(intent);
		         }else{
		        	 showContent("您选择的班次余票不足，请选择其他班次！"); 
		         }
		     }else{
				 CommonMethod.toLogin(EShiftDetailsActivity.this);
			 }
		     }    
		});
		
		// 定制班次是否执行中     点击事件
		shift_query1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     public void onItemClick(AdapterView<?> parent, 
		             View view, int position, long id) {
		     if(CommonMethod.YNUserBackBoolean(EShiftDetailsActivity.this)){
		    	 QueryBusCodeModel  mBusCodeModel=(QueryBusCodeModel)adapter1.getItem(position);
		    	// 把查询的记录添加到数据库
		    	 ContentValues cv = new ContentValues();
				 cv.put("latiTude", startStationBean.getLatiTude());
				 cv.put("longiTude", startStationBean.getLongiTude());
				 cv.put("stationName",mBusCodeModel.getStartDepotName());		     
				 cv.put("end_latiTude", endStationBean.getLatiTude());
				 cv.put("end_longiTude", endStationBean.getLongiTude());
				 cv.put("end_stationName", mBusCodeModel.getArrivalDepotName());
				 // The stored time is departDate, a space, then leaveTime, reformatted by
				 // CommonMethod.Turntime1.
				 StringBuffer stBuffer=new StringBuffer();
				 stBuffer.append(mBusCodeModel.getDepartDate()+" ");
				 stBuffer.append(mBusCodeModel.getLeaveTime());
				 cv.put("time",CommonMethod.Turntime1(stBuffer.toString()));
				 //E约车价格默认为全价
				 cv.put("price",mBusCodeModel.getFullPrice());
				 cv.put("adCode",startStationBean.getAdCode());
				 cv.put("endadCode",endStationBean.getAdCode());
	    	    SQL_History.insertData(EShiftDetailsActivity.this, cv);
		    	 // stopFlag and remainSeats arrive as strings and are passed to Integer.parseInt,
		    	 // so they must be numeric. A stopFlag other than 0, 1 or 2 matches no case and
		    	 // the tap does nothing further.
		    	 int stopFlag=Integer.parseInt(mBusCodeModel.getStopFlag());
		    	 switch (stopFlag) {
					case 0://正常
						//剩余票数
						 int remainSeats=Integer.parseInt(mBusCodeModel.getRemainSeats());
						 if(remainSeats == 0){
				        	 showContent("您选择的班次余票不足，请选择其他班次！");
				         }else{
				        	 Intent intent = new Intent(EShiftDetailsActivity.this, FillInOrderActivity.class);
					    	 // The whole QueryBusCodeModel travels as an extra, so
					    	 // FillInOrderActivity gets every field of the run, not just ids.
					    	 intent.putExtra("myQueryBusCodeModel", mBusCodeModel);
					    	 startActivity(intent);
				         }
						break;
					case 1://过订票时限
						showContent("您选择的班次已过订票时限，请选择其他班次！");
						break;
					case 2://已发车
						showContent("您选择的班次已发车，请选择其他班次！");
						break;
				}
		     }else{
				 CommonMethod.toLogin(EShiftDetailsActivity.this);
			 }
		     }    
		});
		
		time_select.getMySelect(new DateSelection.getSelectTime() {
			@Override
			public void setDate(String selectTime) {
				EShiftDetailsActivity.this.selectTime=selectTime;
				// A date picked in the DateSelection is stored before the re-query, because
				// routeQuery reads selectTime.
				routeQuery();
			}
		});
	}
	/**
	 *  选择不同日期返回处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with both codes is handled, and it is assumed to carry a "date" extra. The
		// header text is updated as well so it matches the new query.
		if(requestCode==902 && resultCode==903){
			selectTime=data.getStringExtra("date");
			time_select.setTextTime(selectTime);
			routeQuery();
		}
	}
}
