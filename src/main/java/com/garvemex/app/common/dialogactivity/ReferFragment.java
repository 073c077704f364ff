/*
 * Referral page of the dialog pager. Like the other pages, it shows a remote HTML page in a
 * WebView and falls back to a bundled error page. Its enter button works differently: once
 * CommonMethod.YNUserBackBoolean returns true, it requests the home list through
 * Net_Currency.queryAppHomeList and finds the type entries with code 000001. It then sorts their
 * info items by their orders value and opens PlaneTicketActivity on the item named by a fixed
 * label, passing that item's page URL with a platform marker and the saved token appended. When
 * the check fails it calls CommonMethod.toLogin instead. The close button only finishes the host
 * activity.
 */
package com.garvemex.app.common.dialogactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.infoListBean;
import com.garvemex.app.common.bean.queryAppHomeListBean;
import com.garvemex.app.common.bean.typeListBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.net.Net_Currency;

import java.util.ArrayList;

public class ReferFragment extends Fragment implements View.OnClickListener {

    private WebView refer_webView;
    private TextView refer_enter;
    private TextView refer_close;
    /**
     * Info items of the most recent matching type entry. The list is created or emptied at each
     * enter click, and Advertisement replaces it with the list from the response.
     */
    private ArrayList<infoListBean> mInfoListBeans_gg;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer, container, false);
        initView(view);
        initListener();
        WebSettings settings = refer_webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用javascript功能
        settings.setAllowFileAccess(false);// 禁止 WebView 使用File协议
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置无缓存
        refer_webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                refer_webView.loadUrl("file:///android_asset/error.html");
            }
        });
        refer_webView.loadUrl("http://www.passenger-app.example/html5/app/chengke/chengke2.html");
        return view;
    }
    private void initView(View view) {
        refer_enter = (TextView) view.findViewById(R.id.refer_enter);
        refer_close = (TextView) view.findViewById(R.id.refer_close);
        refer_webView = (WebView) view.findViewById(R.id.refer_web);
    }

    private void initListener() {
        refer_enter.setOnClickListener(this);
        refer_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refer_enter :
                if(CommonMethod.YNUserBackBoolean(getActivity())){ //判断是否已经登录
                    // Creating or clearing the list here means each tap starts from an empty list.
                    // Advertisement later points the field at the response's own list anyway.
                    if(mInfoListBeans_gg == null){
                        mInfoListBeans_gg = new ArrayList<>();
                    }else{
                        mInfoListBeans_gg.clear();
                    }
                    queryAppHomeList();
                }else{
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.refer_close :
                getActivity().finish();
                break;
        }
    }

    /**
     * description ：网络请求
     */
    private void queryAppHomeList() {
        Net_Currency.queryAppHomeList(getActivity(), new Net_Currency.SuccessCallback1() {
            @Override
            public void onSuccess(String response) {
                // Each guard ends the callback without navigating: a null body, a body GsonUtil
                // cannot parse, or a payCode for which CommonMethod.judgmentString returns true.
                if (response != null) {
                    queryAppHomeListBean queryAppHomeListBean_ = GsonUtil.parse(response, queryAppHomeListBean.class);
                    if (queryAppHomeListBean_ != null) {
                        if (!CommonMethod.judgmentString(queryAppHomeListBean_.getPayCode())) {
                            // Every type entry with code 000001 triggers Advertisement, because
                            // the loop does not stop at the first match. With several matches,
                            // each one starts an activity and calls finish.
                            for (int i = 0; i < queryAppHomeListBean_.getmListBeans().size(); i++) {
                                if ("000001".equals(queryAppHomeListBean_.getmListBeans().get(i).getTypeCode())) {
                                    Advertisement(queryAppHomeListBean_.getmListBeans().get(i)); //跳转到广告
                                }
                            }
                        }
                    }
                }
            }
        }, "000001", "000004", "200002", "200001", "300001");
        //查询参数
    }

    /**
     * description ：跳转到广告
     */
    private void Advertisement(typeListBean typeListBeans) {
        String mToken = SaveData.getString(getActivity(), "token", "");  // 获取本地保存的Token
        mInfoListBeans_gg = typeListBeans.getmInfoListBeans(); //内容列表
        if (mInfoListBeans_gg != null) {
            // sortData reorders the response's list in place and returns the same object, so this
            // reassignment keeps the same reference.
            mInfoListBeans_gg = sortData(mInfoListBeans_gg);
        }
        if (mInfoListBeans_gg != null && mInfoListBeans_gg.size() > 0) {
            // jishu ends as the index of the last item whose name equals the fixed label. If no
            // item matches, it stays 0 and the first sorted item is opened. Example: names A,
            // label, B, label give jishu 3.
            int jishu = 0;
            for (int i = 0; i < mInfoListBeans_gg.size(); i++) {
                if ("推荐有奖".equals(mInfoListBeans_gg.get(i).getInfoName())) { //推荐有奖
                    jishu = i;
                }
            }
            Intent intent = new Intent(getActivity(), PlaneTicketActivity.class);
            intent.putExtra("title", mInfoListBeans_gg.get(jishu).getInfoName());
            // The extra is pageUrl followed by "?type=android&token=" and the saved token. For
            // example, page.html with token abc becomes page.html?type=android&token=abc, and the
            // token is not encoded.
            intent.putExtra("URL", mInfoListBeans_gg.get(jishu).getPageUrl() + "?type=android" + "&token=" + mToken);
            startActivity(intent);
            getActivity().finish();
        }

    }

    /**
     * description ：根据序号从小到大排序
     */
    private ArrayList<infoListBean> sortData(ArrayList<infoListBean> data) {
        // Bubble sort by orders, ascending. Each pass i moves the largest remaining value to index
        // i, and equal values are never swapped, so their order is kept. Orders go through
        // Integer.parseInt, so a null or non-numeric value throws NumberFormatException. Example:
        // orders 3,1,2 become 1,3,2 after j=0 and 1,2,3 after j=1, and the second pass changes
        // nothing.
        for (int i = data.size() - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (Integer.parseInt(data.get(j).getOrders()) > Integer.parseInt(data.get(j + 1).getOrders())) {  //从小到大 >
                    infoListBean infoListBean = data.get(j);
                    infoListBean infoListBean1 = data.get(j + 1);

                    // The four list calls amount to a swap. remove(j) followed by add(j, b) leaves
                    // b at both j and j+1. remove(j+1) then drops the extra copy, and add(j+1, a)
                    // puts the larger item right after b.
                    data.remove(j);
                    data.add(j, infoListBean1);
                    data.remove(j + 1);
                    data.add(j + 1, infoListBean);
                }
            }
        }
        return data;
    }
}
