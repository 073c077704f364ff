/*
 * Shows up to three vehicle photos; the source is chosen by the "type" intent extra. With "1" or
 * an unusable type, it posts execBusCodeUnique to the server and loads frontImg, sideImg and
 * inSideImg into the three slots. With "2", it parses JSON from the "businfomapString" extra and
 * reads frontImg and sideImg. With "3", it passes the "result" extra through
 * CommonMethod.analysisJSON1 and reads outwardImg and seraglioImg. setImage shows a slot's layout
 * and hands MyImageView a URL on the service host. onDestroy flags all three image views.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.MyImageView;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 功能描述：车辆照片查看；
 */
public class EVehiclePhotoActivity extends BaseActivity{
    private MyImageView ig_tv1,ig_tv2,ig_tv3;
    private LinearLayout layout_tv1,layout_tv2,layout_tv3;
    /**
     * type=1 网络请求获取车辆照片
     * type=2、3 使用上个界面传递过来的车辆信息
     * */
    private String type;
    /**
     * Filled only on the type "2" path.
     */
    private String businfomapString;
    /**
     * Filled only on the type "3" path.
     */
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evehiclephotoactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // type is read inside initView, so initView must run before this dispatch.
        if("1".equals(type)){
            //网络请求
            getPhone();
        }else if("2".equals(type)){
            businfomapString=getIntent().getStringExtra("businfomapString");
            bcPhone(businfomapString);
        }else if("3".equals(type)){
            result= getIntent().getStringExtra("result");
            // The String produced by analysisJSON1 is parsed as JSON in bcPhone.
            bcPhone(CommonMethod.analysisJSON1(result));
        }
    }

    @Override
    protected void initView() {
        ig_tv1=findViewById(R.id.ig_tv1);
        ig_tv2=findViewById(R.id.ig_tv2);
        ig_tv3=findViewById(R.id.ig_tv3);
        layout_tv1=findViewById(R.id.layout_tv1);
        layout_tv2=findViewById(R.id.layout_tv2);
        layout_tv3=findViewById(R.id.layout_tv3);
        type=getIntent().getStringExtra("type");
        // When judgmentString returns true for the extra, type becomes "1" and the network path
        // runs.
        if(CommonMethod.judgmentString(type)){
            type="1";
        }
    }

    /**
     * @params strMap 传递过来的车辆信息
     * */
    private void bcPhone(String strMap) {
        try {
             //type=2 时图片路径分别为
            //frontImg sideImg
            if("2".equals(type)){
                JSONObject jsonObject=new JSONObject(strMap);
                setImage(jsonObject.getString("frontImg"),ig_tv1,layout_tv1);
                setImage(jsonObject.getString("sideImg"),ig_tv2,layout_tv2);
            }else {
                JSONObject jsonObject=new JSONObject(strMap);
                setImage(jsonObject.getString("outwardImg"),ig_tv1,layout_tv1);
                setImage(jsonObject.getString("seraglioImg"),ig_tv2,layout_tv2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showContent("数据异常，请稍后再试！");
            EVehiclePhotoActivity.this.finish();
        }
    }

    private void getPhone() {
        RequestParams params = new RequestParams("http://www.service-host.example/com/yxd/pris/kedolaopen/guest/findCarImg.action");
        // The server looks the photos up by the execBusCodeUnique extra, sent as a body parameter.
        params.addBodyParameter("execBusCodeUnique", getIntent().getStringExtra("execBusCodeUnique"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the marker string the post callback uses for a failed request.
                if ("onError".equals(result)) {//执行结果
                    showContent(R.string.net_erro);
                    EVehiclePhotoActivity.this.finish();
                } else {
                    // A null parse result is treated the same as a network failure.
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if(jsonObject!=null){
                        try {
                            String frontImg=jsonObject.getString("frontImg");
                            setImage(frontImg,ig_tv1,layout_tv1);
                            String sideImg=jsonObject.getString("sideImg");
                            setImage(sideImg,ig_tv2,layout_tv2);
                            String inSideImg=jsonObject.getString("inSideImg");
                            setImage(inSideImg,ig_tv3,layout_tv3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        showContent(R.string.net_erro);
                        EVehiclePhotoActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * 加载图片
     * @param pth   地址
     * @param img   图片控件
     * @param lt    布局
     * */
    @SuppressLint("WrongConstant")
    private void setImage(String pth,MyImageView img,LinearLayout lt) {
        // The layout is shown before the URL is set, so the slot appears whatever the download
        // outcome.
        lt.setVisibility(View.VISIBLE);
        //url
        img.setDownloadUrl("http://www.service-host.example/"+pth);
    }

    @Override
    protected void onDestroy() {
        // Set on all three views, including ones that were never given a URL.
        ig_tv1.ONDESTROY = true;
        ig_tv2.ONDESTROY = true;
        ig_tv3.ONDESTROY = true;
        super.onDestroy();
    }
}
