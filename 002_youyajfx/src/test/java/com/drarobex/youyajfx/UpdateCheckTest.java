/*
 * Checks ProjectUtil.requestUpdateUrl against the server's reported latest version. It returns
 * null when the server cannot be reached or is not newer, and a download URL for the newer version
 * otherwise. MainApp.main is also checked to stop early when an update exists.
 */
package com.drarobex.youyajfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.util.ProjectUtil;

import java.io.File;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/** The update check: no server → "no update"; a newer version → main returns without opening a window. */
class UpdateCheckTest {

    @Test
    void unreachableServerMeansNoUpdateAndNewerVersionStopsTheStart() throws Exception {
        // 2.3 is newer than the 2.2 passed in below, so only an unreachable server explains the
        // null.
        FxTestSupport.startServer().setLatestVersion("2.3");
        String proxyPort = System.getProperty("http.proxyPort");
        // The socket is closed when try ends, so http.proxyPort then names a free port with
        // nothing listening, and the request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        assertNull(ProjectUtil.requestUpdateUrl("2.2"));

        // Puts back the proxy port saved above, so the same request reaches the server and gets
        // the 2.3 URL.
        System.setProperty("http.proxyPort", proxyPort);
        assertEquals("http://updates.example/download/youyajfx-2.3.zip", ProjectUtil.requestUpdateUrl("2.2"));
        // With a newer version reported, main returns before any stage exists. start.tmp, which a
        // normal start leaves behind, is not created.
        MainApp.main(new String[0]);
        assertNull(FXMLTools.getStage());
        assertFalse(new File(System.getProperty("user.home"), ".youyajfx/start.tmp").exists());
    }

    @Test
    void versionsCompareByPart() throws Exception {
        // Versions are compared part by part as numbers. 3 beats 2.2 on its first part, and 2.1.9
        // loses to 2.2 because 1 < 2.
        FxTestSupport.startServer().setLatestVersion("3");
        assertEquals("http://updates.example/download/youyajfx-3.zip", ProjectUtil.requestUpdateUrl("2.2"));
        FxTestSupport.startServer().setLatestVersion("2.1.9");
        assertNull(ProjectUtil.requestUpdateUrl("2.2"));
        FxTestSupport.startServer().setLatestVersion("2.10");
        // 2.10 beats 2.9 because 10 > 9. A plain string compare would put "2.10" before "2.9".
        assertEquals("http://updates.example/download/youyajfx-2.10.zip", ProjectUtil.requestUpdateUrl("2.9"));
    }
}
