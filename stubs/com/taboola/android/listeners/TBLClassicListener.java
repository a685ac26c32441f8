// Stand-in for Taboola's TBLClassicListener (the Taboola SDK is not served and its feed is an ad
// service): the callbacks a classic unit reports to. The stand-in units only ever report
// onAdReceiveFail.
package com.taboola.android.listeners;

public abstract class TBLClassicListener {

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
            String customData) {
        return true;
    }

    public void onEvent(int actionType, String data) {
    }

    public void onResize(int height) {
    }

    public void onTaboolaWidgetOnTop() {
    }

    public void onUpdateContentCompleted() {
    }
}
