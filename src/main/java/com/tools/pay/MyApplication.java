/*
 * Loads the megjb native library once, when the application is created.
 */
package com.tools.pay;

import android.app.Application;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
