package com.facebook.ads;

/**
 * Stand-in for the ad SDK's banner sizes (an obfuscated name that can't be had).
 */
public enum k {
    BANNER_320_50
}
