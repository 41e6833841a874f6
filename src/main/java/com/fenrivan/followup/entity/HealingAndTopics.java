/*
 * Links one healing record and its dossier to a list of topic ids. All three values are private
 * and reached through getter and setter pairs.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class HealingAndTopics {
	private String   healingId;
	private String   dossierId;
	/**
	 * Stored as given, with no copy made, so a later change to the caller's list shows here too.
	 */
	private List<String> topicIds;
	public String getDossierId() {
		return dossierId;
	}
	public void setDossierId(String dossierId) {
		this.dossierId = dossierId;
	}
	public String getHealingId() {
		return healingId;
	}
	public void setHealingId(String healingId) {
		this.healingId = healingId;
	}
	public List<String> getTopicIds() {
		return topicIds;
	}
	public void setTopicIds(List<String> topicIds) {
		this.topicIds = topicIds;
	}
	public HealingAndTopics() {
	}
	/**
	 * Prints healingId and topicIds only; dossierId does not appear in the text.
	 */
	@Override
	public String toString() {
		return "HealingAndTopics [healingId=" + healingId + ", topicIds="
				+ topicIds + "]";
	}
	
	
}
