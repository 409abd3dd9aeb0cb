/*
 * Stand-in for the Cauly ad SDK (an ad service, not rebuilt): serves a plain ad, reporting each
 * load to its listener on the main thread as received and chargeable.
 */
package com.fsn.cauly;

public final class CaulyAdInfoBuilder {
    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    /**
     * These setters ignore their arguments in this stub; in Cauly they set options of the built ad
     * info.
     */
    public CaulyAdInfoBuilder effect(String effect) {
        return this;
    }

    public CaulyAdInfoBuilder allowcall(boolean allow) {
        return this;
    }

    public CaulyAdInfoBuilder reloadInterval(int seconds) {
        return this;
    }

    public CaulyAdInfoBuilder dynamicReloadInterval(boolean dynamic) {
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
