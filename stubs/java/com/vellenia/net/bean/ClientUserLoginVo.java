/*
 * Stand-in for the maker's network library: the account form sent to the server.
 */
package com.vellenia.net.bean;

public class ClientUserLoginVo {
    public String contactKey;
    public String password;
    public String code;
}
