/*
 * Drives the delivery screens under Robolectric, each test reaching ZhuActivity_1 either through
 * the delivery tile on ZhuActivity or by building it directly from an intent. Tests click rows and
 * buttons or feed barcodes to the scan screen, and follow each started activity by building it
 * from its intent with next. Local state is read from the Paijian lists held by AppData, which the
 * screens fill and change. Server state is checked with fresh GetGunPackageListCmd fetches.
 * Fetches finish asynchronously, so dependent steps wait with Courier.waitFor, and list rows are
 * read only after the main looper has passed the one-second refresh.
 */
package com.cyrorel.express;

import static com.cyrorel.Courier.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrorel.Courier;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.GetGunPackageListCmd;
import com.cyrorel.util.AppData;
import com.cyrorel.util.Paijian;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Delivery (ZhuActivity_1 and its pages), started from the business page's delivery tile; server
 * state is read back through the next GetGunPackageListCmd.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
	@Rule
	public Courier courier = new Courier(true);

	/**
	 * Looks the Paijian up in the AppData singleton on every call, so the assertions always read
	 * the same lists the screens are working on.
	 */
	private static Paijian paijian() {
		return AppData.getInstance().getPaijian();
	}

	/**
	 * After building ZhuActivity with setup and clicking its delivery tile, waits until the
	 * waiting and delivered lists each hold two packages, so every caller starts from fully loaded
	 * server data.
	 */
	private static ZhuActivity_1 openDelivery() throws Exception {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		zhu.findViewById(R.id.zhu1_paijian).performClick();
		ZhuActivity_1 zhu1 = next(zhu, ZhuActivity_1.class);
		waitFor(() -> paijian().getItemDaiList().size() == 2 && paijian().getItemYiList().size() == 2);
		return zhu1;
	}

	/** Waits for the activity `from` starts and builds it from that intent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Peeking leaves the intent queued; getNextStartedActivity then removes it, so a later
		// call to next only sees starts made after this one.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails before building anything if the screen started a different activity than the
		// caller expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The rows a page shows once its once-a-second refresh ran. */
	private static List<String> rows(Activity activity, int listId) {
		// Advances the main looper by one second of virtual time so the page's periodic refresh
		// has run and the adapter matches the current lists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = (ListView) activity.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Items are plain strings, a ticket number and an address joined by two spaces, as the
			// expected rows in the tests show.
			rows.add((String) list.getItemAtPosition(i));
		}
		return rows;
	}

	private static void clickRow(Activity activity, int listId, int position) {
		// Called only to advance the looper so the list is filled before the click; the rows it
		// returns are thrown away.
		rows(activity, listId);
		ListView list = (ListView) activity.findViewById(listId);
		// No row view is passed, and the position also serves as the row id.
		list.performItemClick(null, position, position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Uses the logged-in user from AppData and the given list type. The list is read as soon as
	 * execute returns, so it shows what the server holds independently of what the screens have
	 * cached.
	 */
	private static List<PackageItem> fetch(int type) throws Exception {
		List<PackageItem> items = new ArrayList<PackageItem>();
		new GetGunPackageListCmd(AppData.getInstance().getUser(), type, items).execute();
		return items;
	}

	private static List<String> tickets(List<PackageItem> items) {
		List<String> tickets = new ArrayList<String>();
		for (PackageItem item : items) {
			tickets.add(item.getTicketNo());
		}
		return tickets;
	}

	/**
	 * The pages show the sorting, waiting and delivered lists. Tapping the delivered tab moves the
	 * pager to page 2, and swiping to page 1 must check the waiting tab and uncheck the delivered
	 * one, so tabs and pages follow each other both ways.
	 */
	@Test
	public void pagesShowTheListsAndTabsFollowThePages() throws Exception {
		ZhuActivity_1 zhu1 = openDelivery();
		assertEquals(asList("880040001  天河路385号", "880040002  Shibuya 1-2-3, Tokyo"),
				rows(zhu1, R.id.zhu1_fenjianquerenlist));
		assertEquals(asList("880050001  Shibuya 1-2-3, Tokyo", "880050002  5th Avenue 10, New York"),
				rows(zhu1, R.id.zhu1_daipaijianlist));
		ViewPager pager = (ViewPager) zhu1.findViewById(R.id.zhu1_viewpage);
		zhu1.findViewById(R.id.zhu1_ypj).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(asList("880060001  5th Avenue 10, New York", "880060002  文三路90号"),
				rows(zhu1, R.id.zhu1_yipaijianlist));
		pager.setCurrentItem(1); // 滑到待派件
		assertTrue(((RadioButton) zhu1.findViewById(R.id.zhu1_dpj)).isChecked());
		assertFalse(((RadioButton) zhu1.findViewById(R.id.zhu1_ypj)).isChecked());
	}

	@Test
	public void finshtypeReloadsAListThatIsNotEmpty() throws Exception {
		// The same stale package seeds both lists. Then ZhuActivity_1 is opened directly with
		// finshtype 1, which refetches only the waiting list. The waiting list goes from one item
		// to the two server tickets, while the delivered list, which is not empty, keeps only the
		// stale entry and is not reloaded.
		PackageItem stale = new PackageItem();
		stale.setTicketNo("stale");
		paijian().getItemDaiList().add(stale);
		paijian().getItemYiList().add(stale);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuActivity_1.class).putExtra("finshtype", 1);
		Robolectric.buildActivity(ZhuActivity_1.class, intent).setup();
		waitFor(() -> paijian().getItemDaiList().size() == 2);
		assertEquals(asList("880050001", "880050002"), tickets(paijian().getItemDaiList()));
		assertEquals(asList("stale"), tickets(paijian().getItemYiList()));
	}

	@Test
	public void listsFetchedTwiceAtOnceHoldEachPackageOnce() throws Exception {
		// both lists empty: onCreate, the page of item 3 and finshtype 1 fetch them at once
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuActivity_1.class)
				.putExtra("item", 3).putExtra("finshtype", 1);
		Robolectric.buildActivity(ZhuActivity_1.class, intent).setup();
		waitFor(() -> paijian().getItemDaiList().size() == 2 && paijian().getItemYiList().size() == 2);
		// Once both lists reach two items, the test sleeps half a second and drains the main
		// looper so a slower duplicate fetch can still land. Both lists must then hold each ticket
		// once, in server order.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("880050001", "880050002"), tickets(paijian().getItemDaiList()));
		assertEquals(asList("880060001", "880060002"), tickets(paijian().getItemYiList()));
	}

	@Test
	public void sortingOnePackageAcceptsOrRefuses() throws Exception {
		ZhuActivity_1 zhu1 = openDelivery();
		clickRow(zhu1, R.id.zhu1_fenjianquerenlist, 0);
		ZhuActivity_1_fenjianrenwu task = next(zhu1, ZhuActivity_1_fenjianrenwu.class);
		assertEquals("880040001", text(task, R.id.paijian_dizhi));
		assertEquals("周杰", text(task, R.id.paijianitem_name_s));
		// Opened from the sorting list, the task screen labels its two buttons for accepting or
		// refusing the package.
		assertEquals("接受派件", text(task, R.id.button_xinxi));
		assertEquals("拒绝派件", text(task, R.id.button_xinxi2));

		task.findViewById(R.id.button_xinxi).performClick();
		zhu1 = next(task, ZhuActivity_1.class); // finshtype 1: 待派件重新获取
		// The waiting list growing from two to three items shows that the refetch triggered by
		// finshtype 1 has landed.
		waitFor(() -> paijian().getItemDaiList().size() == 3);
		assertEquals(asList("880040001", "880050001", "880050002"), tickets(paijian().getItemDaiList()));
		assertEquals(asList("880040002  Shibuya 1-2-3, Tokyo"), rows(zhu1, R.id.zhu1_fenjianquerenlist));

		clickRow(zhu1, R.id.zhu1_fenjianquerenlist, 0);
		task = next(zhu1, ZhuActivity_1_fenjianrenwu.class);
		task.findViewById(R.id.button_xinxi2).performClick();
		zhu1 = next(task, ZhuActivity_1.class);
		waitFor(() -> paijian().getItemDaiList().size() == 3);
		assertEquals(asList(), rows(zhu1, R.id.zhu1_fenjianquerenlist));
		assertEquals(asList(), tickets(fetch(4)));
		assertEquals(asList("880040001", "880050001", "880050002"), tickets(fetch(5)));
	}

	@Test
	public void sortingByScanGathersThenConfirmsAll() throws Exception {
		ZhuActivity_1 zhu1 = openDelivery();
		zhu1.findViewById(R.id.main1_paijiansaomiao).performClick();
		ZhuActivity_1_saomiao scan = next(zhu1, ZhuActivity_1_saomiao.class);
		// The counter starts with two tickets to sort and none scanned.
		assertEquals("待分拣：2，已扫描：0", text(scan, R.id.fengjiansaomiaotext));
		for (String code : new String[] {"880040002", "880040002", "880050001"}) { // 重复、非分件单号不计
			scan.handleDecode(new Result(code, null, null, BarcodeFormat.CODE_128), null);
		}
		// Only the first decode counts. The repeat of 880040002 is ignored, and 880050001 is on
		// the waiting list rather than the sorting list, so the count is 1 and no screen opens
		// yet.
		assertEquals("待分拣：2，已扫描：1", text(scan, R.id.fengjiansaomiaotext));
		assertNull(shadowOf(scan).peekNextStartedActivity());

		// Scanning the second and last sorting ticket opens ZhuActivity_1_fenjianmingxi, with both
		// scans kept in scan order.
		scan.handleDecode(new Result("880040001", null, null, BarcodeFormat.CODE_128), null);
		ZhuActivity_1_fenjianmingxi list = next(scan, ZhuActivity_1_fenjianmingxi.class);
		assertEquals(asList("880040002", "880040001"), tickets(paijian().getSaomiaoitemList()));
		assertEquals(2, ((ListView) list.findViewById(R.id.zhu1_fenjianquerensaomiaolist)).getCount());

		// Confirming empties the local sorting list and appends both tickets after the existing
		// waiting ones. The pager is left on page 1, and the server's type 5 list holds all four
		// tickets in ticket order.
		list.findViewById(R.id.zhu1_fenjianmingxi_queren).performClick();
		zhu1 = next(list, ZhuActivity_1.class);
		assertEquals(asList(), tickets(paijian().getItemList()));
		assertEquals(asList("880050001", "880050002", "880040001", "880040002"),
				tickets(paijian().getItemDaiList()));
		assertEquals(1, ((ViewPager) zhu1.findViewById(R.id.zhu1_viewpage)).getCurrentItem());
		assertEquals(asList(), tickets(fetch(4)));
		assertEquals(asList("880040001", "880040002", "880050001", "880050002"), tickets(fetch(5)));
	}

	@Test
	public void confirmingScansKeepsTheOnesTheServerRefusesListed() throws Exception {
		openDelivery();
		PackageItem unknown = new PackageItem();
		unknown.setTicketNo("880049999");
		paijian().getSaomiaoitemList().addAll(asList(unknown, paijian().getItemList().get(0)));
		ZhuActivity_1_fenjianmingxi list = Robolectric.buildActivity(ZhuActivity_1_fenjianmingxi.class).setup().get();
		list.findViewById(R.id.zhu1_fenjianmingxi_queren).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("880049999"), tickets(paijian().getSaomiaoitemList()));
		assertEquals(1, ((ListView) list.findViewById(R.id.zhu1_fenjianquerensaomiaolist)).getCount());
		assertNull(shadowOf(list).peekNextStartedActivity());
	}

	@Test
	public void deliveringByScanOpensTheTaskOfAWaybillToDeliver() throws Exception {
		ZhuActivity_1 zhu1 = openDelivery();
		// Pages reuse the scan button id, so searching from the waiting list's parent view finds
		// the button on the waiting page instead of the activity's first match.
		View page = (View) zhu1.findViewById(R.id.zhu1_daipaijianlist).getParent();
		page.findViewById(R.id.main1_paijiansaomiao).performClick();
		ZhuActivity_1_saomiao scan = next(zhu1, ZhuActivity_1_saomiao.class);
		scan.handleDecode(new Result("880040001", null, null, BarcodeFormat.CODE_128), null);
		// Drains the looper so the toast for 880040001, a sorting ticket that is not on the
		// waiting list, is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该运单不在待派件列表中", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scan).peekNextStartedActivity());

		// A ticket from the waiting list opens the task screen with delivery success and failure
		// labels instead of accept and refuse.
		scan.handleDecode(new Result("880050002", null, null, BarcodeFormat.CODE_128), null);
		ZhuActivity_1_fenjianrenwu task = next(scan, ZhuActivity_1_fenjianrenwu.class);
		assertEquals("880050002", text(task, R.id.paijian_dizhi));
		assertEquals("派件成功", text(task, R.id.button_xinxi));
		assertEquals("派件失败", text(task, R.id.button_xinxi2));
	}

	@Test
	public void deliveryResultDoneWithSigneeOrFailedWithReason() throws Exception {
		ZhuActivity_1 zhu1 = openDelivery();
		clickRow(zhu1, R.id.zhu1_daipaijianlist, 0);
		ZhuActivity_1_fenjianrenwu task = next(zhu1, ZhuActivity_1_fenjianrenwu.class);
		task.findViewById(R.id.button_xinxi).performClick();
		MainActivity_1_paijianjieguo result = next(task, MainActivity_1_paijianjieguo.class);
		assertEquals("同事代签", text(result, R.id.paijianjieguo3));
		((RadioButton) result.findViewById(R.id.paijianjieguo3)).setChecked(true);
		// Submits the checked option by calling open directly with no view.
		result.open(null);
		zhu1 = next(result, ZhuActivity_1.class);
		assertEquals(asList("880050002"), tickets(paijian().getItemDaiList()));
		PackageItem done = fetch(6).get(0);
		assertEquals("880050001", done.getTicketNo());
		assertEquals(2, done.getSigneeType());

		clickRow(zhu1, R.id.zhu1_daipaijianlist, 0);
		task = next(zhu1, ZhuActivity_1_fenjianrenwu.class);
		task.findViewById(R.id.button_xinxi2).performClick();
		result = next(task, MainActivity_1_paijianjieguo.class);
		assertEquals("收件人拒收", text(result, R.id.paijianjieguo3));
		((RadioButton) result.findViewById(R.id.paijianjieguo3)).setChecked(true);
		result.open(null);
		next(result, ZhuActivity_1.class);
		assertEquals(asList(), tickets(paijian().getItemDaiList()));
		assertEquals(asList(), tickets(fetch(5)));
		assertEquals(asList("880050001", "880060001", "880060002"), tickets(fetch(6)));
	}

	@Test
	public void deliveredTaskShowsWhoSigned() throws Exception {
		ZhuActivity_1 zhu1 = openDelivery();
		zhu1.findViewById(R.id.zhu1_ypj).performClick();
		clickRow(zhu1, R.id.zhu1_yipaijianlist, 1);
		ZhuActivity_1_fenjianrenwu task = next(zhu1, ZhuActivity_1_fenjianrenwu.class);
		assertEquals("880060002", text(task, R.id.paijian_dizhi));
		assertEquals("签收情况：家人代签", text(task, R.id.qianshou));
		assertEquals(View.GONE, task.findViewById(R.id.button_xinxi).getVisibility());
	}
}
