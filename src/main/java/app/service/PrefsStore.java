/*
 * One class reuses its untyped fields for unrelated jobs, and an integer kind says which job: a
 * SharedPreferences cache (kind 4), an OpenID client (kind 0), an HTTP request builder (kind 6),
 * an app list (kind 1) and a rectangle formatter (kind 8), among others. Constructors set the kind
 * and fill fields, and each method casts the fields to what its own kind expects, so a method
 * called on a store of another kind fails with ClassCastException or NullPointerException. For
 * preferences, getInstance builds one store with three maps keyed by file name, plus a handler on
 * a background thread that receives commits posted from the main thread. The OpenID path needs
 * ServiceBinding to put a binder proxy in cache before getOuid runs, and the request path needs
 * setUrl and setMethod before createRequest.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ViewGroup;

import okhttp3.Headers;
import com.welrovan.AppInfo;
import com.t.launcher.cool.R;

import app.jalraro.util.EffectUtils;
import app.util2.MultiTypeHandler;
import picker.GridRepository;

import openid.IOpenId;
import openid.OpenIdProxy;

import prefs.CommitTask;
import async.MainHandler;
import cache.CacheListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import launcher.apps.UserHandleWrapper;

public final class PrefsStore {
    /**
     * Process-wide preferences store, created lazily by getInstance and never reset.
     */
    public static PrefsStore instance;
    public int kind;
    /**
     * Kind 4: SharedPreferences by file name; kind 0: the IOpenId from ServiceBinding; kind 6: the
     * HttpUrl; kind 8: the int[4] result of computeRects.
     */
    public Object cache;
    /**
     * Kind 4: application Context; kind 0: package name; kind 6: HTTP method; kind 8: float[4] of
     * u0, v0, u1, v1 coordinates.
     */
    public Object context;
    /**
     * Kind 4: MainHandler on the background prefs thread; kind 0: signing-certificate fingerprint;
     * kind 6: Headers.Builder; kind 8: float[4] of values scaled by computeRects.
     */
    public Object handler;
    /**
     * Kind 4: editors by file name; kind 0: monitor that ServiceBinding notifies on connect; kind
     * 6: request body; kind 8: float[2] scale factors.
     */
    public Object lock;
    /**
     * Kind 4: file names written through the put*Value methods; kind 0: the ServiceBinding; kind
     * 6: tags by class.
     */
    public Object listeners;
    /** Kind 1, the model's list of apps: all of them, and those added, removed and changed since the last bind. */
    public Object data;
    public Object added;
    public Object removed;
    public Object modified;

    public PrefsStore(int kind) {
        this.kind = kind;
        // Only kinds 3, 5 and 6 get their own setup here; any other value, including the 0 used by
        // ClientHolder, takes the default OpenID layout.
        switch (kind) {
            case 3:
                this.cache = null;
                this.handler = null;
                this.lock = null;
                this.context = null;
                this.listeners = null;
                return;
            case 5:
                this.kind = 5;
                this.cache = new ArrayList();
                this.context = new HashSet();
                this.lock = new HashMap();
                this.listeners = new CacheListener(this);
                return;
            case 6:
                this.listeners = Collections.emptyMap();
                // A new request defaults to GET with no body, which matches the body rules that
                // setMethod enforces.
                this.context = "GET";
                this.handler = new Headers.Builder();
                return;
            default:
                this.cache = null;
                this.context = null;
                this.handler = null;
                this.lock = new Object();
                // The binding receives this store so that onServiceConnected can fill cache and
                // wake waiters on lock.
                this.listeners = new ServiceBinding(this, 0);
                return;
        }
    }

    /**
     * Finds this package's activities that handle MAIN with category LAUNCHER, and returns an
     * empty list instead of null.
     */
    public static List queryLauncherActivities(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageName);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities == null ? new ArrayList() : activities;
    }

    public static String getPrefsName(Context context) {
        // For example, package "a.b" gives "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    /**
     * Picks the typed put for Integer, String, Long, Float, Set or Boolean; null or any other type
     * writes nothing. Nothing is committed here.
     */
    public static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
            return;
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
            return;
        }
        if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
            return;
        }
        if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
    }

    /**
     * Builds the kind-4 store with the two-arg constructor, which sets only kind, then fills every
     * field itself. The handler's looper comes from a HandlerThread named "prefs_thread" that is
     * started and then kept alive for the life of the process.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            PrefsStore prefsStore = new PrefsStore(4, false);
            HandlerThread handlerThread = new HandlerThread("prefs_thread");
            prefsStore.cache = new HashMap();
            prefsStore.lock = new HashMap();
            prefsStore.listeners = new HashMap();
            // The application context is stored, not the caller's, so the singleton holds no
            // Activity.
            prefsStore.context = applicationContext.getApplicationContext();
            handlerThread.start();
            prefsStore.handler = new MainHandler(handlerThread.getLooper(), 0);
            instance = prefsStore;
        }
        return instance;
    }

    /**
     * Adds the app unless an entry with the same user and component is already present, found by a
     * linear scan. New entries also go to the added list; duplicates touch neither list.
     */
    public void addItem(AppInfo appInfo) {
        ArrayList items = (ArrayList) this.data;
        ComponentName componentName = appInfo.componentName;
        UserHandleWrapper user = appInfo.user;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AppInfo existing = (AppInfo) items.get(i);
            if (existing.user.equals(user) && existing.componentName.equals(componentName)) {
                return;
            }
        }
        items.add(appInfo);
        ((ArrayList) this.added).add(appInfo);
    }

    /**
     * Returns the remote OUID string, or "" when the service answers null or empty. The package
     * name and fingerprint are worked out once and kept in context and handler. cache must already
     * hold the OpenIdProxy that ServiceBinding set.
     */
    public String getOuid(Context context) throws RemoteException {
        if (TextUtils.isEmpty((String) this.context)) {
            this.context = context.getPackageName();
        }
        if (TextUtils.isEmpty((String) this.handler)) {
            String packageName = (String) this.context;
            String fingerprint = null;
            Signature[] signatures;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES. If the package is not found, there is
                // no fingerprint and handler stays null, so the next call tries again.
                signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            if (signatures != null && signatures.length > 0) {
                byte[] certificate = signatures[0].toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(certificate);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                            int value = b & 255;
                            // OR-ing in 256 forces three hex digits and substring(1, 3) keeps the
                            // low two, which keeps leading zeros: byte 0x0A gives 266, "10a", then
                            // "0a"; byte -1 gives 255, then 511, "1ff", then "ff".
                            sb.append(Integer.toHexString(value | 256).substring(1, 3));
                        }
                        fingerprint = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            this.handler = fingerprint;
        }
        IOpenId iOpenId = (IOpenId) this.cache;
        String packageName = (String) this.context;
        String signature = (String) this.handler;
        OpenIdProxy openIdProxy = (OpenIdProxy) iOpenId;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            // Request layout: interface token, package name, fingerprint, then the literal "OUID",
            // sent as transaction code 1. readException rethrows an exception reported by the
            // remote side before the string is read.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signature);
            data.writeString("OUID");
            openIdProxy.remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            // Both parcels come from the shared pool, so they are recycled even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Needs setUrl first; the method, body and headers come from the defaults set by the kind-6
     * constructor or from setMethod and the header builder.
     */
    public Request createRequest() {
        if (((HttpUrl) this.cache) != null) {
            return new Request.Builder().url((HttpUrl) this.cache).method((String) this.context, (RequestBody) this.lock)
                    .headers(((Headers.Builder) this.handler).build()).build();
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * On the main thread the editor goes to a CommitTask posted on the prefs handler; on any other
     * thread it is committed right away.
     */
    public void commitPrefs(String name) {
        SharedPreferences.Editor editor = getEditor(name);
        Looper.getMainLooper();
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ((MainHandler) this.handler).post(new CommitTask(editor, 0));
        } else {
            editor.commit();
        }
    }

    public boolean getBoolean(String name, String key, boolean defaultValue) {
        // The SharedPreferences for each name is fetched once with mode 0 (private) and then
        // served from the cache map.
        SharedPreferences sharedPreferences = (SharedPreferences) ((HashMap) this.cache).get(name);
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.context).getSharedPreferences(name, 0);
            ((HashMap) this.cache).put(name, sharedPreferences);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Each name keeps a single editor for as long as the store lives, so edits staged by
     * removeValue or the put methods pile up in it until some later commit sends them together.
     */
    public SharedPreferences.Editor getEditor(String name) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) ((HashMap) this.lock).get(name);
        if (editor == null) {
            SharedPreferences sharedPreferences = (SharedPreferences) ((HashMap) this.cache).get(name);
            if (sharedPreferences == null) {
                sharedPreferences = ((Context) this.context).getSharedPreferences(name, 0);
                ((HashMap) this.cache).put(name, sharedPreferences);
            }
            editor = sharedPreferences.edit();
            ((HashMap) this.lock).put(name, editor);
        }
        return editor;
    }

    /**
     * Scales handler's four values into ints in place in cache: indices 0 and 2 use lock[0],
     * indices 1 and 3 use lock[1]. Example: handler {0.5, 0.25, 0.1, 0.2} and lock {200, 100} give
     * {100, 25, 20, 20}.
     */
    public int[] computeRects() {
        ((int[]) this.cache)[0] = Math.round(((float[]) this.handler)[0] * ((float[]) this.lock)[0]);
        ((int[]) this.cache)[1] = Math.round(((float[]) this.handler)[1] * ((float[]) this.lock)[1]);
        ((int[]) this.cache)[2] = Math.round(((float[]) this.handler)[2] * ((float[]) this.lock)[0]);
        ((int[]) this.cache)[3] = Math.round(((float[]) this.handler)[3] * ((float[]) this.lock)[1]);
        return (int[]) this.cache;
    }

    public String getIconShape(String name) {
        // When the file has no stored value, the default comes from the app's string resource.
        return getString(name, "internal_icon_shape", ((Context) this.context).getResources().getString(R.string.icon_default_internal_shape));
    }

    public String getString(String name, String key, String defaultValue) {
        SharedPreferences sharedPreferences = (SharedPreferences) ((HashMap) this.cache).get(name);
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.context).getSharedPreferences(name, 0);
            ((HashMap) this.cache).put(name, sharedPreferences);
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Checks method and body together before storing either. A method is checked for null before
     * its length, and a bad pair leaves the earlier method and body in place.
     */
    public void setMethod(String method, RequestBody body) {
        if (method == null) {
            throw new NullPointerException("method == null");
        }
        if (method.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        }
        // Any body is rejected when EffectUtils.isMutatingMethod returns false for the method.
        if (body != null && !EffectUtils.isMutatingMethod(method)) {
            throw new IllegalArgumentException("method ".concat(method).concat(" must not have a request body."));
        }
        // These five methods need a body; for example, POST with null throws.
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT"))) {
            throw new IllegalArgumentException("method ".concat(method).concat(" must have a request body."));
        }
        this.context = method;
        this.lock = body;
    }

    /**
     * Same type dispatch as putValue, followed by a commit. An unsupported or null value still
     * reaches the commit with nothing new staged.
     */
    public void putAndCommit(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        // On the main thread the editor is posted as CommitTask mode 1 to the prefs thread. Off
        // the main thread it is committed here, and any exception from the commit is dropped.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ((MainHandler) this.handler).post(new CommitTask(editor, 1));
            return;
        }
        try {
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    public void putBooleanValue(String name, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listeners).put(name, 0);
        putAndCommit(editor, key, Boolean.valueOf(value));
    }

    public void putFloatValue(String name, String key, float value) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listeners).put(name, 0);
        putAndCommit(editor, key, Float.valueOf(value));
    }

    public void putIntValue(int value, String name, String key) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listeners).put(name, 0);
        putAndCommit(editor, key, Integer.valueOf(value));
    }

    public void putLongValue(String name, String key, long value) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listeners).put(name, 0);
        putAndCommit(editor, key, Long.valueOf(value));
    }

    public void putStringValue(String name, String key, String value) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listeners).put(name, 0);
        putAndCommit(editor, key, value);
    }

    /**
     * Removes every header with the given name from the request builder.
     */
    public void cancelRequest(String name) {
        ((Headers.Builder) this.handler).removeAll(name);
    }

    @Override
    public String toString() {
        // Only kind 8 has a custom form: it recomputes the rects and prints them with the u/v
        // coordinates in CRLF-separated lines. Every other kind uses Object.toString.
        switch (this.kind) {
            case 8:
                int[] rects = computeRects();
                this.cache = rects;
                int x = rects[0];
                int y = rects[1];
                int w = rects[2];
                int h = rects[3];
                float[] coords = (float[]) this.context;
                float u0 = coords[0];
                float v0 = coords[1];
                float u1 = coords[2];
                float v1 = coords[3];
                StringBuilder sb = new StringBuilder("\r\n");
                sb.append("(x, y, w, h) = (" + x + ", " + y + ", " + w + ", " + h + ")\r\n");
                sb.append("(u0, v0, u1, v1) = (" + u0 + ", " + v0 + ", " + u1 + ", " + v1 + ")\r\n");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public void removeValue(String name, String key) {
        // Only stages the removal in the cached editor; the key stays stored until a later commit
        // on the same name.
        getEditor(name).remove(key);
    }

    /**
     * Tags are kept by class. A null tag removes that class's entry, and a tag that is not an
     * instance of type makes cast throw ClassCastException.
     */
    public void setTag(Class type, Object tag) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (tag == null) {
            ((Map) this.listeners).remove(type);
            return;
        }
        // The kind-6 map starts as Collections.emptyMap, which rejects put, so a mutable
        // LinkedHashMap replaces it before the first insert.
        if (((Map) this.listeners).isEmpty()) {
            this.listeners = new LinkedHashMap();
        }
        ((Map) this.listeners).put(type, type.cast(tag));
    }

    public void setUrl(String url) {
        if (url == null) {
            throw new NullPointerException("url == null");
        }
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        this.cache = HttpUrl.get(url);
    }

    /**
     * Sets only kind and leaves every other field null, for the caller to fill, as getInstance
     * does.
     */
    public PrefsStore(int kind, boolean unused) {
        this.kind = kind;
    }

    public PrefsStore(MultiTypeHandler first, MultiTypeHandler second, MultiTypeHandler third, MultiTypeHandler fourth, MultiTypeHandler fifth) {
        this.kind = 7;
        this.cache = first;
        this.context = second;
        this.handler = third;
        this.lock = fourth;
        this.listeners = fifth;
    }

    public PrefsStore(GridRepository gridRepository, ViewGroup viewGroup) {
        this.kind = 2;
        this.cache = gridRepository;
        this.context = viewGroup;
    }

    /**
     * Same as the (int, boolean) constructor, with the arguments swapped.
     */
    public PrefsStore(boolean unused, int kind) {
        this.kind = kind;
    }
}
