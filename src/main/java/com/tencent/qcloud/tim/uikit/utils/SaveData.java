/*
 * Keeps small string values for the app in Android SharedPreferences, spread over three preference
 * files: the one named by APP_CACHE_NAME, the one named by APP_QDY_NAME, and "config". Each cache
 * or put method writes one key and commits it, and the matching getter reads that key back from
 * the same file. Most getters return null when nothing is stored. The class holds no state beyond
 * its constants, and every call reopens the file through the given Context. The same key constants
 * are used in two files, so values with the same key stay separate.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SaveData
{
    /**
     * 存储-app
     *「app缓存的名称」
     */
    public static final String APP_CACHE_NAME = "app_cache_garvemex";
    /**
     * Second preference file; clearCacheData never touches it, so values written here (name1,
     * password1, ONE, download count and caller-keyed entries) survive a cache clear.
     */
    public static final String APP_QDY_NAME = "app_qdy_garvemex";
    /**
     * jsessionid
     */
    public static final String APP_JSESSIONID = "jsessionid";
    /**
     * 姓名
     */
    public static final String APP_NAME = "name";
    /**
     * 密码
     */
    public static final String APP_PASSWORD = "password";

    /**
     * 下载量
     */
    public static final String APP_APPDOWNCOUNT = "APPDOWNCOUNT";

    /**
     * Key written only into the APP_QDY_NAME file, by cacheONE and read by getONE.
     */
    public static final String APP_ONE = "one";


    /**
     * 缓存jsessionid
     */
    public static void cacheJsessionId(Context context, String id)
    {
        // commit() writes synchronously before the method returns; its boolean result is not
        // passed back, so callers cannot tell whether the write succeeded.
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(APP_JSESSIONID, id);
        edit.commit();
    }

    public static void cacheSelectedDay(Context context, String day)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        // AIR_SELECT_DAY is declared further down, but as a static final String constant it is
        // resolved at compile time, so using it here before its declaration is legal.
        edit.putString(AIR_SELECT_DAY, day);
        edit.commit();
    }

    public static String getSelectedDay(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        // Returns null both when no day was ever cached and after clearCacheData has emptied this
        // file.
        return sp.getString(AIR_SELECT_DAY, null);
    }

    public static final String AIR_SELECT_DAY = "selectedday";

    /**
     * 获取缓存jsessionid
     */
    public static String getJsessionId(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_JSESSIONID, null);
    }

    public static void cacheName(Context context, String name)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(APP_NAME, name);
        edit.commit();
    }

    /**
     * 获取缓存用户名
     */
    public static String getName(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_NAME, null);
    }

    public static void cachePassWord(Context context, String passWord)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(APP_PASSWORD, passWord);
        edit.commit();
    }

    /**
     * 获取缓存密码
     */
    public static String getPassWord(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_PASSWORD, null);
    }

    public static void cacheName1(Context context, String name)
    {
        // Uses the same "name" key as cacheName but in the APP_QDY_NAME file, so cacheName and
        // cacheName1 hold independent values and neither overwrites the other.
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(APP_NAME, name);
        edit.commit();
    }

    public static String getName1(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_NAME, null);
    }


    /**
     * The caller picks the key, and it lands in the same file as cacheName1, cachePassWord1 and
     * cacheONE, so passing "name" or "one" replaces the values those methods stored.
     */
    public static void cacheName2(Context context, String key, String value)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(key, value);
        edit.commit();
    }

    public static String getName2(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }


    /**
     * Behaves exactly like cacheName2: same file, caller key, string value. Calling
     * cachePassWord2(ctx, "k", "x") and then getName2(ctx, "k") therefore returns "x".
     */
    public static void cachePassWord2(Context context, String key, String passWord)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(key, passWord);
        edit.commit();
    }

    /**
     * 获取缓存密码
     */
    public static String getPassWord2(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }


    public static void cachePassWord1(Context context, String passWord)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(APP_PASSWORD, passWord);
        edit.commit();
    }

    /**
     * 获取缓存密码
     */
    public static String getPassWord1(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_PASSWORD, null);
    }

    //清除缓存
    public static void clearCacheData(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        // Removes every key in the APP_CACHE_NAME file, including jsessionid, name, password,
        // selectedday, uploadFlat and userName; the APP_QDY_NAME and "config" files keep their
        // contents.
        edit.clear();
        edit.commit();

    }


    public static void cacheuploadFlat(Context context, String uploadFlat)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        // The key is a literal rather than a constant, so it must stay spelled identically in
        // getuploadFlat for reads to find it.
        edit.putString("uploadFlat", uploadFlat);
        edit.commit();
    }

    public static String getuploadFlat(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        // Unlike the other getters, this one falls back to "60" rather than null, both before the
        // first write and after clearCacheData; the value is kept as a string, so callers do any
        // numeric parsing.
        return sp.getString("uploadFlat", "60");
    }

    public static void cacheUserName(Context context, String userName)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        // The "userName" key is distinct from APP_NAME ("name"), so cacheUserName and cacheName
        // keep two separate values in the same file.
        edit.putString("userName", userName);
        edit.commit();
    }

    public static String getUserName(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sp.getString("userName", null);
    }

    public static void cacheONE(Context context, String ONE)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(APP_ONE, ONE);
        edit.commit();
    }

    public static String getONE(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_ONE, null);
    }


    /**
     * 下载量
     */
    public static void cacheAppDownCount(Context context, String appDownCount)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();//获取编辑器
        edit.putString(APP_APPDOWNCOUNT, appDownCount);
        edit.commit();
    }

    /**
     * 获取下载量
     */
    public static String getAppDownCount(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sp.getString(APP_APPDOWNCOUNT, null);
    }

    public static String getString(Context mContext, String key, String defValue)
    {
        // "config" is a third preference file, separate from the two named constants and never
        // emptied by clearCacheData; defValue is returned when the key is absent.
        SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void putString(Context mContext, String key, String value)
    {
        // Chained form of the same open, edit, put and commit sequence the other writers use,
        // writing into the "config" file that getString reads.
        mContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

}
