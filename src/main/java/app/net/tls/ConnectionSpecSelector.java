/*
 * Selects the next connection spec for a TLS socket and applies it. The search starts at
 * nextModeIndex and takes the first spec whose a(sslSocket) returns true, so repeated calls on one
 * selector move forward through the list. After a match, the spec's cipher suites and protocols
 * are combined with the socket's enabled ones, and TLS_FALLBACK_SCSV is added when isFallback is
 * set. The result is written back to the socket. If no spec from nextModeIndex onward matches,
 * UnknownServiceException is thrown.
 */
package app.net.tls;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import lb.b;
import lb.n_2;
import lb.o_2;
import lb.r_2;
import lb.s_2;

import mb.c_2;

public final class ConnectionSpecSelector {
    public final List connectionSpecs;
    /**
     * Index where the next search begins. It is set to one past the chosen spec, so a spec
     * accepted once is never offered again by this selector.
     */
    public int nextModeIndex = 0;
    public boolean isFallback;

    public ConnectionSpecSelector(List connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public s_2 selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        s_2 spec;
        int size = connectionSpecs.size();
        int index = this.nextModeIndex;
        while (true) {
            // Running off the end leaves spec null, which leads to the exception below;
            // nextModeIndex is left unchanged in that case.
            if (index >= size) {
                spec = null;
                break;
            }
            spec = (s_2) connectionSpecs.get(index);
            if (spec.a(sslSocket)) {
                this.nextModeIndex = index + 1;
                break;
            }
            index++;
        }

        if (spec != null) {
            // Looks ahead without moving nextModeIndex. For example, with three specs where index
            // 0 is chosen and index 2 accepts the socket, multipleSpecsAvailable becomes true.
            int nextIndex = this.nextModeIndex;
            int specCount = connectionSpecs.size();
            boolean available = false;
            while (true) {
                if (nextIndex >= specCount) {
                    break;
                }
                if (((s_2) connectionSpecs.get(nextIndex)).a(sslSocket)) {
                    available = true;
                    break;
                }
                nextIndex++;
            }
            this.multipleSpecsAvailable = available;
            b internal = b.d;
            boolean fallback = isFallback;
            internal.getClass();
            // A null array in the spec means the socket's enabled list is used unchanged;
            // otherwise c_2.o combines the socket's list with the spec's.
            String[] specCipherSuites = spec.c;
            String[] cipherSuites = specCipherSuites != null
                    ? c_2.o(o_2.b, sslSocket.getEnabledCipherSuites(),
                            specCipherSuites)
                    : sslSocket.getEnabledCipherSuites();
            String[] specProtocols = spec.d;
            String[] protocols = specProtocols != null ? c_2.o(c_2.o, sslSocket.getEnabledProtocols(),
                    specProtocols) : sslSocket.getEnabledProtocols();
            String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            n_2 comparator = o_2.b;
            byte[] emptyBytes = c_2.a;
            // Stays -1 when the socket does not support TLS_FALLBACK_SCSV; the loop stops at the
            // first match.
            int fallbackIndex = -1;
            int length = supportedCipherSuites.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                if (comparator.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
                    fallbackIndex = i;
                    break;
                }
                i++;
            }
            // For example, 3 chosen suites on a fallback attempt become a 4-element array with the
            // SCSV name last. Without socket support nothing is appended.
            if (fallback && fallbackIndex != -1) {
                String fallbackSuite = supportedCipherSuites[fallbackIndex];
                int count = cipherSuites.length;
                String[] withFallback = new String[count + 1];
                System.arraycopy(cipherSuites, 0, withFallback, 0, cipherSuites.length);
                withFallback[count] = fallbackSuite;
                cipherSuites = withFallback;
            }
            // The built spec only carries the computed arrays onto the socket; the caller gets the
            // original spec back.
            r_2 builder = new r_2();
            builder.a = spec.a;
            builder.b = specCipherSuites;
            builder.c = specProtocols;
            builder.d = spec.b;
            builder.a(cipherSuites);
            builder.c(protocols);
            s_2 appliedSpec = new s_2(builder);
            String[] appliedProtocols = appliedSpec.d;
            // A null array leaves the socket's current setting in place.
            if (appliedProtocols != null) {
                sslSocket.setEnabledProtocols(appliedProtocols);
            }
            String[] appliedCipherSuites = appliedSpec.c;
            if (appliedCipherSuites != null) {
                sslSocket.setEnabledCipherSuites(appliedCipherSuites);
            }
            return spec;
        } else {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + this.isFallback
                            + ", modes=" + this.connectionSpecs
                            + ", supported protocols="
                            + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
    }

    /**
     * Set on each successful selection: true only if some later spec also accepted this socket.
     */
    public boolean multipleSpecsAvailable;
}
