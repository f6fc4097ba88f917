/*
 * Checks push delivery end to end against a broker running in the test process on a free local
 * port. setUp points AppSettings.MQTT_BROKER_URL at that broker, and login drives the login screen
 * and then runs the service that the login started. The test publishes to a company topic and
 * watches the notification count and the badge. It then logs out and logs in for a second company.
 * tearDown clears the static topic and listener lists of MqttService and stops the broker.
 */
package com.cyrorel.Network;

import static com.cyrorel.Courier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrorel.Common.AppSettings;
import com.cyrorel.Courier;
import com.cyrorel.express.MainActivity;
import com.cyrorel.express.R;
import com.cyrorel.express.ZhuActivity;
import com.cyrorel.stubs.Broker;
import com.cyrorel.util.AppData;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Push messages: after a login, a message published on TGP_<company id> through a real broker
 * reaches the listener MainActivity registered, once; logout stops the service, and a second login
 * listens to its own company alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public Courier courier = new Courier(false);
    /**
     * A new broker is started in setUp and stopped in tearDown, so each test talks to its own.
     */
    private Broker broker;

    @Before
    public void setUp() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, and closing the socket releases it so
        // Broker.start can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        broker = Broker.start(port);
        // Broker.publish below is given this same URL, and the service started by login subscribes
        // on it, as the isSubscribed waits show.
        AppSettings.MQTT_BROKER_URL = "tcp://127.0.0.1:" + port;
    }

    @After
    public void tearDown() {
        // These lists are static and outlive the test, so without clearing them topics and
        // listeners would carry into the next test.
        MqttService.getTopicList().clear();
        MqttService.getNotifyListeners().clear();
        broker.stop();
    }

    /** Logs in on a new login screen and runs the push service the login started. */
    private ServiceController<MqttService> login(int company, String name, String password) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both companies are loaded, so picker positions 0 and 1 exist before the
        // dialog opens.
        waitFor(() -> AppData.getInstance().getexpressCompanies().size() == 2);
        main.tijiao(main.findViewById(R.id.main_xiala));
        // company is a position in the picker, not a company id: position 0 leads to topic TGP_1
        // and position 1 to TGP_2 below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(company);
        ((EditText) main.findViewById(R.id.main_name)).setText(name);
        ((EditText) main.findViewById(R.id.main_password)).setText(password);
        main.tijiao(main.findViewById(R.id.main_button));

        // Robolectric records started services without running them: run the one login started.
        Application app = RuntimeEnvironment.getApplication();
        // The service start can come later than the click, so this polls until Robolectric has
        // recorded a started-service intent.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // getNextStartedService consumes that intent, so the next one read is the STOP intent that
        // logout sends. create and then startCommand run onCreate and onStartCommand with the
        // login's intent.
        return Robolectric.buildService(MqttService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
    }

    @Test
    public void messageAfterLoginIsNotifiedAndCountedOnceOnBadge() throws Exception {
        ServiceController<MqttService> service = login(0, "courier1", "123456"); // 飞鸿快递, id 1
        // Publishing before the subscription exists could miss the message, so the test waits for
        // it first.
        waitFor(() -> broker.isSubscribed("TGP_1"));

        ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
        // Idling the main looper runs posted UI work, so the badge shows its starting count before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Button badge = (Button) zhu.findViewById(R.id.qujian_message);
        int before = Integer.parseInt(badge.getText().toString());

        Broker.publish(AppSettings.MQTT_BROKER_URL, "TGP_1", "新的取件任务");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification shows that the message was delivered once.
        waitFor(() -> shadowOf(notifications).size() == 1);
        // Runs the badge update posted to the main thread before the badge is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, Integer.parseInt(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // 我的 → 注销登录 → 确定: the service is told to stop and forgets company 1
        zhu.findViewById(R.id.zhu_wode).performClick();
        zhu.findViewById(R.id.zhu3_zhuxiao).performClick();
        // Confirms the logout dialog, which sends the STOP intent to the service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the STOP intent, so the test hands it to the running service
        // itself.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Destroys the first service before the second login, which starts a new one.
        service.destroy();

        service = login(1, "courier2", "654321"); // 青鸟速运, id 2
        waitFor(() -> broker.isSubscribed("TGP_2"));
        // Only TGP_2 is listed, so company 1's topic was dropped at logout and not kept beside the
        // new one.
        assertEquals(Collections.singletonList("TGP_2"), MqttService.getTopicList());
        zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        badge = (Button) zhu.findViewById(R.id.qujian_message);
        before = Integer.parseInt(badge.getText().toString());
        Broker.publish(AppSettings.MQTT_BROKER_URL, "TGP_2", "新的取件任务");
        // The count is polled because delivery is asynchronous. Once it is above zero, it must
        // equal exactly 1, counting from the zero left by logout.
        waitFor(() -> AppData.getInstance().getGetMessage() > 0);
        assertEquals(1, AppData.getInstance().getGetMessage());
        assertEquals(before + 1, Integer.parseInt(badge.getText().toString()));
        service.destroy();
    }
}
