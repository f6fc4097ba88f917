/*
 * Runs a scan loop between the thread that creates it and its own decode thread. A frame request
 * sends one preview frame to decodeHandler, which decodes it and posts decode_succeeded or
 * decode_failed back here. A failure requests the next frame, and a success passes the result to
 * the activity and stops the loop until restartPreviewAndDecode runs. CameraManager must be
 * initialised and its camera opened before construction.
 */
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cyrorel.express.R;
import com.cyrorel.express.ZhuActivity_1_saomiao;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描界面的消息处理：开预览，在解码线程里解码预览帧，结果交回界面。
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * Bundle key for the thumbnail that the decode thread sends with a result.
	 */
	private static final String BARCODE_BITMAP = "barcode_bitmap";

	private final ZhuActivity_1_saomiao activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader multiFormatReader;
	// 正在等一帧或正在解码
	private boolean decoding;

	public CaptureActivityHandler(ZhuActivity_1_saomiao activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// 运单条码和二维码
			decodeFormats = new Vector<BarcodeFormat>(Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
					BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF, BarcodeFormat.EAN_13,
					BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.QR_CODE));
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == R.id.quit) {
					// Quitting this looper ends the decode thread, which is what the join in
					// quitSynchronously waits for.
					Looper.myLooper().quit();
				}
			}
		};
		// The preview must already be running, because requestPreviewFrame does nothing otherwise.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			// Clearing the flag lets the next restartPreviewAndDecode request a frame; until then
			// no frame is requested.
			decoding = false;
			Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// 这一帧没有条码，再取一帧
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		}
	}

	public void restartPreviewAndDecode() {
		// Prevents a second frame request while one is pending or being decoded.
		if (!decoding) {
			decoding = true;
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
			activity.drawViewfinder();
		}
	}

	/**
	 * 停预览并等解码线程结束，之后才能关摄像头。
	 */
	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		// A decode that is already queued still runs before this quit and may post a result, which
		// the two removeMessages calls below then discard.
		Message.obtain(decodeHandler, R.id.quit).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// 继续
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	// 在解码线程里运行
	private void decode(byte[] data, int width, int height) {
		// 预览帧是横的，界面是竖的：转90度，界面上横放的条码才能按行读出
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Rotates the luminance plane clockwise. With width 4 and height 2, pixel x=1, y=0
				// (index 1) goes to 1*2 + 2 - 0 - 1 = 3, which is row 1, column 1 of a 2-wide
				// image. Only the first width*height bytes are read, the Y plane of the frame.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// Width and height are swapped to match the rotated array, and the whole frame is the
		// decode area.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
		Result result = null;
		try {
			result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 没有条码
		} finally {
			// reset runs whether or not decoding succeeded, so the next frame starts with a clear
			// reader.
			multiFormatReader.reset();
		}
		if (result != null) {
			Message message = Message.obtain(this, R.id.decode_succeeded, result);
			Bundle bundle = new Bundle();
			// The thumbnail is a smaller grayscale copy of the rotated frame, passed along with
			// the result to handleDecode.
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(this, R.id.decode_failed).sendToTarget();
		}
	}
}
