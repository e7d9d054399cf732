package com.taltarex.hor;

import com.taltarex.hor.activity.HomeActivity;

import org.junit.Test;

import backend.Data;

/** The start: from the launcher, the home screen shows the backend's banners, footer text and top halls. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithBannersFooterAndTopHalls() throws Exception {
        HomeActivity home = launchHome();
        waitForText(home, server.data.banners.get(0).banner_title);
        waitForText(home, server.data.footers.get(0).message);
        for (Data.Hall hall : server.data.halls) {
            waitForText(home, hall.hall_name);
        }
    }
}
