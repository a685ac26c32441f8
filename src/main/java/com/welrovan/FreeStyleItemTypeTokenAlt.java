/*
 * A second Gson TypeToken subclass that also captures the FreeStyleItemBean type.
 */
package com.welrovan;

import com.google.gson.reflect.TypeToken;
import com.midelor.freestyle.bean.FreeStyleItemBean;

class FreeStyleItemTypeTokenAlt extends TypeToken<FreeStyleItemBean> {
    public FreeStyleItemTypeTokenAlt() {
    }
}
