/*
 * Orders launcher items or plain strings, with the mode fixed at construction choosing how. Modes
 * 0 and 2 build a sort key for each title: a title opening with an ASCII letter is used as it is,
 * any other title goes through PinyinHelper.toPinyin, and the keys are compared with the Collator.
 * Mode 1 compares trimmed ItemInfo titles directly. Any other mode, including the no-argument
 * default of 3, compares the objects as strings.
 */
package com.welrovan;

import app.pinyin.PinyinHelper;

import java.text.Collator;
import java.util.Comparator;

public final class AppNameComparator implements Comparator {
    /**
     * Collator used for every title or key comparison; the no-argument constructor takes the
     * default-locale instance.
     */
    public final Collator collator;
    /**
     * Selects the switch branch in compare; values other than 0, 1 and 2 fall to the string
     * comparison.
     */
    public final int mode;

    public AppNameComparator(final Collator collator, final int mode) {
        this.mode = mode;
        this.collator = collator;
    }

    public AppNameComparator() {
        this.mode = 3;
        this.collator = Collator.getInstance();
    }

    // Strings starting with a letter or digit sort before all others.
    public int compareStrings(final String first, final String second) {
        boolean secondIsLetter = false;
        // Only the first code point is checked, so "9 Lives" counts as leading with a letter or
        // digit while " Lives", with a leading space, does not; an empty string also counts as
        // not.
        final boolean firstIsLetter = first.length() > 0 && Character.isLetterOrDigit(first.codePointAt(0));
        if (second.length() > 0 && Character.isLetterOrDigit(second.codePointAt(0))) {
            secondIsLetter = true;
        }
        if (firstIsLetter && !secondIsLetter) {
            return -1;
        }
        if (!firstIsLetter && secondIsLetter) {
            return 1;
        }
        // Both strings are in the same group here, so the collator alone decides, e.g. "apple"
        // against "Banana".
        return this.collator.compare(first, second);
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        switch (this.mode) {
            default: {
                return this.compareStrings((String) o1, (String) o2);
            }
            case 2: {
                // Trimming first keeps leading spaces from changing which branch picks the key.
                final String name = ((AppInfo) o1).title.toString().trim();
                String key;
                if (name.length() == 0) {
                    key = "";
                } else if (name.substring(0, 1).matches("[a-zA-Z]+")) {
                    key = name;
                } else {
                    key = PinyinHelper.getInstance().toPinyin(name);
                }
                final String name2 = ((AppInfo) o2).title.toString().trim();
                String key2;
                if (name2.length() == 0) {
                    key2 = "";
                } else if (name2.substring(0, 1).matches("[a-zA-Z]+")) {
                    key2 = name2;
                } else {
                    key2 = PinyinHelper.getInstance().toPinyin(name2);
                }
                // Equal keys fall back to the component names, so two apps with the same title
                // still get a definite order.
                final int result = this.collator.compare(key, key2);
                if (result == 0) {
                    return ((AppInfo) o1).componentName.compareTo(((AppInfo) o2).componentName);
                }
                return result;
            }
            case 1: {
                // A null title sorts after any other item; because the check on o1 comes first,
                // two null titles also return 1.
                if (((ItemInfo) o1).title == null) {
                    return 1;
                }
                if (((ItemInfo) o2).title == null) {
                    return -1;
                }
                final String name = ((ItemInfo) o1).title.toString().trim();
                final String name2 = ((ItemInfo) o2).title.toString().trim();
                final int result = this.collator.compare(name, name2);
                if (result == 0) {
                    try {
                        // Equal titles are ordered by the component of each item's intent; if that
                        // lookup throws, for example on a null intent, the tie stays 0.
                        return ((ItemInfo) o1).intent.getComponent().compareTo(((ItemInfo) o2).intent.getComponent());
                    } catch (Exception ex) {
                        return result;
                    }
                }
                return result;
            }
            case 0: {
                // Applies the same key rule as mode 2, here to ItemInfo2 titles.
                final String name = ((ItemInfo2) o1).title.toString().trim();
                String key;
                if (name.length() == 0) {
                    key = "";
                } else if (name.substring(0, 1).matches("[a-zA-Z]+")) {
                    key = name;
                } else {
                    key = PinyinHelper.getInstance().toPinyin(name);
                }
                final String name2 = ((ItemInfo2) o2).title.toString().trim();
                String key2;
                if (name2.length() == 0) {
                    key2 = "";
                } else if (name2.substring(0, 1).matches("[a-zA-Z]+")) {
                    key2 = name2;
                } else {
                    key2 = PinyinHelper.getInstance().toPinyin(name2);
                }
                final int result = this.collator.compare(key, key2);
                if (result == 0) {
                    return ((AppInfo) o1).componentName.compareTo(((AppInfo) o2).componentName);
                }
                return result;
            }
        }
    }
}
