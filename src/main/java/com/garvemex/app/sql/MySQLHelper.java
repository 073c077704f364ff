/*
 * Defines the schema of a SQLite history store: public constants name each table and column so
 * callers can build queries, and private create table strings assemble those constants into twelve
 * tables. SQLiteOpenHelper runs onCreate when the database is first created and onUpgrade when the
 * stored version is below DATABASE_VERSION. onUpgrade discards every table and calls onCreate
 * again, so stored rows do not survive a version bump. Several tables reuse the same column
 * constants, so changing one constant alters the columns of every table built from it.
 */
package com.garvemex.app.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps search and route history in kdltrain.db, a separate file from DataBaseHelper's garvemex.db3.
 * Every id column is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an insert leaves
 * it out.
 */
public class MySQLHelper extends SQLiteOpenHelper {

    // 数据库名
    private static final String DATABASE_NAME = "kdltrain.db";
    // 数据库版本
    private static final int DATABASE_VERSION = 17;// 版本

    // 表名 - 最近线路
    public static final String TABLE_RECNET_ROUTE = "recent_route";

    // 字段名
    public static final String ROUTE_ID = "id";
    /**
     * Start and end of a recent route are TEXT columns with no uniqueness constraint, so the same
     * pair can be inserted more than once.
     */
    public static final String ROUTE_START = "start_site";
    public static final String ROUTE_END = "end_site";

    // 表名 - 历史搜索站点-航班
    public static final String TABLE_HISTORY_SITE_AIR = "table_history_site_air";

    // 表名 - 历史搜索站点-生活缴费
    public static final String TABLE_HISTORY_SITE_LIFE_PAYMENT = "table_history_site_life_payment";

    // 字段名
    public static final String SITE_ID = "id";
    public static final String HISTORY_SITE = "history_site";
    public static final String HISTORY_SITE_ADCODE = "history_site_adcode";
    public static final String HISTORY_SITE_COUNTRYCODE = "history_site_countrycode";
    public static final String HISTORY_SITE_COUNTRYNAME = "history_site_countryname";
    public static final String HISTORY_SITE_SIXCODE = "history_site_sixcode";

    // 表名 - 地图搜索站点
    public static final String TABLE_HISTORY_LOCATION_SITE = "table_history_location_site";
    public static final String HISTORY_LOCATION_SITE = "history_location_site";

    // 字段名
    public static final String LOCATION_ID = "id";
    /**
     * Columns of table_history_location_site; location_unique is plain TEXT with no UNIQUE
     * constraint, so SQLite does not reject duplicate values.
     */
    public static final String LOCATION_NAME = "location_name";
    public static final String LOCATION_UNIQUE = "location_unique";
    public static final String LOCATION_CITY = "location_city";

    //地铁的地图搜索
    public static final String TABLE_HISTORY_SITE = "table_history_site";

    //地铁的搜索
    public static final String TABLE_HISTORY_TRAIN_SITE = "table_history_train_site";


    //类型  - 地铁
    private static final String CREATE_TABLE_HISTORY_SITE = "create table "
            + TABLE_HISTORY_SITE + "(" + SITE_ID
            + " INTEGER PRIMARY KEY," + HISTORY_SITE
            + " TEXT" + ")";
    //类型  - 搜索
    private static final String CREATE_TABLE_HISTORY_TRANIM_SITE = "create table "
            + TABLE_HISTORY_TRAIN_SITE + "(" + SITE_ID
            + " INTEGER PRIMARY KEY," + HISTORY_SITE
            + " TEXT" + ")";

    // 创建表 - 最近线路
    private static final String CREATE_TABLE_RECENT_ROUTE = "create table "
            + TABLE_RECNET_ROUTE + "(" + ROUTE_ID
            + " INTEGER PRIMARY KEY," + ROUTE_START
            + " TEXT," + ROUTE_END + " TEXT" + ")";

