/*
 * Lets the user choose a departure station, a destination and a travel date, then opens a trip
 * search with those choices. The last saved start and end cities are loaded from local storage,
 * and the presale window is fetched from the server for the start city. That window is held in
 * dateTime, which also acts as a status code. Both the date picker and the search read dateTime to
 * decide whether to go ahead, show a message or fetch again. City and date pickers are separate
 * activities, and their results come back through onActivityResult by request code.
 */
package com.garvemex.app.common.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.BtnOriginActivity;
import com.garvemex.app.activity.RouteQueryActivity;
import com.garvemex.app.bean.City;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.SQLHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 查票界面
 */
public class ZTicketFragment extends BaseFragment implements View.OnClickListener{
    /** 起始站*/
    private TextView btnOrigin;
    /** 目的地*/
    private TextView btnReachPlaces;
    /** 出发时间*/
    private TextView btnDepartureDate;
    /** 查询车票*/
    private Button btnQueryTrips;
    /**
     * Status line that shows whether the presale days are loading, the sellable date range, or an
     * error returned by getSellTime.
     */
    private TextView tvQueryTripsInfo;
    /** 选中的日期 分割显示*/
    private String selectTime;
    /**View*/
    private View view;
    /**
     * Tapping this image swaps the start and end cities, with an animation; see exchangeAddress.
     */
    private ImageView kq_image;
    /**选出点目的地规则*/
    private String selectAddress;
    /**
     * Stays null until getHistory finds a saved row or a picker returns a city; query needs both
     * set, selectDate needs only startCity.
     */
    private City startCity = null, endCity = null;
    /** 旋转状态 是否可以旋转*/
    private Boolean YNRotate = true;
    /**
     * Number of presale days when zero or more; otherwise a status: -1 while a fetch is pending or
     * no start city is set, -2 when the start station is not open for sale, -3 when the fetch
     * failed and should be retried.
     */
    private int dateTime = -1;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView, which runs later from onActivityCreated, looks up
        // every child through it.
        view = inflater.inflate(R.layout.query_qcp_layout, container,false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView must bind the text views before getHistory writes city names
        // into them, and getHistory must set startCity before getSellTime, which needs it.
        initView();
        getHistory("city");
        getHistory("endcity");
        getSellTime();

    }

