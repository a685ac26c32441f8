package com.welrovan;

import com.google.gson.reflect.TypeToken;
import com.t.launcher.folder.FolderExpandBgBean;

/** The Gson type of an expanded folder's saved background (FolderExpandBgBean). */
public final class ExpandBgTypeToken extends TypeToken<FolderExpandBgBean> {
}
