package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad type (an obfuscated name that can't be had).
 */
public interface a_2 {
}
