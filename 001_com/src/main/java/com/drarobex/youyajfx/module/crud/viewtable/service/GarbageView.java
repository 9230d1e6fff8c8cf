package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;

import javafx.scene.image.ImageView;

/**
 * 垃圾桶 Controller
 */
public interface GarbageView extends IService {
    /**
     * 垃圾桶的图片控件
     * @return garbageImgView
     */
    public ImageView getImageView();
}
