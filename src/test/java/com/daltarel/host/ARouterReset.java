/*
 * A Robolectric test-environment plugin whose hook runs while each test's application state is set
 * up, and tears down ARouter's static state first.
 */
package com.daltarel.host;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * ARouter keeps its routes and its "initialised" flag in statics, and Robolectric reuses the class
 * loader from one test to the next: before each test's Application starts, ARouter is reset so the
 * app's own ARouter.init runs on that Application.
 */
public class ARouterReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // destroy throws InitException when ARouter was never initialised; that case is caught
            // and ignored.
            ARouter.getInstance().destroy();
        } catch (InitException notYetInitialised) {
            // the first test of this class loader: nothing to reset
        }
    }
}
