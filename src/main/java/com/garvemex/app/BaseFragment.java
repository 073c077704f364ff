/*
 * Mirrors the base screen's helpers for fragments. Requests go to Net_Base with getActivity() as
 * host, toasts go to ToastHelp, and backward pops the fragment back stack. context is set only in
 * onAttach, so it stays null until the fragment is attached. getActivity() is also null before
 * attach and after detach, so the request and string helpers work only while the fragment is
 * attached.
 */
package com.garvemex.app;

import android.app.Fragment;
import android.content.Context;

import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * Base of the app's fragments (android.app fragments, added with getFragmentManager): keeps the
 * hosting screen as {@link #context} and makes requests and toasts as the base screen does.
 */
public class BaseFragment extends Fragment {

    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** Binds the fragment's views; the fragments call it themselves once their view exists. */
    protected void initView() {
    }

    public void post(RequestParams params, Net_Base.SuccessCallback call) {
        // The short post sends isKey true, while the short get below sends false.
        Net_Base.PostNet(getActivity(), params, true, call);
    }

    public void post(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        Net_Base.PostNet(getActivity(), params, isKey, call);
    }

    public void get(RequestParams params, Net_Base.SuccessCallback call) {
        Net_Base.GetNet(getActivity(), params, false, call);
    }

    public void get(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        Net_Base.GetNet(getActivity(), params, isKey, call);
    }

    public void postAsJsonContent(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        // Sets JSON on the passed params object itself, then goes through post so that the same
        // Net_Base path is used.
        params.setAsJsonContent(true);
        post(params, isKey, call);
    }

    public void getAsJsonContent(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        params.setAsJsonContent(true);
        get(params, isKey, call);
    }

    public void showContent(String msg) {
        ToastHelp.showToast(msg);
    }

    public void showContent(int strID) {
        // Looks the text up through the host screen's resources, so the fragment must be attached.
        ToastHelp.showToast(getActivity().getResources().getString(strID));
    }

    public void showContent(String msg, int length) {
        ToastHelp.showToast(msg, length);
    }

    /** Returns to the fragment shown before this one. */
    public void backward() {
        // The pop is asynchronous, and it does nothing when the back stack is empty.
        getFragmentManager().popBackStack();
    }
}
