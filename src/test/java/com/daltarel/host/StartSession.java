/*
 * Runs one interactive or scripted session against the app. The run method launches a Device and
 * then reads action lines in a loop. For each line, act dispatches the action, loadPage reports
 * and loads any newly opened web page, and show prints and saves the screen. A failing action
 * prints its message and the loop goes on, so one bad line does not end the session. The shot
 * counter numbers the saved screens, and pageKey remembers which activity and address were last
 * loaded.
 */
package com.daltarel.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * One run of the app for the start command: opens it from its launcher, then reads one action a
 * line and, after each, prints the screen in front and saves it as target/screens/NN.png.
 *
 * Actions: {@code tap <id or text> [n]} (the n-th of several, from 1), {@code item <id or text>}
 * (the list or grid cell holding it), {@code swipe} / {@code scroll} (up, to what is below),
 * {@code type <id or hint> <text>}, {@code back}, {@code allow} / {@code deny} (a permission
 * request), {@code photo <file>} (into the device's gallery), {@code wait [seconds]}, {@code launch},
 * {@code page <handler> <data>} (a tap in the web page in front: the page calls the app's bridge
 * handler), {@code screen}, {@code quit}. Lines starting with # are comments. A web page the app
 * opens is loaded from this machine's stand-in, as a browser engine loads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {
    /**
     * Index of the next saved screen: 00.png is the screen right after launch, and the index rises
     * once per show call.
     */
    private int shot;
    /**
     * Activity and address of the page last passed to loaded, so a page is loaded and reported
     * only once until either of them changes.
     */
    private String pageKey;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("start.script");
        // With no script property the actions come from standard input, which also turns on the
        // prompt and turns off the echo of each line.
        BufferedReader in = new BufferedReader(script == null
                ? new InputStreamReader(System.in) : new FileReader(script));
        Device device = new Device();
        device.launch();
        // The first page and screen are handled before any action, so a script starts from the
        // settled launch screen.
        device.settle(1500);
        loadPage(device);
        show(device);
        prompt(script);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // quit leaves before show, so no screen is saved for it.
            if (line.equals("quit")) {
                break;
            }
            if (script != null) {
                System.out.println("> " + line);
            }
            try {
                act(device, line);
                loadPage(device);
            } catch (AssertionError | RuntimeException e) {
                System.out.println("!! " + e.getMessage());
            }
            show(device);
            prompt(script);
        }
    }

    private static void act(Device device, String line) {
        List<String> words = split(line);
        String verb = words.get(0);
        switch (verb) {
            case "tap":
                // The n in the script counts from 1 and device.tap takes it from 0: "tap ok 2"
                // passes index 1, and with no n the index is 0.
                device.tap(words.get(1), words.size() > 2 ? Integer.parseInt(words.get(2)) - 1 : 0);
                break;
            case "item":
                device.tapItem(words.get(1));
                break;
            case "swipe":
            case "scroll":
                device.swipeUp();
                break;
            case "photo":
                File photo = new File(words.get(1));
                if (!photo.isFile()) {
                    throw new IllegalArgumentException("no such file: " + photo);
                }
                System.out.println("   (in the gallery: " + device.addPhoto(photo) + ")");
                break;
            case "type":
                device.type(words.get(1), words.size() > 2 ? words.get(2) : "");
                break;
            case "back":
                device.back();
                break;
            case "allow":
            case "deny":
                device.answerPermissions(verb.equals("allow"));
                break;
            case "wait":
                // Seconds become milliseconds: "wait 0.5" settles for 500 ms, and with no number
                // the wait is 2000 ms.
                device.settle(words.size() > 1 ? (long) (Double.parseDouble(words.get(1)) * 1000) : 2000);
                break;
            case "launch":
                device.launch();
                break;
            // The data is the rest of the raw line after the verb and the handler, taken by regex
            // rather than from the split words, so spaces and quotes in it stay as typed: page
            // h5SendData {"a": 1} passes {"a": 1}.
            case "page":
                // a tap in the web page in front: the page calls the app's handler with this data
                new Page(device).call(words.get(1), line.replaceFirst("^\\s*page\\s+\\S+\\s*", ""));
                break;
            case "screen":
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + verb);
        }
    }

    /** A web page the app opened in front loads, as the device's browser engine loads it: once
     *  for each activity and address. */
    private void loadPage(Device device) {
        Page page;
        try {
            // When no page is in front, the Page constructor ends in an AssertionError or
            // NullPointerException, and there is nothing to load.
            page = new Page(device);
        } catch (AssertionError | NullPointerException noPage) {
            return;
        }
        String key = device.top() + " " + page.url();
        // A null url loads nothing. The key includes the activity, so the same address opened in a
        // new activity is loaded again.
        if (page.url() != null && !key.equals(pageKey)) {
            pageKey = key;
            page.loaded();
            System.out.println("   (page loaded: " + page.url() + ")");
        }
    }

    /** Words, with "quoted text" as one word. */
    private static List<String> split(String line) {
        // Spaces separate words, and runs of spaces are skipped. An opening quote takes everything
        // up to the next quote as one word, or up to the end if no quote closes it: type et_phone
        // "138 000" gives [type, et_phone, 138 000].
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            if (line.charAt(i) == ' ') {
                i++;
            } else if (line.charAt(i) == '"') {
                int end = line.indexOf('"', i + 1);
                end = end < 0 ? line.length() : end;
                out.add(line.substring(i + 1, end));
                // Moves past the closing quote. A character right after it with no space starts a
                // new word, and when the quote was unclosed i passes the end and the loop stops.
                i = end + 1;
            } else {
                int end = line.indexOf(' ', i);
                end = end < 0 ? line.length() : end;
                out.add(line.substring(i, end));
                i = end;
            }
        }
        return out;
    }

    private void show(Device device) throws Exception {
        System.out.println(device.describe());
        // Names are zero-padded to two digits, so 00.png to 99.png sort in order; from 100 on they
        // have three digits.
        File png = new File("target/screens", String.format("%02d.png", shot++));
        device.savePng(png);
        System.out.println("   (saved " + png.getPath() + ")");
    }

    private static void prompt(String script) {
        if (script == null) {
            System.out.print("action> ");
            System.out.flush();
        }
    }
}
