/*
 * Stand-in for the maker's network library: the account requests.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.ClientUserLoginVo;

public class NetDataAuth extends NetInterface {

    private static ClientUserLoginVo form(String contactKey, String password, String code) {
        ClientUserLoginVo vo = new ClientUserLoginVo();
        vo.contactKey = contactKey;
        vo.password = password;
        vo.code = code;
        return vo;
    }

    public void loginWithPwd(String contactKey, String password, AbsRequestBack<String> back) {
        post("/auth/login", form(contactKey, password, null), back);
    }

    public void regWithAll(ClientUserLoginVo vo, AbsRequestBack<JsonElement> back) {
        post("/auth/register", vo, back);
    }

    public void getCode(String contactKey, AbsRequestBack<String> back) {
        post("/auth/code", form(contactKey, null, null), back);
    }

    public void passwordReset(String contactKey, String password, String code, AbsRequestBack<JsonElement> back) {
        post("/auth/reset", form(contactKey, password, code), back);
    }
}
