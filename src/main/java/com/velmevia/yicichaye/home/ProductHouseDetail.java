/*
 * Shows one manor's products in a grid, with tabs and links for its introduction, environment, map
 * and weather. onCreate parses the goods JSON passed in the "houseDetails" extra, settles the
 * manor id, and copies every matching product from Data.products into parallel lists that
 * ProductAdapter reads by position. A grid tap looks the tapped product's id up among the JSON
 * rows and sends that row as a string to ProductDetail. The introduction tab forwards the manor
 * extras this activity was started with to ManorIntroduction2.
 */
package com.velmevia.yicichaye.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.Data;
import com.common.util.MyGridView;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ProductHouseDetail extends BaseActivity {
	private Context context = this;
	TextView manorProducts, manorIntroduction, manorEnvironment;
	View manorProducts_, manorIntroduction_, manorEnvironment_;

	private JSONObject json;
	private JSONArray jsonArray;
	private String manorId, manorName, manorOwner, manorArea, contactPerson,
			manorCity, manorAddress, yearCount;

	MyGridView mygridview;
	ProductAdapter productAdapter;
	/**
	 * Product names shown by the grid; the adapter holds this same list rather than a copy, so its
	 * size is the grid's item count.
	 */
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> productIds = new ArrayList<String>();
	ArrayList<String> prices = new ArrayList<String>();
	ArrayList<String> manorList = new ArrayList<String>();
	ArrayList<Bitmap> pPics = new ArrayList<Bitmap>();

	TextView tv_name0, tv_name;

	LinearLayout quality_check, farm_record;

	/**
	 * Ten drawables; the adapter picks one with (position + 5) % 10, so position 7 gives index 2
	 * and cha2.
	 */
	private int[] pictures = new int[] { R.drawable.cha0, R.drawable.cha1,
			R.drawable.cha2, R.drawable.cha3, R.drawable.cha4, R.drawable.cha5,
			R.drawable.cha6, R.drawable.cha7, R.drawable.cha8, R.drawable.cha9 };

	private TextView manorNameTextView, manorOwnerTextView, manorAreaTextView,
			contactPersonTextView, manorCityTextView, manorAddressTextView,
			yearCountTextView;

	TextView traffic, weather;

	TextView headTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_house);
		// 添加activity到容器中
		MyApplication.activities.add(this);

		Intent intent = getIntent();
		// The starting intent must carry extras. ProductZYuan supplies "manorId", "manorName",
		// "houseDetails" and the other manor fields that are read below; the other callers send
		// no "manorId", and the manor of the first goods row stands for it.
		final Bundle bundle = intent.getExtras();
		manorId = bundle.getString("manorId");

		// jsonArray comes from the same "houseDetails" string that the introduction tab forwards.
		// The grid click later reads it by product id.
		try {
			json = new JSONObject(bundle.getString("houseDetails"));
			jsonArray = json.getJSONArray("recordRows");
			if (manorId == null) {
				manorId = jsonArray.length() > 0 ? jsonArray.getJSONObject(0).getString("manorId") : "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonArray.length() < 0) {
			finish();
		}

		// 添加activity到容器中
		MyApplication.activities.add(this);
		// All five lists are filled in one pass, so index i in list, productIds, prices, manorList
		// and pPics always describes the same product. The adapter and the grid click depend on
		// this. Matching ignores case, and products keep their order in Data.products.
		for (int i = 0; i < Data.products.size(); i++) {
			// A product whose manorId is null never matches, since equalsIgnoreCase returns false
			// for a null argument.
			if (manorId.equalsIgnoreCase(Data.products.get(i).manorId)) {
				list.add(Data.products.get(i).productName);
				productIds.add(Data.products.get(i).productId);
				prices.add(Data.products.get(i).price);
				manorList.add(Data.products.get(i).manorName);
				pPics.add(Data.products.get(i).picImg);
			}
		}

		headTextView = (TextView) findViewById(R.id.headTextView);
		// The header shows the "manorName" extra, not a name taken from the product rows.
		headTextView.setText(bundle.getString("manorName"));

		traffic = (TextView) findViewById(R.id.traffic);
		// Opens MapActivity with no extras.
		traffic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductHouseDetail.this,
						MapActivity.class);
				startActivity(intent);
			}
		});
		weather = (TextView) findViewById(R.id.weather);
		weather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the weather web page to whichever app handles ACTION_VIEW for it.
				Uri uri = Uri.parse("http://e.weather.com.cn");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		manorProducts = (TextView) findViewById(R.id.manorProducts);
		manorProducts_ = findViewById(R.id.manorProducts_);
		manorIntroduction = (TextView) findViewById(R.id.manorIntroduction);
		manorIntroduction_ = findViewById(R.id.manorIntroduction_);
		manorEnvironment = (TextView) findViewById(R.id.manorEnvironment);
		manorEnvironment_ = findViewById(R.id.manorEnvironment_);
		// The products tab's click does nothing, because this activity is itself the product list.
		manorProducts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		manorIntroduction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(ProductHouseDetail.this,
						ManorIntroduction2.class);

				Bundle bundle2 = new Bundle();
				// Each value is copied by key from this activity's own start extras, so a key the
				// caller did not send is forwarded as null.
				bundle2.putString("houseDetails", bundle.getString("houseDetails"));
				bundle2.putString("manorName",
						bundle.getString("manorName"));
			   bundle2.putString("manorOwner", bundle.getString("manorOwner"));
			   
			   bundle2.putString("manorArea", bundle.getString("manorArea"));
			   bundle2.putString("contactPerson", bundle.getString("contactPerson"));
			   bundle2.putString("manorAddress", bundle.getString("manorAddress"));
			   bundle2.putString("yearCount", bundle.getString("yearCount"));
			   bundle2.putString("manorArea", bundle.getString("manorArea"));
			   bundle2.putString("declaration", bundle.getString("declaration"));
			   bundle2.putString("treeAge", bundle.getString("treeAge"));
			   bundle2.putString("rules", bundle.getString("rules"));
			   bundle2.putString("tel", bundle.getString("tel"));
			   bundle2.putString("brand", bundle.getString("brand"));
				
				newIntent.putExtras(bundle2);
				startActivity(newIntent);
			}
		});

		// Starts ManorEnvironment with no extras.
		manorEnvironment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductHouseDetail.this,
						ManorEnvironment.class);
				startActivity(intent);
			}
		});

		
		// ProductAdapter gets list itself and reads prices and pPics from this activity at the
		// same position, so the lists must stay the same length.
		productAdapter = new ProductAdapter(context, list);
		mygridview = (MyGridView) findViewById(R.id.mygridview);
		mygridview.setAdapter(productAdapter);
		mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JSONObject productDetail = null;
				try {
					// The row opened is the one whose id is the tapped product's.
					for (int i = 0; i < jsonArray.length(); i++) {
						// Ids are compared with equals, so case matters here, unlike the manor
						// match above. The loop does not stop at a match, so if two rows share an
						// id the last one is sent.
						if (jsonArray.getJSONObject(i).getString("id").equals(productIds.get(position))) {
							productDetail = jsonArray.getJSONObject(i);
						}
					}

					String productDetails = productDetail.toString();
					Intent newIntent = new Intent(ProductHouseDetail.this,
							ProductDetail.class);

					Bundle mbundle = new Bundle();
					mbundle.putString("productDetails", productDetails);
					// Products opened from this grid are always sent with buyType "normal".
					mbundle.putString("buyType", "normal");

					newIntent.putExtras(mbundle);
					startActivity(newIntent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Grid adapter over the product names. getItem and getItemId return placeholders because the
	 * click handler works from the position alone.
	 */
	class ProductAdapter extends BaseAdapter {
		ListItemView listItemView;

		private ArrayList<String> list;
		private Context context;

		public ProductAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
			listItemView = null;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates product_classify_item only when no recycled view is given and keeps a
		 * ListItemView in the view's tag. The text views are still looked up on every call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			listItemView = null;
			View view = null;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.product_classify_item, null);
				listItemView = new ListItemView();

				view.setTag(listItemView);
			} else {
				view = convertView;
				listItemView = (ListItemView) view.getTag();
			}
			listItemView.tv_chaname = (TextView) view
					.findViewById(R.id.tv_chaname);
			listItemView.tv_chaname.setText(list.get(position));

			listItemView.price = (TextView) view.findViewById(R.id.price);
			listItemView.price.setText(prices.get(position));

			ImageView imgView = (ImageView) view.findViewById(R.id.imageView1);
			// The position-based drawable is set first, and the product bitmap set on the next
			// line replaces it.
			imgView.setImageResource(pictures[(position + 5) % 10]);
			imgView.setImageBitmap(pPics.get(position));
			
			TextView city = (TextView) view.findViewById(R.id.manorName);
			// The cell's manorName view is cleared, so cells in this grid show no manor line.
			city.setText("");

			return view;
		}

		class ListItemView {
			TextView manorCity;
			TextView tv_chaname;
			TextView price;
		}
	}

}
