// Stand-in routing for the content servers the code names: the one setting, the system property
// content.server (host:port of the stand-in ContentServer), points the hosts api.example,
// cdn.example, files.example, res.example and assets.example at it. A URL of those hosts,
// https://HOST/PATH?QUERY, goes to http://content.server/HOST/PATH?QUERY. Without the setting
// nothing is rerouted. HttpURLConnection reads it through the URL handler that installUrlRouting
// sets up; the OkHttp clients through the interceptor().
package contentserver;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class ContentHosts {
    public static final String SETTING = "content.server";
    public static final List<String> HOSTS =
            Arrays.asList("api.example", "cdn.example", "files.example", "res.example", "assets.example");
    private static final String INSTALLED = "content.server.urlRouting";

    private ContentHosts() {
    }

    /** The stand-in's address for url, or null when url is not rerouted. */
    public static String route(String scheme, String host, String path, String query) {
        String server = System.getProperty(SETTING);
        if (server == null || !HOSTS.contains(host) || !("https".equals(scheme) || "http".equals(scheme))) {
            return null;
        }
        return "http://" + server + "/" + host + (path.startsWith("/") ? path : "/" + path)
                + (query == null ? "" : "?" + query);
    }

    /** An OkHttp interceptor that sends requests for the content hosts to the stand-in. */
    public static Interceptor interceptor() {
        return chain -> {
            HttpUrl url = chain.request().url();
            String routed = route(url.scheme(), url.host(), url.encodedPath(), url.encodedQuery());
            if (routed == null) {
                return chain.proceed(chain.request());
            }
            return chain.proceed(chain.request().newBuilder().url(routed).build());
        };
    }

    /**
     * Routes https URLs of the content hosts that the code opens with URL.openConnection. Other
     * https hosts can't be reached from here (there is no network), and fail to connect.
     */
    static void installUrlRouting() {
        if (System.getProperty(INSTALLED) != null) {
            return;
        }
        System.setProperty(INSTALLED, "true");
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return openConnection(url, null);
            }

            @Override
            protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                String routed = route(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery());
                if (routed == null) {
                    throw new IOException("No network here to reach " + url.getHost());
                }
                return new URL(routed).openConnection();
            }
        } : null);
    }
}
