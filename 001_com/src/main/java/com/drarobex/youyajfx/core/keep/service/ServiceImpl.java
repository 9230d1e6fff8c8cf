/*
 * Copies field values from a JavaFX controller onto the service object by reflection, matching
 * fields by name. copyFxmlReference first builds a name-to-value map from the controller's
 * annotated fields. It then writes each annotated service field whose name it looks up in that
 * map. copy applies the same @FXML-or-@CopyFXML test on both sides.
 */
package com.drarobex.youyajfx.core.keep.service;

import com.drarobex.youyajfx.core.keep.annotation.CopyFXML;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javafx.fxml.FXML;

public class ServiceImpl implements IService{

   //将控制器中所有标签了@FXML或@CopyFXML的控件复制到服务上，方便在服务上直接使用控控件
    @Override
    public void copyFxmlReference(AbstractFxmlController controller) {
        try{
            Class clazz = this.getClass();
            // getDeclaredFields returns only fields declared on the runtime class itself, so
            // fields inherited from a superclass of either object are neither read nor written.
            Field fields[] = clazz.getDeclaredFields();
            if(fields!=null && fields.length>0){
                Class controllerClazz = controller.getClass();
                Field controllerFields[] = controllerClazz.getDeclaredFields();
                Map fieldMap = null;
                if(controllerFields!=null && controllerFields.length>0){
                    fieldMap = new HashMap();
                    for (Field controllerField : controllerFields) {
                        if (copy(controllerField)) {
                            // Needed so private annotated controller fields can be read.
                            controllerField.setAccessible(true);
                            fieldMap.put(controllerField.getName(), controllerField.get(controller));
                        }
                    }
                }
                if(fieldMap != null && !fieldMap.isEmpty()){
                    for (Field field : fields) {
                        if(copy(field)) {
                            // A service field with no same-named controller field gets null from
                            // the map, so it is overwritten with null rather than left as it was.
                            Object object = fieldMap.get(field.getName());
                            field.setAccessible(true);
                            field.set(this, object);
                        }
                    }
                }

            }
        }catch (Exception e){
            // Any reflection failure stops the copy at that field and is only printed; fields
            // already written keep their new values.
            e.printStackTrace();
        }
    }

    private boolean copy(Field field){
        FXML fxml = field.getAnnotation(FXML.class);
        CopyFXML copyFXML = null;
        boolean annotated = false;
        if(fxml !=null ){
            annotated = true;
        }else{
            copyFXML= field.getAnnotation(CopyFXML.class);
            if(copyFXML !=null ){
                annotated = true;
            }
        }
        return annotated;
    }
}
