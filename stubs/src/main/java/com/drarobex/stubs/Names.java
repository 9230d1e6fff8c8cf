package com.drarobex.stubs;

/** Java names made from SQL names, the way the clients' TableFieldUtil makes them (user_name → userName, UserName). */
final class Names {

    private Names() {
    }

    static String javaField(String sqlName) {
        StringBuilder sb = new StringBuilder();
        char[] chars = sqlName.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '_') {
                if (i < chars.length - 1 && !Character.isDigit(chars[i + 1])) {
                    sb.append(Character.toUpperCase(chars[++i]));
                }
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

    static String className(String tableName) {
        String name = javaField(tableName);
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
