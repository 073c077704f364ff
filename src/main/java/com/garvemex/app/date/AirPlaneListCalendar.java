/*
 * Shows three month grids for picking a date and reports a tapped day as yyyy-MM-dd. A caller
 * passes the start and end dates through setDate, then calls setCostData, which builds the grids:
 * getAmongDate picks one date per month, getDates copies each into year_c, month_c and day_c, and
 * each CustomCalendarAirPlaneAdapter is built from those shared fields with endDate and the cost
 * list. Each grid's click listener turns the tapped cell into a date, sends it to the registered
 * callback and caches it through SaveData.
 */
package com.garvemex.app.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.AirPlaneCostListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 三个月份的日期列表控件
 */
public class AirPlaneListCalendar extends LinearLayout{
	
	private static final String YYYY_MM_DD = "yyyy-MM-dd"; //日期格式
	
	private static final String TAG = "AirPlaneListCalendar";
	private static int jumpMonth = 0;
	private static int jumpYear  = 0;
	
	private Context mContext;
	private CustomCalendarAirPlaneAdapter calV;
	private CustomCalendarAirPlaneAdapter nextCalV;
	private CustomCalendarAirPlaneAdapter threeCalV;
	
	private ScrollView sl_view;
	private TextView tv_date_title;		// 第一个月的日期
	private TextView tv_next_date;	       // 第二个月的日期
	private TextView tv_three_date;	       // 第三个月的日期
	
	private GridView gv_calendar;     //第一个月的日历数据
	private GridView gv_next_calender;  //第二个月的日历数据
	private GridView gv_three_calender;  //第三个月的日历数据
	
	/**
	 * Overwritten by getDates for each month just before an adapter is built.
	 */
	private int year_c  = 0;
	private int month_c = 0;
	private int day_c   = 0;
	/**
	 * mData is the first month's date when STATUS is not "1"; endDate is passed to every adapter
	 * and is the upper bound in isAmong.
	 */
	private String mData;
	private boolean isSelect=false;
	private boolean isAmong = false;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat adf = new SimpleDateFormat("yyyy-MM-dd");
	Date curDate = new Date(System.currentTimeMillis());//获取当前时间
	String str = adf.format(curDate);
	private String endDate;
	private List<AirPlaneCostListBean> costList;
	private String[] dates;
	
	/**
	 * Only the attribute constructor inflates the layout and binds the views; this one leaves them
	 * null, so setCostData needs a view built from XML.
	 */
	public AirPlaneListCalendar(Context context) {
		super(context);
		this.mContext = context;
	}

	public AirPlaneListCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	
		View view = LayoutInflater.from(context).inflate(R.layout.calendar_gridview_airplane, this, true);
	
		tv_date_title 		=  (TextView) view.findViewById(R.id.tv_date_title);
		gv_calendar 		=  (GridView) view.findViewById(R.id.gv_calendar);
		tv_next_date		=  (TextView) view.findViewById(R.id.tv_next_date);
		gv_next_calender 	=  (GridView) view.findViewById(R.id.gv_next_calender);
		tv_three_date		=  (TextView) view.findViewById(R.id.tv_three_date);
		gv_three_calender 	=  (GridView) view.findViewById(R.id.gv_three_calender);
		sl_view 	 		=  (ScrollView) view.findViewById(R.id.sl_view);
	
