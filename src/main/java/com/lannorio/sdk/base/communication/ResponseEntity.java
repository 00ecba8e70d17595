/*
 * Holds raw response bytes; getData decodes them with the platform default charset and returns an
 * empty string when no data was set.
 */
package com.lannorio.sdk.base.communication;

import android.util.Log;

/**
 * 响应结果
 *
 */
public class ResponseEntity {

    private byte[] data;

    public final void setData(byte[] data){
        this.data = data;
    }

    public final String getData() {
        String str = "";
        if (data != null) {
            Log.d("HttpResponseEntity", "请求结果=" + new String(data));
            str = new String(data);
        }
        return str;
    }
}
