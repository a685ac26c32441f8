package openid;

import android.os.IInterface;

/**
 * The phone maker's open-ID service ("com.heytap.openid.IOpenID"), as its binder interface.
 */
public interface IOpenId extends IInterface {
}
