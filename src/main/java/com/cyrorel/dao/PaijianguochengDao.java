/*
 * Reads every row of the paijianguocheng table through DBUtil's readable database and copies each
 * into a Paijianguocheng. Each row is logged, then the list is returned. An empty table yields an
 * empty list.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Paijianguocheng;

import java.util.ArrayList;
import java.util.List;

public class PaijianguochengDao {
    private DBUtil dbUtil;
    public Context context;
    public PaijianguochengDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    public List<Paijianguocheng> getPaijianguochengAll() {
        List<Paijianguocheng> rows = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        // No filter is applied, so the query returns all rows.
        Cursor cursor = db.rawQuery("select  * from paijianguocheng", null);
        while (cursor.moveToNext()) {
            Paijianguocheng row = new Paijianguocheng();
            row.setId(cursor.getInt(cursor.getColumnIndex("id")));
            // assign_id, status and operater_id are read as ints; operation and result are read as
            // strings.
            row.setAssign_id(cursor.getInt(cursor.getColumnIndex("assign_id")));
            row.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            row.setOperater_id(cursor.getInt(cursor.getColumnIndex("operater_id")));
            row.setOperation(cursor.getString(cursor.getColumnIndex("operation")));
            row.setResult(cursor.getString(cursor.getColumnIndex("result")));
            // The column oreate_time goes into setOreate; a rename on either side must keep this
            // pairing.
            row.setOreate(cursor.getString(cursor.getColumnIndex("oreate_time")));
            rows.add(row);
        }
        // Logs each row under tag "main" after reading.
        for (Paijianguocheng paijianguocheng : rows) {
            Log.i("main", "派件过程。。。。" + paijianguocheng.toString());
        }
        cursor.close();
        return rows;
    }
}
