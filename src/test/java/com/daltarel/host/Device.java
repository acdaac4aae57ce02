package com.daltarel.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app: what a device and a finger do. It launches the app's
 * launcher activity, starts each activity the app asks for (and finishes, returns results to and
 * brings back the ones below), lets the main looper and the clock run while network answers
 * arrive, taps, types, scrolls, presses back, answers permission requests, keeps a gallery of
 * photos, and tells what is on screen.
 * Everything else is the app's own code.
 */
public class Device {
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        Activity caller;
        int requestCode = -1;

        Entry(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }
    }

    /** The manifest's permissions that Android grants at install (protection level "normal"). */
    private static final java.util.Set<String> NORMAL_PERMISSIONS = new java.util.HashSet<>(java.util.Arrays.asList(
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"));

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowActivity.PermissionsRequest answered;
    private final List<Entry> stack = new ArrayList<>();
    private int toasts;
    private Gallery gallery;
    private final List<String> log = new ArrayList<>();

    /** Opens the app the way a launcher icon does, with the normal (install-time) permissions of
     *  its manifest granted, as a device grants them at install. */
    public Activity launch() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the app with this intent, as another app or a link does (e.g. a VIEW intent with a
     *  URI of the manifest's schemes), the install-time permissions granted as for launch(). */
    public Activity open(Intent intent) {
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String name : asked == null ? new String[0] : asked) {
                if (NORMAL_PERMISSIONS.contains(name)) {
                    shadowOf(app).grantPermissions(name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        start(intent, null, -1);
        settle(300);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("in front: " + (top == null ? "nothing" : top.getClass().getName()) + ", not " + type.getName());
        }
        return (T) top;
    }

    /** Lines about activities the app started outside itself (browser, store...) and toasts. */
    public List<String> takeLog() {
        List<String> out = new ArrayList<>(log);
        log.clear();
        return out;
    }

    /** Runs the main looper and the clock for {@code millis}, in real time too, so that answers
     *  from the network (on other threads) arrive, and handles the activities started meanwhile. */
    public void settle(long millis) {
        long step = 20;
        for (long t = 0; t <= millis; t += step) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            handleActivities();
            try {
                Thread.sleep(step / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        int shown = ShadowToast.shownToastCount();
        String text = ShadowToast.getTextOfLatestToast();
        if (shown > toasts && text == null && ShadowToast.getLatestToast().getView() != null) {
            text = textOf(ShadowToast.getLatestToast().getView());
        }
        if (shown > toasts && text != null) {
            log.add("toast: " + text);
        }
        toasts = shown;
    }

    /** The texts in a view that is not in a window (a toast made with its own view). */
    private static String textOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = textOf(((ViewGroup) v).getChildAt(i));
            sb.append(sb.length() > 0 && !t.isEmpty() ? " " : "").append(t);
        }
        return sb.toString();
    }

    private void handleActivities() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Entry from = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                int requestCode = -1;
                if (from != null) {
                    ShadowActivity.IntentForResult forResult = shadowOf(from.controller.get()).peekNextStartedActivityForResult();
                    if (forResult != null && forResult.intent.filterEquals(next)) {
                        shadowOf(from.controller.get()).getNextStartedActivityForResult();
                        requestCode = forResult.requestCode;
                    }
                }
                start(next, from == null ? null : from.controller.get(), requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                Activity a = e.controller.get();
                if (a.isFinishing() && !a.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (e.caller != null && e.requestCode >= 0 && !e.caller.isFinishing()) {
                        ShadowActivity shadow = shadowOf(a);
                        shadowOf(e.caller).receiveResult(e.controller.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    }
                    e.controller.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).controller.restart().resume().visible().topActivityResumed(true);
                    }
                    changed = true;
                }
            }
        }
    }

    private void start(Intent intent, Activity caller, int requestCode) {
        ActivityInfo info = resolve(intent);
        if (info == null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                log.add("outside the app: " + intent);
            }
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the manifest names a missing activity: " + info.name, e);
        }
        int flags = intent.getFlags();
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            clearAbove(-1);
        } else if (clearTop) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    clearAbove(i);
                    ActivityController<? extends Activity> c = stack.get(i).controller;
                    c.pause().newIntent(intent).resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        intent.setComponent(new ComponentName(app, info.name));
        Entry e = new Entry(Robolectric.buildActivity(type, intent));
        e.caller = caller;
        e.requestCode = requestCode;
        stack.add(e);
        e.controller.setup();
    }

    private void clearAbove(int index) {
        for (int i = stack.size() - 1; i > index; i--) {
            Entry e = stack.remove(i);
            if (!e.controller.get().isDestroyed()) {
                e.controller.pause().stop().destroy();
            }
        }
    }

    private ActivityInfo resolve(Intent intent) {
        PackageManager pm = app.getPackageManager();
        ComponentName component = intent.getComponent();
        try {
            if (component != null) {
                if (!app.getPackageName().equals(component.getPackageName())) {
                    return null;
                }
                return pm.getActivityInfo(component, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        return ri == null || !app.getPackageName().equals(ri.activityInfo.packageName) ? null : ri.activityInfo;
    }

    // ---- what a finger does

    /** Taps the view with this id name (as in R.id), or else the visible view showing this text. */
    public void tap(String idOrText) {
        tap(idOrText, 0);
    }

    /** Taps the index-th (from 0) shown view with this id name or text, in screen order. */
    public void tap(String idOrText, int index) {
        View v = find(idOrText, index);
        if (v == null) {
            throw new AssertionError("nothing to tap: " + idOrText);
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : v).performClick();
        settle(500);
    }

    /** Taps the view with this id name that shows this text, where several views share the id. */
    public void tap(String id, String text) {
        List<View> ws = windows();
        int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = byIdAndText(ws.get(i), res, text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                settle(500);
                return;
            }
        }
        throw new AssertionError("nothing to tap: #" + id + " \"" + text + "\"");
    }

    private static View byIdAndText(View v, int id, String text) {
        if (v.getId() == id && v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byIdAndText(((ViewGroup) v).getChildAt(i), id, text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the cell of a list or grid (an AdapterView, whose cells take item clicks) that holds
     *  the view with this id name or text. */
    public void tapItem(String idOrText) {
        View cell = find(idOrText);
        while (cell != null && !(cell.getParent() instanceof android.widget.AdapterView)) {
            cell = cell.getParent() instanceof View ? (View) cell.getParent() : null;
        }
        if (cell == null) {
            throw new AssertionError("no list cell to tap: " + idOrText);
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) cell.getParent();
        int position = list.getPositionForView(cell);
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        settle(500);
    }

    public void type(String idOrText, String text) {
        View v = find(idOrText);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no field: " + idOrText);
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        settle(200);
    }

    /** The activity in front is made again from its saved state, as Android does after a
     *  configuration change (font size, language, night mode). */
    public void recreate() {
        stack.get(stack.size() - 1).controller.recreate();
        settle(300);
    }

    /** The back key: to the dialog in front if there is one (one of an activity behind is hidden), else to the activity. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && windows().contains(dialog.getWindow().getDecorView())) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle(500);
    }

    /** A swipe up on the front window: the first list or page in it that can move on does so by
     *  three quarters of its height. */
    public void swipeUp() {
        List<View> ws = windows();
        View v = ws.isEmpty() ? null : scrollable(ws.get(ws.size() - 1));
        if (v != null) {
            v.scrollBy(0, v.getHeight() * 3 / 4);
        }
        settle(300);
    }

    private static View scrollable(View v) {
        if (!v.isShown() || v.canScrollVertically(1)) {
            return v.isShown() ? v : null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = scrollable(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Answers the permission request the app is waiting for, as a person does in the system dialog. */
    public void answerPermissions(boolean allow) {
        Activity a = top();
        if (a == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // as the system's permission screen returns its answer: a result for the activity's
        // request, which ends the request it holds (a next one is asked again)
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        settle(300);
    }

    /** Puts this picture file into the device's gallery (MediaStore's images), as the newest. */
    public Uri addPhoto(File file) {
        if (gallery == null) {
            gallery = Gallery.install();
        }
        return gallery.add(file);
    }

    // ---- what is on screen

    /** The windows on screen, bottom first: the front activity's, then dialogs and pop-ups above it. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object o : new ArrayList<>((List<?>) views.get(global))) {
                View v = (View) o;
                if (v.isShown() && (top() == null || v == top().getWindow().getDecorView() || unwrap(v) == top() || overTop(v))) {
                    out.add(v);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** A pop-up shown over the front activity's window, whatever context its content was made with. */
    private boolean overTop(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) lp).token != null
                && ((WindowManager.LayoutParams) lp).token == top().getWindow().getDecorView().getWindowToken();
    }

    private static Object unwrap(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    public View find(String idOrText) {
        return find(idOrText, 0);
    }

    public View find(String idOrText, int index) {
        List<View> ws = windows();
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        for (int i = ws.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            shown(ws.get(i), id, idOrText, found);
            if (found.isEmpty() && id != 0) {
                shown(ws.get(i), 0, idOrText, found);
            }
            if (found.size() > index) {
                return found.get(index);
            }
        }
        return null;
    }

    /** The shown views with this id, or else showing this text (a hidden fragment may hold one before them). */
    private static void shown(View v, int id, String text, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                shown(g.getChildAt(i), id, text, out);
            }
        }
    }

    /** What a person sees: the activity, its fragments, the windows over it, and the visible
     *  texts and ids in each (the front window last). */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getName());
        if (a instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) a).getSupportFragmentManager().getFragments(), names);
            if (!names.isEmpty()) {
                sb.append("\n   fragments: ").append(String.join(", ", names));
            }
        }
        for (View w : windows()) {
            String kind = w == (a == null ? null : a.getWindow().getDecorView()) ? "screen" : "window " + w.getClass().getSimpleName();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView() == w) {
                kind = "dialog " + d.getClass().getName();
            }
            sb.append("\n-- ").append(kind);
            texts(w, sb, 1);
        }
        ShadowActivity.PermissionsRequest request = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (request != null && request != answered) {
            sb.append("\n** permission request waiting (allow / deny): ").append(String.join(", ", request.requestedPermissions));
        }
        for (String line : takeLog()) {
            sb.append("\n** ").append(line);
        }
        return sb.toString();
    }

    private static void fragments(List<Fragment> list, List<String> names) {
        for (Fragment f : list) {
            if (f.isAdded() && !f.isHidden() && f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) {
                names.add(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager().getFragments(), names);
            }
        }
    }

    private void texts(View v, StringBuilder sb, int depth) {
        if (!v.isShown()) {
            return;
        }
        String id = null;
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f) {
            try {
                id = app.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "(" + ((EditText) v).getHint() + ")";
            }
            text = t.toString().replace('\n', ' ').trim();
            if (v instanceof CompoundButton) {
                text = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + text;
            }
        }
        if ((text != null && !text.isEmpty()) || (id != null && v.isClickable())) {
            sb.append("\n");
            for (int i = 0; i < depth && i < 6; i++) {
                sb.append("  ");
            }
            if (id != null) {
                sb.append('#').append(id).append(' ');
            }
            if (text != null && !text.isEmpty()) {
                sb.append('"').append(text).append('"');
            }
            if (v.isClickable() && v.isEnabled() && !(v instanceof EditText)) {
                sb.append(" (tap)");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb, depth + 1);
            }
        }
    }

    /** Draws the screen (the activity's window, then the windows over it) into a PNG file. */
    public void savePng(File file) throws IOException {
        Activity a = top();
        if (a == null) {
            return;
        }
        View decor = a.getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows()) {
            canvas.save();
            if (window != decor) {
                canvas.drawColor(0x66000000);
                int gravity = window.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? ((WindowManager.LayoutParams) window.getLayoutParams()).gravity : Gravity.CENTER;
                float x = (w - window.getWidth()) / 2f;
                float y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? h - window.getHeight()
                        : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (h - window.getHeight()) / 2f;
                canvas.translate(x, y);
            }
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
