/*
 * Test entry point that launches the Spring-backed JavaFX app directly on the project edit view,
 * with no update check or login.
 */
package com.drarobex.youyajfx;

import com.drarobex.youyajfx.core.AbstractJavaFxApplicationSupport;
import com.drarobex.youyajfx.dbproject.DbProjectEditView;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Lazy;

//测试使用
@Lazy
@SpringBootApplication
public class TestStarter extends AbstractJavaFxApplicationSupport {

	public static void main(String[] args) {
		launchApp(TestStarter.class, DbProjectEditView.class,args);
	}
}
