/*
 * Handles clicks on the edit screen, chosen by type: 0 goes back, and any other value opens a
 * permission or app-settings screen picked by device brand. That screen is started for a result
 * with request code 100. The brand is tested against substrings in a fixed order and the first
 * match wins. Some branches fall back to another component or to RomUtils.getAppSettingsIntent,
 * and unmatched brands go straight to the app settings.
 */
package app.dispatch3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.collection.dalnorio.edit.EditActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import rom.RomUtils;

public final class PermissionClickListener
        implements View.OnClickListener {
    public final int type;
    public final EditActivity activity;

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                this.activity.onBackPressed();
                break;
            }
            default: {
                Intent intent;
                String brand = RomUtils.brand;
                // contains is case-sensitive, so these tests match only when RomUtils.brand holds
                // the lowercase text.
                if (brand.contains("huawei")) {
                    intent = new Intent();
                    // This branch sets only a component, with no extras and no check that it
                    // resolves.
                    intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                } else if (brand.contains("xiaomi")) {
                    // MIUI version name; its number follows the first character
                    String version = "";
                    BufferedReader bufferedReader = null;
                    try {
                        // The property is read by running getprop in a separate process and taking
                        // the first line of its output.
                        InputStream inputStream = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name").getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        bufferedReader = new BufferedReader(inputStreamReader, 1024);
                        // readLine returns null when the process prints nothing, and the isEmpty
                        // check below treats that the same as the IOException case.
                        version = bufferedReader.readLine();
                    }
                    catch (IOException iOException) {
                        version = "";
                    }
                    finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            }
                            catch (IOException closeException) {}
                        }
                    }
                    if (TextUtils.isEmpty(version)) {
                        intent = RomUtils.getAppSettingsIntent(this.activity);
                    } else {
                        int n;
                        try {
                            // The first character is skipped. "V12" parses to 12 and takes the n
                            // >= 9 branch, and "V8" gives 8 and the action-only intent. "V6" gets
                            // the app-settings screen, as does text like "Vx", which fails to
                            // parse and becomes 0.
                            n = Integer.parseInt(version.substring(1));
                        }
                        catch (NumberFormatException numberFormatException) {
                            n = 0;
                            numberFormatException.printStackTrace();
                        }
                        if (n >= 9) {
                            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
                            intent.putExtra("extra_pkgname", this.activity.getPackageName());
                        } else if (n >= 7) {
                            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.putExtra("extra_pkgname", this.activity.getPackageName());
                        } else {
                            intent = RomUtils.getAppSettingsIntent(this.activity);
                        }
                    }
                } else if (brand.contains("oppo")) {
                    intent = new Intent();
                    intent.putExtra("packageName", this.activity.getPackageName());
                    intent.setClassName("com.oppo.launcher", "com.oppo.launcher.shortcut.ShortcutSettingsActivity");
                    // If nothing resolves for that launcher class, the component is swapped for
                    // the alternate one; the packageName extra set above stays on the intent.
                    if (this.activity.getPackageManager().queryIntentActivities(intent, 0x10000).size() <= 0) {
                        intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
                    }
                } else if (brand.contains("vivo")) {
                    intent = new Intent();
                    intent.putExtra("packagename", this.activity.getPackageName());
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
                    // This uses the same resolve check, swapping to the second package's activity
                    // when the first does not resolve.
                    if (this.activity.getPackageManager().queryIntentActivities(intent, 0x10000).size() <= 0) {
                        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
                    }
                } else if (brand.contains("meizu")) {
                    // From API 24 this brand uses the generic app-settings screen.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent = RomUtils.getAppSettingsIntent(this.activity);
                    } else {
                        intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                        intent.putExtra("packageName", this.activity.getPackageName());
                        intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
                    }
                } else {
                    intent = RomUtils.getAppSettingsIntent(this.activity);
                }
                try {
                    this.activity.startActivityForResult(intent, 100);
                    // The break skips the retry when the first launch succeeds.
                    break;
                }
                catch (Exception exception) {
                    // After printing the trace, the identical intent is started once more.
                    exception.printStackTrace();
                    try {
                        this.activity.startActivityForResult(intent, 100);
                    }
                    catch (Exception exception2) {
                        // ignored: the second attempt is best effort
                    }
                }
            }
        }
    }

    public PermissionClickListener(EditActivity editActivity, int type) {
        this.type = type;
        this.activity = editActivity;
    }

}
