/*
 * Response envelope with a success flag, a message and TopicGroup data.
 */
package com.fenrivan.followup.view.dossier;

import com.fenrivan.followup.entity.TopicGroup;

import java.util.List;

public class TopicGroup4Json {

    public boolean success;
    public String msg;
    public List<TopicGroup> data;
}
