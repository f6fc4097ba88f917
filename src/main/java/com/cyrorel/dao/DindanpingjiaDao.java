package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Dindanpingjia;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only access to the dindanpingjia table through DBUtil.
 */
public class DindanpingjiaDao {
    private DBUtil dbUtil;
    public Context context;
    public DindanpingjiaDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    /**
     * Returns every row of dindanpingjia as an entity. An empty table gives an empty list, never
     * null.
     */
    public List<Dindanpingjia> getDindanpingjiaAll() {
        List<Dindanpingjia> questions = new ArrayList<>();
        SQLiteDatabase db=dbUtil.getReadableDatabase();
        Cursor  cursor = db.rawQuery("select  * from dindanpingjia", null);
        while (cursor.moveToNext()){
            Dindanpingjia question = new Dindanpingjia();
            // Columns are looked up by name, so each name here must match the table schema
            // exactly. getColumnIndex returns -1 for a name the result does not contain.
            question.setId(cursor.getInt(cursor.getColumnIndex("id")));
            question.setKuaidi_id(cursor.getInt(cursor.getColumnIndex("kuaidi_id")));
            question.setDengji(cursor.getString(cursor.getColumnIndex("dengji")));
            question.setNeiron(cursor.getString(cursor.getColumnIndex("neiron")));
            question.setShudu(cursor.getString(cursor.getColumnIndex("shudu")));
            question.setTaidu(cursor.getString(cursor.getColumnIndex("taidu")));
            question.setFuwu(cursor.getString(cursor.getColumnIndex("fuwu")));
            question.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
            question.setIs_deleted(cursor.getString(cursor.getColumnIndex("is_deleted")));
            question.setModify_time(cursor.getString(cursor.getColumnIndex("modify_time")));
            questions.add(question);
        }
        // Logs each loaded row under the "main" tag, only after the whole table has been read.
        for(Dindanpingjia d:questions){
            Log.i("main","订单评价。。。。。。"+d.toString());
        }
        cursor.close();
        return questions;
    }
}
