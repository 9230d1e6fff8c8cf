/*
 * Standalone entry point that launches the Spring-backed JavaFX app straight on the field-edit
 * view, scanning the whole application package for beans.
 */
package com.drarobex.youyajfx.dbfield;

import com.drarobex.youyajfx.core.AbstractJavaFxApplicationSupport;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Lazy;

@Lazy
@SpringBootApplication(scanBasePackages = "com.drarobex.youyajfx")
public class DbFieldEditStarter extends AbstractJavaFxApplicationSupport {

	public static void main(String[] args) {
		launchApp(DbFieldEditStarter.class, DbFieldEditView.class,args);
	}
}
