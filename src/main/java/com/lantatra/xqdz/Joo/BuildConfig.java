package com.lantatra.xqdz.Joo;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
