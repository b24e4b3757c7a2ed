/*
 * Runtime-retained field annotation giving a column name. Its optional type defaults to empty and
 * its length to 0.
 */
package com.galbezo.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段所对应的数据库字段名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();
	String type() default "";
	int length() default 0;
}
