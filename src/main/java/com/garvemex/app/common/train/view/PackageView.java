/*
 * A checkable list row for a package choice: it inflates its layout, fills a name, a unit price
 * and a detail line, and hands all check state to its inner CheckBox, so a list driving it through
 * Checkable sees the box's state. setName builds both the name and the price text from one string.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;

public class PackageView extends LinearLayout implements Checkable {
	private TextView tv_name;
	private TextView tv_one_price;
	private TextView tv_detail;
	private CheckBox checkedView;

	public PackageView(Context context, ImClick click) {
		super(context);
		View.inflate(context, R.layout.trainpackageview, this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_one_price = (TextView) findViewById(R.id.tv_one_price);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		checkedView = (CheckBox) findViewById(R.id.checkedView);
	}

	public void setName(String name) {
		// A name containing ¥ is split around that sign: for "Standard¥20/份" the name shows
		// "Standard" and the price "¥20/份"; any text after a second ¥ is dropped.
		if (name.contains("¥")) {
			tv_name.setText(name.split("¥")[0]);
			tv_one_price.setText("¥" + name.split("¥")[1]);
		} else {
			// Without a price, a fixed suffix is appended and only that suffix, from name.length()
			// to the end, is coloured and set to 24 pixels, while the price reads ¥0/份.
			SpannableString mSB = new SpannableString(name + "(成功率极低)");
			mSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kq_ff9600)), name.length(), mSB.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mSB.setSpan(new AbsoluteSizeSpan(24), name.length(), mSB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_name.setText(mSB);
			tv_one_price.setText("¥0/份");
		}
	}

	public void setDetail(String detail) {
		tv_detail.setText(detail);
	}

	@Override
	public void setChecked(boolean checked) {
		checkedView.setChecked(checked);
	}

	public interface ImClick {
		void imclick();
	}

	@Override
	public boolean isChecked() {
		return checkedView.isChecked();
	}

	@Override
	public void toggle() {
		checkedView.toggle();
	}
}
