/*
 * Callback interface passing a clicked link's URL string to its implementer.
 */
package com.dalvenor.freshnews;

public interface LinkClick {
	public void linkClick (String url);	
	}
