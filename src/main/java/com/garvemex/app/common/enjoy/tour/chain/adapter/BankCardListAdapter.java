/*
 * Lists bank cards, each with a bank name and logo chosen from the card's bank code, plus a
 * tail-number line built from its last four digits. A checkbox is shown only on the one row marked
 * as selected. The selection lives in two fields set from outside through setClickPosition, and
 * getView reads them whenever a row binds. So the caller needs notifyDataSetChanged after
 * setClickPosition before visible rows change.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.SmeltingBean;

import java.util.ArrayList;

/**
 * 我的银行卡列表Adapter
 */
public class BankCardListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SmeltingBean> mBankList;

    /**
     * Only has meaning while mIsClick is true; until setClickPosition is called it holds 0.
     */
    private int mClickPosition;//记录点击的位置
    private boolean mIsClick = false;//初始化时什么都不选中

    public BankCardListAdapter(Context context, ArrayList<SmeltingBean> mBankList) {
        this.context = context;
        this.mBankList = mBankList;
    }

    @Override
    public int getCount() {
        return mBankList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the SmeltingBean, so callers that need the
        // card must index their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final int position = i;
        ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_bank_list, null);
            mHolder.iv_bank_logo = (ImageView) view.findViewById(R.id.iv_bank_logo);
            mHolder.tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            mHolder.tv_bank_message = (TextView) view.findViewById(R.id.tv_bank_message);
            mHolder.cb_list_bank = (CheckBox) view.findViewById(R.id.cb_list_bank);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        //此处对条目是否被点击进行判断，点击则显示，否则不显示。
        if(mIsClick && mClickPosition == position){
            mHolder.cb_list_bank.setVisibility(View.VISIBLE);
            mHolder.cb_list_bank.setChecked(true);//始终保持选中
        }else{
            mHolder.cb_list_bank.setVisibility(View.GONE);
            mHolder.cb_list_bank.setChecked(false);
        }


        // Nine bank codes each select a fixed name and logo; codes outside this set write neither.
        // CardIssuingBankAdapter uses the same codes for its logos.
        if ("C09001".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("光大银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_gdyh);
        } else if ("C09002".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("民生银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_msyh);
        } else if ("C09003".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("平安银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_pinganyh);
        } else if ("C09004".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("浦发银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_pufayh);
        } else if ("C09005".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("招商银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_zhaoshangyh);
        } else if ("C09006".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国工商银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_gongshangyh);
        } else if ("C09007".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国建设银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_jiansheyh);
        } else if ("C09008".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国农业银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_nongyeyh);
        } else if ("C09009".equals(mBankList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_list_zgyh);
        }

        // Example: a yhk of "12345678" has length 8, so substring(4, 8) gives "5678" between the
        // prefix and suffix text. The value must have at least four characters.
        String code = mBankList.get(i).getYhk();
        mHolder.tv_bank_message.setText("尾号" + code.substring(code.length() - 4, code.length()) + "储蓄卡");

        return view;
    }

    /**
     * 设置当前被选择的position及是否显示选中状态。
     * @param mClickPosition 被点击的位置。
     * @param mIsClick 是否选中。
     */
    public void setClickPosition(int mClickPosition,boolean mIsClick) {
        // Only stores the state and does not refresh anything; with mIsClick false every checkbox
        // is hidden, whatever the position.
        this.mClickPosition = mClickPosition;
        this.mIsClick=mIsClick;
    }


    class ViewHolder {//银行列表
        CheckBox cb_list_bank;
        ImageView iv_bank_logo;
        TextView  tv_bank_name, tv_bank_message;
    }

}
