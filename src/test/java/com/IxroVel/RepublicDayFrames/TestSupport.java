package com.IxroVel.RepublicDayFrames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.IxroVel.RepublicDayFrames.videogallery.ActivityVideoGallery;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, and the clock with it, until work done on other threads (server replies,
 * image loads, scans) has come back.
 */
final class TestSupport {
    private TestSupport() {
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Writes a JPEG under external storage, its top third green and below that red on the left and
     * blue on the right, dates it and has the scanner stand-in add its media-store row.
     */
    static File picture(String folder, String name, int width, int height, long taken) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(0, 0, width, height / 3f, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        file.setLastModified(taken);
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[]{file.getPath()}, null, null);
        return file;
    }

    /**
     * Opens the gallery the caller started for a result, taps a folder, then a picture in it, and
     * hands the gallery's result back to the caller.
     */
    static ActivityVideoGallery pickThroughGallery(Activity caller, int folder, int picture) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityVideoGallery gallery = Robolectric.buildActivity(ActivityVideoGallery.class, intent).setup().get();
        GridView grid = gallery.findViewById(R.id.gridview12);
        grid.getAdapter().getView(folder, null, grid).performClick();
        grid.getAdapter().getView(picture, null, grid).findViewById(R.id.imageView).performClick();
        shadowOf(caller).receiveResult(intent, shadowOf(gallery).getResultCode(), null);
        return gallery;
    }

    /**
     * The dominant channel of a pixel: 'r', 'g' or 'b'.
     */
    static char colour(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        return r > g && r > b ? 'r' : g > b ? 'g' : 'b';
    }
}
