package pool;

/**
 * Told to refresh after the entry under key changed. As the result callback of a background task
 * (com.bumptech.glide.e_2.runInBackground), the task's result is the key.
 */
public interface PoolListener extends image.ImageCallback {
    void refresh(String key);

    @Override
    default void onResult(String result) {
        refresh(result);
    }
}
