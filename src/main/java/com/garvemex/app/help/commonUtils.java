/*
 * Static helpers that hold no state except the one loading dialog kept in loadingRing. The date
 * helpers share one path: parse turns a date, time or millisecond text into epoch milliseconds,
 * format turns milliseconds back into text, and the weekday, near-day and interval helpers build
 * on those two, so they accept any of parse's patterns and read unparseable input as 0. The
 * masking, phone and input helpers do pure string work, while the network, call, clipboard,
 * keyboard, status bar and share helpers wrap Android system services and the ShareSDK one-key
 * share sheet.
 */
package com.garvemex.app.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.myenum.orderStatus;
import com.garvemex.app.net.CustomPressDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The app's shared helpers: dates and times as the screens show them, masking of phone and ID
 * numbers, input checks, the network state, and small screen actions (call, copy, share, status
 * bar, keyboard, loading ring).
 */
@SuppressLint("SimpleDateFormat")
public class commonUtils {

    /** yyyy-MM-dd */
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /** The year alone. */
    public static final SimpleDateFormat DATE_FORMAT_DATE1 = new SimpleDateFormat("yyyy");
    /** yyyy-MM-dd HH:mm:ss */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** yyyy-MM-dd HH:mm */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT_NEW = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** MM-dd HH:mm */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT_NEW1 = new SimpleDateFormat("MM-dd HH:mm");
    /** HH:mm */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * Sunday comes first, matching Calendar.DAY_OF_WEEK - 1.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Runs from index 0 to 10, so numeric maps 0 as well.
     */
    private static final String[] NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * The code that judgeWhether and the three-argument silver text both compare against.
     */
    private static final String PAID = "037001";

    /**
     * The one ring on screen; startLoadingRing replaces it and stopLoadingRing clears it.
     */
    private static CustomPressDialog loadingRing;

    // ---------------------------------------------------------------- dates and times

    /** Milliseconds of a date or time text; the patterns are tried longest first, 0 when none fits. */
    private static long parse(String text) {
        // Null or empty gives 0 at once; a blank text trims to empty, fails every pattern and also
        // gives 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        text = text.trim();
        // Eleven or more digits are taken as epoch milliseconds already; an eight-digit yyyyMMdd
        // text is too short for this and goes on to the patterns.
        if (text.matches("\\d{11,}")) {
            return Long.parseLong(text);
        }
        // SimpleDateFormat.parse(String) ignores text after a match, so the longest pattern must
        // come first; tried first, yyyy-MM-dd would accept a full time and drop its hours and
        // minutes.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        // 0 doubles as the failure value, so callers can't tell a failed parse from the epoch
        // itself.
        return 0;
    }

    /**
     * A new formatter on every call, in the default time zone.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Whole days from today to the date (0 today, 1 tomorrow, negative in the past). */
    private static int daysFromToday(String date) {
        long day = parse(date);
        // today is this day's local midnight, and the date is brought to its own midnight by
        // formatting and parsing it again, so a time of day never changes the count.
        long today = parse(DATE_FORMAT_DATE.format(new Date()));
        // Rounding absorbs 23- and 25-hour daylight-saving days: a date one day ahead differs by
        // 86400000 ms, which gives 1 and so 明天.
        return (int) Math.round((parse(DATE_FORMAT_DATE.format(new Date(day))) - today) / 86400000.0);
    }

    /** "今天", "明天" or "后天" for the next days; otherwise the weekday, "星期X". */
    public static String getToday(String date) {
        // A null from nearDay means more than two days ahead or any day in the past.
        String near = nearDay(date);
        return near != null ? near : "星期" + weekday(date);
    }

    /** "今天", "明天" or "后天" for the next days; otherwise the date as given. */
    public static String getToday1(String date) {
        String near = nearDay(date);
        return near != null ? near : date;
    }

    private static String nearDay(String date) {
        switch (daysFromToday(date)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return null;
        }
    }

