/*
 * Shows each selected passenger in a PassengersMyView row and collects each row's price and
 * Passengers object into two parallel lists indexed by row position. The lists go back through the
 * getPricesAndPassengers callback with a methodId. A value of -10 reports the whole current set,
 * while a row position reports that the passenger at that index was removed. Rows must be bound in
 * order from zero for an entry to be recorded, because a value is appended only when its position
 * equals the current list size.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnevel.app.R;
import com.garvemex.app.bean.EditOrderInfoModel;
import com.garvemex.app.bean.Passengers;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.myview.PassengersMyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fill in the order with adapter
 *
 */
public class FillInOrderAdapter extends BaseAdapter {

	/**
	 * Order information
	 */
	private EditOrderInfoModel eModel;
	/**
	 * Context
	 */
	private Context context;
	/**
	 * Selected passengers
	 */
	private List<passengerList> selectCommon;
	//Store the price of each passenger
	private List<Double> myPrices;
	// Store passengers
	private List<Passengers> myPassengerss;
	
	private getPricesAndPassengers mPricesAndPassengers;
	
	public FillInOrderAdapter(Context context,EditOrderInfoModel eModel,List<passengerList> selectCommon,getPricesAndPassengers mPricesAndPassengers){
		this.context = context;
		this.eModel = eModel;
		this.selectCommon = selectCommon;
		this.mPricesAndPassengers = mPricesAndPassengers;
		myPrices=new ArrayList<Double>();
		myPassengerss=new ArrayList<Passengers>();
	}
	
	@Override
	public int getCount() {
		return selectCommon.size();
	}

	@Override
	public Object getItem(int position) {
		return selectCommon.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fillinorder_item, null);
			holder=new ViewHolder();
			holder.adapter_item=(PassengersMyView) convertView.findViewById(R.id.adapter_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Double price=holder.adapter_item.setUserInfo(eModel, selectCommon.get(position));
		// Appends only at the next free index, so binding row 1 again after rows 0 to 2 are
		// recorded leaves both lists untouched.
		if(position==myPrices.size()){
			myPrices.add(position, price);
			myPassengerss.add(holder.adapter_item.getMyPassengers());
		}
		// Binding the last row sends the collected lists with methodId -10.
		if(selectCommon.size()==position+1){
			mPricesAndPassengers.backPricesAndPassengers(myPassengerss,myPrices,-10);
		}
		holder.adapter_item.getPriceandPassenger(new PassengersMyView.backPriceAndPassengers() {
			@Override
			public void backInfo(Double newPrice, Passengers newPassenger) {
				//Returns -10.00, which means that the passenger has been removed
				if(newPrice==-10.00){
					myPassengerss.remove(position);
					myPrices.remove(position);
					mPricesAndPassengers.backPricesAndPassengers(myPassengerss,myPrices,position);
				}else{
					//Return all passengers and prices
					if(myPassengerss.size()==selectCommon.size()){
			    		myPassengerss.remove(position);
			    		myPassengerss.add(position, newPassenger);
			    		myPrices.remove(position);
			    		myPrices.add(position, newPrice);
			    		mPricesAndPassengers.backPricesAndPassengers(myPassengerss,myPrices,-10);
					}
				}
			}

		});
		return convertView;
	}

	class ViewHolder {
		PassengersMyView adapter_item;
 	}
	
	/**
	 * Implemented by the owner to receive the passengers and prices; methodId is -10 for a full
	 * report, or the index just removed.
	 */
	public interface getPricesAndPassengers{
		void backPricesAndPassengers(List<Passengers> Passengers,List<Double> Prices,int methodId);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
