package com.isseiaoki.simplecropview;

/**
 * Stand-in for the crop view library's rotations (an obfuscated name that can't be had).
 */
public enum e {
    ROTATE_90D, ROTATE_M90D
}
