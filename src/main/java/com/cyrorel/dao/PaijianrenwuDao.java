/*
 * Reads every row of the paijianrenwu table through DBUtil's readable database and copies each
 * into a Paijianrenwu. Each row is logged before the list is returned. An empty table yields an
 * empty list.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Paijianrenwu;

import java.util.ArrayList;
import java.util.List;

public class PaijianrenwuDao {
    private DBUtil dbUtil;
    public Context context;
    public PaijianrenwuDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    public List<Paijianrenwu> getPaijianrenwuAll() {
        List<Paijianrenwu> rows = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        // The query has no filter, so it returns all rows.
        Cursor cursor = db.rawQuery("select  * from paijianrenwu", null);
        while (cursor.moveToNext()) {
            Paijianrenwu row = new Paijianrenwu();
            row.setId(cursor.getInt(cursor.getColumnIndex("id")));
            // kuaidi_id is read as a string here, while DindanpingjiaDao reads a column of the
            // same name as an int.
            row.setKuaidi_id(cursor.getString(cursor.getColumnIndex("kuaidi_id")));
            row.setKuaidi_danhao(cursor.getString(cursor.getColumnIndex("kuaidi_danhao")));
            row.setRenwuzhuangtai(cursor.getString(cursor.getColumnIndex("renwuzhuangtai")));
            rows.add(row);
        }
        // Logs each row's toString under tag "main" after the loop.
        for (Paijianrenwu paijianrenwu : rows) {
            Log.i("main", "派件任务。。。" + paijianrenwu.toString());
        }
        cursor.close();
        return rows;
    }
}
