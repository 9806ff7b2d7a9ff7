package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes (the ad SDK isn't served here; see README).
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
