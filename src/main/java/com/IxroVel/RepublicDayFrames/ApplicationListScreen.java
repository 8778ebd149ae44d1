/*
 * Shows a three-column grid of other applications fetched from a server and lets the user open one
 * or go to the launcher screen. onCreate binds an empty list to the adapter and starts
 * getApplicationData, which posts this app's package name to the saved main URL. On a response
 * without an error, it parses the app_list array with Gson into Application objects, appends them
 * to that list and notifies the adapter. Tapping an item opens its appUrl through an ACTION_VIEW
 * intent, and the back key opens an exit dialog with a banner ad.
 */
package com.IxroVel.RepublicDayFrames;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxroVel.RepublicDayFrames.adapter.ApplicationListAdapter;
import com.IxroVel.RepublicDayFrames.network.DataRequest;
import com.IxroVel.RepublicDayFrames.pojo.Application;
import com.IxroVel.RepublicDayFrames.utils.GetMainUrl;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationListScreen extends AppCompatActivity {

    private RecyclerView applicationList;
    /**
     * Starts empty and is filled only by the server response. Item clicks index into it, so its
     * positions must match the adapter's.
     */
    private ArrayList<Application> applicationArrayList;
    private ApplicationListAdapter applicationListAdapter;
    private GridLayoutManager mLayoutManager;
    String TAG = ApplicationListScreen.class.getSimpleName();
    ImageView go_lay;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.our_app_activity);

        go_lay = findViewById(R.id.go_lay);
        applicationList = findViewById(R.id.applicationList);
        progressBar = findViewById(R.id.progressBar);

        applicationArrayList = new ArrayList<>();
        applicationListAdapter = new ApplicationListAdapter(ApplicationListScreen.this, applicationArrayList);
        mLayoutManager = new GridLayoutManager(this, 3);
        applicationList.setLayoutManager(mLayoutManager);
        applicationList.setAdapter(applicationListAdapter);

        // Opens the launcher screen without an animation. This activity stays on the back stack
        // because finish is not called.
        go_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplicationListScreen.this, ActivityMainLauncher.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        applicationListAdapter.setOnItemClickListener(new ApplicationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // appUrl comes from the server, so a URL that no installed app can handle raises
                // ActivityNotFoundException, which is reported with a toast instead of crashing.
                Uri uri = Uri.parse(applicationArrayList.get(position).appUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ApplicationListScreen.this, " unable to find app", Toast.LENGTH_LONG).show();
                }
            }
        });

        getApplicationData();


    }

    /**
     * Sends a JSON object holding package_name to ApplictionList.php under the base URL stored by
     * GetMainUrl. The progress bar is shown in onPreExecute and hidden in onPostExecute before the
     * response is checked, so it is hidden even when the response carries an error.
     */
    private void getApplicationData() {

        try {
            DataRequest mDataRequest = new DataRequest(ApplicationListScreen.this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("package_name", getPackageName());
            Log.e(TAG, "getPacakage : " + getPackageName());
            Log.e(TAG, "URLAPPS:" + GetMainUrl.getMainUrlString(ApplicationListScreen.this, GetMainUrl.KEY_SAVE_MAIN_URL) + "ApplictionList.php");
            mDataRequest.execute(GetMainUrl.getMainUrlString(ApplicationListScreen.this, GetMainUrl.KEY_SAVE_MAIN_URL) + "ApplictionList.php", jsonObject.toString(), new DataRequest.CallBack() {
                @Override
                public void onPreExecute() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPostExecute(String response) {
                    Log.e(TAG, "response = " + response);
                    Log.e(TAG, "getPacakage = " + jsonObject.toString());
                    progressBar.setVisibility(View.GONE);
                    try {
                        // hasError decides whether the response is usable; when it reports an
                        // error, nothing is added and the grid stays empty.
                        if (!DataRequest.hasError(ApplicationListScreen.this, response, false)) {
                            JSONObject jObjWebdata = DataRequest.getJObjWebdata(response);
                            Gson gson = new Gson();
                            try {
                                // The anonymous TypeToken subclass keeps the
                                // ArrayList<Application> generic type so that Gson can build
                                // Application elements. A missing app_list key throws
                                // JSONException, which is caught below and leaves the list
                                // unchanged.
                                ArrayList<Application> applicationServerArrayList = gson.fromJson(jObjWebdata.getJSONArray("app_list").toString(), new TypeToken<ArrayList<Application>>() {
                                }.getType());
                                if (applicationServerArrayList != null) {
                                    applicationArrayList.addAll(applicationServerArrayList);
                                }
                                Log.e(TAG, "applicationArrayList: " + applicationArrayList.size());
                                // The index-1 log lines need at least two entries, hence the size
                                // guard.
                                if (applicationArrayList.size() > 1) {
                                    Log.e(TAG, "applicationArrayList: " + applicationArrayList.get(1).appUrl);
                                    Log.e(TAG, "applicationArrayList: " + applicationArrayList.get(1).appIcon);
                                }
                                applicationListAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {

        // Builds an exit dialog that cannot be cancelled, so only its two buttons close it. A
        // banner ad is requested each time back is pressed.
        final Dialog dialog = new Dialog(ApplicationListScreen.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_cust_dialog);
        dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);

        AdView adView = dialog.findViewById(R.id.exitDialogadview);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the same
                // task, which ends the app's visible screens.
                finish();
                dialog.dismiss();
                finishAffinity();
            }
        });
        dialog.findViewById(R.id.buttonNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Waits 1000 ms after dismissing before opening the launcher screen and finishing
                // this one, so the user ends on the launcher rather than returning here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ApplicationListScreen.this, ActivityMainLauncher.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        });
        dialog.show();
    }
}
