/*
 * Drives the app on a simulated device through previewing and downloading, sharing, managing saved
 * designs and publishing H5 works, checking each outcome both on screen and against the backend.
 * Most tests start with loggedInWith, which logs in, stores the account's auth key in the shared
 * key field, and saves the given templates as the user's works through a backend stub, returning
 * their utids. Tests often seed backend state first with direct Backend posts, then act through
 * the UI, so the refusal paths are reached. Results are read from device.describe(), toasts in
 * device.takeLog(), the gallery directory and server-side counts.
 */
package com.daltarel.jobs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daltarel.LoadSuccessNewActivity;
import com.daltarel.LoginActivity;
import com.daltarel.activity.H5BrowseDataActivity;
import com.daltarel.activity.PreviewAcitivty;
import com.daltarel.activity.PreviewPptActivity;
import com.daltarel.activity.my.MyDesignActivity;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.activity.my.ShareH5DialogActivity;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.h5.H5Activity;
import com.daltarel.h5.H5EditorActivity;
import com.daltarel.host.AppCase;
import com.daltarel.host.Backend;
import com.daltarel.host.Page;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Output: preview and download, share, my designs, H5 publishing and its statistics. */
public class OutputTest extends AppCase {
    /**
     * Auth key of the account loggedInWith signed in; downloadsLeft and the tests' direct Backend
     * calls read it, so they only work after loggedInWith has run.
     */
    private String key;

    /** Logs in, then has the web editor (its stand-in) save these templates as the user's works. */
    private String[] loggedInWith(int... templates) {
        openMain();
        logIn("13800000001");
        // Read from the stored user info after logIn, so the works saved below belong to this
        // account and not to the visitor.
        key = SpUtil.getUserInfo(RuntimeEnvironment.getApplication()).getAuth_key();
        // One utid per template in argument order, so works[i] is the work made from templates[i];
        // a repeated template id is saved again and gets its own entry.
        String[] utids = new String[templates.length];
        for (int i = 0; i < templates.length; i++) {
            utids[i] = saved(key, templates[i]);
        }
        return utids;
    }

    /**
     * Takes the auth key as a parameter so a work can also be saved under another account, as the
     * refusal test does for the visitor.
     */
    private static String saved(String authKey, int template) {
        return Backend.post("/__stub/editor/save", "authKey=" + authKey + "&tid=" + template).getAsJsonObject().get("utid").getAsString();
    }

    /** The editor's "preview" (H5Activity.toPreview), then 下载 with the storage permission allowed. */
    private void previewAndTapDownload(String utid) {
        // Opens the preview by its route with the work id, skipping the editor UI; the settle lets
        // the page load before its activity is checked.
        ARouter.getInstance().build("/view/group/Preview").withString("id", utid).navigation();
        device.settle(1500);
        device.top(PreviewAcitivty.class);
        device.tap("ll_down");
        // Answers the storage permission prompt with allow, so the download path continues instead
        // of stopping at the prompt.
        device.answerPermissions(true);
        device.settle(800);
    }

    /**
     * Reads the remaining count from the server rather than the screen, so the assertions check
     * what the download really consumed.
     */
    private int downloadsLeft() {
        return Backend.get("/v4/user/download/count?authKey=" + key).getAsJsonObject().get("downloadCnt").getAsInt();
    }

    private String[] savedPictures() {
        String[] names = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        // File.list returns null when the directory does not exist, so an empty array lets the
        // nothing-saved case assert a length of 0.
        return names == null ? new String[0] : names;
    }

    /** A work previewed and downloaded lands in the gallery, uses a count, and the success page shows. */
    @Test
    public void downloadedWorkLandsInTheGalleryAndTheSuccessPageShows() {
        String[] work = loggedInWith(1001);
        previewAndTapDownload(work[0]);
        // A fresh account shows 10 downloads left; one picture download brings it to 9, as checked
        // below.
        assertTrue(device.describe(), device.describe().contains("(剩余10次)"));
        device.tap("tv_download_aa");
        device.settle(2500);
        device.top(LoadSuccessNewActivity.class);
        assertTrue(device.describe(), device.describe().contains("图片已保存"));
        assertEquals(1, savedPictures().length);
        assertEquals(9, downloadsLeft());
    }

