package connection;

/**
 * The pool of open connections; its monitor guards every change to it.
 */
public class ConnectionPool {
}
