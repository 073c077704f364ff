/*
 * Month calendar for picking departure days: a year-month header, back and forward arrows, and a
 * GridView filled by DepartureDateAdapter, whose per-cell Boolean array records the chosen days.
 * Dates are yyyy-MM-dd strings compared as yyyyMMdd integers. A month can be shown only when its
 * date lies between today (newDate) and today plus count months (oldDate). Arrow taps compute a
 * neighbouring date with setDate and pass it to setData, which either rejects it or moves the view
 * there; getSelectDate collects the chosen days.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 内部时间按钮
 */
public class DepartureDate extends LinearLayout
{
	private Context context;
	//时间-限制（月数）
	private int count=2;
	//当前月
	private int CurrentMonth=0;
	//当前日
	private int CurrentDate=0;

	private TextView my_date;

	private GridView gv_calendar;

	/**
	 * newDate is today, fixed when the view is built; oldDate is the latest allowed date, today
	 * plus count months.
	 */
	private String newDate;
	private String oldDate;
	//防止快速点击
	private Boolean CLICK_BOOLEAN=false;

	private ImageView upper;

	private ImageView lower;

	/**
	 * Date whose month is on screen; only an accepted setData sets it, and init sets it to today.
	 */
	private String selectDate;


	//适配时间
	private DepartureDateAdapter adapter;

