/*
 * Ties the foreign-key edit view to its FXML resource and sets its window title.
 */
package com.drarobex.youyajfx.dbfield;

import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

/**
 * 更改字段的外键.
 */
@FXMLView("/fxml/DbFieldEdit.fxml")
public class DbFieldEditView extends AbstractFxmlView{
	public DbFieldEditView(){
		setTitle("更改字段所属外键");
	}
}
