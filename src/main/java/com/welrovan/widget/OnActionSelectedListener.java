/*
 * Receives the anchor, an action code and a caller tag from the popup.
 */
package com.welrovan.widget;

import android.view.View;

public interface OnActionSelectedListener {
    /**
     * 回调接口。actionCode 为菜单动作代码
     */
    void onItemSelected(View view, int actionCode, Object object);
}
