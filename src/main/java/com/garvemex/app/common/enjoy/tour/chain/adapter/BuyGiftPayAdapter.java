/*
 * Shows membership levels, each with a name and badge image picked by level type code and the
 * level amount. One row is highlighted through its background. The selected index is the field i,
 * read and written through getI and setI and compared with each row position in getView. It starts
 * at 0, so the first row is highlighted until the caller sets another index and refreshes the
 * list.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelBean;
import com.garvemex.app.myview.GradientTextView;

import java.util.ArrayList;

/**
 * 购买礼包支付ListVIEw Adapter
 */

public class BuyGiftPayAdapter extends BaseAdapter {
    private Context        context;
    /**
     * Selected row index. It is shadowed by the parameter i in getView, which is why that method
     * compares against this.i.
     */
    private int            i = 0;
    private ArrayList<LevelBean> mLevellistData;

    public BuyGiftPayAdapter(Context context, ArrayList<LevelBean> mLevellistData) {
        this.context       = context;
        this.mLevellistData = mLevellistData;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    @Override
    public int getCount() {
        return mLevellistData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the LevelBean; the bean has to be read from the
        // caller's list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        ImageView         iv_type;
        RelativeLayout    rl_item;
        TextView          tv_gift_name;
        GradientTextView  tv_gift_money;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            view    = View.inflate(context, R.layout.item_buy_gift_pay_adapter, null);
            mHolder.tv_gift_name  = (TextView)        view.findViewById(R.id.tv_gift_name);
            mHolder.iv_type       = (ImageView)       view.findViewById(R.id.iv_type);
            mHolder.tv_gift_money =  (GradientTextView) view.findViewById(R.id.tv_gift_money);
            mHolder.rl_item       = (RelativeLayout)  view.findViewById(R.id.rl_item);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        LevelBean lb = mLevellistData.get(i);
        String cardType = lb.getLevelType();
        // Seven type codes each set a name; C01001 sets only the name, while the other six also
        // set a badge image. A code outside the set writes neither.
        if ("C01001".equals(cardType)) {
            mHolder.tv_gift_name.setText("普通会员");
        } else if ("C01002".equals(cardType)) {
            mHolder.tv_gift_name.setText("黄金会员");
            mHolder.iv_type.setImageResource(R.drawable.ic_my_buyvip_gold_vip);
        } else if ("C01003".equals(cardType)) {
            mHolder.tv_gift_name.setText("铂金会员");
            mHolder.iv_type.setImageResource(R.drawable.ic_my_platinumgold_vip);
        } else if ("C01004".equals(cardType)) {
            mHolder.tv_gift_name.setText("钻石会员");
            mHolder.iv_type.setImageResource(R.drawable.ic_my_buyvip_diamond_vip);
        } else if ("C01005".equals(cardType)) {
            mHolder.tv_gift_name.setText("黑钻会员");
            mHolder.iv_type.setImageResource(R.drawable.ic_my_buyvip_blackdiamond_vip);
        } else if ("C01006".equals(cardType)) {
            mHolder.tv_gift_name.setText("青铜会员");
            mHolder.iv_type.setImageResource(R.drawable.ic_buyvip_qingtong_vip);
        } else if ("C01007".equals(cardType)) {
            mHolder.tv_gift_name.setText("白银会员");
            mHolder.iv_type.setImageResource(R.drawable.ic_buyvip_baiying_vip);
        }
        // The amount string is passed as it is to the GradientTextView, with no formatting or unit
        // added.
        mHolder.tv_gift_money.setText(lb.getLevelAmount());

        // Field against parameter: after setI(2), only the row at position 2 gets the selected
        // background. Both branches set a background, so a recycled row never keeps an earlier
        // highlight.
        if (this.i == i ) {
            mHolder.rl_item.setBackgroundResource(R.drawable.img_buyvip_selected);
        } else {
            mHolder.rl_item.setBackgroundResource(R.drawable.img_buyvip);
        }

        return view;
    }

}
