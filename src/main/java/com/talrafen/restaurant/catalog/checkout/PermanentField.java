/*
 * Marks fields with a tag that exists only in source, so it never reaches class files or
 * reflection.
 */
package com.talrafen.restaurant.catalog.checkout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@interface PermanentField {
}
