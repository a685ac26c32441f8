/*
 * Gson type token that keeps FreeStyleItemBean's full type at runtime for serialization.
 */
package app.freestyle;

import com.google.gson.reflect.TypeToken;
import com.midelor.freestyle.bean.FreeStyleItemBean;

class BeanTypeToken extends TypeToken<FreeStyleItemBean> {
    public BeanTypeToken() {}
}
