/*
 * File and path helpers that mostly print IO errors and return null, an empty result or nothing,
 * instead of throwing; copyFile(File, File) is the one that throws. Paths start from the classpath
 * root: the application root is its parent and the project folder sits under that. Reading comes
 * in two forms that callers must not mix up: readFile(File, String) keeps lines joined with
 * newlines, while readFileTrimmed and every other readFile overload trim each line, drop empty
 * ones and join them with nothing. writeFile and copyFile create missing parent folders and
 * overwrite existing files.
 */
package com.drarobex.youyajfx.core.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件操作相关工具类
 */
public class FileUtils {

    static public String getSeparator(){
        return System.getProperty("file.separator");
    }

    public static String getClassRootPath(){
        try {
            // Converting the URL through a URI decodes escapes such as %20 in the path; if that
            // conversion fails, the raw URL path is used.
            return FileUtils.class.getResource("/").toURI().getPath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return FileUtils.class.getResource("/").getPath();
        }
    }
    public static String getVmsPath(){
        try {
            // Same lookup, for the vms resource folder.
            return FileUtils.class.getResource("/vms").toURI().getPath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return FileUtils.class.getResource("/vms").getPath();
        }
    }

    public static String getAbsolutePath(String filePath){
        if(filePath == null){
            return null;
        }
        return new File(filePath).getAbsolutePath();
    }

    public static String normalizeSeparators(String filePath){
        // Maps both slash styles to the platform separator, e.g. "a/b\\c" becomes "a\\b\\c" on
        // Windows.
        return filePath.replace("\\",getSeparator()).replace("/",getSeparator());
    }

    public static String getAppRootPath(){
        // The parent of the classpath root, e.g. a root of /app/classes/ gives /app.
        return new File(getClassRootPath()).getParentFile().getAbsolutePath();
    }

    public static String getProjectPath(){
        String appRootPath = getAppRootPath();
        return  appRootPath+getSeparator()+"project";
    }

