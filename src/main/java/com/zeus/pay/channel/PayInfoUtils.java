/*
 * Builds the VivoPayInfo request for one vivo payment. The order fields go into a map that
 * VivoSignUtils signs with the app key. The same values, plus the external uid, are then set on
 * the builder alongside that signature.
 */
package com.zeus.pay.channel;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.zeus.sdk.tools.InnerTools;

import java.util.HashMap;

public class PayInfoUtils {

    /**
     * vivo充值参数
     */
    public static VivoPayInfo createPayInfo(String appKey, String appId,
                                            String orderNo, String name,
                                            String desc, int amount,
                                            String uid, String extra) {
        String payNotifyUrl = InnerTools.getNotifyUrl();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("appId", appId);
        signMap.put("cpOrderNumber", orderNo);
        signMap.put("productName", name);
        signMap.put("productDesc", desc);
        signMap.put("orderAmount", String.valueOf(amount));
        signMap.put("notifyUrl", payNotifyUrl);
        signMap.put("extInfo", extra);
        // The signed map and the builder must carry identical values; uid is passed to the builder
        // but is not in the signed map, and amount is sent as a string of the caller's unit.
        String signature = VivoSignUtils.getVivoSign(signMap, appKey);
        return new VivoPayInfo.Builder().setAppId(appId)
                .setCpOrderNo(orderNo).setProductName(name)
                .setProductDes(desc)
                .setProductPrice(String.valueOf(amount))
                .setExtInfo(extra)
                .setNotifyUrl(payNotifyUrl)
                .setVivoSignature(signature)
                .setExtUid(uid).build();
    }
}
