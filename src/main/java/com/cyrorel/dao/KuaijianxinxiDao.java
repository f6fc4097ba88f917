package com.cyrorel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrorel.db.DBUtil;
import com.cyrorel.db.entity.Kuaijianxinxi;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the kuaijianxinxi table through DBUtil. It never writes.
 */
public class KuaijianxinxiDao {
    private DBUtil dbUtil;
    public Context context;
    public KuaijianxinxiDao(Context context) {
        this.context = context;
        dbUtil = new DBUtil(context);
    }
    /**
     * Returns every row as an entity. An empty table gives an empty list.
     */
    public List<Kuaijianxinxi> getKuaijianxinxiAll() {
        List<Kuaijianxinxi> questions = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        Cursor cursor = db.rawQuery("select  * from kuaijianxinxi", null);
        while (cursor.moveToNext()) {
            Kuaijianxinxi question = new Kuaijianxinxi();
            // Columns are fetched by name, so renaming a column in the schema breaks the matching
            // line here.
            question.setId(cursor.getInt(cursor.getColumnIndex("id")));
            question.setHuowuname(cursor.getString(cursor.getColumnIndex("huowuname")));
            question.setFukuanfangshi(cursor.getString(cursor.getColumnIndex("fukuanfangshi")));
            question.setZhonglian(cursor.getInt(cursor.getColumnIndex("zhongliang")));
            question.setBeizhu(cursor.getString(cursor.getColumnIndex("beizhu")));
            question.setBaojia(cursor.getString(cursor.getColumnIndex("baojia")));
            question.setType(cursor.getString(cursor.getColumnIndex("type")));
            questions.add(question);
        }
        // Each loaded row is logged under the "main" tag once the loop is done.
        for (Kuaijianxinxi kuaijianxinxi : questions) {
            Log.i("main", "快件信息。。。" + kuaijianxinxi.toString());
        }
        cursor.close();
        return questions;
    }

}
