/*
 * Stand-in for the maker's BLE library: how a reply to a command is recognised and decoded.
 */
package com.vellenia.blelibrary.base.interfaces;

public interface AnalyticDataInterface<T> {
    /** Leading bytes a reply starts with; empty matches any reply. */
    byte[] getTopString();

    /** The characteristic the reply arrives on. */
    String notifiUuId();

    T analyticData(byte[] bytes);

    interface ReturnDataInterface<T> {
        void returnData(T data);
    }
}
