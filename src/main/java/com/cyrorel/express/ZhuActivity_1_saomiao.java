/*
 * Turns the camera into a barcode scanner whose result handling depends on the integer "type"
 * extra. The preview opens either right away in onResume or later in surfaceCreated. Each decode
 * then reaches handleDecode, which checks the code against shared AppData lists: the sorting
 * tally, pending deliveries or pending pickups. For the other two types it passes the raw number
 * on to the pickup screen. Decoding and the camera driver are stopped in onPause, and
 * continuePreview reopens the camera and restarts decoding after a handled scan.
 */
package com.cyrorel.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.util.AppData;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

//一级主界面二级扫描活动类
//内容：扫描dialog扫描xiangmu的数据
//      分件   派件  取件
@SuppressLint("ShowToast") public class ZhuActivity_1_saomiao extends Activity implements SurfaceHolder.Callback {

	/**
	 * Told about every decode in handleDecode and shut down in onDestroy.
	 */
	private InactivityTimer inactivityTimer;
	// 媒体
	private MediaPlayer mediaPlayer;
	/**
	 * Set in onResume to true only when the ringer mode is normal; it gates both loading the beep
	 * and playing it.
	 */
	private boolean playBeep;
	/**
	 * Applied to both the left and right channels of the beep player.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null in each onResume and passed unchanged to a new CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private LinearLayout layout;
	private Button zhi1_saomiao_zhaoming;
	/**
	 * Built only by initCamera, and only when null; onPause quits and clears it so that the next
	 * initCamera builds a new one.
	 */
	private CaptureActivityHandler handler;
	private List<PackageItem> itemList;
	// 判断那个界面的扫描
	private int type;

	private TextView fengjiansaomiaotext;
	// 选择那个界面的扫描
	private final int TYPE_FENJIAN = 1;
	private final int TYPE_PAIJIAN = 2;
	private final int TYPE_QUJIAN = 3;
	private final int TYPE_XIANGXI = 4;
	private final int TYPE_XIANGXI_YES = 5;

