/*
 * Lists alternative segment tickets for a train whose full route is held in mTrainList, one row
 * per TrainMap, and shows the fare difference between the segment and the full journey. For each
 * row, getView picks a seat with screenSeat and looks up the full-route fare for the same seat
 * type with allMoney. It then builds the HTML explanation and the FareAdjustmentView from the two
 * prices, and the intertype decides which price is subtracted from which. The book button copies
 * the segment into a new trainList and starts EditTrainOrderActivity with it and departDate.
 * Binding also sorts both seat lists by price in place.
 */
package com.garvemex.app.common.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EditTrainOrderActivity;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.train.bean.InterrDetail;
import com.garvemex.app.common.train.bean.InterrSeat;
import com.garvemex.app.common.train.bean.TrainMap;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.FareAdjustmentView;

import java.util.ArrayList;

/**
 * 补票查询列表的adapter
 */

public class TrainSupplementTicketAdapter extends BaseAdapter {
	/**
	 * Held by reference. Each entry's getTrainMap supplies the segment's stations, times, seats
	 * and intertype.
	 */
	private ArrayList<TrainMap> maps;// 补票数据
	private Context mContext;
	private String departDate; // 出发时间
	/**
	 * The full-route train, which supplies the train number, the final station and the seat fares
	 * that allMoney compares against.
	 */
	private trainList mTrainList;

	public TrainSupplementTicketAdapter(Context mContext, String departDate,
			ArrayList<TrainMap> maplist, trainList mTrainList) {
		this.maps = maplist;
		this.departDate = departDate;
		this.mContext = mContext;
		this.mTrainList = mTrainList;
	}

	@Override
	public int getCount() {
		return maps.size();
	}

