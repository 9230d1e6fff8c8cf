/*
 * Renders a classpath Velocity template to a string, optionally from a version folder.
 * renderWithVersion puts the version into the caller's map and delegates to renderTemplate. That
 * method builds a new engine per call, with CommentStrippingResourceLoader registered as the
 * 'globbing' loader ahead of a string loader, then copies the map into a VelocityContext and
 * merges the template as UTF-8.
 */
package com.drarobex.youyajfx.service.render;

import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class VelocityRenderer {
    public static void main(String[] args) {
        System.out.println(CommentStrippingResourceLoader.class.getName());
    }

    public static String renderWithVersion(String version,String templateFile,Map<String, Object> context)	{
        // This writes into the caller's map, so the version stays there after the call.
        context.put("version",version);
        return renderTemplate(templateFile,context);
    }

    public static String renderTemplate(String templateFile, Map<String, Object> context)	{
        String version = (String)context.get("version");
        if (null != version) {
            // With version 'v1', both 'a.vm' and '/a.vm' become '/vms/v1/a.vm'; with no version
            // the name is used as given.
            if(templateFile.startsWith("/")){
                templateFile = "/vms/"+version + templateFile;
            }else{
                templateFile = "/vms/"+version +"/"+templateFile;
            }
        }
        Properties properties = new Properties();
        properties.setProperty("resource.loader", "globbing,string");
        properties.setProperty("directive.set.null.allowed", "true");
        properties.setProperty("globbing.resource.loader.class",
                CommentStrippingResourceLoader.class.getName());
        properties.setProperty("string.resource.loader.class",
                "org.apache.velocity.runtime.resource.loader.StringResourceLoader");

        VelocityEngine velocityEngine = new VelocityEngine(properties);

        VelocityContext velocityContext = new VelocityContext();
        if(!context.isEmpty())  {
            for (String key:context.keySet()) {
                velocityContext.put(key,context.get(key));
            }
        }

        StringWriter writer = new StringWriter();
        velocityEngine.mergeTemplate(templateFile, "UTF-8", velocityContext, writer);
        return writer.toString();
    }
}
