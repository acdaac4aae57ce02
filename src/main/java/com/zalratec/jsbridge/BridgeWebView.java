/*
 * Both directions end in JavaScript run with evaluateJavascript. doSend builds a Message, and
 * queueMessage either holds it in startupMessage or hands it to dispatchMessage. flushMessageQueue
 * asks the page for its queue; the answer comes back through handlerReturnData to a callback
 * stored under _fetchQueue. responseCallbacks ties Java's outgoing calls to the page's later
 * answers by callbackId, while messageHandlers serves the page's calls by name.
 */
package com.zalratec.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 带 JS 桥的 WebView：按名字注册处理页面消息的 BridgeHandler，按名字调用页面注册的处理函数。
 * 页面把消息放进自己的队列后跳转 wvjbscheme://__QUEUE_MESSAGE__/，App 再取回整个队列
 * (wvjbscheme://return/_fetchQueue/{json})逐条分发；发给页面的消息由
 * WebViewJavascriptBridge._handleMessageFromNative 送达，页面加载完成前的消息先存在 startupMessage 里。
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Keys are the JAVA_CB_ ids given out by doSend, plus FETCH_QUEUE. An id's entry is removed
     * when its answer arrives; the FETCH_QUEUE entry is replaced on each flush.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * While this is non-null, outgoing messages are held here; once setStartupMessage(null) is
     * called, they are dispatched at once.
     */
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // JavaScript must be enabled for dispatchMessage and flushMessageQueue to run anything in
        // the page.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /**
     * 注册给页面调用的处理器，同名的后注册者覆盖前者
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调用页面注册的处理函数，页面的回答交给 callBack(可为 null)
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        // Empty data stays unset, so it is left out of the JSON.
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            // For example, the third call with a callback gets JAVA_CB_3_ followed by the current
            // milliseconds. flushMessageQueue later matches this id against a message's
            // responseId.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /**
     * 把消息交给页面，可在任意线程调用
     */
    void dispatchMessage(Message m) {
        // WebView calls must run on the main thread, so calls from other threads are posted to it.
        // The JavaScript text is built first, so the message is read on the calling thread.
        final String js = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, m.toJson());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }

    /**
     * 页面通知有新消息：取回页面的队列，回答交给发送者的回调，调用交给注册的处理器
     */
    void flushMessageQueue() {
        // The callback is stored before the page is asked, so the answer finds it whenever it
        // comes back through handlerReturnData.
        responseCallbacks.put(BridgeUtil.FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                for (Message m : Message.toArrayList(data)) {
                    String responseId = m.getResponseId();
                    if (!TextUtils.isEmpty(responseId)) {
                        // An answer to one of Java's calls: its callback is removed so it runs
                        // only once, and an answer with no waiting callback is dropped.
                        CallBackFunction function = responseCallbacks.remove(responseId);
                        if (function != null) {
                            function.onCallBack(m.getResponseData());
                        }
                        continue;
                    }
                    final String callbackId = m.getCallbackId();
                    CallBackFunction responseFunction = new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            // 页面没有等待回答时不回传
                            if (TextUtils.isEmpty(callbackId)) {
                                return;
                            }
                            Message response = new Message();
                            response.setResponseId(callbackId);
                            response.setResponseData(data);
                            // The reply goes through queueMessage, so while startupMessage is
                            // non-null it waits there like any other outgoing message.
                            queueMessage(response);
                        }
                    };
                    // A call that names no handler, or one that is not registered, is dropped and
                    // the page gets no reply.
                    BridgeHandler handler = m.getHandlerName() == null ? null : messageHandlers.get(m.getHandlerName());
                    if (handler != null) {
                        handler.handler(m.getData(), responseFunction);
                    }
                }
            }
        });
        evaluateJavascript(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, null);
    }

    /**
     * wvjbscheme://return/{function}/{data}：把页面交回的数据给等待它的回调。
     * 回调留在表里，页面连续两次交回队列时第二次也能分发
     */
    void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.get(functionName);
        if (f != null) {
            f.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }
}
