package loading;

/**
 * How a load ended.
 */
public enum LoadState {
    SUCCESS,
    ERROR
}
