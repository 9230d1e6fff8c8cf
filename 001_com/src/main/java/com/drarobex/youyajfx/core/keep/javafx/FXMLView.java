/*
 * Marks a view class with its FXML resource path, resolved relative to the class. The Component
 * meta-annotation makes each marked class a Spring bean.
 */
package com.drarobex.youyajfx.core.keep.javafx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 标注一个视图类，value为fxml路径，视图为spring单例
 */
@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FXMLView {

    String value() default "";
}
