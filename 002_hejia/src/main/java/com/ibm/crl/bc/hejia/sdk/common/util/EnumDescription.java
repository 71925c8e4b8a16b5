/*
 * Runtime-retained annotation that attaches a text description to a field, readable at run time
 * through reflection.
 */
package com.ibm.crl.bc.hejia.sdk.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumDescription {
    String value();
}
