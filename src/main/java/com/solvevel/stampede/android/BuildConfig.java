package com.solvevel.stampede.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
