/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.magiccoder.app.model.dict;

public class Dict {
}
