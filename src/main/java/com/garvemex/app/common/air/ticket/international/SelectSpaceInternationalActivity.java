/*
 * Loads the cabin choices for an international itinerary passed in the Intent, shows them, and
 * hands the itinerary on to the order-editing screen. initView reads the extras, binds the views
 * and adapters, and then picks a server lookup by lineType. One-way trips ask for the first
 * segment's cabin list; round-trip and multi-segment trips ask for one combined cabin quote. Both
 * lookups fill lists that the adapters already hold (mCabinList, selectCabinDataBeans) and then
 * notify them, so the adapters must exist before a lookup starts. The reserve click packs the
 * itinerary, the chosen cabins and the quoted price into extras for
 * EditInternationalAirOrderActivity, and the refund-rule text opens an H5 page keyed by token and
 * fare ids.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.adapter.EditInternationAirOrderListAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalReserveListAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalSelectListAdapter;
import com.garvemex.app.common.air.ticket.bean.InternationalCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalMultiSelectDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalSelectCabinDataBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 国际机票舱位选择（单程、往返、多程）
 */

public class SelectSpaceInternationalActivity extends BaseActivity {

    private RelativeLayout rl_space1;
    private CustomListView lv_select_space;
    private TextView tv_international_space;
    private CustomListView lv_reserve_space;
    private TextView tv_international_reserve;
    private InternationalReserveListAdapter reserveListAdapter;
    private InternationalSelectListAdapter adapter;
    /**
     * Chooses which adapter lv_select_space shows on the next click. The list starts on adapter
     * with this set to true, so the first click sets adapter again and flips the flag to false.
     * The second click switches to adapter2.
     */
    private boolean isUnfold = true;
    /**
     * Cabin rows for lv_reserve_space. The same list object is handed to reserveListAdapter, and
     * only searchCabinData fills it, so it stays empty on round-trip and multi-segment trips.
     */
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    /**
     * Selected-cabin beans. The list is shared by reference with both adapter and
     * reserveListAdapter, filled by whichever lookup runs, and passed on to the order screen.
     */
    private ArrayList<InternationalSelectCabinDataBean> selectCabinDataBeans;
    /**
     * Segments from the Intent. Both lookups and the fare-id link index into this list, so it must
     * be present, and for one-way trips it must hold at least one segment.
     */
    private ArrayList<InternationalFlightListDetailBean> multilList;
    private EditInternationAirOrderListAdapter adapter2;
    private String isChildCarry;
    private String lineType;
    private ArrayList<InternationalFlightListDetailBean> multilList1;
    private String airSpace;
    private TextView tv_international_tgfp;
    private TextView tv_international_tgsm;
    private TextView tv_international_price;
    private LinearLayout ll_baggagehint;
    private LinearLayout ll_singleInfohint;
    private TextView tv_international_baggagehint;
    private TextView tv_international_singleInfohint;
    private String adultAndChild;
    /**
     * Set only from the combined quote in searchManyCabinList. On one-way trips it stays null when
     * sent as taxPrice.
     */
    private String multiPathCabinPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectspace_international_air);
        initMethod();
    }

    @Override
    protected void initMethod() {
        /**初始化ui控件*/
        initView();
    }

    @Override
    protected void initView() {
        // Created before any adapter is built, because the adapters keep these exact list
        // instances and see later additions.
        selectCabinDataBeans = new ArrayList<>();
        multilList1 = new ArrayList<>();
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        // Unchecked cast of the serialized extra. It is null when the extra is absent.
        multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");

        /**小票标识*/
        isChildCarry = getIntent().getStringExtra("isChildCarry");

        /**航程类型：单程 singleLineInternational，往返 goAndBackInternational，其余为多程*/
        lineType = getIntent().getStringExtra("lineType");

        /**舱位类型*/
        airSpace = getIntent().getStringExtra("airSpace");


        rl_space1 = (RelativeLayout) findViewById(R.id.rl_space1);
        tv_international_space = (TextView) findViewById(R.id.tv_international_space);
        tv_international_reserve = (TextView) findViewById(R.id.tv_airport_endname);
        lv_select_space = (CustomListView) findViewById(R.id.lv_select_space);
        lv_reserve_space = (CustomListView) findViewById(R.id.lv_reserve_space);
        tv_international_baggagehint = (TextView) findViewById(R.id.tv_international_baggagehint);
        tv_international_singleInfohint = (TextView) findViewById(R.id.tv_international_singleInfohint);
        ll_singleInfohint = (LinearLayout) findViewById(R.id.ll_singleInfohint);
        ll_baggagehint = (LinearLayout) findViewById(R.id.ll_baggagehint);
        tv_international_price = (TextView) findViewById(R.id.tv_international_starttime);
        tv_international_tgfp = (TextView) findViewById(R.id.tv_international_tgfp);
        tv_international_tgsm = (TextView) findViewById(R.id.tv_international_tgsm);
        // Guards the equals checks below. A null lineType, or any value other than the two named
        // ones, takes the multi-segment branch.
        if (lineType == null) {
            lineType = "";
        }

        tv_international_tgsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins every segment's fare id with commas; for example, fare ids A and B become
                // "A,B". Each segment must have a cabin set, or getCabin() yields nothing to read.
                StringBuffer sb = new StringBuffer();
                String token = SaveData.getString(context, "token", "");
                for (int i = 0; i < multilList.size(); i++) {
                    if (i==0) {
                        sb.append(multilList.get(i).getCabin().getFareId());
                    }else{
                        sb.append(","+multilList.get(i).getCabin().getFareId());
                    }

                }
                Intent h5 = new Intent(context, PlaneTicketActivity.class);
                h5.putExtra("title", "退改签说明");
                // The page receives the saved token and the comma-joined fare ids as query
                // parameters.
                h5.putExtra("URL", "http://www.tickets.example/html5/app/tuigaiEexplanation.html?token=" + token + "&fareIds=" + sb.toString());
                startActivity(h5);
            }
        });

        // adapter renders the selected-cabin beans according to lineType, while adapter2 renders
        // the raw segments.
        adapter = new InternationalSelectListAdapter(SelectSpaceInternationalActivity.this, lineType, selectCabinDataBeans);
        adapter2 = new EditInternationAirOrderListAdapter(SelectSpaceInternationalActivity.this, multilList);
        lv_select_space.setAdapter(adapter);
        adapter2.setLineType(lineType);
        // Each click on adapter's view swaps lv_select_space between the two adapters, as traced
        // at isUnfold.
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnfold) {
                    lv_select_space.setAdapter(adapter);
                    isUnfold = false;
                } else {
                    lv_select_space.setAdapter(adapter2);
                    isUnfold = true;
                }
            }
        });
        mCabinList = new ArrayList<>();
        reserveListAdapter = new InternationalReserveListAdapter(SelectSpaceInternationalActivity.this, mCabinList);
        // Passing selectCabinDataBeans here means the bean that searchCabinData adds later is
        // visible to this adapter too.
        reserveListAdapter.setData(multilList, isChildCarry, lineType, airSpace, adultAndChild,selectCabinDataBeans);
        lv_reserve_space.setAdapter(reserveListAdapter);
        tv_international_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while building or starting the Intent is only printed, and the user
                // stays on this screen.
                try {
                    Intent intent = new Intent(SelectSpaceInternationalActivity.this, EditInternationalAirOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("multilList", multilList);
                    bundle.putSerializable("selectCabinDataBeans", selectCabinDataBeans);
                    intent.putExtra("isChildCarry", isChildCarry);
                    intent.putExtra("lineType", lineType);
                    intent.putExtra("airSpace", airSpace);
                    // The order screen receives the combined quote price under the key taxPrice.
                    intent.putExtra("taxPrice", multiPathCabinPrice);
                    intent.putExtra("adultAndChild", adultAndChild);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // One-way trips hide the rl_space1 summary and show the reserve list with the baggage and
        // info hints. The two other branches are identical and do the reverse.
        if (lineType.equals("singleLineInternational")) {

            searchCabinData();

            rl_space1.setVisibility(View.GONE);
            lv_reserve_space.setVisibility(View.VISIBLE);
            ll_baggagehint.setVisibility(View.VISIBLE);
            ll_singleInfohint.setVisibility(View.VISIBLE);
        } else if (lineType.equals("goAndBackInternational")) {
            searchManyCabinList();
            rl_space1.setVisibility(View.VISIBLE);
            lv_reserve_space.setVisibility(View.GONE);
            ll_baggagehint.setVisibility(View.GONE);
            ll_singleInfohint.setVisibility(View.GONE);
        } else {
            searchManyCabinList();
            rl_space1.setVisibility(View.VISIBLE);
            lv_reserve_space.setVisibility(View.GONE);
            ll_baggagehint.setVisibility(View.GONE);
            ll_singleInfohint.setVisibility(View.GONE);
        }
    }

    /**
     * 往返、多程舱位选择的接口
     */
    @SuppressLint("NewApi")
    private void searchManyCabinList() {
        // Cleared for symmetry with the one-way lookup, although this path never adds to
        // mCabinList.
        mCabinList.clear();
        RequestParams params = new RequestParams("http://www.tickets.example/airticketapi/api/airTicketQuery/v1/searchManyCabinList");

        // Builds indexed form fields, one pair per segment. Two segments give
        // segmentList[0].segmentId, segmentList[0].fareId, segmentList[1].segmentId and
        // segmentList[1].fareId.
        for (int i = 0; i < multilList.size(); i++) {
            params.addBodyParameter("segmentList[" + i + "].segmentId", multilList.get(i).getSegmentId());
            params.addBodyParameter("segmentList[" + i + "].fareId", multilList.get(i).getCabin().getFareId());
        }

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply nests a JSON string at values.result. It is parsed twice: once as
                    // a JSONObject to read code and msg, and once through GsonUtil into the bean.
                    JSONObject j = new JSONObject(result);
                    JSONObject obj = new JSONObject(j.getJSONObject("values").getString("result"));
                    String code = obj.getString("code");

                    InternationalMultiSelectDataBean json = GsonUtil.parse(j.getJSONObject("values").getString("result"),
                            InternationalMultiSelectDataBean.class);
                    // "000000" is treated as success, and any other code shows the server's msg
                    // instead.
                    if ("000000".equals(code)) {

                        if (json != null && json.getSegmentList().size() > 0) {
                            // addAll appends without clearing, so a repeated call would add the
                            // segments again.
                            selectCabinDataBeans.addAll(json.getSegmentList());
                            adapter.notifyDataSetChanged();
                        }
                        tv_international_price.setText("¥  " + json.getPrice());
                        // Kept so the reserve click can forward it as taxPrice.
                        multiPathCabinPrice = json.getPrice();
                        json.getCabinName().length();
                        tv_international_space.setText(json.getCabinName());
                        tv_international_tgfp.setText(json.getExpense());
                    } else {
                        showContent(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 单程舱位选择的接口
     */
    @SuppressLint("NewApi")
    private void searchCabinData() {
        // Cleared first, since the lookup appends to the list.
        mCabinList.clear();

        RequestParams params = new RequestParams("http://www.tickets.example/airticketapi/api/airTicketQuery/v1/searchCabinList");
        // Only the first segment's id is sent, matching the one-way case.
        params.addBodyParameter("segmentId", multilList.get(0).getSegmentId());

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject j = new JSONObject(result);
                    JSONObject obj = new JSONObject(j.getJSONObject("values").getString("result"));
                    String code = obj.getString("code");

                    InternationalSelectCabinDataBean json = GsonUtil.parse(j.getJSONObject("values").getString("result"),
                            InternationalSelectCabinDataBean.class);
                    if ("000000".equals(code)) {

                        // The cabin rows feed lv_reserve_space through reserveListAdapter.
                        if (json != null && json.getCabinList().size() > 0) {
                            mCabinList.addAll(json.getCabinList());
                            reserveListAdapter.notifyDataSetChanged();
                        }

                        // The whole reply bean becomes the single entry in selectCabinDataBeans,
                        // which both adapters and the order screen then read.
                        selectCabinDataBeans.add(json);
                        adapter.notifyDataSetChanged();

                    } else {
                        showContent(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
