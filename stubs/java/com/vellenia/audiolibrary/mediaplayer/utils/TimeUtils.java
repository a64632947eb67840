/*
 * Stand-in for the maker's audio library: a track length as m:ss.
 */
package com.vellenia.audiolibrary.mediaplayer.utils;

import java.util.Locale;

public class TimeUtils {
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
