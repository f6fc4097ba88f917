/*
 * Runs the scanner activity ZhuActivity_1_saomiao on Robolectric's shadow camera and feeds it
 * hand-built NV21 preview frames holding a Code 128 barcode. open starts it with a type extra and
 * calls surfaceCreated itself. camera reaches CameraManager's Camera by reflection, and scan keeps
 * invoking the preview callback and idling the main looper until a condition holds. The tests
 * check that a type 1 scan adds the matching package to Paijian's scanned list and beeps. They
 * also check that a type 3 scan of a package already in the picked-up list scans on, while another
 * ticket opens a screen.
 */
package com.mining.app.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;

import com.cyrorel.Courier;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.express.R;
import com.cyrorel.express.ZhuActivity_1_saomiao;
import com.cyrorel.util.AppData;
import com.cyrorel.util.Paijian;
import com.cyrorel.util.Qujian;
import com.google.zxing.oned.Code128Writer;
import com.mining.app.zxing.camera.CameraManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
	@Rule
	public Courier courier = new Courier(true);

	// ShadowCamera 默认预览尺寸
	private static final int WIDTH = 640;
	private static final int HEIGHT = 480;

	private static PackageItem item(String ticketNo) {
		PackageItem item = new PackageItem();
		item.setTicketNo(ticketNo);
		return item;
	}

	/**
	 * NV21 预览帧：条码在竖屏界面上横放，所以在横向的传感器帧里条沿 y 方向排列。
	 */
	private static byte[] frame(String ticketNo) {
		// NV21 is a W×H luma plane followed by half as many chroma bytes: 640*480*3/2 = 460800;
		// filling 255 makes every luma pixel white.
		byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(data, (byte) 255);
		if (ticketNo != null) {
			boolean[] bars = new Code128Writer().encode(ticketNo);
			// Each module is three rows tall and centred: with 100 modules, start = (480 - 300) /
			// 2 = 90.
			int start = (HEIGHT - bars.length * 3) / 2;
			for (int y = 0; y < HEIGHT; y++) {
				int module = (HEIGHT - 1 - y - start) / 3;
				// Rows are counted from the bottom, so module 0 lies at y = 479 - start. The >=
				// start test is needed because Java division truncates toward zero: for the row
				// just below start, (-1) / 3 = 0, which would wrongly paint module 0.
				if (HEIGHT - 1 - y >= start && module < bars.length && bars[module]) {
					// Only luma row y (bytes y*WIDTH up to (y+1)*WIDTH) is blackened; the chroma
					// bytes stay untouched.
					Arrays.fill(data, y * WIDTH, (y + 1) * WIDTH, (byte) 0);
				}
			}
		}
		return data;
	}

	/** Opens the scanner of the given type with its preview running on Robolectric's camera. */
	private static ActivityController<ZhuActivity_1_saomiao> open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuActivity_1_saomiao.class).putExtra("type", type);
		ActivityController<ZhuActivity_1_saomiao> controller = Robolectric.buildActivity(ZhuActivity_1_saomiao.class, intent).setup();
		// The surface callback is invoked directly with the preview view's holder to get the
		// preview running.
		controller.get().surfaceCreated(((SurfaceView) controller.get().findViewById(R.id.preview_view)).getHolder());
		return controller;
	}

	private static ShadowCamera camera() throws Exception {
		// Reads the private camera field of the CameraManager.get() instance; renaming that field
		// makes this throw NoSuchFieldException.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		return shadowOf((Camera) field.get(CameraManager.get()));
	}

	/** Shows the camera frames of a ticket until done, running what the decode thread posts. */
	private static void scan(String ticketNo, Callable<Boolean> done) throws Exception {
		ShadowCamera camera = camera();
		byte[] code = frame(ticketNo);
		// At most 100 rounds of about 100 ms each, checking done before each round; the assertTrue
		// below fails the test if it never held.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			// Runs what the decode thread posted for the last frame before the next frame is
			// handed in.
			shadowOf(Looper.getMainLooper()).idle();
			camera.invokePreviewCallback(code);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private static MediaPlayer beep(ZhuActivity_1_saomiao activity) throws Exception {
		Field player = ZhuActivity_1_saomiao.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		return (MediaPlayer) player.get(activity);
	}

	@Test
	public void sortingScanAddsTheDecodedPackage() throws Exception {
		Paijian paijian = AppData.getInstance().getPaijian();
		PackageItem wanted = item("880012345678");
		// AppData's lists persist across tests, so they are reset; the wanted ticket comes second,
		// so a match is not just the first item.
		paijian.getItemList().clear();
		paijian.getItemList().addAll(Arrays.asList(item("880099999999"), wanted));
		List<PackageItem> scanned = paijian.getSaomiaoitemList();
		scanned.clear();

		ActivityController<ZhuActivity_1_saomiao> controller = open(1);
		// 没有条码的一帧：什么也不加，再要下一帧；之后条码帧才会被解码
		camera().invokePreviewCallback(frame(null));
		scan("880012345678", () -> !scanned.isEmpty());
		// Exactly one package was added, and it is the matching one.
		assertEquals(Collections.singletonList(wanted), scanned);
		assertTrue(beep(controller.get()).isPlaying()); // 登录后声音开着：扫到就响
		controller.pause().stop().destroy();
	}

	@Test
	public void pickupScanOfAPackageAlreadyPickedUpScansOn() throws Exception {
		Qujian qujian = AppData.getInstance().getQujian();
		PackageItem taken = item("880012345678");
		qujian.getItemDaiList().addAll(Arrays.asList(taken, item("880087654321")));
		// The taken package sits in both the accepted and picked-up lists.
		qujian.getItemYiList().add(taken);

		ZhuActivity_1_saomiao activity = open(3).get();
		scan("880012345678", () -> beep(activity).isPlaying());
		// Scanning an already picked-up package beeps but starts no screen.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		scan("880087654321", () -> shadowOf(activity).peekNextStartedActivity() != null);
		// The second ticket's match becomes Qujian's current package.
		assertEquals("880087654321", qujian.getPackageItem().getTicketNo());
	}
}
