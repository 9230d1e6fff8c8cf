/*
 * Shared static state: server base address and login cookies, initially null.
 */
package com.drarobex.youyajfx;

public class MagicalCache {

	public static final String SERVER = "http://www.codegen-server.example/";
	public static final String VM_SERVER = SERVER;
	
	public static String[] LOGIN_COOKEY = null;
}
