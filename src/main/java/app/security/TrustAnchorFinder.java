/*
 * Looks up the trusted root certificate for a certificate by calling a reflective Method on an
 * X509TrustManager. Instances compare equal by that trust manager and method.
 */
package app.security;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import app.internal.Errors;
import app.trust.CertificateTrustFinder;

/**
 * Finds the trusted certificate for a certificate by reflectively invoking a
 * trust anchor lookup method on a trust manager.
 */
public final class TrustAnchorFinder implements CertificateTrustFinder {
	public final X509TrustManager trustManager;
	public final Method findTrustAnchorMethod;

	public TrustAnchorFinder(X509TrustManager trustManager, Method findTrustAnchorMethod) {
		this.findTrustAnchorMethod = findTrustAnchorMethod;
		this.trustManager = trustManager;
	}

	/**
	 * Returns the anchor's trusted certificate, or null when the method returns null or itself
	 * throws. Only IllegalAccessException escapes, as the error built by Errors.assertionError.
	 */
	@Override public X509Certificate findTrustAnchor(X509Certificate cert) {
		try {
			TrustAnchor trustAnchor = (TrustAnchor) findTrustAnchorMethod.invoke(trustManager, cert);
			return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
		} catch (IllegalAccessException e) {
			throw Errors.assertionError("unable to get issues and signature", e);
		} catch (InvocationTargetException e) {
			return null; // Could not find a trust root for this certificate.
		}
	}

	@Override public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof TrustAnchorFinder)) return false;
		TrustAnchorFinder that = (TrustAnchorFinder) o;
		return trustManager.equals(that.trustManager)
				&& findTrustAnchorMethod.equals(that.findTrustAnchorMethod);
	}

	/**
	 * Combines both fields' hashes as trustManager + 31 * method, so instances that are equal
	 * under equals hash alike.
	 */
	@Override public int hashCode() {
		return trustManager.hashCode() + 31 * findTrustAnchorMethod.hashCode();
	}
}
