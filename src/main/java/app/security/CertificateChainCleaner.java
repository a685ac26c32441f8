/*
 * Passes a certificate chain to a reflective Method called on a stored receiver and returns the
 * list that method produces. A failure inside that method surfaces as SSLPeerUnverifiedException.
 */
package app.security;

import com.android.wallpaper.module.o_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Cleans a certificate chain by reflectively invoking a trust manager method
 * with the chain, {@code "RSA"} and the host name.
 */
public final class CertificateChainCleaner extends o_2 {
	public final Method method;
	public final Object receiver;

	public CertificateChainCleaner(Method method, Object receiver) {
		this.receiver = receiver;
		this.method = method;
	}

	/**
	 * Copies the list into an X509Certificate array, then calls method(certificates, "RSA",
	 * hostname) on receiver.
	 */
	@Override @SuppressWarnings("unchecked")
	public List clean(String hostname, List chain) {
		try {
			X509Certificate[] certificates = (X509Certificate[]) chain.toArray(new X509Certificate[chain.size()]);
			return (List) method.invoke(receiver, certificates, "RSA", hostname);
		} catch (InvocationTargetException e) {
			SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
			exception.initCause(e);
			throw sneakyThrow(exception);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Any two instances are equal whatever their method and receiver, and hashCode is a constant 0
	 * to match.
	 */
	@Override public boolean equals(Object o) {
		return o instanceof CertificateChainCleaner;
	}

	@Override public int hashCode() {
		return 0;
	}

	/** Throws a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
