package com.isseiaoki.simplecropview;

/**
 * Stand-in for the crop view library's crop modes (an obfuscated name that can't be had).
 */
public enum d {
    FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CIRCLE
}
