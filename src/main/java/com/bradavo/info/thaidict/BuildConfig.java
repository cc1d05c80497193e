package com.bradavo.info.thaidict;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
