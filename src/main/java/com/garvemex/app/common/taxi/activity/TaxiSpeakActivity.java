/*
 * Lets the user pick message labels from a grid and returns the chosen text plus a checkbox flag
 * to the calling screen. The incoming "remarks" extra seeds the selection string, which is split
 * on "、" so that matching labels get pre-checked once the label list arrives from the server. Each
 * grid tap adds or removes a "label、" piece in that shared string and refreshes the preview.
 * Submit hands the string and a "1"/"0" flag back as the activity result.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.taxi.adapter.TaxiSpeakAdapter;
import com.garvemex.app.common.taxi.bean.MessageList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class TaxiSpeakActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mt_tab_image_left;
    private TextView tv_content;
    private GridView gv_labels;
    private CheckBox cb_choice;
    private Button bt_submit;

    private ArrayList<String> messageList;
    private MessageList messages;
    private TaxiSpeakAdapter adapter;

    private String str = "", isAMile;
    private String[] strs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_speak_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views, the adapter and the split remarks must exist before the request, because its
        // callback fills the adapter and checks items against strs.
        initView();
        messageQuery();
        addListener();
    }

    @Override
    protected void initView() {
        str = getIntent().getStringExtra("remarks");
        if (str == null) {
            str = "";
        }
        isAMile = getIntent().getStringExtra("isAMile");
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // An empty remarks string splits into a single empty element, so no label matches it
        // later.
        strs = str.split("、");
        if (!CommonMethod.judgmentString(str)) {
            // Only the preview drops a trailing separator: "A、B、" shows as "A、B", while str keeps
            // it for later appends.
            if (str.endsWith("、")) {
                tv_content.setText(str.substring(0, str.length() - 1));
            } else {
                tv_content.setText(str);
            }
        }
        gv_labels = (GridView) findViewById(R.id.gv_labels);
        cb_choice = (CheckBox) findViewById(R.id.cb_choice);
        // The checkbox is only ever pre-checked; any other value, or a missing extra, leaves its
        // layout default.
        if ("1".equals(isAMile)) {
            cb_choice.setChecked(true);
        }
        bt_submit = (Button) findViewById(R.id.bt_submit);
        messageList = new ArrayList<>();
        adapter = new TaxiSpeakAdapter(this, messageList);
        gv_labels.setAdapter(adapter);
        gv_labels.setChoiceMode(gv_labels.CHOICE_MODE_MULTIPLE);
    }

    private void addListener() {
        mt_tab_image_left.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        //设置按钮的多选事件
        gv_labels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gv_labels.isItemChecked(position)) {
                    // Every selected label is stored with a trailing "、", so str always reads like
                    // "A、B、" and the piece can be matched again on deselect.
                    str += messageList.get(position) + "、";
                } else {
                    // replace removes every occurrence of "label、", so a label that is somehow
                    // present twice is dropped entirely.
                    str = str.replace(messageList.get(position) + "、", "");
                }
                // Cuts the final separator for display, e.g. "A、" (length 2) shows "A"; a length
                // of one or less clears the preview.
                if (str.length() > 1) {
                    tv_content.setText(str.subSequence(0, str.length() - 1));
                } else {
                    tv_content.setText("");
                }
            }
        });

    }

    private void messageQuery() {
        RequestParams params = new RequestParams("http://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/searchTakingAMessage.action");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String result1 = CommonMethod.analysisJSON1(result);
                    if (result1 != null) {
                        messages = GsonUtil.parse(result1, MessageList.class);
                        // Labels are appended, not replaced, and the grid is refreshed before
                        // addCheck so the positions passed to setItemChecked exist.
                        messageList.addAll(messages.getMessageList());
                        adapter.notifyDataSetChanged();
                        addCheck();
                    }
                }
            }
        });
    }

    private void addCheck(){
        for(int i=0;i<messageList.size();i++){
            judeBoolen(messageList.get(i),i);
        }
    }

    /**
     * Marks grid position item as checked when its label equals any piece of the original remarks;
     * the loop has no early exit, so duplicates are harmless.
     */
    private void judeBoolen(String str, int item){
        Boolean YN = false;
        for (int i = 0;i<strs.length;i++){
            if (str.equals(strs[i])){
                YN = true;
            }
        }
        if (YN){
            gv_labels.setItemChecked(item,true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.bt_submit:
                // The flag is recomputed from the checkbox here, overriding whatever value came in
                // with the intent.
                if (cb_choice.isChecked()){
                    isAMile = "1";
                }else{
                    isAMile="0";
                }
                Intent intent = new Intent();
                // The returned remarks keep their trailing "、", unlike the text shown on screen.
                intent.putExtra("remarks", str);
                intent.putExtra("isAMile", isAMile);
                setResult(904, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
