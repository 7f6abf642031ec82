/*
 * Shows a titled list screen. onCreate puts the "title" extra in the header, fills farmList with
 * three identical strings and binds that list to the ListView through FarmAdapter. The adapter
 * draws one text row per string. It reuses recycled row views and keeps a holder object in each
 * view's tag. The activity also adds itself to MyApplication.activities.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

import java.util.ArrayList;

public class Farming extends BaseActivity{
	ListView listview;
	FarmAdapter farmAdapter;
	TextView headTextView;
	private Context context = this;
	ArrayList<String> farmList = new ArrayList<String>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farming);
		MyApplication.activities.add(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		headTextView = (TextView)findViewById(R.id.headText);
		// getExtras() returns null when the launching intent carries no extras, and this call
		// would then throw. ManorIntroduction2 supplies "title" when it opens this screen.
		headTextView.setText(bundle.getString("title"));
		farmList.add("西湖龙井");
		farmList.add("西湖龙井");
		farmList.add("西湖龙井");
		// The adapter keeps a reference to farmList rather than a copy, so strings added to
		// farmList later show up once the list view is refreshed.
		farmAdapter = new FarmAdapter(context, farmList);		

		listview = (ListView)findViewById(R.id.listview);		
		listview.setAdapter(farmAdapter);
		// A transparent selector hides the highlight that a tapped row would otherwise show.
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
	 }

	/**
	 * Rows are identified only by position: getItem returns null and getItemId returns 0 for every
	 * row, so only getCount and getView carry data.
	 */
	class FarmAdapter extends BaseAdapter {
		ListItemView listItemView = null;
		private Context context;
		private ArrayList<String> list;
		public FarmAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return this.list.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = null;
		    listItemView = null;
			// A row layout is inflated only when the list has no recycled view to offer, and the
			// new holder is stored in the view's tag so a later reuse can find it.
			if(convertView==null){
				view = LayoutInflater.from(context).inflate(R.layout.farming_item, null);
				listItemView = new ListItemView();
				view.setTag(listItemView);
			}else{
				view = convertView;
				listItemView = (ListItemView)view.getTag();
			}				
				
			// The TextView lookup runs on every call, so a recycled view is looked up again rather
			// than read from the holder.
			listItemView.tv_jiance = (TextView) view.findViewById(R.id.tv_jiance);
			listItemView.tv_jiance.setText(list.get(position));
			
			return view;
		}
		class ListItemView{
			TextView tv_jiance;
		}
	 }
}
