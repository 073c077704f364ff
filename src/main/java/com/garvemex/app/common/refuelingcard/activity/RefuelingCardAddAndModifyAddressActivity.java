/*
 * Screen for adding, editing or deleting a shipping address. initView reads a "type" extra and an
 * optional serialized MailListBean from the launching intent. A type of "2" selects edit mode,
 * which shows the delete row and fills the form through initData. The fields tagType and isDefault
 * hold the chosen tag code and default-flag code, are changed by the checkbox listener and the tag
 * popup, and are sent with every add or update. Each request is posted only after checkSubmitData
 * passes. Each success callback reads values.result.code, and on "000000" sets result 902 and
 * finishes.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.refuelingcard.bean.MailListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @Title: RefuelingCardAddAndModifyAddressActivity
 * @Type: RefuelingCardAddAndModifyAddressActivity
 * @Description: 添加修改收货地址
 */
public class RefuelingCardAddAndModifyAddressActivity extends BaseActivity implements View.OnClickListener {
    /** 是否设为默认地址 */
    private CheckBox cb_setting_default;
    /** 标签 */
    private RelativeLayout rl_tag;
    private ImageView iv_back;
    private TextView tv_tab_title,tv_tag_type,tv_save;
    /** 收件人姓名 */
    private EditText et_consignee;
    /** 收件人手机号 */
    private EditText et_consignee_phone;
    /** 收件人地址 */
    private EditText et_consignee_address;
    /** 删除 */
    private RelativeLayout rl_delete;
    /**
     * tagType starts empty so checkSubmitData blocks saving until a tag is loaded or picked;
     * isDefault starts at "037002", the same value the checkbox listener uses for unchecked.
     */
    private String tagType = "",isDefault = "037002";
    private PopupWindow popupWindow;
    /**
     * "2" means edit mode; in add mode, "0" makes addMail return the new address in the result
     * intent.
     */
    private String type;
    /**
     * Stays null unless the intent carries it; update and delete then do nothing.
     */
    private MailListBean mailListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_card_add_modify_address);
        // Runs after setContentView because initView looks up views that exist only once the
        // layout is set.
        initMethod();

    }

    @Override
    protected void initMethod() {
        // Views must be found before addListener attaches handlers to them.
        initView();
        addListener();
    }

    private void addListener() {
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rl_tag.setOnClickListener(this);
        // Keeps isDefault in step with the checkbox; it is attached after initData, so the
        // setChecked calls there do not reach it.
        cb_setting_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isDefault = "037001";
                }else {
                    isDefault = "037002";
                }
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete needs memberMailId from the loaded bean, so without a bean the tap is
                // ignored.
                if (mailListBean != null){
                    delMail();
                }
            }
        });
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        mailListBean = (MailListBean) getIntent().getSerializableExtra("mailListBean");
        cb_setting_default = (CheckBox) findViewById(R.id.cb_setting_default);
        rl_tag = (RelativeLayout) findViewById(R.id.rl_tag);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tab_title = (TextView) findViewById(R.id.tv_tab_title);
        tv_tag_type = (TextView) findViewById(R.id.tv_tag_type);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_consignee = (EditText) findViewById(R.id.et_consignee);
        et_consignee_phone = (EditText) findViewById(R.id.et_consignee_phone);
        et_consignee_address = (EditText) findViewById(R.id.et_consignee_address);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        // Only the exact value "2" gives edit mode; a missing or other value falls through to add
        // mode.
        if (!TextUtils.isEmpty(type) && "2".equals(type)){
            tv_tab_title.setText("修改收货地址");
            rl_delete.setVisibility(View.VISIBLE);
            // Called here, before addListener, so the form is filled before any handler is
            // attached.
            initData();
        }else {
            rl_delete.setVisibility(View.GONE);
            tv_tab_title.setText("添加收货地址");
        }
    }

    private void initData() {
        if (mailListBean != null){
            et_consignee.setText(mailListBean.getTrueName());
            et_consignee_phone.setText(mailListBean.getPhone());
            et_consignee_address.setText(mailListBean.getAddress());
            // These locals shadow the fields of the same name, so the assignments below use this.
            // to write the fields.
            String tagType = mailListBean.getTagType();
            String isDefault = mailListBean.getIsDefault();
            // The field is set explicitly because the checkbox listener is not attached yet and
            // would not update it.
            if (!TextUtils.isEmpty(isDefault) && "037001".equals(isDefault)){
                cb_setting_default.setChecked(true);
                this.isDefault = "037001";
            }else {
                cb_setting_default.setChecked(false);
                this.isDefault = "037002";
            }
            // A missing or unrecognized tag code clears tagType and shows the prompt, so the user
            // must pick a tag again before saving.
            if (!TextUtils.isEmpty(tagType)){
                if ("307001".equals(tagType)){
                    tv_tag_type.setText("家");
                    this.tagType = tagType;
                }else if ("307002".equals(tagType)){
                    tv_tag_type.setText("公司");
                    this.tagType = tagType;
                }else if ("307003".equals(tagType)){
                    tv_tag_type.setText("学校");
                    this.tagType = tagType;
                }else if ("307004".equals(tagType)){
                    tv_tag_type.setText("单位");
                    this.tagType = tagType;
                }else {
                    this.tagType = "";
                    tv_tag_type.setText("请选择");
                }
            }else {
                this.tagType = "";
                tv_tag_type.setText("请选择");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save://保存
                // In edit mode without a loaded bean, tapping save does nothing.
                if (!TextUtils.isEmpty(type) && "2".equals(type)){
                    if (mailListBean != null){
                        updateMail();
                    }
                }else {
                    addMail();
                }
                break;
            case R.id.rl_tag://标签
                showOrderDetailPop();
                break;
        }
    }

    /**
     * 添加收货地址
     */
    private void addMail(){
        // checkSubmitData returns true on invalid input, after it has already shown the message,
        // so this returns without sending.
        if (checkSubmitData()){
            return;
        }
        //调接口
        RequestParams params = new RequestParams("https://www.shop.example/pubserviceapi/api/mail/v1/addMail");
        params.addBodyParameter("trueName",et_consignee.getText().toString());
        params.addBodyParameter("phone",et_consignee_phone.getText().toString());
        params.addBodyParameter("address",et_consignee_address.getText().toString());
        params.addBodyParameter("tagType",tagType);
        params.addBodyParameter("isDefault",isDefault);

        // Runs only on a successful response. The body must contain values.result with code and
        // msg, or a JSONException shows the generic network error.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject results = jsonObject.getJSONObject("values");
                    JSONObject jsonobj = results.getJSONObject("result");
                    // Any code other than "000000" shows the server's msg, and the screen stays
                    // open for another try.
                    if ("000000".equals(jsonobj.getString("code"))){
                        showContent("新增收货地址成功");
                        // Rebuilds the address from the form fields, so the caller gets what was
                        // typed.
                        if (!TextUtils.isEmpty(type) && "0".equals(type)){
                            MailListBean mailListBean = new MailListBean();
                            mailListBean.setTrueName(et_consignee.getText().toString());
                            mailListBean.setAddress(et_consignee_address.getText().toString());
                            mailListBean.setPhone(et_consignee_phone.getText().toString());
                            mailListBean.setIsDefault(isDefault);
                            mailListBean.setTagType(tagType);
                            Intent intent = new Intent();
                            intent.putExtra("mailListBean",mailListBean);
                            // 902 is returned in both branches, and only the "0" case adds the
                            // bean extra.
                            setResult(902,intent);
                        }else {
                            setResult(902);
                        }
                        finish();
                    }else {
                        showContent(jsonobj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * 修改收货地址
     */
    private void updateMail(){
        if (checkSubmitData()){
            return;
        }
        //调接口
        RequestParams params = new RequestParams("https://www.shop.example/pubserviceapi/api/mail/v1/updateMail");
        // The server identifies the record by memberMailId; the remaining fields are the edited
        // values.
        params.addBodyParameter("memberMailId",mailListBean.getMemberMailId());
        params.addBodyParameter("trueName",et_consignee.getText().toString());
        // Phone and address are upper-cased before sending here, while addMail sends them as
        // typed.
        params.addBodyParameter("phone",et_consignee_phone.getText().toString().toUpperCase());
        params.addBodyParameter("address",et_consignee_address.getText().toString().toUpperCase());
        params.addBodyParameter("tagType",tagType);
        params.addBodyParameter("isDefault",isDefault);

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject results = jsonObject.getJSONObject("values");
                    JSONObject jsonobj = results.getJSONObject("result");
                    if ("000000".equals(jsonobj.getString("code"))){
                        showContent("修改收货地址成功");
                        setResult(902);
                        finish();
                    }else {
                        showContent(jsonobj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * 删除收货地址
     */
    private void delMail(){
        // Delete runs the same form validation, so a cleared field or missing tag blocks deletion
        // with that field's prompt.
        if (checkSubmitData()){
            return;
        }
        //调接口
        RequestParams params = new RequestParams("https://www.shop.example/pubserviceapi/api/mail/v1/delMail");
        // Only the record id is sent; the form contents are not.
        params.addBodyParameter("memberMailId",mailListBean.getMemberMailId());

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject results = jsonObject.getJSONObject("values");
                    JSONObject jsonobj = results.getJSONObject("result");
                    if ("000000".equals(jsonobj.getString("code"))){
                        showContent("删除收货地址成功");
                        // Uses the same 902 code as add and update, so the caller handles all
                        // three the same way.
                        setResult(902);
                        finish();
                    }else {
                        showContent(jsonobj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * 校验参数是否合法
     * @return boolean
     */
    private boolean checkSubmitData() {
        // b is never reassigned, so reaching the end returns false, which means every check
        // passed.
        boolean b = false;
        // Checks run in form order and stop at the first failure, so only one message is shown at
        // a time.
        if (TextUtils.isEmpty(et_consignee.getText().toString())){
            showContent("请填写收货人姓名");
            return true;
        }
        if (TextUtils.isEmpty(et_consignee_phone.getText().toString())){
            showContent("请填写手机号");
            return true;
        }
        // The format check runs only after the empty check, so an empty phone gets the fill-in
        // prompt instead.
        if(!commonUtils.isPhone(et_consignee_phone.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_phone));
            return true;
        }
        if (TextUtils.isEmpty(et_consignee_address.getText().toString())){
            showContent("请填写收货地址");
            return true;
        }
        // An empty tagType means no tag was loaded or picked, or the popup's cancel cleared it.
        if (TextUtils.isEmpty(tagType)){
            showContent("请选择标签");
            return true;
        }

        return b;
    }

    /**
     * Builds a new popup on each call and wires its rows to write tagType directly. The popup's
     * save only refreshes the label, and its cancel clears both.
     */
    public void showOrderDetailPop() {
        // Hides the keyboard first so it does not cover the popup shown at the bottom.
        commonUtils.hideSoftKeyboard(this);
        View contentView = View.inflate(context, R.layout.pop_view_shop_address, null);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);// 取消键
        TextView tvSave = (TextView) contentView.findViewById(R.id.tv_save);// 保存键
        RelativeLayout rl_home = (RelativeLayout) contentView.findViewById(R.id.rl_home);
        RelativeLayout rl_compony = (RelativeLayout) contentView.findViewById(R.id.rl_compony);
        RelativeLayout rl_danwei = (RelativeLayout) contentView.findViewById(R.id.rl_danwei);
        RelativeLayout rl_school = (RelativeLayout) contentView.findViewById(R.id.rl_school);
        CheckBox cb_home = (CheckBox) contentView.findViewById(R.id.cb_home);
        CheckBox cb_compony = (CheckBox) contentView.findViewById(R.id.cb_compony);
        CheckBox cb_danwei = (CheckBox) contentView.findViewById(R.id.cb_danwei);
        CheckBox cb_school = (CheckBox) contentView.findViewById(R.id.cb_school);
        // Checks the box that matches the current tagType; when tagType is empty, no box is set
        // here.
        if ("307001".equals(tagType)){//家
            cb_home.setChecked(true);
            cb_compony.setChecked(false);
            cb_danwei.setChecked(false);
            cb_school.setChecked(false);
        }else if ("307002".equals(tagType)){//公司
            cb_home.setChecked(false);
            cb_compony.setChecked(true);
            cb_danwei.setChecked(false);
            cb_school.setChecked(false);
        }else if ("307003".equals(tagType)){//学校
            cb_home.setChecked(false);
            cb_compony.setChecked(false);
            cb_danwei.setChecked(false);
            cb_school.setChecked(true);
        }else if ("307004".equals(tagType)){//单位
            cb_home.setChecked(false);
            cb_compony.setChecked(false);
            cb_danwei.setChecked(true);
            cb_school.setChecked(false);
        }

        // Full width, with the height wrapping the content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        // Focusable so the popup takes input while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Sets a background drawable on the popup window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);

        // Dims the activity window to 0.5 while the popup is shown; the dismiss listener restores
        // it to 1.
        PopupUtils.setWindow(this, 0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(RefuelingCardAddAndModifyAddressActivity.this, 1f);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears both the tag and its label, even one loaded in edit mode, so the
                // next save stops at the tag prompt.
                tagType = "";
                tv_tag_type.setText("");
                popupWindow.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tagType was already set by the row taps, so only the label is updated here; a
                // dismissal by another route keeps the new tagType with the old label.
                if ("307001".equals(tagType)){//家
                    tv_tag_type.setText("家");
                }else if ("307002".equals(tagType)){//公司
                    tv_tag_type.setText("公司");
                }else if ("307003".equals(tagType)){//学校
                    tv_tag_type.setText("学校");
                }else if ("307004".equals(tagType)){//单位
                    tv_tag_type.setText("单位");
                }
                // Dismissing triggers the listener above, which restores the window brightness.
                popupWindow.dismiss();
            }
        });
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row sets its own code and checks only its own box, so exactly one box is
                // checked after any row tap.
                tagType = "307001";
                cb_home.setChecked(true);
                cb_compony.setChecked(false);
                cb_danwei.setChecked(false);
                cb_school.setChecked(false);
            }
        });
        rl_compony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagType = "307002";
                cb_home.setChecked(false);
                cb_compony.setChecked(true);
                cb_danwei.setChecked(false);
                cb_school.setChecked(false);
            }
        });
        rl_danwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row uses "307004" and the school row uses "307003", the same codes initData
                // uses for these two labels.
                tagType = "307004";
                cb_home.setChecked(false);
                cb_compony.setChecked(false);
                cb_danwei.setChecked(true);
                cb_school.setChecked(false);
            }
        });
        rl_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The school code; rows are listed here in layout order, not code order.
                tagType = "307003";
                cb_home.setChecked(false);
                cb_compony.setChecked(false);
                cb_danwei.setChecked(false);
                cb_school.setChecked(true);
            }
        });
    }
}
