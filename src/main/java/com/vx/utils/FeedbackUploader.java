/*
 * Sends feedback to a configurable server as a form-encoded HTTP POST with message and comments
 * fields. It runs synchronously on the calling thread and logs either the response status or the
 * failure.
 */
package com.vx.utils;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FeedbackUploader {

    // The feedback server: the stubs/ server on this machine
    public static String serverUrl = "http://localhost:8090/feedback";

    public static void upload(String message, String comments) throws UnsupportedEncodingException {
        // Both values are URL-encoded as UTF-8, so a message such as 4|77 goes out as 4%7C77; an
        // encoding error is thrown before any connection opens.
        byte[] body = ("message=" + URLEncoder.encode(message, "UTF-8")
                + "&comments=" + URLEncoder.encode(comments, "UTF-8")).getBytes("UTF-8");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Reading the response code completes the exchange; I/O failures after encoding are
            // only logged, not thrown to the caller.
            Log.i("FeedbackUploader", "response " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Log.e("FeedbackUploader", "upload failed", e);
        }
    }
}
