package com.facebook.ads;

/**
 * Stand-in for the ad SDK's error type (an obfuscated name that can't be had).
 */
public class h {
}
