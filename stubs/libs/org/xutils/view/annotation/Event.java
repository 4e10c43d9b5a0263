// Stand-in for xUtils3 (org.xutils), which no registry here serves.
package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method that injection installs as the listener of the views with these ids. {@code type} is
 * the listener interface; the view gets it through its {@code set<TypeName>} method.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();

    Class<?> type() default View.OnClickListener.class;
}
