/*
 * Renders a Velocity template from the vm resource folder, copying each map entry into a new
 * VelocityContext and returning the merged text. A new engine is configured on every call.
 */
package com.drarobex.youyajfx.util;

import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * 模板解析
 */
public class VelocityMergeUtil {

    public static void main(String[] args) {
        String html = merge("proxy_impl.vm", MapUtil.buildMap("name","tester"));
        System.out.println(html);
    }

    /**
     * merge template with ctx to a final page
     * project in resource dir 'vm' as 'vm/xxx.vm'
     * out page encode was 'UTF-8'
     *
     * @param vm
     * @param ctx
     * @return
     */
    public static String merge(String vm, Map<String,Object> ctx){
        // Callers pass only the file name, such as proxy_impl.vm.
        vm = "vm/"+vm;
        Properties properties = new Properties();
        // Velocity tries these loaders in the listed order: the project loader class first, then
        // StringResourceLoader.
        properties.setProperty("resource.loader", "globbing,string");
        // Lets #set store a null result instead of keeping the variable's old value.
        properties.setProperty("directive.set.null.allowed", "true");
        properties.setProperty("globbing.resource.loader.class", "com.drarobex.youyajfx.util.VelocityFormaterResourceLoader");
        properties.setProperty("string.resource.loader.class", "org.apache.velocity.runtime.resource.loader.StringResourceLoader");
        VelocityEngine velocityEngine = new VelocityEngine(properties);
        VelocityContext context         = new VelocityContext();
        if (!ctx.isEmpty()){
            Set<String> keys = ctx.keySet();
            for(String key : keys){
                Object value = ctx.get(key);
                context.put(key,value);
            }
        }

        StringWriter    writer          = new StringWriter();

        velocityEngine.mergeTemplate(vm,"UTF-8",context, writer);

        return writer.toString();
    }


}
