package com.taltarex.hor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Every screen the manifest declares opens for a logged-in hall owner without a missing resource or view. */
public class ScreensTest extends AppTestBase {

    @Test
    public void everyDeclaredScreenOpens() throws Exception {
        logIn(server.data.user(2));
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.taltarex.hor", PackageManager.GET_ACTIVITIES).activities;
        assertTrue(screens.length > 30);
        for (ActivityInfo info : screens) {
            Intent intent = new Intent().putExtra("hallId", 1).putExtra("hall_user_id", 2)
                    .putExtra("email", "owner@halls.test").putExtra("mobile", "9000000002")
                    .putExtra("state", "Karnataka").putExtra("city", "Bengaluru").putExtra("pincode", "560034")
                    .putExtra("hall_name", "Lotus Convention Hall");
            Activity screen = start(Class.forName(info.name).asSubclass(Activity.class), intent);
            waitFor(info.name + " content", () -> screen.getWindow().getDecorView().getWidth() > 0);
        }
    }
}
