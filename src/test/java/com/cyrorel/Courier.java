package com.cyrorel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrorel.Common.AppSettings;
import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Network.Command.GunUserLoginCmd;
import com.cyrorel.express.MainActivity;
import com.cyrorel.stubs.ExpressServer;
import com.cyrorel.util.AppData;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test rule: a fresh stand-in server on a free port, a fresh AppData (the app's singleton outlives
 * a test in Robolectric's sandbox), and, when asked, the login screen's settings and courier1
 * logged in to company 1 as MainActivity.denglu does it.
 */
public class Courier extends ExternalResource {
	public ExpressServer server;
	private final boolean login;

	public Courier(boolean login) {
		this.login = login;
	}

	@Override
	protected void before() throws Exception {
		server = new ExpressServer(0);
		server.start();
		AppSettings.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/express";
		Field instance = AppData.class.getDeclaredField("theInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Robolectric's player plays what it is told the length of: the scanner's beep, 200 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		if (login) {
			// the login screen turns Sound, Vibration and MessagePrompt on as it opens
			Robolectric.buildActivity(MainActivity.class).create();
			GunUser user = AppData.getInstance().getUser();
			user.setAccount("courier1");
			user.setPassword("123456");
			user.getExpressCompany().setId(1);
			new GunUserLoginCmd(user).execute();
		}
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Waits up to 10 s for work of other threads, running what they post to the main thread. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}
}
