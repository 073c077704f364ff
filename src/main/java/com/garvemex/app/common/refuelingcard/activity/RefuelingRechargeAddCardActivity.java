/*
 * Form for adding a new refuelling card or editing a saved one, chosen by the type extra: "2"
 * means edit, any other value means add. initView fills the form in edit mode from the
 * rechargeBagsBean extra and locks the card-type boxes. addListener keeps the two card-type
 * checkboxes mutually exclusive and tracks the matching code in cardType. The submit button runs
 * addRecharge, which validates the fields in turn and stops at the first failure with a toast. A
 * valid form is posted to addMemberBags or editMemberBags; a "000000" code in values.result
 * returns result code 902 and closes the screen, and any other code shows the server's msg.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.refuelingcard.bean.RechargeBagsListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 添加加油卡
 */
public class RefuelingRechargeAddCardActivity extends BaseActivity {

    private MyTab my_tab;
    private Button btn_add_card;

    private CheckBox cb_zgsh, cb_zgsy;
    private EditText et_card_number;
    private EditText et_confirm_card_number;
    private EditText et_card_holder;
    private EditText et_card_phone;
    private CheckBox cb_setting_default;
    /**
     * Set false just before a request is posted and back to true at the start of each onSuccess,
     * so taps on the button in between are ignored.
     */
    private boolean isClick = true;
    /**
     * Card-type code sent to the server. Its default matches cb_zgsh, which initView checks, and
     * each checkbox listener overwrites it.
     */
    private String cardType = "904002";
    private TextView tv_service_agreement;
    /**
     * Filled by addRecharge from cb_setting_default: "037001" when checked, "037002" otherwise.
     * initData reads the same "037001" to tick the box.
     */
    private String isDefault = "";
    private EditText et_card_complain;
    private RelativeLayout rl_card_complain;
    private RechargeBagsListBean rechargeBagsBean;
    /**
     * Besides the values noted, "3" also runs in add mode, but it makes addMemberBags hand the new
     * card back to the caller.
     */
    private String type = "";//1代表添加加油卡展示 2代表修改加油卡进入


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_charge_add_card);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }


    @Override
    protected void initView() {
        // May be null when the extra is absent; each check uses TextUtils.isEmpty or "2".equals,
        // so null behaves as add mode.
        type = getIntent().getStringExtra("type");
        btn_add_card = findViewById(R.id.btn_add_card);
        my_tab = findViewById(R.id.my_tab);
        cb_zgsh = findViewById(R.id.cb_zgsh);
        cb_zgsy = findViewById(R.id.cb_zgsy);
        et_card_number = findViewById(R.id.et_card_number);
        et_confirm_card_number = findViewById(R.id.et_confirm_card_number);
        et_card_complain = findViewById(R.id.et_card_complain);

        rl_card_complain = findViewById(R.id.rl_card_complain);
        et_card_holder = findViewById(R.id.et_card_holder);
        et_card_phone = findViewById(R.id.et_card_phone);
        cb_setting_default = findViewById(R.id.cb_setting_default);
        tv_service_agreement = findViewById(R.id.tv_service_agreement);

        // Checked before addListener runs, so no listener fires here and the hint is not changed;
        // the field default of cardType already matches this box.
        cb_zgsh.setChecked(true);

        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            btn_add_card.setText("确认修改");
            my_tab.setText("修改加油卡");
            //不可点击
            cb_zgsh.setClickable(false);
            cb_zgsy.setClickable(false);

            rl_card_complain.setVisibility(View.VISIBLE);

            // Supplies memberBagsId to modifiMemberBags; initData returns early if it is null.
            rechargeBagsBean = (RechargeBagsListBean) getIntent().getSerializableExtra("rechargeBagsBean");
            initData();

        } else {
            rl_card_complain.setVisibility(View.GONE);
            btn_add_card.setText("确认添加");
            my_tab.setText("添加加油卡");
        }


    }


    private void initData() {
        if(rechargeBagsBean == null){
            return;
        }

        if (rechargeBagsBean.getCardType().equals("904001")) {
            //中国石油
            cb_zgsy.setChecked(true);
            cb_zgsh.setChecked(false);
        }else if(rechargeBagsBean.getCardType().equals("904002")){
            //中国石化
            cb_zgsy.setChecked(false);
            cb_zgsh.setChecked(true);
        }
        // Set directly because initData runs before addListener, so the listeners that normally
        // update cardType are not attached yet. An unrecognised code leaves the boxes as initView
        // set them but is still copied here.
        cardType = rechargeBagsBean.getCardType();

        // The confirm field is pre-filled with the same number, so an untouched edit passes the
        // match check in addRecharge.
        et_card_number.setText(rechargeBagsBean.getCardNo());
        et_confirm_card_number.setText(rechargeBagsBean.getCardNo());

        et_card_holder.setText(rechargeBagsBean.getTrueName());
        et_card_phone.setText(rechargeBagsBean.getPhone());

        if ("037001".equals(rechargeBagsBean.getIsDefault())) {
            cb_setting_default.setChecked(true);
        }else{
            cb_setting_default.setChecked(false);
        }
    }

    private void addListener() {

        cb_zgsh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cardType = "904002";
                    et_card_number.setHint("请输入19位的卡号");
                    // Unticking the other box makes the pair act as a single choice. That
                    // unchecking fires the other listener with isChecked false, which does
                    // nothing, so the two never loop.
                    cb_zgsy.setChecked(false);
                }
            }
        });
        cb_zgsy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cardType = "904001";
                    et_card_number.setHint("请输入16位的卡号");
                    cb_zgsh.setChecked(false);
                }
            }
        });

        btn_add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    addRecharge();
                }
            }
        });

        tv_service_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 21);
                startActivity(intent);
            }
        });

    }

    public void addRecharge() {
        // Checks run in a fixed order; the first failure shows its toast and returns, so later
        // fields are not checked.
        if (TextUtils.isEmpty(et_card_number.getText().toString())) {
            showContent("请输入加油卡号");
            return;
        }

        // The raw text with no trimming, so spaces count toward the length. For "904001" the
        // number must be 16 characters starting with "90", e.g. "9012345678901234" passes. For
        // "904002" it must be 19 characters starting with "100011". Any other cardType skips both
        // checks.
        String trim = et_card_number.getText().toString();
        if ("904001".equals(cardType)) {
            if (trim.length() != 16) {
                showContent("请输入正确的中石油加油卡号");
                return;
            } else {
                if (!trim.startsWith("90")) {
                    showContent("该卡号暂不支持充值");
                    return;
                }
            }
        } else if ("904002".equals(cardType)) {
            if (trim.length() != 19) {
                showContent("请输入正确的中石化加油卡号");
                return;
            } else {
                if (!trim.startsWith("100011")) {
                    showContent("该卡号暂不支持充值");
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(et_confirm_card_number.getText().toString())) {
            showContent("请再次输入加油卡号");
            return;
        }

        // Exact string comparison, so a stray space in only one field fails the match.
        if (!et_confirm_card_number.getText().toString().equals(et_card_number.getText().toString())) {
            showContent("加油卡号不一致，请重新输入");
            return;
        }


        if (TextUtils.isEmpty(et_card_holder.getText().toString())) {
            showContent("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(et_card_phone.getText().toString())) {
            showContent("请填写手机号");
            return;
        }

        if (!commonUtils.isPhone(et_card_phone.getText().toString())) {
            showContent("请填写正确的手机号");
            return;
        }

        // Only edit mode asks for a reason, since only modifiMemberBags sends applyReason.
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            if (TextUtils.isEmpty(et_card_complain.getText().toString())) {
                showContent("请填写申诉原因");
                return;
            }
        }

        // Resolved here rather than in a checkbox listener, so isDefault always reflects the box
        // at the moment of submission.
        if (cb_setting_default.isChecked()) {
            isDefault = "037001";
        } else {
            isDefault = "037002";
        }

        // Cleared only after every check passes, so a failed validation leaves the button usable.
        isClick = false;

        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            modifiMemberBags();
        } else {
            addMemberBags();
        }
    }


    private void addMemberBags() {
        RequestParams params = new RequestParams("https://www.app.example/pubserviceapi/api/tpubmemberbags/v1/addMemberBags");
        params.addBodyParameter("cardType", cardType);
        params.addBodyParameter("cardNo", et_card_number.getText().toString());
        params.addBodyParameter("confirmCardNo", et_confirm_card_number.getText().toString());
        params.addBodyParameter("trueName", et_card_holder.getText().toString());
        params.addBodyParameter("phone", et_card_phone.getText().toString());
        params.addBodyParameter("isDefault", isDefault);

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                isClick = true;
                try {
                    // Expects a body nested as values.result holding code and msg; a missing level
                    // throws JSONException and shows net_erro1.
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("values");
                    jsonObject = jsonObject.getJSONObject("result");

                    if ("000000".equals(jsonObject.getString("code"))) {
                        showContent("新增加油卡成功");

                        // Only type "3" hands the new card back, under the defaultRechargeBags key
                        // the list screen also uses when returning a selection. The bean is built
                        // from the form fields and isDefault, not from the response.
                        if (!TextUtils.isEmpty(type) && "3".equals(type)) {
                            RechargeBagsListBean bagsBean = new RechargeBagsListBean();
                            bagsBean.setCardType(cardType);
                            bagsBean.setCardNo(et_card_number.getText().toString());
                            bagsBean.setTrueName(et_card_holder.getText().toString());
                            bagsBean.setPhone(et_card_phone.getText().toString());
                            bagsBean.setIsDefault(isDefault);

                            Intent intent = new Intent();
                            intent.putExtra("defaultRechargeBags", bagsBean);
                            setResult(902, intent);
                        } else {
                            // Plain 902 with no data; RefuelingChargeCardListActivity treats 902
                            // as a cue to clear and reload its list.
                            setResult(902);
                        }
                        finish();
                    } else {
                        showContent(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });

    }


    private void modifiMemberBags() {

        RequestParams params = new RequestParams("https://www.app.example/pubserviceapi/api/tpubmemberbags/v1/editMemberBags");
        // memberBagsId identifies which saved card the server replaces; it comes from the bean
        // passed in with the edit request.
        params.addBodyParameter("memberBagsId", rechargeBagsBean.getMemberBagsId());
        params.addBodyParameter("cardType", cardType);//加油卡类型
        params.addBodyParameter("cardNo", et_card_number.getText().toString());//加油卡号
        params.addBodyParameter("confirmCardNo", et_confirm_card_number.getText().toString());//再次输入加油卡号
        params.addBodyParameter("trueName", et_card_holder.getText().toString());//姓名
        params.addBodyParameter("phone", et_card_phone.getText().toString());//手机号
        params.addBodyParameter("applyReason", et_card_complain.getText().toString());//申诉原因
        params.addBodyParameter("isDefault", isDefault);//是否设置默认加油卡

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                isClick = true;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("values");
                    jsonObject = jsonObject.getJSONObject("result");

                    if ("000000".equals(jsonObject.getString("code"))) {
                        showContent("修改加油卡成功");
                        // Same 902 code as the add path, so the list screen reloads after an edit
                        // too.
                        setResult(902);
                        finish();
                    } else {
                        showContent(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });

    }


}
