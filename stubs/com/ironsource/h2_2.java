// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: its URL opener
// interface (renamed h2_2).
package com.ironsource;

import java.io.IOException;
import java.io.InputStream;

public interface h2_2 {
    InputStream a(String url) throws IOException;
}
