package com.dalvenor.freshnews;

public interface LinkClick {
	public void method (String url);	
	}
