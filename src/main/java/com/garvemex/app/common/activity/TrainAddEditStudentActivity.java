/*
 * Fills a form for a student passenger and saves it. initView binds the fields and, in edit mode,
 * fills them from the passenger, including the hidden place codes. Each pickable field opens a
 * chooser for a result under its own request code. onActivityResult writes the reply back to that
 * field, and for places it also stores the code. save checks the required fields and the id
 * length, derives the birthday from the id, posts every field and closes the screen on success.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.train.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 新增/修改学生乘客. Opened with no extras it adds a student; with type 1 and the "passengerList"
 * extra it edits that passenger. Sex, 学制 and 入学年份 come from TrainSelectScholasticYearActivity,
 * the province, school and the two 县市 from TrainSecletPlaceActivity (both answer with 901). The
 * passenger is saved as a student (guestType 222002) with the student fields of passengerList.
 */
public class TrainAddEditStudentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each chooser gets its own request code so onActivityResult can tell which field a reply
     * belongs to. The values must stay distinct.
     */
    private static final int SEX = 1, STU_AGE = 2, STU_YEAR = 3, PRO = 4, SCHOOL = 5, STR_SINT = 6, END_SINT = 7;

    private EditText et_name, et_pid, et_phone, et_stu_no;
    private TextView tv_sex, tv_pro, tv_school, tv_stu_age, tv_stu_year, tv_str_sint, tv_end_sint;
    private passengerList passenger;
    /**
     * The codes start as empty strings, so an add that never picks a place still sends empty
     * parameters. Edit mode replaces them with the passenger's own codes.
     */
    private String proCode = "", schoolCode = "", strSintCode = "", endSintCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_add_edit_student);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_pid = (EditText) findViewById(R.id.et_pid);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_stu_no = (EditText) findViewById(R.id.et_stu_no);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_stu_age = (TextView) findViewById(R.id.tv_stu_age);
        tv_stu_year = (TextView) findViewById(R.id.tv_stu_year);
        tv_str_sint = (TextView) findViewById(R.id.tv_str_sint);
        tv_end_sint = (TextView) findViewById(R.id.tv_end_sint);
        // Clicks on all seven pickers and on the submit button go to onClick, which routes them by
        // view id.
        for (View v : new View[]{tv_sex, tv_pro, tv_school, tv_stu_age, tv_stu_year, tv_str_sint, tv_end_sint,
                findViewById(R.id.bt_submit)}) {
            v.setOnClickListener(this);
        }
        TextView mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        // The passenger extra is read only when type is 1. Any other type, or none, leaves
        // passenger null, so the screen adds a new student even if a "passengerList" extra is
        // present.
        if (getIntent().getIntExtra("type", 0) == 1) {
            passenger = (passengerList) getIntent().getSerializableExtra("passengerList");
        }
        if (passenger != null) {
            mt_tab_text.setText("修改学生信息");
            et_name.setText(passenger.getPassengerName());
            et_pid.setText(passenger.getPid());
            et_phone.setText(passenger.getPhone());
            et_stu_no.setText(passenger.getStuNo());
            // The stored sex "1" shows as 男 and "0" as 女. Any other value leaves the field blank.
            tv_sex.setText("1".equals(passenger.getSex()) ? "男" : "0".equals(passenger.getSex()) ? "女" : "");
            tv_pro.setText(passenger.getPro());
            tv_school.setText(passenger.getSchool());
            tv_stu_age.setText(passenger.getStuAge());
            tv_stu_year.setText(passenger.getStuYear());
            tv_str_sint.setText(passenger.getStrSint());
            tv_end_sint.setText(passenger.getEndSint());
            proCode = passenger.getProCode();
            schoolCode = passenger.getSchoolCode();
            strSintCode = passenger.getStrSintCode();
            endSintCode = passenger.getEndSintCode();
        } else {
            mt_tab_text.setText("添加学生");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex:
                // Sex, 学制 and 入学年份 all open the same chooser. It receives one extra whose key and
                // value are the same word, and the request code tells the three replies apart.
                pick(TrainSelectScholasticYearActivity.class, "stuSex", "stuSex", SEX);
                break;
            case R.id.tv_stu_age:
                pick(TrainSelectScholasticYearActivity.class, "studyYear", "studyYear", STU_AGE);
                break;
            case R.id.tv_stu_year:
                pick(TrainSelectScholasticYearActivity.class, "startSch", "startSch", STU_YEAR);
                break;
            case R.id.tv_pro:
                // The place chooser gets a "datas" code and a "type". The two 县市 pickers share
                // "218004" and differ only in type "3" or "4" and in their request code.
                pickPlace("218003", "1", PRO);
                break;
            case R.id.tv_school:
                pickPlace("218002", "2", SCHOOL);
                break;
            case R.id.tv_str_sint:
                pickPlace("218004", "3", STR_SINT);
                break;
            case R.id.tv_end_sint:
                pickPlace("218004", "4", END_SINT);
                break;
            case R.id.bt_submit:
                save();
                break;
        }
    }

    private void pick(Class<?> screen, String key, String value, int requestCode) {
        Intent intent = new Intent(this, screen);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    private void pickPlace(String datas, String type, int requestCode) {
        Intent intent = new Intent(this, TrainSecletPlaceActivity.class);
        intent.putExtra("datas", datas);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 901 with data is used. A cancel or any other code leaves the fields and
        // codes unchanged.
        if (resultCode != 901 || data == null) {
            return;
        }
        switch (requestCode) {
            case SEX:
                // The chooser answers in "stuInfo" for all three of its fields, and the request
                // code decides which TextView receives the text.
                tv_sex.setText(data.getStringExtra("stuInfo"));
                break;
            case STU_AGE:
                tv_stu_age.setText(data.getStringExtra("stuInfo"));
                break;
            case STU_YEAR:
                tv_stu_year.setText(data.getStringExtra("stuInfo"));
                break;
            case PRO:
                // Place replies carry both a name and a code. The TextView shows only the name, so
                // the code is kept in its field for save. Province and school use their own keys,
                // while both 县市 replies use "dataName" and "dataCode".
                tv_pro.setText(data.getStringExtra("pro"));
                proCode = data.getStringExtra("proCode");
                break;
            case SCHOOL:
                tv_school.setText(data.getStringExtra("school"));
                schoolCode = data.getStringExtra("schoolCode");
                break;
            case STR_SINT:
                tv_str_sint.setText(data.getStringExtra("dataName"));
                strSintCode = data.getStringExtra("dataCode");
                break;
            case END_SINT:
                tv_end_sint.setText(data.getStringExtra("dataName"));
                endSintCode = data.getStringExtra("dataCode");
                break;
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String pid = et_pid.getText().toString().trim();
        // Only the name and id are trimmed; the other values are checked as they are displayed.
        // The province is not among the checked values, so a student can be saved without one.
        if (CommonMethod.judgmentString(name, pid, et_stu_no.getText().toString(), tv_sex.getText().toString(),
                tv_school.getText().toString(), tv_stu_age.getText().toString(), tv_stu_year.getText().toString(),
                tv_str_sint.getText().toString(), tv_end_sint.getText().toString())) {
            ToastHelp.showToast("请完善学生信息!");
            return;
        }
        // The check covers length only: any 18 characters pass. That also guarantees the substring
        // below has enough characters.
        if (pid.length() != 18) {
            ToastHelp.showToast("请输入正确的身份证!");
            return;
        }
        RequestParams params = new RequestParams("https://www.ticketservice.example/pubserviceapi/api/tPubCommonPassenger/addTrainPassengers");
        params.addBodyParameter("searchType", "1");
        params.addBodyParameter("guestType", "222002");
        params.addBodyParameter("idType", "1");
        // The birthday is taken from characters 6 to 13 of the id. For example, an id whose 7th to
        // 14th characters are 20050315 sends brithday "20050315".
        params.addBodyParameter("brithday", pid.substring(6, 14));
        // Sex is sent as "1" only when the field reads 男. Anything else, including a blank field,
        // sends "0".
        params.addBodyParameter("sex", "男".equals(tv_sex.getText().toString()) ? "1" : "0");
        params.addBodyParameter("passengerName", name);
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("phone", et_phone.getText().toString().trim());
        params.addBodyParameter("stuNo", et_stu_no.getText().toString().trim());
        params.addBodyParameter("stuAge", tv_stu_age.getText().toString());
        params.addBodyParameter("stuYear", tv_stu_year.getText().toString());
        params.addBodyParameter("pro", tv_pro.getText().toString());
        params.addBodyParameter("proCode", proCode);
        params.addBodyParameter("school", tv_school.getText().toString());
        params.addBodyParameter("schoolCode", schoolCode);
        params.addBodyParameter("strSint", tv_str_sint.getText().toString());
        params.addBodyParameter("strSintCode", strSintCode);
        params.addBodyParameter("endSint", tv_end_sint.getText().toString());
        params.addBodyParameter("endSintCode", endSintCode);
        // The id of an existing passenger is sent only in edit mode and only when it is non-empty,
        // so a new student never carries one.
        if (passenger != null && !TextUtils.isEmpty(passenger.getPassengerUniquer())) {
            params.addBodyParameter("passengerUniquer", passenger.getPassengerUniquer());
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result of "onError" is treated as a network failure: the error text is shown
                // and the screen stays open.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else if (CommonMethod.analysisJSON(result) != null) {
                    ToastHelp.showToast("保存成功!");
                    finish();
                }
            }
        });
    }
}
