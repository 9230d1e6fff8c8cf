/*
 * Gives access to the trash-can image view injected from FXML, through the GarbageView interface.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.viewtable.service.GarbageView;

import javafx.fxml.FXML;
import javafx.scene.image.ImageView;

import org.springframework.stereotype.Service;

@Service("garbageService")
public class GarbageController extends ServiceImpl implements GarbageView {

    @FXML
    private ImageView garbageImgView;

    @Override
    public ImageView getImageView() {
        // The injected node itself is returned, so a change made by the caller affects the image
        // on screen.
        return garbageImgView;
    }
}
