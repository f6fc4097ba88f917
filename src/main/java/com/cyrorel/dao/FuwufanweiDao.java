/*
 * Reads every row of the fuwufanwei table through DBUtil's readable database and copies each into
 * a Fuwufanwei. Each row is logged, then the list is returned. An empty table yields an empty
 * list.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Fuwufanwei;

import java.util.ArrayList;
import java.util.List;

public class FuwufanweiDao {
    private DBUtil dbUtil;
    public Context context;
    public FuwufanweiDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    public List<Fuwufanwei> getFuwufanweiAll() {
        List<Fuwufanwei> rows = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        // The query has no filter, so it returns all rows.
        Cursor cursor = db.rawQuery("select  * from fuwufanwei", null);
        while (cursor.moveToNext()) {
            Fuwufanwei row = new Fuwufanwei();
            row.setId(cursor.getInt(cursor.getColumnIndex("id")));
            row.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            // lng and lat are read as strings, not numbers, while banjing and xuhao are read as
            // ints.
            row.setLng(cursor.getString(cursor.getColumnIndex("lng")));
            row.setLat(cursor.getString(cursor.getColumnIndex("lat")));
            row.setBanjing(cursor.getInt(cursor.getColumnIndex("banjing")));
            row.setXuhao(cursor.getInt(cursor.getColumnIndex("xuhao")));
            rows.add(row);
        }
        // Logs each row's toString under tag "main" after reading ends.
        for (Fuwufanwei f : rows) {
            Log.i("main", "房屋范围。。。。。。。。。。。。" + f.toString());
        }
        // The cursor is closed after all rows are copied.
        cursor.close();
        return rows;
    }
}
