package com.galberio.race;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
