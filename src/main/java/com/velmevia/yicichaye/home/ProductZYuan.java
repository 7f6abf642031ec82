/*
 * Lists every manor from Data.manors in a grid, with entries for quality checks, farming records
 * and a filter label. onCreate parses the "info" extra's recordRows and fills three parallel lists
 * from Data.manors in order, so grid position i is Data.manors index i. A grid tap gathers that
 * manor's fields, adds the stored goods list from Preferences as "houseDetails", and starts
 * ProductHouseDetail. The filter label opens a context menu whose choice only changes the label's
 * text.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.Data;
import com.common.util.MyGridView;
import com.common.util.Preferences;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.common.ClearEditText;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductZYuan extends BaseActivity {
	private Context context = this;

	MyGridView mygridview;
	HouseAdapter houseAdapter;

	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> cityList = new ArrayList<String>();
	ArrayList<Bitmap> picImg = new ArrayList<Bitmap>();
	LinearLayout quality_check, farm_record;
	/**
	 * Eleven drawables indexed with position % 11; position 13 gives 2, so chazhuang2.
	 */
	private int[] pictures = new int[] { R.drawable.chazhuang0,
			R.drawable.chazhuang1, R.drawable.chazhuang2,
			R.drawable.chazhuang3, R.drawable.chazhuang4,
			R.drawable.chazhuang5, R.drawable.chazhuang6,
			R.drawable.chazhuang7, R.drawable.chazhuang8,
			R.drawable.chazhuang9, R.drawable.chazhuang10 };

	/**
	 * Response text of queryProductHouseDetails, reset to empty at the start of each call.
	 */
	private String result = "";

	private Handler handler;

	private JSONObject json;
	private JSONArray jsonArray;

	private ClearEditText searchText;
	TextView tv_shaixuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_zhuyuan);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		try {
			// The "info" extra must be JSON with a "recordRows" array. Its rows are matched to
			// grid cells by position in the click handler.
			json = new JSONObject(bundle.getString("info"));
			jsonArray = json.getJSONArray("recordRows");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonArray.length() < 0) {
			finish();
		}

		// 添加activity到容器中
		MyApplication.activities.add(this);

		// Built in Data.manors order, so list, cityList and picImg share each index. HouseAdapter
		// and the click handler rely on this.
		for (int i = 0; i < Data.manors.size(); i++) {
			list.add(Data.manors.get(i).manorName);
			cityList.add(Data.manors.get(i).city);
			picImg.add(Data.manors.get(i).pic);
		}

		searchText = (ClearEditText) findViewById(R.id.searchText);

		// 质量检测
		quality_check = (LinearLayout) findViewById(R.id.quality_check);
		quality_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductZYuan.this, Quality.class);
				startActivity(intent);
			}
		});

		// 养殖记录
		farm_record = (LinearLayout) findViewById(R.id.farm_record);
		farm_record.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductZYuan.this, Farming.class);
				// The label is passed to Farming in the "title" extra.
				intent.putExtra("title", "农事记录");
				startActivity(intent);
			}
		});

		tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
		// Registering lets this view show the menu built in onCreateContextMenu. The click
		// listener opens that menu on a normal tap instead of a long press.
		registerForContextMenu(tv_shaixuan);
		tv_shaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.showContextMenu();
			}
		});

		houseAdapter = new HouseAdapter(context, list);
		mygridview = (MyGridView) findViewById(R.id.mygridview);
		mygridview.setAdapter(houseAdapter);
		mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JSONObject houseDetail = null;
				try {
					// Throws JSONException when recordRows has fewer rows than the grid, and the
					// catch below then skips opening the detail.
					houseDetail = jsonArray.getJSONObject(position);
					String manorName = Data.manors.get(position).manorName;
					String manorOwner = Data.manors.get(position).manorOwner;
					String manorArea =Data.manors.get(position).manorArea;
					// The contactPerson extra is filled with the manor owner's value.
					String contactPerson = Data.manors.get(position).manorOwner;
					String manorCity = Data.manors.get(position).city;
					String manorAddress =Data.manors.get(position).manorAddress;
					String yearCount = Data.manors.get(position).yearCount;
														
					final String declaration = Data.manors.get(position).declaration;
					final String manorId = Data.manors.get(position).id;
					final String age = Data.manors.get(position).treeAge;
					final String rules = Data.manors.get(position).rule;
					final String brand = Data.manors.get(position).brand;
					final String tel = Data.manors.get(position).tel;
					
					// The stored goods list is sent as "houseDetails"; ProductHouseDetail parses
					// its recordRows and keeps only the products of this manorId.
					String houseDetails = Preferences.getInstance(context).getGoodList();
					Intent newIntent = new Intent(ProductZYuan.this,
							ProductHouseDetail.class);

					Bundle mbundle = new Bundle();
					mbundle.putString("houseDetails", houseDetails);
					mbundle.putString("manorName", manorName);
					mbundle.putString("manorOwner", manorOwner);
					mbundle.putString("contactPerson", contactPerson);
					mbundle.putString("manorCity", manorCity);
					mbundle.putString("manorAddress", manorAddress);
					mbundle.putString("yearCount", yearCount);
					mbundle.putString("manorArea", manorArea);
					mbundle.putString("declaration", declaration);
					// With manorId present, ProductHouseDetail uses this manor instead of falling
					// back to the first row's manor.
					mbundle.putString("manorId", manorId);
					mbundle.putString("treeAge", age);
					mbundle.putString("rules", rules);
					mbundle.putString("brand", brand);
					mbundle.putString("tel", tel);
					newIntent.putExtras(mbundle);
					startActivity(newIntent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Posts manorId as a UTF-8 form to path and keeps the outcome in result. On HTTP 200 the body
	 * is appended, and any other status sets "failed  " followed by the code. An exception leaves
	 * result empty because it was cleared first. The call blocks until the server answers.
	 */
	private void queryProductHouseDetails(String path, String manorId) {
		result = "";

		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpRequest = new HttpPost(path);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("manorId", manorId));

		HttpResponse httpResponse;
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());

			} else {
				result = "failed  " + httpResponse.getStatusLine().getStatusCode();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = new MenuInflater(this);
		// The menu is built from R.menu.optionmenu each time it opens, with a fixed header icon
		// and title.
		inflater.inflate(R.menu.optionmenu, menu);

		menu.setHeaderIcon(R.drawable.icon_chaye);
		menu.setHeaderTitle("选择");

	}

	/**
	 * Only the filter label's text changes; the grid is neither filtered nor reloaded. Unknown ids
	 * fall back to the same text as item1, and returning true marks the selection as handled.
	 */
	public boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.item1:
			tv_shaixuan.setText("全部");
			break;
		case R.id.item2:
			tv_shaixuan.setText("地区");
			break;
		case R.id.item3:
			tv_shaixuan.setText("分类");
			break;
		case R.id.item4:
			tv_shaixuan.setText("庄园名");
			break;
		case R.id.item5:
			tv_shaixuan.setText("品名");
			break;
		default:
			tv_shaixuan.setText("全部");
			break;
		}
		return true;
	}

	/**
	 * Grid adapter over manor names; like the click handler, it reads cityList and picImg at the
	 * same position.
	 */
	class HouseAdapter extends BaseAdapter {
		ListItemView listItemView;

		private ArrayList<String> list;
		private Context context;

		public HouseAdapter(Context context, ArrayList<String> list) {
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
		 * Inflates product_zyuan_item only when there is no recycled view and stores a
		 * ListItemView in its tag. The views are still looked up on each call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			listItemView = null;
			View view = null;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.product_zyuan_item, null);
				listItemView = new ListItemView();

				view.setTag(listItemView);
			} else {
				view = convertView;
				listItemView = (ListItemView) view.getTag();
			}
			listItemView.tv_chaname = (TextView) view
					.findViewById(R.id.tv_chaname);
			listItemView.tv_chaname.setText(list.get(position));

			listItemView.manorCity = (TextView) view
					.findViewById(R.id.manorCity);

			// An empty city clears the text, so a recycled cell does not keep an earlier item's
			// city.
			if (cityList.get(position).length() > 0) {
				listItemView.manorCity.setText(cityList.get(position));
			} else {
				listItemView.manorCity.setText("");
			}

			ImageView imgView = (ImageView) view.findViewById(R.id.imageView1);
			// The position-based drawable is set first, and the bitmap from picImg set on the next
			// line replaces it.
			imgView.setImageResource(pictures[position % 11]);
			imgView.setImageBitmap(picImg.get(position));

			return view;
		}

		class ListItemView {
			TextView manorCity;
			TextView tv_chaname;
		}
	}

}
