package com.valsanor.worddraw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
