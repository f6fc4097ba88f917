/*
 * Checks that each DAO maps a row of its table back to its model. MainActivity is built first so
 * its database file is in place. One row is then written to each table through a raw writable
 * handle, and the toString of each DAO's full list is compared with the expected text. Rows are
 * inserted by position, so every value list must follow its table's column order.
 */
package com.cyrorel.db;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.cyrorel.dao.*;
import com.cyrorel.express.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/**
	 * Assigned at the start of the test, and insert uses it, so insert must not run before that
	 * assignment.
	 */
	private SQLiteDatabase db;

	private void insert(String table, Object... values) {
		// Builds one placeholder per value: three values give "?,?,?". An empty call still yields
		// one placeholder, so at least one value must be passed.
		String marks = "?";
		for (int i = 1; i < values.length; i++) marks += ",?";
		// There is no column list, so the count and order of values must match the table's columns
		// exactly. Values go in as bind arguments, and only the table name is joined into the SQL.
		db.execSQL("insert into " + table + " values (" + marks + ")", values);
	}

	/** MainActivity copies qian.db into place, and each DAO reads back a row of its table. */
	@Test
	public void daosReadRowsOfCopiedDatabase() {
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The handle comes from the same activity context the DAOs get, so they read the rows
		// written here.
		db = new DBUtil(a).getWritableDatabase();
		insert("dindanpingjia", 1, 2, "五星", "很好", "快", "好", "周到", "2015-01-01 10:00:00", "0", "2015-01-02 10:00:00");
		insert("fuwufanwei", 1, "海淀区", "116.3", "39.9", 500, 2);
		insert("kuaidixinxi", 1, 2, 3, 12, 4, "已签收", "2015-01-01 10:00:00");
		insert("kuaidiyuanpinjia", 7, "5", "准时");
		insert("kuaijianxinxi", 1, "书", "到付", 3, "轻放", "100", "文件");
		insert("paijianguocheng", 1, 2, 3, 4, "派送", "成功", "2015-01-01 10:00:00");
		insert("paijianrenwu", 1, "8", "123456", "派送中");
		insert("qujianrenwu", 1, 9, "2015-01-01 10:00:00", "待取");
		insert("tonzhi", 1, "放假", "2015-01-01", 10, "通知", "http://a", "张三");
		insert("yonhushezhi", 1, "Sound", "true", "提醒");
		insert("youhuihuodong", 1, "a.png", "八折", "2015-01-01", 20, "活动", "http://b", "李四");

		// Each expected string lists the fields in insert order, which ties each value position to
		// the field the DAO fills from it.
		assertEquals("[Dindanpingjia [id=1, kuaidi_id=2, dengji=五星, neiron=很好, shudu=快, taidu=好, fuwu=周到, create_time=2015-01-01 10:00:00, is_deleted=0, modify_time=2015-01-02 10:00:00]]",
				new DindanpingjiaDao(a).getDindanpingjiaAll().toString());
		assertEquals("[Fuwufanwei [id=1, district=海淀区, lng=116.3, lat=39.9, banjing=500, xuhao=2]]",
				new FuwufanweiDao(a).getFuwufanweiAll().toString());
		assertEquals("[Kuaidixinxi [id=1, shoujian_id=2, kuaijian_id=3, feiyon=12, kuaidinum=4, zhuangtai=已签收, shoujiantime=2015-01-01 10:00:00]]",
				new KuaidixinxiDao(a).getKuaidixinxiAll().toString());
		// This table's first value, 7, comes back as user_id rather than id.
		assertEquals("[Kuaidiyuanpinjia [user_id=7, comment_rank=5, comment=准时]]",
				new KuaidiyuanpinjiaDao(a).getKuaidiyuanpinjiaAll().toString());
		assertEquals("[Kuaijianxinxi [id=1, huowuname=书, fukuanfangshi=到付, zhonglian=3, beizhu=轻放, baojia=100, type=文件]]",
				new KuaijianxinxiDao(a).getKuaijianxinxiAll().toString());
		assertEquals("[Paijianguocheng [id=1, assign_id=2, status=3, operater_id=4, operation=派送, result=成功, oreate=2015-01-01 10:00:00]]",
				new PaijianguochengDao(a).getPaijianguochengAll().toString());
		assertEquals("[Paijianrenwu [id=1, kuaidi_id=8, kuaidi_danhao=123456, renwuzhuangtai=派送中]]",
				new PaijianrenwuDao(a).getPaijianrenwuAll().toString());
		assertEquals("[Qujianrenwu [id=1, personid=9, tiem=2015-01-01 10:00:00, zhuangtai=待取]]",
				new QujianrenwuDao(a).getQujianrenwuAll().toString());
		assertEquals("[Tonzhi [id=1, neiron=放假, dates=2015-01-01, size=10, title=通知, wangzhi=http://a, person=张三]]",
				new TonzhiDao(a).getTonzhiAll().toString());
		assertEquals("[Yonhushezhi [id=1, key=Sound, value=true, group=提醒]]",
				new YonhushezhiDao(a).getYonhushezhiAll().toString());
		assertEquals("[Youhuihuodong [id=1, dizi=a.png, neiron=八折, datetime=2015-01-01, size=20, title=活动, wangzhi=http://b, person=李四]]",
				new YouhuihuodongDao(a).getyouhuihuodongAll().toString());
	}
}
