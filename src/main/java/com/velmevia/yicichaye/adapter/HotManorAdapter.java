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
 * Grid of strings whose first four positions each use a distinct hot_manor layout. Item ids are
 * the positions themselves.
 */
public class HotManorAdapter extends BaseAdapter {
	int location = 0;
	ArrayList<String> list;
	private Context context;
	private LayoutInflater listContainer;
	private FinalBitmap fb;

	public HotManorAdapter(Context cnt, ArrayList<String> list) {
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
		// The layout is chosen from the position at inflation; positions past 3 use item0. A
		// recycled view is of the same view type, so it already has that layout.
		if (view == null) {
			switch (position) {
			case 0:
				view = listContainer.inflate(R.layout.hot_manor_grid_item0, null);
				break;
			case 1:
				view = listContainer.inflate(R.layout.hot_manor_grid_item1, null);
				break;
			case 2:
				view = listContainer.inflate(R.layout.hot_manor_grid_item2, null);
				break;
			case 3:
				view = listContainer.inflate(R.layout.hot_manor_grid_item3, null);
				break;
			default:
				view = listContainer.inflate(R.layout.hot_manor_grid_item0, null);
				break;
			}
			listItemView = new ListItemView();
			listItemView.image = (ImageView) view.findViewById(R.id.grid_image);
			listItemView.textview = (TextView) view
					.findViewById(R.id.grid_textview);
			// The holder goes into the tag, so a reused view is rebound without looking up its
			// children again.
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