    /** With a bound phone the share sheet opens; WeChat is not on this device, and the app says so. */
    @Test
    public void sharingAPreviewOffersTheTargetsAndReportsAMissingWeChat() {
        String[] work = loggedInWith(1001);
        ARouter.getInstance().build("/view/group/Preview").withString("id", work[0]).navigation();
        device.settle(1500);
        device.tap("ll_share");
        device.settle(500);
        device.tap("share_wechat");
        // Toasts are read from the device log, where they appear as lines prefixed with "toast: ".
        assertTrue(device.takeLog().contains("toast: 请安装微信客户端再进行登陆"));
    }

    /** Open a PPT work, delete it, download a poster (storage allowed once), rename it and copy it; the list follows each step. */
    @Test
    public void myDesignsOpenDeleteRenameAndCopy() {
        // Two works: the poster 1001 and the PPT 1602; the card tapped first opens the PPT, which
        // is then deleted, so the remaining item is the poster works[0].
        String[] works = loggedInWith(1001, 1602);
        device.tap("my_tab");
        device.tap("rl_sheji");
        device.settle(1000);
        device.tap("cd");
        device.settle(1200);
        device.top(PreviewPptActivity.class);
        device.tap("知道了");
        device.back();
        device.top(MyDesignActivity.class);
        device.tap("iv_more");
        device.tap("tv_del");
        device.tap("tv_ok_del");
        device.settle(800);
        assertFalse(device.describe().contains("工作总结PPT"));
        device.tap("iv_more");
        device.tap("tv_load");
        device.answerPermissions(true);
        device.top(H5Activity.class);
        String editor = new Page(device).url();
        // The editor's URL must carry the poster's utid, proving tv_load reopened that exact work.
        assertTrue(editor, editor.contains("&utid=" + works[0] + "&"));
        device.back();
        device.top(MyDesignActivity.class);
        device.tap("iv_more");
        device.tap("tv_rename");
        device.type("et_title", "店庆海报");
        device.tap("tv_ok_rename");
        device.settle(800);
        device.tap("iv_more");
        device.tap("tv_creat_fuben");
        device.settle(800);
        String list = device.describe();
        // The copy is named with the suffix "-副本" and listed above the renamed original, which
        // still remains.
        assertTrue(list, list.indexOf("\"店庆海报-副本\"") < list.indexOf("\"店庆海报\"") && list.contains("\"店庆海报\""));
        assertEquals(4, Backend.get("/v4/templ/utemplList?authKey=" + key).getAsJsonObject().get("asset_count").getAsInt());
        device.tap("iv_qiehuan"); // the switch starts on the grid's state, so it takes a second tap
        device.tap("iv_qiehuan"); // the grid shows the same works
        String grid = device.describe();
        assertTrue(grid, grid.contains("#tv_title \"店庆海报-副本\""));
    }

