/*
 * Manages the query-condition nodes of the list page; each FormQuery in the shared bean is shown
 * as a row node built from its form item and tagged with the item id. Form items dragged onto the
 * query pane add a new query. Nodes can be reordered, dropped on the garbage bin, or clicked to
 * edit in the query title pane. Each query stores a change listener on its compare and
 * foreign-select properties, and that listener rebuilds the query's node in place. FormItemEvent
 * calls refreshQueryNode too when the underlying item changes. The repository is the store for
 * queries, which are looked up by item id throughout.
 */
package com.drarobex.youyajfx.module.crud.event;

import com.drarobex.youyajfx.module.crud.util.CrudUtil;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats.ItemKind;
import com.drarobex.youyajfx.module.crud.dragsort.FormQueryDragSort;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.crud.viewtable.service.FlowPaneHolder;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormQueryView;
import com.drarobex.youyajfx.module.crud.viewtable.service.TitlePaneSwitcher;
import com.drarobex.youyajfx.module.crud.titlepane.FormQueryTitlePane;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * description:查询条件事件
 *
 */
@Component("formQueryEvent")
public class FormQueryEvent {

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    @Autowired
    private FormQueryTitlePane formQueryTitlePane;

    @Resource
    private CrudAllDataBean crudAllDataBean;

    @Autowired
    private FormQueryDragSort formQueryDragSort;

    @Autowired
    private GarbageEvent garbageEvent;

    @Resource
    private FormQueryView formQueryService;

    @Resource
    private TitlePaneSwitcher titlePaneService;

    @Resource
    private FlowPaneHolder flowPaneService;

    @Resource
    private CrudUtil crudUtil;

    /**
     * Makes one node per query in the bean's list, resolving each query's item id to its FormItem
     * through the repository. It adds the nodes to the pane, installs the drop handlers and
     * returns the nodes.
     */
    public ObservableList<Node> buildFormQueryNodes(FlowPane formQueryFlowPane) {
        List<FormQuery> formQueryList = crudAllDataBean.getFormQueryList();

        ObservableList<Node> formQueryButtons = FXCollections.observableArrayList();
        for (FormQuery formQuery : formQueryList) {
            FormItem formItem = listPageDataRepository.findFormItem(formQuery.getItemId());
            Node node = createQueryNode(formItem);
            formQueryButtons.add(node);
        }
        formQueryFlowPane.getChildren().addAll(formQueryButtons);
        setupDropTarget(formQueryFlowPane);
        return formQueryButtons;
    }

    /**
     * Binds a listener on every existing query. bindQuery removes any stored listener first, so
     * repeated calls do not stack.
     */
    public void initFormQueries(){
        List<FormQuery> allFormQueries = crudAllDataBean.getFormQueryList();
        for (FormQuery i : allFormQueries) {
            bindQuery(i);
        }
    }

    /**
     * Detaches the stored listener from all three properties, and does nothing when no listener is
     * stored.
     */
    public void removeQueryListeners(FormQuery formQuery){
        if(formQuery.getChangeListener()!=null){
            formQuery.firstCompareProperty().removeListener(formQuery.getChangeListener());
            formQuery.secondCompareProperty().removeListener(formQuery.getChangeListener());
            formQuery.foreignInputSelectShowProperty().removeListener(formQuery.getChangeListener());
        }
    }

    /**
     * The listener is stored on the query before it is attached, so removeQueryListeners can later
     * find and detach the same instance.
     */
    public void addQueryListeners(FormQuery formQuery,ChangeListener<Object> changeListener){
        formQuery.setChangeListener(changeListener);
        formQuery.firstCompareProperty().addListener(changeListener);
        formQuery.secondCompareProperty().addListener(changeListener);
        formQuery.foreignInputSelectShowProperty().addListener(changeListener);
    }

