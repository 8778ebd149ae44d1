/*
 * Displays a saved picture from a plain file path and offers two ways out, both of which report to
 * the caller before finishing. The caller can tell them apart only by the flagVal extra, because
 * the result code is RESULT_OK either way.
 */
package com.IxroVel.RepublicDayFrames.imageoutput;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.IxroVel.RepublicDayFrames.ActivityMainLauncher;
import com.IxroVel.RepublicDayFrames.R;

import java.io.File;

/**
 * Shows one saved picture, given as the extra "imagePath". Delete removes it and finishes with
 * flagVal 1; Home finishes with flagVal 2 and brings the launcher back to the front.
 */
public class ActivityImageDisplay extends Activity {
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        // The extra is required: without it, new File(null) throws before anything is shown.
        imagePath = getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.imageDisplay)).setImageURI(Uri.fromFile(new File(imagePath)));

        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The media-store row is matched by its DATA column against the exact path, so the
                // gallery stops listing the picture. The file is then deleted, and flag 1 is
                // returned whether or not either removal succeeds.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{imagePath});
                new File(imagePath).delete();
                finishWithFlag(1);
            }
        });
        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home = new Intent(ActivityImageDisplay.this, ActivityMainLauncher.class);
                // REORDER_TO_FRONT brings an existing launcher instance forward instead of
                // stacking a second one.
                home.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(home);
                finishWithFlag(2);
            }
        });
    }

    private void finishWithFlag(int flagVal) {
        setResult(RESULT_OK, new Intent().putExtra("flagVal", flagVal));
        finish();
    }
}
