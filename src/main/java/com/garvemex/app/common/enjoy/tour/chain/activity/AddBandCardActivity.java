/*
 * Binds a bank card from the holder name, card number, opening city and reserved phone fields,
 * plus an issuing bank picked on CardIssuingBankActivity. The picked bank comes back through
 * onActivityResult into bankBean. checkInputData requires bankBean before it checks any field, and
 * addBankCard sends the bank's type code with the trimmed fields. The info icon opens a popup with
 * a fixed notice. Code "000000" shows success and closes the screen, other codes show the server
 * msg, and an unparseable reply shows the network-error string.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.enjoy.tour.chain.bean.BankBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 绑定银行卡
 *
 */
public class AddBandCardActivity extends BaseActivity {

	private TextView tv_submit;// 提交
	private ImageView iv_description;// 说明
	private EditText et_name;// 持卡人姓名
	private EditText et_card_number;// 银行卡号
	private EditText et_khcs;// 开户城市
	private EditText et_phone_number;// 预留手机号
	private TextView tv_fkyh;// 发卡银行
	private RelativeLayout rl_select_bank_list;// 发卡银行
	/**
	 * Stays null until a result with request code 900 and result code 901 carries a "bankBean"
	 * extra; addBankCard dereferences it, so submitting must stay behind checkInputData.
	 */
	private BankBean bankBean = null;// 开户银行

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);
		initMethod();

	}

	protected void initMethod() {
		initView();

	}

	protected void initView() {
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_fkyh = (TextView) findViewById(R.id.tv_fkyh);
		et_name = (EditText) findViewById(R.id.et_name);
		et_khcs = (EditText) findViewById(R.id.et_khcs);
		iv_description = (ImageView) findViewById(R.id.iv_description);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_card_number = (EditText) findViewById(R.id.et_card_number);
		rl_select_bank_list = (RelativeLayout) findViewById(R.id.rl_select_bank_list);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkInputData returns true when something is missing or invalid, so true means
				// stop without sending.
				boolean bf = checkInputData();
				if (bf) return;
				addBankCard();
			}

		});
		rl_select_bank_list.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddBandCardActivity.this,
						CardIssuingBankActivity.class);
				// 900 is the request code that onActivityResult matches when it accepts the picked
				// bank.
				startActivityForResult(intent, 900);

			}
		});
		iv_description.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupUtils
						.smeltingPop(
								AddBandCardActivity.this,
								"为了冶炼安全，只能添加持卡人真实姓名\n与预留手机号码实名认证一致的银行卡，\n否则会影响正常冶炼，导致无法到账。");

			}
		});
	}

	/**
	 * 判断输入的是否正确
	 */
	private boolean checkInputData() {
		// The checks stop at the first failure, in this order: bank, holder name, card number,
		// opening city, phone present, phone format. An empty form therefore only reports the
		// missing bank.
		if (bankBean == null) {
			showContent(R.string.select_card_issuing_bank);
			return true;
		}
		String strName = et_name.getText().toString().trim();
		if (TextUtils.isEmpty(strName)) {
			showContent(R.string.input_cardholder_name);
			return true;
		}
		String number = et_card_number.getText().toString().trim();
		if (TextUtils.isEmpty(number)) {
			showContent(R.string.input_bank_card_number);
			return true;
		}
		String strKhcs = et_khcs.getText().toString().trim();
		if (TextUtils.isEmpty(strKhcs)) {
			showContent(R.string.input_open_city);
			return true;
		}
		String phone = et_phone_number.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showContent(R.string.input_reserved_phone);
			return true;
		}
		// The non-empty check above runs first, so commonUtils.isPhone is only given a non-empty
		// trimmed string.
		boolean bf = commonUtils.isPhone(et_phone_number.getText().toString()
				.trim());
		if (!bf) {
			showContent(R.string.please_input_phone);
			return true;
		}
		return false;
	}

	/**
	 * 添加银行卡
	 */
	private void addBankCard() {
		String url = "https://www.chain-service.example/chainapi/api/chain/ore/v1/addBankCard";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("ckr",et_name.getText().toString().trim());
		params.addBodyParameter("kh", et_card_number.getText().toString().trim());
		// Sends the chosen bank's type code, not the display name shown in tv_fkyh.
		params.addBodyParameter("ssyh", bankBean.getBankTypeCode());
		params.addBodyParameter("khcs", et_khcs.getText().toString().trim());
		params.addBodyParameter("ylsjh", et_phone_number.getText().toString().trim());
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {

				try {
					JSONObject allJsonObj = new JSONObject(result);
					JSONObject valuesobj = allJsonObj.getJSONObject("values");
					JSONObject resultObj = valuesobj.getJSONObject("result");
					String code = resultObj.getString("code");
					String msg = resultObj.getString("msg");
					if ("000000".equals(code)) {
						showContent(R.string.add_sucess);
						finish();
					} else {
						showContent(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro);
				}
			
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match; any other result, such as leaving the picker with back, which
		// reports a cancelled result, leaves bankBean and the label unchanged.
		if (requestCode == 900 & resultCode == 901) {
			bankBean = (BankBean) data.getSerializableExtra("bankBean");
			// If the extra is absent, bankBean becomes null while the label keeps its earlier
			// text, and the next submit asks for a bank again.
			if (bankBean != null) {
				tv_fkyh.setText(bankBean.getBankName());
			}
		}
	}
}