	// 临时变量，保存扫描成功后的数据字符串
	private String resultString;
	private PackageItem packageItem;
	/**
	 * Read from AppData when the activity object is built; its size is the scanned count shown in
	 * the counter text.
	 */
	private List<PackageItem> saomiaoitemList = AppData.getInstance().getPaijian().getSaomiaoitemList();
	/**
	 * 1 means the torch is off and 2 means it is on; each button press flips it.
	 */
	private int dengpao = 1;
	/**
	 * Mode for the "loginInfo" preferences, whose "Sound" and "Vibration" switches are read in
	 * onResume.
	 */
	private int MODE = Activity.MODE_PRIVATE | Activity.MODE_MULTI_PROCESS;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_saomiao);
		layout = (LinearLayout) findViewById(R.id.zhu1_fenjiansaomiao_layput);
		itemList = AppData
				.getInstance().getPaijian().getItemList();
		sp = getSharedPreferences("loginInfo", MODE);
		editor = sp.edit();
		fengjiansaomiaotext = (TextView) findViewById(R.id.fengjiansaomiaotext);
		// Counter is title 1, then total items, then title 2, then scanned items; with 10 items
		// and 3 scanned it shows the first string, "10", the second string and "3".
		fengjiansaomiaotext.setText(getString(R.string.Saomiao_title_1) + itemList.size() + getString(R.string.Saomiao_title_2) + saomiaoitemList.size());
		type = this.getIntent().getIntExtra("type", 0);
		// Starts invisible; only type 1 makes the layout visible, types 2 to 5 set it to GONE, and
		// any other type leaves it invisible but still taking space.
		layout.setVisibility(View.INVISIBLE);
		zhi1_saomiao_zhaoming = (Button) findViewById(R.id.zhi1_saomiao_zhaoming);
		zhi1_saomiao_zhaoming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dengpao == 1) {
					CameraManager.get().openLight();
					zhi1_saomiao_zhaoming.setText(getString(R.string.Saomiao_off));
					dengpao = 2;
				} else {
					CameraManager.get().offLight();
					zhi1_saomiao_zhaoming.setText(getString(R.string.Saomiao_open));
					dengpao = 1;
				}
			}
		});
		if (type == TYPE_FENJIAN) {
			layout.setVisibility(View.VISIBLE);
		} else if (type == TYPE_PAIJIAN) {
			layout.setVisibility(View.GONE);
		} else if (type == TYPE_QUJIAN) {
			layout.setVisibility(View.GONE);
		} else if (type == TYPE_XIANGXI) {
			layout.setVisibility(View.GONE);
		} else if (type == TYPE_XIANGXI_YES) {
			layout.setVisibility(View.GONE);
		}
		// Initialised here, before onResume first opens the camera through CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	// 查看明细
	public void chakanmingxi(View v) {
		Intent intent = new Intent(this, ZhuActivity_1_fenjianmingxi.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// A surface kept across a pause lets the camera open at once; otherwise this activity
		// registers as the callback so surfaceCreated opens it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal silences the beep even when the Sound preference is
		// on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Both Sound and Vibration default to false when the preference is missing.
		if (sp.getBoolean("Sound", false)) {
			initBeepSound();
		}
		vibrate = sp.getBoolean("Vibration", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Decoding is stopped before the driver is closed; clearing the field makes initCamera
			// build a new handler after resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The inactivity timer is shut down and the beep player released before the base class
		// tears down the activity.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/*************************************
	 * 函数名称：handleDecode 功能：扫描得到的数据处理 参数：扫描出来的文本
	 *************************************/
	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		resultString = obj.getText();
		Log.i("main", "扫描的数据为" + resultString);
		// An empty decode only shows a toast and does not restart the preview.
		if (resultString.equals("")) {
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			switch (type) {
			case TYPE_FENJIAN: {
				// Sorting scan: the code is matched against the full dispatch list, and a match is
				// added to the scanned list only if absent, so scanning one ticket twice leaves
				// the count at 1.
				itemList = AppData
						.getInstance().getPaijian().getItemList();
				for (int i = 0; i < itemList.size(); i++) {
					if (resultString.equals(itemList.get(i).getTicketNo())) {
						if (!AppData.getInstance().getPaijian().getSaomiaoitemList().contains(itemList.get(i))) {
							AppData.getInstance().getPaijian().getSaomiaoitemList().add(itemList.get(i));
						}
						Log.i("main", "******************" + AppData.getInstance().getPaijian().getSaomiaoitemList().toString());
						/**
						 * 分件界面正确扫描后
						 */
						fengjiansaomiaotext.setText(getString(R.string.Saomiao_title_1) + itemList.size() + getString(R.string.Saomiao_title_2) + saomiaoitemList.size());
						// When every listed item has been scanned, for example 5 of 5, the details
						// screen opens and this one closes.
						if (saomiaoitemList.size() == itemList.size()) {
							Intent intent = new Intent(this, ZhuActivity_1_fenjianmingxi.class);
							startActivity(intent);
							this.finish();
						}
					}
				}
				continuePreview();
				break;
			}
			case TYPE_PAIJIAN: {
				/**
				 * 扫描完之后，自动匹配数组，当数据中有一样的条开启
				 * 
				 */
				itemList = AppData.getInstance().getPaijian().getItemDaiList();
				String chengjie = "scan_error";
				PackageItem item = new PackageItem();
				for (int i = 0; i < itemList.size(); i++) {
					if (itemList.get(i).getTicketNo().equals(resultString)) {
						chengjie = "scan_ok";
						item = itemList.get(i);
						break;
					}
				}
				if (chengjie.equals("scan_ok")) {
					AppData.getInstance().getPaijian().setPackageItem(item);
					Log.i("main", "数据存在1");
					Intent intent = new Intent(getApplicationContext(), ZhuActivity_1_fenjianrenwu.class);
					intent.putExtra("xinxi", 2);
					startActivity(intent);
					this.finish();
				} else {
					// Posts the toast to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), getString(R.string.Saomiao_paijian), Toast.LENGTH_SHORT).show();
						}
					});
				}
				continuePreview();
				break;
			}

			case TYPE_QUJIAN: {	
				String chengjie = "scan_false";
				// Pickup scan: searches the pending pickup list and stops at the first ticket that
				// matches.
				itemList = AppData.getInstance().getQujian().getItemDaiList();
				PackageItem item = new PackageItem();
				for (int i = 0; i < itemList.size(); i++) {
					if (resultString.equals(itemList.get(i).getTicketNo())) {
						item = itemList.get(i);
						chengjie = "scan_ok";
						break;
					}
				}
				if (chengjie.equals("scan_ok")) {
					// A ticket that is already in the done list is ignored here and scanning goes
					// on. Only a pending, not-yet-done ticket opens the pickup task with type 2.
					if (!AppData.getInstance().getQujian().getItemYiList().contains(item)) {
						AppData.getInstance().getQujian().setPackageItem(item);
						Intent intent = new Intent(this, MainActivity_1_qujianrenwu.class);
						intent.putExtra("type", 2);
						startActivity(intent);
						this.finish();
						return;
					}
					continuePreview();
				} else {
					// A code with no pending match needs confirmation. OK opens the pickup task
					// with type 4 and an item that carries only the ticket number. Cancel, or
					// dismissing the dialog, resumes scanning.
					final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle(getString(R.string.Xiaoxi));
					dialog.setMessage(getString(R.string.Weisaomiao));
					dialog.setPositiveButton(R.string.Quedin, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The new item holds only the scanned ticket number and becomes the
							// current pickup package.
							packageItem = new PackageItem();
							packageItem.setTicketNo(resultString.toString());
							AppData.getInstance().getQujian().setPackageItem(packageItem);
							Intent intent = new Intent(getApplicationContext(), MainActivity_1_qujianrenwu.class);
							intent.putExtra("type", 4);
							startActivity(intent);
							ZhuActivity_1_saomiao.this.finish();
						}
					});
					dialog.setNegativeButton(R.string.Quxiao, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							continuePreview();
						}
					});
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							continuePreview();
						}
					});
					dialog.show();
				}
				break;
			}
			case TYPE_XIANGXI: {					
				// No list lookup: the raw code goes to the pickup screen as "num" with type 1;
				// type 5 below does the same with type 2.
				Intent intent = new Intent(this, MainActivity_1_qujianrenwu.class);
				intent.putExtra("num", resultString);
				intent.putExtra("type", 1);
				startActivity(intent);
				this.finish();
				break;
			}
			case TYPE_XIANGXI_YES: {
				Intent intent = new Intent(this, MainActivity_1_qujianrenwu.class);
				intent.putExtra("num", resultString);
				intent.putExtra("type", 2);
				startActivity(intent);
				this.finish();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * If opening the driver throws IOException or RuntimeException, the method returns silently
	 * and leaves the handler as it was; a handler is otherwise built once and kept until onPause
	 * clears it.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice for one surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Builds the player at most once; the volume stream is set so that the hardware keys adjust
	 * music volume.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			// The descriptor is closed once the data source has been set.
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves the player null, so playBeepSoundAndVibrate skips the
				// sound.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// Sound plays only when beeping is allowed and a prepared player exists; vibration depends
		// only on the preference.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Reopens the driver through initCamera, then restarts preview and decoding; if the open
	 * failed and no handler exists, nothing restarts.
	 */
	private void continuePreview() {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		initCamera(surfaceHolder);
		if (handler != null) {
			handler.restartPreviewAndDecode();
		}
	}

	public void back(View v) {
		// Type 1 clears the scanned list so that the tally starts over; types 1 and 2 return to
		// ZhuActivity_1 with "item" 1 or 2, and types 3 to 5 return to ZhuActivity_2 with "item"
		// 2.
		if (type == TYPE_FENJIAN) {
			AppData
					.getInstance().getPaijian().getSaomiaoitemList().clear();
			Intent intent = new Intent(this, ZhuActivity_1.class);
			intent.putExtra("item", 1);
			startActivity(intent);
			this.finish();
		} else if (type == TYPE_PAIJIAN) {
			Intent intent = new Intent(this, ZhuActivity_1.class);
			intent.putExtra("item", 2);
			startActivity(intent);
			this.finish();
		} else if (type == TYPE_QUJIAN) {
			Intent intent = new Intent(this, ZhuActivity_2.class);
			intent.putExtra("item", 2);
			startActivity(intent);
			this.finish();
		} else if (type == TYPE_XIANGXI) {
			Intent intent = new Intent(this, ZhuActivity_2.class);
			intent.putExtra("item", 2);
			startActivity(intent);
			this.finish();
		} else if (type == TYPE_XIANGXI_YES) {
			Intent intent = new Intent(this, ZhuActivity_2.class);
			intent.putExtra("item", 2);
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * Rewinds the beep when it finishes so that the next start() plays it from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	// 按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press and ignores key repeats, with the same routing as
		// back(View).
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (type == TYPE_FENJIAN) {
				AppData.getInstance().getPaijian().getSaomiaoitemList().clear();
				Intent intent = new Intent(this, ZhuActivity_1.class);
				intent.putExtra("item", 1);
				startActivity(intent);
				this.finish();
			} else if (type == TYPE_PAIJIAN) {
				Intent intent = new Intent(this, ZhuActivity_1.class);
				intent.putExtra("item", 2);
				startActivity(intent);
				this.finish();
			} else if (type == TYPE_QUJIAN) {
				Intent intent = new Intent(this, ZhuActivity_2.class);
				intent.putExtra("item", 2);
				startActivity(intent);
				this.finish();
			} else if (type == TYPE_XIANGXI) {
				Intent intent = new Intent(this, ZhuActivity_2.class);
				intent.putExtra("item", 2);
				startActivity(intent);
				this.finish();
			} else if (type == TYPE_XIANGXI_YES) {
				Intent intent = new Intent(this, ZhuActivity_2.class);
				intent.putExtra("item", 2);
				startActivity(intent);
				this.finish();
			}
		}
		// Returning false leaves the key event to the default handling as well.
		return false;
	}
}
