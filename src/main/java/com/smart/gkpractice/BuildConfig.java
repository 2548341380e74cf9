package com.smart.gkpractice;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
