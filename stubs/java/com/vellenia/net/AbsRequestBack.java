/*
 * Stand-in for the maker's network library: the answer to one request. T is read from the
 * subclass's type argument (String or JsonElement here). A refusal that the caller does not
 * handle is shown to the user as the server's message.
 */
package com.vellenia.net;

import android.widget.Toast;

import com.vellenia.net.bean.ReBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbsRequestBack<T> {

    public void requestSuccessBack(T backData) {
    }

    public void requestFailAlway(String s) {
        if (NetInterface.getContext() != null && s != null && !s.isEmpty()) {
            Toast.makeText(NetInterface.getContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    void deliver(com.google.gson.JsonElement data) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T value = ReBean.getDateGson().fromJson(data, type);
        requestSuccessBack(value);
    }
}
