// Stand-in for ARouter's @Route (ARouter finds routes in an installed APK's dex files, which this host lacks).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();

    String group() default "";

    String name() default "";
}
