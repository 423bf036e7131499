/*
 * Calls SevenUtils.init once as the application process starts.
 */
package com.valsanor.worddraw;

import android.app.Application;

public class MyApp extends Application {
	   @Override
	   public void onCreate() {
	   	
	       super.onCreate();
	       SevenUtils.init(this);

	   }
	}
