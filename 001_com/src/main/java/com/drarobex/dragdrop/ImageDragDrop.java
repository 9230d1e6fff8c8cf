/*
 * Opens a window in which an image can be dropped anywhere on the scene, where it is shown scaled
 * into a 300 by 300 box, with a button that clears it. Scene-level drag handlers accept drags
 * carrying an image, files or a URL. The drop handler loads the image from whichever of these is
 * present, in that order of preference. The handlers read the shared scene and image view fields,
 * so the scene must exist before they are registered.
 */
package com.drarobex.dragdrop;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * 图片拖拽
 */
public class ImageDragDrop extends Application {

    ImageView imageView = new ImageView();
    Button clearButton = new Button("清除");
    Scene scene;

    public static void main(String[] args) {
        Application.launch(args);
    }

    @Override
    public void start(Stage primaryStage) throws Exception {
        // Registration needs the scene field to be set first; calling it earlier would dereference
        // a null scene.
        VBox layout = buildLayout();
        scene = new Scene(layout);
        registerHandlers();
        primaryStage.setScene(scene);
        layout.setStyle("-fx-padding: 10;" +
                "-fx-border-style: solid inside;" +
                "-fx-border-insets:5;" +
                "-fx-border-radius: 5;" +
                "-fx-border-color: blue;");
        primaryStage.show();
    }

    public VBox buildLayout() {
        Label label = new Label("拖拽");
        imageView.setFitWidth(300);
        imageView.setFitHeight(300);
        imageView.setSmooth(true);
        // Keeps the aspect ratio inside the fit box, so a 600 by 300 image shows as 300 by 150.
        imageView.setPreserveRatio(true);

        clearButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                imageView.setImage(null);

            }
        });

        return new VBox(20, label, imageView, clearButton);

    }

    private void registerHandlers() {
        scene.setOnDragOver(new EventHandler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                Dragboard dragboard = event.getDragboard();
                // Without accepting here the scene gets no drop event, so drags carrying none of
                // these kinds are refused.
                if (dragboard.hasImage() || dragboard.hasFiles() || dragboard.hasUrl()) {
                    event.acceptTransferModes(TransferMode.ANY);
                }
                event.consume();
            }
        });

        scene.setOnDragDropped(new EventHandler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                boolean resutl = true;
                Dragboard dragboard = event.getDragboard();
                if (dragboard.hasImage()) {
                    imageView.setImage(dragboard.getImage());
                } else if (dragboard.hasFiles()) {
                    // Each image file replaces the previous one, so with several images the last
                    // one in the list is shown. Files that are not images, or whose type cannot be
                    // determined, are skipped, and the drop still counts as complete.
                    List<File> selectedFiles = dragboard.getFiles();
                    for (File file : selectedFiles) {
                        try {
                            String type = Files.probeContentType(file.toPath());
                            if (type != null && type.startsWith("image/")) {
                                imageView.setImage(new Image(file.toURI().toURL().toExternalForm()));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (dragboard.hasUrl()) {
                    imageView.setImage(new Image(dragboard.getUrl()));
                } else {
                    resutl = false;
                    System.out.println("未知拖拽源");
                }
                event.setDropCompleted(resutl);
                event.consume();
            }
        });
    }
}
