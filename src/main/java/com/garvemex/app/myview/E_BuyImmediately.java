/*
 * Bottom bar that shows a total as a unit label plus an amount. Both start from XML attributes,
 * and the amount can later be replaced through setTextJe.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;

/**
 * 易通行下单页面和车附加险的xml
 * 
 */
public class E_BuyImmediately extends RelativeLayout {
	/** 合计单位 **/
	private TextView text_type;
	/** 合计金额 **/
	private TextView text_je;

	public E_BuyImmediately(Context context) {
		super(context);
	}

	/**
	 * Only this constructor inflates the layout, so setTextJe needs a view built from XML.
	 */
	public E_BuyImmediately(Context context, AttributeSet attrs) {
		super(context, attrs);
		setView(context, attrs);
	}

	private void setView(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.e_txdd_bx, this, true);
		text_type = (TextView) view.findViewById(R.id.text_type);
		text_je = (TextView) view.findViewById(R.id.text_je);
		
		// 读取自定义属性
		TypedArray typedArr = context.obtainStyledAttributes(attrs,
														 R.styleable.e_txdd_bx);
		// Index 1 of the e_txdd_bx styleable feeds the amount and index 0 the unit label; an
		// absent attribute leaves the layout's own text in place.
		String text = typedArr.getString(1);
		String type = typedArr.getString(0);
		typedArr.recycle();

		if (text != null) {
			text_je.setText(text);
		}
		if (type != null) {
			text_type.setText(type);
		}
	}
	
	public void setTextJe(String type){
		text_je.setText(type);
	}

}
