package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad type (the SDK can't be had).
 */
public interface Ad {
}
