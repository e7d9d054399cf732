/*
 * Robolectric tests of app start-up that read the backend data in server.data, which all the tests
 * share. The first launches the home screen and waits for the first banner title, the first footer
 * message and every hall name. The second starts the splash screen and expects HomeActivity to be
 * started with every hall name in GlobalData.hotInfo. It then checks that neither a late splash
 * delay nor released held tasks start a second screen. The third empties the footer list, opens
 * home with tasks held, and puts the footers back in finally.
 */
package com.taltarex.hor;

import android.app.Activity;
import android.os.Looper;

import com.taltarex.hor.activity.HomeActivity;
import com.taltarex.hor.activity.SplashActivity;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.info.HotInfo;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Data;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void splashKeepsTheHotHallsAndOpensHomeOnce() {
        Activity splash = start(SplashActivity.class);
        started(splash, HomeActivity.class);
        List<String> hot = new ArrayList<>();
        for (HotInfo info : GlobalData.hotInfo) {
            hot.add(info.product_name);
        }
        for (Data.Hall hall : server.data.halls) {
            assertTrue(hall.hall_name, hot.contains(hall.hall_name));
        }
        // The splash's own delay runs out after it has opened Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // On a slow network the delay runs out first, for a logged-in user too.
        logIn(newAccount(4));
        holdTasks();
        Activity slow = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        started(slow, HomeActivity.class);
        releaseTasks();
        // Letting the held tasks finish after Home is already open must start nothing further.
        assertNull(shadowOf(slow).getNextStartedActivity());
    }

    @Test
    public void homeOpensWhenTheBackendHasNoFooterText() {
        // Copy first so finally can restore the list for the other tests that share server.data.
        List<Data.Footer> footers = new ArrayList<>(server.data.footers);
        server.data.footers.clear();
        try {
            holdTasks();
            HomeActivity home = start(HomeActivity.class);
            releaseTasks();
            waitForText(home, server.data.banners.get(0).banner_title);
        } finally {
            server.data.footers.addAll(footers);
        }
    }
}
