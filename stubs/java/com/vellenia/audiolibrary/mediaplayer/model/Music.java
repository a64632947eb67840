/*
 * Stand-in for the maker's audio library: one track of the phone's media store.
 */
package com.vellenia.audiolibrary.mediaplayer.model;

import android.net.Uri;

public class Music {
    private final String name;
    private final String author;
    private final long totalTime;
    private final Uri uri;

    public Music(String name, String author, long totalTime, Uri uri) {
        this.name = name;
        this.author = author;
        this.totalTime = totalTime;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    /** Length in ms. */
    public long getTotalTime() {
        return totalTime;
    }

    public Uri getUri() {
        return uri;
    }
}
