/*
 * Lists membership levels from LevelListBean items, one row each with an icon, a level name and a
 * discount label. getView maps the bean's level code to a fixed icon and name. It turns the level
 * scale into a discount by multiplying it by ten and cutting the result to one decimal. Rows are
 * recycled through a holder stored in the view tag, and the list is held by reference and indexed
 * by position.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.bean.LevelListBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 加油卡管理页面 开通会员 会员权益 数据适配器
 */
public class RefuelingCardMemberInterestsAdapter extends BaseAdapter {

    //上下文
    private Activity mContext;
    //传递过来的参数
    private ArrayList<LevelListBean> mLevelList;

    /**
     * 构造方法
     * @param context
     * @param mLevelList
     */
    public RefuelingCardMemberInterestsAdapter(Activity context, ArrayList<LevelListBean> mLevelList) {
        mContext = context;
        this.mLevelList = mLevelList;
    }

    @Override
    public int getCount() {
        return mLevelList.size();
    }

    /**
     * Returns the typed bean rather than Object, so getView can read the level fields without a
     * cast.
     */
    @Override
    public LevelListBean getItem(int position) {
        return mLevelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 自定义数据适配View
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder cached only when no recycled row is passed in;
        // otherwise the earlier holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_refueling_card_member, null);
            holder.iv_member_icon = (ImageView) convertView.findViewById(R.id.iv_member_icon);
            holder.tv_discount_name = (TextView) convertView.findViewById(R.id.tv_discount_name);
            holder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LevelListBean levelListBean = getItem(position);

        // Four level codes each pick an icon and a name. Any other code leaves both views as the
        // recycled row left them, while the discount below is still written.
        if ("C01007".equals(levelListBean.getLevelCode())) {
            holder.iv_member_icon.setImageResource(R.drawable.img_card_by);
            holder.tv_member_name.setText("白银会员");
        } else if ("C01002".equals(levelListBean.getLevelCode())) {
            holder.iv_member_icon.setImageResource(R.drawable.img_card_hj);
            holder.tv_member_name.setText("黄金会员");
        } else if ("C01003".equals(levelListBean.getLevelCode())) {
            holder.iv_member_icon.setImageResource(R.drawable.img_card_bj);
            holder.tv_member_name.setText("铂金会员");
        } else if ("C01004".equals(levelListBean.getLevelCode())) {
            holder.iv_member_icon.setImageResource(R.drawable.img_card_zs);
            holder.tv_member_name.setText("钻石会员");
        }

        // The discount is 10 × levelScale, truncated rather than rounded to one decimal. For
        // example, a scale of 0.75 gives 7.50, which is cut to 7.5 and shown as 7.5折. ROUND_DOWN
        // drops extra digits toward zero, so 7.59 would also show 7.5.
        BigDecimal mValue = new BigDecimal("10").multiply(new BigDecimal(levelListBean.getLevelScale())).setScale(1, BigDecimal.ROUND_DOWN);
        holder.tv_discount_name.setText(mValue.toString() + "折");
        return convertView;
    }

    class ViewHolder {
        ImageView iv_member_icon;   //加油卡会员图标
        TextView tv_discount_name;  //加油卡会员折扣
        TextView tv_member_name;    //加油卡会员名称
    }
}
