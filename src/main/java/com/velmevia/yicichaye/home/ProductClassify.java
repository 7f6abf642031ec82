/*
 * Shows a grid of products taken from Data.products and opens detail screens from it. onCreate
 * copies each product's fields into parallel lists, reads the server rows from the "info" extra,
 * and binds the grid through ProductClassifyAdapter. Tapping a tile opens ProductDetail with the
 * matching server row. Tapping a tile's manor name runs a background POST whose reply goes through
 * the handler field to open ProductHouseDetail or show a toast. That network path shares the
 * result and httpResult fields between threads, so a query and the capture of its reply happen
 * inside one lock.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.Data;
import com.common.util.MyGridView;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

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

public class ProductClassify extends BaseActivity {

	private Context context = this;

	RelativeLayout ral_baobei, rel_shaixuan;

	SearchView sv;

	/**
	 * Reassigned on every getView call. Background manor queries post their replies to whichever
	 * instance is current.
	 */
	private Handler handler = null;

	private TextView tv_shaixuan;

	private JSONObject json;

	private JSONArray jsonArray;

	PopupWindow popWindow1;

	SelectPicPopupWindow menuWindow;

	MyGridView mygridview;

	private Bitmap bitmap = null;

	/**
	 * Written by both query methods and read right after a query: the response body on HTTP 200,
	 * "failed  <code>" on another status, or "" after an exception.
	 */
	private String result = "";

	/**
	 * Value of the reply's "success" key, set on the main thread inside handleMessage.
	 */
	private String httpResult = "";

	/**
	 * Holds the manor name of the row bound or tapped last, not of any fixed row.
	 */
	private String manor_name;

	ProductClassifyAdapter productClassifyAdapter = null;

	ArrayList<String> list = new ArrayList<String>();// 产品名称集合

	ArrayList<String> productIDs = new ArrayList<String>();// 产品ID集合

	ArrayList<String> manorList = new ArrayList<String>();// 庄园名称集合

	ArrayList<String> manorIDs = new ArrayList<String>();// 庄园ID集合

	ArrayList<String> prices = new ArrayList<String>();// 茶的价格集合

	ArrayList<String> picUrl = new ArrayList<String>();// 茶的连接地址集合

	ArrayList<Bitmap> picImg = new ArrayList<Bitmap>();// 图片集合

	private Handler picHandler;

	/**
	 * Ten placeholder drawables. getView picks one by (position + 5) % 10.
	 */
	private int[] pictures = { R.drawable.cha0, R.drawable.cha1,
			R.drawable.cha2, R.drawable.cha3, R.drawable.cha4, R.drawable.cha5,
			R.drawable.cha6, R.drawable.cha7, R.drawable.cha8, R.drawable.cha9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_classify);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		try {
			// The "info" extra must hold a JSON object with a "recordRows" array. Tile clicks
			// search that array for the product's row.
			json = new JSONObject(bundle.getString("info"));
			jsonArray = json.getJSONArray("recordRows");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// An empty recordRows array closes the screen.
		if (jsonArray.length() <= 0) {
			finish();
		}

		// Registers this screen in the application-wide activity list.
		MyApplication.activities.add(ProductClassify.this);

		// These six lists are filled in lockstep, so one index means the same product in each.
		// getView and the clicks read them by position.
		for (int i = 0; i < Data.products.size(); i++) {
			list.add(Data.products.get(i).productName);
			productIDs.add(Data.products.get(i).productId);
			prices.add(Data.products.get(i).price);
			manorIDs.add(Data.products.get(i).manorId);
			manorList.add(Data.products.get(i).manorName);
			picImg.add(Data.products.get(i).picImg);
		}

		this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter's count comes from the name list. The other parallel lists must be at least
		// as long.
		productClassifyAdapter = new ProductClassifyAdapter(context, list);
		mygridview = (MyGridView) findViewById(R.id.mygridview);
		mygridview.setAdapter(productClassifyAdapter);
		// A transparent selector removes the default highlight on pressed tiles.
		mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Data.products fills in the order its pictures arrive, so the row opened is the
					// one whose id is the tapped product's.
					JSONObject productDetail = null;
					// The search keeps going after a match, so with duplicate ids the last
					// matching row is the one opened.
					for (int i = 0; i < jsonArray.length(); i++) {
						if (jsonArray.getJSONObject(i).getString("id").equals(productIDs.get(position))) {
							productDetail = jsonArray.getJSONObject(i);
						}
					}
					Intent intent = new Intent(ProductClassify.this,ProductDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("productDetails", productDetail.toString());
					bundle.putInt("buyType", 0);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		ral_baobei = (RelativeLayout) this.findViewById(R.id.ral_baobei);
		ral_baobei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		tv_shaixuan = ((TextView) this.findViewById(R.id.tv_shaixuan));

		// 为筛选按钮注册上下文菜单
		this.registerForContextMenu(tv_shaixuan);
		tv_shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A plain tap opens the same category menu as a long press.
				v.showContextMenu();
			}
		});

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = new MenuInflater(this);

		// The menu items come from the manormenu resource, and the header icon and title are set
		// on top.
		inflater.inflate(R.menu.manormenu, menu);
		menu.setHeaderIcon(R.drawable.icon_chaye);
		menu.setHeaderTitle("选择种类");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each known item only relabels the filter text. The grid contents stay as they are.
		switch (item.getItemId()) {
		case R.id.item1:
			tv_shaixuan.setText("全部");
			break;
		case R.id.item2:
			tv_shaixuan.setText("红茶");
			break;
		case R.id.wulong:
			tv_shaixuan.setText("乌龙茶");
			break;
		case R.id.binhongcha:
			tv_shaixuan.setText("冰红茶");
			break;
		case R.id.tieguanyin:
			tv_shaixuan.setText("铁观音");
			break;
		case R.id.item3:
			tv_shaixuan.setText("绿茶");
			break;
		case R.id.longjing:
			tv_shaixuan.setText("龙井茶");
			break;
		case R.id.maojian:
			tv_shaixuan.setText("毛尖");
			break;
		case R.id.puercha:
			tv_shaixuan.setText("普洱茶");
			break;
		case R.id.item4:
			tv_shaixuan.setText("白茶");
			break;
		case R.id.item5:
			tv_shaixuan.setText("香茶");
			break;
		case R.id.item6:
			tv_shaixuan.setText("冰茶");
			break;
		case R.id.item7:
			tv_shaixuan.setText("粉茶");
			break;
		case R.id.item8:
			tv_shaixuan.setText("青茶");
			break;
		case R.id.item9:
			tv_shaixuan.setText("黄茶");
			break;

		default:
			break;
		}
		// Returns true for every item, including unknown ids, so the selection counts as handled
		// here.
		return true;
	}

	@SuppressWarnings("deprecation")
	class ProductClassifyAdapter extends BaseAdapter {

		ListItemView listItemView = null;
		private ArrayList<String> list;
		private Context context;

		public ProductClassifyAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// The item click handler in onCreate works from the position, not from this value or
			// the id below.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Sends a UTF-8 form POST with a single manorId field. It blocks on the network, so it
		 * runs from the background thread in the manor click. The outcome is left in the shared
		 * result field.
		 */
		private void queryProductHouseDetails(String productUrl, String id) {
			result = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpRequest = new HttpPost(productUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("manorId", id));
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result += EntityUtils.toString(httpResponse.getEntity());
				} else {
					// For example, a 404 leaves "failed  404". That is not JSON, so the handler
					// shows the failure toast.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			listItemView = null;
			// Reuses a recycled tile and its holder when one is offered, and inflates a new one
			// only otherwise. The holder's views are still looked up again below on every call.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.product_classify_item, null);
				listItemView = new ListItemView();
				view.setTag(listItemView);
			} else {
				view = convertView;
				listItemView = (ListItemView) convertView.getTag();
			}
			listItemView.tv_chaname = (TextView) view
					.findViewById(R.id.tv_chaname);
			Log.d("position", "112" + list.get(position));
			listItemView.tv_chaname.setText(list.get(position));
			listItemView.price = (TextView) view.findViewById(R.id.price);
			listItemView.price.setText(prices.get(position));
			ImageView imgView = (ImageView) view.findViewById(R.id.imageView1);
			// With position 7 this picks pictures[12 % 10], which is cha2. The product bitmap set
			// next then replaces it in the view.
			imgView.setImageResource(pictures[(position + 5) % 10]);
			imgView.setImageBitmap(picImg.get(position));
			TextView manorName = (TextView) view.findViewById(R.id.manorName);
			
			// getView runs for every visible row, so this field ends up naming whichever row was
			// bound last.
			manor_name = manorList.get(position);
			manorName.setText(Html.fromHtml("<u>"+manor_name+"</u>"));
			manorName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String productUrl = getResources().getString(
									R.string.hostIP)+"api/sale/getGoodsList.do";
							// The tapped tile's manor. The name is reassigned here so the name
							// passed on matches the tile that was tapped.
							String manorID = manorIDs.get(position);
							manor_name = manorList.get(position);
							// Sending through the handler moves the result handling back to the
							// main thread, where the activity can be started. One query at a time,
							// so that the message carries this query's own reply and the tapped row.
							Message m;
							synchronized (ProductClassify.this) {
								queryProductHouseDetails(productUrl,manorID);
								// The message carries the tapped position as what and the reply
								// string as obj. Both are captured inside the lock, before another
								// query can overwrite result.
								m = handler.obtainMessage(position, result);
							}

							handler.sendMessage(m);
							
						}
					}).start();
				}
			});
			// Built on the main thread, where getView runs, so handleMessage also runs there and
			// may start activities. Each instance behaves the same, so it does not matter which
			// one a reply reaches.
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					String result = (String) msg.obj;
					if (result != null) {
						// If result is not valid JSON, parsing throws and httpResult stays empty.
						httpResult = "";
						try {
							JSONObject json = new JSONObject(result);
							httpResult = json.getString("success");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (httpResult.equals("true")) {
							Intent intent = new Intent(ProductClassify.this, ProductHouseDetail.class);
							Bundle bundle = new Bundle();
							bundle.putString("houseDetails", result);
							// msg.what is the tapped position. The manor name is therefore taken
							// from the list, not from the shared manor_name field.
							bundle.putString("manorName", manorList.get(msg.what));
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Toast.makeText(context, "获取庄园数据失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
					// Runs after handling, including when obj is null and nothing else was done.
					super.handleMessage(msg);
				};
			};

			return view;
		}

		class ListItemView {
			TextView tv_chaname;
			TextView price;
		}

	}

	/**
	 * Same request flow as the manor query, but posts the product id under the "id" field. It also
	 * writes to the shared result field and must be called off the main thread.
	 */
	private void queryProductDetails(String productHouseUrl,String productId) {
		result = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpRequest = new HttpPost(productHouseUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", productId));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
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

	/**
	 * Builds a full-width popup sized to its content from the search layout. It only builds and
	 * configures the window and does not show it.
	 */
	private void showpopw() {
		// 1.得到contentView
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.home_search_popuwind, null);
		// 2.设置contentView
		popWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// 3.设置PopupWindow属性:点击外部消失
		popWindow1.setFocusable(true);
		// Outside touches dismiss a PopupWindow only when it has a background drawable, which the
		// next step supplies.
		popWindow1.setOutsideTouchable(true);
		// 4.设置背景透明
		popWindow1.setBackgroundDrawable(new BitmapDrawable());

	}

}
