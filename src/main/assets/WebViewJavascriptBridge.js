// Page side of the app's JS bridge (com.zalratec.jsbridge.BridgeWebView).
// The page queues its messages and signals the app through wvjbscheme://__QUEUE_MESSAGE__/;
// the app then calls _fetchQueue(), which hands the queue back as
// wvjbscheme://return/_fetchQueue/<encoded JSON>. The app delivers its own messages
// (calls and answers) through _handleMessageFromNative(message).
;(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var SCHEME = 'wvjbscheme://';
    var sendQueue = [];
    var handlers = {};
    var responseCallbacks = {};
    var defaultHandler = null;
    var uniqueId = 1;

    // A fresh hidden iframe for each signal, so that two signals in a row both reach the app.
    function signal(url) {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = url;
        document.documentElement.appendChild(frame);
        setTimeout(function () {
            document.documentElement.removeChild(frame);
        }, 0);
    }

    // The app reads data as text: objects travel as JSON.
    function toText(data) {
        return data === undefined || data === null || typeof data === 'string' ? data : JSON.stringify(data);
    }

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        signal(SCHEME + '__QUEUE_MESSAGE__/');
    }

    function callHandler(handlerName, data, responseCallback) {
        if (typeof data === 'function') {
            responseCallback = data;
            data = null;
        }
        doSend({handlerName: handlerName, data: toText(data)}, responseCallback);
    }

    function send(data, responseCallback) {
        doSend({data: toText(data)}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    // Handles the app's messages that name no handler.
    function init(handler) {
        defaultHandler = handler;
    }

    function _fetchQueue() {
        var json = JSON.stringify(sendQueue);
        sendQueue = [];
        signal(SCHEME + 'return/_fetchQueue/' + encodeURIComponent(json));
    }

    function _handleMessageFromNative(message) {
        if (typeof message === 'string') {
            message = JSON.parse(message);
        }
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (responseCallback) {
                delete responseCallbacks[message.responseId];
                responseCallback(message.responseData);
            }
            return;
        }
        var callbackId = message.callbackId;
        var respond = function (responseData) {
            if (callbackId) {
                doSend({responseId: callbackId, responseData: toText(responseData)});
            }
        };
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    var bridge = window.WebViewJavascriptBridge = {
        init: init,
        registerHandler: registerHandler,
        callHandler: callHandler,
        send: send,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    // Pages that asked for the bridge before it loaded (wvjbscheme://__BRIDGE_LOADED__) left
    // their setup functions in window.WVJBCallbacks.
    var waiting = window.WVJBCallbacks || [];
    window.WVJBCallbacks = [];
    for (var i = 0; i < waiting.length; i++) {
        waiting[i](bridge);
    }
})();