	public DepartureDate(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public DepartureDate(Context context)
	{
		super(context);
		init(context);
	}

	@SuppressLint("SimpleDateFormat")
	private void init(Context context)
	{
		this.context=context;
		View view = LayoutInflater.from(context).inflate(R.layout.departure_date, this, true);
		gv_calendar = (GridView) view.findViewById(R.id.gv_calendar);
		my_date = (TextView) view.findViewById(R.id.my_date);
		upper = (ImageView) view.findViewById(R.id.upper);
		lower = (ImageView) view.findViewById(R.id.lower);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = formatter.getCalendar();
		cal.setTime(new Date());
		newDate=formatter.format(cal.getTime());
		// Month and day are cut from fixed positions of the yyyy-MM-dd string, so a day written 09
		// becomes 9.
		CurrentMonth=Integer.parseInt(newDate.substring(5, 7));
		CurrentDate=Integer.parseInt(newDate.substring(8, 10));
		cal.add(Calendar.MONTH, count);
		oldDate=formatter.format(cal.getTime());
		// Today passes setData's range check whenever count is not negative, so selectDate and the
		// adapter exist after init.
		setData(newDate);
		click();

	}

	/**
	 * 设置时间-限制
	 * @param count 可选的月数
     */
	@SuppressLint("SimpleDateFormat")
	public void setCount(int count)
	{
		this.count = count;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = formatter.getCalendar();
		cal.setTime(new Date());
		cal.add(Calendar.MONTH, count);
		oldDate=formatter.format(cal.getTime());

		// Only the arrow icons are refreshed against the new limit; selectDate must already be
		// set, which init provides.
		int a1=Integer.parseInt(newDate.replace("-",""));
		int a2=Integer.parseInt(oldDate.replace("-",""));
		int a3=Integer.parseInt(selectDate.replace("-",""));
		if(a3>a1)
		{
			upper.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili1));
		}else{
			upper.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili2));
		}
		if(a3<a2)
		{
			lower.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili3));
		}else{
			lower.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili4));
		}
	}

	/**
	 * 其他点击
	 */
	private void click()
	{
		gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(adapter!=null)
				{
					// Cells for which CommonMethod.judgmentString on the item returns true are
					// ignored. For the others, a tap toggles the cell's flag, and turning it on
					// must pass limitCondition.
					if(!CommonMethod.judgmentString(adapter.getItem(position)))
					{
						if(adapter.getBooleans()[position])
						{
							adapter.getBooleans()[position]=false;
							adapter.notifyDataSetChanged();
						}else
						{
							if(limitCondition(position))
							{
								adapter.getBooleans()[position]=true;
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		});

		upper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is cleared on each arrow tap and set again by setData on both of its
				// paths, so a tap is ignored until the previous one has been handled.
				if(CLICK_BOOLEAN)
				{
					CLICK_BOOLEAN=false;
					// setDate(1) moves back a month and setDate(0) moves forward a month.
					setData(setDate(1));
				}
			}
		});

		lower.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CLICK_BOOLEAN)
				{
					CLICK_BOOLEAN=false;
					setData(setDate(0));
				}
			}
		});
	}

	/**
	 * 判断日期是否可以选中
	 * @param position
     * @return 不早于当前日期时为true
     */
	private Boolean limitCondition(int position)
	{
		Boolean result=true;
		// Cells with no date can never be chosen; dated cells before today are refused with a
		// toast.
		if(adapter.getItemDate(position)!=null)
		{
			int a1=Integer.parseInt(newDate.replace("-",""));
			int a2=Integer.parseInt(adapter.getItemDate(position).replace("-",""));
			if(a2<a1)
			{
				result=false;
				Toast.makeText(context, "选择的日期不能早于当前日期", Toast.LENGTH_SHORT).show();
			}
		}else
		{
			result=false;
		}
		return result;
	}

	/**
	 * 设置时间
	 * @param type 0为下个月，其他为上个月
     * @return 相邻月份的日期
     */
	@SuppressLint("SimpleDateFormat")
	private String setDate(int type)
	{
		String s;
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date=format.parse(selectDate);
			c.setTime(date);
			if(type==0)
			{
				// Calendar.add keeps the day of month where it can and clamps it to the month's
				// end, so the 31st moved into a 30-day month becomes the 30th.
				c.add(Calendar.MONTH, +1);
			}else
			{
				c.add(Calendar.MONTH, -1);
			}
			// Example: today is the 15th and the 10th of next month is shown. Going back gives the
			// 10th of this month, which the check below raises to the 15th so that setData accepts
			// it.
			s=format.format(c.getTime());
			// A clamped day in the current month is moved up to today.
			if(s.compareTo(newDate)<0&&s.startsWith(newDate.substring(0,7)))
			{
				s=newDate;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable selectDate is returned unchanged, so setData keeps the same month.
			s=selectDate;
		}
		return s;
	}

	/**
	 * 传入最新时间
	 * @param select_date
     */
	private void setData(String select_date)
	{
		int a1=Integer.parseInt(newDate.replace("-",""));
		int a2=Integer.parseInt(oldDate.replace("-",""));
		int a3=Integer.parseInt(select_date.replace("-",""));
		// Out-of-range dates change nothing except re-enabling arrow taps. With count 2, forward
		// taps from today are accepted twice, reaching the limit date itself, and the third is
		// rejected.
		if(a3<a1||a3>a2)
		{
			CLICK_BOOLEAN=true;
		}else
		{
			selectDate=select_date;
			//得到年月
			String showdate = select_date.substring(0,7).replace("-","年") + "月";
			my_date.setText(showdate);

			// Each arrow gets one of two drawables: back depends on whether the date is after
			// today, forward on whether it is before the limit.
			if(a3>a1)
			{
				upper.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili1));
			}else{
				upper.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili2));
			}
			if(a3<a2)
			{
				lower.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili3));
			}else{
				lower.setImageDrawable(context.getResources().getDrawable(R.drawable.sxbc_rili4));
			}

			// The adapter is built once with today's month and day; later months only update its
			// selected date.
			if (adapter == null)
			{
				adapter = new DepartureDateAdapter(context, select_date, CurrentMonth,CurrentDate);
				gv_calendar.setAdapter(adapter);
			} else
			{
				adapter.setSelectDate(select_date);
			}
			CLICK_BOOLEAN=true;
		}
	}

	/**
	 * 选中时间集合
	 */
	public ArrayList<String> getSelectDate()
	{
		ArrayList<String> sArrayList=new ArrayList<String>();
		if(adapter!=null)
		{
			Boolean[] booleans = adapter.getBooleans();
			// Returns only flagged cells that also have a date, in grid order.
			for (int i=0;i<booleans.length;i++)
			{
				if(booleans[i]&&adapter.getItemDate(i)!=null)
				{
					sArrayList.add(adapter.getItemDate(i));
				}
			}
		}
		return sArrayList;
	}

}
