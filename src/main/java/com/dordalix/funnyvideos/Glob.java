/*
 * Holds app-wide static strings: the store listing link, the display name, the developer page link
 * and the privacy policy link.
 */
package com.dordalix.funnyvideos;

public class Glob {
    public static String app_link = "https://play.google.com/store/apps/details?id=com.dordalix.funnyvideos";
    public static String app_name = "Tic Toc Video Funny Video 2020";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Studio";

    public static String privacy_link = "https://appmaker.example/privacy-policy.html";

}
