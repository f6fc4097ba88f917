/*
 * Login screen. On creation it makes sure the local database copy exists, starts a background
 * fetch of the company list into the shared AppData list, and restores saved credentials from the
 * "loginInfo" preferences. tijiao handles clicks on the company picker and the login button,
 * saving credentials when the remember box is checked and then calling denglu. denglu runs the
 * login command on a worker thread, registers a message topic and listener through getMessage,
 * starts MqttService and opens ZhuActivity. The preference editor, expressCompanies, companyChosen
 * and leixinname are shared between the UI thread and these worker threads.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrorel.Model.Basic.ExpressCompany;
import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Network.Command.GetExpressCompanyListCmd;
import com.cyrorel.Network.Command.GunUserLoginCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.Network.MqttService;
import com.cyrorel.Network.NotifyListener;
import com.cyrorel.db.DatabaseCopy;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private DatabaseCopy dataBaseCopy;
	private SharedPreferences sp;
	private EditText main_name, main_password;
	private CheckBox jzpassword;
	private CheckBox zdpassword;
	private TextView main_leixin;// 类型
	private ImageView main_xiala;// 类型
	private Button main_button;
	private SharedPreferences.Editor editor;
	/**
	 * Mode used to open the "loginInfo" file: private access combined with the multi-process flag.
	 */
	private int MODE = MODE_PRIVATE | MODE_MULTI_PROCESS;
	private String name;
	private String password;
	/**
	 * Rebuilt from expressCompanies each time the picker opens, so a dialog index maps back to the
	 * same list position.
	 */
	private String[] companyNames = new String[] {};
	private boolean state = true;
	/**
	 * Points at the AppData list only after AddData's fetch succeeds. While empty, the picker
	 * shows a loading toast and denglu refuses to log in.
	 */
	private List<ExpressCompany> expressCompanies = new ArrayList<ExpressCompany>();//快递公司列表
	/**
	 * True only after a company is picked in the dialog during this session. Otherwise denglu
	 * matches leixinname against the company names.
	 */
	private boolean companyChosen = false;
	/**
	 * Saved company name, used to find the company when none was picked in the dialog.
	 */
	private String leixinname;
	private ProgressDialog m_pDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataBaseCopy = new DatabaseCopy(this);
		// Copy the bundled database only when no copy exists yet, so an existing one is left in
		// place.
		if (!dataBaseCopy.isExist()) dataBaseCopy.copyDataBase();
		// The company list fetch runs on its own thread, so it is started before the layout is
		// set.
		AddData();
		setContentView(R.layout.activity_main);

		main_name = (EditText) findViewById(R.id.main_name);
		main_password = (EditText) findViewById(R.id.main_password);
		jzpassword = (CheckBox) findViewById(R.id.jzpassword);
		zdpassword = (CheckBox) findViewById(R.id.zdpassword);
		main_leixin = (TextView) findViewById(R.id.main_leixin);
		main_button = (Button) findViewById(R.id.main_button);
		main_xiala = (ImageView) findViewById(R.id.main_xiala);
		// Spinner that cannot be cancelled. denglu shows it and the handler below dismisses it.
		m_pDialog = new ProgressDialog(MainActivity.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage(getString(R.string.Login_zhong));
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(false);

		sp = getSharedPreferences("loginInfo", MODE);
		editor = sp.edit();
		// Each flag is written back with true as its default. A first launch therefore stores all
		// three as enabled, while existing choices stay as they are.
		editor.putBoolean("MessagePrompt", sp.getBoolean("MessagePrompt", true));
		editor.putBoolean("Sound", sp.getBoolean("Sound", true));
		editor.putBoolean("Vibration", sp.getBoolean("Vibration", true));
		editor.commit();
		name = sp.getString("name", "");
		password = sp.getString("password", "");
		boolean zddlpassword = sp.getBoolean("zdpassword", false);
		String leixin = sp.getString("leixin", "");
		leixinname = sp.getString("leixinname", "");
		// The form is filled only when name, password and company label were all saved. tijiao
		// saves them only while the remember box is checked.
		if (name.length() > 0 && password.length() > 0 && leixin.length() > 0) {
			main_name.setText(name);
			main_password.setText(password);
			jzpassword.setChecked(true);
			main_leixin.setText(leixinname);
			main_leixin.setTextColor(Color.BLACK);
		}
		// Auto-login asks for confirmation, then logs in with the restored values.
		if (zddlpassword) {
			zdpassword.setChecked(true);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getString(R.string.Xiaoxi));
			dialog.setMessage(getString(R.string.User)+name+getString(R.string.User_login));
			dialog.setPositiveButton(R.string.Quedin,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							denglu();
						}
					});
			dialog.setNegativeButton(R.string.Quxiao, null);
			dialog.show();
		}

		jzpassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking remember wipes the whole "loginInfo" file, including the
						// notification flags and leixinname, and also turns auto-login off.
						if (!isChecked) {
							zdpassword.setChecked(false);
							editor.clear();
							editor.commit();
						}
					}
				});

		zdpassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Auto-login needs saved credentials, so checking it also checks remember.
						if (isChecked) {
							jzpassword.setChecked(true);
						}
					}
				});

	}

	/**
	 * Click handler shared by the company arrow and the login button, dispatched by view id.
	 */
	public void tijiao(View view) {
		switch (view.getId()) {
		case R.id.main_xiala:
			// When the list is not loaded yet, a toast is shown and another fetch starts instead
			// of an empty dialog.
			if (expressCompanies.size() != 0) {
				companyNames = new String[expressCompanies.size()];
				for(int i = 0 ;i < expressCompanies.size();i++){
					companyNames[i] = expressCompanies.get(i).getName().toString();
				}
				Dialog alertDialog = new AlertDialog.Builder(this).setItems(
						companyNames, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The choice is kept in AppData so denglu can attach it to the
								// user.
								AppData.getInstance().setExpressCompany(expressCompanies.get(which));
								Log.i("main", AppData.getInstance().getExpressCompany().getId()+"");
								companyChosen = true;// 判断选择了快递公司
								main_leixin.setText(companyNames[which]
										.toString());
								main_leixin.setTextColor(Color.BLACK);
								// Only put here, not committed. The login button's commit writes
								// it, whether or not remember is checked.
								editor.putString("leixinname", companyNames[which]
										.toString());
							}
						}).setNegativeButton(R.string.Quxiao, null)
						.create();
				alertDialog.show();
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.xlistview_header_hint_loading),
						Toast.LENGTH_SHORT).show();
				AddData();
			}

			break;
		case R.id.main_button:
			// Login needs three things: a company label that differs from the placeholder string,
			// and a name and password that are not blank. For example, a name of three spaces
			// trims to length 0 and shows the error toast.
			if (!(getString(R.string.kuaidigonsi).equals(main_leixin.getText()
					.toString().trim()))
					&& main_name.getText().toString().trim().length() > 0
					&& main_password.getText().toString().trim().length() > 0) {
				// Saved trimmed, the same form denglu reads from the fields.
				if (jzpassword.isChecked()) {
					editor.putString("name", main_name.getText().toString()
							.trim());
					editor.putString("password", main_password.getText()
							.toString().trim());
					editor.putString("leixin", main_leixin.getText().toString()
							.trim());
				}
				// The auto-login choice is stored on every login, so unchecking it replaces an
				// earlier true.
				if (zdpassword.isChecked()) {
					editor.putBoolean("zdpassword", true);
				} else if (!(zdpassword.isChecked())) {
					editor.putBoolean("zdpassword", false);
				}
				editor.commit();
				denglu();
			} else {
				Toast.makeText(this, R.string.Login_Error_1, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	public void AddData() {
		// The shared list is cleared on the calling thread. The command then refills it on a new
		// thread, and expressCompanies takes it only when execute returns normally.
		AppData.getInstance().getexpressCompanies().clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetExpressCompanyListCmd getExpressCompanyListCmd = new GetExpressCompanyListCmd(
						AppData.getInstance().getexpressCompanies());
				try {
					getExpressCompanyListCmd.execute();
					expressCompanies = AppData.getInstance().getexpressCompanies();
				} catch (NetworkException e) {
					e.printStackTrace();
					// Request, response and connection error codes get the connection toast, and
					// any other code gets the generic failure toast. Both are posted to the UI
					// thread.
					int code = e.getErrorCode();
					if (code == NetworkException.ERROR_REQUEST_DATA
							|| code == NetworkException.ERROR_RESPONSE_DATA
							|| code == NetworkException.ERROR_CONNECTION) {
						MainActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplication(),
										getString(R.string.Error_lianjie),
										Toast.LENGTH_SHORT).show();
							}

						});
					} else {
						MainActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplication(),
										getString(R.string.Caozuo_s),
										Toast.LENGTH_SHORT).show();
							}

						});
					}
				}
			}
		}).start();
	}

	/**
	 * Adds the topic "TGP_" followed by the company id, and a listener for incoming messages. The
	 * listener may raise a notification, then always increments the AppData message counter and
	 * broadcasts AppData.MESSAGE_RECEIVER.
	 */
	public void getMessage(long id) {
		MqttService.getTopicList().add("TGP_" + id);
		MqttService.getNotifyListeners().add(new NotifyListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void execute(String message) {
				// A notification needs both MessagePrompt and Sound. If the keys are missing, for
				// example after the remember box cleared the file, Sound reads false and no
				// notification is raised.
				boolean MessagePrompt = sp.getBoolean("MessagePrompt", true);
				boolean NotHarass = sp.getBoolean("NotHarass", false);
				boolean Sound = sp.getBoolean("Sound", false);
				if (MessagePrompt && Sound) {
					if (NotHarass) {
						Time t = new Time();
						t.setToNow();
						int hour = t.hour;
						// With NotHarass on, a notification is raised only from 8:00 to 21:59. For
						// example, at hour 22 the check fails and only the counter and broadcast
						// run.
						if (hour >= 8 && hour < 22) {
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							Notification notification = new Notification(
									R.drawable.ic_launcher,
									getString(R.string.Xiaoxi),
									System.currentTimeMillis());
							PendingIntent contentItent = PendingIntent
									.getActivity(
											MainActivity.this,
											0,
											new Intent(MainActivity.this,
													ZhuActivity_2.class), 0);
							notification
									.setLatestEventInfo(
											getApplicationContext(),
											getString(R.string.qujian_xiaoxi),
											getString(R.string.kuaidi),
											contentItent);
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							notification.defaults = Notification.DEFAULT_SOUND;
							// The fixed id 0 makes each new message replace the previous
							// notification instead of adding another.
							notificationManager.notify(0, notification);
						}
					} else {
						NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						Notification notification = new Notification(
								R.drawable.ic_launcher,
								getString(R.string.Xiaoxi),
								System.currentTimeMillis());
						PendingIntent contentItent = PendingIntent.getActivity(
								MainActivity.this, 0, new Intent(
										MainActivity.this, ZhuActivity_2.class),
								0);
						notification.setLatestEventInfo(
								getApplicationContext(),
								getString(R.string.qujian_xiaoxi),
								getString(R.string.kuaidi), contentItent);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults = Notification.DEFAULT_SOUND;
						notificationManager.notify(0, notification);
					}
				}
				// Runs for every message, whatever the notification settings.
				Intent intent = new Intent(AppData.MESSAGE_RECEIVER);
				AppData.getInstance().setGetMessage(
						AppData.getInstance().getGetMessage() + 1);
				sendBroadcast(intent);
			}
		});
	}

	/**
	 * Bound to the thread that created the activity, so worker threads send it a message to close
	 * the progress dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			m_pDialog.dismiss();
		}
	};

	/**
	 * Shows the spinner, then works on a worker thread. It fills AppData's user from the trimmed
	 * fields and the picked or saved company and runs the login command. On success it subscribes
	 * to messages, starts MqttService, opens ZhuActivity and finishes this screen.
	 */
	public void denglu() {
		m_pDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				GunUser user = AppData.getInstance().getUser();
				user.setAccount(main_name.getText().toString().trim());
				user.setPassword(main_password.getText().toString().trim());
				// With no company list loaded, login is not attempted: the dialog is closed and
				// the login error toast is shown.
				if(expressCompanies.size()>0){
					if (companyChosen) {
						user.setExpressCompany(AppData.getInstance().getExpressCompany());
					} else {
						// Matches leixinname by name. If several companies match, the last one is
						// set. If none match, setExpressCompany is not called and the user keeps
						// whatever company it held.
						for (int i = 0; i < expressCompanies.size(); i++) {
							if (leixinname.equals(expressCompanies.get(i).getName())) {
								user.setExpressCompany(expressCompanies.get(i));
							}
						}
					}
					GunUserLoginCmd command = new GunUserLoginCmd(user);
					try {
						command.execute();
						// Dismiss before leaving. The handler runs this on the UI thread.
						handler.sendEmptyMessage(0);
						if (companyChosen) {
							getMessage(AppData.getInstance().getExpressCompany().getId());
						} else {
							// getMessage is called once for each company whose name matches,
							// adding one topic and listener per match.
							for (int i = 0; i < expressCompanies.size(); i++) {
								if (leixinname.equals(expressCompanies.get(i).getName())) {
									getMessage(expressCompanies.get(i).getId());
								}
							}
						}
						// Topics and listeners are registered above, before the service is
						// started.
						MqttService.actionStart(getApplicationContext());
						Intent intent = new Intent(MainActivity.this,
								ZhuActivity.class);
						startActivity(intent);
						finish();
					} catch (NetworkException e) {
						e.printStackTrace();
						int code = e.getErrorCode();
						Log.i("main", code+"");
						if (code == NetworkException.ERROR_REQUEST_DATA
								|| code == NetworkException.ERROR_RESPONSE_DATA
								|| code == NetworkException.ERROR_CONNECTION) {
							MainActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Closes the spinner on every failure path so the screen can
									// be used again.
									handler.sendEmptyMessage(0);
									Toast.makeText(getApplication(),
											getString(R.string.Login_Error),
											Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							MainActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									handler.sendEmptyMessage(0);
									Toast.makeText(getApplication(),
											getString(R.string.Error_yonhu),
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}else{
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(0);
							Toast.makeText(getApplication(), getString(R.string.Login_Error),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	class ViewHolder {
		public TextView kuaidiname;
	}

}