    private void bindQuery(FormQuery formQuery){
        // The FormItem is resolved once, here, and the listener keeps rebuilding nodes for that
        // item object.
        FormItem formItem = listPageDataRepository.findFormItem(formQuery.getItemId());
        ChangeListener<Object> changeListener = new ChangeListener<Object>() {
            @Override
            public void changed(ObservableValue<?> observableValue, Object o, Object t1) {
                refreshQueryNode(formItem);
            }
        };
        //移除旧监听
        removeQueryListeners(formQuery);
        //增加新监听
        addQueryListeners(formQuery,changeListener);
    }


    //字段变化后重建对应节点
    public void refreshQueryNode(FormItem formItem){
        // Finds the first child whose userData matches the item id and replaces it at the same
        // index with a freshly built node, which keeps the pane order. If no child matches,
        // nothing changes. For example, with children ids [3,7,9] and item 7, index 1 is removed
        // and the new node is inserted at 1.
        ObservableList<Node> children = flowPaneService.getFormQueryChildren();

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
            children.add(changeNode,createQueryNode(formItem));
        }
    }


    /**
     * The handlers are assigned with setOn, so each call replaces the pane's previous drag-over
     * and drop handlers.
     */
    private void setupDropTarget(FlowPane formQueryFlowPane) {

        //拖拽经过时的处理;
        formQueryFlowPane.setOnDragOver(e -> {
            // 指定拖入内容或是拖入带来的数据;
            Dragboard dragboard = e.getDragboard();
            //是不是确实有正确的类型可以处理;
            if (dragboard.hasContent(ClipboardFormats.formQueryFormat)) {
                //只接受尚未添加过的字段
                Long itemId = (Long) dragboard.getContent(ClipboardFormats.formQueryFormat);
                // Only an item with no query yet is accepted, which keeps each item to one query
                // node. For an item already present, the drag is neither accepted nor consumed.
                FormQuery formQuery = listPageDataRepository.findFormQuery(itemId);
                if(formQuery==null){
                    e.acceptTransferModes(TransferMode.COPY_OR_MOVE);

                    e.consume();
                }
            }
        });

        //拖入到drop target 之后的处理；
        formQueryFlowPane.setOnDragDropped(e -> {
            // 指定拖入内容或是拖入带来的数据;
            Dragboard dragboard = e.getDragboard();
            if (dragboard.hasContent(ClipboardFormats.formQueryFormat)) {
                Long itemId = (Long) dragboard.getContent(ClipboardFormats.formQueryFormat);
                // The query is added to the repository and its listener bound, then the new node
                // is appended at the end of the pane. setDropCompleted(true) reports success to
                // the drag source.
                FormItem formItem = listPageDataRepository.findFormItem(itemId);
                FormQuery formQuery = listPageDataRepository.addFormQuery(itemId);
                //绑定
                bindQuery(formQuery);
                Node node = createQueryNode(formItem);
                formQueryFlowPane.getChildren().add(node);
                e.setDropCompleted(true);
                e.consume();
            }
        });
    }

    /**
     * Builds the row node and tags it with the item id, so the click, refresh and garbage handlers
     * can map it back to its item. Selection is an event filter, which runs before child controls
     * handle the click.
     */
    public Node createQueryNode(FormItem formItem){
        //新增node
        VBox vBox = crudUtil.createFormRow(formItem, ItemKind.FORM_QUERY);
        vBox.setUserData(formItem.getId());
        vBox.addEventFilter(MouseEvent.MOUSE_CLICKED, mouseEvent -> selectQuery(vBox));
        //enable drag sort
        formQueryDragSort.install(flowPaneService.getFormQueryPane(),vBox);
        //enable drag sort and drop node to trash
        garbageEvent.setupGarbageBin();
        return vBox;
    }


    /**
     * Looks up the query by the node's item id and switches the editor to the query pane. It then
     * unbinds the title from every query, shows this one and binds its title.
     */
    private void selectQuery(Node node){
        Long userData = (Long) node.getUserData();
        FormQuery formQuery = listPageDataRepository.findFormQuery(userData);
        titlePaneService.enableFormQuery();
        formQueryTitlePane.unbindTitle(crudAllDataBean.getFormQueryList());
        //show form query
        formQueryService.showQuery(formQuery);
        formQueryTitlePane.bindTitle(formQuery);
    }

}
