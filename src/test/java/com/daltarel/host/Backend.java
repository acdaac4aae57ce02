/*
 * Every helper goes through call, which sends one HTTP request to ORIGIN and insists on the {stat,
 * data} envelope. A stat other than 1 becomes an AssertionError, and I/O failures become
 * IllegalStateException.
 */
package com.daltarel.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A test's own calls to the backend stand-in's control endpoints (/__stub/...). */
public final class Backend {
    /**
     * The port comes from the stub.port system property, or 18818 when that is not set.
     */
    public static final String ORIGIN = "http://127.0.0.1:" + Integer.getInteger("stub.port", 18818);

    private Backend() {
    }

    /** Fresh seed: no users, sessions, designs or favourites from an earlier test. */
    public static void reset() {
        call("POST", "/__stub/reset", "");
    }

    /** The last SMS code sent to this number (what the person's phone shows). */
    public static String smsCode(String tel) {
        return call("GET", "/__stub/sms?tel=" + tel, null).getAsJsonObject().get("code").getAsString();
    }

    /** POSTs a form to a control endpoint, e.g. ("/__stub/vip", "authKey=..&vipType=2"); returns its data. */
    public static JsonElement post(String path, String form) {
        return call("POST", path, form);
    }

    public static JsonElement get(String pathAndQuery) {
        return call("GET", pathAndQuery, null);
    }

    private static JsonElement call(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ORIGIN + path).openConnection();
            c.setRequestMethod(method);
            // A null form means no body, as for GET; an empty form still sends a POST body of zero
            // bytes.
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws IOException for an HTTP error status, so such answers end up
            // as an IllegalStateException carrying the path.
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject body = JsonParser.parseReader(in).getAsJsonObject();
                // A body without stat fails here with a NullPointerException, and a body that is
                // not a JSON object makes getAsJsonObject throw.
                if (body.get("stat").getAsInt() != 1) {
                    throw new AssertionError(path + ": " + body);
                }
                return body.get("data");
            }
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
