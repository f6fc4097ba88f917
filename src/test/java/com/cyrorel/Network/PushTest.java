package com.cyrorel.Network;

import static com.cyrorel.Courier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
 * reaches the listener MainActivity registered; logout's actionStop stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public Courier courier = new Courier(false);
    private Broker broker;

    @Before
    public void setUp() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        broker = Broker.start(port);
        AppSettings.MQTT_BROKER_URL = "tcp://127.0.0.1:" + port;
    }

    @After
    public void tearDown() {
        MqttService.getTopicList().clear();
        MqttService.getNotifyListeners().clear();
        broker.stop();
    }

    @Test
    public void messageAfterLoginIsNotifiedAndCountedOnBadge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppData.getInstance().getexpressCompanies().size() == 2);
        main.tijiao(main.findViewById(R.id.main_xiala));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 飞鸿快递, id 1
        ((EditText) main.findViewById(R.id.main_name)).setText("courier1");
        ((EditText) main.findViewById(R.id.main_password)).setText("123456");
        main.tijiao(main.findViewById(R.id.main_button));

        // Robolectric records started services without running them: run the one login started.
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        ServiceController<MqttService> service =
                Robolectric.buildService(MqttService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
        waitFor(() -> broker.isSubscribed("TGP_1"));

        ZhuActivity zhu = Robolectric.buildActivity(ZhuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button badge = (Button) zhu.findViewById(R.id.qujian_message);
        int before = Integer.parseInt(badge.getText().toString());

        Broker.publish(AppSettings.MQTT_BROKER_URL, "TGP_1", "新的取件任务");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, Integer.parseInt(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        MqttService.actionStop(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
