/*
 * One-method callback interface; implementers receive a single path string through callback.
 */
package com.drarobex.youyajfx.module.project.generate;

public interface ProjectGeneratedCallback {

	public void callback(String path);
	
}
