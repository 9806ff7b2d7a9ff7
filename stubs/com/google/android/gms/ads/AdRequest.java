package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad SDK isn't served here; see README). The stand-in
 * fills every request, so a request carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
