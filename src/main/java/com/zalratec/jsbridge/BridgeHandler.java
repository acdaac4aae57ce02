/*
 * Contract for handling data sent over the bridge, replying through the supplied CallBackFunction.
 */
package com.zalratec.jsbridge;

public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}
