// Stand-in for the Kuaishou ad SDK's entry point. The SDK can't be had here (no repository serves it),
// so this plain stand-in hands out a load manager that serves one ad a request.
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
