/*
 * Static helpers shared across the app's screens. They cover screen size, regex input checks,
 * confirmation popups that lead to login or phone-change screens, unwrapping server JSON replies
 * (with a toast on failure), date and time formatting and comparison, pull-to-refresh label setup,
 * device-id hashing and signing of parameter strings. Login state is never held here: each check
 * reads the stored session values through SaveData on every call. Three nested DialogFragments
 * show date or time pickers and write the picked value into the TextView they were given.
 */
package com.garvemex.app.common;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.common.air.ticket.bean.OrderListItemBean;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * 常用的共有方法
 */
public class CommonMethod {
    /**
     * Returns the default display's width in pixels through WindowManager; getHeight below does
     * the same for the height.
     */
    public static int getWidth(Context context) {
        WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay ().getWidth ();
    }

    public static int getHeight(Context context) {
        WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay ().getHeight ();
    }

    /**
     * Callback for showDialog(Context, String, backInfo); back() runs only when the popup reports
     * choice 2.
     */
    public interface backInfo {
        public void back();
    }

    /**
     * Callback for showDialog1; it hands back the order bean and list position given when the
     * dialog was opened.
     */
    public interface backInfo1 {
        public void back1(OrderListItemBean bean, int strings);
    }

    /**
     * 正则表达式:验证身份证
     */
    public static final String REGEX_ID_CARD =
            "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";

    /**
     * 正则表达式:验证手机号
     */
    public static final String REGEX_MOBILE = "(13[0-9]|14[5-9]|15[012356789]|16[0-9]|17[0-8]|18[0-9]|19[0-9])[0-9]{8}$";

    /**
     * 正则表达式:加油卡正则表达式
     */
    public static final String REFUEL_CARD = "(90[0-9])|^\\d{16}$)|(^\\d{19}";

    /**
     * 正则表达式:验证邮箱
     */
    public static final String REGEX_EMAIL =
            "^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * yyyy-MM-dd
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * 验证身份证
     *
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isIDCard(String id) {
        // Pattern.matches needs the whole string to match, so 15 digits, 18 digits, or 17 digits
        // plus a final X or x pass, while 16 digits fail; a null id throws from the matcher.
        return Pattern.matches(REGEX_ID_CARD, id);
    }

    public static boolean isMobile(String mobiles) {
        // Whole-string match of 11 digits whose first three follow the listed prefixes; a number
        // starting 144 fails because the 14 branch only allows 5 to 9.
        return Pattern.matches(REGEX_MOBILE, mobiles);
    }

