package com.drarobex.youyajfx.util;

import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * 从classpath加载模板 如 vm/xxx.vm
 */
public class VelocityFormaterResourceLoader extends ClasspathResourceLoader {
}
