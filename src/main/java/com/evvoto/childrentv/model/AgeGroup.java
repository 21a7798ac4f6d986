/*
 * Pairs an age group label with a flag saying whether it is selected; the constructor sets both
 * values and setters may change them later.
 */
package com.evvoto.childrentv.model;

public class AgeGroup {
	private String ageGroup;
	private boolean selected;
	
	public AgeGroup(String ageGroup, boolean selected) {
		super();
		this.ageGroup = ageGroup;
		this.selected = selected;
	}
	
	public String getAgeGroup() {
		return ageGroup;
	}
	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
}
