/*
 * Builds and shows, from its constructor, a three-column picker of day, hour and ten-minute slot.
 * It starts from the current time plus an optional minute offset, rounded up to the next
 * ten-minute slot. `ResetData` fills the three nested option lists: the first day gets hour and
 * minute lists cut at the start time, and all later days share full 0–23 and 00–50 lists. The
 * listener maps a selection to a day offset plus "HH:m0" text, and `setTime` turns that into a
 * full "yyyy-MM-dd HH:mm:ss" string for the `SelectTime` callback.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.obnevel.app.R;
import com.garvemex.app.myview.aboutWheel.IPickerViewData;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.myview.aboutWheel.PickerViewData;
import com.garvemex.app.myview.aboutWheel.ProvinceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShowPickView {
    /**
     * Public static and not final, so these mode constants can be reassigned.
     */
    public static int type_0 = 0;
    public static int type_1 = 1;
    private int type;
    private Context context;
    private Resources mResources;
    private SelectTime mSelectTime;
    private String time;
    private int tempHour;

    /**
     * Set in `ResetData` and read by the selection listener to decide whether picker day 0 is
     * today or one day later.
     */
    private boolean mIsChanged = false;
    private boolean mIsMin = false;
    private boolean mIsToday = false;

    /**
     * Index 0 holds the first day's hours; index 1 holds the full hour list used for all later
     * days.
     */
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items;
    private ArrayList<ProvinceBean> options1Items;

    public ShowPickView(Context context, SelectTime mSelectTime, int type) {
        this.context = context;
        this.mSelectTime = mSelectTime;
        this.type = type;
        this.mResources = context.getResources();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        ResetData();
    }

    public ShowPickView(Context context, SelectTime mSelectTime, int type, String time) {
        this.context = context;
        this.mSelectTime = mSelectTime;
        this.type = type;
        this.time = time;
        this.mResources = context.getResources();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        ResetData();
    }

    @SuppressLint("SimpleDateFormat")
    private void ResetData() {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // Day-column labels use this "MM月dd日" format, and the same format is compared to decide
        // whether two instants fall on the same calendar day.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");
        OptionsPickerView pvCustomOptions = new OptionsPickerView(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        ArrayList<String> tempArr = new ArrayList<>();
        Calendar endCalendar = Calendar.getInstance();
        if (type == type_0) {
            endCalendar.add(Calendar.MINUTE, 7);
        } else if (type == type_1) {
            endCalendar.add(Calendar.MINUTE, 7);
        }

        Calendar mData = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // When given, time is parsed as whole minutes. The earliest pickable moment is now plus
        // that many minutes.
        if (time != null) {
            mData.setTimeInMillis(mData.getTimeInMillis() + (Integer.parseInt(time) * 60 * 1000));
        }
        String todayBegin = simpleDateFormat.format(mData.getTime());

        // Fixed positions in "yyyy-MM-dd HH:mm:ss": chars 11–12 are the hour, char 14 the tens
        // digit of the minute and char 15 the units digit.
        int tempHour = Integer.parseInt(todayBegin.substring(11, 13));
        this.tempHour = tempHour;
        int tempMinFrist = Integer.parseInt(todayBegin.substring(14, 15));
        int tempMinTwo = Integer.parseInt(todayBegin.substring(15, 16));

        // Rounds up to the next ten-minute slot. 14:37 makes the first slot 40. 14:53 moves to
        // hour 15 with slot 00 and sets `mIsMin`. 14:50 stays at slot 50.
        if (tempMinFrist == 5 && tempMinTwo > 0) {
            mIsMin = true;
            tempHour += 1;
            tempMinFrist = 0;
        } else if (tempMinFrist < 5 && tempMinTwo > 0) {
            mIsMin = false;
            tempMinFrist = tempMinFrist + 1;
        } else {
            mIsMin = false;
        }
        // Only reached when rounding passes 23:50, for example 23:54. The day column then lists
        // the next seven dates, starting with the day after the offset time.
        if (tempHour > 23) {
            tempHour = 0;
            for (int i = 0; i < 7; ++i) {
                mIsChanged = true;
                mData.add(Calendar.DATE, 1);
                String needDay = simpleDateFormat1.format(mData.getTime());
                options1Items.add(new ProvinceBean(i, needDay, "7", "7"));
            }
        } else {
            for (int i = 0; i < 7; ++i) {
                mIsChanged = false;
                if (i == 0) {
                    String todayTime = simpleDateFormat1.format(mData.getTime());
                    // Compares the offset time's date with the real current date. If the minute
                    // offset already crossed midnight, entry 0 is labelled tomorrow and `mIsToday`
                    // is set true.
                    if (todayTime.equals(simpleDateFormat1.format(calendar.getTime()))) {//今天
                        mIsToday = false;
                        options1Items.add(new ProvinceBean(0, mResources.getString(R.string.sfc_today), "7", "7"));
                    } else {//明天
                        mIsToday = true;
                        options1Items.add(new ProvinceBean(0, mResources.getString(R.string.sfc_tomorrow), "7", "7"));
                    }
                } else if (i == 1) {
                    mData.add(Calendar.DATE, 1);
                    String needDay = simpleDateFormat1.format(mData.getTime());
                    // Both calendars move one day forward, so entry 1 is labelled tomorrow only
                    // when it really is the day after today; otherwise it shows its date.
                    calendar.add(Calendar.DATE, 1);
                    if (needDay.equals(simpleDateFormat1.format(calendar.getTime()))) {//明天
                        options1Items.add(new ProvinceBean(1, mResources.getString(R.string.sfc_tomorrow), "7", "7"));
                    } else {
                        options1Items.add(new ProvinceBean(1, needDay, "7", "7"));
                    }
                } else if (i == 2) {
                    mData.add(Calendar.DATE, 1);
                    String needDay = simpleDateFormat1.format(mData.getTime());
                    options1Items.add(new ProvinceBean(i, needDay, "", ""));
                } else {
                    mData.add(Calendar.DATE, 1);
                    String needDay = simpleDateFormat1.format(mData.getTime());
                    options1Items.add(new ProvinceBean(i, needDay, "", ""));
                }
            }
        }

        // `mIsChanged` is true only when the rounded hour passed 23, and that path always sets
        // `mIsMin` too.
        if (mIsChanged) {  //first
            if (this.tempHour == 22) {
                for (int i = 0; i < 24; ++i) {
                    if (i < 10) {
                        tempArr.add("0" + i);
                    } else {
                        tempArr.add(i + "");
                    }
                }
            } else if (mIsMin) {
                for (int i = 1; i < 24; ++i) {
                    if (i < 10) {
                        tempArr.add("0" + i);
                    } else {
                        tempArr.add(i + "");
                    }
                }
            } else {
                for (int i = 0; i < 24; ++i) {
                    if (i < 10) {
                        tempArr.add("0" + i);
                    } else {
                        tempArr.add(i + "");
                    }
                }
            }
        } else {    //second
            // Non-rollover case: the first day's hours run from the rounded hour to 23, so 14:53
            // gives 15 to 23.
            for (int i = tempHour; i < 24; ++i) {
                if (i < 10) {
                    tempArr.add("0" + i);
                } else {
                    tempArr.add(i + "");
                }
            }
        }

        ArrayList<String> options2Items_02 = new ArrayList<>();
        for (int i = 0; i < 24; ++i) {
            if (i < 10) {
                options2Items_02.add("0" + i);
            } else {
                options2Items_02.add(i + "");
            }
        }

        // The `type_1` mode adds a third hour list; `options3Items` stays at two entries either
        // way.
        options2Items.add(tempArr);
        options2Items.add(options2Items_02);
        if (type == type_1) {
            options2Items.add(options2Items_02);
        }
        //--------------------------------options3Items----------------------------

        ArrayList<ArrayList<IPickerViewData>> option3Items_01 = new ArrayList<>();
        for (int i = 0; i < tempArr.size(); ++i) {
            ArrayList<IPickerViewData> option3Items_01_List = new ArrayList<>();
            // `type_0` is 0, so only the first hour row of the first day starts at the rounded
            // slot. For 14:37 it offers 40 and 50, and every other row offers 00 to 50.
            if (i == type_0) {
                for (int j = tempMinFrist; j < 6; ++j) {
                    option3Items_01_List.add(new PickerViewData(j + "0"));
                }
            } else {
                for (int j = 0; j < 6; ++j) {
                    option3Items_01_List.add(new PickerViewData(j + "0"));
                }
            }
            option3Items_01.add(option3Items_01_List);
        }

        ArrayList<ArrayList<IPickerViewData>> option3Items_02 = new ArrayList<>();
        for (int i = 0; i < options2Items_02.size(); ++i) {
            ArrayList<IPickerViewData> option3Items_02_List = new ArrayList<>();
            for (int j = 0; j < 6; ++j) {
                option3Items_02_List.add(new PickerViewData(j + "0"));
            }
            option3Items_02.add(option3Items_02_List);
        }
        options3Items.add(option3Items_01);
        options3Items.add(option3Items_02);

        pvCustomOptions.setPicker(options1Items, options2Items, options3Items, true);
        if (type == type_0) {
            pvCustomOptions.setTitle("");
        } else if (type == type_1) {
            pvCustomOptions.setTitle("");
        }

        pvCustomOptions.setCyclic(false, false, false);

        pvCustomOptions.setSelectOptions(0, 0, 0);
        pvCustomOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                String tx;
                // Every day after the first uses the shared full hour and minute lists at index 1,
                // whatever its position in the day column.
                if (options1 >= 1) {
                    String str2 = options2Items.get(1).get(options2);
                    String str3 = str2 + ":" + options3Items.get(1).get(options2).get(options3).getPickerViewText();
                    tx = str3;
                } else if (options2 >= 1) {
                    String str2 = options2Items.get(options1).get(options2);
                    String str3 = str2 + ":" + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                    tx = str3;
                } else {
                    String str2 = options2Items.get(options1).get(options2);
                    String str3 = str2 + ":" + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                    tx = str3;
                }
                // When picker day 0 is already tomorrow (either flag set), the picker index is
                // shifted by one day. For example, a rollover pick of index 2 becomes day offset
                // 3.
                if (mIsToday || mIsChanged) {
                    setTime(options1 + 1, tx.trim());
                } else {
                    setTime(options1, tx.trim());
                }
            }
        });
        pvCustomOptions.show();
    }

    @SuppressLint("SimpleDateFormat")
    private void setTime(int day, String min) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // The date comes from the real current time plus `day`, not from the offset start time
        // computed in `ResetData`.
        calendar.add(Calendar.DATE, day);
        String result = simpleDateFormat.format(calendar.getTime());
        // Chars 11–15 are "HH:mm". Replacing them swaps in the picked hour and minute and keeps
        // the current seconds: "… 09:12:45" with "15:40" becomes "… 15:40:45".
        CharSequence chars = result.subSequence(11, 16);
        if (mSelectTime != null) {
            mSelectTime.myTime(result.replace(chars, min).toString());
        }
    }

    /**
     * Receives the picked moment as a "yyyy-MM-dd HH:mm:ss" string; it is called only when a
     * listener was supplied.
     */
    public interface SelectTime {
        void myTime(String time);
    }

}
