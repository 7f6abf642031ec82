/*
 * Shows one manor's profile. onCreate copies twelve string extras into fields and displays them
 * behind Chinese labels. It parses the "houseDetails" JSON, reading goodsName, price and
 * manor_name from each entry of "recordRows". ProductAdapter then fills a grid with the product
 * names and cycling tea images. Four tap targets open the Quality, Farming, auth and honours
 * screens; Farming, auth and honours each receive a "title" extra. The activity adds itself to
 * MyApplication.activities twice, at the start of onCreate and again after parsing.
 */
package com.velmevia.yicichaye.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.MyGridView;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint ResourceAsColor check is suppressed for the whole class.
 */
@SuppressLint("ResourceAsColor")
public class ManorIntroduction2 extends BaseActivity{
	
	ProductAdapter productAdapter;
	MyGridView mygridview;
	TextView headTextView;
	TextView manorIntroduction, manorEnvironment, manorProducts, traffic, weather;
	View manorIntroduction_, manorEnvironment_, manorProducts_;
	private Context context = this;
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> prices = new ArrayList<String>();
	ArrayList<String> manorList = new ArrayList<String>();
	
	private String manorName;
	private TextView manorNameTextView;
	private String manorOwner;
	private TextView manorOwnerTextView;
	private String brand;
	private TextView brandTextView;
	private String treeAge;
	private TextView treeAgeTextView;
	private String manorArea;
	private TextView manorAreaTextView;
	private String yearCount;
	private TextView yearCountTextView;
	private String manorAddress;
	private TextView manorAddressTextView;
	private String contactPerson;
	private TextView contactPersonTextView;
	private String manorCity;
	private TextView manorCityTextView;
	private String declaration;
	private TextView declarationTextView;
	private TextView treesTextView;
	TextView tv_name, tv_name0;
	private String tel;
	private TextView telTextView;
	private String rules;
	private TextView rulesTextView;
	private JSONObject json;
	private JSONArray jsonArray;
	/**
	 * As in HotProduct, ten tea drawables are chosen by position modulo 10, but here with a
	 * different offset.
	 */
	private int[] pictures = new int[]{
			R.drawable.cha0, R.drawable.cha1, R.drawable.cha2, R.drawable.cha3, R.drawable.cha4, 
			R.drawable.cha5, R.drawable.cha6, R.drawable.cha7, R.drawable.cha8, R.drawable.cha9};
	LinearLayout quality_check, farm_record;
	ImageView auth, honours;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_house2);
		MyApplication.activities.add(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getString returns null for a missing key. String concatenation below then shows
		// that as text, so a missing "manorOwner" is displayed as "园主: null".
		manorName = bundle.getString("manorName");
		manorOwner = bundle.getString("manorOwner");
		manorArea = bundle.getString("manorArea");
		manorAddress = bundle.getString("manorAddress");
		contactPerson = bundle.getString("contactPerson");
		manorCity = bundle.getString("manorCity");
		yearCount = bundle.getString("yearCount");
		declaration = bundle.getString("declaration");
		treeAge = bundle.getString("treeAge");
		tel = bundle.getString("tel");
		rules = bundle.getString("rules");
		brand = bundle.getString("brand");

		// If parsing fails, only the stack trace is printed and jsonArray stays null, so the
		// length check below throws a NullPointerException.
		try {
			json = new JSONObject(bundle.getString("houseDetails"));
			jsonArray = json.getJSONArray("recordRows");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
		// length() is never below zero, so finish() is not reached here. An empty recordRows
		// simply produces an empty grid.
		if(jsonArray.length()<0){
			finish();
		}
		MyApplication.activities.add(this);
		// A record missing "price" still adds its goodsName, which leaves list longer than prices.
		for(int i = 0; i < jsonArray.length(); i++){
			try {
				list.add(jsonArray.getJSONObject(i).getString("goodsName"));
				prices.add(jsonArray.getJSONObject(i).getString("price"));
				manorList.add(jsonArray.getJSONObject(i).getString("manor_name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		headTextView = (TextView)findViewById(R.id.headTextView);
		headTextView.setText(manorName);
		
		manorOwnerTextView = (TextView)findViewById(R.id.manorOwner);
		manorOwnerTextView.setText("园主: "+manorOwner);
		
		contactPersonTextView = (TextView)findViewById(R.id.contactPerson);
		contactPersonTextView.setText("联系人: "+contactPerson);
		
		manorAddressTextView = (TextView)findViewById(R.id.manorAddress);
		manorAddressTextView.setText("地址: "+manorAddress);
		
		yearCountTextView = (TextView)findViewById(R.id.yearCount);
		yearCountTextView.setText("平均产量: "+yearCount);
		
		manorAreaTextView = (TextView)findViewById(R.id.manorArea);
		manorAreaTextView.setText("庄园面积: "+manorArea);
		
		declarationTextView = (TextView)findViewById(R.id.declaration);
		declarationTextView.setText("庄主申明: "+declaration);

		// brand is shown twice: here as the product and below as the planted varieties.
		brandTextView = (TextView)findViewById(R.id.product);//品牌
		brandTextView.setText("产品:"+brand);

		telTextView = (TextView)findViewById(R.id.telephone);//电话
		telTextView.setText("电话:"+ tel);

		rulesTextView = (TextView)findViewById(R.id.rules);
		rulesTextView.setText("参观规定:"+ rules);
		
		treeAgeTextView = (TextView)findViewById(R.id.age);
		treeAgeTextView.setText("平均树龄:"+treeAge);
		
		treesTextView = (TextView)findViewById(R.id.trees);
		treesTextView.setText("种植品种:"+brand);

		quality_check = (LinearLayout) findViewById(R.id.quality_check);
		// Quality is opened without any extras.
		quality_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManorIntroduction2.this, Quality.class);
				startActivity(intent);
			}
		});
		farm_record = (LinearLayout) findViewById(R.id.farm_record);
		// Farming reads its header from the "title" extra, so this bundle must be attached before
		// it starts.
		farm_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManorIntroduction2.this, Farming.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", "农事记录");
				intent.putExtras(bundle1);
				startActivity(intent);
			}
		});
		
		//认证许可
		auth = (ImageView) findViewById(R.id.auth);
		auth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManorIntroduction2.this, com.velmevia.yicichaye.home.auth.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "认证许可");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		//获奖荣誉
		honours = (ImageView) findViewById(R.id.honours);
		honours.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManorIntroduction2.this, com.velmevia.yicichaye.home.honours.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "获奖荣誉");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Only the names list is handed to the adapter; prices and manor names from the JSON are
		// not shown in the grid.
		productAdapter = new ProductAdapter(context, list);
		mygridview = (MyGridView) findViewById(R.id.mygridview);
		mygridview.setAdapter(productAdapter);
	 }
	class ProductAdapter extends BaseAdapter {
		ListItemView listItemView = null;
		private Context context;
		private ArrayList<String> list;
		public ProductAdapter(Context context, ArrayList<String> list) {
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
		    // listItemView is a field of the adapter, so each getView call overwrites the holder
		    // left by the previous row.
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
			listItemView.tv_chaname.setText(list.get(position));	
			ImageView imgView = (ImageView)view.findViewById(R.id.imageView1);
			// With offset 5, position 0 shows cha5 and position 5 wraps around to cha0.
			imgView.setImageResource(pictures[(position+5)%10]);
			TextView manorName = (TextView) view.findViewById(R.id.manorName);
			// The shared item layout has a manor-name field; it is set to empty text so that a
			// reused cell never shows leftover text.
			manorName.setText("");			
			return view;
		}
		class ListItemView{
			TextView tv_chaname;
		}
	}	
}
