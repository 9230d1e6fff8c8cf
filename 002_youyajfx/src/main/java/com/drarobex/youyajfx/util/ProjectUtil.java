/*
 * Helpers for generated projects. They give the path separator, and they overwrite or delete a
 * generated file only while it still carries an unedited marker. They also run a batch script in
 * the background, compare the running version with a remote one, and read the generator version
 * recorded in a generated project.
 */
package com.drarobex.youyajfx.util;

import com.drarobex.youyajfx.dto.HttpClientDto;
import com.drarobex.youyajfx.filemerge.dto.MergeDto;
import com.drarobex.youyajfx.log.MagicalLoger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javafx.concurrent.Task;

public class ProjectUtil {

    /**
     * 文件分隔符
     * @return
     */
    public static String fileSplit(){
        return System.getProperty("file.separator");
    }

    /**
     * 快速写入
     * @param src
     * @param mergeDto
     * @param encode
     */
    public static void fastWrite(String src, MergeDto mergeDto,String encode,boolean delete){
        String content = mergeDto.getContent();
        String readable = "如果你改变了此类 read 请将此行删除";
        String oldContent = FileHelper.fastReadFile(src,encode);
        // A file is replaced or deleted only if it cannot be read or still contains the readable
        // marker text. Once a user removes that line, the file is left as is and a failure is
        // logged.
        if (oldContent == null || oldContent.contains(readable)) {
            if (delete) {
                File file = new File(src);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                FileHelper.fastWriteFile(src, content, encode);
                // isMerge only changes the log label; the content written is the same either way.
                if (mergeDto.isMerge()) {
                    MagicalLoger.log("[ok][合并]" + src);
                } else {
                    MagicalLoger.log("[ok][覆盖]" + src);
                }
            }
        }else {
            MagicalLoger.log("[fail][此文件已被修改 无法删除或覆盖]" + src);
        }
    }

    /**
     * 运行bat脚本
     */
    public static void runbat(String batName){
        // cmd /k runs the start command and keeps that shell open, while start launches the script
        // in its own console.
        final String batFileName = "cmd /k start "+batName;
        // Task is a Runnable, so the thread runs call() directly; its null result is not read.
        Thread thread = new Thread(new Task() {
            @Override
            protected String call() throws Exception {
                try {
                    Process ps = Runtime.getRuntime().exec(batFileName);
                    InputStream in = ps.getInputStream();
                    int c;
                    // Copies the process's standard output byte by byte to System.out, casting
                    // each byte to a char.
                    while((c=in.read())!=-1){
                        System.out.print((char)c);
                    }
                    in.close();
                    ps.waitFor();
                }
                catch (IOException ioe){
                    ioe.printStackTrace();
                }
                catch (InterruptedException e){
                    e.printStackTrace();
                }
                return null;
            }
        });
        // Daemon, so a running script does not keep the JVM alive on exit.
        thread.setDaemon(true);
        thread.start();
    }

    public static String requestUpdateUrl(String version){
        if (version != null && !"".equals(version)){
            HttpClientDto dto = HttpClientUtil.doGet("http://updates.example/version.json",null);
            if (dto.isSuccess()){
                String result = dto.getResult();
                // The response is split as key=value|key=value. The value of the first field is
                // the latest version and the value of the second is the download URL, returned
                // only when the latest version is higher.
                String [] arr = result.split("\\|");
                String newVersion = arr[0].split("=")[1];
                if (compareVersionNum(newVersion,version) > 0){
                    String downloadUrl = arr[1].split("=")[1];
                    return downloadUrl;
                }
            }
        }else{
            return null;
        }
        return null;
    }

    /**
     * 对比两个版本的大小
     * @param version1
     * @param version2
     * @return
     */
    public static int compareVersionNum(String version1,String version2) {
        // Negative, zero or positive, as with Double.compareTo.
        return versionNum(version1).compareTo(versionNum(version2));
    }
    /**
     * 版本值
     * @param appver
     * @return
     */
    public static Double versionNum(String appver){
        if(StringUtils.isBlank(appver)){
            return 0d;
        }
        String [] arr = appver.split("\\.");
        double result = 0;
        for (int i=0;i<arr.length;i++){
            Integer an = Integer.valueOf(arr[i]);
            // Each segment is scaled down by a further factor of 10000, so segments are assumed
            // below 10000. For example, 1.2.3 gives 1 + 0.0002 + 0.00000003, and 1.10 (1.001)
            // ranks above 1.9 (1.0009). Non-numeric segments make Integer.valueOf throw.
            result +=an * Math.pow(10000,-i);
        }
        return result;
    }

    public static String findCoderVersion(String saveDir){
        File dir = new File(saveDir);
        String projectName = dir.getName();
        String system = "/"+projectName+"-web/src/main/resources/system.properties";
        String spilt = System.getProperty("file.separator");
        system.replace("/",spilt);
        saveDir += system;
        File file = new File(saveDir);
        // newest is kept when the properties file or its magical_coder_version key is absent.
        String version = "newest";
        if (file.exists()) {
            try (InputStream ios = new FileInputStream(file)) {
                Properties p = new Properties();
                p.load(ios);
                version = p.getProperty("magical_coder_version", version);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return version.trim();
    }
}
