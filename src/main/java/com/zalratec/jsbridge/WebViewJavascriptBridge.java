package com.zalratec.jsbridge;

/**
 * Pushes data to the page's JavaScript, optionally awaiting a response callback.
 */
public interface WebViewJavascriptBridge {
	/**
	 * 给JS 发送 消息  没有回调
	 * @param data
	 */
	public void send(String data);
	/**
	 * 给JS 发送 消息  有回调
	 * @param data
	 * @param responseCallback
	 */
	public void send(String data, CallBackFunction responseCallback);
}