    // 创建表 - 历史搜索站点-航班
    private static final String CREATE_TABLE_HISTORY_SITE_AIR = "create table "
            + TABLE_HISTORY_SITE_AIR + "(" + SITE_ID
            + " INTEGER PRIMARY KEY," + HISTORY_SITE
            + " TEXT," + HISTORY_SITE_ADCODE + " TEXT" + ")";
    // 创建表 - 历史搜索站点-生活缴费
    private static final String CREATE_TABLE_HISTORY_SITE_LIFE_PAYMENT = "create table "
            + TABLE_HISTORY_SITE_LIFE_PAYMENT + "(" + SITE_ID
            + " INTEGER PRIMARY KEY," + HISTORY_SITE
            + " TEXT," + HISTORY_SITE_ADCODE + " TEXT" + ")";

    // 创建表 - 历史搜索站点-(地图)
    private static final String CREATE_TABLE_HISTORY_LOCATION_SITE = "create table "
            + TABLE_HISTORY_LOCATION_SITE + "(" + LOCATION_ID
            + " INTEGER PRIMARY KEY," + LOCATION_NAME
            + " TEXT," + LOCATION_UNIQUE + " TEXT," + LOCATION_CITY + " TEXT" + ")";

    // 表名 - 汽车票历史搜索站点
    public static final String TABLE_CAR_HISTORY_SITE = "table_car_history_site";

    // 字段名
    public static final String CAR_ID = "id";

    /**
     * The six start and end columns are shared by five tables: car, flight, line, yga line and
     * detail history. Stored names do not mirror the constant names, for example CAR_END_DEPOTCODE
     * is end_car_depotcode while CAR_START_DEPOTCODE is start_depotcode, so queries should go
     * through the constants.
     */
    public static final String CAR_START = "start_car";
    public static final String CAR_START_DEPOTCODE = "start_depotcode";
    public static final String CAR_START_ISTSTATION = "start_iststation";

    public static final String CAR_END = "end_car";
    public static final String CAR_END_DEPOTCODE = "end_car_depotcode";
    public static final String CAR_END_ISTSTATION = "end_car_iststation";

    /**
     * Coordinates appear only in the line, yga line and detail tables and are declared TEXT, so a
     * number inserted here is stored as text and ORDER BY sorts by characters, putting 9.5 after
     * 10.2.
     */
    public static final String CAR_START_LONG = "start_long";
    public static final String CAR_START_LAT = "start_lat";
    public static final String CAR_END_LONG = "end_long";
    public static final String CAR_END_LAT = "end_lat";


    // 创建表 - 历史汽车站点
    private static final String CREATE_TABLE_CAR_HISTORY_SITE = "create table "
            + TABLE_CAR_HISTORY_SITE + "(" + CAR_ID
            + " INTEGER PRIMARY KEY," + CAR_START
            + " TEXT," + CAR_START_DEPOTCODE + " TEXT,"
            + CAR_START_ISTSTATION + " TEXT,"
            + CAR_END + " TEXT,"
            + CAR_END_DEPOTCODE + " TEXT,"
            + CAR_END_ISTSTATION + " TEXT" + ")";

    // 表名 - 历史搜索站点
    public static final String TABLE_ZSKY_HISTORYSITE = "table_zsky_historysite";

    // 字段名
    public static final String ZSKY_SITE_ID = "id";
    /**
     * table_zsky_historysite has its own set of TEXT columns, separate from the CAR_ names, so
     * queries on it must use these constants.
     */
    public static final String ZSKY_DEPOT_NAME = "zsky_depot_name";
    public static final String ZSKY_ISTSTATION = "zsky_iststation";
    public static final String ZSKY_DEPOTCODE = "zsky_depotcode";

    // 创建表 - 历史搜索站点
    private static final String CREATE_TABLE_ZSKY_HISTORY_SITE = "create table "
            + TABLE_ZSKY_HISTORYSITE + "(" + ZSKY_SITE_ID
            + " INTEGER PRIMARY KEY," + ZSKY_DEPOT_NAME
            + " TEXT," + ZSKY_ISTSTATION + " TEXT,"
            + ZSKY_DEPOTCODE + " TEXT" + ")";
    // 表名 - 机票历史搜索站点
    public static final String TABLE_FLIGHT_HISTORY_SITE = "table_flight_history_site";

