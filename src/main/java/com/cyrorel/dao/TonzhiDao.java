package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Tonzhi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the tonzhi table into Tonzhi objects.
 */
public class TonzhiDao {
	public Context context;
	private DBUtil dbUtil;
	public TonzhiDao(Context context){
		this.context=context;
		this.dbUtil=new DBUtil(context);
	}
	/**
	 * Returns every row in cursor order, or an empty list for an empty table. Each column is
	 * fetched by name, so the table must contain all seven named columns.
	 */
	public List<Tonzhi> getTonzhiAll(){
		List<Tonzhi>questions=new ArrayList<Tonzhi>();
		SQLiteDatabase db=dbUtil.getReadableDatabase();
		Cursor cursor=db.rawQuery("select  * from tonzhi",null);
			while(cursor.moveToNext()){
				Tonzhi question=new Tonzhi();
				question.setId(cursor.getInt(cursor.getColumnIndex("id")));
				question.setNeiron(cursor.getString(cursor.getColumnIndex("neiron")));
				question.setDates(cursor.getString(cursor.getColumnIndex("dates")));
				question.setSize(cursor.getInt(cursor.getColumnIndex("size")));
				question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				question.setWangzhi(cursor.getString(cursor.getColumnIndex("wangzhi")));
				question.setPerson(cursor.getString(cursor.getColumnIndex("person")));
				questions.add(question);
			}
			for(Tonzhi question:questions){
				Log.i("main", "通知"+question.toString());
			}
			
		cursor.close();
		return questions;
	}
}
