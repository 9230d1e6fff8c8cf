/*
 * Checks for a newer version in the background and offers to open its download link. A daemon
 * thread fetches and parses the version file, compares the version number numerically part by
 * part, and hands any prompt to the JavaFX thread.
 */
package com.drarobex.youyajfx.service.remote.render;

import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.core.util.BrowserLauncher;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.model.HttpClientDto;
import com.drarobex.youyajfx.service.render.HttpClient;

import javafx.application.Platform;

import org.springframework.stereotype.Component;

/**
 * 检测新版本：version.json 内容为 version=X|url=Y，X比当前版本新则提示下载
 */
@Component
public class UpgradeUtil {

    /**
     * The version file is fetched with a plain GET and no parameters.
     */
    public static final String VERSION_URL = "http://updates.example/version.json";

    public void upgrade() {
        // The network call runs off the UI thread, so a slow server cannot freeze the interface.
        Thread thread = new Thread(() -> {
            String downloadUrl = requestUpdateUrl(AppConstants.VERSION);
            if (downloadUrl != null) {
                // JavaFX dialogs must be shown on the FX application thread, so the prompt is
                // queued there.
                Platform.runLater(() -> {
                    if (DialogUtils.getInstance().showConfirm("发现新版本，是否前往下载？" + downloadUrl)) {
                        try {
                            BrowserLauncher.open(downloadUrl);
                        } catch (Exception e) {
                            DialogUtils.getInstance().showError(e.getMessage());
                        }
                    }
                });
            }
        }, "upgrade-check");
        // Daemon, so a pending check does not keep the JVM alive when the application exits.
        thread.setDaemon(true);
        thread.start();
    }

    /** 有新版本返回下载地址，否则返回null */
    public String requestUpdateUrl(String version) {
        HttpClientDto dto = HttpClient.get(VERSION_URL, null);
        if (dto.isSuccess() && dto.getResult() != null) {
            String[] arr = dto.getResult().trim().split("\\|");
            String newVersion = arr[0].split("=")[1];
            if (arr.length > 1 && compareVersion(newVersion, version) > 0) {
                return arr[1].substring(arr[1].indexOf('=') + 1);
            }
        }
        return null;
    }

    /**
     * Returns negative, zero or positive like a comparator. Missing parts count as 0, so "1.2"
     * equals "1.2.0", and parts compare as integers, so "1.10" is newer than "1.9".
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
