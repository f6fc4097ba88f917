/*
 * Reads the whole tonzhi table into Tonzhi objects and returns them in cursor order. Each row is
 * logged with the "main" tag. The readable database comes from the DBUtil built in the
 * constructor.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Tonzhi;

import java.util.ArrayList;
import java.util.List;

public class TonzhiDao {
	public Context context;
	private DBUtil dbUtil;
	public TonzhiDao(Context context){
		this.context=context;
		this.dbUtil=new DBUtil(context);
	}
	/**
	 * Seven columns are copied by name for each row. size is read with getInt and the other six
	 * with getString, so a change of column type must be matched here. A table with no rows
	 * returns an empty list.
	 */
	public List<Tonzhi> getTonzhiAll(){
		List<Tonzhi>rows=new ArrayList<Tonzhi>();
		SQLiteDatabase db=dbUtil.getReadableDatabase();
		Cursor cursor=db.rawQuery("select  * from tonzhi",null);
			while(cursor.moveToNext()){
				Tonzhi row=new Tonzhi();
				row.setId(cursor.getInt(cursor.getColumnIndex("id")));
				row.setNeiron(cursor.getString(cursor.getColumnIndex("neiron")));
				row.setDates(cursor.getString(cursor.getColumnIndex("dates")));
				row.setSize(cursor.getInt(cursor.getColumnIndex("size")));
				row.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				row.setWangzhi(cursor.getString(cursor.getColumnIndex("wangzhi")));
				row.setPerson(cursor.getString(cursor.getColumnIndex("person")));
				rows.add(row);
			}
			for(Tonzhi row:rows){
				Log.i("main", "通知"+row.toString());
			}
			
		// The cursor is closed after both loops have finished, because the row objects hold copies
		// of its values and no longer need it.
		cursor.close();
		return rows;
	}
}
