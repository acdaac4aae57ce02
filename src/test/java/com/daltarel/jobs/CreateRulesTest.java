/*
 * Checks the branches the create tests rest on: the requests the editor page sends through
 * h5SendData, the container's own bridge handlers, removing a favourite, and the login and storage
 * gates on the photo tiles. The editor tests open the first template of the VIP grid and talk to
 * the page through Page.call, then read the activity in front and its intent extras.
 */
package com.daltarel.jobs;

import android.content.Intent;

import com.daltarel.LoginActivity;
import com.daltarel.MainActivity;
import com.daltarel.activity.PreviewAcitivty;
import com.daltarel.activity.my.MyCollectionActivity;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.activity.my.RechargeCenterActivity;
import com.daltarel.h5.H5Activity;
import com.daltarel.host.AppCase;
import com.daltarel.host.Page;
import com.daltarel.selectPhoto.activity.PhotoSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules and branches the create jobs rest on: the editor's bridge handlers, unfavouriting, the tiles' gates. */
public class CreateRulesTest extends AppCase {
    /**
     * The grid needs the long settle to fill before cell 0 is tapped; loaded returns the same
     * Page, ready for calls.
     */
    private Page openEditor() {
        device.tap("vip_tab");
        device.settle(3000);
        device.tap("img_activity", 0);
        return new Page(device).loaded();
    }

    /** Each of the editor page's requests opens the screen it names, with what the page sent. */
    @Test
    public void editorPageRequestsOpenTheirScreens() {
        openMain();
        Page page = openEditor();
        page.call("h5SendData", "{\"type\":\"pay\",\"templLevel\":1,\"upTargetVIP\":1,\"origin\":\"editor\"}");
        // This pay request opens the new recharge center with jumpType 2. The default 0 is what a
        // missing extra would read, so an absent extra fails the check.
        assertEquals(2, device.top(NewRechargeCenterActivity.class).getIntent().getIntExtra("jumpType", 0));
        device.back();
        page.call("h5SendData", "{\"type\":\"Matting\"}");
        device.top(RechargeCenterActivity.class);
        device.back();
        page.call("h5SendData", "{\"type\":\"choosePic\"}");
        // The picker reads its mode from the photo_build bundle, and 999 is what choosePic sets.
        assertEquals(999, device.top(PhotoSelectActivity.class).getIntent().getBundleExtra("photo_build").getInt("type"));
        device.back();
        page.call("h5SendData", "{\"type\":\"preview\",\"utid\":5}");
        assertEquals("5", device.top(PreviewAcitivty.class).getIntent().getStringExtra("id"));
        device.back();
        page.call("h5SendData", "{\"type\":\"changeUI\",\"isNewUI\":1,\"isTemplateId\":0,\"tid\":\"7\"}");
        // changeUI reloads the editor in place instead of opening a screen, so the check is on the
        // page address, which now carries tid 7 as utid.
        assertTrue(page.url(), page.url().contains("utid=7&"));
        page.call("h5SendData", "{\"type\":\"downLimit\",\"utid\":9}");
        device.top(LoginActivity.class);
        // downLimit sends the user to the login screen and flags that intent with downLimit true.
        assertTrue(device.top().getIntent().getBooleanExtra("downLimit", false));
    }

    /** The container's own handlers answer the page; a type the app does not know changes nothing. */
    @Test
    public void editorBridgeAnswersThePage() {
        openMain();
        Page page = openEditor();
        page.call("showToastItem", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Each bridge call gets a callback id numbered in call order, cb_1_page and then
        // cb_2_page, and the answer is read from the last script run in the page. The success flag
        // sits inside an escaped JSON string, hence the backslashes.
        assertTrue(page.lastScript(), page.lastScript().contains("\"responseId\":\"cb_1_page\"") && page.lastScript().contains("success\\\":true"));
        page.call("bimPreview_GetAppTotalMemory", "");
        assertTrue(page.lastScript(), page.lastScript().contains("\"responseId\":\"cb_2_page\"") && page.lastScript().contains("totalMemory"));
        page.call("h5SendData", "{\"type\":\"noSuchRequest\"}");
        // An unknown type must leave H5Activity in front, with no new screen.
        device.top(H5Activity.class);
    }

    /** The heart on the favourites page takes the template out of the user's favourites. */
    @Test
    public void heartOnTheFavouritesPageRemovesTheFavourite() {
        favouriteAGridTemplateAndOpenFavourites("13800000117");
        // After the heart is tapped, the favourites are reopened from the My tab, and the list
        // must show its empty text.
        device.tap("iv_collect");
        device.back();
        device.tap("rl_shoucang");
        device.settle(1500);
        device.top(MyCollectionActivity.class);
        assertTrue(device.describe().contains("暂无收藏"));
    }

    /** The photo tiles send a guest to log in, and a refused storage permission to the app settings hint;
     *  the next tap asks again, and an allowed one opens the picker. */
    @Test
    public void photoTilesNeedLoginAndStorage() {
        openMain();
        device.tap("home_tab");
        device.tap("ll_water");
        // A guest's tap goes to the login screen before any permission request.
        device.top(LoginActivity.class);
        device.back();
        logIn("13800000123");
        device.tap("home_tab");
        device.tap("ll_water");
        // A refused permission keeps MainActivity in front with the settings hint toast; the next
        // tap on the same tile asks again.
        device.answerPermissions(false);
        device.top(MainActivity.class);
        assertEquals("请在应用信息中手动打开存储空间的权限", ShadowToast.getTextOfLatestToast());
        device.tap("ll_water");
        device.answerPermissions(true);
        device.top(PhotoSelectActivity.class);
    }
}
