package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for WMRouter's RouterService annotation (WMRouter is not served). Here it only marks the
 * class: the registrations are done by the generated service tables (j.t.a.a.g.f.*).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterService {
    Class[] interfaces() default {};

    String[] key() default {};

    boolean singleton() default false;
}
