package com.drarobex.youyajfx.module.project.generate;

import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.core.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Task;

import org.springframework.util.FileCopyUtils;

/**
 * Background task that copies a template project, renaming the template project and package in
 * paths and text, and reporting progress per file.
 */
public class ProjectGenerator extends Task{

	private String sourceDir;

	private String packageName ;

	private String projectName ;

	private ProjectGeneratedCallback callback;
	
	private static final String TEMPLATE_PACKAGE = "drarobex";

	private static final String TEMPLATE_PROJECT = "youyaboot";

	public ProjectGenerator(String sourceDir, String packageName, String projectName, ProjectGeneratedCallback callback) {
		this.sourceDir = sourceDir;
		this.packageName = packageName;
		this.projectName = projectName;
		this.callback = callback;
	}

	/**
	 * 复制工程
	 */
	public String copyProject() {
		String FILE_SEPARATOR = System.getProperty("file.separator");

		File file = new File(sourceDir);


		String packageNameDir = packageName.replace(".", FILE_SEPARATOR);

		List<File> allFiles = new ArrayList<File>();
		collectFiles(allFiles,file);
		int finish = 0;
		int totalCount = allFiles.size();
		for(File f:allFiles){


			//获取把替换的工程名称的絕對路徑
			String newAbsolutePath = f.getAbsolutePath().replace(TEMPLATE_PROJECT, projectName);

			// With packageName "org.demo" on "/", ".../com/drarobex/..." becomes
			// ".../com/org/demo/...".
			newAbsolutePath = newAbsolutePath.replace("com"+FILE_SEPARATOR + TEMPLATE_PACKAGE, "com"+FILE_SEPARATOR + packageNameDir);


			boolean isReplaceTxt = true;

			// These are substring tests on the whole new path. Matching files, along with jar, war
			// and class files, are copied byte for byte so their contents are not altered.
			if(newAbsolutePath.contains("resources")){
				if(newAbsolutePath.contains("static") && newAbsolutePath.contains("assets")){
					isReplaceTxt = false;
				}

				if(newAbsolutePath.contains("templates")){
					isReplaceTxt = false;
				}

			}

			if(newAbsolutePath.endsWith(".jar") || newAbsolutePath.endsWith(".war") || newAbsolutePath.endsWith(".class")){
				isReplaceTxt = false;
			}

			if(isReplaceTxt){
				//txt
				String charset = "UTF-8";
				// Batch files are read and written as GBK. Everything else uses UTF-8.
				if(newAbsolutePath.endsWith(".bat")){
					charset = "GBK";
				}
				String contents= FileUtils.readFile(f,charset);
				contents = contents.replace("com."+TEMPLATE_PACKAGE,"com."+packageName);
				contents = contents.replace(TEMPLATE_PROJECT,projectName);
				FileUtils.writeFile(new File(newAbsolutePath),contents,charset);
			}else {
				//原样复制
				try {
					File newPath = new File(newAbsolutePath);
					if (!newPath.getParentFile().exists()){
						newPath.getParentFile().mkdirs();
					}
					FileCopyUtils.copy(f,new File(newAbsolutePath));
				} catch (IOException e) {
					LogUtils.logException(e);
				}
			}

			finish ++;
			updateProgress(finish,totalCount);

		}
		// The same substitution applied to the source root gives the generated project's root.
		return sourceDir.replace(TEMPLATE_PROJECT,projectName);
	}
	
    /*
	   收集文件
	 */
	private void collectFiles(List<File> allFiles,File file) {

		// Only files are collected, so directories with no files are not recreated in the copy.
		if(file.isDirectory()){
			File[] files = file.listFiles();
			for(File f:files){
				collectFiles(allFiles,f);
			}
		}else{
			allFiles.add(file);
		}

	}
	
	public static void main(String[] args) {
		
	}
	
	
	
	  /**
	   * Runs on whichever thread executes the task. The callback fires there before the final 1/1
	   * progress update.
	   */
	  @Override
	    protected Object call() throws Exception {
		  	String path =	copyProject();
		  	callback.callback(path);
	        updateProgress(1,1);
		  	return  path;
	}
}
