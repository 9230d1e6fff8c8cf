package com.drarobex.youyajfx;

import com.drarobex.stubs.StandInServer;
import com.drarobex.youyajfx.core.FXMLTools;

import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;

/**
 * Test support for 002: starts the stand-in server with a user, points the proxy properties at it and the local data
 * folder (user.home) at a temp dir, starts the program as MainApp.main does, runs code on the FX thread and catches
 * shown alerts. Each test class runs in its own JVM, so the program starts once per class.
 */
public class FxTestSupport {

    public static final String USER = "tester";
    public static final String PASSWORD = "secret";

    private static StandInServer server;

    /** Stand-in with user tester/secret, proxy properties and a fresh user.home; the program is not started. */
    public static StandInServer startServer() throws Exception {
        // Only the first call starts the server and sets the properties; later calls return the
        // same server, so user.home stays one temp folder per JVM.
        if (server == null) {
            server = new StandInServer(0).addUser(USER, PASSWORD).start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            // LocalDataManager reads user.home, so the program's local files land in this temp
            // folder.
            System.setProperty("user.home", Files.createTempDirectory("youyajfx-home").toString());
        }
        return server;
    }

    /** Starts the stand-in and then the program (MainApp.main) and waits until its login window shows. */
    public static StandInServer startProgram() throws Exception {
        startServer();
        // Daemon, so a main that never returns cannot keep the test JVM alive.
        Thread main = new Thread(() -> MainApp.main(new String[0]), "MainApp");
        main.setDaemon(true);
        main.start();
        long end = System.currentTimeMillis() + 60_000;
        // Polls every 100 ms for up to 60 s; a main thread that has died fails at once.
        while (FXMLTools.getStage() == null || !fx(() -> FXMLTools.getStage().isShowing())) {
            if (System.currentTimeMillis() > end || !main.isAlive()) {
                throw new IllegalStateException("the program did not show its window");
            }
            Thread.sleep(100);
        }
        return server;
    }

    /**
     * Runs on the FX thread and waits up to 60 s. An exception thrown there comes back as an
     * ExecutionException.
     */
    public static <T> T fx(Callable<T> callable) throws Exception {
        CompletableFuture<T> future = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                future.complete(callable.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future.get(60, TimeUnit.SECONDS);
    }

    public static void fx(Runnable runnable) throws Exception {
        fx(() -> {
            runnable.run();
            return null;
        });
    }

    /**
     * Runs the action on the FX thread; if it shows an alert dialog, returns the dialog's text (content, or header
     * when there is no content) and closes it; returns null when the action ended without one.
     */
    public static String alert(Runnable action) throws Exception {
        // The action is not awaited here, because showAndWait holds it until the dialog closes.
        // Its nested event loop still runs runLater, so the poll below can find and close the
        // dialog.
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                action.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            String text = fx(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window.getScene() != null && window.getScene().getRoot() instanceof DialogPane) {
                        DialogPane pane = (DialogPane) window.getScene().getRoot();
                        String content = pane.getContentText() == null ? pane.getHeaderText() : pane.getContentText();
                        ((Button) pane.lookupButton(pane.getButtonTypes().get(0))).fire();
                        return content;
                    }
                }
                return null;
            });
            if (text != null) {
                // Once the dialog closes, the action carries on; waiting for it rethrows anything
                // it threw.
                done.get(60, TimeUnit.SECONDS);
                return text;
            }
            // Checked after the window scan, so a dialog shown just before the action ends is
            // still caught.
            if (done.isDone()) {
                done.get();
                return null;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("the action neither ended nor showed an alert");
    }

    /** The node with this id in the primary stage's scene. */
    @SuppressWarnings("unchecked")
    public static <T extends Node> T node(String id) {
        // Only the primary stage's scene is searched; nodes in other windows need their own
        // lookup.
        return (T) FXMLTools.getStage().getScene().lookup("#" + id);
    }

    /** A mouse click on the node (for nodes that are not buttons). */
    public static void click(Node node) {
        // For nodes that react to onMouseClicked: one primary-button click at position 0,0.
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    /** Waits until the condition (checked on the FX thread) holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 100 ms for up to 30 s.
        long end = System.currentTimeMillis() + 30_000;
        while (!fx(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("condition not met in time");
            }
            Thread.sleep(100);
        }
    }
}
