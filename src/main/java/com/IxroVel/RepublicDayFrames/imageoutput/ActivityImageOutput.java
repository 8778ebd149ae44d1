/*
 * Shows a grid of saved framed images read from MediaStore, one tab per frame type, newest first.
 * initImages runs the query on the calling thread, and setAdapter copies each row into an
 * ImageOutputMediaModel before the cursor is closed. Tapping an image opens ActivityImageDisplay
 * for a result, and a result can ask for a reload or close this screen. Long-pressing offers
 * Delete: after confirmation the MediaStore row and the file are removed, a media scan runs, and
 * its callback reloads the grid through handler. The static instance must point at the live screen
 * before initImages, setAdapter or alertForDelete run.
 */
package com.IxroVel.RepublicDayFrames.imageoutput;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;

import com.IxroVel.RepublicDayFrames.ActivityMainLauncher;
import com.IxroVel.RepublicDayFrames.AppFlags;
import com.IxroVel.RepublicDayFrames.R;
import com.IxroVel.RepublicDayFrames.Settings;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved framed images of one frame type (tab 0 normal, otherwise square) from MediaStore.
 * State is static so the handler, the adapter and the delete dialog can reach the current screen
 * through instance.
 */
public class ActivityImageOutput extends Activity {

	/**
	 * Grid position that setAdapter selects after each reload.
	 */
	public static int listFirstPos;
	/**
	 * Request code for ActivityImageDisplay; onActivityResult acts only on results carrying this
	 * code.
	 */
	private static final int RESULT_EDIT_ACTIVITY = 3333;
	/**
	 * Closed in initImages' finally block, so it is only readable while that call runs.
	 */
	static Cursor imageCursor;
	/**
	 * Backs the adapter. Click and context-menu positions index into it, so it must stay in the
	 * adapter's order.
	 */
	static ArrayList<ImageOutputMediaModel> mGalleryModelList;
	public static ImageOutputAdapter mGridAdapter;
	static Button tvShareImg, tvDeleteImg, tvViewImg;
	static Dialog audDialog;
	static Settings setting;
	/**
	 * Row count from the latest query. The empty-view checks after each initImages call read it.
	 */
	static int count;
	public static ActivityImageOutput instance;
	static LinearLayout emptyMsgText;

