/*
 * Static helpers insert into, delete from, query and update any table named by the caller, and
 * most of them open their own DataBaseHelper connection. insertData keeps one row per code: it
 * deletes any stored row with the same code, inserts the new row, and then, if more than three
 * other rows existed, deletes the first of those rows that the query returned.
 */
package com.garvemex.app.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLHelp {
	public static final String TABLE_CITY = "city";
	public static final String TABLE_ENDCITY = "endcity";

	// 插入
	public static void insertData(Context mContext, String TABLE_NAME,
			ContentValues values) {
		DataBaseHelper dbHelper = new DataBaseHelper(mContext);
		// 向表中插入数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i = 0;
		Cursor cursor = queryDatas(mContext, TABLE_NAME, db);
		String flag = null;

		// Column index 4 is compared with the new row's code. A match is deleted so that the
		// insert replaces it. Every other row increments i, and the first one seen is kept in flag
		// as the row to evict.
		while (cursor.moveToNext()) {
			if (cursor.getString(4).equals((String) values.get("code"))) {
				deleteData(mContext, TABLE_NAME, "code=?",
						new String[] { (String) values.get("code") });
				continue;
			}
			i++;
			if (i == 1) {
				flag = cursor.getString(4);
			}
		}
		cursor.close();
		db.insert(TABLE_NAME, null, values);
		// 超过上限时删除最早的一条记录
		if (i > 3) {
			deleteData(mContext, TABLE_NAME, "code=?",
					new String[] { flag });
		}
		// 关闭连接对象
		db.close();
	}

	// 删除
	public static void deleteData(Context mContext, String TABLE_NAME,
			String whereClause, String[] whereArgs) {
		DataBaseHelper dbHelper = new DataBaseHelper(mContext);
		// 删除表中数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete(TABLE_NAME, whereClause, whereArgs);
		db.close();
	}

	// 查询
	public static Cursor queryDatas(Context mContext, String TABLE_NAME,
			SQLiteDatabase db) {
		// 获取数据
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		return cursor;
	}

	// 查询
	public static Cursor queryDatas(Context mContext, String TABLE_NAME) {
		DataBaseHelper dbHelper = new DataBaseHelper(mContext);
		// 获取数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The connection is left open here so the returned cursor stays readable, and the caller
		// closes the cursor.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		return cursor;

	}

	// 更新
	public static void updateData(Context mContext, String TABLE_NAME,
			String whereClause, String[] whereArgs, ContentValues values) {
		DataBaseHelper dbHelper = new DataBaseHelper(mContext);
		// 更新表中数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.update(TABLE_NAME, values, whereClause, whereArgs);
		db.close();
	}

}
