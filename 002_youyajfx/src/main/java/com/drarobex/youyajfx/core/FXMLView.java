package com.drarobex.youyajfx.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 标记一个View(对应一个fxml文件),同时是Spring单例
 */
@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FXMLView {

    /** fxml文件在classpath下的路径 */
    String value() default "";
}
