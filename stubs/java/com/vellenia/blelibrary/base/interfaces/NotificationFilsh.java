/*
 * Stand-in for the maker's BLE library: told when a device's MTU and notifications are set up.
 */
package com.vellenia.blelibrary.base.interfaces;

public interface NotificationFilsh {
    void notificationFilsh(String mac);
}
