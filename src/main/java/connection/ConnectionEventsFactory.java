package connection;

/**
 * Hands out the events receiver for a call.
 */
public interface ConnectionEventsFactory {
    ConnectionEvents create(ConnectionCall call);
}
