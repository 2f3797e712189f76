/*
 * Publishes Remote Config values, starts MainActivity, and checks whether an AppUpdateDialog is
 * shown and what it contains. reset runs before every test, so nothing is published unless a test
 * publishes it, and the installed version code is changed only where a test sets it.
 * startAndFindUpdateDialog idles the main looper so work queued during startup runs before the
 * search. It then looks through every shown dialog, because the intro video dialog is also shown
 * and the latest dialog cannot be trusted.
 */
package com.syvovio.nisab_us_sarf;

import static com.syvovio.nisab_us_sarf.AppTestHelper.idle;
import static com.syvovio.nisab_us_sarf.AppTestHelper.nextStarted;
import static com.syvovio.nisab_us_sarf.AppTestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() {
        AppTestHelper.reset();
    }

    private static AppUpdateDialog startAndFindUpdateDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Scans all shown dialogs instead of taking the latest one, since the intro video dialog
        // may come after the update dialog. Returns null when no update dialog was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AppUpdateDialog) return (AppUpdateDialog) dialog;
        }
        return null;
    }

    @Test
    public void nothingPublishedStartsWithoutUpdateDialog() {
        assertNull(startAndFindUpdateDialog());
    }

    @Test
    public void newerLatestVersionAloneShowsNothing() {
        Map<String, String> published = new HashMap<>();
        published.put("latest_version", "2");
        FirebaseRemoteConfig.publish(published);
        // A newer latest_version with no force_update_version is not enough to show a dialog, at
        // least in the cases covered here.
        assertNull(startAndFindUpdateDialog());
    }

    @Test
    public void forcedVersionAlreadyInstalledShowsNothing() {
        // Setting the installed version code to 2, equal to the forced version, means a forced
        // version the app already has must show nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.syvovio.nisab_us_sarf").versionCode = 2;
        Map<String, String> published = new HashMap<>();
        published.put("latest_version", "2");
        published.put("force_update_version", "2");
        FirebaseRemoteConfig.publish(published);
        assertNull(startAndFindUpdateDialog());
    }

    @Test
    public void forcedUpdateShowsPublishedTextAndOpensStorePage() {
        Map<String, String> published = new HashMap<>();
        published.put("latest_version", "2");
        published.put("force_update_version", "2");
        published.put("update_title", "Version 2");
        published.put("update_description", "Read the book offline");
        FirebaseRemoteConfig.publish(published);

        AppUpdateDialog update = startAndFindUpdateDialog();
        assertTrue(update.isShowing());
        // A forced update cannot be cancelled, and Not now is GONE, so Update is the only way
        // forward.
        assertFalse(shadowOf(update).isCancelable());
        View view = update.getWindow().getDecorView();
        assertEquals("Version 2", text(view, R.id.updateTitle));
        assertEquals("Read the book offline", text(view, R.id.updateDescription));
        assertEquals(View.GONE, view.findViewById(R.id.updateLater).getVisibility());

        view.findViewById(R.id.updateNow).performClick();
        // Only the started store intent is checked. The test does not check whether the dialog
        // stays open.
        assertEquals("market://details?id=com.syvovio.nisab_us_sarf", nextStarted().getDataString());
    }
}
