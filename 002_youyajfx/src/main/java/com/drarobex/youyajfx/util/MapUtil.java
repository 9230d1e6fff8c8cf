/*
 * Builds a HashMap from one required key and value, plus optional alternating key, value
 * arguments.
 */
package com.drarobex.youyajfx.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    public static Map<String,Object> buildMap(String key, Object value, Object... args){
        Map query = new HashMap<>();
        query.put(key,value);
        if (args != null && args.length >0){
            // An odd count would leave a key without a value. Repeated keys keep the last value.
            if (args.length%2 !=0){
                throw new RuntimeException("key value要成对");
            }
            for (int i=0;i<args.length;){
                query.put((String)args[i],args[i+1]);
                i+=2;
            }
        }
        return query;
    }


}
