/*
 * Defines the custom clipboard formats that tag drag-and-drop payloads on the list page, so each
 * drop target can tell which kind of drag reached it: a field entering the query area, a reorder
 * within queries, columns or fields, or a drop onto garbage.
 */
package com.drarobex.youyajfx.listpage.constant;

import javafx.scene.input.DataFormat;

public interface ListPageDataFormat {

    /**
     * Carries a field id as a Long; FormQueryEvent's drop handlers read it and accept the drop
     * only for ids that have no query yet.
     */
    DataFormat DRAG_TO_FORM_QUERY = new DataFormat("application/x-java-serialized-object-form-query");

    DataFormat DRAG_SORT_FORM_QUERY = new DataFormat("application/x-java-serialized-object-sort-form-query");

    DataFormat DRAG_FORM_QUERY_TO_GARBAGE = new DataFormat("application/x-java-serialized-object-form-querygarbage");


    DataFormat DRAG_TO_TABLE_VIEW = new DataFormat("application/x-java-serialized-object-table-view");

    DataFormat DRAG_SORT_VIEW_TABLE = new DataFormat("application/x-java-serialized-object-sort-view-table");

    DataFormat DRAG_VIEW_TABLE_TO_GARBAGE = new DataFormat("application/x-java-serialized-object-view-table-garbage");


    DataFormat DRAG_SORT_FORM_ITEM = new DataFormat("application/x-java-serialized-object-sortform-item");



}
