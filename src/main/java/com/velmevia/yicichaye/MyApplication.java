package com.velmevia.yicichaye;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application named in the manifest. activities holds the screens that have been opened.
 */
public class MyApplication extends Application {
	public static List<Activity> activities = new ArrayList<Activity>();
}
