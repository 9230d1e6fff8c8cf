/*
 * Builds maps from inline key and value arguments, and indexes or groups lists by a property read
 * through ReflectionUtil.invokeGetter. Every result is a new HashMap, so key order is unspecified.
 */
package com.drarobex.youyajfx.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    /**
     * The first pair is fixed, and others must alternate key, value, e.g. ("a", 1, "b", 2) gives
     * {a=1, b=2}. An odd count of others throws, a repeated key keeps its last value, and each
     * extra key is cast to String.
     */
    public static Map<String,Object> mapOf(String key, Object value , Object... others){
        Map<String,Object> map = new HashMap<>();
        map.put(key,value);
        if(others != null && others.length > 0){
            if(others.length % 2 != 0){
                throw new RuntimeException("key value要成对");
            }else{
                for (int i = 0; i < others.length; i+=2) {
                    map.put((String)others[i],others[i+1]);
                }
            }
        }
        return map;
    }

    public static Map<String,String> mapOf(String key, String value , String... others){
        Map<String,String> map = new HashMap<>();
        map.put(key,value);
        if(others != null && others.length > 0){
            if(others.length % 2 != 0){
                throw new RuntimeException("key value要成对");
            }else{
                for (int i = 0; i < others.length; i+=2) {
                    map.put(others[i],others[i+1]);
                }
            }
        }
        return map;
    }

    /**
     * Same pairing rules, with keys and values sharing one type.
     */
    public static <T> Map<T,T> mapOf(T key, T value , T... others){
        Map<T,T> map = new HashMap<>();
        map.put(key,value);
        if(others != null && others.length > 0){
            if(others.length % 2 != 0){
                throw new RuntimeException("key value要成对");
            }else{
                for (int i = 0; i < others.length; i+=2) {
                    map.put(others[i],others[i+1]);
                }
            }
        }
        return map;
    }

    /**
     * Keys each element by the value invokeGetter returns for propertyName; when two elements
     * share a key, the later one wins. A null or empty list gives an empty map.
     */
    public static <K, E> Map<K, E> indexBy(String propertyName, List<E> list) {
        Map<K , E> map  = new HashMap<>();
        if(CollectionUtils.isNotEmpty(list)){
            ReflectionUtil<E> reflectionUtil = new ReflectionUtil<>();
            for (E e : list) {
                K key =  reflectionUtil.invokeGetter(e,propertyName);
                map.put(key,e);
            }
        }
        return map;
    }

    /**
     * Collects the elements for each key in list order, creating a group's list the first time its
     * key appears.
     */
    public static <K, E> Map<K, List<E>> groupBy(String propertyName, List<E> list) {
        Map<K , List<E>> map  = new HashMap<>();
        if(CollectionUtils.isNotEmpty(list)){
            ReflectionUtil<E> reflectionUtil = new ReflectionUtil<>();
            for (E e : list) {
                K key =  reflectionUtil.invokeGetter(e,propertyName);
                List<E> eachList = map.get(key);
                if(eachList == null){
                    eachList = new ArrayList<>();
                    map.put(key,eachList);
                }
                eachList.add(e);

            }
        }
        return map;
    }
}
