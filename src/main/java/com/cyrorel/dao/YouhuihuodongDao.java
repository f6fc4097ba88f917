/*
 * Reads every row of the youhuihuodong table into Youhuihuodong objects, logs each under the
 * "main" tag and returns the list. Two columns map to differently named properties, so the column
 * list below is the single place that ties the table to the entity.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Youhuihuodong;

import java.util.ArrayList;
import java.util.List;

public class YouhuihuodongDao {
	public Context context;
	private DBUtil dbUtil;
	public YouhuihuodongDao(Context context){
		this.context=context;
		this.dbUtil=new DBUtil(context);
	}
	/**
	 * The method name starts with a lower-case "y", unlike the other DAO methods, and callers must
	 * use it exactly as written.
	 */
	public List<Youhuihuodong> getyouhuihuodongAll(){
		List<Youhuihuodong>rows=new ArrayList<Youhuihuodong>();
		SQLiteDatabase db=dbUtil.getReadableDatabase();
		Cursor cursor=db.rawQuery("select  * from youhuihuodong",null);
			while(cursor.moveToNext()){
				Youhuihuodong row=new Youhuihuodong();
				row.setId(cursor.getInt(cursor.getColumnIndex("id")));
				// The tupian column fills the dizi property, and the time column below fills
				// datetime. Renaming either side means updating this mapping.
				row.setDizi(cursor.getString(cursor.getColumnIndex("tupian")));
				row.setNeiron(cursor.getString(cursor.getColumnIndex("neiron")));
				row.setDatetime(cursor.getString(cursor.getColumnIndex("time")));
				row.setSize(cursor.getInt(cursor.getColumnIndex("size")));
				row.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				row.setWangzhi(cursor.getString(cursor.getColumnIndex("wangzhi")));
				row.setPerson(cursor.getString(cursor.getColumnIndex("person")));
				rows.add(row);
			}
			for(Youhuihuodong row:rows){
				Log.i("main", "优惠活动。。。。"+row.toString());
			}
			
		cursor.close();
		return rows;
	}
}
