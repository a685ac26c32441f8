/*
 * Orders items in one of three ways, chosen by which constructor built the comparator. Mode 0
 * orders CellPosition items by their distance to a stored point. Mode 1 orders PinShortcutTask
 * items: tasks whose user equals the handle captured at construction come first, then tasks are
 * ordered by collated label, then by area, then by height. Mode 2, handled by the default branch,
 * orders AppInfo items: packages listed in the activity's selectedKeys come first, then items are
 * ordered by a label (converted to pinyin when it does not start with a Latin letter), then by
 * component name. The key and collator fields hold different objects in each mode, so every cast
 * in compare relies on the mode its constructor set.
 */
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

public final class AppComparator implements Comparator {
    /**
     * 0, 1 or 2; any value other than 0 or 1 takes the AppInfo branch.
     */
    public final int mode;
    /**
     * Holds the reference PointF in mode 0, the captured UserHandle in mode 1 and the Collator in
     * mode 2.
     */
    public final Object key;
    /**
     * Holds the DeviceProfile in mode 0, the Collator in mode 1 and the MoreAppsCountActivity in
     * mode 2.
     */
    public final Object collator;

    /**
     * The user handle is read once, here, so later changes to the current user do not affect an
     * existing comparator.
     */
    public AppComparator() {
        this.mode = 1;
        this.key = UserHandleWrapper.current().userHandle;
        this.collator = Collator.getInstance();
    }

    /**
     * The activity is kept rather than a copy of its keys, so each compare reads the selection as
     * it is at that moment.
     */
    public AppComparator(MoreAppsCountActivity activity) {
        this.mode = 2;
        this.collator = activity;
        this.key = Collator.getInstance();
    }

    public AppComparator(DeviceProfile profile, PointF pointF) {
        this.mode = 0;
        this.collator = profile;
        this.key = pointF;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                // The distances are compared directly, so even distances less than 1 apart are
                // ordered: 2.1 sorts before 2.7.
                return Double.compare(DeviceProfile.distance((PointF) this.key, ((CellPosition) first).point), DeviceProfile.distance((PointF) this.key, ((CellPosition) second).point));


            case 1:
                PinShortcutTask pinShortcutTask = (PinShortcutTask) first;
                PinShortcutTask pinShortcutTask2 = (PinShortcutTask) second;
                // True when the task belongs to a user other than the captured handle.
                boolean isCurrentProfile = !((UserHandle) this.key).equals(pinShortcutTask.user);
                boolean isCurrentProfile2 = !((UserHandle) this.key).equals(pinShortcutTask2.user);

                // When exactly one task belongs to another user, that task sorts after the other;
                // for example, first from another user and second from the captured user gives 1.
                if (isCurrentProfile ^ isCurrentProfile2) {
                    return isCurrentProfile ? 1 : -1;
                }
                int compare = ((Collator) this.collator).compare(pinShortcutTask.label, pinShortcutTask2.label);
                if (compare != 0) {
                    return compare;
                }
                // Equal labels fall back to area; for example, 2x2 and 1x4 both have area 4, so
                // heights 2 and 4 decide and the result is -1.
                int firstArea = pinShortcutTask.width * pinShortcutTask.height;
                int secondArea = pinShortcutTask2.width * pinShortcutTask2.height;
                if (firstArea == secondArea) {
                    int firstHeight = pinShortcutTask.height;
                    int secondHeight = pinShortcutTask2.height;
                    if (firstHeight < secondHeight) {
                        return -1;
                    }
                    return firstHeight == secondHeight ? 0 : 1;
                } else if (firstArea < secondArea) {
                    return -1;
                } else {
                    // Reached only when the first area is larger, so this returns 1.
                    return firstArea == secondArea ? 0 : 1;
                }
            default: {
                AppInfo appInfo = (AppInfo) first;
                AppInfo appInfo2 = (AppInfo) second;
                MoreAppsCountActivity activity = (MoreAppsCountActivity) this.collator;
                ArrayList selectedKeys = activity.selectedKeys;
                // This stays -1 only when the first package is selected and the second is not.
                int result = -1;
                boolean secondSelected;
                boolean firstSelected;
                // A null or empty selection counts as neither item being selected, so only the
                // labels decide.
                if (selectedKeys != null && !selectedKeys.isEmpty()) {
                    ArrayList keys = activity.selectedKeys;
                    firstSelected = keys.indexOf(appInfo.componentName.getPackageName()) > -1;
                    secondSelected = keys.indexOf(appInfo2.componentName.getPackageName()) > -1;
                } else {
                    secondSelected = false;
                    firstSelected = false;
                }
                if (!firstSelected || secondSelected) {
                    // When only the second item is selected, it sorts first; when both or neither
                    // are selected, the labels decide.
                    if (secondSelected && !firstSelected) {
                        result = 1;
                    } else {
                        // Labels not starting with a Latin letter are compared by their pinyin.
                        CharSequence title = appInfo.title;
                        // A null title becomes an empty label, and an empty label is compared as
                        // is, without the pinyin step.
                        String label = title != null ? title.toString().trim() : "";
                        if (label.length() == 0) {
                            label = "";
                        } else if (!label.substring(0, 1).matches("[a-zA-Z]+")) {
                            label = PinyinHelper.getInstance().toPinyin(label);
                        }
                        CharSequence title2 = appInfo2.title;
                        String label2 = title2 != null ? title2.toString().trim() : "";
                        // The second label follows the same rule: a blank label stays empty, and a
                        // label with a non-Latin first character goes through pinyin.
                        if (label2.length() != 0 && !label2.substring(0, 1).matches("[a-zA-Z]+")) {
                            label2 = PinyinHelper.getInstance().toPinyin(label2);
                        }
                        int order = ((Collator) this.key).compare(label, label2);
                        // Equal labels are ordered by ComponentName so that two different
                        // components do not compare as equal.
                        result = order == 0 ? appInfo.componentName.compareTo(appInfo2.componentName) : order;
                    }
                }
                return result;
            }
        }
    }
}
