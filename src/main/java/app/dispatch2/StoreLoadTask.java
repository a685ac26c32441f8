package app.dispatch2;

import android.os.AsyncTask;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.gardelia.ui.StoreVideoFragment;
import media.model.ItemInfo;

/**
 * Loads the video wallpaper store's list into StoreVideoFragment.items: LIST_URL gives a JSON
 * array of videos, each {"name": the saved file's name (no .mp4), "preview": its picture's
 * address, "video": the video's address, "count": how often it was set}. callback gets message 1
 * when the list came, 0 when it did not.
 */
public final class StoreLoadTask extends AsyncTask<Void, Void, Integer> {
    public static final String LIST_URL = "https://api.example/video/list.json";

    public Handler callback;

    @Override
    protected Integer doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(LIST_URL).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 0;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            JSONArray list = new JSONArray(out.toString("UTF-8"));
            ArrayList<ItemInfo> items = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject video = list.getJSONObject(i);
                ItemInfo item = new ItemInfo();
                item.path = video.optString("name");
                item.label = video.optString("preview");
                item.url = video.optString("video");
                item.height = video.optInt("count");
                items.add(item);
            }
            StoreVideoFragment.items = items;
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (callback != null) {
            callback.sendEmptyMessage(result);
        }
    }
}