    private static String weekday(String date) {
        Calendar c = Calendar.getInstance();
        // parse accepts any of its patterns here, so a full time gives the weekday of its own day.
        c.setTimeInMillis(parse(date));
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, which is the order of WEEK.
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday of a yyyy-MM-dd date, "周X". */
    public static String getWeek(String date) {
        return "周" + weekday(date);
    }

    /** The weekday of a yyyy-MM-dd date, "星期X". */
    public static String getWeek1(String date) {
        return "星期" + weekday(date);
    }

    /** Milliseconds of a yyyy-MM-dd date, as text. */
    public static String getDateToTime(String date) {
        // Gives "0" when the text fits no pattern.
        return String.valueOf(parse(date));
    }

    /** Milliseconds of a yyyy-MM-dd HH:mm:ss time. */
    public static long getDateToTime1(String time) {
        // These three all go through parse, so each takes any of its patterns, not only the one in
        // its doc.
        return parse(time);
    }

    /** Milliseconds of a yyyy-MM-dd HH:mm time. */
    public static long getDateToTime11(String time) {
        return parse(time);
    }

    /** Milliseconds of a yyyy-MM-dd HH:mm time (or of a date). */
    public static long getDateToTimeLong(String time) {
        return parse(time);
    }

    /** yyyy年MM月dd日 of a time in milliseconds. */
    public static String getTimeToDates(long time) {
        return format("yyyy年MM月dd日", time);
    }

    public static String getTimeToDates(String time) {
        // Long.parseLong throws NumberFormatException for anything but an integer text.
        return getTimeToDates(Long.parseLong(time));
    }

    /** HH:mm of a time in milliseconds. */
    public static String getTimeToDatess(long time) {
        return format("HH:mm", time);
    }

    /** MM月dd日 of a time in milliseconds. */
    public static String getTimeToMMDD(String time) {
        // Same rule: time must be an integer millisecond text.
        return format("MM月dd日", Long.parseLong(time));
    }

    /** yyyy-MM-dd HH:mm:ss of a time in milliseconds. */
    public static String getTimeAndDatess(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** yyyy-MM-dd of a time in milliseconds. */
    public static String getTimeAndDatess1(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getTimeAndDatess1(String time) {
        return getTimeAndDatess1(Long.parseLong(time));
    }

    /** yyyy-MM-dd HH:mm of a time in milliseconds. */
    public static String getTimeAndDatessNew(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** Now, in the given pattern. */
    public static String getCurDate(String pattern) {
        // SimpleDateFormat throws IllegalArgumentException for an invalid pattern.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The yyyy-MM-dd date days after today. */
    public static String getAnlyData(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries into the month and year; a negative count goes back.
        c.add(Calendar.DATE, days);
        return DATE_FORMAT_DATE.format(c.getTime());
    }

    /** The yyyy-MM-dd day after date. */
    public static String getNextDay(String date) throws ParseException {
        Calendar c = Calendar.getInstance();
        // Throws ParseException on text that isn't yyyy-MM-dd; the shared formatter is lenient, so
        // an overflowing day rolls over into the next month.
        c.setTime(DATE_FORMAT_DATE.parse(date));
        c.add(Calendar.DATE, 1);
        return DATE_FORMAT_DATE.format(c.getTime());
    }

    /** Whether date lies between start and end (yyyy-MM-dd, both included). */
    public static boolean judgeDateRange(String date, String start, String end) {
        long day = parse(date);
        // Full milliseconds are compared, so plain dates compare as local midnights and both ends
        // count.
        return day >= parse(start) && day <= parse(end);
    }

    /** "+N天" when end falls N days after start; "" on the same day. */
    public static String calculationIntervalDays(String start, String end) {
        // Both ends are cut to their local midnight first, so only the calendar day counts: a
        // 22:00 start with a 06:00 end the next day gives 1, which becomes +1天.
        long startDay = parse(DATE_FORMAT_DATE.format(new Date(parse(start))));
        long endDay = parse(DATE_FORMAT_DATE.format(new Date(parse(end))));
        int days = (int) Math.round((endDay - startDay) / 86400000.0);
        // The same day, or an end before the start, gives an empty text.
        return days > 0 ? "+" + days + "天" : "";
    }

    /**
     * Shows in dateView (MM-dd) and weekView the day reached runTimeSpan minutes after startTime
     * (HH:mm) on fromDate (yyyy-MM-dd).
     */
    public static void setDateAndWeek(String fromDate, String runTimeSpan, String startTime, TextView dateView, TextView weekView) {
        // runTimeSpan is in minutes: a 22:30 start with 150 minutes lands at 01:00 the next day,
        // so both views show the next date. A non-integer runTimeSpan throws
        // NumberFormatException.
        long time = parse(fromDate + " " + startTime) + Long.parseLong(runTimeSpan) * 60 * 1000;
        String date = format("yyyy-MM-dd", time);
        // Characters 5 to 9 of yyyy-MM-dd are its MM-dd part.
        dateView.setText(date.subSequence(5, 10));
        weekView.setText(getWeek(date));
    }

    /** Whether the date is a real one (yyyyMMdd). */
    public static boolean isValidDate(String date) {
        // The regex first limits the text to exactly eight digits, and the non-lenient parse then
        // rejects months or days that don't exist.
        if (date == null || !date.matches("\\d{8}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** A birthday (yyyyMMdd or yyyy-MM-dd) as a date; null when it is none. */
    public static Date strTypeTransform(String birthday) {
        long time = parse(birthday);
        // A 0 from parse is read as no date, except for the one literal text checked here, which
        // is let through as a date.
        return time == 0 && !"19700101".equals(birthday) ? null : new Date(time);
    }

    /** Age in years (with a fraction) on the given birthday; "NaN" without one. */
    public static String calcAge(Date birthday) {
        if (birthday == null) {
            return "NaN";
        }
        // Milliseconds are divided by an average Gregorian year of 365.2425 days; ROUND_DOWN
        // truncates, so 17.999 years shows as 17.99 and the age never rounds up.
        double years = (System.currentTimeMillis() - birthday.getTime()) / (365.2425 * 86400000.0);
        return new BigDecimal(years).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    public static String calcAge(String birthday) {
        return calcAge(strTypeTransform(birthday));
    }

    /** The birthday (yyyyMMdd) in an ID card number. */
    public static String getBirthday(String idCard) {
        if (idCard == null) {
            return "";
        }
        // 18-character numbers hold yyyyMMdd at characters 6 to 13, while 15-character ones hold
        // yyMMdd at 6 to 11, completed with 19; any other length gives an empty text.
        if (idCard.length() == 18) {
            return idCard.substring(6, 14);
        }
        if (idCard.length() == 15) {
            return "19" + idCard.substring(6, 12);
        }
        return "";
    }

    /** Whole months from birth (yyyy-M-d) to current (yyyy-MM-dd). */
    public static String returnMonth(String birth, String current) {
        Calendar from = Calendar.getInstance();
        // pad lets birth come without leading zeros, but current must already fit one of parse's
        // patterns.
        from.setTimeInMillis(parse(pad(birth)));
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(parse(current));
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // A month counts only once its day is reached: birth on day 20 and current on day 10,
        // three calendar months later, gives 2.
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        // A current date before the birth clamps to 0.
        return String.valueOf(Math.max(0, months));
    }

    private static String pad(String date) {
        // Only a three-part text is padded, so yyyy-1-5 becomes yyyy-01-05; anything else passes
        // unchanged, and a non-numeric month or day throws NumberFormatException.
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return date;
        }
        return String.format(Locale.US, "%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** false from 23:00 to 06:00, when train tickets cannot be bought. */
    public static boolean checkCurrentTimeCanBuyTrainTicket() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The end hour is exclusive: 22:59 may buy, 23:00 may not, and 06:00 may again.
        return hour >= 6 && hour < 23;
    }

    // ---------------------------------------------------------------- numbers and texts

    /** Silver and copper used by a payment, e.g. "通用宝10.0 铜豆20.0". */
    public static String settingSilverCountAndCopperCountNew(String silverCount, String copperCount) {
        return "通用宝" + silverCount + " 铜豆" + copperCount;
    }

    /** Silver and copper paid for an order, as settingSilverCountAndCopperCountNew, "" for none. */
    public static String settingSilverCountAndCopperCount(String silverCount, String copperCount) {
        // There is no text only when both are empty; a single missing count shows 0, so silver 5
        // and no copper gives 通用宝5 铜豆0.
        if (TextUtils.isEmpty(silverCount) && TextUtils.isEmpty(copperCount)) {
            return "";
        }
        return settingSilverCountAndCopperCountNew(TextUtils.isEmpty(silverCount) ? "0" : silverCount,
                TextUtils.isEmpty(copperCount) ? "0" : copperCount);
    }

    /** As above, for an order paid with silver (payCode "037001"); "" otherwise. */
    public static String settingSilverCountAndCopperCount(String silverCount, String copperCount, String payCode) {
        // Any other payCode, null included, gives an empty text.
        return PAID.equals(payCode) ? settingSilverCountAndCopperCount(silverCount, copperCount) : "";
    }

    /** The labels of the order states (codes), without repeats, joined by "/". */
    public static String getOrderState(List<String> states) {
        List<String> labels = new ArrayList<String>();
        // Codes that orderStatus.getCodeValue maps to null are dropped, and a label already
        // collected isn't added again, so labels keep the order in which they first appear.
        for (String state : states) {
            String label = orderStatus.getCodeValue(state);
            if (label != null && !labels.contains(label)) {
                labels.add(label);
            }
        }
        return TextUtils.join("/", labels);
    }

    /** 1 to 10 in Chinese numerals ("一" ... "十"); other numbers in digits. */
    public static String numeric(int number) {
        // 0 also maps, to 零, while negatives and numbers above 10 come back as digits.
        return number >= 0 && number < NUMBERS.length ? NUMBERS[number] : String.valueOf(number);
    }

    public static String numToString(int number) {
        return numeric(number);
    }

    /** Metres as kilometres with one decimal, e.g. "1.5km". */
    public static String distanceFormat(double meters) {
        // Divided by 1000 and rounded half up to one decimal: 1250 m gives 1.25 and then 1.3km.
        return new BigDecimal(meters / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "km";
    }

    /** A flight's meal code as text. */
    public static String rankToMeal(String meal) {
        // Trimmed and upper-cased first, so " b" matches B; any other code falls to the generic
        // 有餐食.
        switch (meal.trim().toUpperCase(Locale.US)) {
            case "B":
                return "早餐";
            case "L":
                return "午餐";
            case "D":
                return "晚餐";
            case "S":
                return "点心";
            case "K":
                return "简餐";
            default:
                return "有餐食";
        }
    }

    /** The picture path of an image store ("group..." or "/group..."), for the given size type. */
    public static String getNewImageUrl(String url, String type) {
        // Drops one leading slash so that both stored forms give the same path.
        return url.startsWith("/") ? url.substring(1) : url;
    }

    public static String getCityLifeNewImageUrl(String url, String type) {
        return getNewImageUrl(url, type);
    }

    // ---------------------------------------------------------------- phone and ID numbers

    /** A phone number with its middle four digits hidden, "138****1234". */
    public static String getPhone(String phone) {
        // Null or shorter than 11 comes back unchanged; a longer text keeps only its first 3 and
        // last 4 characters around the stars.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Shows in view the phone number of the contact picked (data of the contact picker's answer). */
    public static void getPhone(Activity activity, Intent data, TextView view) {
        if (data == null || data.getData() == null) {
            return;
        }
        // data.getData() is the picked contact's URI, and this cursor is closed in finally on
        // every path.
        Cursor contact = activity.getContentResolver().query(data.getData(), null, null, null, null);
        if (contact == null) {
            return;
        }
        try {
            if (!contact.moveToFirst()) {
                return;
            }
            // The contact's _ID selects its rows in the phone table.
            String id = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
            if (phone != null) {
                // Each number overwrites the view, so a contact with several numbers ends up
                // showing the last one, and a contact with none leaves the view as it was.
                while (phone.moveToNext()) {
                    view.setText(filiterString(phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                }
                phone.close();
            }
        } finally {
            contact.close();
        }
    }

    /** A phone number in groups, "138 1234 5678". */
    public static String getPhoneNumber(String phone) {
        // Only exactly 11 characters are grouped 3-4-4; anything else comes back unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * A document number with its middle hidden: type "1" ID card (first 4 and last 4 shown), "2"
     * 11 characters (first 3, last 4), "3" 8 characters (first 2, last 2); other types as given.
     */
    public static String getPidHideNew(String pid, String type) {
        // Type 1 on an 18-character ID shows 4 characters, then 10 stars, then 4 characters.
        if (TextUtils.isEmpty(pid)) {
            return pid;
        }
        if ("1".equals(type)) {
            return mask(pid, 4, 4);
        } else if ("2".equals(type)) {
            return mask(pid, 3, 4);
        } else if ("3".equals(type)) {
            return mask(pid, 2, 2);
        }
        return pid;
    }

    /** An ID card number with its middle hidden. */
    public static String getPid(String pid) {
        return getPidHideNew(pid, "1");
    }

    private static String mask(String text, int head, int tail) {
        // A text with no more characters than head plus tail has nothing to hide and comes back
        // unmasked, e.g. an 8-character text with 4 and 4.
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder s = new StringBuilder(text.substring(0, head));
        // One star per hidden character, so the masked text keeps its length.
        for (int i = head; i < text.length() - tail; i++) {
            s.append('*');
        }
        return s.append(text.substring(text.length() - tail)).toString();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        // matches needs the whole text to fit, so spaces or a +86 prefix fail; filiterString
        // removes those first.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A Hong Kong number: 8 digits starting with 5, 6, 8 or 9. */
    public static boolean isHkPhone(String phone) {
        return phone != null && phone.matches("[5689]\\d{7}");
    }

    /** A Macau mobile number: 8 digits starting with 6. */
    public static boolean isMakaoPhone(String phone) {
        return phone != null && phone.matches("6\\d{7}");
    }

    /** A Taiwan mobile number: 09 and 8 digits, or 9 and 8 digits. */
    public static boolean isTaiwanPhone(String phone) {
        // Ten digits starting with 09, or nine digits starting with 9.
        return phone != null && phone.matches("0?9\\d{8}");
    }

    /** A phone number from the contacts with spaces, dashes and a leading +86 taken out. */
    public static String filiterString(String number) {
        // Every non-digit, the plus sign included, is removed first; a 13-digit result starting
        // with 86 then loses those two digits and leaves the 11-digit number. Null gives an empty
        // text.
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    // ---------------------------------------------------------------- input checks

    public static boolean isNull(String text) {
        // Whitespace-only text counts as null too.
        return text == null || text.trim().length() == 0;
    }

    /**
     * One character class of ASCII and full-width punctuation; the hyphen, underscore and space
     * aren't in it and pass.
     */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    /** Whether the text holds a special character. */
    public static boolean compileExChar(String text) {
        // find matches anywhere in the text, not only the whole of it.
        return SPECIAL.matcher(text).find();
    }

    /** Whether the text is Chinese characters only (a middle dot allowed in names). */
    public static boolean checkChinese(String text) {
        // The whole text must be ideographs from U+4E00 to U+9FA5 or the two dots; an empty text
        // fails because of the +.
        return text.matches("[\\u4e00-\\u9fa5·•]+");
    }

    /** Whether the text holds an emoji. */
    public static boolean isEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate half, which means any character outside the Basic Multilingual Plane,
            // counts, and so does anything from U+2600 to U+27BF.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps special characters out of the field. */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // setFilters replaces the field's existing filters, such as a maximum length, with this
        // one.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty text drops the whole inserted chunk, so a paste holding one
                // special character inserts nothing; returning null keeps the input as typed.
                return SPECIAL.matcher(source.toString()).find() ? "" : null;
            }
        }});
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, which the callers treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // This tests isAvailable, not isConnected, so a network that is still connecting counts.
        return info != null && info.isAvailable();
    }

    public static boolean judgeNetWork(Context context) {
        return isNetworkConnected(context);
    }

    /** The type of the active network (ConnectivityManager.TYPE_WIFI 1, TYPE_MOBILE 0), -1 for none. */
    public static int getConnectedType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // -1 stands for no usable network.
        return info != null && info.isAvailable() ? info.getType() : -1;
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The network must be fully connected here, which is stricter than isNetworkConnected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected();
    }

    /** Whether the last location saved is complete enough to be used. */
    public static boolean isSaveScuess(Context context) {
        String adCode = SaveData.getString(context, "currentaredcode", "");
        String city = SaveData.getString(context, "currentcityname", "");
        // The area code needs at least 4 characters, and the city name must be neither empty nor
        // the literal text null.
        return adCode.length() >= 4 && !TextUtils.isEmpty(city) && !"null".equals(city);
    }

    // ---------------------------------------------------------------- screen actions

    /** Shows a payment row and its divider when the channel is open ("037001"), hides them otherwise. */
    public static void judgeWhether(String flag, View row, View divider) {
        int visibility = PAID.equals(flag) ? View.VISIBLE : View.GONE;
        row.setVisibility(visibility);
        // The divider is optional, and a null one is left alone.
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }

    @SuppressLint("MissingPermission")
    public static void makeCall(Context context, String phone) {
        // ACTION_CALL dials at once and needs the call permission; NEW_TASK lets a non-activity
        // context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Calls the service line. */
    public static void call(Activity activity) {
        makeCall(activity, "4000000000");
    }

    public static void copy(Activity activity, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled text, and a toast then confirms the copy.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastHelp.showToast("复制成功");
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A white status bar. */
    public static void setStatusBarColor(Activity activity) {
        // The system bar background flag must be set for setStatusBarColor to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    /** Dark (dark true) or light status bar text and icons. */
    public static void changeStatusBarTextColor(boolean dark, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag makes the icons dark; only that bit changes and the other
            // UI flags stay.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void virbate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 100 ms pulse; without a vibrator service nothing happens.
            vibrator.vibrate(100);
        }
    }

    /** Shows the loading ring over the screen until stopLoadingRing. */
    public static void startLoadingRing(Activity activity) {
        // Any ring still showing is dismissed first, because only one is tracked.
        stopLoadingRing();
        loadingRing = CustomPressDialog.createDialog(activity);
        // Touches outside the dialog don't cancel it.
        loadingRing.setCanceledOnTouchOutside(false);
        loadingRing.show();
    }

    public static void stopLoadingRing() {
        if (loadingRing != null) {
            loadingRing.dismiss();
            // Cleared so that a second stop does nothing and the dialog isn't kept after
            // dismissal.
            loadingRing = null;
        }
    }

    /** Shares a link through the share sheet. */
    public static void showShare(Activity activity, String title, String url, String text, String imageUrl) {
        // The SDK is initialised on every share, and the same url fills the title, content and
        // site links.
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.setImageUrl(imageUrl);
        oks.setSite(title);
        oks.setSiteUrl(url);
        oks.show(activity);
    }

    /** Shares a picture through the share sheet. */
    public static void shareImage(String imageUrl, Activity activity) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Only the picture is set, with no title or link.
        oks.setImageUrl(imageUrl);
        oks.show(activity);
    }

    /** Shares a promoter's (daren's) link of the given kind through the share sheet. */
    public static void showDarenShare(Activity activity, String title, String url, String text, String imageUrl, String type) {
        showShare(activity, title, url, text, imageUrl);
    }

    public static void showDarenShare(Activity activity, String title, String url, String text, String imageUrl, String type,
                                      Object packageDetail) {
        showDarenShare(activity, title, url, text, imageUrl, type);
    }
}
