/*
 * The SDK defines several banner sizes; this has only BANNER_320_50.
 */
package com.facebook.ads;

/**
 * Stand-in for the ad SDK's banner sizes (the SDK can't be had).
 */
public enum AdSize {
    BANNER_320_50
}