	@Override
	public TrainMap getItem(int position) {
		return maps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder mHolder;
		if (convertView == null) {
			view = View.inflate(mContext, R.layout.train_supplementticket_item,
					null);
			mHolder = new ViewHolder();
			mHolder.tv_date = (TextView) view.findViewById(R.id.tv_date); // 日期
			mHolder.tv_no = (TextView) view.findViewById(R.id.tv_no);// 车次
			mHolder.fj_myview = (FareAdjustmentView) view.findViewById(R.id.fj_myview);// 详细自定义布局
			mHolder.money_price = (TextView) view.findViewById(R.id.money_price);// 车票原价
			mHolder.tv_zw = (TextView) view.findViewById(R.id.tv_zw);// 座位类型
			mHolder.tv_yd = (TextView) view.findViewById(R.id.tv_yd);// 预定
			mHolder.tv_fa = (TextView) view.findViewById(R.id.tv_fa);

			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (ViewHolder) convertView.getTag();
		}
		// screenSeat sorts this row's seat list in place, so the booking copy made below sees the
		// seats in price order.
		final InterrDetail trainMap = maps.get(position).getTrainMap();
		InterrSeat mInterrSeat = screenSeat(trainMap.getSeatList());
		String money = mInterrSeat.getTicketPrice();// 票面金额
		String moneys = allMoney(mInterrSeat);
		// If CommonMethod.judgmentString flags the full-route fare, the segment fare is used
		// instead, which makes the difference below 0.0.
		if (CommonMethod.judgmentString(moneys)) {
			moneys = money;
		}
		mHolder.money_price.setText("￥" + money);

		StringBuffer buff = new StringBuffer();
		String data = new String();
		// Only the first row gets the fy prefix; every later row gets fe.
		if (position == 0) {
			buff.append(mContext.getResources().getString(R.string.fy));
		} else {
			buff.append(mContext.getResources().getString(R.string.fe));
		}
		double moneyds;
		// TYPE_0 subtracts the segment fare from the full fare, so a full fare of 80 and a segment
		// fare of 50 give 30.0. Both strings must parse as doubles.
		if (FareAdjustmentView.TYPE_0.equals(trainMap.getIntertype())) {
			moneyds = Double.parseDouble(moneys)
					- Double.parseDouble(money);
			// The difference is wrapped in a red FONT tag for Html.fromHtml and prints as a raw
			// double, for example 30.0.
			data = "<FONT COLOR='#FF0000'>" + moneyds + "</FONT>";
			buff.append(mContext.getResources().getString(R.string.ffy,
					trainMap.getFromStation(), trainMap.getToStation(),
					mTrainList.getToStation(), data));
		} else {
			// For other intertypes it is segment minus full, so a segment fare of 80 and a full
			// fare of 50 give 30.0.
			moneyds = Double.parseDouble(money)
					- Double.parseDouble(moneys);
			data = "<FONT COLOR='#FF0000'>" + moneyds + "</FONT>";
			// From here money holds the full-route fare, so the str_money text passed to fj_myview
			// differs from money_price, which was already set with the segment fare.
			money = moneys;
			buff.append(mContext.getResources().getString(R.string.ffe,
					trainMap.getFromStation(), trainMap.getToStation(),
					mTrainList.getToStation(), data));
		}
		mHolder.tv_fa.setText(Html.fromHtml(buff.toString()));
		StringBuffer buffer = new StringBuffer();
		buffer.append(departDate);
		buffer.append(" ");
		// The date line is departDate, a space, then commonUtils.getWeek1 of the same string.
		buffer.append(commonUtils.getWeek1(departDate));
		mHolder.tv_date.setText(buffer.toString()); // 设置时间
		mHolder.tv_no.setText(mTrainList.getTrainNo());
		// The seat label is the display name from seatType.getCodeValue followed by seat_count
		// formatted with the remaining ticket count.
		mHolder.tv_zw.setText(seatType.getCodeValue(mInterrSeat.getSeatType())
				+ mContext.getResources().getString(R.string.seat_count,
						mInterrSeat.getTicketCount()));
		String stationTrainCode = "";
		// Uses the same intertype test as the fare text to choose between str_money1 and
		// str_money2 for the getCountSite value.
		if (FareAdjustmentView.TYPE_0.equals(trainMap.getIntertype())) {
			stationTrainCode = mContext.getString(R.string.str_money1,
					trainMap.getCountSite());
		} else {
			stationTrainCode = mContext.getString(R.string.str_money2,
					trainMap.getCountSite());
		}
		mHolder.fj_myview.setInfo(
				trainMap.getFromStation(),
				trainMap.getToStation(),
				mTrainList.getToStation(),
				trainMap.getIntertype(),
				stationTrainCode,
				mContext.getString(R.string.str_money, money),
				mContext.getString(R.string.str_money, "" + moneyds));
		// Builds a new trainList instead of passing mTrainList. The query key, stations, times and
		// run time come from the segment; only the train number comes from the full route.
		mHolder.tv_yd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					trainList mTrainList1 = new trainList();
					mTrainList1.setQueryKey(trainMap.getQueryKey());// 查询key
					// 车次
					mTrainList1.setTrainNo(mTrainList.getTrainNo());
					mTrainList1.setFromStation(trainMap.getFromStation()); // 起点站
					mTrainList1.setToStation(trainMap.getToStation());// 终点站
					mTrainList1.setDepartureTime(trainMap.getDepartureTime()); // 起点时间
					mTrainList1.setArrivalTime(trainMap.getArrivelTime()); // 到达时间
					mTrainList1.setRunTimeSpan(trainMap.getRunTimeSpan()); // 历时
					ArrayList<seatList> mlist1 = new ArrayList<seatList>();
					for (int i = 0; i < trainMap.getSeatList().size(); i++) {
						seatList mSeatList = new seatList();
						// Seat types are converted to display names with seatType.getCodeValue,
						// the same form allMoney matches against in mTrainList's seat list.
						mSeatList.setSeatType(seatType.getCodeValue(trainMap
								.getSeatList().get(i).getSeatType()));
						mSeatList.setTicketCount(trainMap.getSeatList().get(i)
								.getTicketCount());
						mSeatList.setSeatState(trainMap.getSeatList().get(i)
								.getSeatState());
						mSeatList.setTicketPrice(trainMap.getSeatList().get(i)
								.getTicketPrice());
						mSeatList.setInsureName(trainMap.getSeatList().get(i)
								.getInsureName());
						mSeatList.setInsurePrice(trainMap.getSeatList().get(i)
								.getInsurePrice());
						mSeatList.setInsurTypeCode(trainMap.getSeatList()
								.get(i).getInsurTypeCode());
						mlist1.add(mSeatList);
					}
					mTrainList1.setSeatList(mlist1);
					Intent intentOne = new Intent(mContext,
							EditTrainOrderActivity.class);
					intentOne.putExtra("trainList", mTrainList1);
					intentOne.putExtra("fromDate", departDate);
					mContext.startActivity(intentOne);

			}
		});
		return view;
	}

	/**
	 * 计算全程票面价格
	 */
	private String allMoney(InterrSeat mInterrSeat) {
		// Takes the fare of the full-route seat whose type equals this seat's converted display
		// type. With no match, mTrainList's seats are sorted by price in place, and a noseat seat
		// takes the cheapest fare while any other takes the dearest. With an empty list the result
		// stays null.
		String fareA=null;
		ArrayList<seatList> mlist = mTrainList.getSeatList();
		for (int i = 0; i < mlist.size(); i++) {
			if(seatType.getCodeValue(mInterrSeat.getSeatType()).equals(mlist.get(i).getSeatType())){
				fareA = mlist.get(i).getTicketPrice();
				break;
			}
		} 
		if(CommonMethod.judgmentString(fareA)){
			if(mlist.size()>0){
				sortSeat1(mlist);
				if("noseat".equals(mInterrSeat.getSeatType())){
					fareA = mlist.get(0).getTicketPrice();
				}else{
					fareA = mlist.get(mlist.size()-1).getTicketPrice();
				}
			}
		}
		return fareA;
	}

	/**
	 * 按票价升序排序后，选出价格最低且有余票的非无座座位，没有则取无座
	 */
	private InterrSeat screenSeat(ArrayList<InterrSeat> lists) {
		// seatLos keeps the index of the last noseat entry seen in price order and starts at 0. So
		// when no noseat entry exists and nothing is in stock, index 0 is returned, and an empty
		// list makes get throw. Ticket counts must parse as ints.
		int seatLos = 0;
		int sy = 0;
		Boolean isSe = false;
		sortSeat(lists);
		for (int i = 0; i < lists.size(); i++) {
			if (!"noseat".equals(lists.get(i).getSeatType())) {
				if (Integer.parseInt(lists.get(i).getTicketCount()) > 0) {
					isSe = true;
					sy = i;
					break;
				}
			} else {
				seatLos = i;
			}
		}
		if (isSe) {
			return lists.get(sy);
		} else {
			return lists.get(seatLos);
		}
	}

	/**
	 * 冒泡排序
	 */
	private void sortSeat(ArrayList<InterrSeat> lists) {
		// Sorts in ascending order of parsed ticket price. The swap inserts element j+1 at j and
		// then removes the old copy, now at j+2: [30, 20] becomes [20, 30, 20] and then [20, 30].
		// Equal prices are never swapped, so they keep their order.
		for (int i = 0; i < lists.size() - 1; i++) {
			for (int j = 0; j < lists.size() - i - 1; j++) {
				Double iMonet = Double.parseDouble((lists.get(j + 1)
						.getTicketPrice()));
				Double jMoney = Double.parseDouble(lists.get(j).getTicketPrice());
				if (iMonet < jMoney) {
					lists.add(j, lists.get(j + 1));
					lists.remove(j + 2);
				}
			}
		}
	}
	
	/**
	 * 冒泡排序
	 */
	private void sortSeat1(ArrayList<seatList> lists) {
		// The same in-place ascending sort for seatList entries. allMoney runs it on mTrainList's
		// own list, so that list stays reordered for every later row.
		for (int i = 0; i < lists.size() - 1; i++) {
			for (int j = 0; j < lists.size() - i - 1; j++) {
				Double iMonet = Double.parseDouble((lists.get(j + 1)
						.getTicketPrice()));
				Double jMoney = Double.parseDouble(lists.get(j).getTicketPrice());
				if (iMonet < jMoney) {
					lists.add(j, lists.get(j + 1));
					lists.remove(j + 2);
				}
			}
		}
	}

	/**
	 * Caches one row's widgets: tv_yd is the booking button, tv_fa the HTML fare explanation, and
	 * money_price the segment's face price.
	 */
	class ViewHolder {
		private TextView tv_date; // 日期
		private TextView tv_fa;
		private TextView tv_no;// 车次
		private FareAdjustmentView fj_myview;// 详细自定义布局
		private TextView money_price;
		private TextView tv_zw, tv_yd;// 座位类型
	}

}
