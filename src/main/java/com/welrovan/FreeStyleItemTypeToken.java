/*
 * Gson type token that captures FreeStyleItemBean as a type by subclassing TypeToken.
 */
package com.welrovan;

import com.google.gson.reflect.TypeToken;
import com.midelor.freestyle.bean.FreeStyleItemBean;

class FreeStyleItemTypeToken extends TypeToken<FreeStyleItemBean> {
    public FreeStyleItemTypeToken() {
    }
}
