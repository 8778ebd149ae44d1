/*
 * Runs one HTTP POST per execute call on a new background thread. onPreExecute runs on the calling
 * thread before the thread starts, and onPostExecute runs on the main thread through a Handler.
 * Any exception, including a bad URL, a timeout or an HTTP error status, becomes a null response.
 * hasError and getJObjWebdata then read the reply's success flag and data object, using key names
 * from IWebService.
 */
package com.IxroVel.RepublicDayFrames.network;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body to the server off the main thread and hands the reply back on the main thread.
 * A reply reads {"success": 1, "message": "...", "data": {...}}.
 */
public class DataRequest {
    /**
     * The handler is bound to the main looper rather than the caller's, so the callback lands on
     * the main thread even when execute is called from a background thread.
     */
    private final Handler mainHandler;

    public interface CallBack {
        void onPreExecute();

        void onPostExecute(String response);
    }

    public DataRequest(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * The callback gets the response body, or null when the request failed.
     */
    public void execute(final String url, final String jsonBody, final CallBack callBack) {
        callBack.onPreExecute();
        // Each call starts its own thread, and no cancellation path is kept, so the callback runs
        // whenever the reply arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = post(url, jsonBody);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onPostExecute(response);
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String jsonBody) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect step and the read step each give up after 15 seconds, which ends in a
            // null response.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // jsonBody must not be null: getBytes would throw, and the catch below would turn
                // that into a null response as well.
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The body is read in 8 KB chunks until end of stream, held entirely in memory and
                // decoded as UTF-8.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the response is missing, is not JSON, or does not report success 1. With
     * showMessage, the server's message is shown in a toast.
     */
    public static boolean hasError(Context context, String response, boolean showMessage) {
        // A null response covers every failure from post, so a network failure counts as an error
        // with no toast.
        if (response == null || response.trim().isEmpty()) {
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when the key is missing or not numeric, so only a value of 1 counts
            // as success. For example, {"success":0,"message":"x"} returns true and, when
            // showMessage is set, shows "x" in a toast.
            if (json.optInt(IWebService.KEY_RES_SUCCESS) == 1) {
                return false;
            }
            if (showMessage) {
                Toast.makeText(context, json.optString(IWebService.KEY_RES_MESSAGE), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A reply that isn't valid JSON falls through to true, with no toast.
            e.printStackTrace();
        }
        return true;
    }

    public static JSONObject getJObjWebdata(String response) throws JSONException {
        // This throws JSONException when the reply isn't JSON or lacks the data object, so it
        // belongs after hasError has returned false.
        return new JSONObject(response).getJSONObject(IWebService.KEY_RES_DATA);
    }
}