    /**
     * Returns lines without terminators; a missing file gives an empty list, and a read error
     * keeps the lines read so far.
     */
    public static List<String> readLines(String classPath) {
        List<String> list = new LinkedList<>();
        File file = new File(classPath);
        if (!file.exists()) {
            return list;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            String line = "";
            fileReader =  new FileReader(classPath);
            bufferedReader = new BufferedReader(fileReader);
			while((line = bufferedReader.readLine()) != null){
                list.add(line);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }finally{
            if(fileReader != null){
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

	public static String readFile(File f, String encode){
		try {
			if(!f.exists()){
				return null;
			}
	        try (FileInputStream fis  = new FileInputStream(f);
	             InputStreamReader isr = new InputStreamReader(fis,encode);
	             BufferedReader bReader = new BufferedReader(isr)) {
	        	String str = "";
	        	String resultStr = "";
	        	while((str = bReader.readLine()) != null){
	        			// Every line, the last included, gets a trailing newline, so a file
	        			// holding "a\nb" reads as "a\nb\n" and an empty file as "".
	        			resultStr+=str+"\n";
	        	}
	        	return resultStr;
	        }
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//读文件
	public static String readFileTrimmed(File f, String encode){
		try {
			if(!f.exists()){
				return null;
			}
	        return readStream(new FileInputStream(f), encode);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String readStream(InputStream stream){
		return readStream(stream,"UTF-8");
	}

	/**
	 * Closes the given stream when done. Each line is trimmed and added with no separator, so
	 * blank lines vanish, e.g. " a \n\n b" gives "ab"; any error gives null.
	 */
	public static String readStream(InputStream stream, String encode){
		try (stream;
            InputStreamReader isr = new InputStreamReader(stream,encode);
	        BufferedReader bReader = new BufferedReader(isr)) {
	        String str = "";
	        String resultStr = "";
	        while((str = bReader.readLine()) != null){
	        	if(str!=null && !"".equals(str)){
	        		resultStr+=str.trim();
	        	}
	        }
	        return resultStr;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    //读文件
	public static String readFile(String classPath,String encode) {
		// Delegates to the trimmed reader, not to readFile(File, String).
		return readFileTrimmed(new File(classPath),encode);
	}

	//读文件
	public static String readFile(File f) {
		return readFileTrimmed(f,"UTF-8");
	}

	//读文件
	public static String readFile(String path) {
		return readFile(path,"UTF-8");
	}

	//写文件
	public static void writeFile(String resultPath , InputStream stream){
		writeFile(new File(resultPath),stream);
	}
	public static void writeFile(File resultFile , InputStream stream){
		// Missing folders are made first; FileOutputStream then creates the file or truncates it.
		if(!resultFile.getParentFile().exists()){
			resultFile.getParentFile().mkdirs();
		}
		try (stream; FileOutputStream outputStream = new FileOutputStream(resultFile)) {
	        if (!resultFile.exists()) {
	        	resultFile.createNewFile();
	        }
			int readData = 0 ;
	        // Copies one byte per read call until the stream ends, then closes both streams.
	        while((readData = stream.read()) !=-1){
	        	outputStream.write(readData);
	        }
	        outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void writeFile(File resultFile, String classStr,String encode) {
		if(!resultFile.getParentFile().exists()){
			resultFile.getParentFile().mkdirs();
		}
		FileOutputStream outputStream = null ;
		OutputStreamWriter outputWriter = null;
		try {
	        if (!resultFile.exists()) {
	            resultFile.createNewFile();
	        }
	        outputStream = new FileOutputStream(resultFile);
			// The charset name is resolved here; an unknown name raises
			// UnsupportedEncodingException, an IOException, which is printed.
			outputWriter = new OutputStreamWriter(outputStream,encode);
	        BufferedWriter output = new BufferedWriter(outputWriter);
	       output.write(classStr);
	        output.flush();
	        output.close();
	        outputWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(outputStream != null){
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(outputWriter != null){
				try {
					outputWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public static void writeFile(String resultPath, String codeStr,String encode) {
		writeFile(new File(resultPath),codeStr,encode);
	}

	public static void writeFile(String resultPath, String codeStr) {
		writeFile(resultPath,codeStr,"UTF-8");
	}
	public static void writeFile(File resultFile, String codeStr) {
		writeFile(resultFile,codeStr,"UTF-8");
	}
	public static void main(String[] args) {
		deleteRecursively(new File("D:\\myJob\\demo\\0\\20160223_162244\\"));
	}

	/**
	 * Overwrites the file in the platform default charset, unlike writeFile, which defaults to
	 * UTF-8, and creates no parent folders.
	 */
	public static void writeText(File file,String text){
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**拷贝文件
	 */
	public static void copyFile(String sourcePath, String desPath) {
		// Wraps the throwing copy and prints its IOException.
		try {
			copyFile(new File(sourcePath),new File(desPath));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**拷贝文件
	 */
	public static void copyFile(File oldfile, File newFile) throws IOException{
		// A missing source is skipped silently; otherwise the target's folders and file are
		// created, and the copy overwrites it in 512-byte chunks, writing only as many bytes as
		// each read returned.
		if(!oldfile.exists()){
			return;
		}
		if(!newFile.exists()){
			if(!newFile.getParentFile().exists()){
				newFile.getParentFile().mkdirs();
			}
			newFile.createNewFile();
		}
		try (FileInputStream fis = new FileInputStream(oldfile);
			FileOutputStream fos = new FileOutputStream(newFile)) {
			int len = 512 ;
			byte[] bb = new byte[len] ;

			int read =  fis.read(bb,0,len);
			while(read != -1){
				fos.write(bb,0,read);
				read =	fis.read(bb,0,len);
			}
		}
	}

	/**
	 * Same result as deleteRecursively: files first, then each emptied folder.
	 */
	@Deprecated
	public static void deleteFiles(File file) {
		if(!file.exists()){
			return;
		}
		if(file.isFile()){
			file.delete();
		}else {
			File[] subFiles = file.listFiles();
			if(subFiles!= null && subFiles.length>0){
				for (File f : subFiles) {
					if(f.isDirectory()){
						deleteFiles(f);
					}else{
						f.delete();

					}
				}
				file.delete(); //删除已清空的目录
			}else{
				file.delete(); //删除空目录
			}
		}
	}
	//删除文件
	public static void deleteRecursively(File file) {
		if(!file.exists()){
			return;
		}
		if(file.isFile()){
			file.delete();
		}else {
			// Children are deleted before their folder because File.delete fails on a non-empty
			// directory; delete results are not checked.
			File[] subFiles = file.listFiles();
			int len = subFiles.length;
			for (int i = 0; i < len; i++) {
				deleteRecursively(subFiles[i]);
			}
			file.delete(); //删除空目录
		}
	}

}
