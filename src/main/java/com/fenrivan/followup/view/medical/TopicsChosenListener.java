/*
 * Callback from InGroupDialog that rebuilds the activity's topic ids and group text from the
 * entries whose isRelated is "1". For example, topics A (isRelated "1"), B ("0") and C ("1") give
 * the text "A,C" and the ids of A and C. An empty list, or one with no related entries, leaves
 * empty text and an empty id list.
 */
package com.fenrivan.followup.view.medical;

import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.view.dialog.InGroupDialog;

import java.util.ArrayList;
import java.util.List;

class TopicsChosenListener implements InGroupDialog.PriorityListener {
    final AddMedicalRecordsActivity outer;
    
    TopicsChosenListener(final AddMedicalRecordsActivity outer) {
        this.outer = outer;
    }
    
    @Override
    public void refreshPriorityUI(final List<Topic4Json1.TopicInfo> dictlst) {
        final StringBuilder teg = new StringBuilder("");
        // A new list replaces the old ids on every callback, so topics that were deselected drop
        // out.
        this.outer.setTopicIds(new ArrayList<String>());
        for (int i = 0; i < dictlst.size(); ++i) {
            if (!"1".equals(dictlst.get(i).isRelated)) continue;
            teg.append(dictlst.get(i).topic_name).append(",");
            this.outer.getTopicIds().add(dictlst.get(i).id);
        }
        // drop the trailing comma
        if (!"".equals(teg.toString())) {
            // Topic names are appended with a comma after each, so the last character is always
            // that comma whenever anything was added.
            teg.replace(teg.length() - 1, teg.length(), "");
        }
        this.outer.getGroupView().setText(teg.toString());
    }
}
