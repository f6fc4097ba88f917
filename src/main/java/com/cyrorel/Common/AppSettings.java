package com.cyrorel.Common;

/**
 * Where the app finds its express company's server and the push broker. Both point at this
 * machine by default; a start or a test may set them before the first request.
 */
public class AppSettings {
	public static String SERVER_URL = "http://127.0.0.1:8080/express";
	public static String MQTT_BROKER_URL = "tcp://127.0.0.1:1883";
}
