package com.drarobex.youyajfx.module.project.generate;

public interface Callback2 {

	public void callback(String path);
	
}
