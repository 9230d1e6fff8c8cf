/*
 * Runtime-retained marker that makes annotated controller classes Spring components when scanned.
 */
package com.drarobex.youyajfx.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.springframework.stereotype.Component;

@Component
@Retention(RetentionPolicy.RUNTIME)
public @interface FXMLController {

}
