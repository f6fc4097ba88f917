/*
 * Drives ZhuActivity under Robolectric against the server held by the Courier rule. Most tests
 * click a tile, wait for the intent it starts, and check what the fetch left in
 * AppData.getInstance()'s Paijian or Qujian lists. They then build the target screen from that
 * intent with open, which must come after click because click consumes the started intent. Other
 * tests cover the pickup badge fed by "com.cyrorel.massage" broadcasts, how long its receiver
 * stays registered, a fetch ending after the activity is destroyed, and the toast shown when the
 * server is down.
 */
package com.cyrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.Courier;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.R;
import com.cyrorel.express.ZhuActivity;
import com.cyrorel.express.ZhuActivity_1;
import com.cyrorel.express.ZhuActivity_2;
import com.cyrorel.express.ZhuActivity_2_gonsitonzhi;
import com.cyrorel.express.ZhuActivity_3_kehuzhangdan;
import com.cyrorel.express.ZhuActivity_6_youhuihuodong;
import com.cyrorel.express.ZhuActivity_7_jiageguanli;
import com.cyrorel.express.ZhuActivity_8_gonju;
import com.cyrorel.util.AppData;
import com.cyrorel.util.Paijian;
import com.cyrorel.util.Qujian;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The business and notification pages of ZhuActivity: each tile fetches its lists from the
 * stand-in server (courier1's packages, tickets 8800s000n) and opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	/**
	 * Built with true; its server field is what the late-fetch test locks and the no-server test
	 * stops.
	 */
	@Rule
	public Courier courier = new Courier(true);
	/**
	 * Kept so tests can recreate or destroy the activity; zhu is the instance it drives.
	 */
	private ActivityController<ZhuActivity> controller;
	private ZhuActivity zhu;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// any click.
		controller = Robolectric.buildActivity(ZhuActivity.class).setup();
		zhu = controller.get();
	}

	/** 翻页后的两帧：第一帧滚到头，第二帧结束滚动，ViewPager 留下或去掉新页两旁的页。 */
	private void scrolled() {
		// Advancing the main looper's clock by a second runs the tasks the page change posted,
		// before the pager's scroll is stepped by hand.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View pager = zhu.findViewById(R.id.main1_viewpage);
		pager.computeScroll();
		pager.computeScroll();
	}

	@Test
	public void deliveryTileFetchesList4AndOpensDelivery() throws Exception {
		ZhuActivity_1 screen = open(click(R.id.zhu1_paijian), ZhuActivity_1.class);
		Paijian paijian = AppData.getInstance().getPaijian();
		// Expected tickets follow the seeded pattern "8800" + list + "000" + n, so list 4 with n =
		// 1, 2 gives 880040001 and 880040002.
		assertEquals("[880040001, 880040002]", tickets(paijian.getItemList()));
		ListView list = (ListView) screen.findViewById(R.id.zhu1_fenjianquerenlist);
		// Row 1 is the second package, so this also checks that the server's order is kept in the
		// list.
		assertTrue(list.getAdapter().getItem(1).toString().startsWith("880040002"));
		// the screen itself fetches the empty lists 5 and 6
		Courier.waitFor(() -> paijian.getItemDaiList().size() == 2 && paijian.getItemYiList().size() == 2);
	}

	@Test
	public void broadcastsCountOnceOnBadgeAndPickupTileHidesItFetchesList1AndOpensPickup() throws Exception {
		TextView badge = (TextView) zhu.findViewById(R.id.qujian_message);
		// Each broadcast adds one, and the receivers only run when the main looper is idled, so
		// the badge reads "2" after idle.
		zhu.sendBroadcast(new Intent("com.cyrorel.massage"));
		zhu.sendBroadcast(new Intent("com.cyrorel.massage"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		// 去“我的”再回来：业务页不重建，再来一条只加一
		zhu.findViewById(R.id.zhu_wode).performClick();
		scrolled();
		zhu.findViewById(R.id.zhu_yewu).performClick();
		scrolled();
		zhu.sendBroadcast(new Intent("com.cyrorel.massage"));
		shadowOf(Looper.getMainLooper()).idle();
		// The badge is looked up again by id so the check reads the view now shown, whichever page
		// instance holds it.
		badge = (TextView) zhu.findViewById(R.id.qujian_message);
		assertEquals("3", badge.getText().toString());

		Intent next = click(R.id.zhu1_qujian);
		// The click alone hides the badge, before the pickup screen is ever built.
		assertEquals(View.GONE, badge.getVisibility());
		Qujian qujian = AppData.getInstance().getQujian();
		assertEquals("[880010001, 880010002]", tickets(qujian.getItemList()));
		ZhuActivity_2 screen = open(next, ZhuActivity_2.class);
		// The task count shown is 2, the size of the list-1 list just fetched.
		assertEquals("取件任务：2", ((TextView) screen.findViewById(R.id.qujian_weiqujiantext)).getText().toString());
		Courier.waitFor(() -> qujian.getItemDaiList().size() == 2 && qujian.getItemYiList().size() == 2);
	}

	@Test
	public void rebuiltScreenKeepsOneBadgeReceiverAndLeavingDropsIt() {
		controller.recreate(); // 如转屏：系统重建业务页
		// After recreate exactly one receiver matches the action: the old instance's is gone and
		// the new one's is registered.
		assertEquals(1, badgeReceivers());
		controller.pause().stop().destroy();
		assertEquals(0, badgeReceivers());
	}

	@Test
	public void aFetchEndingAfterTheScreenLeftStillOpensItsScreen() throws Exception {
		// The click and the destroy both run while this block holds courier.server's monitor, so
		// the fetch can only finish on an already destroyed activity.
		synchronized (courier.server) { // 服务器答复之前，界面已离开
			zhu.findViewById(R.id.zhu1_qujian).performClick();
			controller.pause().stop().destroy();
		}
		// shadowOf(zhu) still records starts made by the destroyed instance.
		Courier.waitFor(() -> shadowOf(zhu).peekNextStartedActivity() != null);
		open(shadowOf(zhu).getNextStartedActivity(), ZhuActivity_2.class);
	}

	private static int badgeReceivers() {
		// Counts receivers registered on the application for the badge action, whichever activity
		// instance registered them.
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.cyrorel.massage")).size();
	}

	@Test
	public void billsTileFetchesList3AndOpensBills() throws Exception {
		ZhuActivity_3_kehuzhangdan screen = open(click(R.id.zhu1_zhangdan), ZhuActivity_3_kehuzhangdan.class);
		// The bills tile leaves list 3 (picked up) in Qujian's yi list, and the screen shows its
		// size, 2.
		assertEquals("[880030001, 880030002]", tickets(AppData.getInstance().getQujian().getItemYiList()));
		assertEquals("2", ((TextView) screen.findViewById(R.id.zhangdan_num)).getText().toString());
	}

	@Test
	public void promotionsPriceAndToolsTilesOpenTheirScreens() throws Exception {
		open(click(R.id.zhu1_youhui), ZhuActivity_6_youhuihuodong.class);
		open(click(R.id.zhu1_guanli), ZhuActivity_7_jiageguanli.class);
		open(click(R.id.zhu1_gonju), ZhuActivity_8_gonju.class);
	}

	@Test
	public void noticesAndPromotionsOpenFromNotificationPage() throws Exception {
		// zhu2_ tiles are found by id in the activity's view tree without paging first.
		open(click(R.id.zhu2_gonsitonzhi), ZhuActivity_2_gonsitonzhi.class);
		open(click(R.id.zhu2_youhuhuodong), ZhuActivity_6_youhuihuodong.class);
	}

	@Test
	public void taskTilesFetchAllThreeListsAndOpenTheirScreens() throws Exception {
		Intent next = click(R.id.zhu2_paijianrenwu);
		Paijian paijian = AppData.getInstance().getPaijian();
		// One click fetches lists 4, 5 and 6 before its intent; joining the three strings checks
		// them in one assert.
		assertEquals("[880040001, 880040002][880050001, 880050002][880060001, 880060002]",
				tickets(paijian.getItemList()) + tickets(paijian.getItemDaiList()) + tickets(paijian.getItemYiList()));
		open(next, ZhuActivity_1.class);

		next = click(R.id.zhu2_qujianrenwu);
		Qujian qujian = AppData.getInstance().getQujian();
		assertEquals("[880010001, 880010002][880020001, 880020002][880030001, 880030002]",
				tickets(qujian.getItemList()) + tickets(qujian.getItemDaiList()) + tickets(qujian.getItemYiList()));
		open(next, ZhuActivity_2.class);
	}

	@Test
	public void withoutServerAFetchToastsAndOpensNothing() throws Exception {
		// Stopped before the click, so the fetch fails; the test waits for the Error_lianjie toast
		// and then expects no started activity.
		courier.server.stop();
		zhu.findViewById(R.id.zhu1_paijian).performClick();
		Courier.waitFor(() -> zhu.getString(R.string.Error_lianjie).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(zhu).getNextStartedActivity());
	}

	/** Clicks a tile and waits for the screen it starts. */
	private Intent click(int tile) throws Exception {
		zhu.findViewById(tile).performClick();
		// peek waits without consuming; the get below consumes, so the next click sees only its
		// own intent.
		Courier.waitFor(() -> shadowOf(zhu).peekNextStartedActivity() != null);
		return shadowOf(zhu).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// Fails on a wrong target before the screen is built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String tickets(List<PackageItem> items) {
		List<String> tickets = new ArrayList<String>();
		for (PackageItem item : items) {
			tickets.add(item.getTicketNo());
		}
		// List.toString yields "[a, b]", the form the expected strings use; an empty list gives
		// "[]".
		return tickets.toString();
	}
}
