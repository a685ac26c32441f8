// Stand-in for Taboola's SDK entry point (the Taboola SDK is not served and serves ads): init keeps
// the publisher, getClassicPage gives a page whose units serve nothing.
package com.taboola.android;

public final class Taboola {
    private static TBLPublisherInfo publisherInfo;

    private Taboola() {
    }

    public static void init(TBLPublisherInfo info) {
        publisherInfo = info;
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
