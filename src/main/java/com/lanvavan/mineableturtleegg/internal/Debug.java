package com.lanvavan.mineableturtleegg.internal;

/**
 * A static boolean starts false, so traces stay hidden until this is set.
 */
public class Debug {

    /**
     * Prints the stack traces of errors that are otherwise swallowed when true.
     */
    public static boolean enabled;
}
