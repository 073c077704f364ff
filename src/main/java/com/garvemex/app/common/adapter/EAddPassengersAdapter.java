/*
 * Binds each passenger in showLists to a freshly inflated row that shows masked papers, name and
 * phone, plus a child or infant tag derived from the birthday, and keeps mySelectCommon as the
 * running selection. When a row binds, it is checked and added to the selection if its passenger
 * appears in selectCommon and has not been unchecked before (uncheckedUniquers). Ticking a
 * passenger with more than one paper opens initTimePicker, whose choice writes checkType and
 * checkNum. Otherwise the passenger is added directly, subject to the officer rule, the type "5"
 * passport rule and the max limit. Tapping the edit area starts the edit screen for result 903, so
 * the context must be an ECommonAddPassengersActivity.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.air.ticket.activity.AddAndModifyCommonPassengerActivity;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.untils.PopupUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EAddPassengersAdapter extends BaseAdapter {
	protected ArrayAdapter<String> adapter;
	protected OptionsPickerView mTimePicker;
	private List<passengerList> showLists;
	private Context context;
	private List<passengerList> selectCommon;
	/**
	 * Upper bound on mySelectCommon.size(), checked before every addition in both the checkbox and
	 * picker paths.
	 */
	private int max;
	/**
	 * Current selection; preselected passengers enter it only when their row is bound in getView,
	 * so rows never bound are not in it yet.
	 */
	private List<passengerList> mySelectCommon;
	private ArrayList<String> options1Items = new ArrayList<>();
	/**
	 * Shared between two paths with different contents: the edit click stores a display label, the
	 * picker stores a code "1", "2", "4" or "5".
	 */
	private String cardType = "";
	/**
	 * Recomputed from type on every getView call; types other than "1" and "2" leave the previous
	 * value.
	 */
	private boolean isOfficer = false;// 是否是军官
	/**
	 * Grows on each uncheck and is only queried with contains, so repeated entries for one
	 * passenger are harmless.
	 */
	private List<String> uncheckedUniquers = new ArrayList<>();

	/**
	 * Returns the live list itself, so callers see later ticks and unticks made through this
	 * adapter.
	 */
	public List<passengerList> getMySelectCommon() {
		return mySelectCommon;
	}

	/**
	 * The lists are kept by reference, not copied; type must be non-null because getView calls
	 * type.equals on it.
	 */
	public EAddPassengersAdapter(Context context, List<passengerList> selectCommon, List<passengerList> showLists,
			int max, String type) {
		super();
		this.showLists = showLists;
		this.context = context;
		this.selectCommon = selectCommon;
		this.max = max;
		mySelectCommon = new ArrayList<>();
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null showLists counts as zero rows.
		return showLists != null ? showLists.size() : 0;
	}

	@Override
	public passengerList getItem(int position) {
		return showLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_add_name, tv_add_sex, tv_is_child, tv_delete, tv_is_type;
		TextView tv_identity_card, tv_passport, tv_trafficPermit, tv_soldier;
		TextView tv_add_phone, tv_add_englishName;
		ImageView iv_add_edit, img_member;
		RelativeLayout rl_identity_card, rl_add_passport, rl_add_trafficPermit, rl_add_soldier, rl_userInfo;
		LinearLayout ll_add_edit, ll_isCheck, ll_past_due;

	}

	private String type;

	@Override
	@SuppressLint("ViewHolder")
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		// convertView is ignored and a new row is inflated on each call, so no listener or
		// visibility from an earlier row carries over.
		convertView = View.inflate(context, R.layout.addpassenger_list_item, null);
		holder.tv_passport = (TextView) convertView.findViewById(R.id.tv_add_passport);
		holder.tv_trafficPermit = (TextView) convertView.findViewById(R.id.tv_add_trafficPermit);
		holder.tv_soldier = (TextView) convertView.findViewById(R.id.tv_add_soldier);
		holder.tv_identity_card = (TextView) convertView.findViewById(R.id.tv_identity_card);
		holder.tv_add_name = (TextView) convertView.findViewById(R.id.tv_add_name);
		holder.tv_add_englishName = (TextView) convertView.findViewById(R.id.tv_add_englishName);
		holder.tv_add_sex = (TextView) convertView.findViewById(R.id.tv_add_sex);
		holder.tv_is_type = (TextView) convertView.findViewById(R.id.tv_is_type);
		holder.tv_add_phone = (TextView) convertView.findViewById(R.id.tv_add_phone);
		holder.iv_add_edit = (ImageView) convertView.findViewById(R.id.iv_add_edit);
		holder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
		holder.rl_identity_card = (RelativeLayout) convertView.findViewById(R.id.rl_identity_card);
		holder.rl_add_passport = (RelativeLayout) convertView.findViewById(R.id.rl_add_passport);
		holder.rl_add_trafficPermit = (RelativeLayout) convertView.findViewById(R.id.rl_add_trafficPermit);
		holder.rl_add_soldier = (RelativeLayout) convertView.findViewById(R.id.rl_add_soldier);
		holder.rl_userInfo = (RelativeLayout) convertView.findViewById(R.id.rl_userInfo);
		holder.ll_isCheck = (LinearLayout) convertView.findViewById(R.id.ll_isCheck);
		holder.ll_past_due = (LinearLayout) convertView.findViewById(R.id.ll_past_due);
		holder.ll_add_edit = (LinearLayout) convertView.findViewById(R.id.ll_add_edit);
		convertView.setTag(holder);

		final CheckBox tv_name = (CheckBox) convertView.findViewById(R.id.tv_name2);

		// Type "3" hides the checkbox for every row.
		if (type.equals("3")) {
			tv_name.setVisibility(View.GONE);
		} else if (type.equals("1")) {
			isOfficer = false;
		} else if (type.equals("2")) {
			isOfficer = true;
		}

		final passengerList mCommonGuestList = showLists.get(position);
		final ArrayList<CertificatesBean> peperlist = showLists.get(position).getPapersList();

		// take the birthday from an 18-digit ID card number
		if (!TextUtils.isEmpty(mCommonGuestList.getPid()) && "1".equals(mCommonGuestList.getIdType())) {
			// Characters at indexes 6 to 13 hold the date, e.g. a number containing 19900307 there
			// yields the birthday "19900307".
			if (mCommonGuestList.getPid().length() == 18) {
				String year = mCommonGuestList.getPid().substring(6, 10);
				String moth = mCommonGuestList.getPid().substring(10, 12);
				String day = mCommonGuestList.getPid().substring(12, 14);
				mCommonGuestList.setBrithday(year + moth + day);
			}
		}

		// Only paper types "1", "2", "4" and "5" reveal a row; a paper with any other type or a
		// null field is skipped.
		if (peperlist != null) {
			holder.rl_userInfo.setVisibility(View.GONE);

			for (int i = 0; i < peperlist.size(); i++) {

				if (peperlist.get(i).getPapersType() != null && peperlist.get(i).getPapersNo() != null) {
					if (peperlist.get(i).getPapersType().equals("1")) {
						holder.rl_identity_card.setVisibility(View.VISIBLE);
						holder.tv_identity_card.setText(
								commonUtils.getPidHideNew(peperlist.get(i).getPapersNo(), peperlist.get(i).getPapersType()));
					} else if (peperlist.get(i).getPapersType().equals("2")) {
						holder.rl_add_passport.setVisibility(View.VISIBLE);
						holder.tv_passport.setText(
								commonUtils.getPidHideNew(peperlist.get(i).getPapersNo(), peperlist.get(i).getPapersType()));
					} else if (peperlist.get(i).getPapersType().equals("4")) {
						holder.rl_add_trafficPermit.setVisibility(View.VISIBLE);
						holder.tv_trafficPermit.setText(
								commonUtils.getPidHideNew(peperlist.get(i).getPapersNo(), peperlist.get(i).getPapersType()));
					} else if (peperlist.get(i).getPapersType().equals("5")) {
						holder.rl_add_soldier.setVisibility(View.VISIBLE);
						holder.tv_soldier.setText(
								commonUtils.getPidHideNew(peperlist.get(i).getPapersNo(), peperlist.get(i).getPapersType()));
					}
				}

			}
		} else {

			holder.rl_userInfo.setVisibility(View.VISIBLE);
			tv_name.setVisibility(View.GONE);
			holder.rl_identity_card.setVisibility(View.GONE);
			holder.rl_add_passport.setVisibility(View.GONE);
			holder.rl_add_trafficPermit.setVisibility(View.GONE);
			holder.rl_add_soldier.setVisibility(View.GONE);

		}

		// incomplete passenger data: show the info hint instead of the papers
		if (peperlist == null || peperlist.size() == 0 || TextUtils.isEmpty(mCommonGuestList.getPhone())
				|| TextUtils.isEmpty(mCommonGuestList.getNationalityName())) {

			// This runs after the papers loop and overrides it, so a passenger with papers but no
			// phone or nationality still gets no checkbox and shows the info hint.
			holder.rl_userInfo.setVisibility(View.VISIBLE);
			tv_name.setVisibility(View.GONE);
			holder.rl_identity_card.setVisibility(View.GONE);
			holder.rl_add_passport.setVisibility(View.GONE);
			holder.rl_add_trafficPermit.setVisibility(View.GONE);
			holder.rl_add_soldier.setVisibility(View.GONE);

		}

		if (!TextUtils.isEmpty(mCommonGuestList.getEnglishSurName())
				|| !TextUtils.isEmpty(mCommonGuestList.getEnglishName())) {
			holder.tv_add_englishName.setVisibility(View.VISIBLE);
			// Shown when either part is set, joined as surname/name.
			holder.tv_add_englishName.setText(mCommonGuestList.getEnglishSurName() + "/" + mCommonGuestList.getEnglishName());
		}

		// guest type by age: infant, child, adult
		if (!TextUtils.isEmpty(mCommonGuestList.getBrithday())) {
			// With the parsed age, 1.5 gives "222004", 5.5 gives "222003" and 30 gives "222001";
			// the final else is reached only when the age is NaN.
			double age = Double
					.parseDouble(commonUtils.calcAge(commonUtils.strTypeTransform(mCommonGuestList.getBrithday())));
			if (age < 2) {
				mCommonGuestList.setGuestType("222004");
			} else if (age >= 2 && age < 12) {
				mCommonGuestList.setGuestType("222003");
			} else if (age >= 12) {
				mCommonGuestList.setGuestType("222001");
			} else {
				mCommonGuestList.setGuestType("222001");
			}
		}

		// Without a birthday the guestType already stored on the passenger decides the tag.
		if ("222003".equals(mCommonGuestList.getGuestType())) {
			holder.tv_is_type.setVisibility(View.VISIBLE);
			holder.tv_is_type.setText("儿童");
		} else if ("222004".equals(mCommonGuestList.getGuestType())) {
			holder.tv_is_type.setVisibility(View.VISIBLE);
			holder.tv_is_type.setText("婴儿");
		} else {
			holder.tv_is_type.setVisibility(View.GONE);
		}

		// This initial state may be overwritten by the selectCommon match below.
		if (mCommonGuestList.isCheck()) {
			tv_name.setChecked(true);
		} else {
			tv_name.setChecked(false);
		}

		String passengerName = mCommonGuestList.getPassengerName();
		// mask the first character of the name
		if (!TextUtils.isEmpty(passengerName) && passengerName.length() > 1) {
			passengerName = mCommonGuestList.getPassengerName();
			passengerName = "*" + passengerName.substring(1, passengerName.length());
			holder.tv_add_name.setText(passengerName);
		} else {
			holder.tv_add_name.setText(passengerName);
		}

		if (mCommonGuestList.getSex() != null) {
			// Sex "1" shows the male label; any other non-null value shows the female label, and
			// null leaves the text unchanged.
			if (mCommonGuestList.getSex().equals("1")) {
				holder.tv_add_sex.setText("（男）");
			} else {
				holder.tv_add_sex.setText("（女）");
			}
		}

		if (!TextUtils.isEmpty(mCommonGuestList.getPhone())) {
			String phone = mCommonGuestList.getPhone();
			holder.tv_add_phone.setText(commonUtils.getPhone(phone));
		}

		holder.ll_add_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// checkType wins over idType, and the two codes map differently: checkType "4"
				// gives the pass label but idType "4" gives the officer label. A checkType outside
				// 1 to 5 leaves cardType at whatever the last click or picker stored.
				if (mCommonGuestList.getCheckType() != null) {
					if (mCommonGuestList.getCheckType().equals("1")) {
						cardType = "身份证";
					} else if (mCommonGuestList.getCheckType().equals("2")) {
						cardType = "护照";
					} else if (mCommonGuestList.getCheckType().equals("3")) {
						cardType = "港澳通行证";
					} else if (mCommonGuestList.getCheckType().equals("4")) {
						cardType = "港澳通行证";
					} else if (mCommonGuestList.getCheckType().equals("5")) {
						cardType = "军官证";
					}
				} else {
					if (mCommonGuestList.getIdType() != null) {
						if (mCommonGuestList.getIdType().equals("1")) {
							cardType = "身份证";
						} else if (mCommonGuestList.getIdType().equals("2")) {
							cardType = "护照";
						} else if (mCommonGuestList.getIdType().equals("3")) {
							cardType = "港澳通行证";
						} else if (mCommonGuestList.getIdType().equals("4")) {
							cardType = "军官证";
						}
					} else {
						cardType = "身份证";
					}
				}

				Intent intent = new Intent(context, AddAndModifyCommonPassengerActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("title", "编辑旅客");
				intent.putExtra("cardType", cardType);
				intent.putExtra("passengerList", mCommonGuestList);
				intent.putExtra("papersList", mCommonGuestList.getPapersList());
				((ECommonAddPassengersActivity) context).startActivityForResult(intent, 903);

			}
		});

		// A row that matches a preselected passenger, and was not unchecked by the user, is
		// checked and added to mySelectCommon once.
		// The inner scan stops duplicates when the row is bound again. The selected paper is
		// copied only if the preselected entry has a checkType.
		if (selectCommon != null) {
			for (int i = 0; i < selectCommon.size(); i++) {

				// Both passengers need a non-null uniquer; the first match ends the scan through
				// the break below.
				if (mCommonGuestList.getPassengerUniquer().equals(selectCommon.get(i).getPassengerUniquer())
						&& !uncheckedUniquers.contains(mCommonGuestList.getPassengerUniquer())) {
					tv_name.setChecked(true);
					if (selectCommon.get(i).getCheckType() != null) {
						mCommonGuestList.setCheck(true);
						mCommonGuestList.setCheckNum(selectCommon.get(i).getCheckNum());
						mCommonGuestList.setCheckType(selectCommon.get(i).getCheckType());
					}
					Boolean bl = true;
					for (int j = 0; j < mySelectCommon.size(); j++) {
						if (mySelectCommon.get(j).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
							bl = false;
						}
					}
					if (bl) {
						mySelectCommon.add(mCommonGuestList);
					}

					break;
				}

			}
		}

		// The listener is attached only after the initial checked state is set, so the setChecked
		// calls above do not run the selection logic.
		tv_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isselect) {

				if (isselect) {

					// The checkbox is hidden whenever peperlist is null or empty, so a user tap
					// gets here only with at least one paper. With exactly one paper no picker
					// opens and the passenger keeps its existing checkType and checkNum.
					if (peperlist.size() > 1) {
						initTimePicker(peperlist, mCommonGuestList, tv_name);
					} else {
						if (isOfficer) {
							if ("5".equals(mCommonGuestList.getIdType())) {
								ToastHelp.showToast("军官证暂不支持网上购票，请选择其他证件");
								// Each rejection calls setChecked(false), which re-enters this
								// listener in the else branch, so the passenger is also recorded
								// in uncheckedUniquers and a later rebind will not recheck it from
								// selectCommon.
								tv_name.setChecked(false);
								return;
							}
						}

						// international flights accept passports only
						if ("5".equals(type) && !"2".equals(mCommonGuestList.getIdType())) {
							ToastHelp.showToast("国际机票只支持护照下单");
							tv_name.setChecked(false);
							return;
						}

						// With max 2 and two passengers selected, a third tick shows the limit
						// toast and is undone.
						if (mySelectCommon.size() >= max) {
							ToastHelp.showToast("该班次每次最多购买" + max + "张票");
							tv_name.setChecked(false);
							return;
						}
						Boolean bl = true;

						for (int i = 0; i < mySelectCommon.size(); i++) {
							if (mySelectCommon.get(i).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
								bl = false;
							}
						}

						if (bl) {
							mCommonGuestList.setCheckType(mCommonGuestList.getCheckType());
							mCommonGuestList.setCheckNum(mCommonGuestList.getCheckNum());
							mCommonGuestList.setCheck(true);
							mySelectCommon.add(mCommonGuestList);
						}

						// This also runs when the passenger was already in the selection, leaving
						// the single existing entry in place.
						mCommonGuestList.setCheck(true);
					}

				} else {
					mCommonGuestList.setCheck(false);
					// Recording the uniquer keeps the selectCommon block in getView from ticking
					// this row again when it is rebound.
					uncheckedUniquers.add(mCommonGuestList.getPassengerUniquer());
					// Matches are collected first and removed afterwards, so the list is not
					// changed while it is being iterated; every entry with this uniquer is
					// dropped.
					List<passengerList> list = new ArrayList<passengerList>();
					for (int i = 0; i < mySelectCommon.size(); i++) {
						if (mySelectCommon.get(i).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
							list.add(mySelectCommon.get(i));
						}
					}
					mySelectCommon.removeAll(list);
				}
			}
		});

		return convertView;
	}

	/**
	 * Sorts peperlist in place and builds options1Items in the same order, so picker index
	 * options1 points at the matching paper. That alignment holds only while every paper has type
	 * "1", "2", "4" or "5", and no type may be null because the sort compares it.
	 */
	private void initTimePicker(final ArrayList<CertificatesBean> peperlist, final passengerList passenger,
			final CheckBox tv_name) {

		options1Items.clear();
		Collections.sort(peperlist, new SortByName());
		for (int i = 0; i < peperlist.size(); i++) {
			if (peperlist.get(i).getPapersType().equals("1")) {
				options1Items.add("身份证");
			} else if (peperlist.get(i).getPapersType().equals("2")) {
				options1Items.add("护照");
			} else if (peperlist.get(i).getPapersType().equals("4")) {
				options1Items.add("港澳通行证");
			} else if (peperlist.get(i).getPapersType().equals("5")) {
				options1Items.add("军官证");
			}
		}

		// A new picker is built for each tick; options1Items is a shared field, which is why it is
		// cleared first.
		mTimePicker = new OptionsPickerView<String>(context);
		mTimePicker.setPicker(options1Items);
		mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			public void onOptionsSelect(int options1, int option2, int options3) {
				String tx = options1Items.get(options1);
				String papersNo = peperlist.get(options1).getPapersNo();

				// international flights accept passports only
				if ("5".equals(type) && !tx.equals("护照")) {
					ToastHelp.showToast("国际机票只支持护照下单");
					tv_name.setChecked(false);
					return;
				}

				if (tx.equals("身份证")) {
					cardType = "1";

				} else if (tx.equals("护照")) {
					cardType = "2";
				} else if (tx.equals("港澳通行证")) {
					cardType = "4";
				} else if (tx.equals("军官证")) {
					cardType = "5";
					// The officer paper is refused only when isOfficer is set; otherwise it is
					// accepted like the others.
					if (isOfficer) {
						PopupUtils.showinternationalDailog(context, "军官证暂不支持互联网购票，请到线下窗口购票");
						tv_name.setChecked(false);
						return;
					}

				}

				if (mySelectCommon.size() >= max) {
					ToastHelp.showToast("该班次每次最多购买" + max + "张票");
					tv_name.setChecked(false);
					return;
				}
				Boolean bl = true;

				// If the passenger is already selected, the stored entry gets the newly chosen
				// paper in place instead of being added a second time.
				for (int i = 0; i < mySelectCommon.size(); i++) {
					if (mySelectCommon.get(i).getPassengerUniquer().equals(passenger.getPassengerUniquer())) {
						bl = false;
						mySelectCommon.get(i).setCheck(true);
						mySelectCommon.get(i).setCheckType(cardType);
						mySelectCommon.get(i).setCheckNum(papersNo);
					}
				}

				if (bl) {
					passenger.setCheckType(cardType);
					passenger.setCheckNum(papersNo);
					passenger.setCheck(true);
					mySelectCommon.add(passenger);
				}
				passenger.setCheck(true);
			}
		});

		mTimePicker.setOnCancelListener(new OptionsPickerView.onCancelListener() {

			@Override
			public void onCancel() {
				tv_name.setChecked(false);
			}
		});
		mTimePicker.setTitle(" ");
		mTimePicker.setCyclic(false);
		mTimePicker.setTextSize(22);

		mTimePicker.setPicker(options1Items);

		mTimePicker.show();
	}

	class SortByName implements Comparator {

		public int compare(Object o1, Object o2) {
			CertificatesBean s1 = (CertificatesBean) o1;
			CertificatesBean s2 = (CertificatesBean) o2;
			// Compares the type strings as text, so "1" < "2" < "4" < "5", but a two-digit "10"
			// would sort before "2".
			return s1.getPapersType().compareTo(s2.getPapersType());
		}
	}

	/**
	 * Expects YYYYMMDD and rewrites it as YYYY-MM-DD for CommonMethod.IsToday. It returns true for
	 * empty or wrong-length input, for a parse failure, and for today, and false otherwise.
	 */
	private boolean isLate(String time) {
		if (TextUtils.isEmpty(time) || time.length() != 8) {
			return true;
		}
		boolean isToday = false;
		try {
			isToday = CommonMethod.IsToday(
					time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8));
		} catch (ParseException e1) {
			e1.printStackTrace();
			return true;
		}
		if (isToday) {
			return true;
		} else {
			return false;
		}
	}

}
