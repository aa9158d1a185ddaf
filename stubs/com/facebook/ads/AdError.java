package com.facebook.ads;

/**
 * Stand-in for the ad SDK's error type (the SDK can't be had).
 */
public class AdError {
}
