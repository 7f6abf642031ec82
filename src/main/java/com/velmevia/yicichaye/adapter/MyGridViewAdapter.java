/*
 * Fills a grid with one cell per string in the list, putting each string into the cell's
 * grid_textview. The first four positions inflate their own layouts and later positions use
 * grid_item0's; a holder stored in each view's tag caches the looked-up children for reuse.
 */
package com.velmevia.yicichaye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.MyGridView;
import com.velmevia.yicichaye.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MyGridViewAdapter extends BaseAdapter {
	int location = 0;
	ArrayList<String> list;
	private Context context;
	private LayoutInflater listContainer;
	private FinalBitmap fb;
	private MyGridView gridview;

	public MyGridViewAdapter(Context cnt, ArrayList<String> list,
			MyGridView gridview) {
		this.context = cnt;
		this.listContainer = LayoutInflater.from(context);
		this.list = list;
		this.gridview = gridview;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// An empty list gives no cells.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ListItemView listItemView;
		// The layout is picked only when a view is inflated; a recycled view keeps the layout it
		// was built with and only gets new text.
		if (view == null) {
			switch (position) {
			case 0:
				view = listContainer.inflate(R.layout.grid_item0, null);
				break;
			case 1:
				view = listContainer.inflate(R.layout.grid_item1, null);
				break;
			case 2:
				view = listContainer.inflate(R.layout.grid_item2, null);
				break;
			case 3:
				view = listContainer.inflate(R.layout.grid_item3, null);
				break;
			default:
				view = listContainer.inflate(R.layout.grid_item0, null);
				break;
			}
			// The holder is saved as the tag so a recycled view skips the findViewById lookups.
			listItemView = new ListItemView();
			listItemView.image = (ImageView) view.findViewById(R.id.grid_image);
			listItemView.textview = (TextView) view
					.findViewById(R.id.grid_textview);
			view.setTag(listItemView);
		} else {
			listItemView = (ListItemView) view.getTag();
		}
		listItemView.textview.setText(list.get(position));
		return view;
	}

	static class ListItemView {
		public ImageView image;
		public TextView textview;
	}

}
