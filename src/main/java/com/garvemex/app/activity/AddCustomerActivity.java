/*
 * Provides the screen for adding a new passenger or editing a stored one, with the mode chosen by
 * the "title" intent extra. The edit title loads a passengerList parcel, fills the form and locks
 * the ID-type and passenger-type spinners. initView wires the views, the two spinners and their
 * preselection. On submit, onClick checks login and validates the form, then addUser posts the
 * fields with xUtils RequestParams and finishes with result code 902 on a "000000" reply. Spinner
 * listeners and the gender radio group keep cardStyle, guestType_2 and sex current, and addUser
 * reads those fields rather than the views.
 */
package com.garvemex.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.activity.FillInNameActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.myenum.IdCardType;
import com.garvemex.app.common.myenum.guestType;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.text.Format;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Order matters: position plus one equals the idType code for 军官证 (5) and 残疾证 (6), and the
	 * labels are compared verbatim in the card spinner listener and in addUser.
	 */
	private String[] items = { "身份证", "护照", "台胞证", "港澳通行证", "军官证", "残疾证" };
	/**
	 * Position 0 maps to guest type 222001 and position 1 to 222003 in the passenger-type
	 * listener.
	 */
	private String[] items1 = { "成人", "儿童" };
	private EditText et_pone, et_mail;
	protected MyTab my_tab;
	protected android.widget.RadioGroup rg_select_sex;
	private EditText et_pid, cet_username;
	protected android.widget.Button bt_submit;
	protected android.widget.TextView tv_select_date;
	protected android.widget.RelativeLayout rl_top_date_of_birth;
	private Spinner sp_card_style, sp_ck_style;
	private RadioButton rb_man, rb_woman;
	protected android.widget.RelativeLayout rl_card_style, rl_ck_style;
	protected android.widget.LinearLayout rl_date_of_birth;
	/**
	 * Gender code sent as the sex parameter: 1 for the man button, 0 for the woman button.
	 */
	private int sex;
	/**
	 * Form state read at submit time; cardStyle and guestType_2 follow the spinners, and brithday
	 * is either the picked date or, for an ID card, cut from pid.
	 */
	protected String userName, pid, cardStyle, isDataComplata, idType,
			guestType_2, brithday;
	/**
	 * Passenger being edited; set only under the edit title, and addUser reads its
	 * passengerUniquer only in that mode.
	 */
	private passengerList mList;
	protected String title;
	protected ImageView iv_name_expain;
	protected ArrayAdapter<String> adapter, pipleAdapter;
	protected TextView tv_notice,tv_child_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进入时隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.addcustomeractivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		et_pone = (EditText) findViewById(R.id.et_pone);
		et_mail = (EditText) findViewById(R.id.et_mail);
		tv_child_explain = (TextView) findViewById(R.id.tv_child_explain);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		// The title extra picks both the mode and the endpoint; only the exact strings 修改乘客 and
		// 新增乘客 are recognised.
		title = getIntent().getStringExtra("title");
		my_tab = (MyTab) findViewById(R.id.my_tab);
		my_tab.setText(title);
		rb_man = (RadioButton) findViewById(R.id.rb_man);
		rb_woman = (RadioButton) findViewById(R.id.rb_woman);
		et_pid = (EditText) findViewById(R.id.et_pid);
		cet_username = (EditText) findViewById(R.id.cet_username);
		cet_username.setSelection(cet_username.getText().toString().length());
		rg_select_sex = (RadioGroup) findViewById(R.id.rg_select_sex);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		rl_top_date_of_birth = (RelativeLayout) findViewById(R.id.rl_top_date_of_birth);
		tv_select_date = (TextView) findViewById(R.id.tv_order_select_date);
		rl_card_style = (RelativeLayout) findViewById(R.id.rl_card_style);
		rl_ck_style = (RelativeLayout) findViewById(R.id.rl_ck_style);
		sp_card_style = (Spinner) findViewById(R.id.sp_card_style);
		sp_ck_style = (Spinner) findViewById(R.id.sp_ck_style);
		rl_date_of_birth = (LinearLayout) findViewById(R.id.rl_date_of_birth);
		iv_name_expain = (ImageView) findViewById(R.id.iv_name_expain);

		// 默认选择 男
		rb_man.setChecked(true);
		// Set directly because the radio group listener is attached further down, so this
		// setChecked does not reach it.
		sex = 1;

		// 监听
		iv_name_expain.setOnClickListener(this);
		rl_date_of_birth.setOnClickListener(this);
		rl_card_style.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		tv_child_explain.setOnClickListener(this);


		// 新增， 或修改
		if ("修改乘客".equals(title)) {
			// 乘车人信息
			mList = (passengerList) getIntent().getParcelableExtra("passengerList");

			// 修改时, 证件类型和乘客类型不可更改
			rl_ck_style.setEnabled(false);
			rl_card_style.setEnabled(false);
			sp_card_style.setEnabled(false);
			sp_ck_style.setEnabled(false);
			
			// These stored codes drive the two spinner preselection loops further down.
			guestType_2 = mList.getGuestType();
			idType = mList.getIdType();
			
			//性别
			String sex = mList.getSex();
			if ("0".equals(sex)) {
				rb_woman.setChecked(true);
				rb_man.setChecked(false);
				this.sex = 0;
			} else if ("1".equals(sex)) {
				rb_woman.setChecked(false);
				rb_man.setChecked(true);
			}
			
			tv_select_date.setText(mList.getBrithday());
			cet_username.setText(mList.getPassengerName());
			cet_username.setSelection(cet_username.getText().toString().length());
			et_pid.setText(mList.getPid());
			et_pid.setSelection(et_pid.getText().toString().length());

			// A literal "null" string in the stored record is kept out of the phone box.
			if (!("null".equals(mList.getPhone()))) {
				et_pone.setText(mList.getPhone());
			}
			et_pone.setSelection(et_pone.getText().toString().length());
			et_mail.setText(mList.getEmail());
			et_mail.setSelection(et_mail.getText().toString().length());
			bt_submit.setText("提交");
		}

		rg_select_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb_woman.getId()) {
					sex = 0;
				} else if (checkedId == rb_man.getId()) {
					sex = 1;
				}
			}
		});

		// 证件类型
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_card_style.setAdapter(adapter);
		sp_card_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// cardStyle comes from the label, so it stays null until the spinner reports a
				// selection; the branches only toggle the notice and the birthday row, which is
				// hidden for an ID card because its birthday is derived from the number.
				cardStyle = items[position];
				if ("身份证".equals(cardStyle)) {
					tv_notice.setVisibility(View.GONE);
					rl_top_date_of_birth.setVisibility(View.GONE);
					findViewById(R.id.view).setVisibility(View.GONE);
				} else if ("护照".equals(cardStyle)) {
					tv_notice.setVisibility(View.VISIBLE);
					tv_notice.setText("请务必正确填写护照上证件号码，须在人工窗口凭护照取票");
					rl_top_date_of_birth.setVisibility(View.VISIBLE);
					findViewById(R.id.view).setVisibility(View.VISIBLE);
				} else if ("港澳通行证".equals(cardStyle)) {
					tv_notice.setVisibility(View.VISIBLE);
					tv_notice.setText("只限港澳居民来往内陆的通行证，须在人工窗口凭港澳居民通行证取票");
					rl_top_date_of_birth.setVisibility(View.VISIBLE);
					findViewById(R.id.view).setVisibility(View.VISIBLE);
				} else if ("台胞证".equals(cardStyle)) {
					tv_notice.setVisibility(View.VISIBLE);
					tv_notice.setText("只限台湾居民来往内陆的通行证，须在火车站人工窗口凭回乡证取票");
					rl_top_date_of_birth.setVisibility(View.VISIBLE);
					findViewById(R.id.view).setVisibility(View.VISIBLE);
				} else if ("军官证".equals(cardStyle) || "残疾证".equals(cardStyle)) {
					tv_notice.setVisibility(View.GONE);
					rl_top_date_of_birth.setVisibility(View.VISIBLE);
					findViewById(R.id.view).setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// Preselects the stored ID type by comparing its IdCardType name with each label for
		// codes 1 to 4; codes 5 and 6 select by their position in items, and other codes keep the
		// first entry. setSelection fires the listener, which refreshes cardStyle and the notice.
		int len = sp_card_style.getAdapter().getCount();
		for (int i = 0; i < len; i++) {
			if ("1".equals(idType)) {
				String value = IdCardType.getCodeValue(idType);
				String string = items[i];
				if (string.equals(value)) {
					sp_card_style.setSelection(i, true);
					break;
				}
			} else if ("2".equals(idType)) {
				String value = IdCardType.getCodeValue(idType);
				String string = items[i];
				if (string.equals(value)) {
					sp_card_style.setSelection(i, true);
					break;
				}
			} else if ("3".equals(idType)) {
				String value = IdCardType.getCodeValue(idType);
				String string = items[i];
				if (string.equals(value)) {
					sp_card_style.setSelection(i, true);
					break;
				}

			} else if ("4".equals(idType)) {
				String value = IdCardType.getCodeValue(idType);
				String string = items[i];
				if (string.equals(value)) {
					sp_card_style.setSelection(i, true);
					break;
				}
			} else if ("5".equals(idType) || "6".equals(idType)) {
				// Example: code 5 gives position 4, 军官证; code 6 gives position 5, 残疾证.
				sp_card_style.setSelection(Integer.parseInt(idType) - 1, true);
				break;
			}
		}
		
		// 乘车人类型
				pipleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items1);
				pipleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_ck_style.setAdapter(pipleAdapter);
				// 添加事件Spinner事件监听     
				sp_ck_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// In add mode guestType_2 is set only here, so submission reports a
						// missing passenger type until this listener has run.
						String ckstyle = items1[position];
						if ("成人".equals(ckstyle)) {
							guestType_2 = "222001";
						} else if ("儿童".equals(ckstyle)) {
							guestType_2 = "222003";
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {}
				});
						
				// Preselects the stored passenger type by matching guestType.getCodeValue against
				// each label; with any other code, including null in add mode, nothing is selected
				// here.
				int len_ck = sp_ck_style.getAdapter().getCount();
				for (int i = 0; i < len_ck; i++) {
					if ("222001".equals(guestType_2)) {
						String value = guestType.getCodeValue(guestType_2);
						String string = items1[i];
						if (string.equals(value)) {
							sp_ck_style.setSelection(i, true);
							break;
						}
					} else if ("222003".equals(guestType_2)) {
						String value = guestType.getCodeValue(guestType_2);
						String string = items1[i];
						if (string.equals(value)) {
							sp_ck_style.setSelection(i, true);
							break;
						}
					}	
				}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the instructions screen with type 9.
		case R.id.tv_child_explain:
			Intent intent = new Intent(context, CouponInstructionsActivity.class);
			intent.putExtra("type", 9);
			startActivity(intent);
			break;
		case R.id.iv_name_expain:
			startActivity(new Intent(context,FillInNameActivity.class));
			break;
		case R.id.rl_card_style:
			// The wrapper rows forward taps to their spinners; in edit mode the rows and spinners
			// are disabled.
			sp_card_style.performClick();
			break;
		case R.id.rl_ck_style:
			sp_ck_style.performClick();
			break;
		case R.id.rl_date_of_birth:
			selectDate();
			break;
		case R.id.bt_submit:
			// 判断登录
			if (CommonMethod.YNUserBackBoolean(context)) {
				isDataComplata = SaveData.getName2(this, "isDataComplata");
				// A stored isDataComplata of "1" stops here and shows the profile dialog instead
				// of validating.
				if ("1".equals(isDataComplata)) {
					btnSubmit();
				} else {
					pid = et_pid.getText().toString();
					userName = cet_username.getText().toString();
					brithday = tv_select_date.getText().toString();
					// Checks run in order, and only the first failing one shows a toast.
					if (CommonMethod.judgmentString(userName)) {
						ToastHelp.showToast("请输入姓名!");
					} else if (CommonMethod.judgmentString(guestType_2)) {
						ToastHelp.showToast("请选择乘客类型");
					} else if (CommonMethod.judgmentString(pid)) {
						ToastHelp.showToast("请输入证件号码!");
					} else if (!rb_man.isChecked() && !rb_woman.isChecked()) {
						ToastHelp.showToast("请选择性别!");
					} else if (!CommonMethod.isMobile(et_pone.getText().toString())) {
						ToastHelp.showToast("请输入正确的手机号!");
					} else {
						if (!("身份证".equals(cardStyle))) {
							if (CommonMethod.judgmentString(brithday)) {
								ToastHelp.showToast("请选择出生日期!");
								// break leaves the switch, so nothing is sent.
								break;
							}
						} else { // 身份证
							// An ID card number must be exactly 18 characters, and characters 7 to
							// 14 hold the birthday: a number with 19900307 in that slot yields
							// 1990-03-07, which replaces any picked date.
							if (pid.length() != 18) {
								ToastHelp.showToast("请输入正确的证件号码!");
								break;
							}
							brithday = pid.substring(6, 10) + "-" + pid.substring(10, 12) + "-" + pid.substring(12, 14);
						}

						// A positive result from curDateVerify rejects the birthday and clears the
						// date label so it must be picked again.
						if (CommonMethod.curDateVerify(brithday) > 0) {
							ToastHelp.showToast(getString(R.string.ty_csrq));
							tv_select_date.setText("");
							break;
						}

						// Children are checked by year only: the current year minus the birth year
						// must not exceed 14, so a gap of 14 passes and 15 is refused whatever the
						// months; if either part is empty the check is skipped.
						if ("222003".equals(guestType_2)) {
							String y1 = brithday.split("-")[0];// 出生年
							Format fmt = commonUtils.DATE_FORMAT_DATE1;
							String y2 = fmt.format(new Date());// 当前年
							if (!CommonMethod.judgmentString(y1, y2)) {
								int i1 = Integer.parseInt(y1);
								int i2 = Integer.parseInt(y2);
								int years = i2 - i1;
								if (years > 14) {
									ToastHelp.showToast(getString(R.string.ty_et));
									break;
								}
							}
						}
						addUser();
					}
				}
			} else { // 没有登录， 跳去登录界面
				CommonMethod.toLogin(this);
			}

			break;
		default:
			break;
		}
	}

	// 需完善个人信息
	private void btnSubmit() {
		// The dialog cannot be dismissed: OK opens the profile screen and leaves this one open,
		// and Cancel closes this screen.
		new android.app.AlertDialog.Builder(this).setTitle("需完善个人信息，才能添加乘客！")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(AddCustomerActivity.this,UserMyDataActivity.class);
						startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	
	/**
	 * 提交新增或修改的乘客信息
	 */
	private void addUser() {

		// Starts with the add endpoint, so a title matching neither branch still adds a passenger.
		RequestParams params = new RequestParams("https://www.api-host.example/pubserviceapi/api/tPubCommonPassenger/addPassengeList");
		if ("修改乘客".equals(title)) {
			params = new RequestParams("https://www.api-host.example/pubserviceapi/api/tPubCommonPassenger/modifyPassengeList");
			// Edits are identified on the server by the stored passengerUniquer.
			params.addBodyParameter("passengerUniquer",mList.getPassengerUniquer());

		} else if ("新增乘客".equals(title)) {
			params = new RequestParams("https://www.api-host.example/pubserviceapi/api/tPubCommonPassenger/addPassengeList");
		}
		
		params.addBodyParameter("searchType", "0");
		params.addBodyParameter("guestType", guestType_2); // 乘客类型	 222001：成人 222003：儿童
		
		// idType codes 1 to 6 follow the labels; brithday is sent only when cardStyle matches a
		// label, so with a null cardStyle neither field is added.
		if ("身份证".equals(cardStyle)) {
			params.addBodyParameter("idType", "1");
			params.addBodyParameter("brithday", brithday);
		} else if ("护照".equals(cardStyle)) {
			params.addBodyParameter("idType", "2");
			params.addBodyParameter("brithday", brithday);

		} else if ("台胞证".equals(cardStyle)) {
			params.addBodyParameter("idType", "3");
			params.addBodyParameter("brithday", brithday);

		} else if ("港澳通行证".equals(cardStyle)) {
			params.addBodyParameter("idType", "4");
			params.addBodyParameter("brithday", brithday);
		} else if ("军官证".equals(cardStyle)) {
			params.addBodyParameter("idType", "5");
			params.addBodyParameter("brithday", brithday);
		} else if ("残疾证".equals(cardStyle)) {
			params.addBodyParameter("idType", "6");
			params.addBodyParameter("brithday", brithday);
		}
		
		params.addBodyParameter("sex", String.valueOf(sex));
		params.addBodyParameter("passengerName", userName);
		params.addBodyParameter("pid", pid);
		// A blank phone returns before posting; a blank email is sent as an empty string.
		if (CommonMethod.judgmentString(et_pone.getText().toString())) {
			ToastHelp.showToast("请输入手机号码");
			return;
		}
		params.addBodyParameter("phone", et_pone.getText().toString());
		if (CommonMethod.judgmentString(et_mail.getText().toString())) {
			params.addBodyParameter("email", "");
		} else {
			params.addBodyParameter("email", et_mail.getText().toString());
		}
		// The reply is read as values.result, whose code and msg fields decide the outcome.
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {

				try {
					JSONObject object = new JSONObject(result);
					object = object.getJSONObject("values");
					JSONObject object2 = object.getJSONObject("result");
					// Only code 000000 counts as success: a toast per title, result code 902 for
					// the caller, then the screen closes; any other code shows the server's msg
					// and keeps the form open.
					if ("000000".equals(object2.getString("code"))) {
						if ("修改乘客".equals(title)) {
							ToastHelp.showToast("修改成功!");
						} else if ("新增乘客".equals(title)) {
							ToastHelp.showToast("新增成功!");

						}
						setResult(902);
						finish();
					} else {
						ToastHelp.showToast(object2.getString("msg"));

					}
				} catch (JSONException e) {
					// Malformed or unexpected JSON shows the generic network error string.
					e.printStackTrace();
					ToastHelp.showToast(getString(R.string.net_erro));
				}
			}
		});
	}

	// 选择日期
	private void selectDate() {
		// The dialog is given tv_select_date, the label that onClick reads as brithday for every
		// type except the ID card.
		CommonMethod.SetDateDialog dialog = new CommonMethod.SetDateDialog(tv_select_date);
		dialog.show(getSupportFragmentManager(), "datePicker");
	}

}
