package com.weather.widget;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one weather URL off the main thread and hands the answer, with {@link #requestCode},
 * to the listener on the main thread; a failed request (no answer, or an HTTP error status)
 * reaches asyncRequestError instead.
 */
public class WeatherRequestTask extends AsyncTask<String, Void, String> {

    public int requestCode;
    public AsyncRequestListener listener;
    public Exception error;

    public void setListener(AsyncRequestListener listener) {
        this.listener = listener;
    }

    public void setCallback(AsyncRequestListener listener) {
        this.listener = listener;
    }

    /** The code handed to the listener with the answer. */
    protected int getRequestCode() {
        return requestCode;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return fetch(urls[0]);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (listener == null) {
            return;
        }
        if (response != null) {
            listener.asyncRequestSuccess(response, getRequestCode());
        } else {
            listener.asyncRequestError(error);
        }
    }

    /** The body of a GET of url; IOException on an HTTP error status. */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
