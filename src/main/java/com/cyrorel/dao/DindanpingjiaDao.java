/*
 * Reads every row of the dindanpingjia table from the local SQLite database that DBUtil opens, and
 * copies each into a Dindanpingjia. Each row is logged before the list is returned. The
 * constructor creates the DBUtil helper once, and each call to the getter asks it for a readable
 * database.
 */
package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Dindanpingjia;

import java.util.ArrayList;
import java.util.List;

public class DindanpingjiaDao {
    /**
     * Created from the context in the constructor and used for every query.
     */
    private DBUtil dbUtil;
    public Context context;
    public DindanpingjiaDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    public List<Dindanpingjia> getDindanpingjiaAll() {
        List<Dindanpingjia> rows = new ArrayList<>();
        SQLiteDatabase db=dbUtil.getReadableDatabase();
        // Having no where clause, the query returns all rows; an empty table gives an empty list.
        Cursor  cursor = db.rawQuery("select  * from dindanpingjia", null);
        while (cursor.moveToNext()){
            Dindanpingjia row = new Dindanpingjia();
            // Columns are looked up by name on every row, so their order in the table does not
            // matter. kuaidi_id is read as an int, and the remaining text columns as strings.
            row.setId(cursor.getInt(cursor.getColumnIndex("id")));
            row.setKuaidi_id(cursor.getInt(cursor.getColumnIndex("kuaidi_id")));
            row.setDengji(cursor.getString(cursor.getColumnIndex("dengji")));
            row.setNeiron(cursor.getString(cursor.getColumnIndex("neiron")));
            row.setShudu(cursor.getString(cursor.getColumnIndex("shudu")));
            row.setTaidu(cursor.getString(cursor.getColumnIndex("taidu")));
            row.setFuwu(cursor.getString(cursor.getColumnIndex("fuwu")));
            row.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
            row.setIs_deleted(cursor.getString(cursor.getColumnIndex("is_deleted")));
            row.setModify_time(cursor.getString(cursor.getColumnIndex("modify_time")));
            rows.add(row);
        }
        // Logging runs after the read loop, one line per row under tag "main", using each row's
        // toString.
        for(Dindanpingjia d:rows){
            Log.i("main","订单评价。。。。。。"+d.toString());
        }
        // The cursor is closed once all rows are copied.
        cursor.close();
        return rows;
    }
}
