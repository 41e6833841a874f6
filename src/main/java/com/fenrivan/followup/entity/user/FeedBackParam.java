/*
 * Feedback submission fields: user id, complaint content text and contact telephone.
 */
package com.fenrivan.followup.entity.user;

public class FeedBackParam {
    public String userId;
    public String complsContent;
    public String contactTel;

}
