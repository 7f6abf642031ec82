/*
 * Shows a grid of products built from the "info" extra, which is a JSON object whose "recordRows"
 * array holds one object per product. onCreate copies goodsName, price, manorId and manor_name
 * from each record into four parallel lists. The adapter reads those lists by grid position.
 * Tapping a cell sends the whole JSON record at that position to ProductDetail as the
 * "productDetails" string. The grid, the tap handler and the adapter all rely on list positions
 * matching array indices.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.MyGridView;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotProduct extends BaseActivity{
	HotProductAdapter hotProductAdapter;
	MyGridView mygridview;
	private Context context = this;
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> prices = new ArrayList<String>();
	ArrayList<String> manorList = new ArrayList<String>();
	ArrayList<String> manorIDs = new ArrayList<String>();	
	private String manor_name;
	/**
	 * The ten tea drawables are picked by position modulo 10, so the images repeat every ten
	 * cells.
	 */
	private int[] teas = new int[]{
			R.drawable.cha0, R.drawable.cha1, R.drawable.cha2, R.drawable.cha3, R.drawable.cha4, 
			R.drawable.cha5, R.drawable.cha6, R.drawable.cha7, R.drawable.cha8, R.drawable.cha9};
	JSONObject json;
	JSONArray jsonArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_product);
		MyApplication.activities.add(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// If parsing fails, only the stack trace is printed. jsonArray then stays null, and the
		// loop below throws a NullPointerException.
		try {
			json = new JSONObject(bundle.getString("info"));
			jsonArray = json.getJSONArray("recordRows");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Each record appends to the four lists in a fixed order. A missing key throws partway
		// through, so a record without "manorId" still adds its name and price but nothing to
		// manorIDs or manorList, and the lists end up with different lengths.
		for(int i = 0; i < jsonArray.length(); i++){
			try {
				list.add(jsonArray.getJSONObject(i).getString("goodsName"));
				prices.add(jsonArray.getJSONObject(i).getString("price"));
				manorIDs.add(jsonArray.getJSONObject(i).getString("manorId"));
				manorList.add(jsonArray.getJSONObject(i).getString("manor_name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// getCount follows list alone, while getView also indexes prices and manorList by the same
		// position, so all three must stay the same length.
		hotProductAdapter = new HotProductAdapter(context, list);

		mygridview = (MyGridView)findViewById(R.id.mygridview);		
		mygridview.setAdapter(hotProductAdapter);
		mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				try {
					// The grid position is used directly as an index into recordRows. This lines
					// up only while every record added its goodsName, because list is built in
					// array order.
					JSONObject productDetail = jsonArray.getJSONObject(position);
					String productDetails = productDetail.toString(); 
					Intent intent = new Intent(HotProduct.this,ProductDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("productDetails", productDetails);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	 }

	class HotProductAdapter extends BaseAdapter {
		ListItemView listItemView = null;
		private Context context;
		private ArrayList<String> list;
		public HotProductAdapter(Context context, ArrayList<String> list) {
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
			if(convertView==null){
				view = LayoutInflater.from(context).inflate(R.layout.product_classify_item, null);
				listItemView = new ListItemView();
				view.setTag(listItemView);
			}else{
				view = convertView;
				listItemView = (ListItemView)view.getTag();
			}				
				
			listItemView.tv_chaname = (TextView) view.findViewById(R.id.tv_chaname);
			// The debug log uses the tag "position" and puts the fixed prefix "112" before the
			// product name.
			Log.d("position", "112"+ list.get(position));
			listItemView.tv_chaname.setText(list.get(position));
			
			listItemView.price = (TextView) view.findViewById(R.id.price);
			listItemView.price.setText(prices.get(position));
			ImageView imgView = (ImageView)view.findViewById(R.id.imageView1);
			// The offset 2 shifts which image a cell gets: position 0 shows cha2, position 7 shows
			// cha9 and position 8 wraps around to cha0.
			imgView.setImageResource(teas[(position+2)%10]);
			
			// manor_name is a field of the activity that is overwritten for every cell drawn, so
			// it only ever holds the manor of the most recently drawn cell.
			manor_name = manorList.get(position);
			TextView manorName = (TextView) view.findViewById(R.id.manorName);
			manorName.setText(manor_name);
			return view;
		}
		class ListItemView{
			TextView tv_chaname;
			TextView price;
		}
	 }
}
