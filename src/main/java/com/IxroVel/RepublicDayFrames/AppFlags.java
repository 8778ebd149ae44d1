/*
 * Holds static state that other screens read and write, plus a connectivity check and a helper
 * that formats a byte count as a readable size.
 */
package com.IxroVel.RepublicDayFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

public class AppFlags {
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false both when there is no active network and when one exists but is not
        // connected.
        return netInfo != null && netInfo.isConnected();
    }

    public static int frameType = 0;
    public static Bitmap myBitmap;

    /**
     * Picks the unit by dividing by 1024, 1048576 or 1073741824 and prints two decimals: for
     * example, 1536 becomes 1.50 KB and 5000000 becomes 4.77 MB. Exactly 1 KB, 1 MB and 1 GB get
     * the bare forms, and sizes below 1024, negatives included, print as plain bytes.
     */
    public String setBytes(long fil_size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String file;
        if (fil_size < 1024) {
            file = fil_size + " Byte";
        } else if (fil_size < 1048576) {
            if (fil_size == 1024) file = "1 KB";
            else {
                float kb = (float) (fil_size / 1024.0);
                file = df.format(kb) + " KB";
            }
        } else if (fil_size < 1073741824) {
            if (fil_size == 1048576) file = "1 MB";
            else {
                float mb = (float) (fil_size / 1048576.0);
                file = df.format(mb) + " MB";
            }
        } else if (fil_size == 1073741824) {
            file = "1 GB";
        } else {
            float gb = (float) (fil_size / 1073741824.0);
            file = df.format(gb) + " GB";
        }


        return file;
    }
}