    /** An H5 work set up, published and shared by its QR code; a visit shows in its browse data. */
    @Test
    public void publishedH5WorkIsSharedByQrAndItsVisitsCount() throws Exception {
        loggedInWith(1501);
        device.tap("my_tab");
        device.tap("rl_sheji");
        device.settle(1000);
        device.tap("cd");
        device.settle(1000);
        device.top(H5EditorActivity.class);
        device.tap("iv_setting");
        device.tap("rl_auto_paly");
        device.tap("tv_publish");
        device.tap("tv_publish_do");
        device.tap("sure");
        device.settle(1000);
        device.tap("rl_qr_share");
        Bitmap qr = ((BitmapDrawable) ((ImageView) device.find("iv_qr")).getDrawable()).getBitmap();
        // ARGB pixels laid out row by row, width times height, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the QR image into the published link.
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // Fetching the page is the only visit in this test, and it is what the browse data later
        // reports as 1次.
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<title>企业招聘H5</title>"));
        }
        device.tap("tv_ok");
        device.tap("tv_agree");
        device.settle(1000);
        assertTrue(device.takeLog().contains("toast: 发布成功了哦~"));
        assertTrue(device.describe(), device.describe().contains("#tv_status_h5 \"已通过\""));
        device.tap("tv_liulan");
        device.settle(800);
        device.top(H5BrowseDataActivity.class);
        assertTrue(device.describe(), device.describe().contains("#tv_content_browse_all \"1次\""));
    }

    /** Rules: a template above the user's level, a quota short of the pages, another account's work. */
    @Test
    public void downloadRefusalsLeadToTheUpgradeOrAFailureMessage() {
        // 1004 is above the user's level; 1012 needs 3 counts per download.
        String[] works = loggedInWith(1004, 1012);
        previewAndTapDownload(works[0]);
        assertTrue(device.describe(), device.describe().contains("企业VIP模板，升级VIP继续下载"));
        device.tap("tv_load");
        device.top(NewRechargeCenterActivity.class);
        // Two backs leave the recharge center and then the preview.
        device.back();
        device.back();

        // Each apply on the 3-count work uses 3, so 10 - 3×3 = 1 left, which the dialog shows
        // against the 3 needed.
        for (int i = 0; i < 3; i++) {
            Backend.post("/v4/download/apply", "authKey=" + key + "&utid=" + works[1]);
        }
        previewAndTapDownload(works[1]);
        String dialog = device.describe();
        assertTrue(dialog, dialog.contains("#tv_num \"1\"") && dialog.contains("本次需消耗3次下载次数"));
        device.back();
        device.back();

        // The visitor's work is not the logged-in user's, so its download fails, the count stays
        // at 1 and no file is saved.
        String visitor = Backend.get("/v4/visitor/userInfo").getAsJsonObject().get("authKey").getAsString();
        previewAndTapDownload(saved(visitor, 1001));
        device.tap("tv_download_aa");
        device.settle(1000);
        assertTrue(device.takeLog().contains("toast: 下载失败"));
        assertEquals(1, downloadsLeft());
        assertEquals(0, savedPictures().length);
    }

    /** Rules: downloads in quick succession need the picture code; a wrong one brings a new code. */
    @Test
    public void tooFrequentDownloadsNeedThePictureCode() {
        String[] work = loggedInWith(1001);
        // Five quick applies bring 10 down to 5, and this download makes it trigger the picture
        // code; a successful download then leaves 4.
        for (int i = 0; i < 5; i++) {
            Backend.post("/v4/download/apply", "authKey=" + key + "&utid=" + work[0]);
        }
        previewAndTapDownload(work[0]);
        device.tap("tv_download_aa");
        device.settle(1200);
        JsonObject first = Backend.get("/__stub/captcha").getAsJsonObject();
        // Types a code sure to be wrong: 1111 if the real code is 0000, otherwise 0000.
        device.type("et_code", first.get("code").getAsString().equals("0000") ? "1111" : "0000");
        device.settle(800);
        assertTrue(device.find("tv_hint").isShown());
        // A wrong entry must replace the captcha, so the idKey read now differs from the first
        // one.
        assertFalse(first.get("idKey").equals(Backend.get("/__stub/captcha").getAsJsonObject().get("idKey")));
        // Reads the fresh code after the refresh and enters it, which lets the download through.
        device.type("et_code", Backend.get("/__stub/captcha").getAsJsonObject().get("code").getAsString());
        device.settle(2500);
        device.top(LoadSuccessNewActivity.class);
        assertEquals(4, downloadsLeft());
    }

    /** Rules: a guest who shares or downloads a work is sent to log in first. */
    @Test
    public void guestsAreSentToLogInToShareOrDownload() {
        openMain();
        device.tap("my_tab");
        device.tap("rl_sheji");
        device.settle(1000);
        device.tap("iv_del");
        device.top(LoginActivity.class);
        device.back();
        // A guest still holds a visitor auth key, used here to find the first of the visitor's
        // works to preview.
        String authKey = SpUtil.getUserInfo(RuntimeEnvironment.getApplication()).getAuth_key();
        String utid = Backend.get("/v4/visitor/utemplList?authKey=" + authKey).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        previewAndTapDownload(utid);
        device.top(LoginActivity.class);
    }

    /** Rules: with the publish counts used up, publishing offers the upgrade instead. */
    @Test
    public void publishingWithoutCountsOffersTheUpgrade() {
        // Four works, the last a second copy of 1501; three publishes use up the counts, leaving
        // works[3] unpublished.
        String[] works = loggedInWith(1501, 1502, 1503, 1501);
        for (int i = 0; i < 3; i++) {
            Backend.post("/v4/user/tmpl/h5/publish", "authKey=" + key + "&utid=" + works[i]);
        }
        device.tap("my_tab");
        device.tap("rl_sheji");
        device.settle(1000);
        device.tap("iv_load");
        assertTrue(device.describe(), device.describe().contains("您的发布次数不足"));
        device.tap("sure");
        device.top(NewRechargeCenterActivity.class);
        // An empty shareLink shows that declining to upgrade left the fourth work unpublished.
        assertEquals("", Backend.get("/v4/templ/utempl/" + works[3] + "?authKey=" + key).getAsJsonObject().get("shareLink").getAsString());
    }
}
