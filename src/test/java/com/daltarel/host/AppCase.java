/*
 * Subclasses get a new Device and a reset backend before every test, and drive the app only
 * through Device taps, typing and settle waits. The helpers chain: for example,
 * favouriteAGridTemplateAndOpenFavourites calls openMain and then logIn.
 */
package com.daltarel.host;

import com.daltarel.LoginActivity;
import com.daltarel.MainActivity;
import com.daltarel.selectPhoto.activity.PhotoSelectActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: a fresh backend stand-in and a device, and the steps many jobs begin with,
 * done the way a person does them in the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected Device device;

    @Before
    public void freshDevice() {
        // The backend is reset before the Device exists, so nothing the new app instance loads
        // comes from an earlier test.
        Backend.reset();
        device = new Device();
    }

    /** Opens the app from its launcher and agrees to the privacy dialog: MainActivity, as a guest. */
    protected MainActivity openMain() {
        device.launch();
        device.settle(1500);
        device.tap("tv_agree");
        device.settle(2500);
        return device.top(MainActivity.class);
    }

    /** In the photo picker: ticks these photos of the grid (newest first), confirms, and waits
     *  until the upload is done and the picker has handed on. */
    protected void pickPhotos(int... positions) {
        device.top(PhotoSelectActivity.class);
        for (int position : positions) {
            device.tap("tv_check", position);
        }
        device.tap("tv_confirm");
        // Polls for up to 150 rounds of settle(100) for the picker to leave the front. If the
        // upload takes longer, the test goes on with the picker still in front.
        for (int i = 0; i < 150 && device.top() instanceof PhotoSelectActivity; i++) {
            device.settle(100);
        }
    }

    /** Logged in with this phone number: the heart on the VIP tab's first grid template, then
     *  My -> favourites. */
    protected void favouriteAGridTemplateAndOpenFavourites(String tel) {
        openMain();
        logIn(tel);
        device.tap("vip_tab");
        device.settle(3000);
        device.tap("iv_fav");
        device.tap("my_tab");
        device.tap("rl_shoucang");
        device.settle(1500);
    }

    /** From the MainActivity: My tab, then log in with an SMS code to this phone number. */
    protected MainActivity logIn(String tel) {
        device.tap("my_tab");
        // iv_delete is tapped only when it is shown, so this step works in either state of the My
        // tab.
        if (device.find("iv_delete") != null) {
            device.tap("iv_delete");
        }
        device.tap("rl_head");
        device.top(LoginActivity.class);
        device.type("et_phone", tel);
        device.tap("iv_xieyi_bt");
        device.tap("tv_get_code");
        // The code is read from the backend only after tv_get_code has asked for it, as a person
        // reads the SMS.
        device.type("et_code", Backend.smsCode(tel));
        device.settle(2500);
        return device.top(MainActivity.class);
    }
}
