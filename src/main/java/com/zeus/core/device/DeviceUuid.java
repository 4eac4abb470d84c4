/*
 * Produces one device identifier per install and keeps it in a static cache. getDeviceUuid tries
 * stored copies in a fixed order: the StringCodec-encoded UUID3 file, then UUID2, then the plain
 * UUID file. Each file is checked on external storage before the app files directory. When nothing
 * usable is found, it derives an id from the IMEI or ANDROID_ID, or makes a random one. Every path
 * that yields a value rewrites UUID3 through saveUuid, so later launches stop at the first lookup.
 * External storage is used only when UuidStorage reports permission and the media is mounted.
 */
package com.zeus.core.device;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.zeus.core.internal.codec.StringCodec;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;

import java.io.File;
import java.util.UUID;

public class DeviceUuid {

    private static final String TAG = DeviceUuid.class.getName();

    /**
     * Process-wide result of getDeviceUuid; once it is non-empty, later calls skip all file reads
     * and writes.
     */
    private static String uuidCache;

    /**
     * Suffix added to either storage root; this legacy file is read back as a plain uuid, with no
     * StringCodec step.
     */
    private static String uuidFilePath = File.separator + "zeus" + File.separator + "UUID";

    private static String uuid2FilePath = File.separator + "zeus" + File.separator + "UUID2";

    /**
     * The only suffix that saveUuid writes, and the first one getDeviceUuid reads back.
     */
    private static String uuid3FilePath = File.separator + "zeus" + File.separator + "UUID3";

