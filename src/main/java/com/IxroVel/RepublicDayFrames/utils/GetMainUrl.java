/*
 * Fetches a server-chosen base URL for this app and keeps it in the default shared preferences,
 * where getMainUrlString reads it back. getAppMainUrlData checks connectivity, posts the package
 * name as JSON through DataRequest, and saves the main_url field of the reply's web data object
 * under KEY_SAVE_MAIN_URL. The stored value changes only when the callback's onPostExecute runs
 * with a reply that DataRequest.hasError does not flag. Until then, readers get the earlier value
 * or the fixed default.
 */
package com.IxroVel.RepublicDayFrames.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.IxroVel.RepublicDayFrames.ApplicationListScreen;
import com.IxroVel.RepublicDayFrames.network.DataRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetMainUrl {
    private static String TAG = ApplicationListScreen.class.getSimpleName();

    private static String URL_APP_GET_MAIN_URL = "https://api.example/AppUrl.php";

    private static String KEY_REQ_PAKAGE_NAME = "package_name";
    private static String KEY_RES_MAIN_URL = "main_url";
    /**
     * The preference key has the same text as the response field. It is public so other code can
     * pass it to getMainUrlString.
     */
    public static String KEY_SAVE_MAIN_URL = "main_url";

    /**
     * Does nothing when there is no network. Any failure while building the request or handling
     * the reply is only printed, and the stored URL stays as it was.
     */
    public static void getAppMainUrlData(final Context context) {
        if (isInternetAvailable(context)) {
            try {
                JSONObject requestData = new JSONObject();
                requestData.put(KEY_REQ_PAKAGE_NAME, context.getPackageName());

                DataRequest.CallBack callBack = new DataRequest.CallBack() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(String data) {
                        Log.e(TAG, "response = " + data);
                        try {
                            // The false argument is passed through to hasError unchanged. Only
                            // replies that hasError does not flag reach the save step.
                            if (!DataRequest.hasError(context, data, false)) {
                                Gson gson = new Gson();
                                Log.e(TAG, "before url = " + getMainUrlString(context, KEY_SAVE_MAIN_URL));

                                JSONObject jObjWebData = DataRequest.getJObjWebdata(data);
                                // getString throws when main_url is absent from the web data. The
                                // catch below swallows that, so the preference keeps its previous
                                // value.
                                setMainUrlString(context, KEY_SAVE_MAIN_URL, jObjWebData.getString(KEY_RES_MAIN_URL));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                DataRequest request = new DataRequest(context);
                request.execute(URL_APP_GET_MAIN_URL, requestData.toString(), callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. When there is no active network, it logs and returns false.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            Log.e(TAG, "Internet connection is not available. Please enable wifi or internet data.");
            return false;
        }
    }
    // app shared preferences manager methods

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreference(context).edit();
    }

    private static SharedPreferences getPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getMainUrlString(Context context, String key) {
        SharedPreferences pref = getPreference(context);
        // Callers get this fixed default until a reply has been saved under the key.
        return pref.getString(key, "https://api.example/");
    }

    public static void setMainUrlString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getEditor(context);
        edit.putString(key, value);
        // commit writes synchronously and returns only after the value is stored.
        edit.commit();
    }
}
