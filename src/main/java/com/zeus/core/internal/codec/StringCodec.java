package com.zeus.core.internal.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encodings of the device id files: UUID3 holds Base64 text, UUID2 text with letters and
 * digits rotated.
 */
public class StringCodec {

    public static String encode(String text) {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        // Surrounding whitespace such as a trailing newline is removed first. Invalid Base64
        // throws IllegalArgumentException.
        return new String(Base64.decode(text.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Rotates letters by 13 and digits by 5, so that it is its own inverse.
     */
    public static String encrypt(String text) {
        StringBuilder out = new StringBuilder();
        // Trims first, so encrypting twice returns the trimmed text. Other characters pass
        // unchanged. Example: "a1" becomes "n6" and back.
        for (char c : text.trim().toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                c = (char) ('a' + (c - 'a' + 13) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + 13) % 26);
            } else if (c >= '0' && c <= '9') {
                c = (char) ('0' + (c - '0' + 5) % 10);
            }
            out.append(c);
        }
        return out.toString();
    }
}
