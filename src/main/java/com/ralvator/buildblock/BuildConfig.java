package com.ralvator.buildblock;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
