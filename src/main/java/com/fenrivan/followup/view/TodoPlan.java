/*
 * One plan entry inside the pending-plans response, filled by Gson from the JSON.
 */
package com.fenrivan.followup.view;

import java.io.Serializable;

public class TodoPlan implements Serializable{
    public String plan_id;
    public String link;
    public String title;
    public String type_flag;
    public String writer;

}
