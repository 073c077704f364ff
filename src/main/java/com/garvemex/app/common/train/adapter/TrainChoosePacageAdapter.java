/*
 * Binds each package to a reused or new PackageView and picks the label from the package's money.
 * getItem hands the package itself back to the screen that reads the checked row.
 */
package com.garvemex.app.common.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvemex.app.common.train.bean.TrainPackage;
import com.garvemex.app.common.train.view.PackageView;

import java.util.ArrayList;

/**
 * 抢票套餐列表: one checkable PackageView a package. A package with money shows "name¥money/份",
 * one without shows its name alone (PackageView marks it as the low-rate line).
 */
public class TrainChoosePacageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TrainPackage> packages;

	public TrainChoosePacageAdapter(Context context, ArrayList<TrainPackage> packages) {
		this.context = context;
		this.packages = packages;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public TrainPackage getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageView view = convertView == null ? new PackageView(context, null) : (PackageView) convertView;
		TrainPackage trainPackage = packages.get(position);
		String money = trainPackage.getPackageMoney();
		// isEmpty is tested first, so parseDouble never sees null or "". Any other money value
		// must parse as a double. For example, "0.00" parses to 0 and shows the name alone, while
		// "5" gives "name¥5/份", with the money text kept exactly as received.
		if (TextUtils.isEmpty(money) || Double.parseDouble(money) == 0) {
			view.setName(trainPackage.getPackageName());
		} else {
			view.setName(trainPackage.getPackageName() + "¥" + money + "/份");
		}
		return view;
	}
}
