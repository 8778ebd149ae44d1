package com.IxroVel.RepublicDayFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes and scales pictures to a bounding box without distorting them.
 */
public class ScalingUtilities {

    /**
     * FIT keeps the whole picture inside the box.
     */
    public enum ScalingLogic {
        FIT
    }

    /**
     * Decodes the picture at uri, sampled down by powers of two while it still covers the box, and
     * turned clockwise by orientation degrees. Returns null when it can't be read.
     */
    public Bitmap decodeResourceFromURI(int dstWidth, int dstHeight, ScalingLogic scalingLogic, Context context, Uri uri, int orientation) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= dstWidth && options.outHeight / (sampleSize * 2) >= dstHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap == null || orientation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Scales the bitmap to the largest size that fits the box, keeping its ratio.
     */
    public Bitmap createScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        float scale = Math.min((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
