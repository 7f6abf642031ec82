/*
 * Shows the reservable goods cached in Preferences as a grid and opens detail screens from it.
 * onCreate parses the cached JSON's "recordRows" array into three parallel lists of name, price
 * and manor name, which ProductAdapter reads by position, while jsonArray keeps the full row
 * objects. Tapping a cell sends that row's JSON to ProductDetail. Tapping a row's underlined manor
 * name starts a background POST whose reply returns through the shared handler on the main thread,
 * which either opens ProductHouseDetail or shows a failure toast. The fields result, manor_name,
 * httpResult and handler are shared by the adapter, the worker threads and the activity.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

public class ReserveProduct extends BaseActivity {
	MyGridView mygridview;
	RelativeLayout ral_baobei;
	RelativeLayout rel_shaixuan;

	ProductAdapter productAdapter;
	SelectPicPopupWindow menuWindow;
	PopupWindow popWindow1;
	private Context context = ReserveProduct.this;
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
	 * Ten tea pictures cycled through by getView using (7 + position) % 10, so position 0 shows
	 * cha7 and position 3 wraps around to cha0.
	 */
	private int[] teas = new int[] { R.drawable.cha0, R.drawable.cha1,
			R.drawable.cha2, R.drawable.cha3, R.drawable.cha4, R.drawable.cha5,
			R.drawable.cha6, R.drawable.cha7, R.drawable.cha8, R.drawable.cha9 };

	/**
	 * Posts the manor id as a UTF-8 form field and leaves the outcome in the result field instead
	 * of returning it. On HTTP 200 that is the response body, on any other status it is "failed  "
	 * plus the code, and if an exception is thrown first it is "". Callers hold the activity lock
	 * around this call and their read of result.
	 */
	private void queryProductHouseDetails(String target, String id) {
		// Cleared first so that a request which throws leaves "" rather than the previous query's
		// reply.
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
		setContentView(R.layout.reserve_product);
		// Adds this activity to the application-wide activities list.
		MyApplication.activities.add(ReserveProduct.this);

		String goodList = Preferences.getInstance(context).getGoodList();
		// An empty cached list means there is nothing to show. The return is needed because
		// finish() only schedules the close, so without it the rest of onCreate would still run.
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
				prices.add(jsonArray.getJSONObject(i).optString("price"));
				manorList.add(jsonArray.getJSONObject(i).optString("manor_name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The adapter receives the names list directly but reads prices and manorList from the
		// activity's fields, so all three must be filled before the grid is drawn.
		productAdapter = new ProductAdapter(context, list);
		mygridview = (MyGridView) findViewById(R.id.mygridview);
		mygridview.setAdapter(productAdapter);
		mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The tapped row's whole JSON object is passed as a string, so ProductDetail receives
		// every field of the row and not just the three shown. This screen sends buyType 1, while
		// TuanOrder sends 2.
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long id) {
				try {
					JSONObject productDetail = jsonArray
							.getJSONObject(position);
					String productInfo = productDetail.toString();
					Intent newIntent = new Intent(ReserveProduct.this,
							ProductDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("productDetails", productInfo);
					bundle.putInt("buyType", 1);
					newIntent.putExtras(bundle);
					startActivity(newIntent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Grid adapter over the names list. Cells are built from the parallel lists by position;
	 * getItem returns null and every id is 0.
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
		 * Builds one cell. It reuses a recycled view and its ListItemView tag when one is given,
		 * fills in the name, price, picture and underlined manor name, and wires the manor click.
		 * It then replaces the activity's handler with a new one.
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
			imgView.setImageResource(teas[(7 + position) % 10]);
			TextView manorName = (TextView) view.findViewById(R.id.manorName);
			// Overwritten on every bind, so it holds the most recently bound row's name, not
			// necessarily the name of the row that was tapped.
			manor_name = manorList.get(position);
			manorName.setText(Html.fromHtml("<u>" + manor_name + "</u>"));
			// The click runs the request on a new thread because Android forbids network calls on
			// the main thread. The final position captured here is the row this view was bound to
			// when the listener was set.
			manorName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							// The hostIP string is the base URL and must end with a slash, since
							// the path is appended to it directly.
							String target = getResources().getString(
									R.string.hostIP)
									+ "api/sale/getGoodsList.do";
							String productHouseId = "";
							try {
								// If the row has no "manorId", the id stays "" and the request is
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
							synchronized (ReserveProduct.this) {
								queryProductHouseDetails(target, productHouseId);
								m = handler.obtainMessage(position, result);
							}
							// Sent outside the lock. The Message already holds its own reply
							// string, so later queries that overwrite result do not change it.
							handler.sendMessage(m);
						}
					}).start();
				}
			});
			// new Handler() with no Looper binds to the thread running getView, which is the main
			// thread, so handleMessage can start activities and show toasts. Each bind replaces
			// this field, and a worker uses whichever Handler the field holds when it calls
			// obtainMessage.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String result = (String) msg.obj;
					if (result != null) {
						// httpResult is set only when result parses and has a "success" key.
						// Otherwise it stays empty.
						httpResult = "";
						try {
							JSONObject json = new JSONObject(result);
							httpResult = json.getString("success");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Example: a 404 leaves result as "failed  404", which is not JSON, so
						// this branch is skipped and the toast appears. A JSON reply whose success
						// is false also shows the toast.
						if (httpResult.equals("true")) {
							Intent newIntent = new Intent(ReserveProduct.this,
									ProductHouseDetail.class);
							Bundle bundle = new Bundle();
							bundle.putString("houseDetails", result);
							// msg.what carries the tapped position, so the manor name comes from
							// that row rather than from manor_name, which later binds overwrite.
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
		 * View holder stored as the row view's tag. getView still looks up its TextViews on every
		 * bind.
		 */
		class ListItemView {
			private TextView price;
			private TextView tv_chaname;
		}
	}

}
