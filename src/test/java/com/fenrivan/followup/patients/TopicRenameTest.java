/*
 * Opens the topic detail screen with a topic object passed as the csmTopic extra. It shows that an
 * empty title is refused, then saves a new name. Finally it checks that the server's topic tp2
 * holds the new name.
 */
package com.fenrivan.followup.patients;

import android.content.Intent;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.dossier.CsmTopic;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.TopicDetailActvity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Topic rename: the topic detail screen saves a new name for an existing topic. */
public class TopicRenameTest extends AppTest {

    @Test
    public void renameTopic() {
        login();
        // The extra mirrors the stored topic tp2 with the same id and team, so the save updates
        // that existing record; every field, the "0" flags included, is a string.
        CsmTopic t = new CsmTopic();
        t.id = "tp2";
        t.topic_name = "高血压随访";
        t.team_id = "team1";
        t.is_share = "0";
        t.disable = "0";
        Intent it = new Intent(app(), TopicDetailActvity.class);
        it.putExtra("csmTopic", t);
        TopicDetailActvity a = open(TopicDetailActvity.class, it);
        type(a, R.id.et_topic_topic_name, "");
        click(a, R.id.tv_rightImage);
        // The stored name is checked only once, after the second save, so this step proves only
        // that the empty title is answered with its toast.
        assertEquals("专题标题不能为空哦", toast());
        type(a, R.id.et_topic_topic_name, "高血压管理");
        click(a, R.id.tv_rightImage);
        assertEquals("保存成功", toast());
        assertEquals("高血压管理", Store.str(server.store.first("topics", "id", "tp2"), "topic_name"));
    }
}
