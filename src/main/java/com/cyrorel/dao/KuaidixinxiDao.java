/*
 * Reads every row of the Kuaidixinxi table through DBUtil's readable database into Kuaidixinxi
 * objects and returns them. Unlike the other readers here, it logs nothing. An empty table yields
 * an empty list.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Kuaidixinxi;

import java.util.ArrayList;
import java.util.List;

public class KuaidixinxiDao {
    private DBUtil dbUtil;
    public Context context;
    public KuaidixinxiDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }

    public List<Kuaidixinxi> getKuaidixinxiAll() {
        List<Kuaidixinxi> rows = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        // SQLite matches table names without regard to case, so this capitalised name finds the
        // same table as its lowercase spelling.
        Cursor cursor = db.rawQuery("select  * from Kuaidixinxi", null);
        while (cursor.moveToNext()) {
            Kuaidixinxi row = new Kuaidixinxi();
            // Five columns are read as ints; zhuangtai and shoujiantime are read as strings.
            row.setId(cursor.getInt(cursor.getColumnIndex("id")));
            row.setShoujian_id(cursor.getInt(cursor.getColumnIndex("shoujian_id")));
            row.setKuaijian_id(cursor.getInt(cursor.getColumnIndex("kuaijian_id")));
            row.setFeiyon(cursor.getInt(cursor.getColumnIndex("feiyon")));
            row.setKuaidinum(cursor.getInt(cursor.getColumnIndex("kuaidinum")));
            row.setZhuangtai(cursor.getString(cursor.getColumnIndex("zhuangtai")));
            row.setShoujiantime(cursor.getString(cursor.getColumnIndex("shoujiantime")));
            rows.add(row);
        }
        // The cursor is closed only after the loop has copied every row.
        cursor.close();
        return rows;
    }
}
