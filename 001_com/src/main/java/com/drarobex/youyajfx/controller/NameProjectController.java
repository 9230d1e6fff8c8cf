/*
 * Runs a form that generates a renamed project from a chosen source directory using a company name
 * and a project name. beginCover checks the inputs and may ask for confirmation. It then starts a
 * ProjectGenerator task on a new thread, with the bar and indicator bound to the task's progress.
 * When generation finishes, the callback writes the output path into the result label, which
 * openDestPath later opens in the file explorer. Pressing Enter runs the same path as the start
 * button.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.FileChooserUtils;
import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.core.util.FileExplorerUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.module.project.generate.ProjectGeneratedCallback;
import com.drarobex.youyajfx.module.project.generate.ProjectGenerator;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

@FXMLController
public class NameProjectController extends AbstractFxmlController<String> implements Initializable {

    @FXML
    private TextField inputDir;

    @FXML
    private TextField companyName;

    @FXML
    private TextField projectName;

    @FXML
    private Label result;

    @FXML
    private ProgressBar progress;

    @FXML
    private ProgressIndicator progressIndicator;

    @FXML
    private ComboBox<String> whichSource;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The only choice is "youyaboot", and it is preselected, so the source check in beginCover
        // passes unless the selection is cleared.
        ObservableList<String> coverSource = FXCollections.observableArrayList("youyaboot");
        whichSource.setItems(coverSource);
        whichSource.getSelectionModel().select(0);
    }

    @FXML
    private void chooseInputDir() {
        String initialDirectory = inputDir.getText();
        // The current field text seeds the chooser. A cancelled dialog returns null and leaves the
        // field unchanged.
        File inputDir = FileChooserUtils.chooseDirectory(initialDirectory, FileUtils.getProjectPath());
        if (inputDir != null) {
            String inputDirPath = inputDir.getAbsolutePath();
            this.inputDir.setText(inputDirPath);
        }
    }

    @FXML
    private void beginCover() {

        String inputDirText = inputDir.getText();
        String companyNameText = companyName.getText();
        String projectNameText = projectName.getText();
        String coverSource = whichSource.getValue();

        // Checks run in order and stop at the first blank value, so an empty directory is reported
        // before missing names.
        if(StringHelper.isBlank(coverSource)) {
            DialogUtils.getInstance().showInfo("请选择youyaboot或者youyamvc");
            return;
        }

        if(StringHelper.isBlank(inputDirText)) {
            DialogUtils.getInstance().showInfo("请选择目录");
            return;
        }

        if(StringHelper.isBlank(companyNameText)) {
            DialogUtils.getInstance().showInfo("请输入公司名");
            return;
        }

        if(StringHelper.isBlank(projectNameText)) {
            DialogUtils.getInstance().showInfo("请输入项目名");
            return;
        }

        Task task = null;
        String sourceName = "youyaboot";
        // The generator may call back off the FX thread, so the label update is posted with
        // Platform.runLater.
        ProjectGeneratedCallback callback = new ProjectGeneratedCallback() {
            @Override
            public void callback(String path) {
                Platform.runLater(()->{
                    result.setText(path);
                });
            }
        };
        // The check uses substring matching. With source "youyaboot", a directory of
        // /work/youyaboot-app passes silently, while /work/demo asks for confirmation first.
        if(coverSource.contains(sourceName)) {
            if(!inputDirText.contains(sourceName)) {
                boolean isContinue = DialogUtils.getInstance().showConfirm("你选择要转换的项目跟所选的路径不太匹配，确定要继续下去?");
                if(!isContinue) {
                    return;
                }
            }
            task = new ProjectGenerator(inputDirText,companyNameText,projectNameText,callback);
        }
        // Both controls are bound to the same task property and follow its updates from the worker
        // thread.
        progress.progressProperty().bind(task.progressProperty());
        progressIndicator.progressProperty().bind(task.progressProperty());
        // A plain thread keeps the FX thread responsive during generation.
        new Thread(task).start();
    }

    @FXML
    private void openDestPath(){
        String text = result.getText();
        // The label stays empty until the generator's callback has fired.
        if(StringHelper.isBlank(text)) {
            DialogUtils.getInstance().showWarning("请先点击 开始转换");
            return;
        }
        FileExplorerUtils.openInFileExplorer(text+File.separator);
    }

    @Override
    public void onKeyPressed(Stage stage, KeyEvent event) {
        // Enter calls beginCover directly, so the same validation and dialogs apply.
        if (event.getCode() == KeyCode.ENTER) {
            this.beginCover();
        }
    }


}
