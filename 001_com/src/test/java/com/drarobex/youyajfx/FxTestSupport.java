package com.drarobex.youyajfx;

import com.drarobex.stubs.StandInServer;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;

import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Test support for 001: starts the stand-in server (user {@link #USER}/{@link #PASSWORD}), points the JVM proxy at it
 * and the local data folder (DbConfigStore) at a temp dir, then starts the program as MainApp does (Spring context +
 * JavaFX, login window shown). Each test class runs in its own JVM, so {@link #start()} runs once per class.
 */
public final class FxTestSupport {

    public static final String USER = "tester";
    public static final String PASSWORD = "secret";

    private static StandInServer server;

    private FxTestSupport() {
    }

    /** Starts everything once; {@code beforeLaunch} runs after the data dir is set and before the program starts. */
    public static synchronized StandInServer start(Runnable beforeLaunch) throws Exception {
        // Synchronized and guarded on the server, so only the first caller starts anything. Later
        // calls ignore their beforeLaunch.
        if (server == null) {
            // Port 0 lets the OS pick a free port, which getPort reads back.
            server = new StandInServer(0).addUser(USER, PASSWORD).start();
            // The program's HTTP requests go through the JVM proxy settings, so they reach the
            // local server without changing its URLs.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            // This is set before beforeLaunch, so anything beforeLaunch stores lands in the folder
            // the program then reads.
            System.setProperty("youyajfx.data", Files.createTempDirectory("youyajfx-data").toString());
            if (beforeLaunch != null) {
                beforeLaunch.run();
            }
            // main runs on its own daemon thread so the test thread stays free and the JVM can
            // still exit.
            Thread app = new Thread(() -> MainApp.main(new String[0]), "app-main");
            app.setDaemon(true);
            app.start();
            waitFor(() -> {
                // A dead thread means startup failed, so this fails at once instead of waiting out
                // the timeout.
                if (!app.isAlive()) {
                    throw new AssertionError("the program did not start (see the log above)");
                }
                return FXMLTools.getStage() != null && fx(() -> FXMLTools.getStage().isShowing());
            }, "the login window");
            // Without this, closing the last visible window would end the FX toolkit, and it
            // cannot be started again in the same JVM.
            Platform.setImplicitExit(false);
        }
        return server;
    }

    public static StandInServer start() throws Exception {
        return start(null);
    }

    /**
     * Logs in as {@link #USER} through the login window (as a user would) and waits for the main window; the
     * connection dialog that opens over it is returned (still open).
     */
    public static Stage login() throws Exception {
        start();
        Stage stage = FXMLTools.getStage();
        // Already logged in: later callers get null, and only the first caller in a JVM gets the
        // dialog.
        if (fx(() -> stage.getScene().lookup("#tabPaneMain") != null)) {
            return null;
        }
        fx(() -> {
            ((TextField) lookup(stage, "userName")).setText(USER);
            ((TextField) lookup(stage, "password")).setText(PASSWORD);
        });
        click(stage, "login");
        waitFor(() -> fx(() -> stage.getScene().lookup("#tabPaneMain") != null), "the main window");
        // The dialog has the same title as the main stage, which is why the main stage is
        // excluded.
        waitFor(() -> window("DemoStudio示例工坊 - 帮我搬码5.7", stage) != null, "the connection dialog");
        return window("DemoStudio示例工坊 - 帮我搬码5.7", stage);
    }

    public static <T> T bean(Class<T> type) {
        return FXMLTools.getBean(type);
    }

    /** Runs on the FX thread and waits for the result. */
    public static <T> T fx(Callable<T> task) {
        // Already on the FX thread the task runs directly. Posting it and waiting would deadlock.
        if (Platform.isFxApplicationThread()) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        CompletableFuture<T> future = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                future.complete(task.call());
            } catch (Throwable e) {
                future.completeExceptionally(e);
            }
        });
        try {
            // Capped at 30 s, so a stuck FX thread fails the test instead of hanging it.
            return future.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void fx(Runnable task) {
        fx(() -> {
            task.run();
            return null;
        });
    }

    /** Runs on the FX thread without waiting (for actions that show a modal dialog). */
    public static void fxLater(Runnable task) {
        // Waiting here would block until the modal dialog closed, and only the test itself closes
        // it.
        Platform.runLater(task);
    }

    /** Looks a node up by id in the scene of a window. */
    @SuppressWarnings("unchecked")
    public static <T extends Node> T lookup(Window window, String id) {
        return fx(() -> (T) window.getScene().lookup("#" + id));
    }

    /** Fires a button (or any node with an onAction) by id, on the FX thread, without waiting. */
    public static void click(Window window, String id) {
        fxLater(() -> ((Button) window.getScene().lookup("#" + id)).fire());
    }

    public static void waitFor(BooleanSupplier condition, String what) {
        // This polls every 100 ms for up to 30 s on the calling thread. FX state must be read
        // through fx() inside the condition.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(100);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private static DialogPane findDialog() {
        return fx(() -> {
            for (Window window : Window.getWindows()) {
                // An Alert is recognised by its scene root being a DialogPane; the first showing
                // one wins.
                if (window.isShowing() && window.getScene() != null && window.getScene().getRoot() instanceof DialogPane) {
                    return (DialogPane) window.getScene().getRoot();
                }
            }
            return null;
        });
    }

    /** Waits for a shown Alert, presses {@code button} on it and returns its content text. */
    public static String closeAlert(ButtonType button) {
        waitFor(() -> findDialog() != null, "an alert");
        DialogPane pane = findDialog();
        // The text is read before the button is pressed, while the pane is still shown.
        String text = fx(pane::getContentText);
        fxLater(() -> ((Button) pane.lookupButton(button)).fire());
        // Waiting for the close keeps the next findDialog from returning this same pane.
        waitFor(() -> fx(() -> pane.getScene() == null || !pane.getScene().getWindow().isShowing()), "the alert to close");
        return text;
    }

    public static String closeAlert() {
        return closeAlert(ButtonType.OK);
    }

    /** True if an Alert shows up within {@code millis}. */
    public static boolean alertShown(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (findDialog() != null) {
                return true;
            }
            sleep(100);
        }
        return false;
    }

    /** The shown window whose title is {@code title}, other than {@code except}, or null. */
    public static Stage window(String title, Stage except) {
        return fx(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof Stage && window != except && window.isShowing() && title.equals(((Stage) window).getTitle())) {
                    return (Stage) window;
                }
            }
            return null;
        });
    }

    public static Stage window(String title) {
        return window(title, null);
    }
}
