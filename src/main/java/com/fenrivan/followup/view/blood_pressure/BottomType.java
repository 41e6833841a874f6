/*
 * A selectable option for BPBottomDialog: the dialog copies typeId into the target's tag and
 * typeName into its text.
 */
package com.fenrivan.followup.view.blood_pressure;

import com.fenrivan.followup.entity.BaseBottomEntity;

public class BottomType extends BaseBottomEntity {
    public String typeId;
    public String typeName;

    public BottomType(String typeId, String TypeName){
        this.typeId = typeId;
        this.typeName = TypeName;
    }
}
