/*
 * Plain UTF-8 text file helpers: read returns the whole file as a string, write creates parent
 * directories and overwrites, and both turn failures into null or a log line instead of throwing.
 */
package com.zeus.core.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zeus.core.utils.LogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes the device id files.
 */
public class UuidStorage {

    /**
     * Null for a null path, a missing file or one that can't be read.
     */
    public static String read(String path) {
        // The isFile check sends directories and missing paths to null without raising an
        // exception.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(String path, String text) {
        try {
            File file = new File(path);
            // The mkdirs result is ignored, so a directory that can't be made surfaces as the
            // Files.write exception; a null path, or one with no parent, throws
            // NullPointerException inside the try and is logged the same way.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.e("UuidStorage", "[write failed] " + path, e);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
