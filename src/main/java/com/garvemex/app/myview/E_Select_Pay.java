/*
 * Row for one payment method, holding an icon, a name, a description, a check mark, a balance or
 * recharge link and a help icon, all set up from XML attributes at inflation. Taps on the row go
 * to an OnClickRadioButton listener, so the host decides selection and calls setBoolean; the row
 * never changes its own check mark. The balance methods rewrite the name and the link from string
 * amounts. The link and the help icon each start another activity. Only the attribute-set
 * constructor inflates the layout and stores the context.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.ERechargeActivity;

/**
 * 支付方式选择
 */
public class E_Select_Pay extends LinearLayout {
	/** 支付类型图标 **/
	private ImageView pay_image;
	/** 支付类型名称 **/
	private TextView pay_type;
	/** 支付是否选中 **/
	private ImageView pay_select;
	/** 支付描述 **/
	private TextView pay_describle;
	/** 支付描述叹号 **/
	private ImageView iv_description;
	/** 点击监听 **/
	RelativeLayout pay_layout;
	/** 余额支付 **/
	private TextView tv_ye;
	private Context context;

	public E_Select_Pay(Context context) {
		super(context);
	}

	public E_Select_Pay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setView(attrs);
	}

	private void setView(AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.e_select_pay_layout, this, true);
		pay_image = (ImageView) view.findViewById(R.id.pay_image);
		pay_type = (TextView) view.findViewById(R.id.pay_type);
		pay_select = (ImageView) view.findViewById(R.id.pay_select);
		iv_description = (ImageView) view.findViewById(R.id.iv_description);
		pay_layout = (RelativeLayout) view.findViewById(R.id.pay_layout);
		tv_ye = (TextView) view.findViewById(R.id.tv_ye);
		pay_describle = (TextView) view.findViewById(R.id.pay_describle);
		// 读取自定义属性
		TypedArray typedArr = context.obtainStyledAttributes(attrs,
				R.styleable.pay_select_type);
		// Styleable indices: 0 is the icon, 2 the check mark, 1 the method name and 3 the
		// description.
		Drawable imgSrc = typedArr
				.getDrawable(0);
		Drawable selectSrc = typedArr
				.getDrawable(2);
		String type = typedArr.getString(1);
		String describle = typedArr
				.getString(3);
		typedArr.recycle();
		if (type != null) {
			pay_type.setText(type);
			// A name matching one of three payment-method strings picks a default description; a
			// description attribute, applied below, overrides it.
			if (context.getString(R.string.general_card_payment).equals(type)) {
				pay_describle.setText(context.getString(R.string.kdl_use));
			} else if (context.getString(R.string.pay_wx).equals(type)) {
				pay_describle.setText(context.getString(R.string.wx_pay_safe));
			}else if (context.getString(R.string.pay_ali).equals(type)) {
				pay_describle.setText(context.getString(R.string.zfb_pay_count));
			}
		}
		if (imgSrc != null) {
			pay_image.setImageDrawable(imgSrc);
		}
		if (selectSrc != null) {
			pay_select.setImageDrawable(selectSrc);
		}
		if (describle != null) {
			pay_describle.setText(describle);
		}

		pay_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a registered listener, row taps do nothing.
				if (myOnClickRadioButton != null) {
					myOnClickRadioButton.RadioButtonOnClcick();
				}
			}
		});

		tv_ye.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the recharge screen only when CommonMethod.judgmentString returns false
				// for the link's trimmed text.
				String ye = tv_ye.getText().toString().trim();
				if (!CommonMethod.judgmentString(ye)) {
					Intent intent = new Intent(context, ERechargeActivity.class);
					context.startActivity(intent);
				}
			}
		});

		iv_description.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the help page with a fixed title, product type and question id as extras.
				Intent intent = new Intent(context,
						EDetailsfProblemActivity.class);
				intent.putExtra("title",
						context.getString(R.string.kdl_question));
				intent.putExtra("productType", "000000");
				intent.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
				context.startActivity(intent);
			}
		});

	}

	public void setTextContent(String content) {
		if (!CommonMethod.judgmentString(content)) {
			// Non-numeric content throws NumberFormatException. A nonzero balance is shown inside
			// the name in large red text. Zero instead puts the top-up prompt into the link and
			// leaves the name unchanged.
			Double ye = Double.valueOf(Double.parseDouble(content));
			if (ye != 0) {
				pay_type.setText(Html.fromHtml("余额支付"
						+ "<FONT>&nbsp</FONT>" + "<big>"
						+ "<FONT COLOR='#FF0000'>" + "余" + content + "元"
						+ "</FONT>" + "</big>"));
			} else {
				tv_ye.setText(Html.fromHtml("余额不足，"
						+ "<FONT COLOR='#FFB400'>" + "我要兑宝" + "</FONT>"));
			}
		}
	}
	
	
	/**
	 * 感叹号显示和隐藏
	 * @param b
	 */
	public void setIvdescription(boolean b) {
		if(b){
			iv_description.setVisibility(View.VISIBLE);
		}else{
			iv_description.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 显示通用宝余额，余额不足时显示充值入口
	 * 
	 * @param ye
	 * @param price
	 */
	public void setTextContent(String ye, String price) {
		// Both strings must parse as numbers. The balance always goes into the name. The recharge
		// link shows only when the balance is below the price: ye 5 and price 12 gives 5.0 < 12.0
		// and shows it, while 12 and 12 hides it.
		if (!CommonMethod.judgmentString(ye) && !CommonMethod.judgmentString(price)) {
			Double yeDouble = Double.parseDouble(ye);
			Double priceDouble = Double.parseDouble(price);
			pay_type.setText(Html.fromHtml("通用宝支付"
					+ "<FONT>&nbsp</FONT>" + "<big>"
					+ "<FONT COLOR='#FF0000'>" + "余" + ye + "元" + "</FONT>"
					+ "</big>"));
			if (yeDouble < priceDouble) {
				tv_ye.setText(Html.fromHtml("余额不足，"
						+ "<FONT COLOR='#FFB400'>" + "我要充值" + "</FONT>"));
				tv_ye.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the link's space in the layout.
				tv_ye.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置对号是否显示
	 * 
	 * @param b
	 */
	public void setBoolean(Boolean b) {
		// A null Boolean throws on unboxing; true shows e_zhifu_dx and false shows e_zhifu_dx_1.
		if (b) {
			pay_select.setImageDrawable(context.getResources().getDrawable(
					R.drawable.e_zhifu_dx));
		} else {
			pay_select.setImageDrawable(context.getResources().getDrawable(
					R.drawable.e_zhifu_dx_1));
		}
	}

	private OnClickRadioButton myOnClickRadioButton;

	public interface OnClickRadioButton {
		void RadioButtonOnClcick();
	}

	public void OnClickRB(OnClickRadioButton myOnClickRadioButton) {
		this.myOnClickRadioButton = myOnClickRadioButton;
	}
	
	public void setViewLineGone(){
		// Hides the view_line divider inside the inflated layout.
		View line=(View) findViewById(R.id.view_line);
		line.setVisibility(View.GONE);
	}
}
