/*
 * Drives ZhuActivity and the screens it opens under Robolectric. startZhu and click both idle the
 * main looper after acting, so posted work has run before any assertion. open reads the intent the
 * last click recorded, checks its target class and builds that screen with the intent, as Android
 * would. The expected names, regions and settings are the values present when the tests run.
 */
package com.cyrorel.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrorel.Courier;
import com.cyrorel.Network.MqttService;
import com.cyrorel.fragment.Fragment1_Business;
import com.cyrorel.fragment.Fragment2_Notification;
import com.cyrorel.fragment.Fragment3_Account;
import com.cyrorel.util.AppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen ZhuActivity, its account page and the region data it loads. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public Courier courier = new Courier(true);

	@Test
	public void pagesAndButtonsKeepInStep() {
		ZhuActivity zhu = startZhu();
		ViewPager pager = (ViewPager) zhu.findViewById(R.id.main1_viewpage);
		FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
		// The pager holds three pages in order: business, notifications, account.
		assertEquals(3, pages.getCount());
		assertTrue(pages.getItem(0) instanceof Fragment1_Business);
		assertTrue(pages.getItem(1) instanceof Fragment2_Notification);
		assertTrue(pages.getItem(2) instanceof Fragment3_Account);

		// The tabs and the pager stay in step both ways. Clicking a tab moves the pager, and
		// moving the pager checks the matching tab.
		click(zhu, R.id.zhu_tonzhi);
		assertEquals(1, pager.getCurrentItem());
		assertChecked(zhu, R.id.zhu_tonzhi);
		pager.setCurrentItem(2);
		assertChecked(zhu, R.id.zhu_wode);
		click(zhu, R.id.zhu_yewu);
		assertEquals(0, pager.getCurrentItem());
		assertChecked(zhu, R.id.zhu_yewu);
	}

	@Test
	public void accountPageShowsCourierAndOpensCustomers() {
		ZhuActivity zhu = startZhu();
		click(zhu, R.id.zhu_wode);
		Activity qr = open(zhu, R.id.zhu3_erweima, MainActivity_3_wodeerweima.class);
		assertEquals("张伟", text(qr, R.id.erweima_name));
		assertEquals("北京市朝阳区", text(qr, R.id.erweima_dizi));
		Activity data = open(zhu, R.id.zhu3_ziliao, MainActivity_3_wodeziliao.class);
		assertEquals("courier1", text(data, R.id.zhiliao_username));
		assertEquals("张伟", text(data, R.id.wode_name));
		assertEquals("收件、派件", text(data, R.id.wode_leixing));
		assertEquals("北京市朝阳区", text(data, R.id.wode_fanwei));
		// Only checks that the customer screen is the one started.
		open(zhu, R.id.zhu3_kehu, MainActivity_3_wodekehu.class);
	}

	@Test
	public void settingsSwitchesAreKeptAndAboutOpens() {
		ZhuActivity zhu = startZhu();
		click(zhu, R.id.zhu_wode);
		Activity settings = open(zhu, R.id.zhu3_shezhi, MainActivity_3_shezhi.class);
		int[] switches = { R.id.switch_xiaoxi, R.id.switch_shengyin, R.id.switch_zhendon, R.id.switch_saorao };
		String[] keys = { "MessagePrompt", "Sound", "Vibration", "NotHarass" };
		// The settings file is the same "loginInfo" file that logout empties in the test below.
		SharedPreferences sp = settings.getSharedPreferences("loginInfo", 0);
		boolean[] on = { true, true, true, false }; // as the login screen leaves them
		for (int i = 0; i < 4; i++) {
			// The icon shows the state: kuaidiqiang_35 for on and kuaidiqiang_54 for off.
			assertSwitch(settings, switches[i], on[i] ? R.drawable.kuaidiqiang_35 : R.drawable.kuaidiqiang_54);
			click(settings, switches[i]);
			// The default passed to getBoolean is the old value, so the assertion fails unless the
			// click writes the flipped value.
			assertEquals(keys[i], !on[i], sp.getBoolean(keys[i], on[i]));
		}
		// Opening the login screen again must not reset the switches, so a new settings screen
		// shows every icon swapped from the first loop.
		Robolectric.buildActivity(MainActivity.class).setup(); // the login screen opened again keeps them
		Activity again = Robolectric.buildActivity(MainActivity_3_shezhi.class).setup().get();
		for (int i = 0; i < 4; i++) {
			assertSwitch(again, switches[i], on[i] ? R.drawable.kuaidiqiang_54 : R.drawable.kuaidiqiang_35);
		}
		// NotHarass went from false to true in the first loop, and this click sets it back to
		// false.
		click(again, R.id.switch_saorao);
		assertEquals(false, sp.getBoolean("NotHarass", true));
		assertSwitch(again, R.id.switch_saorao, R.drawable.kuaidiqiang_54);
		open(again, R.id.shezhi_guanyu, MainActivity_3_shezhi_guanyuwomen.class);
	}

	@Test
	public void logoutConfirmedClearsPreferencesStopsPushAndGoesToLogin() {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0);
		// Seeds a name and zdpassword, so the empty check below shows that logout removes them
		// too.
		sp.edit().putString("name", "courier1").putBoolean("zdpassword", true).commit();
		// An unread count of 3 makes the reset to 0 visible.
		AppData.getInstance().setGetMessage(3);
		ZhuActivity zhu = startZhu();
		click(zhu, R.id.zhu_wode);
		click(zhu, R.id.zhu3_zhuxiao);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(zhu.getString(R.string.Zhuxiao), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the dialog's positive button posted.
		shadowOf(Looper.getMainLooper()).idle();

		// Every key is gone, including the four switch settings.
		assertTrue(sp.getAll().isEmpty());
		assertEquals(0, AppData.getInstance().getGetMessage());
		// The service is stopped by sending it an intent with the STOP action, which the service
		// then handles.
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MqttService.class.getName(), stop.getComponent().getClassName());
		assertEquals("com.cyrorel.Network.MqttService.STOP", stop.getAction());
		assertEquals(MainActivity.class.getName(), shadowOf(zhu).getNextStartedActivity().getComponent().getClassName());
		// Logout starts the login screen and finishes the main screen.
		assertTrue(zhu.isFinishing());
	}

	@Test
	public void regionCodesAreLookedUpInLoadedData() {
		// Starting ZhuActivity loads the region data that the price screen looks codes up in.
		startZhu();
		ZhuActivity_7_jiageguanli price = Robolectric.buildActivity(ZhuActivity_7_jiageguanli.class).setup().get();
		// getdiqu joins province, city and area with no separator. An unknown code such as 110106
		// gives "".
		assertEquals("北京市北京市朝阳区", price.getdiqu(110105));
		assertEquals("广东省深圳市南山区", price.getdiqu(440305));
		assertEquals("", price.getdiqu(110106));
		// getCountry joins continent and country, and an unknown code such as 1204 gives "".
		assertEquals("欧洲德国", price.getCountry(1203));
		assertEquals("", price.getCountry(1204));
	}

	private static ZhuActivity startZhu() {
		ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return zhu;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the tile, checks the screen it starts and starts that screen as Android would. */
	private static Activity open(Activity from, int id, Class<? extends Activity> screen) {
		click(from, id);
		// getNextStartedActivity consumes the intent, so each open sees only the screen its own
		// click started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building with the intent passes its extras to the screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertChecked(ZhuActivity zhu, int id) {
		// Exactly one of the three tabs is checked: the given one.
		for (int button : new int[] { R.id.zhu_yewu, R.id.zhu_tonzhi, R.id.zhu_wode }) {
			assertEquals(button == id, ((RadioButton) zhu.findViewById(button)).isChecked());
		}
	}

	private static void assertSwitch(Activity settings, int id, int drawable) {
		// Compares the resource id that the button's current drawable was created from.
		assertEquals(drawable, shadowOf(((ImageButton) settings.findViewById(id)).getDrawable()).getCreatedFromResId());
	}
}
