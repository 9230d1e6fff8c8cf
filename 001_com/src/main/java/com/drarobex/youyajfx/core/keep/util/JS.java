/*
 * Runs a named function from a bundled JavaScript resource through the javax.script engine. Each
 * execute call reads the script again, builds a new engine, and exposes the shared Console as
 * console. It then evaluates the script and invokes the function. On any failure it logs the call
 * with its JSON-encoded arguments and returns null.
 */
package com.drarobex.youyajfx.core.keep.util;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.core.util.StringHelper;

import java.io.InputStream;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class JS {
    /**
     * Starts with a slash, so getResourceAsStream resolves it from the classpath root.
     */
    private static String js;

    private static Console console;

    static {
        js = "/vms/DraroBexVmUtil.js";
        // One Console instance is shared by every engine that execute creates.
        console = new Console();
    }

    public static Object execute(String functionName,Object... params){
        try {
            String jsScript;
            // The script is read on every call, not cached; a resource that cannot be found leads
            // into the catch branch, so the call returns null.
            try (InputStream in = JS.class.getResourceAsStream(js)) {
                jsScript = new String(in.readAllBytes(), "UTF-8");
            }
            ScriptEngineManager sem = new ScriptEngineManager();
            ScriptEngine engine = sem.getEngineByName("javascript");
            engine.put("console",console);
            engine.eval(jsScript);
            Invocable invocable = (Invocable) engine;
            return invocable.invokeFunction(functionName,params);
        }catch (Exception e){
            StringBuilder paramValueStr = new StringBuilder();
            if(params !=null && params.length >0){
                for (Object param : params) {
                    // Each argument is serialized with fastjson and followed by a comma, so
                    // arguments (1, "a") build 1,"a", before StringHelper.removeLastChar is
                    // applied.
                    paramValueStr.append(JSON.toJSONString(param)).append(",");
                }
            }
            LogUtils.logErrorAndAlert(String.format("调用%s中的方法%s(%s)出错,具体堆栈信息如下：",js,functionName, StringHelper.removeLastChar(paramValueStr.toString())));
            LogUtils.logException(e);
            return null;
        }
    }
}
