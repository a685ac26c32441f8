package app.trust;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that issued a certificate, or null.
 */
public interface CertificateTrustFinder {
    X509Certificate findTrustAnchor(X509Certificate cert);
}
