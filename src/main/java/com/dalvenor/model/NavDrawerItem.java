package com.dalvenor.model;

/**
 * Simple model for a navigation drawer entry.
 * This class contains the title, icon and source id used in the navigation drawer
 */
public class NavDrawerItem {
	
	private String mTitle;
	private String mIcon;

    private int sourceid;

    /**
     * With no arguments, title and icon stay null and sourceid stays 0 until set.
     */
    public NavDrawerItem() {
	}
	
	public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    /**
     * The source id comes first, ahead of the title and icon strings.
     */
    public NavDrawerItem(int sourceid, String title, String icon) {
		mTitle = title;
		mIcon = icon;
        this.sourceid = sourceid;
	}

	public String getTitle() {
		return mTitle;
	}
	
	public String getIcon() {
		return mIcon;
	}
	
	public void setTitle(String title) {
		mTitle = title;
	}
	
	public void setIcon(String icon) {
		mIcon = icon;
	}
}
