/*
 * Contract for wiring a drop target and a drag source in a layout.
 */
package com.drarobex.youyajfx.core.designer.layout.drag.service;

import com.drarobex.youyajfx.core.keep.service.IService;

public interface DragLayoutService extends IService {

    void initDropTarget();

    void initDragSource();


}
