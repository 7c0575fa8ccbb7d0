/*
 * Plain Serializable holder for one news row. The database helper fills it through the setters,
 * and screens read it after it has crossed activities in an Intent extra. Some fields have setters
 * only, so id, categoyId, views and source_url are written but cannot be read back through this
 * class.
 */
package com.dalvenor.model;

import java.io.Serializable;

/**
 * One news item, as kept in the local database and passed between screens as extra "NEWSDATA".
 */
public class NewsModel implements Serializable {

	/**
	 * The server's id, which is also the key InsertOrUpdateNews refuses to store twice.
	 */
	private long id;
	/**
	 * Filled from the server's source_id, and matched by the category argument of getNews.
	 */
	private int categoyId;
	private String title;
	private String description;
	private String thumail;
	private String sourceName;
	/**
	 * Kept as text. The adapter test writes it as yyyy-MM-dd HH:mm:ss in UTC, and an empty string
	 * makes the row show no age.
	 */
	private String insertDate;
	private int views;
	private String source_url;
	private String source_icon;

	public void setId(long id) {
		this.id = id;
	}

	public void setCategoyId(int categoyId) {
		this.categoyId = categoyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumail() {
		return thumail;
	}

	public void setThumail(String thumail) {
		this.thumail = thumail;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getSource_icon() {
		return source_icon;
	}

	public void setSource_icon(String source_icon) {
		this.source_icon = source_icon;
	}
}
