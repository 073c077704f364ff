/*
 * A quantity stepper with minus and plus buttons around an EditText that keeps amount between 1
 * and goods_storage. Button clicks change amount and write it into the field. The TextWatcher then
 * reparses whatever text is there, clamps it and notifies OnAmountChangeListener, so typed input
 * and button clicks both pass through afterTextChanged. Set the storage limit before the user
 * edits, because the default of 1 allows only a quantity of 1.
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

import com.obnevel.app.R;
import com.garvemex.app.help.ToastHelp;

/**
 * 卡片上那个有加减法号的数量控件
 */
public class AmountCardView extends RelativeLayout implements View.OnClickListener, TextWatcher {

    private RelativeLayout btnDecrease;
    private RelativeLayout btnIncrease;
    private EditText etAmount;
    private ImageView btnDecreaseSub;
    /**
     * Holds the current quantity and mirrors the field's text, except while the field is empty.
     */
    private int amount = 1;
    /**
     * The upper bound for both the plus button and the typed-value clamp.
     */
    private int goods_storage = 1;  //购买上限

    private OnAmountChangeListener mListener;

    public AmountCardView(Context context) {
        this(context, null);
    }

    public AmountCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_card_amount, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (RelativeLayout) findViewById(R.id.rl_btnDecrease);
        btnIncrease = (RelativeLayout) findViewById(R.id.rl_btnIncrease);
        btnDecreaseSub = (ImageView) findViewById(R.id.btnDecrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
    }

    /**
     * 设置购买数量的监听器
     * @param l
     */
    public void setOnAmountChangeListener(OnAmountChangeListener l) {
        this.mListener = l;
    }

    /**
     * 设置库存上限
     * @param goods_storage
     */
    public void setGoods_storage(int goods_storage){
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btnDecrease:
                if (amount > 1) {
                    amount--;
                    // setText re-enters afterTextChanged, which reparses the new text and notifies
                    // the listener.
                    etAmount.setText(amount + "");
                } else {
                    // At 1 the minus button only shows a toast, and amount stays 1.
                    ToastHelp.showToast("购买数量至少为1个");
                }
                break;
            case R.id.rl_btnIncrease:
                btnDecreaseSub.setImageResource(R.drawable.ic_card_subtract);
                // At the limit the plus button silently does nothing.
                if (amount < goods_storage) {
                    amount++;
                    etAmount.setText(amount + "");
                }
                break;
        }
        etAmount.clearFocus();
        // This notification runs after every click, including clicks that left amount unchanged.
        if (mListener != null) mListener.onAmountChange(this, amount);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is left alone so the user can clear it while typing; amount keeps its
        // last value.
        if(s.toString().isEmpty()){
            return;
        }

        try {
            // Integer.valueOf throws on non-digits and on values beyond int range, for example
            // "99999999999".
            amount = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            // Unparseable text becomes MAX_VALUE, which the storage clamp below then cuts down to
            // goods_storage.
            amount = Integer.MAX_VALUE;
        }
        // Typing "0" rewrites the field to "1", and that setText re-enters this method with "1".
        if (amount < 1) {
            amount = 1;
            etAmount.setText(amount + "");
        }
        if (amount > 1) {
            btnDecreaseSub.setImageResource(R.drawable.ic_card_subtract);
        } else {
            btnDecreaseSub.setImageResource(R.drawable.ic_card_subtract);
        }
        // Example: with storage 5, typing 8 rewrites the text to "5", the nested call reads 5 and
        // notifies, and this call returns without reporting 8.
        if (amount > goods_storage && amount > 1) {
            etAmount.setText(goods_storage + "");
            return;
        }
        // Keeps the cursor at the end after text is accepted.
        etAmount.setSelection(s.length());
        if (mListener != null) mListener.onAmountChange(this, amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Receives this view and the quantity after each click or accepted edit.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
