/*
 * Opens an input stream for a URL string; malformed URLs and network failures throw IOException,
 * and the caller must close the stream.
 */
package ads.util

import com.ironsource.h2_2
import java.io.IOException
import java.io.InputStream
import java.net.URL

object UrlStreamOpener : h2_2 {
    @Throws(IOException::class)
    override fun a(url: String): InputStream = URL(url).openStream()
}
