/*
 * Gson type token for FreeStyleItemBean, used by ButtonClickListener to serialize the widget
 * adapter's bean.
 */
package app.freestyle;

import com.google.gson.reflect.TypeToken;
import com.midelor.freestyle.bean.FreeStyleItemBean;

class SingleBeanTypeToken extends TypeToken<FreeStyleItemBean> {
    public SingleBeanTypeToken() {}
}