    @Override
    protected void initView() {
        btnOrigin = (TextView) view.findViewById(R.id.btnOrigin);
        btnOrigin.setOnClickListener(this);
        btnReachPlaces = (TextView) view.findViewById(R.id.btnReachPlaces);
        btnReachPlaces.setOnClickListener(this);
        btnDepartureDate = (TextView) view.findViewById(R.id.btnDepartureDate);
        btnDepartureDate.setOnClickListener(this);
        kq_image = (ImageView) view.findViewById(R.id.kq_image);
        kq_image.setOnClickListener(this);
        // The departure date defaults to today as yyyy-MM-dd; the label adds the weekday from
        // commonUtils.getWeek in a coloured font.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        selectTime = dateFormat.format(new java.util.Date());
        btnDepartureDate.setText(Html.fromHtml(selectTime + "("
                + "<FONT COLOR='#FF6400'>"
                + commonUtils.getWeek(selectTime) + "</FONT>" + ")"));
        tvQueryTripsInfo = (TextView) view.findViewById(R.id.tvQueryTripsInfo);
        btnQueryTrips = (Button) view.findViewById(R.id.btnQueryTrips);
        btnQueryTrips.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kq_image:
                // A swap is allowed when at least one side is set, so a lone start city can move
                // to the destination side, leaving the start empty.
                if (startCity != null || endCity != null) {
                    exchangeAddress();
                } else {
                    showContent("请选择地址！");
                }
                break;
            case R.id.btnOrigin:
                // The picker result is routed by this field, so it has to be set before
                // selectAddress launches the activity.
                selectAddress = "start";
                selectAddress();
                break;
            case R.id.btnReachPlaces:
                selectAddress = "end";
                selectAddress();
                break;
            case R.id.btnDepartureDate:
                selectDate();
                break;
            case R.id.btnQueryTrips:
                query();
                break;
            default:
                break;
        }
    }

    private void query() {
        if (startCity != null && endCity != null) {
            // Each status gets its own message, and -3 starts a new fetch, so tapping search again
            // retries a failed query; only a real day count opens the results.
            if (dateTime == -1) {
                showContent("正在查询预售天数!");
            } else if (dateTime == -3) {
                getSellTime();
            } else if (dateTime == -2) {
                showContent("该起始地暂未开通售票，请重新选择!");
            } else {
                // The target gets the chosen date, the presale day count and both City objects,
                // which go into the intent as Serializable extras.
                Intent intent = new Intent(getContext(),RouteQueryActivity.class);
                intent.putExtra("selectTime",selectTime);
                intent.putExtra("dateTime",dateTime);
                intent.putExtra("startCity",startCity);
                intent.putExtra("endCity",endCity);
                startActivity(intent);
            }
        } else {
            showContent("请选择起始地或目的地地址！");
        }
    }

    private void selectDate() {
        if (startCity != null) {
            if (dateTime == -1) {
                showContent("正在查询预售天数");
            } else if (dateTime == -3) {
                getSellTime();
            } else if (dateTime == -2) {
                showContent("该起始地暂未开通售票，请重新选择!");
            } else {
                Intent intent = new Intent(getContext(),CustomCalendaerActivity.class);
                intent.putExtra("dateTime",dateTime);
                // Request code 904 is matched in onActivityResult, where only result code 903 is
                // taken as a picked date.
                startActivityForResult(intent,904);
            }
        } else {
            showContent("请选择起始地！");
        }
    }

    private void selectAddress() {
        Intent intent = new Intent(getContext(),BtnOriginActivity.class);
        intent.putExtra("select",selectAddress);
        // Request code 903 is matched in onActivityResult; the picker gets "start" or "end" under
        // the key "select".
        startActivityForResult(intent,903);
    }
    private void exchangeAddress() {
        // YNRotate blocks a second swap until the rotation animation ends and animClick case 0
        // sets it back to true.
        if (YNRotate) {
            YNRotate = false;
            City item = startCity;
            startCity = endCity;
            endCity = item;
            // The start station may have changed, so the presale days are fetched again; dateTime
            // drops to -1 until the reply arrives.
            getSellTime();
            Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.imageanim);
            // The index picks what happens when each animation ends: 0 unlocks swapping, 1 and 2
            // write the new city names and play the slide-in.
            animClick(animation,0);
            kq_image.startAnimation(animation);

            Animation animation1 = AnimationUtils.loadAnimation(getActivity(),R.anim.tv_anim_out);
            animClick(animation1,1);
            btnOrigin.startAnimation(animation1);

            Animation yanimation = AnimationUtils.loadAnimation(getActivity(),R.anim.tv_anim_out1);
            animClick(yanimation,2);
            btnReachPlaces.startAnimation(yanimation);
        }
    }

    private void animClick(Animation animation,final int i) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The city labels are rewritten only after their slide-out animations end, so the
                // swapped names appear as the views slide back in.
                switch (i) {
                    case 0:
                        YNRotate = true;
                        break;
                    case 1:
                        if (startCity != null) {
                            btnOrigin.setText(startCity.getName());
                        } else {
                            btnOrigin.setText(R.string.please_select);
                        }
                        Animation animation3 = AnimationUtils.loadAnimation(getActivity(),R.anim.tv_anim_in);
                        btnOrigin.startAnimation(animation3);
                        break;
                    case 2:
                        if (endCity != null) {
                            btnReachPlaces.setText(endCity.getName());
                        } else {
                            btnReachPlaces.setText(R.string.please_select);
                        }
                        Animation animation4 = AnimationUtils.loadAnimation(getActivity(),R.anim.tv_anim_in1);
                        btnReachPlaces.startAnimation(animation4);
                        break;
                    default :
                        break;
                }
            }
        });
    }
    /**获取售票天数*/
    private void getSellTime() {
        // Reset first, so that callers see "in progress" during the request and "no start" when
        // startCity is null.
        dateTime = -1;
        if (startCity != null) {
            tvQueryTripsInfo.setText(Html.fromHtml("<FONT COLOR='#FF6400'>正在查询该起始站预售天数,请稍后！</FONT>"));
            RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/openapi/queryPreDate.action");
            params.addBodyParameter("startDepotCode",startCity.getCode());
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // The post helper hands back the string "onError" when the request fails,
                    // which counts as a retryable failure (-3).
                    if ("onError".equals(result)) {
                        dateTime = -3;
                        tvQueryTripsInfo.setText(Html.fromHtml("<FONT COLOR='#FF0000'>查询预售天数失败，请点击查询重试!</FONT>"));
                    } else {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // The reply nests a second JSON object, held as a string under
                            // "values"; its "result", "preDate" and "serverDate" fields are read.
                            String valuess = obj.getString("values");
                            obj = new JSONObject(valuess);
                            String success = obj.getString("result");
                            if ("success".equals(success)) {
                                dateTime = obj.getInt("preDate");
                                String serverDate = obj.getString("serverDate");

                                try {
                                    Date date1 = commonUtils.DEFAULT_DATE_FORMAT.parse(serverDate);
                                    Calendar cal = Calendar.getInstance();
                                    // 把服务器时间赋给日历
                                    cal.setTime(date1);
                                    // The end of the window is the server date plus preDate days;
                                    // for example, a preDate of 7 gives an end date seven calendar
                                    // days after the server date.
                                    cal.add(Calendar.DATE,dateTime);
                                    String endTime = commonUtils.DATE_FORMAT_DATE.format(cal.getTime());
                                    // The start of the window is the first ten characters of
                                    // serverDate, which are shown as they are.
                                    String startTime = serverDate.substring(0,10);
                                    tvQueryTripsInfo.setText(Html.fromHtml("可售日期为" + "<FONT COLOR='#FFA500'>" + startTime + "</FONT>" + "至" + "<FONT COLOR='#FFA500'>" + endTime + "</FONT>"));

                                } catch (ParseException e) {
                                    // If the server date cannot be parsed, the station is treated
                                    // as not open for sale (-2), even though preDate was already
                                    // stored a few lines above.
                                    tvQueryTripsInfo.setText(Html.fromHtml("<FONT COLOR='#FF0000'>该起始地暂未开通售票，请重新选择!</FONT>"));
                                    dateTime = -2;
                                    e.printStackTrace();
                                }
                            } else {    //未开通
                                tvQueryTripsInfo.setText(Html.fromHtml("<FONT COLOR='#FF0000'>该起始地暂未开通售票，请重新选择!</FONT>"));
                                dateTime = -2;
                            }
                        } catch (JSONException e) {
                            // A malformed or incomplete reply is treated as a failed fetch (-3),
                            // so the next tap on the date or search button starts a new fetch.
                            dateTime = -3;
                            tvQueryTripsInfo.setText(Html.fromHtml("<FONT COLOR='#FF0000'>查询预售天数失败，请点击查询重试!</FONT>"));
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            tvQueryTripsInfo.setText(Html.fromHtml("<FONT COLOR='#FF6400'>请选择起始地!</FONT>"));
        }

    }

    /**查询最后的记录*/
    private void getHistory(String table) {
        City city = null;
        Cursor c = SQLHelp.queryDatas(getContext(),table);
        // Only the last row of the table is used, and columns 1 to 4 become the City; an empty
        // table leaves the city null and the label shows the placeholder.
        if (c.moveToLast()) {
            city = new City(c.getString(1),c.getString(2),c.getString(3),c.getString(4));
        }
        // The cursor is closed before the views are touched, whichever branch follows.
        c.close();
        if("city".equals(table)) {
            startCity = city;
            String start = city == null ? "请选择" : city.getName();
            btnOrigin.setText(start);
        } else if ("endcity".equals(table)) {
            String end = city == null ? "请选择" : city.getName();
            btnReachPlaces.setText(end);
            endCity = city;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 903:
                // Only result code 902 carries a city; any other result, such as a cancel, leaves
                // the current choice as it is.
                if (resultCode == 902) {
                    City city = (City) data.getExtras().getSerializable("city");
                    if ("start".equals(selectAddress)) {
                        startCity = city;
                        btnOrigin.setText(city.getName());
                        // Only a new start city triggers a new presale fetch, because the window
                        // depends on the start station alone.
                        getSellTime();
                    } else if ("end".equals(selectAddress)){
                        endCity = city;
                        btnReachPlaces.setText(city.getName());
                    }
                }
                break;
            case 904:
                if (resultCode == 903) {
                    // The picked date string replaces selectTime, and the label is rebuilt with
                    // its weekday, in the same way as in initView.
                    selectTime =  data.getStringExtra("date");
                    btnDepartureDate.setText(Html.fromHtml(selectTime + "("
                            + "<FONT COLOR='#FF6400'>"
                            + commonUtils.getWeek(selectTime) + "</FONT>" + ")"));
                }
                break;
        }
    }
}
