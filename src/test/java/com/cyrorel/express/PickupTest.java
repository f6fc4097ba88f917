/*
 * Drives the pickup screens: ZhuActivity_2's three pages, the task screen
 * MainActivity_1_qujianrenwu in its several modes, and the result and scan screens. started waits
 * for the next activity start recorded on the application shadow and checks its class, and build
 * creates that activity from the intent. Local lists come from the Qujian in AppData. Server state
 * comes from GetGunPackageListCmd or the Courier rule's server. The intent extra "type" selects
 * the task screen's mode, and "item" is the page ZhuActivity_2 returns to. Tests that change
 * AppSettings.SERVER_URL put the old value back.
 */
package com.cyrorel.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrorel.Common.AppSettings;
import com.cyrorel.Courier;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.GetGunPackageListCmd;
import com.cyrorel.util.AppData;
import com.cyrorel.util.Qujian;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * 取件：ZhuActivity 的取件入口、三页列表、取件任务的取件 / 拒绝 / 撤销、扫描取件与报件、编辑规则、只读查看。
 * 服务器状态由下一次 GetGunPackageListCmd 查看。
 */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {
	@Rule
	public Courier courier = new Courier(true);

	/** 主界面点取件：取件列表取回后打开 ZhuActivity_2（ZhuActivity 也载入地区数据）。 */
	private ZhuActivity_2 openPickup() throws Exception {
		// Opens the pickup tile on a freshly built ZhuActivity and builds the ZhuActivity_2 it
		// starts. The helper then waits for two waiting and two picked-up packages before the
		// pages are refreshed.
		Robolectric.buildActivity(ZhuActivity.class).setup().get().findViewById(R.id.zhu1_qujian).performClick();
		ZhuActivity_2 page = build(started(ZhuActivity_2.class));
		Courier.waitFor(() -> qujian().getItemDaiList().size() == 2 && qujian().getItemYiList().size() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 列表页每秒刷新
		return page;
	}

	private static Qujian qujian() {
		return AppData.getInstance().getQujian();
	}

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private static Intent started(Class<?> type) throws Exception {
		// Waits for a start on the application shadow and removes it from the queue, so each call
		// uses up exactly one start and a later call only sees newer ones.
		Courier.waitFor(() -> app().peekNextStartedActivity() != null);
		Intent intent = app().getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T build(Intent intent) throws Exception {
		// Takes the class named in the intent's component by reflection, so callers get the
		// started activity without naming its type. The unchecked cast holds only if the caller's
		// T matches that class.
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** 点列表的一行，打开 type 所示的取件任务界面。 */
	private static MainActivity_1_qujianrenwu openRow(Activity page, int listId, int type) throws Exception {
		ListView list = (ListView) page.findViewById(listId);
		// Clicks the first row using a freshly built row view, and checks the started intent's
		// type extra before building the task screen.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = started(MainActivity_1_qujianrenwu.class);
		assertEquals(type, intent.getIntExtra("type", 0));
		return build(intent);
	}

	private static List<String> rows(Activity page, int listId) {
		ListView list = (ListView) page.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		// Reads the adapter directly, so callers must advance the looper first for the rows to be
		// current.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add((String) list.getAdapter().getItem(i));
		}
		return rows;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 服务器上快递员 1 的某个列表的单号。 */
	private static List<String> server(int type) throws Exception {
		List<PackageItem> list = new ArrayList<PackageItem>();
		new GetGunPackageListCmd(AppData.getInstance().getUser(), type, list).execute();
		List<String> tickets = new ArrayList<String>();
		for (PackageItem item : list) {
			tickets.add(item.getTicketNo());
		}
		return tickets;
	}

	private static PackageItem serverItem(int type, String ticketNo) throws Exception {
		// Fetches the list of the given type and returns the first package with that ticket
		// number, or null if none matches.
		List<PackageItem> list = new ArrayList<PackageItem>();
		new GetGunPackageListCmd(AppData.getInstance().getUser(), type, list).execute();
		for (PackageItem item : list) {
			if (item.getTicketNo().equals(ticketNo)) {
				return item;
			}
		}
		return null;
	}

	/** 点地区选择格子里名为 name 的一格。 */
	private static void pick(Activity a, int gridId, String name) {
		// Builds each cell through the adapter and clicks the first TextView whose text matches.
		// The AssertionError names an option the grid does not offer at its current level.
		GridView grid = (GridView) a.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.textview);
			if (cell.getText().toString().equals(name)) {
				cell.performClick();
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	public void pagesShowTheListsWithTabsInStep() throws Exception {
		ZhuActivity_2 page = openPickup();
		// Rows on the task page are views. Tapping the picked-up tab moves to page 2, and swiping
		// to page 1 checks the waiting tab. The waiting and picked-up pages show
		// ticket-and-address strings.
		ListView tasks = (ListView) page.findViewById(R.id.zhu1_qujianrenwu_list);
		assertEquals(2, tasks.getAdapter().getCount());
		assertEquals("880010001", ((TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.daiqujian_dizhi)).getText().toString());
		ViewPager pager = (ViewPager) page.findViewById(R.id.zhu1_qujian_viewpage);
		page.findViewById(R.id.zhu1_qujian_yiqujian).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1); // 滑到待取件页
		assertTrue(((RadioButton) page.findViewById(R.id.zhu1_qujian_daiqujian)).isChecked());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("880020001  科技园南路18号", "880020002  朝阳路88号"), rows(page, R.id.zhu1_daiqujian_list));
		assertEquals(Arrays.asList("880030001  朝阳路88号", "880030002  中关村大街27号"), rows(page, R.id.zhu1_yiqujian_list));

		// 列表不空时再进来不重取
		PackageItem cached = qujian().getItemDaiList().get(0);
		// Building another ZhuActivity_2 while the lists are not empty must leave the very same
		// first object in place, showing that no refetch replaced it.
		Robolectric.buildActivity(ZhuActivity_2.class).setup();
		assertSame(cached, qujian().getItemDaiList().get(0));
	}

	@Test
	public void listsFetchedTwiceAtOnceHoldEachPackageOnce() throws Exception {
		// 两个列表都空：onCreate、翻到待取件页（item 2）和 finshtype 2 各取一次，同时进行
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuActivity_2.class)
				.putExtra("item", 2).putExtra("finshtype", 2);
		Robolectric.buildActivity(ZhuActivity_2.class, intent).setup();
		Courier.waitFor(() -> qujian().getItemDaiList().size() == 2 && qujian().getItemYiList().size() == 2);
		// After both lists reach two, the test sleeps half a second and drains the looper so a
		// slower duplicate fetch can land. Both counts must still be two.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, qujian().getItemDaiList().size());
		assertEquals(2, qujian().getItemYiList().size());
	}

	@Test
	public void takeAnEditedTaskOrRefuseOne() throws Exception {
		ZhuActivity_2 page = openPickup();
		qujian().getItemList().get(0).setPrice(12.5); // 价格带小数，不改价格就提交
		MainActivity_1_qujianrenwu task = openRow(page, R.id.zhu1_qujianrenwu_list, 1);
		assertEquals("880010001", text(task, R.id.qujianquerennum));
		assertEquals("确定取件", text(task, R.id.qijian_quedin));
		((EditText) task.findViewById(R.id.xianxi_name_j)).setText("王五");
		// Submitting after the sender name was edited returns to page 1. On the server, 880010001
		// is in type 2 with the new name and the 12.5 price unchanged.
		task.findViewById(R.id.qijian_quedin).performClick();
		Intent back = started(ZhuActivity_2.class);
		assertEquals(1, back.getIntExtra("item", 0));
		assertEquals("王五", serverItem(2, "880010001").getSenderAddress().getName());
		assertEquals(12.5, serverItem(2, "880010001").getPrice(), 0);

		task = openRow(build(back), R.id.zhu1_qujianrenwu_list, 1);
		assertEquals("拒绝取件", text(task, R.id.qijian_shibai));
		// Refusing the next task leaves server type 1 empty, and type 2 holds only the picked-up
		// ticket and the two waiting ones.
		task.findViewById(R.id.qijian_shibai).performClick();
		started(ZhuActivity_2.class);
		assertEquals(Arrays.asList(), server(1));
		assertEquals(Arrays.asList("880010001", "880020001", "880020002"), server(2));
	}

	@Test
	public void recordAPickupOrCancelOne() throws Exception {
		MainActivity_1_qujianrenwu task = openRow(openPickup(), R.id.zhu1_daiqujian_list, 2);
		assertEquals("880020001", text(task, R.id.qujianquerennum));
		assertEquals("取件成功", text(task, R.id.qijian_quedin));
		// Recording the first waiting ticket returns to page 2, where the picked-up page refetches
		// to three items with 880020001 in front.
		task.findViewById(R.id.qijian_quedin).performClick();
		Intent back = started(ZhuActivity_2.class);
		assertEquals(2, back.getIntExtra("item", 0));
		ZhuActivity_2 page = build(back);
		Courier.waitFor(() -> qujian().getItemYiList().size() == 3); // 已取件页重取
		assertEquals("880020001", qujian().getItemYiList().get(0).getTicketNo());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		task = openRow(page, R.id.zhu1_daiqujian_list, 2);
		assertEquals("取件失败", text(task, R.id.qijian_shibai));
		task.findViewById(R.id.qijian_shibai).performClick();
		MainActivity_1_qujianjieguo result = build(started(MainActivity_1_qujianjieguo.class));
		((RadioButton) result.findViewById(R.id.qujianjieguo3)).setChecked(true); // 其他原因
		String url = AppSettings.SERVER_URL;
		AppSettings.SERVER_URL = "http://127.0.0.1:1/express"; // 网络不通：撤销没成，件还在待取件里
		result.open(null); // 提交
		// The failed submit shows a network-error toast, and 880020002 stays first in the local
		// waiting list.
		Courier.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("880020002", qujian().getItemDaiList().get(0).getTicketNo());
		AppSettings.SERVER_URL = url;
		// Retrying with the real URL returns to page 2. Package 202 on the server stores reason 2
		// for the third option, server type 2 is empty, and type 3 holds the recorded ticket and
		// the original two.
		result.open(null);
		assertEquals(2, started(ZhuActivity_2.class).getIntExtra("item", 0));
		assertEquals(2, courier.server.findPackage(202).getInt("reason"));
		assertEquals(Arrays.asList(), server(2));
		assertEquals(Arrays.asList("880020001", "880030001", "880030002"), server(3));
	}

	@Test
	public void scanOpensAWaitingTaskOrReportsAnUnknownWaybill() throws Exception {
		openPickup().findViewById(R.id.zhi1_daiqujian_qujiansaomiao).performClick();
		Intent scanIntent = started(ZhuActivity_1_saomiao.class);
		// The scan button on the waiting page starts the scan screen with type 3, and a waiting
		// ticket opens its task with type 2.
		assertEquals(3, scanIntent.getIntExtra("type", 0));
		ZhuActivity_1_saomiao scan = build(scanIntent);
		scan.handleDecode(new Result("880020002", null, null, BarcodeFormat.CODE_128), null);
		Intent intent = started(MainActivity_1_qujianrenwu.class);
		assertEquals(2, intent.getIntExtra("type", 0));
		assertEquals("880020002", text(build(intent), R.id.qujianquerennum));

		// The scan screen is rebuilt from the same intent because the first decode already started
		// a task.
		scan = build(scanIntent);
		scan.handleDecode(new Result("880077777", null, null, BarcodeFormat.CODE_128), null);
		// An unknown ticket brings up a dialog offering to report it. Yes opens type 4, which
		// hides the failure button, and submitting adds the ticket to server type 3.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("待取件中没有该运单，是否报件？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		intent = started(MainActivity_1_qujianrenwu.class);
		assertEquals(4, intent.getIntExtra("type", 0));
		MainActivity_1_qujianrenwu report = build(intent);
		assertEquals(View.GONE, report.findViewById(R.id.qijian_shibai).getVisibility());
		report.findViewById(R.id.qijian_quedin).performClick();
		started(ZhuActivity_2.class);
		assertEquals(Arrays.asList("880030001", "880030002", "880077777"), server(3));
	}

	@Test
	public void editingRules() throws Exception {
		MainActivity_1_qujianrenwu task = openRow(openPickup(), R.id.zhu1_qujianrenwu_list, 1);
		// The two address buttons start out showing the stored sender and receiver areas as single
		// joined strings.
		assertEquals("上海市上海市浦东新区", text(task, R.id.btn_province_j));
		assertEquals("亚洲日本", text(task, R.id.btn_province_s));

		task.findViewById(R.id.btn_province_j).performClick(); // 国内：省 / 市 / 区
		pick(task, R.id.gridview_j, "广东省");
		// The sender area is only partly chosen at this point, so submitting shows an
		// incomplete-address toast.
		task.findViewById(R.id.qijian_quedin).performClick(); // 没选完不能提交
		assertEquals("信息不完整，请选完地址", ShadowToast.getTextOfLatestToast());
		pick(task, R.id.gridview_j, "深圳市");
		pick(task, R.id.gridview_j, "南山区");
		assertEquals("广东省\n深圳市\n南山区", text(task, R.id.btn_province_j));
		// When the district is picked, the buttons show one level per line and the panel with id
		// jikuaidi_linearlayout is hidden.
		assertEquals(View.GONE, task.findViewById(R.id.jikuaidi_linearlayout).getVisibility());

		task.findViewById(R.id.btn_province_s).performClick(); // 国外代码先显示洲
		task.findViewById(R.id.shoukuaidi_guonei).performClick();
		pick(task, R.id.gridview_s, "北京市"); // 直辖市直接选区
		pick(task, R.id.gridview_s, "海淀区");
		assertEquals("北京市\n海淀区", text(task, R.id.btn_province_s));
		task.findViewById(R.id.btn_province_s).performClick();
		task.findViewById(R.id.shoukuaidi_guowai).performClick();
		pick(task, R.id.gridview_s, "欧洲");
		pick(task, R.id.gridview_s, "德国");
		assertEquals("欧洲\n德国", text(task, R.id.btn_province_s));

		// Plus shows 2.5 and two minus steps show 0.5, so each step is 1 and the stored weight was
		// 1.5 (1.5 → 2.5 → 1.5 → 0.5).
		task.findViewById(R.id.main1_jia).performClick();
		assertEquals("2.5", text(task, R.id.main1_num));
		task.findViewById(R.id.main1_jian).performClick();
		task.findViewById(R.id.main1_jian).performClick();
		assertEquals("0.5", text(task, R.id.main1_num));
		((EditText) task.findViewById(R.id.xianxi_jianshu)).setText("");
		((EditText) task.findViewById(R.id.xianxi_jiage)).setText("0");
		// An empty piece count and a price of 0 are both replaced with 1.
		assertEquals("1", text(task, R.id.xianxi_jianshu));
		assertEquals("1", text(task, R.id.xianxi_jiage));

		// The chosen area codes, weight 0.5, count 1 and price 1.0 all reach the server on package
		// 880010001.
		task.findViewById(R.id.qijian_quedin).performClick();
		started(ZhuActivity_2.class);
		PackageItem sent = serverItem(2, "880010001");
		assertEquals(440305, sent.getSenderAddress().getCode());
		assertEquals(1203, sent.getReceiverAddress().getCode());
		assertEquals(0.5, sent.getWeight(), 0);
		assertEquals(1, sent.getCount());
		assertEquals(1.0, sent.getPrice(), 0);
	}

	@Test
	public void photoButtonScansTheTicketIntoTheForm() throws Exception {
		ZhuActivity_2 page = openPickup();
		// Each case holds a list id, the task type that list opens, and the scan type the photo
		// button sends. A type 1 task scans with type 4, a type 2 task scans with type 5, and the
		// decoded ticket reopens the task with the same type, filled in.
		int[][] cases = { { R.id.zhu1_qujianrenwu_list, 1, 4 }, { R.id.zhu1_daiqujian_list, 2, 5 } };
		for (int[] c : cases) {
			openRow(page, c[0], c[1]).findViewById(R.id.qujian_paizhao).performClick();
			Intent scanIntent = started(ZhuActivity_1_saomiao.class);
			assertEquals(c[2], scanIntent.getIntExtra("type", 0));
			((ZhuActivity_1_saomiao) build(scanIntent)).handleDecode(new Result("880055555", null, null, BarcodeFormat.CODE_128), null);
			Intent intent = started(MainActivity_1_qujianrenwu.class);
			assertEquals(c[1], intent.getIntExtra("type", 0));
			assertEquals("880055555", text(build(intent), R.id.qujianquerennum));
		}
	}

	@Test
	public void pickedUpViewIsReadOnly() throws Exception {
		// A picked-up row opens type 3, a view with a picked-up title and both action buttons
		// hidden. Its photo button starts no activity.
		ZhuActivity_2 page = openPickup();
		page.findViewById(R.id.zhu1_qujian_yiqujian).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MainActivity_1_qujianrenwu view = openRow(page, R.id.zhu1_yiqujian_list, 3);
		assertEquals("880030001", text(view, R.id.qujianquerennum));
		assertEquals("已取件", text(view, R.id.qujian_title));
		assertEquals(View.GONE, view.findViewById(R.id.qijian_quedin).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.qijian_shibai).getVisibility());
		view.findViewById(R.id.qujian_paizhao).performClick();
		assertNull(app().peekNextStartedActivity());
	}
}
