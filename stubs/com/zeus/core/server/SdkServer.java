// Stand-in for the SDK's backend server, which is not had here: one small in-process class that
// answers on the caller's thread.
// - Order check: an order is paid only where the vivo stand-in recorded it as paid.
// - Gift codes: the codes and their gifts are in gift_codes.txt beside this file (code=gift); each
//   code can be used once. An empty, unknown or used code fails with a message.
// - Third-party login: an empty account is refused (400). An account that starts with "unbound_"
//   has no user yet: its result has no user info. Any other account is a user: a known account
//   keeps its user id, a new one gets the next id; each login gets a new token.
package com.zeus.core.server;

import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.internal.login.model.LoginResult;
import com.zeus.core.internal.login.model.UserInfo;
import com.zeus.sdk.DataCallback;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class SdkServer {

    private static final Set<String> sUsedCodes = new HashSet<String>();

    private static final Map<String, String> sUserIds = new HashMap<String, String>();

    public static void checkOrder(String orderId, DataCallback<String> callback) {
        if (VivoUnionSDK.isPaid(orderId)) {
            callback.onSuccess(orderId);
        } else {
            callback.onFailed(404, "order " + orderId + " is not paid");
        }
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onFailed(400, "礼包码为空");
            return;
        }
        Properties gifts = new Properties();
        try (Reader reader = new InputStreamReader(SdkServer.class.getResourceAsStream("gift_codes.txt"), StandardCharsets.UTF_8)) {
            gifts.load(reader);
        } catch (Exception e) {
            callback.onFailed(500, "server error: " + e);
            return;
        }
        String gift = gifts.getProperty(code);
        if (gift == null) {
            callback.onFailed(404, "礼包码无效");
        } else if (!sUsedCodes.add(code)) {
            callback.onFailed(409, "礼包码已使用");
        } else {
            callback.onSuccess(gift);
        }
    }

    public static void thirdLogin(String account, Callback<LoginResult> callback) {
        if (TextUtils.isEmpty(account)) {
            callback.onFailed(400, "account is empty");
            return;
        }
        String token = UUID.randomUUID().toString();
        if (account.startsWith("unbound_")) {
            callback.onSuccess(new LoginResult("", account, token, null));
            return;
        }
        String userId = sUserIds.get(account);
        if (userId == null) {
            userId = String.valueOf(10001 + sUserIds.size());
            sUserIds.put(account, userId);
        }
        callback.onSuccess(new LoginResult(userId, account, token, new UserInfo(userId)));
    }
}
