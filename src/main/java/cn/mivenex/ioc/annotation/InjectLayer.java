/*
 * Marks an activity class with the layout resource id that Injector.injectLayer passes to
 * setContentView.
 */
package cn.mivenex.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The activity's content layout.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectLayer {
    int value();
}
