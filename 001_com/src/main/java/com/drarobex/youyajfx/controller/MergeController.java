/*
 * Holds the FXML references for a three-way view: the origin, merged and revised file contents
 * each sit in a styled RichTextFX area, each paired with a plain TextArea whose name marks it for
 * line content.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextArea;

import org.fxmisc.richtext.InlineCssTextArea;

@FXMLController
public class MergeController extends AbstractFxmlController implements Initializable {

    /**
     * InlineCssTextArea allows inline CSS per text span, unlike the plain TextArea partners.
     */
    @FXML
    private InlineCssTextArea originFile;

    @FXML
    private TextArea originLine;

    @FXML
    private InlineCssTextArea mergedFile;

    @FXML
    private TextArea mergedLine;

    @FXML
    private InlineCssTextArea revisedFile;

    @FXML
    private TextArea revisedLine;


    @FXML
    private void callMerge(){

    }


    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
