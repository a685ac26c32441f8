/*
 * Five folder color constants, with ordinals 0 through 4.
 */
package com.welrovan;

public enum FolderColor {
    FOLDER_COLOR_1,
    FOLDER_COLOR_2,
    FOLDER_COLOR_3,
    FOLDER_COLOR_4,
    FOLDER_COLOR_5;
}
