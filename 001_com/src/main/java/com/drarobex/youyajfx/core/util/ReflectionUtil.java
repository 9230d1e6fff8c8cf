/*
 * Reflection helpers for JavaBeans-style access. The instance methods turn a field name into
 * getter and setter names through capitalize and call those methods on a target of the class's
 * type parameter. unbindAllProperties walks one class's declared methods to release bound JavaFX
 * properties. Every instance method catches reflective failures, prints the stack trace and
 * carries on, so a missing accessor yields null or no change instead of an exception. The
 * field-type lookups see declared fields only.
 */
package com.drarobex.youyajfx.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javafx.beans.property.Property;

import org.apache.commons.lang.reflect.MethodUtils;

/**
 * @Description java反射工具类
 */
public class ReflectionUtil<E> {



    /**
     * 解绑该对象下的所有属性
     * @param target
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public static void unbindAllProperties(Object target,Class clazz) throws InvocationTargetException, IllegalAccessException {
        // Only methods declared directly on clazz are scanned, not inherited ones, and clazz need
        // not be the target's own class.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method m : methods) {
            String returnTypeName = m.getReturnType().getSimpleName();
            // Matches by the simple name of the return type, so StringProperty, ObjectProperty and
            // similar types are invoked with no arguments and cast to Property.
            if (returnTypeName.endsWith("Property")){
                Property o = (Property) m.invoke(target);
                // Null properties and unbound ones are left alone.
                if (o!=null && o.isBound()){
                    o.unbind();
                }
            }
        }
    }




    /**
     * 反射某个对象的set方法，设置属性
     * @param target 目标对象
     * @param filedName 属性名
     * @param value 设定值
     */
    public <K> void invokeSetterTyped(E target,Class<K> targetValueType, String filedName, K value) {
        try {
            // getMethod finds public methods, inherited ones included, but the parameter type must
            // match targetValueType exactly; int.class and Integer.class are different lookups.
            String setterName = "set" + capitalize(filedName);
            //获取属性对应set方法
            Method setter = target.getClass().getMethod(setterName,targetValueType);
            // Accessibility is switched on only for the call and switched off afterwards.
            setter.setAccessible(true);
            setter.invoke(target, value);
            setter.setAccessible(false);
        } catch (NoSuchMethodException e) {
            // Failures are only printed, so the caller cannot tell whether the value was set.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射某个对象的get方法，获取属性
     * @param target 目标对象
     * @param filedName 属性名
     */
    public <K> K invokeGetter(E target,String filedName){
        try {
            // Builds only a "get" name, so a boolean accessor named with "is" is not found and the
            // method returns null.
            String getterName = "get" + capitalize(filedName);
            //获取属性对应get方法
            Method getter = target.getClass().getMethod(getterName);
            getter.setAccessible(true);
            Object rst = getter.invoke(target);
            getter.setAccessible(false);
            // The cast is unchecked; a wrong K surfaces as a ClassCastException where the caller
            // assigns the result.
            return (K)rst;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached on any reflective failure, which looks the same as a getter that returns null.
        return null;
    }

    /**
     * @param target    目标对象
     * @param filedName 属性名
     * @param value     设定值
     */
    public void invokeSetter(E target, String filedName, Object value) {
        try {
            // Unlike invokeSetterTyped, commons-lang MethodUtils picks a compatible accessible
            // method from the value's runtime class, so an Integer can match an int parameter.
            String setterName = "set" + capitalize(filedName);
            //获取属性对应set方法
            MethodUtils.invokeMethod(target, setterName, value);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param clazz 目标类
     * @param filedName 属性名
     */
    public  Class<?> getDeclaredFieldType(Class clazz,String filedName) {
        // getDeclaredField searches clazz alone, not its superclasses; a missing field prints and
        // returns null.
        try {
           Field field = clazz.getDeclaredField(filedName);
           return field.getType();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取目标对象的某个属性类型
     * @param target 目标对象
     * @param filedName 属性名
     */
    public  Class<?> getFieldType(E target,String filedName) {
        try {
            // Uses the target's runtime class, so a field declared in a superclass is not found
            // and null is returned.
            Field field = target.getClass().getDeclaredField(filedName);
            return field.getType();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup as invokeGetter, but returns Object without a generic cast.
     */
    public Object getPropertyValue(E target,String filedName){
        try {
            String getterName = "get" + capitalize(filedName);
            //获取属性对应get方法
            Method getter = target.getClass().getMethod(getterName);
            getter.setAccessible(true);
            Object value = getter.invoke(target);
            getter.setAccessible(false);
            return value;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }






    public static void main(String[] args) {

    }


    /**
     * Follows the JavaBeans rule: when the second character is uppercase, the name is kept
     * unchanged, so "xName" gives "setxName" while "name" gives "setName".
     */
    private static String capitalize(String name) {
        // 单字符属性名没有第二个字符
        char c2 = name.length() > 1 ? name.charAt(1) : ' ';
        // The space placeholder is never uppercase, so a one-character name such as "x" becomes
        // "X".
        if (c2 >= 'A' && c2 <= 'Z') {
            return name;
        }
        // An empty name passes the check above, and substring(0, 1) then throws
        // StringIndexOutOfBoundsException.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
}
