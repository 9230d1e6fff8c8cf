/*
 * Unbinds each bound JavaFX Property returned by the declared getters of clazz, invoked on o.
 */
package com.drarobex.youyajfx.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javafx.beans.property.Property;

public class ReflectUtil {

    //清空已绑定
    public static void unBindAllxxxPropertyFields(Object o, Class clazz) throws InvocationTargetException, IllegalAccessException {
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            Class<?> returnType = method.getReturnType();
            String simpleName = returnType.getSimpleName();
            if (simpleName.endsWith("Property")) {
                // Matching methods are called with no arguments. Only methods declared on clazz
                // itself are scanned, not inherited ones.
                Property v = (Property)method.invoke(o,null);
                if (v != null && v.isBound()) {
                    v.unbind();
                }
            }
        }
    }
}
