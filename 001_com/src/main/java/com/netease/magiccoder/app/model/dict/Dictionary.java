/*
 * Two static methods, flush and autoInit(Dict), both with empty bodies.
 */
package com.netease.magiccoder.app.model.dict;

public class Dictionary {

    public static void flush(){

    }

    public static void autoInit(Dict dict){

    }

}
