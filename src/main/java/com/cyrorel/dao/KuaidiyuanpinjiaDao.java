/*
 * Reads every row of the kuaidiyuanpinjia table through DBUtil's readable database and copies
 * three columns of each into a Kuaidiyuanpinjia. Each row is logged before the list is returned.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Kuaidiyuanpinjia;

import java.util.ArrayList;
import java.util.List;

public class KuaidiyuanpinjiaDao {
    private DBUtil dbUtil;
    public Context context;
    public KuaidiyuanpinjiaDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    public List<Kuaidiyuanpinjia> getKuaidiyuanpinjiaAll() {
        List<Kuaidiyuanpinjia> rows = new ArrayList<>();
        SQLiteDatabase db=dbUtil.getReadableDatabase();
        // The query has no filter; an empty table returns an empty list.
        Cursor cursor = db.rawQuery("select  * from kuaidiyuanpinjia",null);
        while (cursor.moveToNext()){
            Kuaidiyuanpinjia row=new Kuaidiyuanpinjia();
            // Only user_id, comment_rank and comment are copied, and every other column in the
            // result is ignored. user_id is read as an int, the other two as strings.
            row.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
            row.setComment_rank(cursor.getString(cursor.getColumnIndex("comment_rank")));
            row.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            rows.add(row);
        }
        // Logs each row under tag "main" after the loop.
        for(Kuaidiyuanpinjia k:rows){
            Log.i("main","快递员评价。。。。。"+k.toString());
        }
        cursor.close();
        return rows;
    }
}