    // 创建表 - 历史机票站点
    private static final String CREATE_TABLE_FLIGHT_HISTORY_SITE = "create table "
            + TABLE_FLIGHT_HISTORY_SITE + "(" + CAR_ID
            + " INTEGER PRIMARY KEY," + CAR_START
            + " TEXT," + CAR_START_DEPOTCODE + " TEXT,"
            + CAR_START_ISTSTATION + " TEXT,"
            + CAR_END + " TEXT,"
            + CAR_END_DEPOTCODE + " TEXT,"
            + CAR_END_ISTSTATION + " TEXT" + ")";

    // 表名 - 历史搜索站点 - 线路搜索
    public static final String TABLE_HISTORY_LINE_SITE = "table_history_line_site";

    // 字段名
    public static final String START_POI = "start_poi";
    /**
     * All ten of these columns exist only in the two line-search tables; the detail table takes
     * just START_ADD and START_CITY_CODE from them.
     */
    public static final String END_POI = "end_poi";
    public static final String START_ADD = "start_add";
    public static final String END_ADD = "end_add";
    public static final String START_AD_CODE = "start_ad_code";
    public static final String END_AD_CODE = "end_ad_code";
    public static final String START_CITY_NAME = "start_city_name";
    public static final String END_CITY_NAME = "end_city_name";
    public static final String START_CITY_CODE = "start_city_code";
    public static final String END_CITY_CODE = "end_city_code";

    // 创建表 - 历史线路站点
    private static final String CREATE_TABLE_HISTORY_LINE_SITE = "create table "
            + TABLE_HISTORY_LINE_SITE + "(" + CAR_ID
            + " INTEGER PRIMARY KEY,"
            + CAR_START + " TEXT,"
            + CAR_START_LAT + " TEXT,"
            + CAR_START_LONG + " TEXT,"
            + CAR_START_DEPOTCODE + " TEXT,"
            + CAR_START_ISTSTATION + " TEXT,"
            + CAR_END + " TEXT,"
            + CAR_END_LAT + " TEXT,"
            + CAR_END_LONG + " TEXT,"
            + CAR_END_DEPOTCODE + " TEXT,"
            + CAR_END_ISTSTATION + " TEXT,"
            + START_POI + " TEXT,"
            + END_POI + " TEXT,"
            + START_ADD + " TEXT,"
            + END_ADD + " TEXT,"
            + START_AD_CODE + " TEXT,"
            + END_AD_CODE + " TEXT,"
            + START_CITY_NAME + " TEXT,"
            + END_CITY_NAME + " TEXT,"
            + START_CITY_CODE + " TEXT,"
            + END_CITY_CODE + " TEXT" + ")";

    // 表名 - 历史搜索站点 - 线路搜索
    public static final String TABLE_YGA_HISTORY_LINE_SITE = "table_yga_history_line_site";

    // 创建表 - 历史线路站点
    private static final String CREATE_TABLE_YGA_HISTORY_LINE_SITE = "create table "
            + TABLE_YGA_HISTORY_LINE_SITE + "(" + CAR_ID
            + " INTEGER PRIMARY KEY,"
            + CAR_START + " TEXT,"
            + CAR_START_LAT + " TEXT,"
            + CAR_START_LONG + " TEXT,"
            + CAR_START_DEPOTCODE + " TEXT,"
            + CAR_START_ISTSTATION + " TEXT,"
            + CAR_END + " TEXT,"
            + CAR_END_LAT + " TEXT,"
            + CAR_END_LONG + " TEXT,"
            + CAR_END_DEPOTCODE + " TEXT,"
            + CAR_END_ISTSTATION + " TEXT,"
            + START_POI + " TEXT,"
            + END_POI + " TEXT,"
            + START_ADD + " TEXT,"
            + END_ADD + " TEXT,"
            + START_AD_CODE + " TEXT,"
            + END_AD_CODE + " TEXT,"
            + START_CITY_NAME + " TEXT,"
            + END_CITY_NAME + " TEXT,"
            + START_CITY_CODE + " TEXT,"
            + END_CITY_CODE + " TEXT" + ")";

