/*
 * Turns every row of the yonhushezhi table into a Yonhushezhi object. Each row holds an id and
 * three text columns: key, value and group. Every row is logged under the "main" tag before the
 * list is returned.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Yonhushezhi;

import java.util.ArrayList;
import java.util.List;

public class YonhushezhiDao {
	public Context context;
	private DBUtil dbUtil;
	public YonhushezhiDao(Context context){
		this.context=context;
		this.dbUtil=new DBUtil(context);
	}
	/**
	 * An empty table yields an empty list. Rows come back in whatever order the unsorted select
	 * returns them.
	 */
	public List<Yonhushezhi> getYonhushezhiAll(){
		List<Yonhushezhi>rows=new ArrayList<Yonhushezhi>();
		SQLiteDatabase db=dbUtil.getReadableDatabase();
		Cursor cursor=db.rawQuery("select  * from yonhushezhi",null);
			while(cursor.moveToNext()){
				Yonhushezhi row=new Yonhushezhi();
				row.setId(cursor.getInt(cursor.getColumnIndex("id")));
				row.setKey(cursor.getString(cursor.getColumnIndex("key")));
				row.setValue(cursor.getString(cursor.getColumnIndex("value")));
				// "group" is an SQL keyword, but it is only used here as a cursor column name, and
				// the query selects *. So no quoting is needed.
				row.setGroup(cursor.getString(cursor.getColumnIndex("group")));
				rows.add(row);
			}
			for(Yonhushezhi row:rows){
				Log.i("main", "用户设置。。." +row.toString());
			}
			
		cursor.close();
		return rows;
	}
}
