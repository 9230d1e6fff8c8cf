/*
 * Builds JavaFX input controls for CRUD form items, choosing a widget from each item's input type
 * string and adjusting it to the ItemKind it will appear in. createFormRow stacks a title header
 * above a row of one or two input nodes. Each input comes from createInputNode, which falls back
 * to a text field whenever no branch returns a widget. The injected repository supplies per-item
 * form-query and view-table settings. It also parses an item's select value into an option-title
 * list and a title-to-value map, which select boxes and radio groups both use.
 */
package com.drarobex.youyajfx.module.crud.util;

import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats.InputType;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats.ItemKind;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.Map;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.web.HTMLEditor;
import javafx.stage.DirectoryChooser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring component crudUtil; its only state is the injected repository, so one
 * instance can build rows for any item.
 */
@Component("crudUtil")
public class CrudUtil {


    /**
     * Injected by Spring and needed before any method runs: createFormRow uses it for per-item
     * lookups, and createInputNode and createRadioGroup use it to parse option strings.
     */
    @Autowired
    private ListPageDataRepository listPageDataRepository;

    /**
     * Returns a column with the header row first and the inputs row second. itemKind decides
     * whether a sort marker is shown and, through getInputCount, how many inputs are built. The
     * inputs get no preferred width because null is passed as widthP.
     */
    public VBox createFormRow(FormItem item, ItemKind itemKind){
        // Both lookups key on the item id; viewFormItem is read only for VIEW_TABLE items, and
        // formQuery only by getInputCount, which uses it only for FORM_QUERY.
        FormQuery formQuery = listPageDataRepository.findFormQuery(item.getId());
        ViewTable viewFormItem = listPageDataRepository.findViewTable(item.getId());
        listPageDataRepository.findFormValidate(Long.valueOf(item.getId()));

        VBox vBox = new VBox();
        //label
        {
            HBox hBox = new HBox();
            hBox.setSpacing(10);
            // The move cursor applies to the header only, not to the inputs below it.
            hBox.setCursor(Cursor.MOVE);
            Label label = new Label(item.getTitle());
            label.setFont(new Font(14));
            // The binding replaces the constructor text and keeps the label in step with later
            // title changes on the item; once bound, calling setText on this label throws.
            label.textProperty().bind(item.titleProperty());
            hBox.getChildren().add(label);

            // The arrow marker is added only for table items whose view-table entry has sort
            // switched on; the 5pt font and 8px maximum width keep it small next to the title.
            if (itemKind == ItemKind.VIEW_TABLE && viewFormItem.getSort()) {
                Label labelSort = new Label("▲▼");
                labelSort.setMaxWidth(8);
                labelSort.setFont(new Font(5));
                labelSort.setWrapText(true);
                hBox.getChildren().add(labelSort);
            }

            vBox.getChildren().add(hBox);
        }




        int inputTypeCount = 1;
        String inputType = item.getInputType();
        String selectValue = item.getSelectValue();
        // Example: a FORM_QUERY item whose form query has both compare fields filled gets two
        // inputs side by side; every other item gets one.
        inputTypeCount = getInputCount(formQuery, itemKind);

        // Inputs are laid out horizontally, 5px apart, under the header.
        HBox vBoxInputView = new HBox();
        vBoxInputView.setSpacing(5);
        vBox.getChildren().add(vBoxInputView);
        for (int i = 0; i < inputTypeCount; i++) {
            vBoxInputView.getChildren().add(createInputNode(item, itemKind, null));
        }


        return vBox;
    }

