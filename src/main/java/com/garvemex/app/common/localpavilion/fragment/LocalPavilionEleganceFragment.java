/*
 * Shows an HTML string in a WebView, whichever of the two arrives first. Both initView and
 * setContent call showContent, which loads only when the WebView and content are both non-null. So
 * setContent may be called before or after the view exists, and the page is drawn once both are
 * present.
 */
package com.garvemex.app.common.localpavilion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;

//风采: the rich-text page of a local pavilion's tab, as the tab's content gives it
public class LocalPavilionEleganceFragment extends BaseFragment {

    private View view;
    private WebView wv_elegance;
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is reused, but first it is taken out of its old
        // parent, since a view can have only one parent and the new container would refuse it.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_local_elegance, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        wv_elegance = (WebView) view.findViewById(R.id.wv_elegance);
        showContent();
    }

    /** The tab's content; shown now if the page is up, else when it comes up. */
    public void setContent(String content) {
        this.content = content;
        showContent();
    }

    private void showContent() {
        if (wv_elegance != null && content != null) {
            wv_elegance.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }
}
