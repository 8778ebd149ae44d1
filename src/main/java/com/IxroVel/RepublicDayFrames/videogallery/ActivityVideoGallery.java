/*
 * Shows a grid that moves between two levels: the device's image folders, and the images of one
 * folder, which AdapterBucket swaps in. The static isBucketload records the level. AdapterBucket's
 * constructor and onCreate set it to 1 for the folder list. Both back paths finish the screen only
 * at that level and otherwise rebuild the folder list. The camera button writes to a timestamped
 * file whose URI is kept across recreation through the saved state. The static instance lets
 * convertToDp reach the live screen's display metrics.
 */
package com.IxroVel.RepublicDayFrames.videogallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxroVel.RepublicDayFrames.ActivityMainLauncher;
import com.IxroVel.RepublicDayFrames.R;
import com.IxroVel.RepublicDayFrames.Settings;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists image folders from MediaStore and can take a camera photo. The chosen path is returned to
 * the caller through the static selectedImagePath.
 */
public class ActivityVideoGallery extends Activity {
    TextView currentPath;
    /**
     * Holds the current MediaStore query: either the folder query from initBuckets or the
     * per-folder query that AdapterBucket assigns here. Each of them closes the cursor after
     * copying its rows.
     */
    Cursor imageCursor;

    public AdapterVideoItem mGridAdapterImage;
    public AdapterBucket mBucketAdapter;
    public ImageView btnBack;
    GridView imagegrid;

    public static ActivityVideoGallery instance;
    /**
     * At 1 the folder list is showing. Any other value makes back navigation rebuild the folder
     * list instead of finishing the screen.
     */
    public static int isBucketload = 2;
    private String capturedPath;
    private Settings setting;
    Button btnCamera;

    public static String selectedImagePath;

    public Uri capturedImageUri;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 2;

    String camImageFile;
    File dir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);

        setting = Settings.getSettings(this);
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes, so onActivityResult can still
            // read the capture path after the screen is rebuilt.
            capturedImageUri = savedInstanceState.getParcelable("videoUrimain");
        }

        // Set before any adapter is built, because convertToDp depends on it.
        instance = this;
        this.imagegrid = findViewById(R.id.gridview12);

        this.currentPath = findViewById(R.id.txt);
        this.btnBack = findViewById(R.id.btn);
        isBucketload = 1;

        btnCamera = findViewById(R.id.btnCamera);
        buttonEffect(btnCamera);
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String image_name = "ImageCam";
                path += "/" + image_name;

                dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The millisecond timestamp gives each capture its own name, such as
                // ImageCam_<millis>.jpg inside the ImageCam folder at the storage root.
                camImageFile = dir.getAbsolutePath() + "/" + image_name + "_" + System.currentTimeMillis() + ".jpg";
                File file = new File(camImageFile);
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The result intent is not read; the photo path comes later from this stored
                    // file URI.
                    capturedImageUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
                    // A failure to start the capture, for example when no app handles the intent,
                    // shows the toast below instead.
                    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                } catch (Exception e) {
                    Toast.makeText(ActivityVideoGallery.this, "There is some issue with Camera.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Shows the launcher's interstitial on entry, but only when it exists and has finished
        // loading.
        if (ActivityMainLauncher.interstitial != null && ActivityMainLauncher.interstitial.isLoaded()) {
            ActivityMainLauncher.interstitial.show();
        }

        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the folder level the back button closes the screen. Inside a folder it
                // reloads the folder list and resets the title.
                if (ActivityVideoGallery.isBucketload == 1) {
                    ActivityVideoGallery.this.finish();
                    return;
                }
                ActivityVideoGallery.this.initBuckets();
                ActivityVideoGallery.this.currentPath.setText("Picture");
            }
        });
        this.initBuckets();
    }

    public void initBuckets() {
        System.gc();
        // Columns are read by index in projection order: id, name, then file path. Rows come
        // newest first, so the first row kept for a folder supplies the path of its newest image.
        this.imageCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id", "bucket_display_name", "_data"}, null, null, "datetaken DESC");
        ArrayList<CustomList_Bucket> bucketNameTree = new ArrayList<>();
        while (this.imageCursor != null && this.imageCursor.moveToNext()) {
            try {
                CustomList_Bucket bucketName = new CustomList_Bucket(this.imageCursor.getInt(0), this.imageCursor.getString(1), this.imageCursor.getString(2), false);
                // contains relies on CustomList_Bucket's equals. A row is dropped only when it
                // matches an earlier entry.
                if (!bucketNameTree.contains(bucketName)) {
                    bucketNameTree.add(bucketName);
                }
            } catch (Throwable e) {
                // Closes the cursor before rethrowing so a failing row does not leave it open.
                if (this.imageCursor != null) {
                    this.imageCursor.close();
                }
                throw e;
            }
        }
        imagegrid = findViewById(R.id.gridview12);
        // With no rows, only a toast is shown and the grid keeps whatever adapter it had.
        if (imageCursor != null && imageCursor.getCount() > 0) {
            mBucketAdapter = new AdapterBucket(this, 0, bucketNameTree, true);
            imagegrid.setAdapter(mBucketAdapter);
        } else {
            Toast.makeText(this, "No Media Files available.", Toast.LENGTH_SHORT).show();
        }
        if (this.imageCursor != null) {
            this.imageCursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: finish at the folder level, otherwise return to the folder
        // list.
        if (ActivityVideoGallery.isBucketload == 1) {
            super.onBackPressed();
            return;
        }
        ActivityVideoGallery.this.initBuckets();
        ActivityVideoGallery.this.currentPath.setText("Gallery");
    }

    /**
     * Multiplies by screen density and rounds half up. For example, 10 at density 2.0 gives 20,
     * and 3 at 1.5 gives (int)(5.0) = 5. Needs a screen to have been created so instance is
     * set.
     */
    public static int convertToDp(int sizeInPixels) {
        float scale = instance.getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (sizeInPixels * scale + 0.5f);
        return dpAsPixels;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // For a file URI, getPath gives the absolute file path chosen when the camera
                    // was launched.
                    capturedPath = capturedImageUri.getPath().trim();
                    try {
                        selectedImagePath = capturedPath;
                        // The caller reads the photo path from the static selectedImagePath.
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                    }
                } else if (resultCode == RESULT_CANCELED) {
                } else {
                    // A cancel leaves the screen open silently. Only result codes other than OK
                    // and canceled show this message.
                    Toast.makeText(this, "Failed to record video. Try again.", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; the capture's path must come back with it.
        outState.putParcelable("videoUrimain", capturedImageUri);
    }

    private void buttonEffect(View btnCamera) {
        btnCamera.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Tints the button while it is pressed and clears the tint on release.
                        // Returning false lets the click listener still run.
                        v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
    }
}
