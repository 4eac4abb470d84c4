// Stand-in for the vivo billing SDK's pay callback (the SDK is not had here).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(String transNo, boolean result, String msg);
}
