/*
 * Quantity stepper for a recharge item that keeps amount between 1 and goods_storage. The minus
 * and plus controls change amount by one and write it into the text field. Typed text is parsed in
 * afterTextChanged, clamped, and reported through OnAmountChangeListener. Every setText re-enters
 * afterTextChanged, so a clamped value is written back and then checked and reported on that
 * second pass.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.help.ToastHelp;

public class PhoneRechargeAmountCardView extends RelativeLayout implements View.OnClickListener, TextWatcher {
    private Context mContext;
    private OnAmountChangeListener mListener;
    private EditText etAmount;
    private RelativeLayout btnDecrease, btnIncrease;
    private ImageView btnDecreaseSub;
    /**
     * Upper bound for amount; it stays 1 until setGoods_storage is called.
     */
    private int goods_storage = 1;//商品库存
    private int amount = 1;//该充值商品购买的数量

    public PhoneRechargeAmountCardView(Context context) {
        // Delegates so that code and XML inflation share one setup path.
        this(context, null);
    }

    public PhoneRechargeAmountCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates the card layout with this view as its parent, so the findViewById calls below
        // resolve inside it.
        LayoutInflater.from(mContext).inflate(R.layout.phone_recharge_view_card_amount, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (RelativeLayout) findViewById(R.id.rl_btnDecrease);
        btnIncrease = (RelativeLayout) findViewById(R.id.rl_btnIncrease);
        btnDecreaseSub = (ImageView) findViewById(R.id.btnDecrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Changes only the bound; the amount already shown is not rechecked until the next click or
     * edit.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_btnDecrease) {//减少数量（注：能买几个）
            if (amount > 1) {
                // setText re-enters afterTextChanged, which also checks and reports the new
                // amount.
                amount--;
                etAmount.setText(amount + "");
            } else {
                ToastHelp.showToast("购买数量至少为1个");
            }
        } else if (id == R.id.rl_btnIncrease) {//增加数量（注：能买几个）
            btnDecreaseSub.setImageResource(R.drawable.ic_subtract_phone_recharge);
            if (amount < goods_storage) {
                amount++;
                etAmount.setText(amount + "");
            } else {
                Toast.makeText(mContext, "最多购买" + goods_storage + "个", Toast.LENGTH_SHORT).show();
            }
        }
        etAmount.clearFocus();
        if (mListener != null) {
            // Reports the amount even when the click was refused at a limit.
            mListener.onAmountChange(this, amount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field leaves amount unchanged and reports nothing.
        if (s.toString().isEmpty()) {
            return;
        }
        try {
            amount = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            // Non-numeric or too-long input becomes the largest int, and the storage check below
            // lowers it to goods_storage.
            amount = Integer.MAX_VALUE;
        }
        // Zero or negative input is rewritten as 1; that setText starts a second pass with "1".
        if (amount < 1) {
            amount = 1;
            etAmount.setText(amount + "");
        }
        if (amount > 1) {
            btnDecreaseSub.setImageResource(R.drawable.ic_subtract_phone_recharge);
        } else {
            btnDecreaseSub.setImageResource(R.drawable.ic_subtract_phone_recharge);
        }
        // An amount of 1 is never clamped, even when storage is below 1. With storage 5, typing 8
        // shows a toast and rewrites the field to 5, and the pass for "5" reports it.
        if (amount > goods_storage && amount > 1) {
            Toast.makeText(mContext, "最多购买" + goods_storage + "个", Toast.LENGTH_LONG).show();
            etAmount.setText(goods_storage + "");
        } else {
            etAmount.setSelection(s.length());
            if (mListener != null) {
                mListener.onAmountChange(this, amount);
            }
        }


    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
