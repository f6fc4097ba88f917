/*
 * Stand-in for the phone's launcher: this is no test. It starts the stand-in server and the MQTT
 * broker on this machine, then launches the app's MAIN/LAUNCHER activity inside Robolectric as a
 * phone's launcher would, and saves what that first screen shows as a PNG file.
 * Run: mvn -B test-compile exec:java   (writes target/launcher.png)
 */
package com.cyrorel.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyrorel.Common.AppSettings;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class Launcher {
	static String png = "target/launcher.png";

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			png = args[0];
		}
		ExpressServer server = new ExpressServer(8080);
		server.start();
		Broker broker = Broker.start(1883);
		AppSettings.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/express";
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		broker.stop();
		server.stop();
		System.out.println(result.wasSuccessful() ? "First screen saved to " + png : "Launch failed");
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The phone: Robolectric's Android, on which the launcher starts the app. */
	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Phone {
		@Test
		public void launch() throws Exception {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage("com.cyrorel.express");
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(main, 0).get(0);
			Class<? extends Activity> type = Class.forName(info.activityInfo.name)
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, main).setup().get();
			for (int i = 0; i < 20; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
					Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
