package com.drasavia.aicaiyi;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
