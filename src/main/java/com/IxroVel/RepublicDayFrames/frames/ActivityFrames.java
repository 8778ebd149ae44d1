/*
 * Lets the user pick a decorative frame from a grid and hands the choice back to the calling
 * activity. initFrames fills the shared static list with portrait or square drawable ids, chosen
 * by AppFlags.frameType, and gives that list to a FrameAdapter. Tapping a cell records its index.
 * If this activity's interstitial has loaded, it is shown and the selection completes in
 * onAdClosed; otherwise the frame is stored in mySelectedFrame at once and the activity finishes
 * with RESULT_OK. The two tab buttons change AppFlags.frameType, rebuild the grid and recolor the
 * tab indicators.
 */
package com.IxroVel.RepublicDayFrames.frames;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.IxroVel.RepublicDayFrames.ActivityMainLauncher;
import com.IxroVel.RepublicDayFrames.AppFlags;
import com.IxroVel.RepublicDayFrames.R;
import com.IxroVel.RepublicDayFrames.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Frame picker. The chosen drawable id is left in static mySelectedFrame, and the activity
 * finishes with RESULT_OK.
 */
public class ActivityFrames extends Activity {

    /**
     * Static so the caller can read it after this activity finishes. It is assigned from the grid
     * list only when a cell is picked, just before setResult.
     */
    public static int mySelectedFrame = R.dimen._195sdp;
    /**
     * Index of the last tapped cell, kept so onAdClosed can look up the frame after the ad is
     * dismissed.
     */
    private int pos;
    View viewFrmNormal,viewFrmSquare;
    Button frmNormal,frmSquare;
    /**
     * Static and rebuilt by each initFrames call. The same list object is handed to FrameAdapter,
     * so the grid cells and the saved index refer to the same entries.
     */
    static ArrayList<Integer> mGalleryModelList;
    public ActivityFrames instance = null;
    public FrameAdapter mGridAdapter;

    GridView imagegridOutput;
    private Settings setting;
    private int Counter = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setting = Settings.getSettings(this);
        // Must be set before initFrames runs, because initFrames passes it to the adapter as its
        // Context.
        instance = this;

        imagegridOutput = findViewById(R.id.gridviewSavedImages);
        frmNormal = findViewById(R.id.frmNormal);
        frmSquare = findViewById(R.id.frmSquare);
        viewFrmNormal = findViewById(R.id.viewfrmNormal);
        viewFrmSquare = findViewById(R.id.viewfrmSquare);

        tabSelection();

        // The launcher's shared interstitial is shown on entry only if it has already loaded.
        if(ActivityMainLauncher.interstitial != null && ActivityMainLauncher.interstitial.isLoaded()) {
            ActivityMainLauncher.interstitial.show();
        }

        // This activity's own interstitial starts loading at once, so it may be ready by the time
        // a frame is tapped.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adm_interstitialId));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Log.d("TAG", "The interstitial wasn't loaded yet.");

                // pos was set by the grid click that showed this ad. The frame is looked up in the
                // current list before the result is set and the activity closes.
                mySelectedFrame = mGalleryModelList.get(pos);
                setResult(RESULT_OK);
                finish();

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

        initFrames();
        frmNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppFlags.frameType is global and FrameAdapter reads it to size cells, so it must
                // be set before initFrames rebuilds the adapter.
                AppFlags.frameType = 0;
                initFrames();
                tabSelection();
            }
        });

        frmSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFlags.frameType = 1;
                initFrames();
                tabSelection();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * Replaces the previous list and adapter with new ones for the current AppFlags.frameType, so
     * it must run after that flag changes. Each call also registers the grid click handler again.
     */
    public void initFrames() {
        mGridAdapter = null;
        mGalleryModelList = null;
        imagegridOutput.setVisibility(View.VISIBLE);
        mGalleryModelList = new ArrayList<>();
        mGalleryModelList.clear();

        // Type 0 gives 17 portrait frames; any other value gives 12 square frames.
        if(AppFlags.frameType==0){
            mGalleryModelList.add(R.drawable.frm_love01);
            mGalleryModelList.add(R.drawable.frm_love02);
            mGalleryModelList.add(R.drawable.frm_love03);
            mGalleryModelList.add(R.drawable.frm_love04);
            mGalleryModelList.add(R.drawable.frm_love05);
            mGalleryModelList.add(R.drawable.frm_love06);
            mGalleryModelList.add(R.drawable.frm_love07);
            mGalleryModelList.add(R.drawable.frm_love11);
            mGalleryModelList.add(R.drawable.frm_love12);
            mGalleryModelList.add(R.drawable.frm_love13);
            mGalleryModelList.add(R.drawable.frm_love14);
            mGalleryModelList.add(R.drawable.frm_love15);
            mGalleryModelList.add(R.drawable.frm_love16);
            mGalleryModelList.add(R.drawable.frm_love17);
            mGalleryModelList.add(R.drawable.frm_love18);
            mGalleryModelList.add(R.drawable.frm_love19);
            mGalleryModelList.add(R.drawable.frm_love20);
        }else{
            mGalleryModelList.add(R.drawable.square_love_frm01);
            mGalleryModelList.add(R.drawable.square_love_frm02);
            mGalleryModelList.add(R.drawable.square_love_frm03);
            mGalleryModelList.add(R.drawable.square_love_frm04);
            mGalleryModelList.add(R.drawable.square_love_frm05);
            mGalleryModelList.add(R.drawable.square_love_frm06);
            mGalleryModelList.add(R.drawable.square_love_frm07);
            mGalleryModelList.add(R.drawable.square_love_frm08);
            mGalleryModelList.add(R.drawable.square_love_frm09);
            mGalleryModelList.add(R.drawable.square_love_frm10);
            mGalleryModelList.add(R.drawable.square_love_frm11);
            mGalleryModelList.add(R.drawable.square_love_frm12);
        }

        // The resource id 0 is never used to draw cells, because FrameAdapter overrides getView
        // and inflates its own layout.
        mGridAdapter = new FrameAdapter(instance, 0, mGalleryModelList);
        imagegridOutput.setAdapter(mGridAdapter);

        imagegridOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before the ad is shown, because the selection is finished later in
                // onAdClosed, which reads it from this field.
                pos = position;
                // Without a loaded ad the choice completes immediately. Both paths end with
                // mySelectedFrame set, RESULT_OK and finish.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    mySelectedFrame = mGalleryModelList.get(position);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Tints a view's background while it is pressed and clears the tint on release. Returning
     * false leaves the touch event unconsumed, so normal click handling still runs.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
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

    /**
     * Closes without calling setResult, so the caller receives the default canceled result and
     * mySelectedFrame keeps its previous value.
     */
    public void actFinish(View view) {
        finish();
    }

    /**
     * Colors the indicator under the active tab with top_bar and the other one white. It reads
     * AppFlags.frameType, so it is called after that flag changes.
     */
    public void tabSelection(){
        if (AppFlags.frameType == 0) {
            viewFrmNormal.setBackgroundColor(getResources().getColor(R.color.top_bar));
            viewFrmSquare.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            viewFrmNormal.setBackgroundColor(getResources().getColor(R.color.white));
            viewFrmSquare.setBackgroundColor(getResources().getColor(R.color.top_bar));
        }
    }
}
