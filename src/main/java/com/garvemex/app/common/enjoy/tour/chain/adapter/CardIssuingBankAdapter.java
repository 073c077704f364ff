/*
 * Lists the banks available for payment. It shows each bank's name as given in the bean and picks
 * its logo from the bank type code, using the same code-to-logo mapping as BankCardListAdapter.
 * Apart from the list passed to the constructor it holds no state, and it does no click handling.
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
import com.garvemex.app.common.enjoy.tour.chain.bean.BankBean;

import java.util.ArrayList;

/**
 * 获取所有可支付银行 adapter
 */

public class CardIssuingBankAdapter extends BaseAdapter {

    private Context                    context;
    private ArrayList<BankBean> mBankList;

    public CardIssuingBankAdapter(Context context, ArrayList<BankBean> mBankList) {
        this.context = context;
        this.mBankList = mBankList;
    }

    @Override
    public int getCount() {
        return mBankList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the BankBean, so callers must look the
        // bank up in their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the logo, name and checkbox views of an inflated row so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView iv_back_logo;
        TextView  tv_bank_name;
        CheckBox cb_list_bank;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The qualified name points to this class's own inner ViewHolder, the same type the plain
        // name would resolve to here.
        final CardIssuingBankAdapter.ViewHolder mHolder;
        if (view == null) {
            mHolder = new CardIssuingBankAdapter.ViewHolder();
            view    = View.inflate(context, R.layout.item_card_issuing, null);
            mHolder.iv_back_logo    = (ImageView) view.findViewById(R.id.iv_back_logo);
            mHolder.tv_bank_name    = (TextView) view.findViewById(R.id.tv_bank_name);
            mHolder.cb_list_bank    = (CheckBox) view.findViewById(R.id.cb_list_bank);

            view.setTag(mHolder);
        } else {
            mHolder = (CardIssuingBankAdapter.ViewHolder) view.getTag();
        }

        // The name comes straight from the bean, unlike BankCardListAdapter, which derives the
        // name from the code.
        mHolder.tv_bank_name.setText(mBankList.get(i).getBankName());

        // Only the nine codes C09001 to C09009 set a logo; any other code leaves the ImageView
        // unchanged for that row.
        if ("C09001".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_gdyh);
        } else if ("C09002".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_msyh);
        } else if ("C09003".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_pinganyh);
        } else if ("C09004".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_pufayh);
        } else if ("C09005".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_zhaoshangyh);
        } else if ("C09006".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_gongshangyh);
        } else if ("C09007".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_jiansheyh);
        } else if ("C09008".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_nongyeyh);
        } else if ("C09009".equals(mBankList.get(i).getBankTypeCode())) {
            mHolder.iv_back_logo.setImageResource(R.drawable.ic_list_zgyh);
        }

        return view;
    }
}
