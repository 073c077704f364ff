/*
 * Keeps a history of trips between a start station and an end station in the history table, and
 * reads the rows back as History objects. insertData treats a stored row as the same trip when
 * both stationName and end_stationName match. It deletes those rows, inserts the new one, and, if
 * more than three other trips were counted, removes the first of them that the query returned.
 * queryDatas(Context) reads columns by position, so the table's column order must match the
 * indices it uses.
 */
package com.garvemex.app.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvemex.app.common.bean.History;

import java.util.ArrayList;
import java.util.List;

public class SQL_History {
	public static final String TABLE_HISTORY = "history";

	// 插入
	public static void insertData(Context mContext, ContentValues values) {
		DataBaseHelper dbHelper = new DataBaseHelper(mContext);
		// 向表中插入数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i = 0;
		Cursor cursor = queryDatas(mContext, db);
		String stationNameTem = "";
		String end_stationNameTem = "";

		String stationName = (String) values.get("stationName");
		String end_stationName = (String) values.get("end_stationName");
		// Column 2 holds the start name and column 5 the end name. A matching pair is deleted.
		// Every other row increments i, and the first such row's pair is saved for eviction.
		while (cursor.moveToNext()) {
			String stationNameT = cursor.getString(2);
			String end_stationNameT = cursor.getString(5);
			if (stationNameT.equals(stationName)
					&& end_stationNameT.equals(end_stationName)) {
				deleteData(mContext, "stationName=? and end_stationName=?",
						new String[] { stationNameT, end_stationNameT });
				continue;
			}
			i++;
			if (i == 1) {
				stationNameTem = cursor.getString(2);
				end_stationNameTem = cursor.getString(5);
			}
		}
		cursor.close();
		db.insert(TABLE_HISTORY, null, values);
		// 超过上限时删除最早的一条记录
		if (i > 3) {
			deleteData(mContext, "stationName=? and end_stationName=?",
					new String[] { stationNameTem, end_stationNameTem });
		}
		// 关闭连接对象
		db.close();
	}

	// 查询
	public static Cursor queryDatas(Context mContext, SQLiteDatabase db) {
		// Returns every row through the caller's connection, and the caller must close the cursor.
		Cursor cursor = db.query(TABLE_HISTORY, null, null, null, null, null,
				null);
		return cursor;

	}

	// 查询
	public static List<History> queryDatas(Context mContext) {
		List<History> mHistories = new ArrayList<History>();
		DataBaseHelper dbHelper = new DataBaseHelper(mContext);
		// 获取数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_HISTORY, null, null, null, null, null,
				null);
		// Indices 0 to 9 are mapped in fixed order: the start point, then the end point, then
		// time, price and the two ad codes.
		while (cursor.moveToNext()) {
			History mHistory = new History();
			mHistory.setLatiTude(cursor.getString(0));
			mHistory.setLongiTude(cursor.getString(1));
			mHistory.setStationName(cursor.getString(2));

			mHistory.setEnd_latiTude(cursor.getString(3));
			mHistory.setEnd_longiTude(cursor.getString(4));
			mHistory.setEnd_stationName(cursor.getString(5));

			mHistory.setTime(cursor.getString(6));
			mHistory.setPrice(cursor.getString(7));
			mHistory.setAdCode(cursor.getString(8));
			mHistory.setEndadCode(cursor.getString(9));
			mHistories.add(mHistory);
		}

		// The rows are already copied into the list, so the cursor and the connection can both be
		// closed before returning.
		cursor.close();
		db.close();
		return mHistories;

	}

	// 删除
	public static void deleteData(Context mContext, String whereClause,
			String[] whereArgs) {
		DataBaseHelper dbHelper = new DataBaseHelper(mContext);
		// 删除表中数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete(TABLE_HISTORY, whereClause, whereArgs);
		db.close();
	}
}
