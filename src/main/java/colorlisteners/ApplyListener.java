package colorlisteners;

/**
 * Told whether applying a colour option worked.
 */
public interface ApplyListener {

    void onSuccess();

    void onFailure();
}
