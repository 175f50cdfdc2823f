/*
 * Stand-in for the ad service's request (stubs/): an empty request, built by its Builder and
 * handed to AdView.loadAd, which ignores it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
