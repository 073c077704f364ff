/*
 * Keeps a short list of searched stations in the searchstationbean table of garvemex.db3, with one
 * row per stationName. insertData removes an earlier row that has the same name, inserts the new
 * row and trims the oldest entry. The list query turns every row into a SearchStationBean. The
 * insert, list query and delete each open their own DataBaseHelper and close the database when
 * done.
 */
package com.garvemex.app.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvemex.app.common.bean.SearchStationBean;

import java.util.ArrayList;
import java.util.List;

public class Sql_SearchStationBean {

	public static final String TABLE_SEARCHSTATIONBEAN = "searchstationbean";

	/**
	 * 插入操作
	 * @param context
	 * @param contentValues
	 */
	public static void insertData(Context context, ContentValues contentValues) {
		//获取操作数据库对象
		SQLiteDatabase db = new DataBaseHelper(context).getReadableDatabase();
		Cursor cursor = queryDatas(context,db);
		//循环读取数据库
		String why = (String)contentValues.get("stationName");
		String deletewhy = "";
		int count = 0;
		// Rows matching the new name are deleted and not counted; count tallies the others, and
		// deletewhy keeps the first of them returned. With ten stored names and no match, count is
		// 10, so the row just inserted makes eleven and deletewhy's row is removed, leaving ten;
		// if one of them matches, count is 9 and nothing is trimmed.
		while (cursor.moveToNext()) {
			if (why.equals(cursor.getString(1))) {
				deleteData(context, "stationName=?", new String[]{why});
				continue;
			}
			if(count == 0) {
				deletewhy = cursor.getString(1);
			}
			count += 1;
		}
		cursor.close();
		//参数一：表名；参数二：要插入的空值行；参数三：要插入的数据
		db.insert(TABLE_SEARCHSTATIONBEAN, null, contentValues);
		// 超过十条时删除最早的一条
		if(count > 9) {
			deleteData(context, "stationName=?", new String[]{deletewhy});
		}
		db.close();
	}

	/**
	 * 查询游标
	 * @param context
	 * @param database
	 * @return
	 */
	public static Cursor queryDatas(Context context, SQLiteDatabase database) {
		Cursor cursor = database.query(TABLE_SEARCHSTATIONBEAN, null, null, null, null, null, null);
		return cursor;
	}

	/**
	 * 查询集合
	 * @param context
	 * @return
	 */
	public static List<SearchStationBean> queryDatas(Context context) {
		//初始化集合
		List<SearchStationBean> list = new ArrayList<SearchStationBean>();
		//获取操作数据库对象
		SQLiteDatabase db = new DataBaseHelper(context).getReadableDatabase();
		//参数一：表名；参数二：要查询的空值行；参数三...：查询条件
		Cursor cursor = db.query(TABLE_SEARCHSTATIONBEAN, null, null, null, null, null, null);
		//循环读取数据库
		while (cursor.moveToNext()) {

			SearchStationBean searchStationBean = new SearchStationBean();
			// A null column list returns the columns in create order, so index 0 is POI through
			// index 5 adCode, as declared in DataBaseHelper.
			searchStationBean.setPOI(cursor.getString(0));
			searchStationBean.setStationName(cursor.getString(1));
			searchStationBean.setStationAdd(cursor.getString(2));
			searchStationBean.setLongiTude(cursor.getString(3));
			searchStationBean.setLatiTude(cursor.getString(4));
			searchStationBean.setAdCode(cursor.getString(5));

			list.add(searchStationBean);
		}
		cursor.close();
		db.close();
		return list;
	}


	/**
	 * 删除操作
	 * @param context
	 * @param whereClause
	 * @param whereArgs
	 */
	public static void deleteData(Context context, String whereClause,
								  String[] whereArgs) {
		SQLiteDatabase db = new DataBaseHelper(context).getReadableDatabase();
		db.delete(TABLE_SEARCHSTATIONBEAN, whereClause, whereArgs);
		db.close();
	}
}