    /**
     * Builds a new control on every call, so the two inputs of a query row are independent nodes.
     * Placeholder and default are normalised from null to an empty string. Defaults are applied
     * only on FORM_DETAIL_PAGE. The disabled flag is applied only on VIEW_TABLE and
     * FORM_DETAIL_PAGE, so FORM_QUERY inputs stay enabled. A null widthP leaves the control's own
     * preferred width. An unmatched type, or a branch whose switch has no case for itemKind, ends
     * at the text field below.
     */
    public Node createInputNode(FormItem item, ItemKind itemKind, Integer widthP) {
        String inputType = item.getInputType();
        String placeholder = item.getPlaceholder() == null ? "" : item.getPlaceholder();
        String defaultValue = item.getDefaultValue() == null ? "" : item.getDefaultValue();
        boolean disable = item.getDisabled();
        // Each check calls equals on the constant's type string, so a null or unknown inputType
        // passes every branch and gets the text field.
        if (InputType.SELECT.getType().equals(inputType)) {
            ComboBox comboBox = new ComboBox();
            comboBox.setPromptText(placeholder);
            if (widthP != null) {
                comboBox.setPrefWidth(widthP);
            }
            ObservableList<String> optionList = listPageDataRepository.parseOptionList(item.getSelectValue());
            // With no parsed options the box stays empty but still gets its prompt and disable
            // state.
            if (optionList.size() > 0) {
                Map<String, String> optionMap = listPageDataRepository.parseOptionMap(item.getSelectValue());
                comboBox.setItems(optionList);
                if (itemKind == ItemKind.FORM_DETAIL_PAGE) {
                    // Example: for options ["Yes","No"] mapped to "1" and "0", a default of "0"
                    // selects index 1. The loop does not stop at the first match, so if two titles
                    // map to the default, the later one ends up selected.
                    for (int i = 0; i < optionList.size(); i++) {
                        if (defaultValue.equals(optionMap.get(optionList.get(i)))) {
                            comboBox.getSelectionModel().select(i);
                        }
                    }
                }
            }
            if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                comboBox.setDisable(disable);
            }
            return comboBox;
        } else if (InputType.FOREIGN_SELECT.getType().equals(inputType)) {
            ComboBox comboBox = new ComboBox();
            // Foreign selects get only the key-prefixed prompt; no options are loaded into them
            // here.
            comboBox.setPromptText("🗝" + placeholder);

            if (widthP != null) {
                comboBox.setPrefWidth(widthP);
            }

            if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                comboBox.setDisable(disable);
            }
            return comboBox;
        } else if (InputType.RADIO.getType().equals(inputType)) {
            return createRadioGroup(item, itemKind);
        } else if (InputType.SWITCH.getType().equals(inputType)) {
            // SWITCH gives a toggle button in detail pages and tables, but a radio group of the
            // item's options in query forms.
            switch (itemKind) {
                case FORM_DETAIL_PAGE:
                case VIEW_TABLE:
                    ToggleButton toggleButton = new ToggleButton();
                    if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        toggleButton.setDisable(disable);
                    }
                    return toggleButton;
                case FORM_QUERY:
                    return createRadioGroup(item, itemKind);
            }
        } else if (InputType.TEXTAREA.getType().equals(inputType)) {
            // Only detail pages get a multi-line area capped at 100px high; other kinds leave the
            // switch and receive the text field.
            switch (itemKind) {
                case FORM_DETAIL_PAGE:
                    TextArea textArea = new TextArea();
                    textArea.setPromptText(placeholder);
                    textArea.setMaxHeight(100);
                    if (widthP != null) {
                        textArea.setPrefWidth(widthP);
                    }
                    if (itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        textArea.setText(defaultValue);
                    }
                    if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        textArea.setDisable(disable);
                    }
                    return textArea;
            }
        } else if (InputType.IMG_FILE.getType().equals(inputType)) {
            switch (itemKind) {
                case FORM_DETAIL_PAGE:
                    Button button = new Button("文件上传");
                    if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        button.setDisable(disable);
                    }
                    // Clicking opens a directory chooser with no owner window; showDialog blocks
                    // until the dialog is closed.
                    button.setOnAction(new EventHandler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            DirectoryChooser directoryChooser = new DirectoryChooser();
                            directoryChooser.showDialog(null);


                        }
                    });
                    return button;
            }
        } else if (InputType.KIND_EDITOR.getType().equals(inputType)) {
            switch (itemKind) {
                case FORM_DETAIL_PAGE:
                    // Rich HTML editor, capped at 120px high, that takes the default value as its
                    // HTML content; built for detail pages only.
                    HTMLEditor htmlEditor = new HTMLEditor();
                    htmlEditor.setMaxHeight(120);
                    if (widthP != null) {
                        htmlEditor.setPrefWidth(widthP);
                    }
                    if (itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        htmlEditor.setHtmlText(defaultValue);
                    }
                    if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        htmlEditor.setDisable(disable);
                    }
                    return htmlEditor;
            }
        } else if (InputType.DATE.getType().equals(inputType)) {
            // Date pickers are built for every kind, but no default value is put into them.
            DatePicker datePicker = new DatePicker();
            datePicker.setPromptText(placeholder);
            if (widthP != null) {
                datePicker.setPrefWidth(widthP);
            }
            if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                datePicker.setDisable(disable);
            }
            return datePicker;
        } else if (InputType.SLIDER.getType().equals(inputType)) {
            switch (itemKind) {
                case FORM_DETAIL_PAGE: {
                    Slider slider = new Slider();

                    // Only plain unsigned decimals pass the whole-string match, e.g. "42", "3.5",
                    // "7." or ".25"; "-1" and "1e3" are skipped. Slider's default range is 0 to
                    // 100, so "150" is clamped to 100.
                    if (itemKind == ItemKind.FORM_DETAIL_PAGE && defaultValue.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+")) {
                        slider.setValue(Double.valueOf(defaultValue));
                    }
                    if (widthP != null) {
                        slider.setPrefWidth(widthP);
                    }
                    if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        slider.setDisable(disable);
                    }
                    return slider;
                }
            }
        } else if (InputType.RATE.getType().equals(inputType)) {
            switch (itemKind) {
                case FORM_DETAIL_PAGE:
                    Button button = new Button("评分");
                    if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        button.setDisable(disable);
                    }
                    return button;
            }
        } else if (InputType.COLOR_PICKER.getType().equals(inputType)) {
            switch (itemKind) {
                case FORM_DETAIL_PAGE:
                    ColorPicker colorPicker = new ColorPicker();
                    colorPicker.setPromptText(placeholder);
                    // Color.valueOf throws IllegalArgumentException on text it cannot parse, e.g.
                    // "notacolor". The catch prints the error, and the picker keeps its initial
                    // colour, so the form is still built.
                    try {
                        if (itemKind == ItemKind.FORM_DETAIL_PAGE) {
                            colorPicker.setValue(Color.valueOf(defaultValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (widthP != null) {
                        colorPicker.setPrefWidth(widthP);
                    }
                    if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        colorPicker.setDisable(disable);
                    }
                    return colorPicker;
            }
        } else if (InputType.CODE.getType().equals(inputType)) {
            switch (itemKind) {
                case FORM_DETAIL_PAGE:
                    // CODE uses a plain TextArea without the 100px height cap of the TEXTAREA
                    // branch.
                    TextArea textArea = new TextArea();
                    textArea.setPromptText(placeholder);
                    if (itemKind == ItemKind.FORM_DETAIL_PAGE) {
                        textArea.setText(defaultValue);
                    }
                    if (widthP != null) {
                        textArea.setPrefWidth(widthP);
                    }
                    return textArea;
            }

        }

        // Reached by every unmatched type or kind. On FORM_DETAIL_PAGE the text is then
        // overwritten with the null-safe default; other kinds keep the text set here.
        TextField textField = new TextField(item.getDefaultValue());
        textField.setPromptText(placeholder);
        if (itemKind == ItemKind.FORM_DETAIL_PAGE) {
            textField.setText(defaultValue);
        }
        if (widthP != null) {
            textField.setPrefWidth(widthP);
        }
        if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
            textField.setDisable(disable);
        }
        return textField;
    }

    /**
     * Only FORM_QUERY can give 2, and only when a form query exists and StringHelper finds both
     * compare fields non-blank. That case has no break, so a FORM_QUERY failing the test drops to
     * return 1 like every other kind.
     */
    private int getInputCount(FormQuery formQuery, ItemKind itemKind) {
        switch (itemKind) {
            case FORM_QUERY:
                if (formQuery != null && StringHelper.isNotBlank(formQuery.getFirstCompare()) && StringHelper.isNotBlank(formQuery.getSecondCompare())) {
                    return 2;
                }
        }
        return 1;
    }



    /**
     * Creates one radio button per parsed option title, all in one ToggleGroup, so selecting one
     * clears the others. Used for RADIO items of every kind and for SWITCH items on query forms.
     */
    private HBox createRadioGroup(FormItem item, ItemKind itemKind) {
        String defaultValue = item.getDefaultValue() == null ? "" : item.getDefaultValue();
        boolean disable = item.getDisabled();
        ObservableList<String> optionList = listPageDataRepository.parseOptionList(item.getSelectValue());
        HBox hBox = new HBox();
        if (ListUtils.isNotBlank(optionList)) {
            Map<String, String> optionMap = listPageDataRepository.parseOptionMap(item.getSelectValue());
            ToggleGroup toggleGroup = new ToggleGroup();
            for (String radioTitle : optionList) {
                RadioButton radioButton = new RadioButton(radioTitle);
                radioButton.setToggleGroup(toggleGroup);
                hBox.getChildren().add(radioButton);
                // Preselects the option whose mapped value equals the default; if several match,
                // the toggle group leaves only the last one selected.
                if (itemKind == ItemKind.FORM_DETAIL_PAGE && defaultValue.equals(optionMap.get(radioTitle))) {
                    radioButton.setSelected(true);
                }
                if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                    radioButton.setDisable(disable);
                }
            }
        } else {
            // With no options a single fixed-label button is added, outside any toggle group.
            RadioButton radioButton = new RadioButton("全部");
            hBox.getChildren().add(radioButton);
            if (itemKind == ItemKind.VIEW_TABLE || itemKind == ItemKind.FORM_DETAIL_PAGE) {
                radioButton.setDisable(disable);
            }
        }
        return hBox;
    }
}
