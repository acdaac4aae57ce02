/*
 * Logs in, wipes the backend's sessions and taps the message bell, so the next request is refused
 * and the app routes to the login screen. The private IsShiXiao field is read by reflection to see
 * that the route's parameter was injected, and the saved login state must be cleared.
 */
package com.daltarel.jobs;

import com.daltarel.LoginActivity;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.host.AppCase;
import com.daltarel.host.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ARouter as the app's App initialises it: a route from the route table with its parameter. */
public class RouterTest extends AppCase {
    /** An expired session (the backend forgot it) sends the person to /view/LoginActivity with IsShiXiao=true. */
    @Test
    public void expiredSessionRoutesToLoginWithItsParameter() throws Exception {
        openMain();
        logIn("13800000005");
        // Resetting the backend forgets every session, so the stored auth key is unknown on the
        // next request.
        Backend.reset();
        device.tap("iv_message");
        device.settle(1000);
        LoginActivity login = device.top(LoginActivity.class);
        Field expired = LoginActivity.class.getDeclaredField("IsShiXiao");
        expired.setAccessible(true);
        assertTrue("injected from the route's parameter", expired.getBoolean(login));
        assertFalse("the expired login is dropped", SpUtil.getLoginStat(RuntimeEnvironment.getApplication()));
    }
}
