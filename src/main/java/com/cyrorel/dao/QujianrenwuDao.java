/*
 * Loads every row of the qujianrenwu table into a list of Qujianrenwu objects and logs each row
 * under the "main" tag. It gets a readable database from its DBUtil. Each call runs a fresh query,
 * and nothing is cached between calls.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Qujianrenwu;

import java.util.ArrayList;
import java.util.List;

public class QujianrenwuDao {
	public Context context;
	private DBUtil dbUtil;
	public QujianrenwuDao(Context context){
		this.context=context;
		this.dbUtil=new DBUtil(context);
	}
	/**
	 * Columns are found by name for each row, so the table must expose id, personid, tiem and
	 * zhuangtai. An empty table gives an empty list, not null.
	 */
	public List<Qujianrenwu> getQujianrenwuAll(){
		List<Qujianrenwu>rows=new ArrayList<Qujianrenwu>();
		SQLiteDatabase db=dbUtil.getReadableDatabase();
		Cursor cursor=db.rawQuery("select  * from qujianrenwu",null);
			while(cursor.moveToNext()){
				Qujianrenwu row=new Qujianrenwu();
				row.setId(cursor.getInt(cursor.getColumnIndex("id")));
				row.setPersonid(cursor.getInt(cursor.getColumnIndex("personid")));
				row.setTiem(cursor.getString(cursor.getColumnIndex("tiem")));
				row.setZhuangtai(cursor.getString(cursor.getColumnIndex("zhuangtai")));
				rows.add(row);
			}
			for(Qujianrenwu row:rows){
				Log.i("main", "取件任务。。。。。"+row.toString());
			}
			
		// The cursor is closed only after every row has been copied into its own object, so the
		// returned list does not depend on it.
		cursor.close();
		return rows;
	}
}
