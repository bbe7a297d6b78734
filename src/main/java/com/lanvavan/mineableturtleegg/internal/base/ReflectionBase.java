package com.lanvavan.mineableturtleegg.internal.base;

import java.lang.reflect.Field;

public abstract class ReflectionBase {

    /**
     * Finds a field declared by the class or by one of its superclasses.
     *
     * @param clazz class to search from
     * @param name name of the field
     * @param accessible whether to make the field accessible
     * @return {@link Field} the field found
     * @throws NoSuchFieldException when no class in the hierarchy declares the field
     */
    protected static Field findField(Class<?> clazz, String name, boolean accessible) throws NoSuchFieldException {
        // The first class up the chain that declares the name wins, so a subclass field hides a
        // superclass field of the same name. Interfaces are never searched.
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                // This may throw at run time for a field the module system keeps closed, and that
                // error is not caught here.
                if (accessible) field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
