/*
 * Switches between the bottom bar's four tabs. On first use select builds a fragment and adds it
 * to frame_content; later it shows that fragment. It hides any other fragment that exists, all in
 * one transaction, and recolors the four tab labels. The layouts, texts and fragments arrays are
 * index-aligned, so tab i uses the same position in each.
 */
package com.velmevia.yicichaye;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velmevia.yicichaye.cart.CartsFragment;
import com.velmevia.yicichaye.home.HomeFragment;
import com.velmevia.yicichaye.mine.MineFragment;
import com.velmevia.yicichaye.more.MoreFragment;

/**
 * Main screen. The bottom bar's four tabs show one of the four fragments in frame_content and
 * hide the others; each fragment is made once.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Filled lazily by select; null means that tab has never been opened.
	 */
	private final Fragment[] fragments = new Fragment[4];
	private final int[] layouts = { R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4 };
	private final int[] texts = { R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyApplication.activities.add(this);
		for (int id : layouts) {
			findViewById(id).setOnClickListener(this);
		}
		// Opens the first tab as the starting screen, creating its fragment.
		select(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < layouts.length; i++) {
			if (layouts[i] == v.getId()) {
				select(i);
			}
		}
	}

	private void select(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Index 0 to 3 picks the fragment type; a new fragment is added rather than shown,
			// since add already makes it visible.
			if (i == index && fragments[i] == null) {
				fragments[i] = i == 0 ? new HomeFragment() : i == 1 ? new CartsFragment()
						: i == 2 ? new MineFragment() : new MoreFragment();
				transaction.add(R.id.frame_content, fragments[i]);
			} else if (i == index) {
				transaction.show(fragments[i]);
			} else if (fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
			((TextView) findViewById(texts[i])).setTextColor(getResources().getColor(
					i == index ? R.color.bottom_zi_zelect : R.color.darkgrey1));
		}
		transaction.commit();
	}
}
