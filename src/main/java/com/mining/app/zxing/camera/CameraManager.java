/*
 * Wraps one Camera for the scanner behind a static instance that init creates once and get
 * returns. openDriver must run first, then startPreview; after that requestPreviewFrame hands
 * exactly one frame to a handler through a one-shot callback. stopPreview drops a pending request,
 * and closeDriver releases the camera so that openDriver can open it again later.
 */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头管理：打开/关闭摄像头、预览、取一帧预览数据、闪光灯。
 */
public final class CameraManager {

	/**
	 * get returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private Camera camera;
	private boolean previewing;
	// 下一帧预览数据交给谁，交出后清空，一次请求只取一帧
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (previewHandler != null) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
				// Cleared after one delivery, so later frames are ignored until the next request.
				previewHandler = null;
			}
		}
	};

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				// Camera.open returns null when the device has no back-facing camera, and that
				// case is reported as an IOException, like a preview display failure.
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			// 竖屏显示预览，解码时帧数据也转90度
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			// Continuous picture focus is set only where it is supported; otherwise the camera
			// keeps its default focus mode.
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/**
	 * 请求一帧预览数据，到达后以 message（arg1 宽，arg2 高，obj 数据）发给 handler。
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	// 开闪光灯
	public void openLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	// 关闪光灯
	public void offLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}
}
