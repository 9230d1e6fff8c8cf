/*
 * Declares an empty public class with no fields or methods.
 */
package com.drarobex.youyajfx.filemerge;

public class FileDiffUtil {
}
