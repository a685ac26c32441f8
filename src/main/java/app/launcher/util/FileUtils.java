/*
 * Provides file and asset helpers: recursive copy and delete of directory trees, paths under the
 * app storage directory, and loaders that turn zipped text assets into string lists. Both loaders
 * open an asset as a zip stream and read every non-directory entry line by line as GBK text. They
 * swallow failures during the read and return whatever was gathered, possibly an empty list. The
 * streams they open are closed in finally blocks through closeQuietly.
 */
package app.launcher.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import app.util.AppUtils;

import com.welrovan.LauncherApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public abstract class FileUtils {
    public final static String launcherDataPath = Environment.getDataDirectory() + "/data/com.t.launcher.cool";
    public static int cachedVersion = -1;

    /**
     * Directories are recreated and walked child by child; a file is copied only when its
     * destination does not exist yet, so existing files are left untouched.
     */
    public static void copyRecursively(File source, File destination) {

        if (source.isDirectory()) {

            if (!destination.exists()) {
                destination.mkdirs();
                source.toString();
                destination.toString();
            }

            File[] list = source.listFiles();
            // listFiles returns null on an I/O error, and in that case the destination directory
            // is created but left empty.
            if (list != null) {

                for (int i = 0; i < list.length; i++) {

                    File nextFile = list[i];
                    File newFile = new File(destination, nextFile.getName());
                    copyRecursively(nextFile, newFile);
                }
            }
        } else {
            if (!destination.exists()) {
                try {
                    // createNewFile returns false if the file appeared in the meantime, and then
                    // nothing is copied.
                    if (destination.createNewFile()) {

                        FileInputStream fileInputStream = null;
                        FileOutputStream fileOutputStream = null;
                        boolean copied = false;
                        try {
                            fileInputStream = new FileInputStream(source);
                            fileOutputStream = new FileOutputStream(destination);

                            byte[] buffer = new byte[256 * 1024];
                            int length;
                            while ((length = fileInputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, length);
                            }

                            source.toString();
                            destination.toString();

                            fileInputStream.close();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            copied = true;
                        } finally {
                            closeQuietly(fileInputStream);
                            closeQuietly(fileOutputStream);
                            // A failed copy deletes the half-written destination, so a later call
                            // retries that file instead of skipping it as already present.
                            if (!copied) {
                                destination.delete();
                            }
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes files directly and recurses into subdirectories, then removes the now-empty
     * directory itself. Every error is swallowed, so a failure can leave part of the tree behind
     * with no signal.
     */
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            try {
                // If listFiles returns null, only the final delete is tried, and File.delete fails
                // on a non-empty directory.
                File[] children = new File(path).listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child.isFile()) {
                            child.delete();
                        } else {
                            deleteRecursively(child.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            file.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * For example, a storage path of /sdcard gives /sdcard/launcher_t/backups.
     */
    public static String getBackupDir() {
        return getLauncherDir() + "/backups";
    }

    public static String getLauncherDir() {
        return LauncherApplication.getStoragePath() + "/launcher_t";
    }

    /**
     * A null name yields false instead of throwing.
     */
    public static boolean fileExists(String fileName) {
        if (fileName == null) {
            return false;
        }
        return new File(fileName).exists();
    }

    /**
     * Builds a list of keys: the keys of the object for the current country code come first, then
     * keys from the CN object that are not already present. Within each object, the order follows
     * JSONObject key iteration.
     */
    public static ArrayList loadRankList(Context context) {
        ArrayList<String> rankList = new ArrayList();
        AssetManager assets = context.getAssets();
        if (assets == null) {
            return rankList;
        }

        // Lines from all entries are joined without separators and then parsed as one JSON
        // document.
        StringBuffer read = new StringBuffer();
        InputStream zipFileInputStream = null;
        try {
            zipFileInputStream = assets.open("rank_100");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (zipFileInputStream == null) {
            return rankList;
        }

        String json;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(zipFileInputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                if (!nextEntry.isDirectory()) {
                    // The reader wraps the zip stream itself, so it sees only the current entry's
                    // bytes; it is not closed here because closing it would close the whole zip
                    // stream.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zipInputStream, "GBK"));
                    String tempString = null;
                    while ((tempString = reader.readLine()) != null) {
                        read.append(tempString);
                    }
                }
            }
            json = new String(read);
            // Upper-cased so that a code such as "us" looks up the key "US".
            String countryCode = AppUtils.getCountryCode().toUpperCase();

            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject countryJson = jsonObject.optJSONObject(countryCode);
                // optJSONObject returns null for an absent country key; the exception that follows
                // is caught below, and the list comes back empty.
                Iterator<String> countryIterator = countryJson.keys();
                while (countryIterator.hasNext()) {
                    rankList.add(countryIterator.next());
                }

                // For CN this second merge is skipped, since it would only repeat the same keys.
                if (!TextUtils.equals(countryCode, "CN")) {
                    countryJson = jsonObject.optJSONObject("CN");
                    countryIterator = countryJson.keys();
                    while (countryIterator.hasNext()) {
                        String countryName = countryIterator.next();
                        if (!rankList.contains(countryName)) {
                            rankList.add(countryName);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(zipInputStream);
            closeQuietly(zipFileInputStream);
        }

        return rankList;
    }

    /**
     * Each line of each non-directory entry becomes its own list item, in archive order; blank
     * lines are kept as empty strings.
     */
    public static ArrayList loadSocialList(Context context) {
        ArrayList<String> socialList = new ArrayList();
        AssetManager assets = context.getAssets();
        if (assets == null) {
            return socialList;
        }

        InputStream zipFileInputStream = null;
        try {
            zipFileInputStream = assets.open("social");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (zipFileInputStream == null) {
            return socialList;
        }

        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(zipFileInputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }

                if (!nextEntry.isDirectory()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zipInputStream, "GBK"));
                    String tempString = null;
                    while ((tempString = reader.readLine()) != null) {
                        socialList.add(tempString);
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(zipInputStream);
            closeQuietly(zipFileInputStream);
        }
        return socialList;
    }

    /**
     * Accepts null so that callers can pass streams that were never opened; a close failure is
     * ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
