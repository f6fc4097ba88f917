package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Kuaidixinxi;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Kuaidixinxi table through DBUtil.
 */
public class KuaidixinxiDao {
    private DBUtil dbUtil;
    public Context context;
    public KuaidixinxiDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }

    /**
     * Returns every row as an entity. With no rows, it returns an empty list.
     */
    public List<Kuaidixinxi> getKuaidixinxiAll() {
        List<Kuaidixinxi> questions = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        // SQLite matches table names without regard to case, so the capitalised name still finds
        // the table.
        Cursor cursor = db.rawQuery("select  * from Kuaidixinxi", null);
        while (cursor.moveToNext()) {
            Kuaidixinxi question = new Kuaidixinxi();
            // Every id column and feiyon and kuaidinum are read as integers; zhuangtai and
            // shoujiantime are read as text.
            question.setId(cursor.getInt(cursor.getColumnIndex("id")));
            question.setShoujian_id(cursor.getInt(cursor.getColumnIndex("shoujian_id")));
            question.setKuaijian_id(cursor.getInt(cursor.getColumnIndex("kuaijian_id")));
            question.setFeiyon(cursor.getInt(cursor.getColumnIndex("feiyon")));
            question.setKuaidinum(cursor.getInt(cursor.getColumnIndex("kuaidinum")));
            question.setZhuangtai(cursor.getString(cursor.getColumnIndex("zhuangtai")));
            question.setShoujiantime(cursor.getString(cursor.getColumnIndex("shoujiantime")));
            questions.add(question);
        }
        cursor.close();
        return questions;
    }
}
