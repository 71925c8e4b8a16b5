/*
 * Runtime-retained annotation that records a Class on a field or a parameter, read back through
 * reflection.
 */
package com.ibm.crl.bc.hejia.sdk.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD,ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ListElement {
    Class<?> value();
}
