package connection;

/**
 * Registered to hear about connections; kept in a set by its owner.
 */
public interface ConnectionListener {
}
