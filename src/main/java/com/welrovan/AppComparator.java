package com.welrovan;

import android.graphics.PointF;
import android.os.UserHandle;

import com.t.launcher.setting.MoreAppsCountActivity;

import launcher.apps.UserHandleWrapper;
import widgets.PinShortcutTask;
import app.pinyin.PinyinHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Comparator with three modes chosen by constructor. Mode 0 orders CellPositions by distance from
 * a point, mode 1 orders PinShortcutTasks, and mode 2 orders AppInfos. In mode 2, key holds the
 * Collator and collator holds the activity.
 */
public final class AppComparator implements Comparator {
    public final int mode;
    public final Object key;
    public final Object collator;

    public AppComparator() {
        this.mode = 1;
        this.key = UserHandleWrapper.current().userHandle;
        this.collator = Collator.getInstance();
    }

    public AppComparator(MoreAppsCountActivity activity) {
        this.mode = 2;
        this.collator = activity;
        this.key = Collator.getInstance();
    }

    public AppComparator(DeviceProfile obj, PointF pointF) {
        this.mode = 0;
        this.collator = obj;
        this.key = pointF;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The distances are compared directly, so even distances less than 1 apart are
                // ordered: 2.1 sorts before 2.7.
                return Double.compare(DeviceProfile.distance((PointF) this.key, ((CellPosition) obj).point), DeviceProfile.distance((PointF) this.key, ((CellPosition) obj2).point));


            case 1:
                PinShortcutTask pinShortcutTask = (PinShortcutTask) obj;
                PinShortcutTask pinShortcutTask2 = (PinShortcutTask) obj2;
                // Each flag is true when the shortcut's user differs from key. Those shortcuts
                // sort after the ones owned by key's user.
                boolean isCurrentProfile = !((UserHandle) this.key).equals(pinShortcutTask.user);
                boolean isCurrentProfile2 = !((UserHandle) this.key).equals(pinShortcutTask2.user);

                if (isCurrentProfile ^ isCurrentProfile2) {
                    return isCurrentProfile ? 1 : -1;
                }
                int compare = ((Collator) this.collator).compare(pinShortcutTask.label, pinShortcutTask2.label);
                if (compare != 0) {
                    return compare;
                }
                // Ties on label fall back to area (width * height), then to height.
                int i = pinShortcutTask.width * pinShortcutTask.height;
                int i2 = pinShortcutTask2.width * pinShortcutTask2.height;
                if (i == i2) {
                    int i3 = pinShortcutTask.height;
                    int i4 = pinShortcutTask2.height;
                    if (i3 < i4) {
                        return -1;
                    }
                    return i3 == i4 ? 0 : 1;
                } else if (i < i2) {
                    return -1;
                } else {
                    return i == i2 ? 0 : 1;
                }
            default: {
                AppInfo appInfo = (AppInfo) obj;
                AppInfo appInfo2 = (AppInfo) obj2;
                MoreAppsCountActivity activity = (MoreAppsCountActivity) this.collator;
                ArrayList selectedKeys = activity.selectedKeys;
                int result = -1;
                boolean contains;
                boolean z;
                // With no selected keys, neither app counts as selected.
                if (selectedKeys != null && !selectedKeys.isEmpty()) {
                    ArrayList keys = activity.selectedKeys;
                    z = keys.indexOf(appInfo.componentName.getPackageName()) > -1;
                    contains = keys.indexOf(appInfo2.componentName.getPackageName()) > -1;
                } else {
                    contains = false;
                    z = false;
                }
                // Selected packages sort first; the -1 stands when only the first app is selected.
                if (!z || contains) {
                    if (contains && !z) {
                        result = 1;
                    } else {
                        // Labels not starting with a Latin letter are compared by their pinyin.
                        CharSequence title = appInfo.title;
                        String label = title != null ? title.toString().trim() : "";
                        if (label.length() == 0) {
                            label = "";
                        } else if (!label.substring(0, 1).matches("[a-zA-Z]+")) {
                            label = PinyinHelper.getInstance().toPinyin(label);
                        }
                        CharSequence title2 = appInfo2.title;
                        String label2 = title2 != null ? title2.toString().trim() : "";
                        if (label2.length() != 0 && !label2.substring(0, 1).matches("[a-zA-Z]+")) {
                            label2 = PinyinHelper.getInstance().toPinyin(label2);
                        }
                        int order = ((Collator) this.key).compare(label, label2);
                        // Equal labels fall back to componentName so the order is total.
                        result = order == 0 ? appInfo.componentName.compareTo(appInfo2.componentName) : order;
                    }
                }
                return result;
            }
        }
    }
}
