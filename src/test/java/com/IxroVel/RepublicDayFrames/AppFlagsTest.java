/*
 * Checks two AppFlags helpers: byte counts turned into readable sizes, and the online check that
 * follows the active network.
 */
package com.IxroVel.RepublicDayFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppFlagsTest {

    @Test
    public void setBytesNamesTheUnitWithTwoDecimalsBetweenWholeUnits() {
        // Pins the default locale so the decimal separator in the expected text is a period.
        Locale.setDefault(Locale.US);
        AppFlags flags = new AppFlags();
        // Below 1024 the count stays in bytes. An exact power of 1024 drops the decimals, so 1024
        // gives 1 KB. Anything between keeps two decimals: 1536 / 1024 = 1.5 gives 1.50 KB, and
        // 2359296 / 1048576 = 2.25 gives 2.25 MB.
        assertEquals("500 Byte", flags.setBytes(500));
        assertEquals("1023 Byte", flags.setBytes(1023));
        assertEquals("1 KB", flags.setBytes(1024));
        assertEquals("1.50 KB", flags.setBytes(1536));
        assertEquals("1 MB", flags.setBytes(1048576));
        assertEquals("2.25 MB", flags.setBytes(2359296));
        assertEquals("1 GB", flags.setBytes(1073741824));
        assertEquals("1.50 GB", flags.setBytes(1610612736));
    }

    @Test
    public void isOnlineOnlyWithAConnectedNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppFlags.isOnline(context));
        // Clearing the shadow's active network is enough for isOnline to report false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppFlags.isOnline(context));
    }
}
