package com.zenvovex.whitecheck;

/**
 * The private constructor keeps this final class from being instantiated.
 */
public final class NoInstanceUtils {
    private NoInstanceUtils(){}
}
