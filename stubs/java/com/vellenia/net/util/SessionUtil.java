/*
 * Stand-in for the maker's network library: whether the server has given this app a session
 * (it does on a code request).
 */
package com.vellenia.net.util;

import com.vellenia.net.NetInterface;

public class SessionUtil {
    public static boolean hasCookie() {
        return NetInterface.hasSession();
    }
}
