/*
 * Covers the network side. It checks fetching and storing the main URL, the more-apps screen
 * filled from the server's reply, that screen's exit dialog, and DataRequest's checks on reply
 * text. ApiServer is started once for the class. The stored main URL decides where
 * ApplicationListScreen sends its request, so a test can point it at a path with no reply.
 */
package com.IxroVel.RepublicDayFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.IxroVel.RepublicDayFrames.network.DataRequest;
import com.IxroVel.RepublicDayFrames.utils.GetMainUrl;
import com.squareup.picasso.PicassoProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    /**
     * The Robolectric application context, used by every test here for preferences and
     * connectivity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void mainUrlIsStoredFromTheServerAndNotFetchedOffline() throws Exception {
        // An old value is stored first, so the wait can only succeed once the fetch overwrites it.
        GetMainUrl.setMainUrlString(context, GetMainUrl.KEY_SAVE_MAIN_URL, "https://old.example/");
        GetMainUrl.getAppMainUrlData(context);
        assertTrue(TestSupport.waitFor(() -> "https://api.example/".equals(
                GetMainUrl.getMainUrlString(context, GetMainUrl.KEY_SAVE_MAIN_URL))));

        GetMainUrl.setMainUrlString(context, GetMainUrl.KEY_SAVE_MAIN_URL, "https://old.example/");
        // With no active network the fetch must not run. The sleep and the idle give any stray
        // request time to finish and deliver, so an unchanged value shows that nothing was
        // fetched.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GetMainUrl.getAppMainUrlData(context);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://old.example/", GetMainUrl.getMainUrlString(context, GetMainUrl.KEY_SAVE_MAIN_URL));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void moreAppsScreenListsTheServersOtherAppsAndLeads() throws Exception {
        // Registers Picasso's provider under the app's authority so Picasso can start and load the
        // icons.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.IxroVel.RepublicDayFrames.com.squareup.picasso");
        ApplicationListScreen screen = Robolectric.setupActivity(ApplicationListScreen.class);
        final RecyclerView list = screen.findViewById(R.id.applicationList);
        // The list fills only after the reply arrives, so the test waits for three items.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Measuring and laying out the RecyclerView by hand gives it a size, so it binds the child
        // views that rows 0 and 2 are read from.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        assertEquals("Flower Frames", ((TextView) list.getChildAt(0).findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Photo Collage", ((TextView) list.getChildAt(2).findViewById(R.id.txtAppName)).getText().toString());
        final ImageView icon = list.getChildAt(0).findViewById(R.id.imgIcon);
        assertTrue(TestSupport.waitFor(() -> icon.getDrawable() != null));

        // Tapping a card opens that app's store page with ACTION_VIEW.
        list.getChildAt(1).findViewById(R.id.cardViewApplication).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.example/store/apps/details?id=com.example.birthdaycards", view.getDataString());

        screen.findViewById(R.id.go_lay).performClick();
        assertEquals(ActivityMainLauncher.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Back shows the exit dialog. The idle lets its layout run before sizes are read.
        screen.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = exit.findViewById(R.id.buttonOk), no = exit.findViewById(R.id.buttonNo);
        int[] noAt = new int[2];
        no.getLocationInWindow(noAt);
        // Both buttons must have a height, and No must end inside the dialog's window, so neither
        // button is cut off.
        assertTrue(ok.getHeight() > 0 && no.getHeight() > 0);
        assertTrue(noAt[1] + no.getHeight() <= exit.getWindow().getDecorView().getHeight());
        // No starts nothing at once. The launcher appears only after one second of looper time,
        // and the list screen then finishes.
        no.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ActivityMainLauncher.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A fresh screen for the OK path: OK closes it.
        ApplicationListScreen again = Robolectric.setupActivity(ApplicationListScreen.class);
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noReplyLeavesTheListEmpty() throws Exception {
        // Points the stored main URL at a path that gets no usable reply.
        GetMainUrl.setMainUrlString(context, GetMainUrl.KEY_SAVE_MAIN_URL, "https://api.example/missing/");
        ApplicationListScreen screen = Robolectric.setupActivity(ApplicationListScreen.class);
        final View progress = screen.findViewById(R.id.progressBar);
        // The progress bar hides even when no data comes, and the list stays empty.
        assertTrue(TestSupport.waitFor(() -> progress.getVisibility() == View.GONE));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.applicationList)).getAdapter().getItemCount());
    }

    @Test
    public void hasErrorAcceptsOnlySuccessOne() throws Exception {
        // Null, blank and non-JSON text all count as errors.
        assertTrue(DataRequest.hasError(context, null, true));
        assertTrue(DataRequest.hasError(context, " ", true));
        assertTrue(DataRequest.hasError(context, "<html>", true));
        // success 0 is an error either way. The third argument only decides whether its message is
        // toasted, as the empty toast check shows.
        assertTrue(DataRequest.hasError(context, "{\"success\":0,\"message\":\"no such app\"}", false));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(DataRequest.hasError(context, "{\"success\":0,\"message\":\"no such app\"}", true));
        assertEquals("no such app", ShadowToast.getTextOfLatestToast());
        // Only success 1 passes, and getJObjWebdata then returns the data object.
        assertFalse(DataRequest.hasError(context, "{\"success\":1,\"data\":{\"main_url\":\"u\"}}", true));
        assertNotNull(DataRequest.getJObjWebdata("{\"success\":1,\"data\":{\"main_url\":\"u\"}}").getString("main_url"));
    }
}