    // 表名 - 历史搜索站点 - 附近搜索
    public static final String TABLE_HISTORY_DETAIL_SITE = "table_history_detail_site";

    // 创建表 - 历史搜索站点 - 附近搜索
    private static final String CREATE_TABLE_HISTORY_DETAIL_SITE = "create table "
            + TABLE_HISTORY_DETAIL_SITE + "(" + CAR_ID
            + " INTEGER PRIMARY KEY,"
            + CAR_START + " TEXT,"
            + CAR_START_DEPOTCODE + " TEXT,"
            + CAR_START_ISTSTATION + " TEXT,"
            + CAR_START_LONG + " TEXT,"
            + CAR_START_LAT + " TEXT,"
            + CAR_END + " TEXT,"
            + CAR_END_DEPOTCODE + " TEXT,"
            + START_ADD + " TEXT,"
            + START_CITY_CODE + " TEXT,"
            + CAR_END_ISTSTATION + " TEXT" + ")";

    /**
     * The database is not opened here; a stored version below 17 triggers onUpgrade on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public MySQLHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // 创建数据库
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement is a plain create table without IF NOT EXISTS, so running onCreate while
        // any of these tables still exists throws; onUpgrade depends on dropping them all first.
        db.execSQL(CREATE_TABLE_RECENT_ROUTE);
        db.execSQL(CREATE_TABLE_HISTORY_SITE_AIR);
        db.execSQL(CREATE_TABLE_HISTORY_LOCATION_SITE);
        //地铁的历史记录
        db.execSQL(CREATE_TABLE_HISTORY_SITE);
        // The train site table has exactly the same two-column schema as table_history_site and
        // differs from it only by name.
        db.execSQL(CREATE_TABLE_HISTORY_TRANIM_SITE);
        db.execSQL(CREATE_TABLE_CAR_HISTORY_SITE);
        db.execSQL(CREATE_TABLE_ZSKY_HISTORY_SITE);
        // Flight history uses the same seven CAR_ columns as the car table.
        db.execSQL(CREATE_TABLE_FLIGHT_HISTORY_SITE);
        db.execSQL(CREATE_TABLE_HISTORY_LINE_SITE);
        // The yga table has the same twenty-one columns as table_history_line_site, in the same
        // order.
        db.execSQL(CREATE_TABLE_YGA_HISTORY_LINE_SITE);
        // The detail table puts start_long before start_lat, the reverse of the line tables, and
        // has no end coordinates. Index-based cursor reads must follow this order: id 0, start_car
        // 1, start_depotcode 2, start_iststation 3, start_long 4, start_lat 5.
        db.execSQL(CREATE_TABLE_HISTORY_DETAIL_SITE);
        // Life payment history has the same three-column layout as table_history_site_air: id,
        // history_site and history_site_adcode.
        db.execSQL(CREATE_TABLE_HISTORY_SITE_LIFE_PAYMENT);
    }

    // 更新数据库
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These drops cover the same twelve tables that onCreate builds, and order does not matter
        // because no table references another. A table added to onCreate but left out of this list
        // makes a later upgrade fail, because the plain create table throws when that table still
        // exists.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECNET_ROUTE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_SITE_AIR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_LOCATION_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_TRAIN_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAR_HISTORY_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ZSKY_HISTORYSITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLIGHT_HISTORY_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_LINE_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YGA_HISTORY_LINE_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_DETAIL_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_SITE_LIFE_PAYMENT);
        // Because of the drops and recreate, every upgrade to 17, from any older version, ends
        // with empty tables; oldVersion and newVersion are never consulted.
        onCreate(db);
    }
}
