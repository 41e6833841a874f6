/*
 * Holds a single public string field, data, and has no behaviour.
 */
package com.fenrivan.followup.view;

public class DelTopic {
    public String data;
}
