/*
 * Reads every row of the kuaijianxinxi table through DBUtil's readable database into Kuaijianxinxi
 * objects. Each row is logged before the list is returned. An empty table yields an empty list.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Kuaijianxinxi;

import java.util.ArrayList;
import java.util.List;

public class KuaijianxinxiDao {
    private DBUtil dbUtil;
    public Context context;
    public KuaijianxinxiDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    public List<Kuaijianxinxi> getKuaijianxinxiAll() {
        List<Kuaijianxinxi> rows = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        // The query has no filter, so it returns all rows in whatever order the database gives.
        Cursor cursor = db.rawQuery("select  * from kuaijianxinxi", null);
        while (cursor.moveToNext()) {
            Kuaijianxinxi row = new Kuaijianxinxi();
            row.setId(cursor.getInt(cursor.getColumnIndex("id")));
            row.setHuowuname(cursor.getString(cursor.getColumnIndex("huowuname")));
            row.setFukuanfangshi(cursor.getString(cursor.getColumnIndex("fukuanfangshi")));
            // The column name zhongliang and the setter name setZhonglian are spelled differently,
            // so renaming either one must keep this pairing. The value is read as an int.
            row.setZhonglian(cursor.getInt(cursor.getColumnIndex("zhongliang")));
            row.setBeizhu(cursor.getString(cursor.getColumnIndex("beizhu")));
            row.setBaojia(cursor.getString(cursor.getColumnIndex("baojia")));
            row.setType(cursor.getString(cursor.getColumnIndex("type")));
            rows.add(row);
        }
        // Logging under tag "main" runs after the cursor loop finishes.
        for (Kuaijianxinxi kuaijianxinxi : rows) {
            Log.i("main", "快件信息。。。" + kuaijianxinxi.toString());
        }
        // The cursor is closed after all rows are copied.
        cursor.close();
        return rows;
    }

}
