/*
 * Stores the running Application in a static field at startup and initialises NetInterface with
 * it; getInstance returns null until onCreate has run.
 */
package com.vellenia.yingbang;

import android.app.Application;

import com.vellenia.net.NetInterface;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetInterface.init(this);
    }
}
