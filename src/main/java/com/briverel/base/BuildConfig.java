package com.briverel.base;

public final class BuildConfig {
    /** Test build: offers the server switch and shortens the pressure-test wait. */
    public static final boolean IS_TEST = false;
}
