// Stand-in for Taboola's TBLPublisherInfo (the Taboola SDK is not served): the publisher name the
// SDK is initialised with.
package com.taboola.android;

public final class TBLPublisherInfo {
    public final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }
}
