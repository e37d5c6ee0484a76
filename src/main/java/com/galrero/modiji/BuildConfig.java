package com.galrero.modiji;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
