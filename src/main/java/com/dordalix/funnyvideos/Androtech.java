package com.dordalix.funnyvideos;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The video server's addresses, the app folder and the helpers the album uses. Like Glob's, the
 * strings are public static and not final.
 */
public class Androtech {
    /**
     * The video server's base address, ending in "/". By default the stub server on this machine;
     * the feed addresses below are derived from it once.
     */
    public static String video_url = "http://localhost:8080/";
    public static String musicallyvideolist1 = video_url + "videos1.json";
    public static String musicallyvideolist = video_url + "videos2.json";
    public static String musicallyimagelist1 = video_url + "images1.json";
    public static String musicallyimagelist = video_url + "images2.json";

    /**
     * Downloads are saved here and the album lists it. The folder is made when this class is first
     * used, so a download finds it.
     */
    public static String strAppFolder = Environment.getExternalStorageDirectory() + "/Funny Videos";

    static {
        new File(strAppFolder).mkdirs();
    }

    /**
     * Full paths of the .mp4 files in the folder, sorted by name; empty when there are none or the
     * folder is missing.
     */
    public static ArrayList<String> listAllVideo(String folder) {
        ArrayList<String> videos = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file.getPath());
                }
            }
        }
        return videos;
    }

    /**
     * The text between the first open and the next close after it; null when either is missing.
     */
    public static String substringBetween(String str, String open, String close) {
        int start = str.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = str.indexOf(close, start);
        return end < 0 ? null : str.substring(start, end);
    }

    /**
     * "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        if (seconds < 3600) {
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
