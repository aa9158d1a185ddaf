package a.a.a.a.a;

/**
 * Stand-in for an image view library's display type (an obfuscated name that can't be had).
 * FIT_IF_BIGGER scales the image down to fit its view when it is bigger, never up.
 */
public enum k {
    FIT_IF_BIGGER
}
