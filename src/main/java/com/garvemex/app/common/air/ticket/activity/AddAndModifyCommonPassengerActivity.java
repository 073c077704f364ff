/*
 * Lets a user add a saved common passenger or edit an existing one, collecting names, up to four
 * identity documents, a phone number, a birthday and a nationality, and posting them to the
 * passenger service. onCreate runs initMethod, which reads the launch extras; initView then binds
 * views and listeners, and initDate decides which document sections start visible and, in edit
 * mode, fills them from the passed passenger. Submitting goes through checkSubmitData, which
 * rebuilds certificatesList from the visible sections before addFlightPassager or updatePassager
 * sends it. Results go back to the caller with code 902, or with code 906 and the refreshed
 * selection when the editorder extra is set. The date dialog, the document type picker and the
 * country chooser write into shared fields such as cardType, nationalityID and lssueCountry, which
 * the submit path later reads.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ChooseCountryAndRegionActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.GjNumberBean;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Single screen for both adding and editing; the "type" extra picks the mode, and the visibility
 * of the four document sections decides which documents are validated and sent.
 */
public class AddAndModifyCommonPassengerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Banner under the birthday field, shown by checkBirthday when the birthday makes the
     * passenger an infant or a child.
     */
    private LinearLayout ll_notice_message;
    private TextView tv_notice_message;

    /**
     * Each document has its own number and validity fields, and et_user_date holds the birthday as
     * an eight-digit yyyyMMdd string.
     */
    private EditText et_user_name, et_user_english_surname, et_user_english_name, et_card_number,
            et_validity_identityCard, et_user_passport, et_validity_passport, et_user_trafficPermit,
            et_validity_trafficPermit, et_user_soldier, et_validity_soldier, et_phone_number, et_user_date;

    private TextView tv_validity_state, tv_nationality, tv_child_explain;

    private ImageView iv_ic_card, iv_passport_card, iv_ptrafficPermit_card, iv_soldier_card;

    private MyTab my_tab;

    /**
     * rl_validity_state opens the country chooser for the passport issuing country (request 901).
     */
    private RelativeLayout rl_select_date, rl_validity_state;
    private RadioGroup rg_sex_type;
    private ImageView iv_arrow;
    private TextView tv_id_card, tv_date;
    private Button btn_add;
    private RadioButton rb_man, rb_woman;
    /**
     * Launch mode from the "type" extra: "0" add, "1" edit an existing passenger, "5" add with
     * passport and ID card both shown; any other value shows only the ID card section.
     */
    private String type;
    /**
     * Passenger being edited, set only by initDate when type is "1"; updatePassager reads its id
     * and nationality.
     */
    private passengerList passenger;
    /**
     * One dialog is shared by all date icons, and cardType tells onDateSetListener which field
     * receives the picked date.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Labels from R.array.card_type; only the first entry is used, as the ID card label in add
     * mode.
     */
    private String[] strs;
    private String title;

    private TextView tv_new_addcardType;

    private ImageView iv_identityCard_date, iv_passport_date, iv_trafficPermit_date, iv_soldier_date, iv_user_date;

    /**
     * The visibility of these four sections is the real record of which documents the passenger
     * has, because checkSubmitData only validates and sends the sections that are visible.
     */
    private LinearLayout ll_identityCard, ll_passport, ll_trafficPermit, ll_soldier;

    private OptionsPickerView mTimePicker;

    /**
     * Routing key for the shared date dialog: "1", "2", "4" and "5" pick a document validity field
     * and "10" picks the birthday. The document type picker also overwrites it with a label, but
     * every date icon sets it again before showing the dialog.
     */
    private String cardType = "1";

    /**
     * Documents of the passenger being edited, passed in through the "papersList" extra and read
     * only by initInfo.
     */
    private ArrayList<CertificatesBean> papersList;

    /**
     * Documents sent with a submit; resetData empties it and checkSubmitData refills it from the
     * visible sections, in the order ID card, passport, permit, officer card.
     */
    private ArrayList<CertificatesBean> certificatesList;

    /**
     * Per-submit holders; resetData nulls them, so each null check in checkSubmitData always
     * passes and each visible section adds exactly one entry.
     */
    private CertificatesBean identityCardBean, passportBean, trafficPermitBean, soldierBean;

    /**
     * Default nationality id, used until the nationality chooser or an edited passenger replaces
     * it; addFlightPassager sends it as is.
     */
    private String nationalityID = "4b46d70bfbbf47ac87921217f640807f";

    /**
     * Passport issuing country id, set by the 901 chooser result or copied from an existing
     * passport in initInfo.
     */
    private String lssueCountry;

    private String guestType;

    /**
     * Sex code that is sent: "002001" for rb_man and "002002" for rb_woman, kept in step by the
     * radio group listener.
     */
    private String sex;

    /**
     * Passengers the caller already selected; in editorder mode getUserCustomer swaps refreshed
     * copies into it and returns it.
     */
    private List<passengerList> selectCommon;

    /**
     * allLists holds the full list from the server in getUserCustomer.
     */
    List<passengerList> allLists, showLists;

    /**
     * pid, leveType and memberDiscount come from getUserInfo and are passed back unchanged in the
     * 906 result.
     */
    private String pid, leveType, memberDiscount, editorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_passenger);
        initMethod();
    }

    @Override
    protected void initMethod() {
        certificatesList = new ArrayList<CertificatesBean>();
        type = getIntent().getStringExtra("type");
        editorder = getIntent().getStringExtra("editorder");
        selectCommon = getIntent().getParcelableArrayListExtra("selectCommon");
        if (!TextUtils.isEmpty(editorder)) {
            if ("editorder".equals(editorder)) {
                getUserInfo();
            }
        }
        initView();
        initDate();
    }

    /**
     * Loads the member's level, id and discount for editorder mode. The response is parsed by
     * CommonMethod.analysisJSON2. On "onError" or a JSON failure, pid, leveType and memberDiscount
     * stay null, and getUserCustomer passes them back as they are.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams("https://www.passenger-service.example/"
                + "pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"onError".equals(result)) {
                    try {
                        JSONObject object = CommonMethod.analysisJSON2(result);
                        leveType = object.get("levelType").toString();
                        pid = object.get("pid").toString();
                        memberDiscount = object.get("memberDiscount").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "添加旅客";
        }
        ll_notice_message = (LinearLayout) findViewById(R.id.ll_notice_message);
        tv_notice_message = (TextView) findViewById(R.id.tv_notice_message);

        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_user_english_surname = (EditText) findViewById(R.id.et_user_english_surname);
        et_user_english_name = (EditText) findViewById(R.id.et_user_english_name);
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        et_validity_identityCard = (EditText) findViewById(R.id.et_validity_identityCard);

        et_user_passport = (EditText) findViewById(R.id.et_user_passport);
        et_validity_passport = (EditText) findViewById(R.id.et_validity_passport);

        et_user_trafficPermit = (EditText) findViewById(R.id.et_user_trafficPermit);
        et_validity_trafficPermit = (EditText) findViewById(R.id.et_validity_trafficPermit);

        et_user_soldier = (EditText) findViewById(R.id.et_user_soldier);
        et_validity_soldier = (EditText) findViewById(R.id.et_validity_soldier);

        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_user_date = (EditText) findViewById(R.id.et_user_date);

        tv_validity_state = (TextView) findViewById(R.id.tv_validity_state);

        tv_nationality = (TextView) findViewById(R.id.tv_nationality);
        tv_child_explain = (TextView) findViewById(R.id.tv_child_explain);

        iv_ic_card = (ImageView) findViewById(R.id.iv_ic_card);

        iv_passport_card = (ImageView) findViewById(R.id.iv_passport_card);
        iv_ptrafficPermit_card = (ImageView) findViewById(R.id.iv_ptrafficPermit_card);
        iv_soldier_card = (ImageView) findViewById(R.id.iv_soldier_card);

        my_tab = (MyTab) findViewById(R.id.my_tab);
        my_tab.setText(title);

        rl_select_date = (RelativeLayout) findViewById(R.id.rl_select_date);
        rl_validity_state = (RelativeLayout) findViewById(R.id.rl_validity_state);

        rg_sex_type = (RadioGroup) findViewById(R.id.rg_sex_type);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_id_card = (TextView) findViewById(R.id.tv_id_card);
        tv_date = (TextView) findViewById(R.id.tv_date);
        btn_add = (Button) findViewById(R.id.btn_add);

        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_woman = (RadioButton) findViewById(R.id.rb_woman);

        // Card type labels; strs[0] becomes the ID card label in add mode.
        strs = getResources().getStringArray(R.array.card_type);
        tv_new_addcardType = (TextView) findViewById(R.id.tv_new_addcardType);

        iv_identityCard_date = (ImageView) findViewById(R.id.iv_identityCard_date);
        iv_passport_date = (ImageView) findViewById(R.id.iv_passport_date);
        iv_trafficPermit_date = (ImageView) findViewById(R.id.iv_trafficPermit_date);
        iv_soldier_date = (ImageView) findViewById(R.id.iv_soldier_date);

        iv_user_date = (ImageView) findViewById(R.id.iv_user_date);

        ll_identityCard = (LinearLayout) findViewById(R.id.ll_identityCard);
        ll_passport = (LinearLayout) findViewById(R.id.ll_passport);
        ll_trafficPermit = (LinearLayout) findViewById(R.id.ll_trafficPermit);
        ll_soldier = (LinearLayout) findViewById(R.id.ll_soldier);

        // These date icons and tv_new_addcardType are routed through this activity's onClick
        // switch; iv_ic_card is given its own listener again in addListener, and that later
        // listener is the one that stays.
        iv_identityCard_date.setOnClickListener(this);
        iv_passport_date.setOnClickListener(this);
        iv_ic_card.setOnClickListener(this);
        iv_trafficPermit_date.setOnClickListener(this);
        iv_soldier_date.setOnClickListener(this);
        iv_user_date.setOnClickListener(this);
        tv_new_addcardType.setOnClickListener(this);
        // Opens the date dialog on today's date. DatePickerDialog months are zero-based, so
        // "2018-08-02" gives year 2018, month index 7, day 2.
        String datetime = commonUtils.getCurDate("yyyy-MM-dd");
        String mMonth = datetime.split("-")[1];
        if (mMonth.startsWith("0")) {
            mMonth = mMonth.substring(0, mMonth.length());
        }
        datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener,
                Integer.parseInt(datetime.split("-")[0]), Integer.parseInt(mMonth) - 1,
                Integer.parseInt(datetime.split("-")[2]));
        // guestType is fixed here; both submit methods send the same literal "222001" rather than
        // reading the field.
        guestType = "222001";
        // Add mode preselects the male radio and sets the matching sex code directly, because the
        // radio group listener is only attached later in addListener.
        if (type.equals("0")) {
            tv_id_card.setText(strs[0]);
            iv_arrow.setBackgroundResource(R.drawable.arrow_closed);
            rb_man.setChecked(true);
            sex = "002001";
        } else {
            initInfo();
        }
        // Listeners go on last, so the setChecked calls above do not reach the sex listener, while
        // the setChecked calls in initInfo, run later from initDate, do.
        addListener();
    }

    private void addListener() {
        // Mode "1" updates the existing passenger; every other mode, including a missing type,
        // adds a new one.
        btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(type)) {
                    if ("1".equals(type)) {
                        updatePassager();
                        return;
                    }
                }
                addFlightPassager();
            }
        });
        rg_sex_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_man:
                        sex = "002001";
                        break;
                    case R.id.rb_woman:
                        sex = "002002";
                        break;
                }
            }
        });
        // The X icons hide a document section so that checkSubmitData skips it. Once the ID card
        // is hidden, the birthday can no longer be derived from the ID number, so its hint becomes
        // mandatory.
        iv_ic_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_identityCard.setVisibility(View.GONE);
                et_user_date.setHint("输入如20180802 （必填）");
            }
        });
        iv_passport_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_passport.setVisibility(View.GONE);
            }
        });
        iv_ptrafficPermit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_trafficPermit.setVisibility(View.GONE);
            }
        });
        iv_soldier_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_soldier.setVisibility(View.GONE);
            }
        });
        // Opens the explanation page for child and infant passengers; the value 9 selects which
        // content CouponInstructionsActivity shows.
        tv_child_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 9);
                startActivity(intent);
            }
        });
        // Request code 900 is nationality and 901 is passport issuing country; both go to the same
        // chooser, and onActivityResult tells them apart by request code.
        tv_nationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAndModifyCommonPassengerActivity.this, ChooseCountryAndRegionActivity.class);
                startActivityForResult(intent, 900);
            }
        });
        rl_validity_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAndModifyCommonPassengerActivity.this, ChooseCountryAndRegionActivity.class);
                startActivityForResult(intent, 901);
            }
        });
        // Re-checks the passenger category on every edit of the birthday, including the text
        // written by checkSubmitData from the ID number and by the date dialog.
        et_user_date.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBirthday(s.toString());
            }
        });
    }

    /**
     * Only the emptiness of newText is checked; the age is computed from the field's current text.
     * An empty text leaves the banner as it was, and any text that is not eight characters or not
     * a valid date hides it. Example: with age "1.5" the infant notice shows, "5" shows the child
     * notice, and "30" hides the banner.
     */
    public void checkBirthday(final String newText) {
        if (!TextUtils.isEmpty(newText)) {
            String newDate = et_user_date.getText().toString();
            if (newDate.length() == 8) {
                if (commonUtils.isValidDate(newDate)) {
                    // calcAge gets the date after strTypeTransform and returns the age as a
                    // numeric string, which parseDouble turns into a number for the thresholds of
                    // 2 and 12.
                    String ageStr = commonUtils.calcAge(commonUtils.strTypeTransform(newDate));
                    double age = Double.parseDouble(ageStr);
                    if (age < 2) {
                        ll_notice_message.setVisibility(View.VISIBLE);
                        tv_notice_message.setText("温馨提示：当前乘客类型为婴儿");
                    } else if (age >= 2 && age < 12) {
                        ll_notice_message.setVisibility(View.VISIBLE);
                        tv_notice_message.setText("温馨提示：当前乘客类型为儿童");
                    } else {
                        ll_notice_message.setVisibility(View.GONE);
                    }
                } else {
                    ll_notice_message.setVisibility(View.GONE);
                }
            } else {
                ll_notice_message.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 添加常用旅客
     */
    private void addFlightPassager() {
        // checkSubmitData returns true on failure, having already shown the message, so nothing is
        // posted.
        if (checkSubmitData()) {
            return;
        }
        RequestParams params = new RequestParams("https://www.passenger-service.example/" + "pubserviceapi/api/tPubCommonPassenger/v1/addCommonpassenger");
        // Without a Chinese name, the trimmed English surname and given name are joined with no
        // space, e.g. "Zhang " and " San" give "ZhangSan", with their case kept.
        if (!TextUtils.isEmpty(et_user_name.getText().toString())) {
            params.addBodyParameter("passengerName", et_user_name.getText().toString());
        } else {
            params.addBodyParameter("passengerName", et_user_english_surname.getText().toString().trim() + et_user_english_name.getText().toString().trim());
        }
        params.addBodyParameter("englishSurName", et_user_english_surname.getText().toString().toUpperCase());
        params.addBodyParameter("englishName", et_user_english_name.getText().toString().toUpperCase());
        params.addBodyParameter("phone", et_phone_number.getText().toString());
        params.addBodyParameter("guestType", "222001");
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("bathDate", et_user_date.getText().toString());
        params.addBodyParameter("email", "");
        params.addBodyParameter("nationalityID", nationalityID);
        // Documents are sent as indexed form fields papersList[0], papersList[1] and so on, in
        // certificatesList order.
        for (int i = 0; i < certificatesList.size(); i++) {
            params.addBodyParameter("papersList[" + i + "].papersType", certificatesList.get(i).getPapersType());
            params.addBodyParameter("papersList[" + i + "].papersNo", certificatesList.get(i).getPapersNo());
            params.addBodyParameter("papersList[" + i + "].validDate", certificatesList.get(i).getValidDate());
            params.addBodyParameter("papersList[" + i + "].lssueCountry", certificatesList.get(i).getLssueCountry());
        }
        // A success is only a "000000" code under values.result. Any other code shows the server's
        // msg and keeps the screen open, and an unparsable body shows the generic network error.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("values").getJSONObject("result");
                    String code = jsonObject1.getString("code");
                    if ("000000".equals(code)) {
                        showContent(getResources().getString(R.string.flight_add_sucess));
                        // Result code 902 tells the caller the list changed.
                        setResult(902);
                        finish();
                    } else {
                        showContent(jsonObject1.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }

            }
        });
    }

    /**
     * 更改常用旅客
     */
    private void updatePassager() {
        if (checkSubmitData()) {
            return;
        }
        RequestParams params = new RequestParams("https://www.passenger-service.example/" + "pubserviceapi/api/tPubCommonPassenger/v1/updateCommonpassenger");
        params.addBodyParameter("passengerId", passenger.getPassengerUniquer());
        if (!TextUtils.isEmpty(et_user_name.getText().toString())) {
            params.addBodyParameter("passengerName", et_user_name.getText().toString());
        } else {
            params.addBodyParameter("passengerName", et_user_english_surname.getText().toString().trim() + et_user_english_name.getText().toString().trim());
        }
        params.addBodyParameter("englishSurName", et_user_english_surname.getText().toString().toUpperCase());
        params.addBodyParameter("englishName", et_user_english_name.getText().toString().toUpperCase());
        params.addBodyParameter("phone", et_phone_number.getText().toString());
        params.addBodyParameter("guestType", "222001");
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("bathDate", et_user_date.getText().toString());
        params.addBodyParameter("email", "");
        params.addBodyParameter("nationalityID", passenger.getNationalityID());
        for (int i = 0; i < certificatesList.size(); i++) {
            params.addBodyParameter("papersList[" + i + "].papersType", certificatesList.get(i).getPapersType());
            params.addBodyParameter("papersList[" + i + "].papersNo", certificatesList.get(i).getPapersNo().toUpperCase());
            params.addBodyParameter("papersList[" + i + "].validDate", certificatesList.get(i).getValidDate());
            params.addBodyParameter("papersList[" + i + "].lssueCountry", certificatesList.get(i).getLssueCountry());
        }
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("values").getJSONObject("result");
                    String code = jsonObject1.getString("code");
                    if ("000000".equals(code)) {
                        // When launched from order editing, the screen does not finish here;
                        // getUserCustomer first refreshes the caller's selection and finishes with
                        // code 906.
                        if (!TextUtils.isEmpty(editorder)) {
                            if ("editorder".equals(editorder)) {
                                getUserCustomer();
                                return;
                            }
                        }
                        showContent(getResources().getString(R.string.modify_sucess));
                        setResult(902);
                        finish();
                    } else {
                        showContent(jsonObject1.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * Fetches the full common passenger list so the caller's selected passengers reflect the edit
     * just saved.
     */
    private void getUserCustomer() {
        RequestParams params = new RequestParams("https://www.passenger-service.example/" + "pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {
                            Gson gson = new Gson();
                            allLists = gson.fromJson(jsonObject.getString("passengerList"), new TypeToken<List<passengerList>>() {
                            }.getType());
                            // Each selected passenger whose unique id matches a fetched one is
                            // replaced at the same index, so the caller's order is kept. Selected
                            // passengers not found in the fetched list stay as they were.
                            for (int i = 0; i < allLists.size(); i++) {
                                for (int j = 0; j < selectCommon.size(); j++) {
                                    if (selectCommon.get(j).getPassengerUniquer().equals(allLists.get(i).getPassengerUniquer())) {
                                        selectCommon.remove(j);
                                        selectCommon.add(j, allLists.get(i));
                                    }
                                }
                            }
                            // Copied into an ArrayList because putParcelableArrayListExtra
                            // requires that type.
                            ArrayList<passengerList> passengerLists = new ArrayList<passengerList>();
                            passengerLists.addAll(selectCommon);
                            showContent(getResources().getString(R.string.modify_sucess));
                            Intent intent = new Intent();
                            intent.putExtra("pid", pid);
                            intent.putExtra("leveType", leveType);
                            intent.putExtra("memberDiscount", memberDiscount);
                            intent.putParcelableArrayListExtra("selectCommon",
                                    passengerLists);
                            // Code 906 carries the refreshed selection together with the member
                            // values from getUserInfo.
                            setResult(906, intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    } else {
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    /**
     * 旅客信息提交时验证
     * <p/>
     * true失败|false成功
     */
    private boolean checkSubmitData() {
        resetData();
        if (ll_identityCard.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_user_name.getText().toString())) {
                showContent("请填写您的中文姓名");
                return true;
            }
            if (TextUtils.isEmpty(et_card_number.getText().toString())) {
                showContent("请填写您的身份证号码");
                return true;
            }
            et_user_date.setText(commonUtils.getBirthday(et_card_number.getText().toString()));
            // Validity is optional for the ID card, permit and officer card and is checked only
            // when entered, but it is mandatory for the passport.
            if (!TextUtils.isEmpty(et_validity_identityCard.getText().toString())) {
                if (!commonUtils.isValidDate(et_validity_identityCard.getText().toString())) {
                    showContent("请填写正确的有效期 如19650823");
                    return true;
                }
            }
            if (identityCardBean == null) {
                identityCardBean = new CertificatesBean();
                identityCardBean.setPapersType("1");
                identityCardBean.setPapersNo(et_card_number.getText().toString());
                identityCardBean.setValidDate(et_validity_identityCard.getText().toString());
                identityCardBean.setLssueCountry("");
                certificatesList.add(identityCardBean);
            }
        }
        if (ll_passport.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_user_english_surname.getText().toString())) {
                showContent("请填写您的英文姓");
                return true;
            }
            if (TextUtils.isEmpty(et_user_english_name.getText().toString())) {
                showContent("请填写您的英文名");
                return true;
            }
            if (TextUtils.isEmpty(et_user_passport.getText().toString())) {
                showContent("请填写您的护照号码");
                return true;
            }
            if (TextUtils.isEmpty(et_validity_passport.getText().toString())) {
                showContent("请填写护照有效期");
                return true;
            }
            if (!commonUtils.isValidDate(et_validity_passport.getText().toString())) {
                showContent("请填写正确的有效期 如19650823");
                return true;
            }
            // The issuing country is checked through its label, while the id sent is lssueCountry,
            // which is set together with the label by onActivityResult or initInfo.
            if (TextUtils.isEmpty(tv_validity_state.getText().toString())) {
                showContent("请选择护照签发国家");
                return true;
            }
            if (passportBean == null) {
                passportBean = new CertificatesBean();
                passportBean.setPapersType("2");
                passportBean.setPapersNo(et_user_passport.getText().toString());
                passportBean.setLssueCountry(lssueCountry);
                passportBean.setValidDate(et_validity_passport.getText().toString());
                certificatesList.add(passportBean);
            }
        }
        if (ll_trafficPermit.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_user_english_surname.getText().toString())) {
                showContent("请填写您的英文姓");
                return true;
            }
            if (TextUtils.isEmpty(et_user_english_name.getText().toString())) {
                showContent("请填写您的英文名");
                return true;
            }
            if (TextUtils.isEmpty(et_user_trafficPermit.getText().toString())) {
                showContent("请填写您的港澳通行证号码");
                return true;
            }
            if (!TextUtils.isEmpty(et_validity_trafficPermit.getText().toString())) {
                if (!commonUtils.isValidDate(et_validity_trafficPermit.getText().toString())) {
                    showContent("请填写正确的有效期 如19650823");
                    return true;
                }
            }

            if (trafficPermitBean == null) {
                trafficPermitBean = new CertificatesBean();
                trafficPermitBean.setPapersType("4");
                trafficPermitBean.setPapersNo(et_user_trafficPermit.getText().toString());
                trafficPermitBean.setValidDate(et_validity_trafficPermit.getText().toString());
                trafficPermitBean.setLssueCountry("");
                certificatesList.add(trafficPermitBean);
            }
        }
        if (ll_soldier.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_user_name.getText().toString())) {
                showContent("请填写您中文姓名");
                return true;
            }
            if (TextUtils.isEmpty(et_user_soldier.getText().toString())) {
                showContent("请填写您军官证号码");
                return true;
            }
            if (!TextUtils.isEmpty(et_validity_soldier.getText().toString())) {
                if (!commonUtils.isValidDate(et_validity_soldier.getText().toString())) {
                    showContent("请填写正确的有效期 如19650823");
                    return true;
                }
            }
            if (soldierBean == null) {
                soldierBean = new CertificatesBean();
                soldierBean.setPapersType("5");
                soldierBean.setPapersNo(et_user_soldier.getText().toString());
                soldierBean.setValidDate(et_validity_soldier.getText().toString());
                soldierBean.setLssueCountry("");
                certificatesList.add(soldierBean);
            }
        }
        // At least one document section must be visible and valid; if every section is hidden,
        // certificatesList is empty and the submit stops here.
        if (certificatesList != null) {
            if (certificatesList.size() <= 0) {
                showContent("请选择证件类型");
                return true;
            }
        }
        if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
            showContent("请填写手机号");
            return true;
        }
        if (!commonUtils.isPhone(et_phone_number.getText().toString())) {
            showContent("请填写正确的手机号");
            return true;
        }
        if (ll_identityCard.getVisibility() != View.VISIBLE) {
            if (TextUtils.isEmpty(et_user_date.getText().toString())) {
                showContent("请填写出生日期");
                return true;
            }
        }
        if (!TextUtils.isEmpty(et_user_date.getText().toString())) {
            if (!commonUtils.isValidDate(et_user_date.getText().toString())) {
                showContent("请填写正确的生日 如19650823");
                return true;
            }
            String dateStr = et_user_date.getText().toString();
            // Rejects a birthday after today: "20180802" becomes "2018-08-02" and is compared as a
            // time value with today's date in the same format.
            if (dateStr.length() == 8) {
                String startTime = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) +
                        "-" + dateStr.substring(dateStr.length() - 2, dateStr.length());
                if (commonUtils.getDateToTimeLong(startTime) > commonUtils.getDateToTimeLong(commonUtils.getCurDate("yyyy-MM-dd"))) {
                    showContent("出生日期不能大于当前日期");
                    return true;
                }
            }
        }
        // nationalityID starts with a default and is overwritten by initInfo in edit mode, so this
        // fails only if the edited passenger had no nationality id.
        if (TextUtils.isEmpty(nationalityID)) {
            showContent("请选择国籍");
            return true;
        }
        return false;
    }

    /**
     * 提交数据重置
     */
    private void resetData() {
        certificatesList.clear();
        identityCardBean = null;
        passportBean = null;
        trafficPermitBean = null;
        soldierBean = null;
    }

    /**
     * Runs after initView, so the sections and fields already exist. The labels are added in the
     * order that initTimePicker indexes them by. When type is null no section is made visible
     * here.
     */
    public void initDate() {
        options1Items.add("身份证");
        options1Items.add("护照");
        options1Items.add("港澳通行证");
        options1Items.add("军官证");
        if (type != null) {
            // 修改
            if (type.equals("1")) {
                ll_identityCard.setVisibility(View.GONE);
                passenger = getIntent().getParcelableExtra("passengerList");
                papersList = (ArrayList<CertificatesBean>) getIntent().getSerializableExtra("papersList");
                initInfo();
            }
            // 显示护照和身份证
            else if (type.equals("5")) {
                ll_passport.setVisibility(View.VISIBLE);
                ll_identityCard.setVisibility(View.VISIBLE);
                et_user_english_name.setHint("与证件保持一致（必填）");
                et_user_english_surname.setHint("与证件保持一致（必填）");
            }
            // 默认身份证
            else {
                ll_identityCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Document type labels for the picker; as a field initializer it is filled before onCreate, so
     * initDate can append to it.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * Fills the form from passenger and papersList. Document type codes "1", "2", "4" and "5" each
     * show their section and fill its fields; codes outside these show nothing. A null passenger
     * leaves the form untouched.
     */
    private void initInfo() {
        if (passenger == null) {
            return;
        }
        if (papersList != null && papersList.size() > 0) {
            for (int i = 0; i < papersList.size(); i++) {
                CertificatesBean certificate = papersList.get(i);
                String papersType = certificate.getPapersType();
                // 身份证
                if (papersType.equals("1")) {
                    ll_identityCard.setVisibility(View.VISIBLE);
                    et_card_number.setText(certificate.getPapersNo());
                    et_validity_identityCard.setText(certificate.getValidDate());
                }
                // 护照
                if (papersType.equals("2")) {
                    ll_passport.setVisibility(View.VISIBLE);
                    et_user_passport.setText(certificate.getPapersNo());
                    et_validity_passport.setText(certificate.getValidDate());
                    tv_validity_state.setText(certificate.getLssueCountry());
                    lssueCountry = certificate.getLssueCountry();
                }
                // 港澳通行证
                if (papersType.equals("4")) {
                    ll_trafficPermit.setVisibility(View.VISIBLE);
                    et_user_trafficPermit.setText(certificate.getPapersNo());
                    et_validity_trafficPermit.setText(certificate.getValidDate());
                }
                // 军官证
                if (papersType.equals("5")) {
                    ll_soldier.setVisibility(View.VISIBLE);
                    et_user_soldier.setText(certificate.getPapersNo());
                    et_validity_soldier.setText(certificate.getValidDate());
                }
            }
        }
        et_user_english_surname.setText(passenger.getEnglishSurName());
        et_user_english_name.setText(passenger.getEnglishName());
        et_user_name.setText(passenger.getPassengerName());
        et_phone_number.setText(passenger.getPhone());
        // Sex "1" selects man and any other value selects woman. Through the listener added
        // earlier, this also sets the matching sex code.
        if (passenger.getSex().equals("1")) {
            rb_man.setChecked(true);
        } else {
            rb_woman.setChecked(true);
        }
        if (passenger.getBrithday() != null) {
            et_user_date.setText("" + passenger.getBrithday());
        }
        // The edited passenger's nationality replaces the default, so a submit sends it unless the
        // user picks another one.
        nationalityID = passenger.getNationalityID();
        tv_nationality.setText(passenger.getNationalityName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 身份证日期选择
            case R.id.iv_identityCard_date:
                cardType = "1";
                datePickerDialog.show();
                break;
            // 护照日期选择
            case R.id.iv_passport_date:
                cardType = "2";
                datePickerDialog.show();
                break;
            // 港澳通行证
            case R.id.iv_trafficPermit_date:
                cardType = "4";
                datePickerDialog.show();
                break;
            // 军官证日期选择
            case R.id.iv_soldier_date:
                cardType = "5";
                datePickerDialog.show();
                break;
            // 添加证件类型
            case R.id.tv_new_addcardType:
                // 收起输入键盘
                commonUtils.hideSoftKeyboard(this);
                // Hides the soft keyboard first so that it does not cover the picker.
                initTimePicker();
                break;
            // 出生日期选择
            case R.id.iv_user_date:
                cardType = "10";
                datePickerDialog.show();
                break;
        }
    }

    /**
     * 选择证件
     */
    private void initTimePicker() {
        mTimePicker = new OptionsPickerView<String>(context);
        mTimePicker.setPicker(options1Items);
        // 数据回调
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Stores the Chinese label in cardType; the date icons reset it to a numeric key
                // before the date dialog is used again.
                cardType = options1Items.get(options1);
                if (cardType.equals("身份证")) {
                    ll_identityCard.setVisibility(View.VISIBLE);
                } else if (cardType.equals("护照")) {
                    ll_passport.setVisibility(View.VISIBLE);
                    et_user_english_name.setHint("与证件保持一致（必填）");
                    et_user_english_surname.setHint("与证件保持一致（必填）");
                } else if (cardType.equals("港澳通行证")) {
                    ll_trafficPermit.setVisibility(View.VISIBLE);
                } else if (cardType.equals("军官证")) {
                    ll_soldier.setVisibility(View.VISIBLE);
                }
            }
        });
        // 设置选择器的标题
        mTimePicker.setTitle(" ");
        // 不循环展示数据
        mTimePicker.setCyclic(false);
        // 设置字号
        mTimePicker.setTextSize(22);
        mTimePicker.setPicker(options1Items);
        mTimePicker.show();
    }

    // 日期格式转化
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String newMonth = String.valueOf((monthOfYear + 1));
            if (newMonth.length() < 2) {
                newMonth = "0" + newMonth;
            }
            String newDay = String.valueOf(dayOfMonth);
            if (newDay.length() < 2) {
                newDay = "0" + newDay;
            }
            if ("1".equals(cardType)) {
                et_validity_identityCard.setText(String.valueOf(year) + newMonth + newDay);
            } else if ("2".equals(cardType)) {
                et_validity_passport.setText(String.valueOf(year) + newMonth + newDay);
            } else if ("4".equals(cardType)) {
                et_validity_trafficPermit.setText(String.valueOf(year) + newMonth + newDay);
            } else if ("5".equals(cardType)) {
                et_validity_soldier.setText(String.valueOf(year) + newMonth + newDay);
            } else if ("10".equals(cardType)) {
                et_user_date.setText(String.valueOf(year) + newMonth + newDay);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 900:
                // 用户国籍
                if (901 == resultCode) {
                    GjNumberBean gjNumberBean = (GjNumberBean) data.getSerializableExtra("gjNumberBean");
                    if (gjNumberBean != null) {
                        nationalityID = gjNumberBean.getNationalityId();
                        // Keeps passenger's nationality in step, because updatePassager reads it
                        // from passenger rather than from nationalityID.
                        if (passenger != null) {
                            passenger.setNationalityID(nationalityID);
                        }
                        tv_nationality.setText(gjNumberBean.getNationalityName());
                    }
                }
                break;
            case 901:
                // 护照签发国家
                if (901 == resultCode) {
                    GjNumberBean gjNumberBean = (GjNumberBean) data.getSerializableExtra("gjNumberBean");
                    if (gjNumberBean != null) {
                        // Stores the chosen country's id for the passport document, and shows its
                        // name in the field that checkSubmitData requires to be non-empty.
                        lssueCountry = gjNumberBean.getNationalityId();
                        tv_validity_state.setText(gjNumberBean.getNationalityName());
                    }

                }
                break;
        }
    }
}
