/*
 * Tests two screens opened from the business tiles of ZhuActivity. One is the customer bills list,
 * with its customer, pay type, time and text filters. The other is the price screen, with its
 * region picker and fee total. Helpers read the screen by asking each adapter for fresh row views,
 * so assertions see the text as shown. Some tests change the shared AppData package items before
 * clicking or filtering, and expect the screens to reflect those changes.
 */
package com.cyrorel.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrorel.Courier;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Customer bills (list 3 of courier1: 880030001 王小明 10.0 pay type 0, 880030002 陈静 12.0 pay
 * type 1) and price management, both opened from the business page's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsPriceTest {
	@Rule
	public Courier courier = new Courier(true);

	/** Clicks a business tile of ZhuActivity and builds the activity it starts. */
	private static <T extends Activity> T openFromTile(int tile, Class<T> type) throws Exception {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		zhu.findViewById(tile).performClick();
		// The tile may start its screen after the click returns, so this polls for the recorded
		// intent.
		Courier.waitFor(() -> shadowOf(zhu).peekNextStartedActivity() != null);
		Intent intent = shadowOf(zhu).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void clickItem(Activity a, int list, int position) {
		ListView l = (ListView) a.findViewById(list);
		// performItemClick needs a row view, so one is built from the adapter. The position is
		// passed as both position and id.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
	}

	/** Sender names of the shown bills, then count and total. */
	private static String shown(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.yundanxinxi_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			names.add(text(l.getAdapter().getView(i, null, l), R.id.yundan_kehu));
		}
		// With both bills shown this gives "[names] 2 22.0": two bills, and a total of 10.0 +
		// 12.0.
		return names + " " + text(a, R.id.zhangdan_num) + " " + text(a, R.id.zhangdan_jiage);
	}

	private static String text(Object in, int id) {
		// Accepts an Activity or a View, and any other argument fails on the View cast.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	@Test
	public void billsOfListThreeOpenThePackage() throws Exception {
		ZhuActivity_3_kehuzhangdan bills = openFromTile(R.id.zhu1_zhangdan, ZhuActivity_3_kehuzhangdan.class);
		assertEquals("[王小明, 陈静] 2 22.0", shown(bills));
		// Position 1 is the second bill, with pay type 1.
		View row = ((ListView) bills.findViewById(R.id.yundanxinxi_list)).getAdapter().getView(1, null, null);
		assertEquals("880030002 13800000002 12.0", text(row, R.id.yundan_yundannum) + " "
				+ text(row, R.id.yundan_phone) + " " + text(row, R.id.yundan_jiage));

		// a receiver abroad: its region name comes from getCountry
		AppData.getInstance().getQujian().getItemYiList().get(1).getReceiverAddress().setCode(1301);
		clickItem(bills, R.id.yundanxinxi_list, 1);
		Intent intent = shadowOf(bills).getNextStartedActivity();
		// Clicking the row starts the item screen with extra type 1 and finishes the bills list.
		assertEquals(1, intent.getIntExtra("type", 0));
		assertTrue(bills.isFinishing());
		Activity item = Robolectric.buildActivity(ZhuActivity_3_kehuzhangdan_item.class, intent).setup().get();
		assertEquals("880030002 陈静 北京市北京市海淀区 周杰 北美洲美国", text(item, R.id.yundan_num) + " "
				+ text(item, R.id.yundan_name_j) + " " + text(item, R.id.yundan_dizhi_j) + " "
				+ text(item, R.id.yundan_name_s) + " " + text(item, R.id.yundan_dizhi_s));
		// The second radio button is checked for this bill.
		assertTrue(((RadioButton) item.findViewById(R.id.yundan_RadioButton_2)).isChecked());
	}

	@Test
	public void filtersAndSearchNarrowTheBills() throws Exception {
		ZhuActivity_3_kehuzhangdan bills = openFromTile(R.id.zhu1_zhangdan, ZhuActivity_3_kehuzhangdan.class);
		bills.findViewById(R.id.kehu).performClick();
		assertEquals(View.VISIBLE, bills.findViewById(R.id.kehulayout).getVisibility());
		// Position 1 in the customer list picks a single customer, which leaves one bill of 10.0.
		// The panel hides once a choice is made.
		clickItem(bills, R.id.kehuzhangdan_kehu, 1);
		assertEquals("[王小明] 1 10.0", shown(bills));
		assertEquals(View.INVISIBLE, bills.findViewById(R.id.kehulayout).getVisibility());

		bills.findViewById(R.id.leixing).performClick();
		// Only the second bill has pay type 1.
		clickItem(bills, R.id.kehuzhangdan_leixing, 2); // pay type 1
		assertEquals("[陈静] 1 12.0", shown(bills));

		EditText search = (EditText) bills.findViewById(R.id.kehuzhangdan_sousuo);
		search.setText("00000001"); // part of a phone number
		// The search is not combined with the pay type filter: a phone fragment of the first bill
		// brings that bill back.
		bills.sousuo(search);
		assertEquals("[王小明] 1 10.0", shown(bills));
		search.setText("陈");
		bills.sousuo(search);
		assertEquals("[陈静] 1 12.0", shown(bills));
		search.setText("");
		bills.sousuo(search);
		// An empty search shows both bills again.
		assertEquals("[王小明, 陈静] 2 22.0", shown(bills));
	}

	@Test
	public void timeFilterExcludesOtherMonthAndYear() throws Exception {
		// These are the same item objects the bills screen lists, so changing their times changes
		// what the time filter sees.
		List<PackageItem> yi = AppData.getInstance().getQujian().getItemYiList();
		ZhuActivity_3_kehuzhangdan bills = openFromTile(R.id.zhu1_zhangdan, ZhuActivity_3_kehuzhangdan.class);
		// Robolectric's clock starts in 1970; the filter reads now through android.text.format.Time
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		yi.get(0).setGettingTime(new Date());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		// The first bill is dated now and the second one month back.
		yi.get(1).setGettingTime(c.getTime());
		clickItem(bills, R.id.kehuzhangdan_shijian, 1); // today
		assertEquals("[王小明] 1 10.0", shown(bills));
		// The second bill is now twelve months back, the same month last year, so "this month"
		// must compare the year as well.
		c.add(Calendar.MONTH, -11);
		yi.get(1).setGettingTime(c.getTime());
		clickItem(bills, R.id.kehuzhangdan_shijian, 2); // this month
		assertEquals("[王小明] 1 10.0", shown(bills));
		clickItem(bills, R.id.kehuzhangdan_shijian, 0); // all
		assertEquals("[王小明, 陈静] 2 22.0", shown(bills));
	}

	/** Clicks the grid cell showing name. */
	private static void pick(Activity a, String name) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is a fresh TextView from the adapter, so its click handler must be
			// attached in getView for performClick to work.
			TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
			if (name.equals(cell.getText().toString())) {
				cell.performClick();
				return;
			}
		}
		fail(name + " not in the grid");
	}

	private static String cells(Activity a) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		return names.toString();
	}

	private static String region(Activity a) {
		return text(a, R.id.dizi_s) + "/" + text(a, R.id.dizi_ss) + "/" + text(a, R.id.dizi_q);
	}

	@Test
	public void pricePickerAndTotal() throws Exception {
		ZhuActivity_7_jiageguanli price = openFromTile(R.id.zhu1_guanli, ZhuActivity_7_jiageguanli.class);
		// Before any pick, the region shows the first province, city and area.
		assertEquals("北京市/北京市/东城区", region(price));
		View panel = price.findViewById(R.id.jaigeguanli_linearlayout);
		price.open(price.findViewById(R.id.dizi_s));
		assertEquals(View.VISIBLE, panel.getVisibility());
		pick(price, "广东省");
		// Picking a province fills in its first city and first area, and the grid moves on to that
		// province's cities.
		assertEquals("广东省/广州市/越秀区", region(price));
		assertEquals("[广州市, 深圳市]", cells(price));
		pick(price, "深圳市");
		assertEquals("[福田区, 南山区]", cells(price));
		pick(price, "南山区");
		assertEquals("广东省/深圳市/南山区", region(price));
		// Picking an area completes the region and hides the picker panel.
		assertEquals(View.GONE, panel.getVisibility());

		// a municipality goes straight to its areas
		price.open(price.findViewById(R.id.dizi_s));
		pick(price, "上海市");
		// A municipality skips the city step: the city repeats the province name and the grid
		// lists areas at once.
		assertEquals("上海市/上海市/黄浦区", region(price));
		assertEquals("[黄浦区, 浦东新区]", cells(price));

		// first fee 10, extra fee 5
		EditText weight = (EditText) price.findViewById(R.id.jiage_weight);
		weight.setText("3");
		// Weight 3 gives the first fee plus two extra fees: 10 + 2 × 5 = 20. The total updates as
		// the text changes.
		assertEquals("20", text(price, R.id.jiage_total));
		weight.setText("");
		// Clearing the weight resets the field to 1, and the total falls back to the first fee of
		// 10.
		assertEquals("1 10", weight.getText() + " " + text(price, R.id.jiage_total));
	}
}
