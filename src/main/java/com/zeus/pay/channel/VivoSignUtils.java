/*
 * Builds the signature string for a channel payment request from a parameter map and an app key.
 */
package com.zeus.pay.channel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    /**
     * MD5 hex of the map's key=value pairs sorted by key and joined with '&', then '&' and the app
     * key.
     */
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy orders keys no matter how the caller's map orders them, e.g. {b=2, a=1}
        // with key K hashes "a=1&b=2&K".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the 16-byte digest positive, and %032x left-pads with zeros, so the
            // hex is always 32 characters even when leading bytes are zero.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
