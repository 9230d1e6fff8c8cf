/*
 * Subclass of ViewTable that adds no members of its own.
 */
package com.netease.magiccoder.app.viewtable.dto;

import com.netease.magiccoder.app.model.ViewTable;

public class ViewTableDto extends ViewTable {
}
