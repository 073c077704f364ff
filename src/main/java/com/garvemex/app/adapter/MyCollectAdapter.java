/*
 * Lists saved route collections, one row each, showing start and end depot names, an introduction
 * and a selection checkbox. The checkbox's visibility follows the mode string set by
 * setCheckBoxVisbleOrGone, and its checked state mirrors each bean's checkState. Entering either
 * mode clears every bean's selection, so each session starts with nothing ticked.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.bean.CollectionListBean;

import java.util.ArrayList;

public class MyCollectAdapter extends BaseAdapter {
    private  Context mContext;
    private ArrayList<CollectionListBean> mCollectList;
    /**
     * Null until setCheckBoxVisbleOrGone runs; only the exact values "visble" and "gone" change
     * checkbox visibility.
     */
    private String mStr;

    public MyCollectAdapter(Context mContext, ArrayList<CollectionListBean> mCollectList) {
        this.mContext = mContext;
        this.mCollectList = mCollectList;
    }

    @Override
    public int getCount() {
        return mCollectList.size();
    }

    @Override
    public CollectionListBean getItem(int position) {
        // Unlike the gallery adapters, this returns the actual bean at the position.
        return mCollectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tv_address_detail;
        TextView tv_introduce;
        CheckBox cb_select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_my_collect, null);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final CollectionListBean mBean = mCollectList.get(position);
        // The holder's views are looked up again on every bind, so the holder cache does not spare
        // these findViewById calls.
        mViewHolder.tv_address_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);
        mViewHolder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
        mViewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
        mViewHolder.tv_address_detail.setText(mBean.getStartDepotName() + "  －  " + mBean.getEndDepotName());
        mViewHolder.tv_introduce.setText(mBean.getIntroduction());

        // Any other value, including null before the first mode call, leaves visibility as it was,
        // which on a recycled row is whatever an earlier bind set.
        if ("visble".equals(mStr)) {
            mViewHolder.cb_select.setVisibility(View.VISIBLE);
        } else if ("gone".equals(mStr)) {
            mViewHolder.cb_select.setVisibility(View.GONE);
        }
        // The tick is set both ways on every bind, because a recycled row may still show another
        // item's state.
        if(mBean.isCheckState()){
            mViewHolder.cb_select.setChecked(true);
        }else {
            mViewHolder.cb_select.setChecked(false);
        }

        return convertView;
    }

    public void setCheckBoxVisbleOrGone(String str) {
        mStr = str;
        // A null or empty list is skipped. The adapter is not notified here, so rows show the
        // cleared ticks only once the list is refreshed.
        if (mCollectList != null && mCollectList.size() > 0) {
            for (int i = 0; i < mCollectList.size(); i++) {
                mCollectList.get(i).setCheckState(false);
            }
        }
    }
}
