/*
 * Receives one string of response data, handed to handlers alongside incoming data.
 */
package com.zalratec.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
