package com.cyrorel.Network;

/**
 * Receives the text of each push message that MqttService gets, on the main thread.
 */
public interface NotifyListener {
	void execute(String message);
}
