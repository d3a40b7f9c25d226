package com.melteren.multisdk.util;

import android.util.Base64;

/**
 * Turns bytes into text and back without loss (Base64), for ZipCodec. null gives null; an empty
 * text (an unset preference) gives no bytes.
 */
public class ByteCodec {

    public static String toText(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] toBytes(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
