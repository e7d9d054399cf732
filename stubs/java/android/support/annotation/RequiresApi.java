// Stand-in for android.support.annotation.RequiresApi (support-annotations).
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    /**
     * Only api here; the library's annotation also has value.
     */
    int api() default 1;
}
