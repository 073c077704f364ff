/*
 * An abstract fragment base that keeps its host activity as a context and sends network calls and
 * toast messages through shared helpers. Each subclass supplies its own initView and back
 * handling. The post and get overloads pass getActivity() to Net_Base, so they are meant to run
 * while the fragment is attached.
 */
package com.garvemex.app.common.characteristicline.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvemex.app.BaseFragment;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

public abstract class RouteFragment extends BaseFragment {

    public Context context;

    /** The order that an order-placing subclass has created; back then opens its detail. */
    protected String mOrderId;

    /**
     * Each concrete fragment decides its own back behaviour and returns a boolean result.
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until onCreate runs, so nothing should read it earlier.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected abstract void initView();

    @Override
    public void post(RequestParams params, Net_Base.SuccessCallback successCallback) {
        // The two-argument post always shows the loading indicator (true), while the two-argument
        // get below passes false.
        Net_Base.PostNet(getActivity(), params, true, successCallback);
    }

    @Override
    public void post(RequestParams params, boolean isShowLodding, final Net_Base.SuccessCallback successCallback) {
        // The callback is wrapped so that a null successCallback is skipped rather than called;
        // the get overloads pass the callback straight through.
        Net_Base.PostNet(getActivity(), params, isShowLodding, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String success) {
                if(successCallback!=null){
                    successCallback.onSuccess(success);
                }
            }
        });
    }

    @Override
    public void get(RequestParams params, Net_Base.SuccessCallback successCallback) {
        Net_Base.GetNet(getActivity(), params, false, successCallback);
    }

    @Override
    public void get(RequestParams params,boolean isShowLoding, Net_Base.SuccessCallback successCallback) {
        Net_Base.GetNet(getActivity(), params, isShowLoding, successCallback);
    }

    @Override
    public void showContent(String msg) {
        ToastHelp.showToast(msg);

    }

    @Override
    public void showContent(int msg) {
        // msg is a string resource id that is resolved against the activity's resources before the
        // toast is shown.
        ToastHelp.showToast(getActivity().getResources().getString(msg));
    }

    @Override
    public void showContent(String msg, int time) {
        ToastHelp.showToast(msg,time);
    }

}
