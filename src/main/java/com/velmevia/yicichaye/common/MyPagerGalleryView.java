package com.velmevia.yicichaye.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The home banner: shows the images one at a time, turns to the next one every switchMillis and
 * keeps one dot per image in the dots layout, the current one focused.
 */
public class MyPagerGalleryView extends ImageView {
	private int[] imageIds;
	private LinearLayout dots;
	private int focusedDot, normalDot, switchMillis, current;
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			show(current + 1);
			postDelayed(this, switchMillis);
		}
	};

	public MyPagerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * urls is not read: the banner shows the drawables of imageIds.
	 */
	public void start(Context context, String[] urls, int[] imageIds, int switchMillis,
			LinearLayout dots, int focusedDot, int normalDot) {
		this.imageIds = imageIds;
		this.switchMillis = switchMillis;
		this.dots = dots;
		this.focusedDot = focusedDot;
		this.normalDot = normalDot;
		dots.removeAllViews();
		for (int i = 0; i < imageIds.length; i++) {
			dots.addView(new ImageView(context));
		}
		show(0);
		removeCallbacks(turn);
		postDelayed(turn, switchMillis);
	}

	private void show(int index) {
		current = index % imageIds.length;
		setImageResource(imageIds[current]);
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == current ? focusedDot : normalDot);
		}
	}
}
