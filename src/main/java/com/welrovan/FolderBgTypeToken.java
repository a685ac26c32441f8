/*
 * Subclass that captures the FolderBgBean type so Gson can deserialize it through TypeToken.
 */
package com.welrovan;

import com.google.gson.reflect.TypeToken;
import com.t.launcher.folder.FolderBgBean;

class FolderBgTypeToken extends TypeToken<FolderBgBean> {
    public FolderBgTypeToken() {}
}
