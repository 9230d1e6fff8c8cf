/*
 * Starts the desktop client. Before any window opens, it writes local version and temporary start
 * files and asks the server for an update URL. Only when no URL comes back does it launch the
 * Spring-backed JavaFX application, starting on the login view.
 */
package com.drarobex.youyajfx;

import com.drarobex.youyajfx.core.AbstractJavaFxApplicationSupport;
import com.drarobex.youyajfx.login.LoginView;
import com.drarobex.youyajfx.util.LocalDataManager;
import com.drarobex.youyajfx.util.ProjectUtil;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Lazy;

/** JavaFX App */
@Lazy
@SpringBootApplication
public class MainApp extends AbstractJavaFxApplicationSupport {

	public static void main(String[] args) {
		if(!checkUpdate()){
			launchApp(MainApp.class, LoginView.class,args);
		}
	}
	
	private static boolean checkUpdate() {
		LocalDataManager.createVersionFile();
		LocalDataManager.createTmpStartFileWillDeleteOnExist();
		String downLoadUrl = ProjectUtil.requestUpdateUrl(MainConstant.VERSION);
		// A null or empty URL counts as no update available.
		if(downLoadUrl!=null && !"".equals(downLoadUrl)){
			//弹出自动更新
			LocalDataManager.forceDeleteTmpStartFile();
			//restart app to auto update
			ProjectUtil.runbat("windows自动更新.vbs");
			// Returning true makes main skip the launch entirely.
			return true;
		}else{
			return false;
		}
	}
}
