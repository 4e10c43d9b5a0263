// Stand-in for the com.zx.module Java2C annotations (library not served): markers a build tool reads to move method bodies into native code.
package com.zx.module.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holder of the Java-to-C markers.
 */
public final class Java2C {

    private Java2C() {
    }

    /**
     * Marks a method whose body lives in native code.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    public @interface Method2C {
    }
}
