package connection;

/**
 * A call whose connection events are reported.
 */
public interface ConnectionCall {
}
