/*
 * Creates and opens garvemex.db3, a SQLite file with four tables, among them searchstationbean,
 * whose rows Sql_SearchStationBean reads and writes by column position.
 */
package com.garvemex.app.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "garvemex.db3";
	private static final int version = 1;// 版本
	private String CREATE_TABLE_CITY = "create table city(num int,fcode,fname,name,code);";
	private String CREATE_TABLE_ENDCITY = "create table endcity(num int,fcode,fname,name,code);";
	private String CREATE_TABLE_HISTORY = "create table history(latiTude,longiTude,stationName,end_latiTude,end_longiTude,end_stationName,time,price,adCode,endadCode);";
	/**
	 * This column order fixes the cursor indexes used by Sql_SearchStationBean: POI is index 0,
	 * stationName 1, and so on up to adCode at 5.
	 */
	private String SEARCHSTATIONBEAN = "create table searchstationbean(POI,stationName,stationAdd,longiTude,latiTude,adCode);";

	public DataBaseHelper(Context context) {
		super(context, "garvemex.db3", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_CITY);
		db.execSQL(CREATE_TABLE_ENDCITY);
		db.execSQL(CREATE_TABLE_HISTORY);
		db.execSQL(SEARCHSTATIONBEAN);
	}

	/**
	 * Version stays 1, so SQLiteOpenHelper never calls this for an existing file, and an edited
	 * create statement reaches only new installs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