	private int RESULT_LOAD_IMAGE = 111;
	/**
	 * Created during class initialization, so it runs messages on that thread's looper. The scan
	 * callback sends a message here rather than touching views from its own thread. Each message
	 * reloads the grid for the current tab, while the screen is open.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (instance != null)
				ActivityImageOutput.initImages(instance.selectedTab);
		}
	};

	static GridView imagegridOutput = null;
	public static int isBucketload = 2;

	public int flag_isshowallbuceketsOutput = 1;
	Button frmNormal, frmSquare;

	View viewFrmNormal, viewFrmSquare;

	TextView currentPath;
	/**
	 * 0 selects the normal tab; any other value selects the square tab. ImageOutputAdapter also
	 * reads it to size its cells.
	 */
	int selectedTab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creations);
		setting = Settings.getSettings(ActivityImageOutput.this);
		// Must be set before initImages, which uses this instance for the query, findViewById and
		// Toasts.
		instance = ActivityImageOutput.this;

		imagegridOutput = findViewById(R.id.gridviewSavedImages);
		currentPath = findViewById(R.id.txt);
		isBucketload = 2;

		// Opens on the tab for the current frame type, so a nonzero frameType shows square frames.
		selectedTab = AppFlags.frameType;

		frmNormal = findViewById(R.id.frmNormal);
		frmSquare = findViewById(R.id.frmSquare);

		viewFrmNormal = findViewById(R.id.viewfrmNormal);
		viewFrmSquare = findViewById(R.id.viewfrmSquare);
		// Must run after both indicator views are found, since tabSelection colours them.
		tabSelection();

		// Shows the shared interstitial only if it has finished loading.
		if (ActivityMainLauncher.interstitial != null && ActivityMainLauncher.interstitial.isLoaded()) {
			ActivityMainLauncher.interstitial.show();
		}

		emptyMsgText = findViewById(R.id.emptyView);

		// initImages sets count, and the empty-view check below depends on it.
		initImages(selectedTab);
		if (count < 1) {

			emptyMsgText.setVisibility(View.VISIBLE);
		} else {
			emptyMsgText.setVisibility(View.GONE);
		}

		// Each tab button sets the tab, re-queries, updates the empty view from the new count,
		// then recolours the indicators.
		frmNormal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                selectedTab = 0;
                ActivityImageOutput.initImages(selectedTab);
                if (count < 1) {

                    emptyMsgText.setVisibility(View.VISIBLE);
                } else {
                    emptyMsgText.setVisibility(View.GONE);
                }
                tabSelection();
            }
        });

        frmSquare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedTab = 1;
                ActivityImageOutput.initImages(selectedTab);
                if (count < 1) {

                    emptyMsgText.setVisibility(View.VISIBLE);
                } else {
                    emptyMsgText.setVisibility(View.GONE);
                }
                tabSelection();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A flagVal of 1 reloads the list and 2 closes this screen. Any other value, or a
        // cancelled result, leaves the list unchanged.
        if (requestCode == RESULT_EDIT_ACTIVITY && resultCode == RESULT_OK) {
            int flag = data.getIntExtra("flagVal", 0);
            if (flag == 1) {
                try {
                    // Reloads through the handler message instead of calling initImages directly,
                    // the same route the delete scan uses.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            } else if (flag == 2) {
                finish();
            }
        }
    }

    /**
     * Resets count and the static cursor, adapter and list, then queries for flag's folder
     * pattern. If rows exist, the grid is filled. Otherwise the grid is hidden, the empty view is
     * shown and a Toast reports no images.
     */
    public static void initImages(int flag) {

        String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_TAKEN};

        count = 0;


        imageCursor = null;
        mGridAdapter = null;
        mGalleryModelList = null;
        imagegridOutput.setVisibility(View.VISIBLE);

        // Saved images of the selected frame type, newest first
        CursorLoader cursorLoader;
        // Rows match when DATA contains the tab's folder and SIZE is above 0, which leaves out
        // zero-byte entries.
        if (flag == 0)
            cursorLoader = new CursorLoader(instance, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    proj, MediaStore.Images.Media.DATA + " like ? AND " + MediaStore.Images.Media.SIZE + " > ?",
                    new String[]{"%LovePicFrame/MyLovePic%", "0"}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        else
            cursorLoader = new CursorLoader(instance, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    proj, MediaStore.Images.Media.DATA + " like ? AND " + MediaStore.Images.Media.SIZE + " > ?",
                    new String[]{"%LovePicFrame/MySquareLovePic%", "0"}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // Calling loadInBackground directly runs the query synchronously on the current thread
        // instead of through a LoaderManager.
        imageCursor = cursorLoader.loadInBackground();

        if (imageCursor != null) {
            count = imageCursor.getCount();
            // The count is stored in Settings only when the query returned a cursor; with a null
            // cursor, count stays 0.
            setting.setImageCount(count);
        }
        try {
            // Looks the grid up again from the current instance before the adapter is attached.
            imagegridOutput = instance.findViewById(R.id.gridviewSavedImages);

            if (imageCursor != null && imageCursor.getCount() > 0) {

                count = imageCursor.getCount();

                if (count < 1) {

                    emptyMsgText.setVisibility(View.VISIBLE);
                } else {
                    emptyMsgText.setVisibility(View.GONE);
                }
                setAdapter(imageCursor);
            } else {

                if (count >= 1 && imageCursor != null) {
                    emptyMsgText.setVisibility(View.GONE);
                    imagegridOutput.setVisibility(View.GONE);
                    Toast.makeText(instance, "No Image Found.", Toast.LENGTH_SHORT).show();
                } else {
                    emptyMsgText.setVisibility(View.VISIBLE);
                    imagegridOutput.setVisibility(View.GONE);
                    Toast.makeText(instance, "No Image Found.", Toast.LENGTH_SHORT).show();
                }
            }
        } finally {
            // Closing in finally happens even if adapter setup throws. This is safe for display
            // because setAdapter has already copied every row into models.
            if (imageCursor != null) {
                imageCursor.close();
            }
        }
    }

    /**
     * Copies path and _ID into plain models because the cursor is closed as soon as initImages
     * returns.
     */
    private static void setAdapter(Cursor imageCursor) {

        if (imageCursor.getCount() > 0) {

            mGalleryModelList = new ArrayList<ImageOutputMediaModel>();
            // Walks every row by absolute position. For example, 3 rows give 3 models in
            // DATE_TAKEN descending order.
            for (int i = 0; i < imageCursor.getCount(); i++) {
                imageCursor.moveToPosition(i);
                int dataColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int nId = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);

                final String path = imageCursor.getString(dataColumnIndex).toString();
                int imgId = imageCursor.getInt(nId);

                // The numeric _ID is stored as a string, and status starts false.
                mGalleryModelList.add(new ImageOutputMediaModel(path, imgId + "", false));
            }

            count = mGalleryModelList.size();
            // The resource id 0 is never used for inflation, because ImageOutputAdapter.getView
            // inflates its own item layout.
            mGridAdapter = new ImageOutputAdapter(instance, 0, mGalleryModelList);

            imagegridOutput.setAdapter(mGridAdapter);

            imagegridOutput.setSelection(listFirstPos);

            imagegridOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    System.gc();
                    String path = mGalleryModelList.get(position).url;

                    Intent iMyCreImageDisplay = new Intent(instance, ActivityImageDisplay.class);
                    iMyCreImageDisplay.putExtra("imagePath", path);

                    // Started for a result so that onActivityResult can reload the grid or close
                    // this screen afterwards.
                    instance.startActivityForResult(iMyCreImageDisplay, RESULT_EDIT_ACTIVITY);
                }
            });
            // Registering the grid is what makes a long press open onCreateContextMenu.
            instance.registerForContextMenu(imagegridOutput);
        }
    }

    /**
     * Nothing is deleted unless the user presses OK; Cancel only dismisses the dialog.
     */
    public static void alertForDelete(final String path) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(instance);

        alt_bld.setTitle("Delete");
        alt_bld.setMessage("Do you want to delete this Image");

        alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The delete runs synchronously on the UI thread before the scan starts.
                deleteFileFromSDCard(path);
                new Thread(new Runnable() {
                    public void run() {
                        new Thread(new Runnable() {
                            public void run() {
                                // Scanning the removed path lets the media store catch up. The
                                // completion callback runs off the UI thread, so it only sends a
                                // message, and the handler reloads the grid.
                                MediaScannerConnection.scanFile(instance, new String[]{path}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                                handler.sendEmptyMessage(0);
                                            }
                                        });
                            }
                        }).start();
                    }
                }).start();
            }
        });

        alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = alt_bld.create();

        alert.show();
    }

    /**
     * Removes the MediaStore row whose DATA exactly equals path, then the file itself if it still
     * exists. The row count and the delete result are not checked.
     */
    public static void deleteFileFromSDCard(String path) {
        instance.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                MediaStore.Images.Media.DATA + "=?", new String[]{path});

        File file = new File(path);

        if (file.exists())
            file.delete();
    }

    /**
     * Highlights the selected tab's indicator in the top-bar colour and sets the other to white.
     */
    public void tabSelection() {
        if (selectedTab == 0) {
            viewFrmNormal.setBackgroundColor(getResources().getColor(R.color.top_bar));
            viewFrmSquare.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            viewFrmNormal.setBackgroundColor(getResources().getColor(R.color.white));
            viewFrmSquare.setBackgroundColor(getResources().getColor(R.color.top_bar));
        }
    }

    /**
     * The grid's long-press menu: one Delete item, which asks before deleting the pressed picture.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add("Delete");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // info.position is the long-pressed grid cell, which matches the index in
        // mGalleryModelList.
        alertForDelete(mGalleryModelList.get(info.position).url);
        return true;
    }

    /**
     * Drops the static references to this screen and its views, unless a newer instance holds them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            imagegridOutput = null;
            emptyMsgText = null;
            mGridAdapter = null;
        }
    }

    /**
     * The View parameter fits the signature needed by handlers bound through a layout's
     * android:onClick.
     */
    public void actFinish(View v) {
        finish();
    }



}
