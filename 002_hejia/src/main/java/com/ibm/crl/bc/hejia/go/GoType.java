/*
 * Sets a class's Go package and struct name when read by extractDescriptor. A member left unset
 * yields an empty name.
 */
package com.ibm.crl.bc.hejia.go;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface GoType {
	String packageName() default "";
	String structName() default "";
}
