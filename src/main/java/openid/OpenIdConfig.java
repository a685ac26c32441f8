package openid;

/**
 * The version of the open-ID service protocol the app speaks.
 */
public final class OpenIdConfig {
    public static int version = 1;

    private OpenIdConfig() {
    }
}
