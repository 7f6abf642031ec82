package com.velmevia.yicichaye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevia.yicichaye.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Grid of strings in which positions 0 to 3 each have their own layout and every later position
 * uses item0.
 */
public class HotAdapter extends BaseAdapter {
	int location = 0;
	ArrayList<String> list;
	private Context context;
	private LayoutInflater listContainer;
	private FinalBitmap fb;

	public HotAdapter(Context cnt, ArrayList<String> list) {
		this.context = cnt;
		this.listContainer = LayoutInflater.from(context);
		this.list = list;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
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

	// The first four positions each have a layout of their own, and later ones item0's, so a view
	// is only recycled for a position of its own layout.
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return position < 4 ? position : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ListItemView listItemView;
		// The layout is picked by position when a new view is inflated. A recycled view is of the
		// same view type, so it already has the layout and only gets new text.
		if (view == null) {
			switch (position) {
			case 0:
				view = listContainer.inflate(R.layout.hot_grid_item0, null);
				break;
			case 1:
				view = listContainer.inflate(R.layout.hot_grid_item1, null);
				break;
			case 2:
				view = listContainer.inflate(R.layout.hot_grid_item2, null);
				break;
			case 3:
				view = listContainer.inflate(R.layout.hot_grid_item3, null);
				break;
			default:
				view = listContainer.inflate(R.layout.hot_grid_item0, null);
				break;
			}
			listItemView = new ListItemView();
			listItemView.image = (ImageView) view.findViewById(R.id.grid_image);
			listItemView.textview = (TextView) view
					.findViewById(R.id.grid_textview);
			// The holder is stored as the tag so recycled views skip the findViewById lookups.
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
