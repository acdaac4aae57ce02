package com.daltarel.jobs;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.MainActivity;
import com.daltarel.activity.AiPayActivity;
import com.daltarel.activity.HotPointActivity;
import com.daltarel.activity.NewWebActivity;
import com.daltarel.activity.PopularTopicsActivity;
import com.daltarel.activity.SocialMarketNewActivity;
import com.daltarel.activity.SocialMarkingActivity;
import com.daltarel.activity.my.MyCollectionActivity;
import com.daltarel.activity.video.PreviewVideoActivity;
import com.daltarel.frags.WebFragment;
import com.daltarel.h5.AiActivity;
import com.daltarel.h5.H5Activity;
import com.daltarel.host.AppCase;
import com.daltarel.host.Backend;
import com.daltarel.host.Gallery;
import com.daltarel.host.Page;
import com.daltarel.selectPhoto.activity.PhotoSelectActivity;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateTest extends AppCase {
    /** The heart on a template of the VIP tab's grid, then My -> favourites shows it. */
    @Test
    public void heartOnAGridTemplateShowsItInMyFavourites() {
        favouriteAGridTemplateAndOpenFavourites("13800000017");
        device.top(MyCollectionActivity.class);
        String screen = device.describe();
        assertTrue(screen, screen.contains("#tv_title \"春节团圆海报\"") && !screen.contains("暂无收藏"));
    }

    /** A video template of the grid plays in its preview; "use" opens it in the video editor. */
    @Test
    public void videoTemplatePreviewLeadsToTheVideoEditor() {
        openMain();
        device.tap("vip_tab");
        device.settle(3000);
        device.tap("img_activity", 3);
        device.top(PreviewVideoActivity.class);
        String screen = device.describe();
        assertTrue(screen, screen.contains("VideoFragment") && screen.contains("#tv_model_title \"春节祝福视频\""));
        device.tap("btn_use_model");
        device.top(H5Activity.class);
        String url = new Page(device).url();
        assertTrue(url, url.contains("/video/?id=1401&"));
    }

    /** A video preview opened without a size shows; after its screen is made again it plays the same
     *  video; a video that fails to load closes the loading dialog and shows the play button again. */
    @Test
    public void videoPreviewWithoutSizeAfterRecreationAndOnLoadFailure() {
        MainActivity main = openMain();
        main.startActivity(new Intent(main, PreviewVideoActivity.class).putExtra("videoUrl", "v.mp4")
                .putExtra("title", "").putExtra("picUrl", ""));
        device.settle(500);
        assertTrue(device.describe().contains("VideoFragment"));
        device.back();
        device.back();
        device.tap("vip_tab");
        device.settle(3000);
        device.tap("img_activity", 3);
        String video = device.top().getIntent().getStringExtra("videoUrl");
        device.recreate();
        device.tap("tv_play");
        VideoView player = (VideoView) device.find("detail_player");
        assertEquals(video, shadowOf(player).getVideoPath());
        assertTrue(device.describe().contains("视频加载中"));
        shadowOf(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        device.settle(100);
        String screen = device.describe();
        assertTrue(screen, !screen.contains("视频加载中") && screen.contains("#img_start"));
    }

    /** A template opens in the H5 editor; the page saves it and goes back; My shows one design more. */
    @Test
    public void editorSavesATemplateIntoMyDesigns() {
        openMain();
        logIn("13800000021");
        int before = Integer.parseInt(((TextView) device.find("tv_sheji_num")).getText().toString());
        device.tap("vip_tab");
        device.settle(3000);
        device.tap("img_activity", 0);
        Page page = new Page(device).loaded();
        Uri url = Uri.parse(page.url());
        assertEquals("1001", url.getQueryParameter("id"));
        Backend.post("/__stub/editor/save", "tid=1001&authKey=" + url.getQueryParameter("authKey"));
        page.call("h5SendData", "{\"type\":\"goBack\",\"isChange\":true}");
        device.top(MainActivity.class);
        device.tap("my_tab");
        device.settle(1500);
        assertEquals(String.valueOf(before + 1), ((TextView) device.find("tv_sheji_num")).getText().toString());
    }

    /** The posters tab lists the day's posters; a heart puts one in its favourites tab; sharing counts; the tab
     *  and its favourites come back after the screen is made again. */
    @Test
    public void dailyPosterFavouriteAndShare() {
        openMain();
        logIn("13800000019");
        device.tap("social_market_tab");
        device.settle(1500);
        device.tap("rl_shoucang");
        device.settle(1000);
        device.tap("rl_two");
        device.settle(1000);
        assertTrue(device.describe().contains("#tv_name \"早安，今天也要加油\""));
        device.tap("rl_one");
        device.tap("tv_share");
        device.tap("ll_wechat");
        device.settle(1000);
        assertEquals("1", ((TextView) device.find("tv_share")).getText().toString());
        device.recreate(); // e.g. after a font size change
        device.tap("rl_two");
        device.settle(1000);
        assertTrue(device.describe().contains("#tv_name \"早安，今天也要加油\""));
    }

    /** The legacy marketing screens, opened by the Intents their code builds, show the backend's content; the
     *  creators' market keeps its rows when a pull past its end loads the next, empty page. */
    @Test
    public void legacyMarketingScreensShowTheirContent() {
        MainActivity main = openMain();
        main.startActivity(new Intent(main, SocialMarkingActivity.class));
        device.settle(2000);
        device.tap("日签");
        device.settle(1000);
        device.top(HotPointActivity.class);
        assertTrue(device.describe().contains("#expandable_text \"每一个清晨都是新的开始。\""));
        device.back();
        RecyclerView rows = (RecyclerView) device.find("recycle_social_marking");
        int shown = rows.getAdapter().getItemCount();
        for (int i = 0; i < 30 && rows.canScrollVertically(1); i++) {
            rows.scrollBy(0, rows.getHeight()); // swipes up to the end, which loads the next page
            device.settle(300);
        }
        assertEquals(shown, rows.getAdapter().getItemCount());
        main.startActivity(new Intent(main, PopularTopicsActivity.class).putExtra("pid", "1").putExtra("pos", "0"));
        device.settle(1500);
        assertTrue(device.describe().contains("#bar_title \"节日营销合集\""));
        main.startActivity(new Intent(main, SocialMarketNewActivity.class));
        device.settle(1500);
        assertTrue(device.describe().contains("#tv_title \"早安，今天也要加油\""));
    }

    private Bundle pickerOpened() {
        return device.top(PhotoSelectActivity.class).getIntent().getBundleExtra("photo_build");
    }

    /** The matting tile asks for storage, uploads a photo of the gallery and opens the editor on
     *  the uploaded picture; the editor page cuts out the picture the stand-in serves back. */
    @Test
    public void mattingTileUploadsAPhotoAndOpensTheEditorOnIt() throws IOException {
        byte[] photo = Gallery.png(64, 48, 0x3366CC);
        Gallery.install().add(photo);
        openMain();
        logIn("13800000022");
        device.tap("home_tab");
        device.tap("ll_auto");
        assertTrue(device.describe().contains("#tv_title \"媒体权限使用说明:\""));
        device.answerPermissions(true);
        device.settle(1000);
        assertEquals(999, pickerOpened().getInt("type"));
        pickPhotos(0);
        device.top(H5Activity.class);
        Page page = new Page(device).loaded();
        assertTrue(page.url(), Uri.parse(page.url()).getQueryParameter("img_matting_user_asset_id").matches("\\d+"));
        assertArrayEquals(photo, fetch(page.html().replaceAll("(?s).*抠图完成：([^<]+)<.*", "$1")));
    }

    /** The watermark tile uploads one photo of the gallery into the mark editor. */
    @Test
    public void watermarkTileUploadsAPhotoIntoTheMarkEditor() {
        Gallery.install().add(Gallery.png(40, 40, 0xCC3333));
        openMain();
        logIn("13800000023");
        device.tap("home_tab");
        device.tap("ll_water");
        device.answerPermissions(true);
        assertEquals(1, pickerOpened().getInt("type"));
        pickPhotos(0);
        device.top(H5Activity.class);
        String url = new Page(device).url();
        assertTrue(url, url.matches(".*/mark/\\?imgid=\\d+&.*"));
    }

    /** The collage tool of the VIP tab uploads two photos of the gallery into the collage editor. */
    @Test
    public void collageToolUploadsTwoPhotosIntoTheCollageEditor() {
        Gallery gallery = Gallery.install();
        gallery.add(Gallery.png(40, 30, 0x33CC33));
        gallery.add(Gallery.png(30, 40, 0xCCCC33));
        openMain();
        logIn("13800000123");
        device.tap("vip_tab");
        device.settle(3000);
        device.tap("拼图");
        device.answerPermissions(true);
        Bundle build = pickerOpened();
        assertEquals(2, build.getInt("type"));
        assertEquals(9, build.getInt("max_photo_number"));
        pickPhotos(0, 1);
        device.top(H5Activity.class);
        String imgid = Uri.parse(new Page(device).url()).getQueryParameter("imgid");
        assertTrue(imgid, new String(Base64.decode(imgid, Base64.DEFAULT)).matches("\\d+,\\d+"));
    }

    /** The editor's photo call uploads a photo of the gallery and hands the page the picture
     *  (id, address, size), which the stand-in serves back. */
    @Test
    public void editorPhotoCallHandsThePageTheUploadedPicture() throws IOException {
        byte[] photo = Gallery.png(30, 20, 0x9933CC);
        Gallery.install().add(photo);
        openMain();
        device.tap("vip_tab");
        device.settle(3000);
        device.tap("img_activity", 0);
        new Page(device).loaded().call("h5SendData", "{\"type\":\"choosePic\"}");
        pickPhotos(0);
        device.top(H5Activity.class);
        String script = new Page(device).lastScript();
        assertTrue(script, script.contains("picId"));
        String[] picture = new String(Base64.decode(script.replaceAll("(?s).*data[\\\\\"]+:[\\\\\"]+([A-Za-z0-9+/=]+).*", "$1"), Base64.DEFAULT)).split(",");
        assertEquals("30,20", picture[2] + "," + picture[3]);
        assertArrayEquals(photo, fetch(picture[1]));
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The AI tile opens the AI page with the user's keys; the page's recharge call opens the AI credits screen with the packs, the user's credits and name. */
    @Test
    public void aiPageRechargeOpensTheAiCreditsScreen() {
        openMain();
        logIn("13800000024");
        device.tap("home_tab");
        device.tap("ll_ai");
        device.top(AiActivity.class);
        Page page = new Page(device).loaded();
        assertTrue(page.url(), page.url().contains("/aihua/h5?authKey=") && !page.url().contains("authKey=&"));
        page.call("onWebMessage", "{\"type\":\"OPEN_RECHARGE\"}");
        device.top(AiPayActivity.class);
        device.settle(1000);
        String screen = device.describe();
        assertTrue(screen, screen.contains("#ai_tv_to_pay \"立即支付\"") && screen.contains("\"尝鲜包\"") && screen.contains("\"￥29.9\""));
        assertTrue(screen, screen.contains("#ai_shengyu_huitu \"3\"") && screen.contains("#ai_user_name \"用户名: 用户0024\""));
    }

    /** The tool hub page's collage call opens the picker for up to nine photos; its developer entry opens this machine's page,
     *  whose call for a page in the editor opens the editor on it. */
    @Test
    public void toolHubPageOpensCollagePickerAndDeveloperPage() {
        MainActivity main = openMain();
        logIn("13800000025");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WebFragment()).commitNow();
        device.settle(500);
        new Page(device).loaded().call("onWebMessage", "{\"type\":\"OPEN_PIN_TU\"}");
        device.answerPermissions(true);
        Bundle build = pickerOpened();
        assertEquals(2, build.getInt("type"));
        assertEquals(9, build.getInt("max_photo_number"));
        device.back();
        device.tap("tv_test");
        device.top(NewWebActivity.class);
        Page page = new Page(device).loaded();
        assertTrue(page.url().startsWith(Backend.ORIGIN + "?authkey="));
        page.call("onWebMessage", "{\"type\":\"OPEN_WEBVIEW\",\"data\":{\"target\":\"EDITOR\",\"url\":\"" + Backend.ORIGIN + "/editor\"}}");
        assertEquals(Backend.ORIGIN + "/editor", device.top(H5Activity.class).getIntent().getStringExtra("url"));
    }
}
