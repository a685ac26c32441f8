package connection;

/**
 * Receives the events of one call's connection.
 */
public interface ConnectionEvents {
}
