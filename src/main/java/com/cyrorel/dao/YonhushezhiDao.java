package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Yonhushezhi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the yonhushezhi table into Yonhushezhi objects.
 */
public class YonhushezhiDao {
	public Context context;
	private DBUtil dbUtil;
	public YonhushezhiDao(Context context){
		this.context=context;
		this.dbUtil=new DBUtil(context);
	}
	/**
	 * Returns all rows in cursor order, or an empty list for an empty table. "group" is an SQL
	 * keyword, but it is only read by name from select *, so no quoting is needed.
	 */
	public List<Yonhushezhi> getYonhushezhiAll(){
		List<Yonhushezhi>questions=new ArrayList<Yonhushezhi>();
		SQLiteDatabase db=dbUtil.getReadableDatabase();
		Cursor cursor=db.rawQuery("select  * from yonhushezhi",null);
			while(cursor.moveToNext()){
				Yonhushezhi question=new Yonhushezhi();
				question.setId(cursor.getInt(cursor.getColumnIndex("id")));
				question.setKey(cursor.getString(cursor.getColumnIndex("key")));
				question.setValue(cursor.getString(cursor.getColumnIndex("value")));
				question.setGroup(cursor.getString(cursor.getColumnIndex("group")));
				questions.add(question);
			}
			for(Yonhushezhi question:questions){
				Log.i("main", "用户设置。。." +question.toString());
			}
			
		cursor.close();
		return questions;
	}
}