    /**
     * 获取外部存储卡路径
     */
    private static String getExternalStoragePath() {
        // Gives null when storage is not mounted; callers treat a null or empty path as "skip
        // external storage".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    public static String getDeviceUuid(Context context) {
        // The whole lookup runs only while the cache is empty; a failed lookup leaves it empty and
        // is retried on the next call.
        if (TextUtils.isEmpty(uuidCache)) {
            String uuid = null;
            String seedPath = null;
            // Null when permission is missing or media is unmounted, so the first read falls
            // through to the files-directory copy.
            final String filePath = getExternalPathIfMounted(context);
            if (!TextUtils.isEmpty(filePath)) {
                seedPath = filePath + uuid3FilePath;
            }
            String encodeUuid = UuidStorage.read(seedPath);
            if (TextUtils.isEmpty(encodeUuid)) {
                final String filesDirPath = getFilesDirPath(context);
                if (!TextUtils.isEmpty(filesDirPath)) {
                    seedPath = filesDirPath + uuid3FilePath;
                }
                encodeUuid = UuidStorage.read(seedPath);
            }
            if (TextUtils.isEmpty(encodeUuid)) {
                String encodeUuid2 = null;
                final String filePath2 = getExternalPathIfMounted(context);
                if (!TextUtils.isEmpty(filePath2)) {
                    seedPath = filePath2 + uuid2FilePath;
                }
                encodeUuid2 = UuidStorage.read(seedPath);
                if (TextUtils.isEmpty(encodeUuid2)) {
                    final String filesDirPath2 = getFilesDirPath(context);
                    if (!TextUtils.isEmpty(filesDirPath2)) {
                        seedPath = filesDirPath2 + uuid2FilePath;
                    }
                    encodeUuid2 = UuidStorage.read(seedPath);
                }
                if (TextUtils.isEmpty(encodeUuid2)) {
                    final String filePath3 = getExternalPathIfMounted(context);
                    if (!TextUtils.isEmpty(filePath3)) {
                        seedPath = filePath3 + uuidFilePath;
                    }
                    uuid = UuidStorage.read(seedPath);
                    if (TextUtils.isEmpty(uuid)) {
                        final String filesDirPath3 = getFilesDirPath(context);
                        if (!TextUtils.isEmpty(filesDirPath3)) {
                            seedPath = filesDirPath3 + uuidFilePath;
                        }
                        uuid = UuidStorage.read(seedPath);
                    }
                    // A missing legacy value, or one equal to this fixed uuid after trimming, is
                    // replaced by a freshly derived id.
                    if (TextUtils.isEmpty(uuid) || "cad25729-ddc3-3ee5-9dad-f1b84807c9b2".equals(uuid.trim())) {
                        final String imei = DeviceUtils.getIMEI(context);
                        try {
                            // An IMEI such as "000000000000000", a null IMEI or a one-character
                            // IMEI fails this check and falls through to ANDROID_ID. An IMEI such
                            // as "3520990012" is hashed instead, and UUID.nameUUIDFromBytes gives
                            // the same version-3 uuid on every run.
                            if (isNotAllSameChar(imei)) {
                                final byte[] bytes = imei.getBytes("utf8");
                                uuid = UUID.nameUUIDFromBytes(bytes).toString();
                            } else {
                                String androidId = Settings.Secure.getString(
                                        context.getContentResolver(), Settings.Secure.ANDROID_ID);
                                // This one ANDROID_ID value gets a random uuid; saveUuid then
                                // persists it so it survives later launches.
                                if ("9774d56d682e549c".equals(androidId)) {
                                    uuid = UUID.randomUUID().toString();
                                } else {
                                    final byte[] bytes = androidId.getBytes("utf8");
                                    uuid = UUID.nameUUIDFromBytes(bytes).toString();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while deriving the id, including one from a null
                            // ANDROID_ID, ends in a random uuid.
                            uuid = UUID.randomUUID().toString();
                        }
                    }
                } else {
                    // The UUID2 content is passed through StringCodec.encrypt to produce the uuid
                    // that is then cached and re-encoded into UUID3.
                    uuid = StringCodec.encrypt(encodeUuid2);
                }
                // The derived or legacy value is cached and migrated into UUID3 via
                // StringCodec.encode.
                if (!TextUtils.isEmpty(uuid)) {
                    uuidCache = uuid;
                    saveUuid(context, StringCodec.encode(uuidCache));
                }
            } else {
                // The UUID3 hit is decoded for the cache, and the original encoded text is written
                // back so both locations hold a copy.
                uuidCache = StringCodec.decode(encodeUuid);
                saveUuid(context, encodeUuid);
            }
            LogUtils.d(TAG, "[uuid] " + uuidCache);
        }
        // Callers get "" rather than null, and surrounding whitespace is removed.
        return TextUtils.isEmpty(uuidCache) ? "" : uuidCache.trim();
    }

    /**
     * Writes the same encoded text to UUID3 in both the external root, when available, and the app
     * files directory, so either copy can later satisfy the first lookups.
     */
    private static void saveUuid(Context context, String encodeUuid) {
        final String filePath = getExternalPathIfMounted(context);
        if (!TextUtils.isEmpty(filePath)) {
            final String seedPath = filePath + uuid3FilePath;
            UuidStorage.write(seedPath, encodeUuid);
        }
        final String filesDirPath = getFilesDirPath(context);
        if (!TextUtils.isEmpty(filesDirPath)) {
            final String seedPath = filesDirPath + uuid3FilePath;
            UuidStorage.write(seedPath, encodeUuid);
        }
    }

    /**
     * Returns false for null, "" and single-character input, because the loop starts at index 1.
     * "aaab" returns true at index 3, while "aaaa" returns false.
     */
    private static boolean isNotAllSameChar(String source) {
        boolean isNotAllSameChar = false;
        if (!TextUtils.isEmpty(source)) {
            final char firstChar = source.charAt(0);
            for (int i = 1; i < source.length(); i++) {
                if (firstChar != source.charAt(i)) {
                    isNotAllSameChar = true;
                    break;
                }
            }
        }
        return isNotAllSameChar;
    }

    private static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Permission is checked before mount state, so either one missing yields null.
     */
    private static String getExternalPathIfMounted(Context context) {
        String externalPath = null;
        if (UuidStorage.hasStoragePermission(context)) {
            externalPath = getExternalStoragePath();
        }
        return externalPath;
    }
}
