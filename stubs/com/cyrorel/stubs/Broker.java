// Starter of the served MQTT broker (Moquette) that stands in for the push server (see the class comment).
package com.cyrorel.stubs;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the express company's MQTT push broker: starts the served Moquette broker
 * (io.moquette:moquette-broker) in memory, anonymous, on 127.0.0.1. {@code main} with no
 * arguments starts it on port 1883 and keeps it running; {@code main topic message} publishes the
 * message to that topic of the running broker (MqttService subscribes "TGP_" + company id).
 */
public class Broker {
    private final Server server = new Server();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();

    public static Broker start(int port) throws Exception {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("websocket_port", "disabled");
        Broker broker = new Broker();
        broker.server.startServer(p);
        broker.server.addInterceptHandler(new AbstractInterceptHandler() {
            public String getID() {
                return "stub";
            }

            public void onSessionLoopError(Throwable error) {
            }

            public void onSubscribe(InterceptSubscribeMessage message) {
                broker.subscribed.add(message.getTopicFilter());
            }
        });
        return broker;
    }

    /** Whether some client has subscribed to topic, so that a message published now reaches it. */
    public boolean isSubscribed(String topic) {
        return subscribed.contains(topic);
    }

    /** Publishes one message, as the company's server would, through the broker at url. */
    public static void publish(String url, String topic, String message) throws Exception {
        MqttClient client = new MqttClient(url, MqttClient.generateClientId(), new MemoryPersistence());
        client.connect();
        client.publish(topic, message.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    public void stop() {
        server.stopServer();
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            publish("tcp://127.0.0.1:1883", args[0], args[1]);
        } else {
            start(1883);
        }
    }
}