		addListenter();
		
	}

	private void addListenter(){

		gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				CustomCalendarAirPlaneAdapter.DateHolder holder = (CustomCalendarAirPlaneAdapter.DateHolder) view.getTag();
			
				int startPositon = calV.getStartPositon();
				int endPosition = calV.getEndPosition();
				// Accepted positions run from startPositon - 7 up to endPosition - 7: with start
				// 10 and end 40, positions 3 to 33 are handled and the rest are ignored.
				if(startPositon <= position + 7 && position <= endPosition - 7){
					// Cell text containing a dot keeps only the part before the first dot; the day
					// is then padded, so "5" becomes "05" and "12" stays.
					String scheduleDay = calV.getDateByClickItem(position).contains(".")?getAddDate(calV.getDateByClickItem(position).split("\\.")[0]): getAddDate(calV.getDateByClickItem(position));  //这一天的阳历
					String scheduleMonth =  calV.getShowYear()+"-"+getAddDate(calV.getShowMonth());
					String scheduleYear = scheduleMonth+"-"+scheduleDay;
					// The date is cached through SaveData only when a callback is registered, so
					// without one a tap does nothing.
					if(itemClickListener!=null){
						itemClickListener.itemCallback(scheduleYear);
						SaveData.cacheSelectedDay(mContext, scheduleYear);
					}
				}
				
			}
		});
		
		gv_next_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				CustomCalendarAirPlaneAdapter.DateHolder holder = (CustomCalendarAirPlaneAdapter.DateHolder) view.getTag();
			
				int startPositon = nextCalV.getStartPositon();
				int endPosition = nextCalV.getEndPosition();
				if(startPositon <= position + 7 && position <= endPosition - 7){
					String scheduleDay = nextCalV.getDateByClickItem(position).contains(".")?getAddDate(nextCalV.getDateByClickItem(position).split("\\.")[0]):getAddDate(nextCalV.getDateByClickItem(position));  //这一天的阳历
					// Unlike the other two grids, the year here also goes through getAddDate,
					// which leaves a four-digit year unchanged.
					String scheduleMonth =  getAddDate(nextCalV.getShowYear()) +"-"+ getAddDate(nextCalV.getShowMonth());
					String scheduleYear = scheduleMonth+"-"+scheduleDay;
					if(itemClickListener!=null){
						itemClickListener.itemCallback(scheduleYear);
						SaveData.cacheSelectedDay(mContext, scheduleYear);
					}
				}
				
			}
		});

		gv_three_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				CustomCalendarAirPlaneAdapter.DateHolder holder = (CustomCalendarAirPlaneAdapter.DateHolder) view.getTag();

				int startPositon = threeCalV.getStartPositon();
				int endPosition = threeCalV.getEndPosition();
				if(startPositon <= position + 7 && position <= endPosition - 7){
					String scheduleDay = threeCalV.getDateByClickItem(position).contains(".")?getAddDate(threeCalV.getDateByClickItem(position).split("\\.")[0]): getAddDate(threeCalV.getDateByClickItem(position));  //这一天的阳历
					String scheduleMonth =  threeCalV.getShowYear()+"-"+getAddDate(threeCalV.getShowMonth());
					String scheduleYear = scheduleMonth+"-"+scheduleDay;
					if(itemClickListener!=null){
						itemClickListener.itemCallback(scheduleYear);
						SaveData.cacheSelectedDay(mContext, scheduleYear);
					}
				}

			}
		});
		
	}
	
	@SuppressLint("SetTextI18n")
	private void inintView(){
		
		// getAmongDate must run first, because it fills dates and sets isSelect before the titles
		// and adapters read them.
		getAmongDate();
		tv_date_title.setText(dates[0].split("-")[0]+"年" + dates[0].split("-")[1] + "月");
		// Each getDates call must come right before its adapter, because the adapter constructor
		// reads year_c, month_c and day_c at that moment.
		getDates(dates[0]);
		calV = new CustomCalendarAirPlaneAdapter(mContext,mContext.getResources(),jumpMonth,jumpYear,year_c,month_c,day_c,endDate,costList);
		gv_calendar.setAdapter(calV);
		
		tv_next_date.setText(dates[1].split("-")[0]+"年" + dates[1].split("-")[1] + "月");
		getDates(dates[1]);
		nextCalV = new CustomCalendarAirPlaneAdapter(mContext,mContext.getResources(),jumpMonth,jumpYear,year_c,month_c,day_c,endDate,costList);
		gv_next_calender.setAdapter(nextCalV);
		
		// When isSelect is set the list jumps to the top; otherwise a scroll to y = 300 is posted
		// so it runs after layout, once the ScrollView has measured its content.
		if(isSelect){
		
			sl_view.scrollTo(0, 0);
		}else{
			int[] location = new int[2];

			gv_next_calender.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

			sl_view.post(new Runnable() {

			@Override
			public void run() {

					sl_view.scrollTo(0,300);
				}
			});
		}
		tv_three_date.setText(dates[2].split("-")[0]+"年" + dates[2].split("-")[1] + "月");
		getDates(dates[2]);
		threeCalV = new CustomCalendarAirPlaneAdapter(mContext,mContext.getResources(),jumpMonth,jumpYear,year_c,month_c,day_c,endDate,costList);
		gv_three_calender.setAdapter(threeCalV);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	/**
	 * 
	 * 获取三个不同月份的日期
	 */
	@SuppressLint("SimpleDateFormat")
	public void getAmongDate(){

		// dates[1] and dates[2] are today plus one and two months, whatever dates[0] holds;
		// Calendar.add clamps the day, so the 31st followed by a 30-day month becomes the 30th.
		dates = new String[3];//这里是要三个月份的日期
		SimpleDateFormat sdf= new SimpleDateFormat(YYYY_MM_DD);
		Calendar c= sdf.getCalendar();
		c.setTime(new Date());
		c.add(Calendar.MONTH, 1);
		String nextMonth = sdf.format(c.getTime());
		// When STATUS is stored as "1" the first grid starts from today; otherwise it uses mData
		// from setDate, and a null mData makes the later split throw.
		if("1".equals((String)SharedPreferencesUtils.getParam(mContext, "STATUS", "0"))) {
			String now = sdf.format(new Date());
			dates[0] = now;
		}else{
			dates[0] = mData;
		}
		Log.i(TAG, "dates[0] - >"+dates[0]);

		dates[1] = nextMonth;
		isSelect = true;

		c.setTime(new Date());
		c.add(Calendar.MONTH, 2);
		String threeMonth = sdf.format(c.getTime());
		dates[2] = threeMonth;

	}
	/**
	 *
	 * 这里是处理日期，个位数前补0
	 */
	private String getAddDate(String time1){
		// Pads one-digit numbers, so "7" becomes "07"; text that is not an integer throws
		// NumberFormatException.
		if(Integer.valueOf(time1)<=9){
			time1 = "0"+time1;
		}
		return time1;
	}
	
	/**
	 * 
	 * 得到的日期做处理
	 */
	public void getDates(String date){
			
			// Expects yyyy-MM-dd; a string with fewer than three dash-separated parts throws on
			// the index.
			this.year_c = Integer.parseInt(date.split("-")[0]);

            this.month_c = Integer.parseInt(date.split("-")[1]);

            this.day_c = Integer.parseInt(date.split("-")[2]);
	}
	
	public static String getCurrentTime(){
		Date date=new Date(System.currentTimeMillis());//获取当前时间
        return new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault()).format(date);
	}
	
	/**
	 * 
	 *日期点击监听回调
	 */
	public interface ItemListenerCallback{
		public void itemCallback(String date);
	}
	
	private ItemListenerCallback itemClickListener;
	public void setOnItemCallback(ItemListenerCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
	}
	
	/**
	 * 是否在当前日期与结束日期之间
	 */
	public void isAmong(String type) {
		
		// Both ends are inclusive: type matches when it equals today (str) or endDate, or lies
		// strictly between them. A parse failure leaves isAmong unchanged.
		try {
			curDate = adf.parse(str);
			Date date1 = adf.parse(type);
			Date date2 = adf.parse(endDate);
			
			if(str.equals(type) ||(date1.getTime() > curDate.getTime() && date1.getTime()<date2.getTime())|| endDate.equals(type)){
				isAmong = true;
			}else{
				isAmong = false;
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Must be called before setCostData, which builds the grids from these values.
	 */
	public void setDate(String now,String endDate){
		this.mData = now;
		this.endDate = endDate;
	}

	public String getDate(){
		return tv_date_title.getText().toString();
	}


	/**
	 * Stores the list and rebuilds all three adapters and the scroll position, so each call
	 * replaces the previous grids.
	 */
	public void setCostData(List<AirPlaneCostListBean> costList){
		this.costList = costList;
		inintView();
	}

}
