// Stand-in for the vivo SDK's exit callback (the SDK is not had here).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
