package com.zenreren.proengtrain;

/**
 * Build constants of the pass-training module.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
