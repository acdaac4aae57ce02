package com.daltarel.jobs;

import com.daltarel.MainActivity;
import com.daltarel.host.AppCase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartUpTest extends AppCase {
    /** J1: launch, agree to the privacy dialog, land on the home tab with the templates. */
    @Test
    public void consentLeadsToTheHomeTabWithTemplates() {
        openMain();
        String screen = device.describe();
        assertTrue(screen, screen.contains("#home_tab \"[x] 首页\"") && screen.contains("FirstFragment"));
    }
}
