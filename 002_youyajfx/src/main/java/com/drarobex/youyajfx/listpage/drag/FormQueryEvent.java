/*
 * Renders the query area and makes it accept fields dragged in as new queries. Each query becomes
 * a VBox holding a title label and an input widget chosen by the field's input type, with the
 * field id as its user data. Clicking a node opens the query pane for that field and creates the
 * query record if it is missing. The pane's drag-over handler refuses fields that already have a
 * query, and the drop handler builds the node and records the new query.
 */
package com.drarobex.youyajfx.listpage.drag;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.constant.ListPageDataFormat;
import com.drarobex.youyajfx.listpage.datacenter.ListPageDataRepository;
import com.drarobex.youyajfx.listpage.drag.sort.FormQueryDragSort;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.FormQuery;
import com.drarobex.youyajfx.listpage.titlepane.FormQueryTitlePane;
import com.drarobex.youyajfx.util.ListUtils;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询事件注册点
 */
@Component("formQueryEvent")
public class FormQueryEvent {

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    @Autowired
    private FormQueryTitlePane formQueryTitlePane;

    @Autowired
    private FormQueryDragSort formQueryDragSort;

    @Autowired
    private GarbageEvent garbageEvent;

    @Autowired
    private ListPageController listPageController;



    /**
     * Each query's field must be found by getFormItem, or building its node throws. Calling this
     * again replaces the pane's drag handlers but appends more nodes.
     */
    public ObservableList<Node> initData(FlowPane formQueryFlowPane) {
        List<FormQuery> formQueryList = listPageController.getFormQueryList();
        ObservableList<Node> list = FXCollections.observableArrayList();
        for (FormQuery formQuery : formQueryList) {
            FormItem formItem = listPageDataRepository.getFormItem(formQuery.getItemId());
            list.add(buildFormQueryNodeAndBindEvent(formItem));
        }
        formQueryFlowPane.getChildren().addAll(list);
        acceptFormItemDropToFormQueryEvent(formQueryFlowPane);
        return list;
    }

    /**
     * The node is built from the field alone; the title label is bound to the field title, so
     * renaming the field updates the query area.
     */
    public Node buildFormQueryNodeAndBindEvent(FormItem formItem) {
        VBox vBox = new VBox();
        Label label = new Label(formItem.getTitle());
        label.setCursor(Cursor.MOVE);
        label.textProperty().bind(formItem.titleProperty());
        vBox.getChildren().add(label);

        String inputType = formItem.getInputType();
        String selectValue = formItem.getSelectValue();
        // A select gets a combo box filled from the option JSON with the first option preselected;
        // with no options the combo box stays empty.
        if ("select".equals(inputType)) {
            ComboBox comboBox = new ComboBox();
            ObservableList<String> observableList = listPageDataRepository.selectValueToList(selectValue);
            if (observableList.size() > 0) {
                comboBox.setItems(observableList);
                comboBox.getSelectionModel().select(0);
            }
            vBox.getChildren().add(comboBox);
        } else if ("radio".equals(inputType)) {
            // A radio gets one button per option, or a single "全部" button when the option text
            // yields nothing.
            ObservableList<String> observableList = listPageDataRepository.selectValueToList(selectValue);
            HBox hBox = new HBox();
            if (ListUtils.isNotBlank(observableList)) {
                for (String item : observableList) {
                    RadioButton radioButton = new RadioButton(item);
                    hBox.getChildren().add(radioButton);
                }
            } else {
                RadioButton radioButton = new RadioButton("全部");
                hBox.getChildren().add(radioButton);
            }
            vBox.getChildren().add(hBox);
        } else {
            // Any other input type shows a text field prefilled with the field's raw option text.
            TextField textField = new TextField(formItem.getSelectValue());
            vBox.getChildren().add(textField);
        }
        vBox.setUserData(formItem.getId());
        /** 点击时绑定查询条件 */
        Node nodeProxy = vBox;
        // An event filter runs in the capture phase before the child controls' handlers, so a
        // click on the combo box or text field also opens the query pane.
        vBox.addEventFilter(MouseEvent.MOUSE_CLICKED, event -> dragAndDropFormQueryNode(nodeProxy));

        // Sorting is registered against the controller's query pane, not against the pane passed
        // to initData.
        formQueryDragSort.addNodeDragSortEvent(listPageController.getFormQueryFlowPane(), vBox);
        garbageEvent.dragToGarbage();

        return vBox;
    }


    /**
     * The node's user data must be the Long field id set when the node was built. A missing query
     * is created here, so every node the user clicks has a record.
     */
    public void dragAndDropFormQueryNode(Node nodeProxy) {
        Long formItemId = (Long) nodeProxy.getUserData();
        FormQuery formQuery = listPageDataRepository.findFormQuery(formItemId);
        if (formQuery == null) {
            formQuery = listPageDataRepository.insertFormQuery(formItemId);
        }

        listPageController.justShowFormQueryTitlePane();
        // Every query is unbound before the chosen one is loaded and bound, so the pane edits only
        // this query.
        formQueryTitlePane.unbindAllFormQuery(listPageController.getFormQueryList());
        listPageController.initFormQueryTitledPaneData(formQuery);
        formQueryTitlePane.bindFormQuery(formQuery);
    }


    /**
     * 操作数据条件
     *
     * @param formQueryFlowPane
     */
    private void acceptFormItemDropToFormQueryEvent(FlowPane formQueryFlowPane) {
        /***  父容器FormQueryFlow 的事件处理 */
        //设置拖拽目的地时的拖拽事件
        formQueryFlowPane.setOnDragOver(event -> {
            Dragboard dragboard = event.getDragboard();
            // A drag is accepted only when the field has no query yet. For example, if field 7
            // already has a query, the drag is not accepted and no drop is delivered for it, which
            // keeps out duplicates that insertFormQuery would not catch.
            if (dragboard.hasContent(ListPageDataFormat.DRAG_TO_FORM_QUERY)) {
                Long formItemId = (Long) dragboard.getContent(ListPageDataFormat.DRAG_TO_FORM_QUERY);
                FormQuery formQuery = listPageDataRepository.findFormQuery(formItemId);
                if (formQuery == null) {
                    event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                    event.consume();
                }
            }
        });
        // Builds and appends the node, then appends the query record without a duplicate check,
        // relying on the drag-over filter above.
        formQueryFlowPane.setOnDragDropped(event -> {
            Dragboard dragboard = event.getDragboard();
            if (dragboard.hasContent(ListPageDataFormat.DRAG_TO_FORM_QUERY)) {
                Long formItemId = (Long) dragboard.getContent(ListPageDataFormat.DRAG_TO_FORM_QUERY);
                FormItem formItem = listPageDataRepository.getFormItem(formItemId);
                Node node = buildFormQueryNodeAndBindEvent(formItem);
                formQueryFlowPane.getChildren().add(node);
                listPageDataRepository.insertFormQuery(formItemId);
                event.setDropCompleted(true);
                event.consume();
            }
        });
    }
}
