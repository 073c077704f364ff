/*
 * Hosts the profile screen. It inflates the fragment layout only once and keeps that view when the
 * fragment's view is recreated. On every resume it asks the embedded ProfileLayout to fetch the
 * signed-in user's profile again.
 */
package com.garvemex.app.common.imessage.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;

public class ProfileFragment extends BaseFragment {
    private View mBaseView;
    private ProfileLayout mProfileLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still be attached to its previous container. Detaching it first avoids
        // the exception Android throws when a view that already has a parent is added again.
        if (mBaseView != null) {
            ViewGroup parent = (ViewGroup) mBaseView.getParent();
            if (parent != null) {
                parent.removeView(mBaseView);
            }
        } else {
            mBaseView = inflater.inflate(R.layout.profile_fragment_im, container, false);
        }
        initView();
        return mBaseView;
    }

    protected void initView() {
        mProfileLayout = (ProfileLayout) mBaseView.findViewById(R.id.profile_view);
    }

    /**
     * This relies on onCreateView having run initView first; otherwise mProfileLayout is null
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mProfileLayout.refreshData();
    }
}
