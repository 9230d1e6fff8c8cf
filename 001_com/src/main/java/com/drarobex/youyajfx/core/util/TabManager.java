/*
 * Tracks one TabPane in a static field and opens, closes and finds tabs in it by id. setTabPane
 * must run before openTab or closeTab, which use that field without a check; selectTab instead
 * takes its pane as an argument.
 */
package com.drarobex.youyajfx.core.util;

import javafx.collections.ObservableList;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class TabManager {

    public static String crudDesignId = "crudDesign";
    public static String crudDesignName = "增删改查业务场景";

    public static String templateId = "definedTemplate";
    public static String templateName = "自定义模板";


    public static String viewCodeId = "viewCode";
    public static String viewCodeName = "预览生成代码";

    private static TabPane tabPane;

    public static void setTabPane(TabPane tabPane){
        TabManager.tabPane = tabPane;
    }

    public static void closeTab(String tabId){
        Tab tab = findTab(tabId);
        if(tab != null){
            tabPane.getTabs().remove(tab);
        }
    }

    /**
     * When a tab with the same id is already open, that tab takes the new tab's content and is
     * selected, and the passed Tab is not added. Otherwise the tab is appended and selected at the
     * last index. A null id always appends.
     */
    public static void openTab(Tab tab){
        Tab existTab = findTab(tab.getId());
        if(existTab != null){
            existTab.setContent(tab.getContent());
            tabPane.getSelectionModel().clearAndSelect(tabPane.getTabs().indexOf(existTab));
        }else {
            tabPane.getTabs().add(tab);
            int index = tabPane.getTabs().size()-1;
            tabPane.getSelectionModel().clearAndSelect(index);
        }
    }

    /**
     * Selects the first tab whose id equals id and returns true, or returns false when none
     * matches; id must not be null.
     */
    public static boolean selectTab(TabPane tabPane,String id){
        SingleSelectionModel<Tab> selectionModel = tabPane.getSelectionModel();
        ObservableList<Tab> tabs = tabPane.getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if(id.equals(tab.getId())){
                selectionModel.clearAndSelect(i);
                return true;
            }
        }
        return false;
    }

    private static Tab findTab(String id){
        if(id == null){
            return null;
        }
        ObservableList<Tab> tabs = tabPane.getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if(id.equals(tab.getId())){
                return tab;
            }
        }
        return null;
    }
}
