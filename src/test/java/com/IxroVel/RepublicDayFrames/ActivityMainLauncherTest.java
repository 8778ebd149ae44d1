/*
 * Drives the launcher screen under Robolectric. It checks that creating the screen fetches the
 * main URL and saves it in the default preferences. It then checks that the two buttons open the
 * frame editor and the saved pictures screen, and that Back hands over to the app list and closes
 * the launcher.
 */
package com.IxroVel.RepublicDayFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.IxroVel.RepublicDayFrames.imageoutput.ActivityImageOutput;
import com.IxroVel.RepublicDayFrames.utils.GetMainUrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainLauncherTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any launcher is created, because creating the
        // launcher starts the main URL fetch checked below.
        ApiServer.start();
    }

    @Test
    public void startFetchesTheMainUrlAndOpensEachScreen() throws Exception {
        ActivityMainLauncher launcher = Robolectric.setupActivity(ActivityMainLauncher.class);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher);
        // The key is waited for rather than read at once. The assertion fails if waitFor reports
        // that the value never arrived.
        assertTrue(TestSupport.waitFor(() -> preferences.contains(GetMainUrl.KEY_SAVE_MAIN_URL)));
        assertEquals("https://api.example/", preferences.getString(GetMainUrl.KEY_SAVE_MAIN_URL, null));

        launcher.findViewById(R.id.btnStart).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // that the preceding click started.
        assertEquals(ActivityFrameDecorator.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.btnMyCreations).performClick();
        assertEquals(ActivityImageOutput.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Back does not just close the launcher: it starts the app list screen and finishes the
        // launcher.
        launcher.onBackPressed();
        assertEquals(ApplicationListScreen.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
