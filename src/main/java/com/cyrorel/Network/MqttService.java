/*
 * Keeps one push connection per service instance. onStartCommand runs connect() on a new thread
 * unless a client already exists, and connect() subscribes each topic that is in getTopicList() at
 * that moment. Message text reaches the listeners through a Handler on the main looper. The topic
 * and listener lists are static and shared with callers, who fill them before actionStart.
 * actionStop clears both before sending the stop intent, so messages arriving after that reach no
 * listener.
 */
package com.cyrorel.Network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cyrorel.Common.AppSettings;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送服务: started, it connects to AppSettings.MQTT_BROKER_URL on a worker thread, subscribes
 * every topic of getTopicList() and hands the text of each message to every listener of
 * getNotifyListeners() on the main thread. actionStop empties both lists, disconnects and stops it.
 */
public class MqttService extends Service {
	private static final String ACTION_START = "com.cyrorel.Network.MqttService.START";
	private static final String ACTION_STOP = "com.cyrorel.Network.MqttService.STOP";
	private static List<String> topicList = new ArrayList<String>();
	private static List<NotifyListener> notifyListeners = new ArrayList<NotifyListener>();
	/**
	 * Bound to the main looper so that listener calls run on the UI thread, where Android views
	 * may be touched.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private MqttClient client;

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, MqttService.class);
		intent.setAction(ACTION_START);
		context.startService(intent);
	}

	public static void actionStop(Context context) {
		// Cleared before the stop intent is delivered, so the next start begins with no topics and
		// no listeners.
		topicList.clear();
		notifyListeners.clear();
		Intent intent = new Intent(context, MqttService.class);
		intent.setAction(ACTION_STOP);
		context.startService(intent);
	}

	public static List<String> getTopicList() {
		return topicList;
	}

	public static List<NotifyListener> getNotifyListeners() {
		return notifyListeners;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_STOP.equals(intent.getAction())) {
			stopSelf();
		} else if (client == null) {
			// Paho's synchronous connect blocks, and Android forbids network calls on the main
			// thread, so the connection is made on its own thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					connect();
				}
			}).start();
		}
		// If the system kills the service, it is not recreated.
		return START_NOT_STICKY;
	}

	private void connect() {
		try {
			// MemoryPersistence keeps in-flight message state in memory only, and generateClientId
			// gives a new client id for each connection.
			client = new MqttClient(AppSettings.MQTT_BROKER_URL, MqttClient.generateClientId(), new MemoryPersistence());
			client.setCallback(new MqttCallback() {
				@Override
				public void messageArrived(String topic, MqttMessage message) {
					final String text = message.toString();
					handler.post(new Runnable() {
						@Override
						public void run() {
							for (NotifyListener listener : notifyListeners) {
								listener.execute(text);
							}
						}
					});
				}

				@Override
				public void connectionLost(Throwable cause) {
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			client.connect();
			// Subscriptions happen once, right after connecting, so topics added to the list later
			// are not subscribed.
			for (String topic : topicList) {
				client.subscribe(topic);
			}
		} catch (MqttException e) {
			Log.e("MqttService", "连接推送服务器失败", e);
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Only a connected client is disconnected. A failure is logged and destruction goes
			// on.
			if (client != null && client.isConnected()) {
				client.disconnect();
			}
		} catch (MqttException e) {
			Log.e("MqttService", "断开推送服务器失败", e);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}
}
