/*
 * Manages the column nodes of the list page's table view, mirroring the query-node handling. Each
 * ViewTable in the shared bean is shown as a row node built from its form item and tagged with the
 * item id. Form items dragged into the scroll area add a column. Nodes can be reordered, dropped
 * on the garbage bin, or clicked to edit in the table title pane. Each ViewTable stores a change
 * listener on its sort and default-order properties, and that listener rebuilds its node in place.
 * FormItemEvent also calls refreshTableNode when an item changes. The repository holds the
 * ViewTable entries, which are looked up by item id.
 */
package com.drarobex.youyajfx.module.crud.event;

import com.drarobex.youyajfx.module.crud.util.CrudUtil;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats.ItemKind;
import com.drarobex.youyajfx.module.crud.dragsort.ViewTableDragSort;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.crud.viewtable.service.FlowPaneHolder;
import com.drarobex.youyajfx.module.crud.viewtable.service.TitlePaneSwitcher;
import com.drarobex.youyajfx.module.crud.viewtable.service.ViewTableView;
import com.drarobex.youyajfx.module.crud.titlepane.ViewTableTitlePane;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * description:表格展示
 *
 */
@Component("viewTableEvent")
public class ViewTableEvent {

    @Autowired
    private ViewTableTitlePane viewTableTitlePane;

    @Resource
    private CrudUtil crudUtil;

    @Resource
    private CrudAllDataBean crudAllDataBean;

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    @Autowired
    private GarbageEvent garbageEvent;

    @Autowired
    private ViewTableDragSort viewTableDragSort;

    @Resource
    private ViewTableView viewTableService;

    @Resource
    private TitlePaneSwitcher titlePaneService;

    @Resource
    private FlowPaneHolder flowPaneService;

    /**
     * The column nodes live in an HBox inside a ScrollPane. They are built in list order, each
     * resolved to its FormItem by item id, added to the HBox and returned. The drop handlers go on
     * the ScrollPane.
     */
    public ObservableList<Node> buildViewTableNodes(ScrollPane scrollPane,HBox viewTableFlowPane) {
        List<ViewTable> viewTableList = crudAllDataBean.getViewTableList();

        ObservableList<Node> viewTableNodes = FXCollections.observableArrayList();
        for (ViewTable viewTable : viewTableList) {
            FormItem formItem = listPageDataRepository.findFormItem(viewTable.getItemId());
            Node node = createTableNode(formItem);
            viewTableNodes.add(node);
        }
        viewTableFlowPane.getChildren().addAll(viewTableNodes);
        setupDropTarget(scrollPane, viewTableFlowPane);
        return viewTableNodes;
    }

    /**
     * Binds a listener on every existing ViewTable. bindTable removes any stored listener first,
     * so calling this again does not stack listeners.
     */
    public void initViewTables(){
        List<ViewTable> all = crudAllDataBean.getViewTableList();
        for (ViewTable i : all) {
            bindTable(i);
        }
    }

    /**
     * Detaches the stored listener from the three sort and order properties, and does nothing when
     * no listener is stored.
     */
    public void removeTableListeners(ViewTable viewTable){
        if(viewTable.getChangeListener()!=null){
            viewTable.sortProperty().removeListener(viewTable.getChangeListener());
            viewTable.defaultOrderByPriorityProperty().removeListener(viewTable.getChangeListener());
            viewTable.defaultOrderByAscDescProperty().removeListener(viewTable.getChangeListener());
        }
    }

    /**
     * The listener is stored on the ViewTable before it is attached, so removeTableListeners can
     * later detach that exact instance.
     */
    public void addTableListeners(ViewTable viewTable,ChangeListener<Object> changeListener){
        viewTable.setChangeListener(changeListener);
        viewTable.sortProperty().addListener(changeListener);
        viewTable.defaultOrderByPriorityProperty().addListener(changeListener);
        viewTable.defaultOrderByAscDescProperty().addListener(changeListener);
    }

    private void bindTable(ViewTable viewTable){
        // The FormItem is resolved once, when binding, and the listener keeps rebuilding the node
        // for that item object.
        FormItem formItem = listPageDataRepository.findFormItem(viewTable.getItemId());
        ChangeListener<Object> changeListener = new ChangeListener<Object>() {
            @Override
            public void changed(ObservableValue<?> observableValue, Object o, Object t1) {
                refreshTableNode(formItem);
            }
        };
        //移除旧监听
        removeTableListeners(viewTable);
        //增加新监听
        addTableListeners(viewTable, changeListener);
    }

