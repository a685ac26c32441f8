/*
 * Tracks one call's claim on a pooled Connection. findConnection reuses the current connection,
 * then a pooled one, then walks routes and connects a new socket, and records this allocator in
 * the connection's allocations list. streamFinished, streamFailed, noNewStreams and cancel release
 * that claim through deallocate, which detaches from the connection and decides whether its socket
 * must be closed. Shared state is changed inside synchronized(pool) blocks, while sockets are
 * closed and listener events fired only after leaving them. findHealthyConnection wraps
 * findConnection with liveness checks and retries.
 */
package app.net.tls;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import app.net.Address;
import app.net.Call;
import app.net.EventListener;
import app.net.Internal;
import app.net.Route;
import app.net.RouteSelector;
import app.net.ScaleConfirmListener;
import app.net.TimeoutWatchdog;
import app.net.codec.Codec;
import app.net.http.ConnectionShutdownException;
import app.net.http.Http2Connection;
import app.net.http.StreamResetException;
import app.net.util.Util;
import app.widget.WidgetDataLoader;

public final class ConnectionAllocator {

    /**
     * Flags the current connection so it takes no new streams. It is reported as released only
     * when deallocate actually detached it, that is, when connection became null.
     */
    public final void noNewStreams() {
        Connection conn;
        Socket socket;
        synchronized (this.pool) {
            conn = connection;
            socket = deallocate(true, false, false);
            if (connection != null)
                conn = null;
        }
        Util.closeQuietly(socket);
        if (conn != null)
            eventListener.connectionReleased(call, conn);
    }

