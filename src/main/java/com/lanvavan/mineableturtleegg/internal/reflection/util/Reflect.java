package com.lanvavan.mineableturtleegg.internal.reflection.util;

import xyz.jpenilla.reflectionremapper.ReflectionRemapper;

public final class Reflect {

    /**
     * Built once when the class loads. Any failure other than IllegalStateException makes every
     * later use of Reflect fail.
     */
    private static final ReflectionRemapper remapper = createRemapper();

    private Reflect() {
    }

    // Uses the mappings that the server jar carries, or keeps names as they are where it carries none
    private static ReflectionRemapper createRemapper() {
        try {
            return ReflectionRemapper.forReobfMappingsInPaperJar();
        } catch (IllegalStateException e) {
            // With noop, every name comes back unchanged.
            return ReflectionRemapper.noop();
        }
    }

    /**
     * Gets the name that the running server uses for a class.
     *
     * @param className fully qualified class name
     * @return {@link String} the server's name for the class
     */
    public static String remapClassName(String className) {
        return remapper.remapClassName(className);
    }

    /**
     * Gets the name that the running server uses for a method.
     *
     * @param methodName method name
     * @param holder class that declares the method
     * @param paramTypes the method's parameter types
     * @return {@link String} the server's name for the method
     */
    public static String remapMethodName(String methodName, Class<?> holder, Class<?>[] paramTypes) {
        // The remapper takes the holder first, unlike this method's own parameter order.
        return remapper.remapMethodName(holder, methodName, paramTypes);
    }
}
