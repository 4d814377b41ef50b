// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// the range annotation.
package com.bytedance.component.sdk.annotation;

public @interface FloatRange {
    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;
}
