/*
 * Runtime type annotation that carries Spring's @Component, so classes marked with it are found by
 * component scanning.
 */
package com.drarobex.youyajfx.core.keep.javafx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FXMLController {

}