    /**
     * Loops until a connection passes its checks; each failed candidate is flagged through
     * noNewStreams and another is sought. The loop ends only by return or by an exception from
     * findConnection.
     */
    public final Connection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout, int pingInterval, boolean connectionRetryEnabled, boolean doExtensiveHealthChecks)
            throws IOException {
        while (true) {
            Connection findConnection = findConnection(connectTimeout, readTimeout, writeTimeout, pingInterval,
                    connectionRetryEnabled);
            synchronized (this.pool) {
                // successCount 0 means no stream has completed on the connection yet, so it is
                // returned without any probing.
                if (findConnection.successCount == 0)
                    return findConnection;
            }

            if (!findConnection.socket.isClosed() &&
                    !findConnection.socket.isInputShutdown() &&
                    !findConnection.socket.isOutputShutdown()) {
                // http2
                Http2Connection http2Connection = findConnection.http2Connection;
                // For HTTP/2 the only check is that the multiplexed connection has not shut down.
                if (http2Connection != null) {
                    if (!http2Connection.isShutdown()) {
                        return findConnection;
                    }
                } else {
                    //http
                    if (!doExtensiveHealthChecks)
                        return findConnection;
                    // Extensive checks on HTTP/1 probe the socket for pending data or end of
                    // stream.
                    try {
                        int soTimeout = findConnection.socket.getSoTimeout();
                        boolean exhausted;
                        try {
                            // A 1 ms read timeout makes exhausted() return almost at once. A
                            // SocketTimeoutException means nothing was waiting, and the connection
                            // is returned as healthy.
                            findConnection.socket.setSoTimeout(1);
                            exhausted = findConnection.source.exhausted();
                        } catch (Throwable t) {
                            // The caller's original timeout is restored on every path before the
                            // socket is handed back or abandoned.
                            findConnection.socket.setSoTimeout(soTimeout);
                            throw t;
                        }
                        if (!exhausted) {
                            findConnection.socket.setSoTimeout(soTimeout);
                            return findConnection;
                        }
                        // exhausted() true means the peer closed the stream, so this connection is
                        // dropped below.
                        findConnection.socket.setSoTimeout(soTimeout);
                    } catch (SocketTimeoutException ste) {
                        return findConnection;
                    } catch (IOException e) {
                        // Unhealthy: fall through and try another connection.
                    }
                }
            }
            // Marks the failed candidate so deallocate can detach it, then the loop asks for
            // another connection.
            noNewStreams();
        }
    }

    /**
     * Preconditions: the allocator is not released, has no codec in progress and is not canceled.
     * Each one is checked under the pool lock and throws otherwise. Order: reuse the current
     * connection, then a pooled one for the address, then pooled ones per route, and finally
     * connect a new one.
     */
    public final Connection findConnection(int connectTimeout, int readTimeout, int writeTimeout, int pingInterval, boolean connectionRetryEnabled) throws IOException {
        boolean foundPooledConnection = false;
        Route route = null;
        Connection releasedConnection;
        Connection result;
        Socket toClose;
        synchronized (this.pool) {
            if (released) {
                throw new IllegalStateException("released");
            } else if (codec != null) {
                throw new IllegalStateException("codec != null");
            } else if (canceled) {
                throw new IOException("Canceled");
            }
            releasedConnection = connection;
            // A current connection flagged noNewStreams is detached; streamFinished=true also
            // clears the codec.
            if (releasedConnection != null && releasedConnection.noNewStreams) {
                toClose = deallocate(false, false, true);
            } else {
                toClose = null;
            }
            // If the connection is still attached after that, it is reused and nothing is reported
            // as released.
            result = connection;
            if (result != null) {
                releasedConnection = null;
            }
            // A detached connection is reported only while the allocator's noNewStreams flag is
            // set.
            if (!noNewStreams) {
                releasedConnection = null;
            }
            if (result == null) {
                // A null route asks the pool for any connection to the address; a match shows up
                // as this.connection being set.
                Internal.get(pool, address, this, null);
                if (connection != null) {
                    foundPooledConnection = true;
                    result = connection;
                } else {
                    route = this.route;
                }
            }
        }

        Util.closeQuietly(toClose);

        if (releasedConnection != null)
            eventListener.connectionReleased(call, releasedConnection);
        if (foundPooledConnection)
            eventListener.connectionAcquired(call, result);
        if (result != null) {
            // Reached only with a connection attached, so route follows that connection.
            this.route = connection.route;
            return result;
        }
        boolean newRouteSelection = false;
        // routeSelection acts as a cursor, with index into its items list. A fresh selection is
        // fetched only when there is none or its items are used up.
        if (route == null) {
            WidgetDataLoader pr = this.routeSelection;
            if (pr == null || pr.index >= ((List) pr.items).size()) {
                this.routeSelection = routeSelector.next();
                newRouteSelection = true;
            }
        }
        synchronized (pool) {
            // The lock was dropped during route selection, so cancellation is checked again.
            if (canceled)
                throw new IOException("Canceled");
            if (newRouteSelection) {
                WidgetDataLoader pr = this.routeSelection;
                // A copy of the items is iterated, so the selection's own list is left untouched
                // while the pool is queried per route.
                List list = new ArrayList((List) pr.items);
                int i = 0;
                for (int size = list.size(); i < size; i++) {
                    Route newRoute = (Route) list.get(i);
                    Internal.get(pool, address, this, newRoute);
                    if (connection != null) {
                        foundPooledConnection = true;
                        result = connection;
                        this.route = newRoute;
                        break;
                    }
                }
            }

            if (!foundPooledConnection) {
                if (route == null) {
                    WidgetDataLoader pr = routeSelection;
                    // With no pooled match, the next unused route is consumed by advancing index;
                    // an exhausted selection throws NoSuchElementException.
                    if (pr.index >= ((List) pr.items).size()) {
                        throw new NoSuchElementException();
                    }
                    int pos = pr.index++;
                    route = (Route) ((List) pr.items).get(pos);
                }
                this.route = route;
                // The refusal count belongs to one route, so it restarts at zero for a new one.
                refusedStreamCount = 0;
                result = new Connection(pool, route);
                // The allocator holds at most one connection; finding one attached here is a
                // broken invariant.
                if (connection != null)
                    throw new IllegalStateException();
                else {
                    connection = result;
                    noNewStreams = false;
                    // The allocation is stored as a Reference that deallocate finds by
                    // get()==this, with callStackTrace kept beside it.
                    result.allocations.add(new ClockInflaterFactory(this, callStackTrace));
                }
            }
        }

        if (foundPooledConnection) {
            eventListener.connectionAcquired(call, result);
            return result;// 从已连接的列表中取出连接
        }
        // 建立Socket连接并返回result,而不在synchronized中
        result.connect(connectTimeout, readTimeout, writeTimeout, pingInterval, connectionRetryEnabled, call, eventListener);
        pool.routeDatabase.removeListener(result.route);
        Socket deallocate = null;
        synchronized (pool) {
            noNewStreams = true;
            // cleanupRunning keeps the pool's cleanup task from being started twice on the
            // executor.
            if (!pool.cleanupRunning) {
                pool.cleanupRunning = true;
                TimeoutWatchdog.executor.execute(pool.cleanupTask);
            }
            pool.connections.add(result);
            if (result.http2Connection != null) {
                // For HTTP/2, Internal.deduplicate is consulted; its returned socket is closed
                // below, and result is re-read from connection, which may now differ.
                deallocate = Internal.deduplicate(pool, address, this);
                result = connection;
            }
        }
        Util.closeQuietly(deallocate);
        eventListener.connectionAcquired(call, result);
        return result;// 已经将连接放到已连接的列表中
    }

    public boolean released;
    public final TimeoutWatchdog pool;
    public Connection connection;

    /**
     * Must be called while holding the pool lock, as every caller here does. The three flags mark
     * the connection no-new-streams, mark the allocator released, and clear the codec. It detaches
     * only when no codec is active and either the allocator is released or the connection is
     * flagged. It returns a socket the caller must close outside the lock, or null. Example: a
     * successful streamFinished on a healthy connection clears the codec but leaves it attached
     * and returns null.
     */
    public final Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
        Socket socket = null;
        if (streamFinished) {
            this.codec = null;
        }
        if (released) {
            this.released = true;
        }
        Connection releasedConnection = this.connection;
        if (releasedConnection != null) {
            if (noNewStreams) {
                releasedConnection.noNewStreams = true;
            }
            if (this.codec == null && (this.released || releasedConnection.noNewStreams)) {
                {
                    List references = this.connection.allocations;
                    int i = 0;
                    while (true) {
                        if (i >= references.size()) {
                            i = -1;
                            break;
                        } else if (((Reference) references.get(i)).get() == this) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    // The allocator must be listed on its own connection; a missing entry throws
                    // IllegalStateException.
                    if (i == -1) {
                        throw new IllegalStateException();
                    }
                    Connection connection = this.connection;
                    connection.allocations.remove(i);

                    this.connection = null;
                    // When the last allocation leaves, the idle clock starts. A flagged
                    // connection, or a pool allowing zero idle connections, is evicted and its
                    // socket returned for closing. Otherwise notifyAll wakes threads waiting on
                    // the pool.
                    if (connection.allocations.isEmpty()) {
                        connection.idleAtNanos = System.nanoTime();
                        TimeoutWatchdog connectionPool = this.pool;
                        if (connection.noNewStreams || connectionPool.maxIdleConnections == 0) {
                            connectionPool.connections.remove(connection);
                            socket = connection.socket;
                        } else {
                            // 通知在連接池上等待的線程
                            connectionPool.notifyAll();
                        }
                    }
                }
            }
        }
        return socket;
    }

    /**
     * Releases the allocator through deallocate with released=true. Only if that detached the
     * connection does the call end: wrapException(null), connectionReleased, then callEnd.
     */
    public final void cancel() {
        Connection releasedConnection;
        Socket deallocate;
        synchronized (this.pool) {
            releasedConnection = this.connection;
            deallocate = deallocate(false, true, false);
            if (this.connection != null) {
                releasedConnection = null;
            }
        }
        Util.closeQuietly(deallocate);
        if (releasedConnection != null) {
            ((ScaleConfirmListener) this.call).wrapException(null);
            this.eventListener.connectionReleased(this.call, releasedConnection);
            this.eventListener.callEnd(this.call);
        }
    }

    public Route route;

    /**
     * Decides from the failure whether the connection may still take streams and whether the route
     * should be dropped, then detaches as a finished stream. For a reset with code 5, the first
     * refusal keeps the connection and a second clears the route and flags it. Code 6 keeps it,
     * and any other code clears the route and flags it.
     */
    public final void streamFailed(IOException iOException) {
        Connection released;
        Socket deallocate;
        synchronized (this.pool) {
            boolean markNoNewStreams = true;
            if (iOException instanceof StreamResetException) {
                StreamResetException streamResetException = (StreamResetException) iOException;
                int i = streamResetException.errorCode;
                if (i == 5) {
                    this.refusedStreamCount++;
                    if (this.refusedStreamCount <= 1) {
                        markNoNewStreams = false;
                    } else {
                        this.route = null;
                    }
                } else if (i == 6) {
                    markNoNewStreams = false;
                } else {
                    this.route = null;
                }
            } else {
                Connection connection = this.connection;
                // An HTTP/2 connection survives failures other than ConnectionShutdownException,
                // and with no connection nothing is flagged.
                if (connection == null || (connection.http2Connection != null && !(iOException instanceof ConnectionShutdownException))) {
                    markNoNewStreams = false;
                } else if (this.connection.successCount == 0) {
                    Route route = this.route;
                    if (route != null && iOException != null) {
                        this.routeSelector.connectFailed(route, iOException);
                    }
                    this.route = null;
                }
            }
            Connection current = this.connection;
            released = null;
            deallocate = deallocate(markNoNewStreams, false, true);
            // The connection is reported as released only when it was detached and the allocator's
            // noNewStreams flag is set.
            if (this.connection != null || !this.noNewStreams) {
                current = null;
            }
            released = current;
        }
        Util.closeQuietly(deallocate);
        if (released != null) {
            this.eventListener.connectionReleased(this.call, released);
        }
    }

    /**
     * Non-null while a stream is in progress; findConnection refuses to run and deallocate won't
     * detach until it is cleared.
     */
    public Codec codec;

    /**
     * Called when a response body is done. codec must be the exact one in progress, or
     * IllegalStateException is thrown. The order is fixed: responseBodyEnd, then release under the
     * lock, then connectionReleased, then either callFailed with the wrapped exception or callEnd
     * if the allocator was released.
     */
    public final void streamFinished(boolean noNewStreams, Codec codec, long bytesRead, IOException e) {
        Connection releasedConnection;
        Socket deallocate;
        this.eventListener.responseBodyEnd(this.call, bytesRead);
        boolean released;
        synchronized (this.pool) {
            if (codec == null || codec != this.codec) {
                throw new IllegalStateException("expected " + this.codec + " but was " + codec);
            }
            if (!noNewStreams) {
                // A clean finish counts a success; findHealthyConnection probes only connections
                // with a non-zero count.
                this.connection.successCount++;
            }
            releasedConnection = this.connection;
            deallocate = deallocate(noNewStreams, false, true);
            if (this.connection != null) {
                releasedConnection = null;
            }
            released = this.released;
        }
        Util.closeQuietly(deallocate);
        if (releasedConnection != null) {
            this.eventListener.connectionReleased(this.call, releasedConnection);
        }
        if (e != null) {
            e = ((ScaleConfirmListener) this.call).wrapException(e);
            this.eventListener.callFailed(this.call, e);
        } else if (released) {
            ((ScaleConfirmListener) this.call).wrapException(null);
            this.eventListener.callEnd(this.call);
        }
    }

    public final Address address;
    public final Call call;
    public final EventListener eventListener;
    public boolean noNewStreams;

    public boolean canceled;

    public final RouteSelector routeSelector;
    public final Object callStackTrace;
    /**
     * Current batch of routes from routeSelector, consumed in order by findConnection.
     */
    public WidgetDataLoader routeSelection;

    /**
     * Refusals seen on the current route; reset whenever a new connection is created.
     */
    public int refusedStreamCount;

    /**
     * The route selector shares the pool's routeDatabase.
     */
    public ConnectionAllocator(TimeoutWatchdog connectionPool, Address address, Call call, EventListener eventListener, Object callStackTrace) {
        this.pool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.callStackTrace = callStackTrace;
        this.routeSelector = new RouteSelector(address, connectionPool.routeDatabase, call, eventListener);
    }

    /**
     * Prefers the connection's description and falls back to the address while nothing is
     * attached.
     */
    public final String toString() {
        Connection connection = getConnection();
        return connection != null ? connection.toString() : this.address.toString();
    }


    public final synchronized Connection getConnection() {
        return this.connection;
    }
}
