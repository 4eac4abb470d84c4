/*
 * Checks the order in which DeviceUuid picks a device id. A UUID3 file wins over UUID2, and a
 * blocklisted value in the plain UUID file is replaced by a name-based UUID of the IMEI or of
 * ANDROID_ID. A random id is made when both of those are rejected. The ids found in the ANDROID_ID
 * and UUID2 cases are also written encoded to UUID3. freshProcess clears the static cache, so each
 * step reads the files under files/zeus again.
 */
package com.zeus.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zeus.core.internal.codec.StringCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidTest {

    private static final String ANDROID_ID = "5f3c2a1b9e8d7c6a";

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Type 3 name-based UUID of the UTF-8 bytes, the id the test expects DeviceUuid to derive from
     * ANDROID_ID.
     */
    private final String androidIdUuid = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString();

    @Before
    public void freshProcess() throws Exception {
        // Cleared so that an id kept in memory by an earlier step can't answer in place of the
        // files.
        Field cache = DeviceUuid.class.getDeclaredField("uuidCache");
        cache.setAccessible(true);
        cache.set(null, null);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    private String file(String name) {
        return context.getFilesDir() + "/zeus/" + name;
    }

    @Test
    public void freshDeviceGetsAndroidIdUuidAndKeepsIt() {
        assertEquals(androidIdUuid, DeviceUuid.getDeviceUuid(context));
        // The second call must return the same id.
        assertEquals(androidIdUuid, DeviceUuid.getDeviceUuid(context));
        assertEquals(androidIdUuid, StringCodec.decode(UuidStorage.read(file("UUID3"))));
    }

    @Test
    public void storedIdsComeFirst() throws Exception {
        // UUID3 is written with encode and UUID2 with encrypt, the two formats the reader must
        // tell apart; UUID3 wins.
        String uuid3 = "0f1e2d3c-4b5a-3968-8776-655443322110";
        UuidStorage.write(file("UUID3"), StringCodec.encode(uuid3));
        UuidStorage.write(file("UUID2"), StringCodec.encrypt("11111111-2222-3333-4444-555555555555"));
        assertEquals(uuid3, DeviceUuid.getDeviceUuid(context));

        freshProcess();
        // Deleting UUID3 makes the next read fall back to UUID2, and that value is then stored
        // back into UUID3.
        new File(file("UUID3")).delete();
        assertEquals("11111111-2222-3333-4444-555555555555", DeviceUuid.getDeviceUuid(context));
        assertEquals("11111111-2222-3333-4444-555555555555", StringCodec.decode(UuidStorage.read(file("UUID3"))));
    }

    @Test
    public void blocklistedPlainIdIsReplacedFromImeiOrAndroidId() throws Exception {
        // A plain, unencoded value in the UUID file that DeviceUuid rejects, so the id derived
        // from ANDROID_ID is used instead.
        UuidStorage.write(file("UUID"), "cad25729-ddc3-3ee5-9dad-f1b84807c9b2");
        assertEquals(androidIdUuid, DeviceUuid.getDeviceUuid(context));

        freshProcess();
        // UUID3 is deleted because the step before stored the ANDROID_ID id there.
        new File(file("UUID3")).delete();
        // With READ_PHONE_STATE granted and an IMEI set, the id is derived from the IMEI rather
        // than from ANDROID_ID.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        assertEquals(UUID.nameUUIDFromBytes("356938035643809".getBytes(StandardCharsets.UTF_8)).toString(), DeviceUuid.getDeviceUuid(context));

        freshProcess();
        new File(file("UUID3")).delete();
        // The permission granted in the step before still holds; both this IMEI and this
        // ANDROID_ID are rejected, so the result is random and only its 36-character UUID form can
        // be checked.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setImei("000000000000000");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String random = DeviceUuid.getDeviceUuid(context);
        assertNotEquals(UUID.nameUUIDFromBytes("9774d56d682e549c".getBytes(StandardCharsets.UTF_8)).toString(), random);
        assertEquals(36, random.length());
    }
}
