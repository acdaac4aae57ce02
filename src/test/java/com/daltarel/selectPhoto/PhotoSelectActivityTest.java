/*
 * Robolectric tests of PhotoSelectActivity as a caller launches it through PhotoBuild. The tests
 * run against a Gallery installed with three 8×8 PNGs and a user saved in SpUtil. open() launches
 * the picker from a plain activity, takes the intent it started and builds the picker from that
 * intent. tapCheck() lays out the grid and clicks one check mark, and nextEditor() takes the next
 * started activity and requires it to be H5Activity. Each test calls open(), then taps, then
 * confirm, in that order.
 */
package com.daltarel.selectPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.h5.H5Activity;
import com.daltarel.host.Gallery;
import com.daltarel.selectPhoto.activity.PhotoSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The photo picker as its callers open it (PhotoBuild, request code 1), on a device whose gallery
 * holds three pictures: the rules the jobs' uploads rest on (CreateTest goes through the uploads).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    private Application app;
    private PhotoSelectActivity picker;
    private Gallery gallery;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        gallery = Gallery.install();
        for (int id = 1; id <= 3; id++) {
            gallery.add(Gallery.png(8, 8, id));
        }
        // The user is saved before open() runs, so it is already in SpUtil when the picker and its
        // uploads start.
        LoginInfoSaveBean user = new LoginInfoSaveBean();
        user.setId("5");
        user.setAuth_key("visitor-key");
        user.setAccess_token("token");
        SpUtil.putObject(app, "userInfo", user);
    }

    private void open(int type, int maxNumber) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoBuild.Build(caller).setType(type).setMaxNumber(maxNumber).setVideo(false).setCrop(false).build().start();
        // Robolectric does not launch the picker by itself; the test reads the recorded intent and
        // requires request code 1 before building the real activity from it.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // Drops the picker's own launch from the application's record, so nextEditor and the null
        // check in the failure test see only what the picker starts.
        shadowOf(app).clearNextStartedActivities();
        picker = Robolectric.buildActivity(PhotoSelectActivity.class, started.intent).setup().get();
    }

    /** Taps the check mark of the grid's picture at position (newest first). */
    private void tapCheck(int position) {
        // Runs work already posted to the main thread before the grid is read, so the grid
        // reflects that work.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // A fixed 480×800 measure and layout binds view holders; findViewHolderForAdapterPosition
        // returns null for a position that has no laid-out holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_check).performClick();
    }

    private Intent nextEditor() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Upload results arrive from the upload threads in any order; the collage gets them in pick order. */
    @Test
    public void collageTakesAtMostTheMaximumAndSendsTheIdsInPickOrder() {
        open(2, 2);
        // Picks positions 2 and then 0; the third tap goes past the maximum of 2, so the check
        // below expects the limit toast as the latest one.
        tapCheck(2);
        tapCheck(0);
        tapCheck(1);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.tv_confirm).performClick();
        // Feeds the upload results by hand in reverse order: "22" for pick index 1 before "11" for
        // pick index 0.
        picker.onItemClick("22", 1);
        picker.onItemClick("11", 0);

        // Ids are joined in pick index order and encoded with NO_WRAP so no newline lands in the
        // URL; "11,22" is 5 bytes, which gives 8 Base64 characters ending in one '='.
        String imgid = Base64.encodeToString("11,22".getBytes(), Base64.NO_WRAP);
        assertTrue(nextEditor().getStringExtra("url").contains("/collage/?imgid=" + imgid + "&"));
    }

    /** A photo that can no longer be read fails its upload: the picker says so and stays open. */
    @Test
    public void unreadablePhotoKeepsThePickerOpenWithoutAnEditor() throws InterruptedException {
        // Adds a path that does not exist, so reading the newest photo fails when the upload
        // starts.
        gallery.add(new File("target/no-such-photo.png"));
        open(1, 1);
        tapCheck(0);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Polls for up to 30 seconds, idling the main looper each time so a toast posted from an
        // upload thread can appear; after the timeout the assertion below reports the failure.
        long end = System.currentTimeMillis() + 30000;
        while (!"图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
