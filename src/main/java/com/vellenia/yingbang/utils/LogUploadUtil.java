/*
 * Collects timestamped log lines in a static StringBuffer and sends the batch through
 * NetDataAppCrash, either when the caller asks for an upload or once the buffer passes 10000
 * characters. A toast is shown after a successful upload.
 */
package com.vellenia.yingbang.utils;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAppCrash;

import java.text.SimpleDateFormat;

public class LogUploadUtil {

    /**
     * Formats only the time of day, so each line is stamped like 14:03:07.125 with no date.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
    static StringBuffer sb = new StringBuffer("");

    public static void addLog(String msg, boolean isUpload) {

        Log.e("LogUploadUtil", "addLog: " + msg);
        if (null == sb) {
            return;
        }

        sb.append(sdf.format(System.currentTimeMillis()) + " " + msg + "\r\n");

        // The buffer is copied and then emptied before the upload starts, so lines added during
        // the request go into a fresh batch.
        if (isUpload) {
            String s = sb.toString();
            sb.setLength(0);
            uploadLog(s);
        } else {
            // The size check runs after appending, so a batch can exceed 10000 characters by up to
            // one line.
            if (sb.length() > 10000) {
                String s = sb.toString();
                sb.setLength(0);
                uploadLog(s);
            }
        }
    }


    private static void uploadLog(String content) {
        new NetDataAppCrash().add(content, new AbsRequestBack<JsonElement>() {

            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                // The toast is posted through NetInterface.handler, so it shows on that handler's
                // thread instead of the callback's.
                NetInterface.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NetInterface.getContext(), "日志上传成功", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
}
