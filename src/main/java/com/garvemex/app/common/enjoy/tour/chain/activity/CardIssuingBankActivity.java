/*
 * Builds a fixed list of BankBean entries, each pairing a statusInformation code with a display
 * name, and shows them. A tap puts the tapped entry into the result intent and closes the screen.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.enjoy.tour.chain.adapter.CardIssuingBankAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.BankBean;
import com.garvemex.app.common.statusInformation;

import java.util.ArrayList;

/**
 * 选择开户银行: lists the banks a smelting card can be opened at (the bank type codes of
 * statusInformation, named as the smelting card list names them) and returns the chosen one to
 * AddBandCardActivity as "bankBean" with result code 901.
 */
public class CardIssuingBankActivity extends BaseActivity {
    private ListView lv_card_issuing_bank;
    /**
     * Filled only by addBank and handed to the adapter by reference, so a tapped position indexes
     * the same entry the row shows.
     */
    private ArrayList<BankBean> bankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_issuing_bank);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // The addBank calls run before setAdapter and set the row order; the list is never
        // cleared, so running initView twice would list every bank twice.
        addBank(statusInformation.BANKTYPECODE_C09001, "光大银行");
        addBank(statusInformation.BANKTYPECODE_C09002, "民生银行");
        addBank(statusInformation.BANKTYPECODE_C09003, "平安银行");
        addBank(statusInformation.BANKTYPECODE_C09004, "浦发银行");
        addBank(statusInformation.BANKTYPECODE_C09005, "招商银行");
        addBank(statusInformation.BANKTYPECODE_C09006, "中国工商银行");
        addBank(statusInformation.BANKTYPECODE_C09007, "中国建设银行");
        addBank(statusInformation.BANKTYPECODE_C09008, "中国农业银行");
        addBank(statusInformation.BANKTYPECODE_C09009, "中国银行");
        lv_card_issuing_bank = (ListView) findViewById(R.id.lv_card_issuing_bank);
        lv_card_issuing_bank.setAdapter(new CardIssuingBankAdapter(this, bankList));
        lv_card_issuing_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // BankBean is Serializable, so the entry travels as a serializable extra under
                // "bankBean".
                intent.putExtra("bankBean", bankList.get(position));
                // Callers must test for result code 901; leaving by back instead gives the default
                // canceled result with no intent.
                setResult(901, intent);
                finish();
            }
        });
    }

    /**
     * Appends one new entry per call; duplicate codes are not filtered.
     */
    private void addBank(String bankTypeCode, String bankName) {
        BankBean bank = new BankBean();
        bank.setBankTypeCode(bankTypeCode);
        bank.setBankName(bankName);
        bankList.add(bank);
    }
}
