/*
 * Plain holder for one video's fields, filled by setters and read back by getters, with no checks
 * or logic. The ints and longs default to 0 and the strings to null. seriesId is an Integer so
 * that a video with no series can hold null, which videoToContentValues writes as a null column. A
 * created of 0 means not set and is left out when the row is written.
 */
package com.evvoto.childrentv.model;

/**
 * One row of the videos table, as the spreadsheet feed gives it.
 */
public class Video {
	private int id;
	private String title;
	private String youtubeId;
	private String ageGroup;
	private String description;
	private String duration;
	private int rating;
	private String language;
	private Integer seriesId;
	/**
	 * videoToContentValues never writes this field, so the table's own column is what keeps the
	 * watched state.
	 */
	private boolean watched;
	private long created;
	private long updated;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getYoutubeId() {
		return youtubeId;
	}
	public void setYoutubeId(String youtubeId) {
		this.youtubeId = youtubeId;
	}
	public String getAgeGroup() {
		return ageGroup;
	}
	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public int getRating() {
		return rating;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public Integer getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(Integer seriesId) {
		this.seriesId = seriesId;
	}
	public boolean isWatched() {
		return watched;
	}
	public void setWatched(boolean watched) {
		this.watched = watched;
	}
	public long getCreated() {
		return created;
	}
	public void setCreated(long created) {
		this.created = created;
	}
	public long getUpdated() {
		return updated;
	}
	public void setUpdated(long updated) {
		this.updated = updated;
	}
	
}