    /**
     * 验证邮箱
     *
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isEmail(String email) {
        // Whole-string match, so leading or trailing spaces make the address fail.
        return Pattern.matches(REGEX_EMAIL, email);
    }

    /**
     * 弹出确认框，点击确定时回调
     */
    public static void showDialog(Context context, String str, backInfo backInfo) {
        // The two buttons take their labels from R.string.dcl and R.string.confirm; the listener
        // forwards only which == 2 to back(), so every other choice does nothing.
        PopupUtils.selectOkOrNo_Untitled(context, str, context.getResources().getString(R.string.dcl), context.getResources().getString(R.string.confirm), new PopupUtils.selectIten() {
            @Override
            public void select(int which) {
                switch (which) {
                    case 2:
                        backInfo.back();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 弹出确认框，点击确定时带订单和位置回调
     */
    public static void showDialog1(Context context, String str, OrderListItemBean orderListItemBean, int positon, backInfo1 backInfo1) {
        // Same popup as showDialog; the listener captures the bean and position and returns them
        // unchanged, so the caller can act on the row that opened the dialog.
        PopupUtils.selectOkOrNo_Untitled(context, str, context.getResources().getString(R.string.dcl), context.getResources().getString(R.string.confirm), new PopupUtils.selectIten() {
            @Override
            public void select(int which) {
                switch (which) {
                    case 2:
                        backInfo1.back1(orderListItemBean, positon);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 判断多个字符
     */
    public static boolean judgmentString(String... str) {
        // True as soon as any argument is null or only whitespace, e.g. ("a", " ") gives true;
        // with no arguments the loop never runs and the result is false.
        for (String s : str) {
            if (s == null || "".equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断多个字符
     */
    public static boolean judgmentString1(String... str) {
        // The reverse test: true if at least one argument has non-whitespace text, e.g. (null, "",
        // "x") gives true; all blank or no arguments give false.
        for (String s : str) {
            if (s != null && !"".equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据保险的价格重新排列
     *
     * @param editList
     * @return
     */
    public static List<insurInfo> editSort(List<insurInfo> editList) {
        // Bubble sort by price, ascending, done in place on the list passed in, which is also
        // returned. Each price is parsed with Double.parseDouble, so a null or non-numeric
        // insurTypePrice throws. Empty or one-element lists skip the loop.
        for (int i = 0; i < editList.size() - 1; i++) {
            for (int j = 0; j < editList.size() - 1 - i; j++) {
                if (Double.parseDouble(editList.get(j).getInsurTypePrice()) > Double.parseDouble(editList.get(j + 1).getInsurTypePrice())) {
                    insurInfo obj = editList.get(j);
                    // These four calls swap neighbours. With a at j and b at j+1: add gives b, a,
                    // b; remove(j+1) gives b, b; add(j+1, a) gives b, a, b; remove(j+2) gives b,
                    // a. The list must support add and remove at an index.
                    editList.add(j, editList.get(j + 1));
                    editList.remove(j + 1);
                    editList.add(j + 1, obj);
                    editList.remove(j + 2);
                }
            }
        }
        return editList;
    }

    /**
     * 判断是否登陆，并返回布尔值
     */
    public static Boolean YNUserBackBoolean(Context context) {
        // Tries three stored values in turn: the session id, the stored JSESSIONID name, then the
        // JSESSIONIDTEMP string. The user counts as logged in if any of them is non-empty.
        String str = SaveData.getJsessionId(context);

        if (TextUtils.isEmpty(str)) {
            str = SaveData.getName2(context, "JSESSIONID");
            if (TextUtils.isEmpty(str)) {
                str = SaveData.getString(context, "JSESSIONIDTEMP", "");
            }
        }

        if (!TextUtils.isEmpty(str)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否有手机号
     */
    public static Boolean YNPhone(Context context) {
        // True when the value from SaveData.getName1 is non-blank, by judgmentString's
        // null-or-whitespace rule.
        if (!CommonMethod.judgmentString(
                SaveData.getName1(context))) {
            return true;
        }
        return false;
    }

    /**
     * 退改签说明时间修改
     */
    public static String changeTimeFormer(String time) {
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            // Expects "yyyy-MM-dd HH:mm..." of at least 16 characters. The first 11 characters go
            // to timeChange, whose parse stops after the date. Characters 10 to 15 keep the space
            // and HH:mm. The result reads "MM月dd日 HH:mm". Text of 10 characters or fewer returns
            // "".
            return timeChange(time.substring(0, 11)) + time.substring(10, 16);
        }
        return "";
    }

    /**
     * 跳转登录页面
     */
    public static void toLogin(final Context context) {
        // Plain navigation with no prompt or extras, unlike toLogin1 and toLogin2.
        Intent intent = new Intent(context, UserLogin.class);
        context.startActivity(intent);
    }

    /**
     * 跳转改手机号页面
     */
    public static void toPhone(final Context context) {
        // The confirm label is wrapped in an HTML FONT colour tag. Only choice 2 opens
        // ChangeNewPhoneActivity, with CHANGE_PHONE_NUM set to 0.
        PopupUtils.selectOkOrNo_Untitled(context, context.getString(R.string.app_gdjcphone), context.getString(R.string.pay_cancel), "<FONT COLOR='#FF9600'>" + context.getString(R.string.ensure) + "</FONT>",
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int which) {
                        switch (which) {
                            case 2:
                                Intent intent = new Intent(context, ChangeNewPhoneActivity.class);
                                intent.putExtra("CHANGE_PHONE_NUM", 0);
                                context.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 跳转登录页面
     */
    public static void toLogin1(final Context context) {
        // Only choice 2 opens UserLogin, passing the extra close = "close".
        PopupUtils.selectOkOrNo_Untitled(context, context.getString(R.string.app_gdjcxx),
                context.getString(R.string.pay_cancel), "<FONT COLOR='#FF9600'>"
                        + context.getString(R.string.ensure) + "</FONT>",
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int which) {
                        switch (which) {
                            case 2:
                                Intent intent = new Intent(context,
                                        UserLogin.class);
                                intent.putExtra("close", "close");
                                context.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 跳转登录页面
     */
    public static void toLogin2(final Context context) {
        // Same as toLogin1 except the close extra is "Collect"; that value is the only difference
        // between the two.
        PopupUtils.selectOkOrNo_Untitled(context, context.getString(R.string.app_gdjcxx),
                context.getString(R.string.pay_cancel), "<FONT COLOR='#FF9600'>"
                        + context.getString(R.string.ensure) + "</FONT>",
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int which) {
                        switch (which) {
                            case 2:
                                Intent intent = new Intent(context,
                                        UserLogin.class);
                                intent.putExtra("close", "Collect");
                                context.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 验证是否登陆，登陆了则返回手机号
     */
    public static String YNUserLogin(Context context) {
        // Returns the stored user name only when both the session id and the user name are
        // non-empty. Otherwise it returns the literal "onError", so callers must compare against
        // that string rather than test for null.
        String jsessionId = SaveData.getJsessionId(context);
        if (jsessionId != null && !"".equals(jsessionId)) {
            String userName = SaveData.getUserName(context);
            if (userName != null && !"".equals(userName)) {
                return userName;
            } else {
                return "onError";
            }
        } else {
            return "onError";
        }
    }


    /**
     * 解析正常schedule接口主体解析
     */
    public static JSONObject analysisJSON(String str) {
        // Expects values.result holding code and msg, and returns the result object only when code
        // is "000000". Any other code shows msg as a toast and returns null. Missing keys or
        // malformed text throw JSONException, which shows a generic failure toast and also returns
        // null.
        JSONObject jo = null;
        try {
            jo = new JSONObject(str);
            JSONObject values = jo.getJSONObject("values");
            jo = values.getJSONObject("result");
            String code = jo.getString("code");
            // The success branch is empty: jo already holds the result object and falls through to
            // the return.
            if ("000000".equals(code)) {
            } else {
                String msg = jo.getString("msg");
                ToastHelp.showToast(msg);
                jo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
            ToastHelp.showToast("获取数据失败，请稍后再试！");
        }
        return jo;
    }


    /**
     * 解析下单schedule接口主体解析
     */
    public static JSONObject analysisJSON4(String str) {
        // Same reply shape and success rule as analysisJSON. On a failure code the toast shows
        // msg, or a fixed order-failed text when msg is empty.
        JSONObject jo = null;
        try {
            jo = new JSONObject(str);
            JSONObject values = jo.getJSONObject("values");
            jo = values.getJSONObject("result");
            String code = jo.getString("code");
            if ("000000".equals(code)) {
            } else {
                String msg = jo.getString("msg");
                jo = null;
                if (TextUtils.isEmpty(msg)) {
                    ToastHelp.showToast("下单失败，优惠政策已失效！");
                } else {
                    ToastHelp.showToast(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
            ToastHelp.showToast("获取数据失败，请稍后再试！");
        }
        return jo;
    }


    /**
     * 解析正常schedule接口主体解析
     */
    public static JSONObject analysisJSON2(String str) {
        // Same shape as analysisJSON but silent: a failure code or a parse error just yields null,
        // with no toast.
        JSONObject jo = null;
        try {
            jo = new JSONObject(str);
            JSONObject values = jo.getJSONObject("values");
            jo = values.getJSONObject("result");
            String code = jo.getString("code");
            if ("000000".equals(code)) {
            } else {
                jo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

    /**
     * 解析正常schedule接口主体解析
     */
    public static JSONObject bcAnalysisJSON(String str) {
        // Same shape; on a failure code it toasts msg, or a fixed data-error text if msg is empty.
        // getString throws when msg is absent, so that case lands in the catch and shows the
        // catch's own message.
        JSONObject jo = null;
        try {
            jo = new JSONObject(str);
            JSONObject values = jo.getJSONObject("values");
            jo = values.getJSONObject("result");
            String code = jo.getString("code");
            if ("000000".equals(code)) {
            } else {
                String msg = jo.getString("msg");
                if (!"".equals(msg) && msg != null) {
                    ToastHelp.showToast(msg);
                } else {
                    ToastHelp.showToast("数据返回异常，请稍后重试！");
                }

                jo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
            e.printStackTrace();
            ToastHelp.showToast("数据返回异常，请稍后再试！");
        }
        return jo;
    }

    /**
     * 解析正常schedule接口主体解析
     */
    public static String analysisJSON1(String str) {
        // Returns the result part as raw text rather than an object. Both code and msg are read
        // before code is checked, so a success reply without msg ends in the catch and returns
        // null with a toast. Null or empty input returns null with no toast.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jo = new JSONObject(str);
                JSONObject values = jo.getJSONObject("values");
                String result = values.getString("result");
                JSONObject joResult = new JSONObject(result);
                String code = joResult.getString("code");
                String msg = joResult.getString("msg");
                if ("000000".equals(code)) {
                    return result;
                } else {
                    ToastHelp.showToast(msg);
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastHelp.showToast("获取数据失败，请稍后再试！");
            }
        }
        return null;
    }

    /**
     * 解析正常schedule接口主体解析(用于获取有data的情况)
     */
    public static String analysisJSON1New(String str) {
        // For flat replies with top-level code, msg and data: on "000000" it returns data as a
        // string, otherwise it toasts msg. It catches any Exception, so non-JSON input also ends
        // in the failure toast. msg must be present even on success.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jo = new JSONObject(str);
                String code = jo.getString("code");
                String msg = jo.getString("msg");
                if ("000000".equals(code)) {
                    String data = jo.getString("data");
                    return data;
                } else {
                    ToastHelp.showToast(msg);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelp.showToast("获取数据失败，请稍后再试！");
            }
        }
        return null;
    }


    /**
     * 解析schedule接口主体解析
     */
    public static String analysisJSON3(String str) {
        // Returns the result text like analysisJSON1 but never shows a toast, and msg is not read,
        // so it may be absent.
        String result = null;
        JSONObject jo = null;
        try {
            jo = new JSONObject(str);
            JSONObject values = jo.getJSONObject("values");
            result = values.getString("result");
            jo = new JSONObject(result);
            String code = jo.getString("code");
            if ("000000".equals(code)) {
                return result;
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 解析正常schedule接口主体解析
     */
    public static JSONObject analysisJSON5(String str) {
        // Flat shape where data must be a JSON object. Empty input toasts a data-error text, a
        // failure code toasts msg, and a parse error toasts the generic text; all three return
        // null.
        JSONObject result = null;
        JSONObject jo = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                jo = new JSONObject(str);
                String code = jo.getString("code");
                if ("000000".equals(code)) {
                    result = jo.getJSONObject("data");
                    return result;
                } else {
                    String msg = jo.getString("msg");
                    result = null;
                    ToastHelp.showToast(msg);
                }
            } else {
                result = null;
                ToastHelp.showToast("数据异常，请稍后再试！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
            ToastHelp.showToast("获取数据失败，请稍后再试！");
        }
        return result;
    }

    /**
     * 解析正常schedule接口主体解析
     */
    public static JSONObject analysisJSON8(String str) {
        // Same as analysisJSON5, except a failure code returns null without a toast. msg is still
        // read, so if it is missing the catch shows the generic toast.
        JSONObject result = null;
        JSONObject jo = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                jo = new JSONObject(str);
                String code = jo.getString("code");
                if ("000000".equals(code)) {
                    result = jo.getJSONObject("data");
                    return result;
                } else {
                    String msg = jo.getString("msg");
                    result = null;
                }
            } else {
                result = null;
                ToastHelp.showToast("数据异常，请稍后再试！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
            ToastHelp.showToast("获取数据失败，请稍后再试！");
        }
        return result;
    }

    /**
     * 解析正常schedule接口主体解析
     */
    public static JSONObject analysisJSON7(String str) {
        // Nested shape like analysisJSON and returns the result object on success. A failure code
        // returns null silently, while a parse error still toasts.
        JSONObject result = null;
        JSONObject jo = null;
        try {
            jo = new JSONObject(str);
            JSONObject values = jo.getJSONObject("values");
            jo = values.getJSONObject("result");
            String code = jo.getString("code");
            if ("000000".equals(code)) {
                result = jo;
                return result;
            } else {
                String msg = jo.getString("msg");
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
            ToastHelp.showToast("获取数据失败，请稍后再试！");
        }
        return result;
    }

    /**
     * 格式化时间
     * <p>
     * 参数为毫秒
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SimpleDateFormat")
    public static String getTimeAndDate(long time) {
        // Formats epoch milliseconds as yyyy-MM-dd HH:mm in the device's default time zone. A new
        // formatter is built on every call, so no formatter state is shared between calls.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return sdf.format(date);
    }

    /**
     * 格式化时间
     * <p>
     * 参数为毫秒
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SimpleDateFormat")
    public static String getTimeAndDate1(long time) {
        // Date-only form of getTimeAndDate, using the same default time zone.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * 格式化时间
     */
    public static String timeTurn(String time) {
        // Null or empty input becomes "0", so the epoch instant is formatted with
        // commonUtils.DEFAULT_DATE_FORMAT. Non-numeric text throws NumberFormatException. The next
        // three methods follow the same rule, each with its own commonUtils format.
        if (time == null || "".equals(time)) {
            time = "0";
        }
        long times = Long.parseLong(time);
        Date date = new Date(times);
        return commonUtils.DEFAULT_DATE_FORMAT.format(date);
    }

    /**
     * 格式化时间
     */
    public static String timeTurnNew(String time) {
        if (time == null || "".equals(time)) {
            time = "0";
        }
        long times = Long.parseLong(time);
        Date date = new Date(times);
        return commonUtils.DEFAULT_DATE_FORMAT_NEW.format(date);
    }

    /**
     * 格式化时间
     */
    public static String timeTurnNew1(String time) {
        if (time == null || "".equals(time)) {
            time = "0";
        }
        long times = Long.parseLong(time);
        Date date = new Date(times);
        return commonUtils.DEFAULT_DATE_FORMAT_NEW1.format(date);
    }

    /**
     * 格式化时间
     */
    public static String timeTurn1(String time) {
        if (time == null || "".equals(time)) {
            time = "0";
        }
        long times = Long.parseLong(time);
        Date date = new Date(times);
        return commonUtils.DATE_FORMAT.format(date);
    }

    /**
     * 转化时间为毫秒
     * yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String Turntime(String time) {

        //yyyy-MM-dd
        SimpleDateFormat formatter = new SimpleDateFormat(YYYY_MM_DD);

        // A parse failure is printed and leaves mm at 0, so unparseable text yields "0" instead of
        // throwing. Valid text yields midnight of that day in the default time zone.
        Date date = null;
        long mm = 0;

        try {
            date = formatter.parse(time);
            mm = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mm + "";
    }

    /**
     * 转化时间为毫秒
     * yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static long Turntime3(String time) {

        //yyyy-MM-dd
        SimpleDateFormat formatter = new SimpleDateFormat(YYYY_MM_DD);

        // Same as Turntime but returns the long; 0 on a parse failure.
        Date date = null;
        long mm = 0;

        try {
            date = formatter.parse(time);
            mm = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mm;
    }

    /**
     * 获取系统当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNewTime() {
        // Current moment as yyyy-MM-dd HH:mm:ss in the default time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    /**
     * 转化时间为毫秒
     * yyyy-MM-dd HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String Turntime1(String time) {
        //yyyy-MM-dd HH:mm
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        long mm = 0;
        // Text without the HH:mm part fails to parse and returns "0".
        try {
            date = formatter.parse(time);
            mm = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mm + "";
    }

    /**
     * 转化时间为毫秒，解析失败时取当前时间
     * yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String Turntime2(String time) {
        //yyyy-MM-dd HH:mm:ss
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // Unlike Turntime1, a parse failure falls back to the current time, so the result is never
        // "0". The Calendar round trip returns the same milliseconds as date.getTime().
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getTimeInMillis() + "";
    }

    /**
     * 把分钟转换成小时和分钟
     */
    public static String Transformation(String m) {
        // Splits whole minutes: 125 gives i3 = 2 and i2 = 5, so "2小时5分钟". 120 gives "2小时整", 45
        // gives "45分钟", and 0 gives just "整". Non-numeric text throws NumberFormatException.
        int i = Integer.parseInt(m);
        int i3 = i / 60;
        int i2 = i - i3 * 60;
        StringBuffer sb = new StringBuffer();
        if (i3 != 0) {
            sb.append(i3 + "小时");
        }
        if (i2 != 0) {
            sb.append(i2 + "分钟");
        } else {
            sb.append("整");
        }
        return sb.toString();
    }

    /**
     * 把 2015-09-10 转换成 09月10日
     */
    @SuppressLint("SimpleDateFormat")
    public static String timeChange(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
        Date date;
        try {
            // DateFormat.parse(String) reads only the leading yyyy-MM-dd and ignores any trailing
            // text, which is what lets changeTimeFormer pass a string with a trailing space.
            // Unparseable text returns "".
            date = sdf.parse(time);
            sdf = new SimpleDateFormat("MM月dd日");
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 机票的话
     */
    public static int orderStatus(String code) {
        // Reads the last two characters as a number, e.g. a code ending in "12" gives 12. Fewer
        // than two characters throw StringIndexOutOfBoundsException; non-digits throw
        // NumberFormatException.
        code = code.substring(code.length() - 2, code.length());
        return Integer.parseInt(code);
    }


    /**
     * 火车的
     */
    public static int orderStatus1(String code) {
        // Same as orderStatus but uses only the last character, so a code ending in "5" gives 5.
        code = code.substring(code.length() - 1, code.length());
        return Integer.parseInt(code);
    }

    /**
     * 在获取的是否大于当前时间
     */
    // 精确到天
    @SuppressLint("SimpleDateFormat")
    public static int curDateVerify(String start_time) {
        try {
            String format = "yyyy-MM-dd";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            // Both sides are parsed from yyyy-MM-dd, so the time of day is dropped. compareTo
            // gives a negative value for an earlier day, 0 for today and a positive value for a
            // later one. A parse failure also returns 0, which callers cannot tell apart from
            // today.
            Date startDateTime = dateFormat.parse(start_time);
            Date curDateTime = dateFormat.parse(getCurDate(YYYY_MM_DD));

            return startDateTime.compareTo(curDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;

    }


    /**
     * 返回当前日期
     * <p>
     * 以给定的格式
     */
    public static String getCurDate(String format) {
        // Uses the default locale, so the pattern's text fields follow the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String date = dateFormat.format(new Date());
        return date;
    }

    /**
     * 将List倒序
     */
    public static <T> List<T> toTurn(List<T> list) {
        // Builds a new list and leaves the input untouched; index size - i - 1 walks from the end,
        // so for [a, b, c] step 0 takes c.
        List<T> list_new = new ArrayList<T>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list_new.add(list.get(size - i - 1));
        }
        return list_new;
    }

    /**
     * 获取程序版本号
     */
    public static String getVersion(Context context) {
        try {
            // Returns the manifest versionName; any failure returns null.
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置pulltorefreshlistview
     *
     * @param pullToRefreshListView
     * @param loadMoreListViewContainer
     * @param onRefreshListener2        下拉刷新
     * @return loadMoreListViewContainer
     */
    public static ILoadingLayout refreshSetListView(
            PullToRefreshScrollView pullToRefreshListView, ILoadingLayout loadMoreListViewContainer,
            PullToRefreshBase.OnRefreshListener2<ObservableScrollView> onRefreshListener2) {
        // Mode.BOTH enables pull-down and pull-up. The header proxy (true, false) gets the refresh
        // labels and the footer proxy (false, true) gets the load-more labels. A null container is
        // replaced by the footer proxy. The returned proxy is the one a caller passes to pullUpEnd
        // when no pages remain.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        CommonMethod.pullText(pullToRefreshListView.getLoadingLayoutProxy(true, false));
        if (loadMoreListViewContainer == null) {
            loadMoreListViewContainer = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        }
        pullUp(loadMoreListViewContainer);
        pullToRefreshListView.setOnRefreshListener(onRefreshListener2);
        return loadMoreListViewContainer;
    }

    /**
     * 设置pulltorefreshlistview
     *
     * @param pullToRefreshListView
     * @param loadMoreListViewContainer
     * @return loadMoreListViewContainer
     */
    public static ILoadingLayout refreshSetListView(
            PullToRefreshListView pullToRefreshListView, ILoadingLayout loadMoreListViewContainer,
            PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2) {
        // Same setup for a PullToRefreshListView; only the view and listener types differ.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        CommonMethod.pullText(pullToRefreshListView.getLoadingLayoutProxy(true, false));
        if (loadMoreListViewContainer == null) {
            loadMoreListViewContainer = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        }
        pullUp(loadMoreListViewContainer);
        pullToRefreshListView.setOnRefreshListener(onRefreshListener2);
        return loadMoreListViewContainer;
    }

    /**
     * 上下拉刷新提示文字
     */
    public static void pullText(ILoadingLayout proxy) {
        proxy.setPullLabel("下拉刷新...");
        proxy.setRefreshingLabel("正在刷新...");
        proxy.setReleaseLabel("松开刷新...");
    }

    /**
     * 个人信息里下拉刷新提示文字
     *
     * @param proxy
     */
    public static void pullTextUserCenter(ILoadingLayout proxy) {
        // All three states show the same fixed text, so the header does not change while the user
        // pulls.
        proxy.setPullLabel("客多啦生活");
        proxy.setRefreshingLabel("客多啦生活");
        proxy.setReleaseLabel("客多啦生活");
    }

    /**
     * 上拉刷新提示文字
     */
    public static void pullUp(ILoadingLayout proxy) {
        proxy.setPullLabel("上拉加载...");
        proxy.setRefreshingLabel("正在载入...");
        proxy.setReleaseLabel("松开加载...");
    }

    /**
     * 上拉加载更多到底提示文字
     */
    public static void pullUpEnd(ILoadingLayout proxy) {
        // Every state shows the end-of-list text, so further pulls only repeat it; calling pullUp
        // on the same proxy restores the load-more labels.
        proxy.setPullLabel("已经到底了！");
        proxy.setRefreshingLabel("已经到底了！");
        proxy.setReleaseLabel("已经到底了！");
    }

    /**
     * 从18位身份证号中取出生日期 yyyyMMdd
     */
    public String getB(String ids) {
        // Unlike the other helpers this is an instance method and needs a CommonMethod object. The
        // three substrings join indices 6 to 13, so "xxxxxx19900307xxxx" gives "19900307". Any
        // length other than 18 returns "".
        if (!TextUtils.isEmpty(ids) && ids.length() == 18) {
            return ids.substring(6, 10) + ids.substring(10, 12) + ids.substring(12, 14);
        } else {
            return "";
        }
    }


    /**
     * 火车票下单时判断是否是火烈鸟用户
     */
    public static List<passengerList> FortunellaVenosaDiscount(List<passengerList> listName, String money) {
        // msg and msg1 live outside the loop and keep growing, so a later passenger's warning or
        // discount text also contains the entries added for earlier passengers.
        String msg = "";
        String msg1 = "";
        for (int i = 0; i < listName.size(); i++) {
            // Only passengers with a non-empty member type other than C01001 and isOpenOtayonii
            // equal to "1" are examined; all others are left as they are.
            String MemberType = listName.get(i).getMemberType();//是否是火烈鸟用户
            String Member_discount = listName.get(i).getMemberDiscount();//折扣率
            //如果有会员了
            if (!TextUtils.isEmpty(MemberType) && !"C01001".equals(MemberType) && "1".equals(listName.get(i).getIsOpenOtayonii())) {

                BigDecimal BigDecimalMoney = new BigDecimal(money);
                BigDecimal BigDecimalDiscount = new BigDecimal(Member_discount);

                String surplLimit = listName.get(i).getSurplLimit();//剩余额度
                String totalLimit = listName.get(i).getTotalLimit();//总限额
                String memberEarlyWarn = listName.get(i).getMemberEarlyWarn();//预警额度
                String usedCoupLimit = listName.get(i).getUsedCoupLimit();//已使用额度
                // sy is money minus money times discount: with money 100 and discount 0.9 that is
                // 100 − 90 = 10. BigDecimal keeps it exact until it is compared as a double.
                // Non-numeric money or discount throws NumberFormatException.
                String sy = BigDecimalMoney.subtract(BigDecimalMoney.multiply(BigDecimalDiscount)).toString();

                // The threshold is totalLimit times memberEarlyWarn, e.g. 1000 × 0.8 = 800.0. A
                // used amount of 850 is above it, so the passenger is flagged and the message
                // shows 800.0.
                double a = Double.parseDouble(totalLimit) * Double.parseDouble(memberEarlyWarn);

                if (a < Double.parseDouble(usedCoupLimit))//金额超出预警额度
                {
                    msg += "尊敬的" + listName.get(i).getPassengerName() + "会员，您的优惠额度已到" + a + ",请及时升级。\n";
                    listName.get(i).setWarning(true);
                    listName.get(i).setWarningMsg(msg);
                }
                //优惠扣掉以后超出剩余限额
                if (Double.parseDouble(sy) > Double.parseDouble(surplLimit)) {
                    // When the saving, 10 in the example above, is larger than a remaining limit
                    // such as 5, the name plus "、" is added and the discount flag is set.
                    msg1 += listName.get(i).getPassengerName() + "、";
                    listName.get(i).setDiscount(true);
                    listName.get(i).setDiscountMsg(msg1);
                }
            }
        }

        // The same list object, changed in place.
        return listName;
    }

    /**
     * 位置转换
     */
    public static String PositionConversion(String Position) {
        //判断是否有 上/下/中：如果存在则去掉末尾两个字符
        if (Position.contains("上") || Position.contains("下") || Position.contains("中")) {
            if (Position == null) {
                return Position;
            } else if (Position.length() > 2) {
                // Reached only when 上, 下 or 中 appears and the text is longer than two characters;
                // the last two characters are dropped, so "12上铺" gives "12". Shorter text comes
                // back unchanged.
                return Position.subSequence(0, Position.length() - 2).toString();
            }
        }
        return Position;
    }


    /**
     * 参数按 key、value 成对传入，按 key 排序后拼接成字符串，末尾加上 md5key，再取 MD5 大写
     */
    @SuppressLint("DefaultLocale")
    public static String createLinkString(String... str) {
        // Arguments are key, value pairs, so their count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException on str[i + 1]. A repeated key keeps its last value.
        Map<String, String> maps = new HashMap<String, String>();
        for (int i = 0; i < str.length; i += 2) {
            maps.put(str[i], str[i + 1]);// 添加值进哈希表中
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<String> keys = new ArrayList<String>(maps.keySet());// 把Map中的key提取出来
        // Keys are sorted in natural String order as passed, so letter case affects the order.
        Collections.sort(keys);// 将key排序
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = maps.get(key);// 获取key的值
            // Every key except the last is written lowercased and followed by "&". The last is
            // written as given and followed by the md5key pair instead. For ("b", "2", "a", "1")
            // the text is a=1& then b=2 plus the md5key pair.
            if (i == keys.size() - 1) {// 最后一个之后拼接md5key，不加&
                stringBuilder.append(key + "=" + value + "&md5key=YOUR_MD5_KEY");
            } else {
                stringBuilder.append(key.toLowerCase() + "=" + value + "&");
            }
        }
        // The MD5 hex digest of the joined text, uppercased.
        return MD5.md5(stringBuilder.toString()).toUpperCase();
    }

    /**
     * 秒转分钟
     */
    public static String Transformation(int i) {
        //换算成分钟
        int j = i / 60;
        //换算成小时
        int k = j / 60;
        // Converts seconds to hours and leftover minutes, dropping the seconds. 3700 gives j = 61,
        // k = 1 and i = 1, so "1小时1分钟"; 3600 gives "1小时". Anything under 60 seconds gives "1分钟"
        // because both parts are zero.
        i = j - k * 60;

        StringBuffer sb = new StringBuffer();
        if (k <= 0 && i <= 0) {
            sb.append("1分钟");
        } else {
            if (k > 0) {
                sb.append(k + "小时");
            }
            if (i > 0) {
                sb.append(i + "分钟");
            }
        }

        return sb.toString();
    }

    public static void showDialog(Context context) {
        // A one-button notice with fixed text; the button only dismisses it and no callback is
        // made.
        View view = View.inflate(context, R.layout.taxi_cancelreason_dialog, null);
        final Dialog dialog1 = new Dialog(context, R.style.taxi_dialog_one);
        dialog1.setContentView(view);
        dialog1.show();

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_guanbi = (TextView) view.findViewById(R.id.tv_guanbi);
        tv_content.setText("因个人原因取消订单的订金不退,其它的返还订金");
        tv_guanbi.setText("确定");
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * 通过key获取manifest文件中的meta-data指定的节点值，
     * 注意：根据key去取值时,必须先在清单文件中添加对应的键值对，
     * 如 <meta-data android:name="CHANNEL" android:value="www.baidu.com" />
     */
    public static String getAppMetaData(Context context, String key) {
        // Returns null if the package manager or the metaData bundle is missing. If the bundle
        // exists but lacks the key, get returns null and the concatenation yields the text "null".
        // Any value type is turned into text by the concatenation.
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.get(key) + "";
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }


    /**
     * 获取手机的唯一标识码
     */
    @SuppressLint("MissingPermission")
    public static String phoneUnique(Context context) {
        // Four parts are joined with "_": the telephony device id, a fixed "35" followed by 13
        // digits, the Wi-Fi MAC and the Bluetooth MAC.
        String deviceId = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // Each of the 13 digits is the last digit of a Build field's length; a MODEL 12 characters
        // long adds 2.
        String DEVICE_ID = "35" + Build.BOARD.length() % 10
                + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
        String wlanMAC = m_szWLANMAC;

        String m_szBTMAC = BluetoothAdapter.getDefaultAdapter().getAddress();
        String btMAC = m_szBTMAC;

        String uniqueId = deviceId + "_" + DEVICE_ID + "_" + wlanMAC + "_"
                + btMAC;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hashes the joined text with MD5 into 16 bytes.
        messageDigest.update(uniqueId.getBytes(), 0, uniqueId.length());
        byte[] p_md5Data = messageDigest.digest();

        // With the padding below, every byte becomes exactly two hex digits, so the id is always
        // 32 characters before it is uppercased.
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }   // hex string to uppercase
        return m_szUniqueID.toUpperCase();
    }

    /**
     * 开关只能是在6-9和12-3之间
     */
    public static boolean IsRestrictedScope() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(System.currentTimeMillis()));
        // Calendar.MONTH counts from 0, hence the + 1.
        int month = mCalendar.get(Calendar.MONTH) + 1;

        // True for January to March, June to September and December; April, May, October and
        // November return false.
        if ((month >= 6 && month < 10) || month < 4 || month == 12) {
            return true;
        }
        return false;
    }


    /**
     * 直接拨打电话
     */
    @SuppressLint("MissingPermission")
    public static void callServicePhone(Context context, String servicePhone) {
        // ACTION_CALL places the call at once instead of opening the dialer, so the CALL_PHONE
        // permission must already be granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + servicePhone));
        context.startActivity(intent);
    }


    /**
     * 舱位信息转成其名称,仅供参考
     */
    public static String CabinCodeToName(String cabinCode) {
        String tempCabinName = "";
        if (cabinCode != null) {//避免cabinCode为空,导致程序崩溃
            // toUpperCase makes the match case-insensitive; unknown codes and null both return "".
            cabinCode = cabinCode.toUpperCase();
            if ("ECONOMY".equals(cabinCode)) {
                tempCabinName = "经济舱";
            } else if ("PREMIUM_ECONOMY".equals(cabinCode)) {
                tempCabinName = "超级经济舱";
            } else if ("BUSINESS".equals(cabinCode)) {
                tempCabinName = "公务舱";
            } else if ("FIRST".equals(cabinCode)) {
                tempCabinName = "头等舱";
            } else if ("PREMIUM_FIRST".equals(cabinCode)) {
                tempCabinName = "超级头等舱";
            } else if ("PREMIUM_BUSINESS".equals(cabinCode)) {
                tempCabinName = "超级公务舱";
            }
            return tempCabinName;
        }
        return tempCabinName;
    }


    /**
     * 比较两个时间，前者不晚于后者时返回true
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean getTimeCompareSize(String voyageTimes, String currentDateStr) throws ParseException {
        //yyyy-MM-dd HH:mm:ss
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //出发时间
        Date voyageDate = formatter.parse(voyageTimes);
        //当前时间
        Date currentDate = formatter.parse(currentDateStr);

        // Equal instants also return true. Either string not in yyyy-MM-dd HH:mm:ss throws
        // ParseException to the caller.
        if (voyageDate.getTime() <= currentDate.getTime()) {
            return true;
        }

        return false;
    }

    /**
     * 判断给定时间是否不晚于当前时间加上指定天数
     */
    public static boolean IsToday3(String date, int limitTime) throws ParseException {

        Calendar cal = Calendar.getInstance();
        //yyyy-MM-dd HH:mm:ss
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = formatter.parse(date);
        cal.setTime(date2);

        Calendar calCurrent = Calendar.getInstance();
        Date dateCurrent = new Date(System.currentTimeMillis());
        calCurrent.setTime(dateCurrent);


        // Now is moved forward limitTime days and compared with the parsed date field by field:
        // year, then day of year, hour and minute, ignoring seconds. With now at 10:30 and limit
        // 1, a date tomorrow at 10:30 gives all differences 0, so true; 10:31 gives false.
        // Different years are decided by year alone.
        calCurrent.add(Calendar.DAY_OF_YEAR, limitTime);

        // 修改为该判断：大于或小于当前时间本年的多少天
        if (calCurrent.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            int diffDay = calCurrent.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
            int diffHour = calCurrent.get(Calendar.HOUR_OF_DAY) - cal.get(Calendar.HOUR_OF_DAY);
            int diffMinute = calCurrent.get(Calendar.MINUTE) - cal.get(Calendar.MINUTE);
            if (diffDay == 0) {
                if (diffHour == 0) {
                    if (diffMinute >= 0) {
                        return true;
                    }
                } else if (diffHour > 0) {
                    return true;
                }
            } else if (diffDay > 0) {
                return true;
            }
        } else if (calCurrent.get(Calendar.YEAR) > cal.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * 判断日期加上指定天数后是否不早于当前时间
     */
    public static boolean IsToday2(String date, int limitTime) throws ParseException {

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        //yyyy-MM-dd HH:mm
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        Date date2 = formatter.parse(date);
        cal.setTime(date2);

        // The parsed yyyy-MM-dd HH:mm date is moved forward limitTime days, and true means it is
        // at or after the current minute. A date yesterday at 09:00 with limit 2 lands tomorrow at
        // 09:00: diffDay is 1, so true.
        cal.add(Calendar.DAY_OF_YEAR, limitTime);


        // 修改为该判断：大于或小于当前时间本年的多少天
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            int diffHour = cal.get(Calendar.HOUR_OF_DAY) - pre.get(Calendar.HOUR_OF_DAY);
            int diffMinute = cal.get(Calendar.MINUTE) - pre.get(Calendar.MINUTE);
            if (diffDay == 0) {
                if (diffHour == 0) {
                    if (diffMinute >= 0) {
                        return true;
                    }
                } else if (diffHour > 0) {
                    return true;
                }
            } else if (diffDay > 0) {
                return true;
            }

        } else if (cal.get(Calendar.YEAR) > pre.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * 判断日期是否是今天或今天之后
     */
    public static boolean IsToday(String date) throws ParseException {

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        //yyyy-MM-dd
        SimpleDateFormat formatter = new SimpleDateFormat(YYYY_MM_DD);
        Calendar cal = Calendar.getInstance();
        Date date2 = formatter.parse(date);
        cal.setTime(date2);

        // 修改为该判断：大于或小于当前时间本年的多少天
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            } else if (diffDay > 0) {
                return true;
            }

        } else if (cal.get(Calendar.YEAR) > pre.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * 重置时间
     *
     * @param data   更改的日期
     * @return
     */
    public static String getDate(String data) {

        //明天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);

        //yyyy-MM-dd
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD);

        //昨天
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -1);

        String yesterdayDate = format.format(calendar1.getTime());
        String todayDate = format.format(new Date());
        String tomorrowDate = format.format(calendar.getTime());

        // Yesterday, today and tomorrow are formatted as yyyy-MM-dd and compared as text, so the
        // input must use that exact zero-padded form; a month or day without its leading zero
        // never matches and is returned unchanged.
        if (yesterdayDate.equals(data)) {
            return "昨天";
        } else if (todayDate.equals(data)) {
            return "今天";
        } else if (tomorrowDate.equals(data)) {
            return "明天";
        }

        return data;
    }



    /**
     * The no-argument constructor leaves dateTv null, and onDateSet then writes nothing.
     */
    @SuppressLint("ValidFragment")
    public static class SetDateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        TextView dateTv;

        public SetDateDialog() {
        }

        public SetDateDialog(TextView dateTv) {
            this.dateTv = dateTv;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The picker opens on today's date.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    year, month, day);
            dialog.setTitle("请选择出生日期");
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months count from 0, hence month + 1. The day is zero-padded but the
            // month is not, so picking March 5 writes year-3-05.
            String day1 = String.valueOf(day);
            if (day1.length() == 1) {
                day1 = "0" + day1;
            }
            month += 1;
            if (dateTv == null) {
                return;
            }
            dateTv.setText(year + "-" + month + "-" + day1);
        }
    }





    /**
     * Works like SetDateDialog, plus a guestType that changes the text written.
     */
    @SuppressLint("ValidFragment")
    public static class FlightSetDateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        String guestType;
        TextView dateTv;

        public FlightSetDateDialog() {
        }

        public FlightSetDateDialog(TextView dateTv, String guestType) {
            this.dateTv = dateTv;
            this.guestType = guestType;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    year, month, day);
            dialog.setTitle("请选择出生日期");
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String day1 = String.valueOf(day);
            if (day1.length() == 1) {
                day1 = "0" + day1;
            }

            month += 1;

            if (dateTv == null) {
                return;
            }
            // For 222004 the date is followed by four spaces, the month count from
            // commonUtils.returnMonth, and 个月. Every other guestType writes only the date.
            if ("222004".equals(guestType)) {  //当是婴儿的时候  需先算出月数
                //出生日期到今天间隔的月数
                String curDate = commonUtils.getTimeAndDatess1(System.currentTimeMillis());
                String month1 = commonUtils.returnMonth(year + "-" + month + "-" + day1, curDate);
                dateTv.setText(year + "-" + month + "-" + day1 + "    " + month1 + "个月");
            } else {
                dateTv.setText(year + "-" + month + "-" + day1);
            }
        }
    }

    //设置时间的dialog
    @SuppressLint("ValidFragment")
    public static class SetTimeDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        TextView tView;
        public SetTimeDialog() {
        }

        public SetTimeDialog(TextView tView) {
            this.tView = tView;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Opens at the current hour and minute; the 24-hour mode follows the device setting.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            if (tView == null) {
                return;
            }
            // Only the minutes are padded, so 9 hours 5 minutes writes "9:05", not "09:05".
            if(minute < 10) {
                String m = "0" + minute;
                tView.setText(hour + ":" + m);
            } else {
                tView.setText(hour + ":" + minute);
            }

        }

    }
}