    //字段变化后重建对应节点
    public void refreshTableNode(FormItem formItem){
        // Finds the first child whose userData matches the item id and swaps in a new node at the
        // same index, so column order is kept. For example, with children ids [2,5] and item 5,
        // index 1 is replaced. If no child matches, the pane is left unchanged.
        ObservableList<Node> children = flowPaneService.getViewTableChildren();

        int changeNode = -1;
        if(ListUtils.isNotBlank(children)){
            for (int i = 0; i < children.size(); i++) {
                Node node = children.get(i);
                Long rowItemId = (Long) node.getUserData();
                if (formItem.getId() == rowItemId) {
                    changeNode = i;
                    break;
                }
            }
        }
        if(changeNode!=-1){
            children.remove(changeNode);
            children.add(changeNode,createTableNode(formItem));
        }
    }


    /**
     * Because the handlers sit on the ScrollPane rather than the HBox, a drop anywhere in the
     * scrolled area appends the node to the HBox. The setOn calls replace any earlier handlers.
     */
    private void setupDropTarget(ScrollPane scrollPane, HBox viewTableFlowPane) {

        //拖拽经过时的处理;
        scrollPane.setOnDragOver(e -> {
            // 指定拖入内容或是拖入带来的数据;
            Dragboard dragboard = e.getDragboard();
            //是不是确实有正确的类型可以处理;
            if (dragboard.hasContent(ClipboardFormats.tableViewFormat)) {
                //只接受尚未添加过的字段
                Long itemId = (Long) dragboard.getContent(ClipboardFormats.tableViewFormat);
                // Only an item with no ViewTable yet is accepted, so each item appears as at most
                // one column. An item already present is neither accepted nor consumed.
                ViewTable viewTableRemoteData = listPageDataRepository.findViewTable(itemId);
                if(viewTableRemoteData==null){
                    e.acceptTransferModes(TransferMode.COPY_OR_MOVE);

                    e.consume();
                }
            }
        });

        //拖入到drop target 之后的处理；
        scrollPane.setOnDragDropped(e -> {
            // 指定拖入内容或是拖入带来的数据;
            Dragboard dragboard = e.getDragboard();
            if (dragboard.hasContent(ClipboardFormats.tableViewFormat)) {
                Long itemId = (Long) dragboard.getContent(ClipboardFormats.tableViewFormat);
                // The entry is added to the repository and its listener bound, then the node is
                // appended as the last column. setDropCompleted(true) reports success to the drag
                // source.
                FormItem inputItem = listPageDataRepository.findFormItem(itemId);
                ViewTable viewTable = listPageDataRepository.addViewTable(itemId);
                //绑定
                bindTable(viewTable);
                Node node = createTableNode(inputItem);
                viewTableFlowPane.getChildren().add(node);
                e.setDropCompleted(true);
                e.consume();
            }

        });
    }

    /**
     * The node is tagged with the item id so the click, refresh and garbage handlers can map it
     * back. The click is caught by an event filter, which runs before child controls see it.
     */
    public Node createTableNode(FormItem formItem){
        //新增node
        VBox vBox = crudUtil.createFormRow(formItem, ItemKind.VIEW_TABLE);
        vBox.setUserData(formItem.getId());
        vBox.addEventFilter(MouseEvent.MOUSE_CLICKED, mouseEvent -> selectTable(vBox));
        //enable drag sort
        viewTableDragSort.install(flowPaneService.getViewTablePane(),vBox);
        //enable drag sort and drop node to trash
        garbageEvent.setupGarbageBin();
        return vBox;
    }

    /**
     * table选中的时候处理；
     * @param node
     */
    private void selectTable(Node node){
        // Looks up the ViewTable by the node's item id and switches the editor to the table pane.
        // The title is unbound from every ViewTable before this one is shown and bound, so only
        // the selected entry drives it.
        Long userData = (Long) node.getUserData();

        ViewTable viewTable = listPageDataRepository.findViewTable(userData);

        titlePaneService.enableViewTable();
        viewTableTitlePane.unbindTitle(crudAllDataBean.getViewTableList());
        //show view table
        viewTableService.showViewTable(viewTable);
        viewTableTitlePane.bindTitle(viewTable);
    }

}
