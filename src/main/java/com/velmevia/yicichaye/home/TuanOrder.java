/*
 * Shows the goods cached in Preferences as a grid priced by each row's "teamPrice" and opens
 * detail screens from it. onCreate fills three parallel lists of name, price and manor name from
 * "recordRows", and ProductAdapter reads them by position; jsonArray keeps each full row. A cell
 * tap hands that row's JSON to ProductDetail with buyType 2. A manor-name tap runs a POST on a
 * worker thread and posts the reply through the shared handler, which opens ProductHouseDetail or
 * shows a toast. The fields result, manor_name, httpResult and handler are shared by the adapter,
 * the workers and the activity.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.MyGridView;
import com.common.util.Preferences;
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

public class TuanOrder extends BaseActivity {
	MyGridView mygridview;

	ProductAdapter productAdapter;

	private Context context = TuanOrder.this;
	JSONObject json;
	JSONArray jsonArray;
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> prices = new ArrayList<String>();
	ArrayList<String> manorList = new ArrayList<String>();
	String result = "";
	String manor_name = "";
	String httpResult = "";
	Handler handler;

	/**
	 * Ten tea pictures chosen by (4 + position) % 10, so position 0 shows cha4 and position 6
	 * wraps around to cha0.
	 */
	private int[] teas = new int[] { R.drawable.cha0, R.drawable.cha1,
			R.drawable.cha2, R.drawable.cha3, R.drawable.cha4, R.drawable.cha5,
			R.drawable.cha6, R.drawable.cha7, R.drawable.cha8, R.drawable.cha9 };

	/**
	 * Stores the outcome in the result field rather than returning it. That is the body on HTTP
	 * 200, "failed  " followed by the status code otherwise, or "" if an exception stops the
	 * request. The caller's synchronized block keeps this call and its read of result together.
	 */
	private void queryProductHouseDetails(String target, String id) {
		// Reset first so a thrown request yields "" rather than the previous query's reply.
		result = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpRequest = new HttpPost(target);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("manorId", id));

		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				result = "failed  "
						+ httpResponse.getStatusLine().getStatusCode();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuan_order);
		// Adds this activity to the application-wide activities list.
		MyApplication.activities.add(TuanOrder.this);

		String goodList = Preferences.getInstance(context).getGoodList();
		// finish() does not end onCreate, so the return keeps the parsing and grid setup from
		// running when no goods are cached.
		if (goodList.equals("")) {
			Toast.makeText(context, "无可预订产品", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		try {
			json = new JSONObject(goodList);
			jsonArray = json.getJSONArray("recordRows");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// A missing field reads as "", so the three lists stay aligned with jsonArray.
				list.add(jsonArray.getJSONObject(i).optString("goodsName"));
				prices.add(jsonArray.getJSONObject(i).optString("teamPrice"));
				manorList.add(jsonArray.getJSONObject(i).optString("manor_name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// prices and manorList are read by the adapter through the activity's fields, so they must
		// be filled along with list before the grid draws.
		productAdapter = new ProductAdapter(context, list);
		mygridview = (MyGridView) findViewById(R.id.mygridview);
		mygridview.setAdapter(productAdapter);
		mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid position indexes jsonArray directly; the row's full JSON goes to ProductDetail
		// as a string, together with buyType 2 for this screen.
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long id) {
				try {
					JSONObject productDetail = jsonArray
							.getJSONObject(position);
					String productInfo = productDetail.toString();
					Intent newIntent = new Intent(TuanOrder.this,
							ProductDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("productDetails", productInfo);
					bundle.putInt("buyType", 2);
					newIntent.putExtras(bundle);
					startActivity(newIntent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Grid adapter over the names list; cells come from the parallel lists by position. getItem
	 * returns null and every id is 0.
	 */
	class ProductAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<String> list;
		ListItemView listItemView = null;

		public ProductAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Binds one cell, reusing a recycled view and its holder tag when given one. It sets the
		 * name, price, picture and underlined manor name, attaches the manor click, and then
		 * assigns a new Handler to the activity field.
		 */
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View view;
			listItemView = null;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.product_classify_item, null, false); // 加载布局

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
			imgView.setImageResource(teas[(4 + position) % 10]);
			TextView manorName = (TextView) view.findViewById(R.id.manorName);
			// Rewritten on every bind, so it ends up holding the last bound row's name.
			manor_name = manorList.get(position);
			manorName.setText(Html.fromHtml("<u>" + manor_name + "</u>"));
			// Network calls are not allowed on Android's main thread, so the click starts a
			// worker. position is final, so the worker uses the row this view was bound to when
			// the listener was attached.
			manorName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							// The path is appended directly to the hostIP resource, so that base
							// URL needs a trailing slash.
							String target = getResources().getString(
									R.string.hostIP)
									+ "api/sale/getGoodsList.do";
							String productHouseId = "";
							try {
								// A row without "manorId" leaves the id as "", and the POST is
								// still sent with an empty manorId.
								productHouseId = jsonArray.getJSONObject(
										position).getString("manorId");
								manor_name = manorList.get(position);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// One query at a time, so that the message carries this query's own
							// reply and the tapped row.
							Message m;
							synchronized (TuanOrder.this) {
								queryProductHouseDetails(target, productHouseId);
								m = handler.obtainMessage(position, result);
							}
							// The Message already carries its own reply string, so sending it
							// after the lock is released is unaffected by later queries
							// overwriting result.
							handler.sendMessage(m);
						}
					}).start();
				}
			});
			// Handler() with no Looper binds to the main thread that runs getView, so
			// handleMessage may start activities and show toasts. Each bind replaces the field,
			// and a worker uses whichever Handler it holds at obtainMessage time.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// msg.obj is the worker's result string, which is the body, "failed  " plus a
					// code, or "".
					String result = (String) msg.obj;
					if (result != null) {
						// If result does not parse or lacks "success", httpResult stays empty.
						httpResult = "";
						try {
							JSONObject json = new JSONObject(result);
							httpResult = json.getString("success");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only "true" opens ProductHouseDetail, which receives the raw response
						// and the tapped row's manor name.
						if (httpResult.equals("true")) {
							Intent newIntent = new Intent(TuanOrder.this,
									ProductHouseDetail.class);
							Bundle bundle = new Bundle();
							bundle.putString("houseDetails", result);
							// msg.what is the tapped position, so the manor name comes from that
							// row and not from manor_name, which later binds overwrite.
							bundle.putString("manorName", manorList.get(msg.what));
							newIntent.putExtras(bundle);
							startActivity(newIntent);
						} else {
							Toast.makeText(context, "获取庄园数据失败",
									Toast.LENGTH_SHORT).show();

						}
					}
					super.handleMessage(msg);
				}
			};
			return view;
		}

		/**
		 * Holder kept as the row view's tag. getView still looks up both TextViews on every bind.
		 */
		class ListItemView {
			private TextView price;
			private TextView tv_chaname;
		}
	}

}
