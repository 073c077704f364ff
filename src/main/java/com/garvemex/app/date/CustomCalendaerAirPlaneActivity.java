/*
 * Shows a flight date picker and sends the tapped date back to the caller. On creation it reads
 * the caller's extras, gives the calendar a start and end day, and registers a tap callback. It
 * then posts the departure and arrival city codes to fetch a fare list. A successful reply feeds
 * the list to the calendar and stores its first and last departure dates through SaveData, and the
 * tap callback reads those stored bounds to reject days outside them. An accepted tap returns the
 * date and both bounds with result code 903 and closes the activity.
 */
package com.garvemex.app.date;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.AirPlaneCostListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 自定义航空日历
 */
public class CustomCalendaerAirPlaneActivity extends BaseActivity{
    private String lineType;
    private String mSelectTime;//选定的时间
    private String mBackTime;//返程时间
    private AirPlaneListCalendar lc_date;
    private String mStartTime;
    /**
     * Fare entries from the last successful response, in the order the server sent them.
     */
    private List<AirPlaneCostListBean> costList;
    /**
     * Day offset added to today to form the calendar's end bound; as an int field it starts at 0
     * unless assigned.
     */
    int dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customcalendaeractivity_airplane);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initView() {
        lineType = getIntent().getStringExtra("lineType");
        mSelectTime = getIntent().getStringExtra("selectTime");
        mBackTime = getIntent().getStringExtra("backTime");
        lc_date = (AirPlaneListCalendar) findViewById(R.id.lc_date);
        selectAirTicketTime(mSelectTime);
        // The request is asynchronous; until it succeeds, taps are checked against whatever bounds
        // an earlier request stored, or empty strings.
        requestDepartDate();
    }

    @SuppressLint("SimpleDateFormat")
    private void selectAirTicketTime(String mSelectTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = format.getCalendar();
        Date date=new Date();
        c.setTime(date);
        if(!TextUtils.isEmpty(mSelectTime)){
           // With a preselected time, mStartTime holds the string form of
           // commonUtils.getDateToTime's result, which comparDate later parses as a long;
           // otherwise it holds today as yyyy-MM-dd.
           mStartTime = String.valueOf(commonUtils.getDateToTime(mSelectTime));
        }else{
           mStartTime = format.format(c.getTime());
        }
        // The shift happens after mStartTime is set, so only the end bound moves by dateTime days.
        c.add(Calendar.DAY_OF_MONTH, dateTime);
        String str1 = format.format(c.getTime());
        lc_date.setDate(mStartTime, str1);
        lc_date.setOnItemCallback(new AirPlaneListCalendar.ItemListenerCallback() {

            @SuppressLint("LongLogTag")
            @Override
            public void itemCallback(String date) {

                // A non-empty date outside the stored planeStartDate to planeEndDate range is
                // rejected before any other check, and the activity stays open.
                if(!TextUtils.isEmpty(date) && !commonUtils.judgeDateRange(date, SaveData.getString(CustomCalendaerAirPlaneActivity.this,"planeStartDate",""),SaveData.getString(CustomCalendaerAirPlaneActivity.this,"planeEndDate",""))){
                    showContent(R.string.train_no_date);
                    return;
                }
                if(!TextUtils.isEmpty(date)){
                    //选定时间不为空
                    if (!TextUtils.isEmpty(mSelectTime)) {
                        // comparDate is reached only when mSelectTime is non-empty, which is
                        // exactly when mStartTime is the numeric string Long.parseLong needs; a
                        // date earlier than the start shows a message instead of returning.
                        if (!comparDate(mStartTime, date)){
                            showContent(R.string.date_earlier_than_the_journey);
                        }else{
                            backData(date);
                        }
                    }else{
                        backData(date);
                    }
                }else{
                    // An empty or null date is still returned to the caller, together with the
                    // stored bounds.
                    backData(date);
                }
            }
        });
    }
    /**
     * 点击日期回传的数据
     */
    public void backData(String date){
        // Reuses the launching Intent, so every extra the caller sent comes back alongside the new
        // ones.
        Intent i = getIntent();
        i.putExtra("date", date);
        i.putExtra("allowStartTime", SaveData.getString(CustomCalendaerAirPlaneActivity.this,"planeStartDate",""));//可选的开始时间
        i.putExtra("allowEndTime", SaveData.getString(CustomCalendaerAirPlaneActivity.this,"planeEndDate",""));//可选的结束时间
        // 903 is the result code the caller must match; the train calendar activity returns the
        // same value.
        setResult(903, i);
        finish();
    }

    /**
     * 获取日期接口
     */
    private void requestDepartDate() {
        RequestParams params = new RequestParams("http://www.ticketservice.example/planeticketapi/api/planeTicketQuery/v1/chooseDepartDate");
        // City codes come from the caller's startAdCode and arriveAdCode extras.
        params.addBodyParameter("startCityCode", getIntent().getStringExtra("startAdCode"));
        params.addBodyParameter("arrCityCode", getIntent().getStringExtra("arriveAdCode"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // The literal "onError" marks a failed request, so no fare data is set and the
                // stored bounds stay unchanged.
                if (!"onError".equals(data)) {
                    data = CommonMethod.analysisJSON1(data);
                    try {
                        JSONObject object = new JSONObject(data);
                         // getString throws JSONException when costList is absent, and the catch
                         // below then skips the update.
                         String costListStrings = object.getString("costList");
                        if(!TextUtils.isEmpty(costListStrings)){
                            Gson gson=new Gson();
                            costList = gson.fromJson(costListStrings,new TypeToken<List<AirPlaneCostListBean>>() {}.getType());
                            // An empty or null list leaves the calendar and the stored bounds as
                            // they were.
                            if (costList!=null&&costList.size()>0){
                                lc_date.setCostData(costList);
                                // The first and last entries' depDate become the bounds that
                                // itemCallback checks against.
                                SaveData.putString(CustomCalendaerAirPlaneActivity.this,"planeStartDate",costList.get(0).getDepDate());
                                SaveData.putString(CustomCalendaerAirPlaneActivity.this,"planeEndDate",costList.get(costList.size()-1).getDepDate());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 判断日期大小
     */
    @SuppressLint("SimpleDateFormat")
    protected boolean  compareDate(String s, String e) {
        // Returns true only when e is strictly before s, for example e one day before s; equal
        // days, a later e, empty input or an unparsable string all give false.
        if(TextUtils.isEmpty(s)||TextUtils.isEmpty(e)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long l = sdf.parse(s).getTime();
            long endL = sdf.parse(e).getTime();
            if(endL < l){
                return  true;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return  false;
    }

    /**
     * 判断所选日期是否不早于选定的时间
     * @param mStartTime 当前选定的时间
     */
    public boolean comparDate(String mStartTime,String dataTime) {
        // mStartTime must be a decimal long, or Long.parseLong throws NumberFormatException; the
        // result is true when the start is at or before dataTime, so tapping the start day itself
        // is accepted.
        long mSrt=Long.parseLong(mStartTime);
        return  mSrt<=commonUtils.getDateToTimeLong(dataTime);
    }
}
