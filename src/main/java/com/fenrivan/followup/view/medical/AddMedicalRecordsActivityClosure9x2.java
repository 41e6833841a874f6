package com.fenrivan.followup.view.medical;

import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.view.dialog.InGroupDialog;

import java.util.ArrayList;
import java.util.List;

class AddMedicalRecordsActivityClosure9x2 implements InGroupDialog.PriorityListener {
    final AddMedicalRecordsActivity$9 outer;
    
    AddMedicalRecordsActivityClosure9x2(final AddMedicalRecordsActivity$9 outer) {
        this.outer = outer;
    }
    
    @Override
    public void refreshPriorityUI(final List<KeyValue> dictlst) {
        final StringBuilder teg = new StringBuilder("");
        AddMedicalRecordsActivity.access$902(this.outer.this$0, new ArrayList<>());
        for (int i = 0; i < dictlst.size(); ++i) {
            teg.append(dictlst.get(i).name).append(",");
            AddMedicalRecordsActivity.access$900(this.outer.this$0).add(dictlst.get(i).id);
        }
        // drop the trailing comma
        if (!"".equals(teg.toString())) {
            teg.replace(teg.length() - 1, teg.length(), "");
        }
        AddMedicalRecordsActivity.access$1000(this.outer.this$0).setText(teg.toString());
    }
}
