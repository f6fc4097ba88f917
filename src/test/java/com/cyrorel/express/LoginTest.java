/*
 * Covers MainActivity's company picker, login checks, successful login and saved auto-login. Each
 * test builds MainActivity, drives it by calling tijiao with the clicked view, and uses
 * Courier.waitFor to wait for toasts, started activities or the AppData company list, since server
 * calls finish asynchronously. Failure paths point AppSettings.SERVER_URL at a local port with no
 * listener, taken from deadUrl. A successful login is checked through the started ZhuActivity and
 * MqttService, the MqttService topic list, the AppData user and the loginInfo preferences.
 */
package com.cyrorel.express;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrorel.Common.AppSettings;
import com.cyrorel.Courier;
import com.cyrorel.Network.MqttService;
import com.cyrorel.util.AppData;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Company list, login and auto-login on MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public Courier courier = new Courier(false);

	/**
	 * MqttService keeps its topic and listener lists in static state that outlives a test.
	 * Clearing them stops the exact "[TGP_1]" checks from seeing topics added by an earlier login.
	 */
	@After
	public void tearDown() {
		MqttService.getTopicList().clear();
		MqttService.getNotifyListeners().clear();
	}

	@Test
	public void companyListIsFetchedAgainWhenNoneLoaded() throws Exception {
		String url = AppSettings.SERVER_URL;
		AppSettings.SERVER_URL = deadUrl();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForToast(main.getString(R.string.Error_lianjie));
		AppSettings.SERVER_URL = url;
		main.tijiao(main.findViewById(R.id.main_xiala));
		assertEquals(main.getString(R.string.xlistview_header_hint_loading), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Courier.waitFor(() -> AppData.getInstance().getexpressCompanies().size() == 2);

		main.tijiao(main.findViewById(R.id.main_xiala));
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "飞鸿快递", "青鸟速运" }, list.getItems());
		list.clickOnItem(1);
		assertEquals("青鸟速运", ((TextView) main.findViewById(R.id.main_leixin)).getText().toString());
		assertEquals(2, AppData.getInstance().getExpressCompany().getId());
	}

	@Test
	public void loginErrorsAreShown() throws Exception {
		MainActivity main = start();
		main.tijiao(main.findViewById(R.id.main_button));
		assertEquals(main.getString(R.string.Login_Error_1), ShadowToast.getTextOfLatestToast());
		// Clears the recorded toast so the second, identical Login_Error_1 check proves a new
		// toast was shown rather than reading the first one again.
		ShadowToast.reset();
		chooseCompany1(main);
		fill(main, "courier1", "");
		main.tijiao(main.findViewById(R.id.main_button));
		assertEquals(main.getString(R.string.Login_Error_1), ShadowToast.getTextOfLatestToast());

		fill(main, "courier1", "654321");
		main.tijiao(main.findViewById(R.id.main_button));
		waitForToast(main.getString(R.string.Error_yonhu));

		AppSettings.SERVER_URL = deadUrl();
		fill(main, "courier1", "123456");
		main.tijiao(main.findViewById(R.id.main_button));
		waitForToast(main.getString(R.string.Login_Error));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void loginOpensZhuActivityStartsPushAndKeepsBoxes() throws Exception {
		MainActivity main = start();
		chooseCompany1(main);
		fill(main, "courier1", "123456");
		((CheckBox) main.findViewById(R.id.zdpassword)).setChecked(true);
		// Once auto-login is checked, the remember-password box must be checked as well.
		assertTrue(((CheckBox) main.findViewById(R.id.jzpassword)).isChecked());
		main.tijiao(main.findViewById(R.id.main_button));

		Courier.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(ZhuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Application app = RuntimeEnvironment.getApplication();
		// A successful login also starts MqttService and subscribes the single topic TGP_1. It
		// stores the account, password, company under both keys and the auto-login flag in
		// loginInfo.
		assertEquals(MqttService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("[TGP_1]", MqttService.getTopicList().toString());
		assertEquals("张伟", AppData.getInstance().getUser().getName());
		SharedPreferences sp = app.getSharedPreferences("loginInfo", 0);
		assertEquals("courier1", sp.getString("name", ""));
		assertEquals("123456", sp.getString("password", ""));
		assertEquals("飞鸿快递", sp.getString("leixin", ""));
		assertEquals("飞鸿快递", sp.getString("leixinname", ""));
		assertTrue(sp.getBoolean("zdpassword", false));
	}

	@Test
	public void savedAutoLoginAsksAndLogsIn() throws Exception {
		// The seeded values match what the previous test shows a successful login saving. On
		// start, the account is filled in and a dialog offers auto-login, whose positive button
		// logs in as user id 1 with the same push topic.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit()
				.putString("name", "courier1").putString("password", "123456").putString("leixin", "飞鸿快递")
				.putString("leixinname", "飞鸿快递").putBoolean("zdpassword", true).commit();
		MainActivity main = start();
		assertEquals("courier1", ((EditText) main.findViewById(R.id.main_name)).getText().toString());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户courier1，是否自动登录？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Courier.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(ZhuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, AppData.getInstance().getUser().getId());
		assertEquals("[TGP_1]", MqttService.getTopicList().toString());
	}

	/**
	 * Waits until the startup fetch has loaded both companies so the picker opens as a list.
	 */
	private static MainActivity start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Courier.waitFor(() -> AppData.getInstance().getexpressCompanies().size() == 2);
		return main;
	}

	/**
	 * Depends on start having loaded the companies; with none loaded, no dialog appears, as the
	 * first test asserts.
	 */
	private static void chooseCompany1(MainActivity main) {
		main.tijiao(main.findViewById(R.id.main_xiala));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	private static void fill(MainActivity main, String account, String password) {
		((EditText) main.findViewById(R.id.main_name)).setText(account);
		((EditText) main.findViewById(R.id.main_password)).setText(password);
	}

	/**
	 * Only the latest toast is compared, so an earlier toast with the same text from a previous
	 * step would also pass.
	 */
	private static void waitForToast(String text) throws Exception {
		Courier.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Binding port 0 gets a free port from the OS. The socket is closed when the try block ends,
	 * so the URL names a local port with nothing listening and connections fail.
	 */
	private static String deadUrl() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/express";
		}
	}
}
