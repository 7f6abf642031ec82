/*
 * Shows the shopping cart as a list of goods names, with a select toggle and a delete button on
 * each row. init first renders the cart cached in Preferences, then fetches it on a background
 * thread and hands the result to a main-thread Handler, which caches the response and rebuilds the
 * list. Background requests write the shared result string and the handlers read it; orderlist and
 * productIds are parallel lists indexed by row position. Deleting a row posts its goodsId and, on
 * success, removes that index from both lists.
 */
package com.velmevia.yicichaye.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.HttpUtil;
import com.common.util.Preferences;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.common.MyListView;
import com.velmevia.yicichaye.home.SumbitOrder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartsFragment extends Fragment {
	MyListView myListView;
	ChaZAdapter chaZAdapter;
	OrderAdapter orderAdapter;
	protected Context context;
	TextView payBill, totalBill;
	LinearLayout view;
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * orderlist and productIds are kept in step: index i holds the name and the goodsId of the
	 * same record, and a row's position indexes both.
	 */
	ArrayList<String> orderlist = new ArrayList<String>();
	ArrayList<String> productIds = new ArrayList<String>();
	/**
	 * Starting total handed to each new ChaZAdapter; the adapter then keeps its own copy.
	 */
	double bills = 0.0;

	private Handler handler, handler_delete;
	/**
	 * result holds the raw body of the last request, or "failed  " plus the status code; it is
	 * reset to "" before each request and stays "" if the request throws.
	 */
	private String result = "", httpResult = "";

	/**
	 * Blocks on the network, so it is called only from a worker thread; it posts goodsId as a
	 * UTF-8 form field. A non-200 reply is consumed and turned into, for example, "failed  500",
	 * which the delete handler cannot parse as JSON.
	 */
	private void deleteFromCart(String target, String productId) {
		result = "";
		HttpPost httpRequest = new HttpPost(target);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodsId", productId));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				EntityUtils.consume(httpResponse.getEntity());
				result = "failed  " + httpResponse.getStatusLine().getStatusCode();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request flow as deleteFromCart, with an empty POST body.
	 */
	private void getCart(String target) {
		result = "";
		HttpPost httpRequest = new HttpPost(target);
		try {
			HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				EntityUtils.consume(httpResponse.getEntity());
				result = "failed  " + httpResponse.getStatusLine().getStatusCode();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void init() {

		// A non-empty cached cart is shown at once, before the network reply arrives.
		if (!Preferences.getInstance(context).getCart().equals("")) {
			try {
				JSONObject json = new JSONObject(Preferences.getInstance(context).getCart());
				JSONArray jsArray = json.getJSONArray("recordRows");

				// Clearing first keeps repeated calls, including those from onResume, from adding
				// entries twice. A bad record stops the loop and keeps the records read before it.
				orderlist.clear();
				productIds.clear();
				for (int i = 0; i < jsArray.length(); i++) {

					orderlist.add(jsArray.getJSONObject(i).getString("goodsName"));
					productIds.add(jsArray.getJSONObject(i).getString("goodsId"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With no items no adapter is set, so any earlier adapter stays.
			if (orderlist.size() > 0) {
				chaZAdapter = new ChaZAdapter(getActivity(), orderlist, totalBill,
						bills);
				myListView.setAdapter(chaZAdapter);
				myListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			}
		}

		// Created on the main thread, so handleMessage can touch views and the adapter, and before
		// the fetch starts, which sends to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						// A missing success or message key throws JSONException, which skips the
						// whole update.
						httpResult = json.getString("success");
						String message = json.getString("message");
						if (httpResult.equals("true")) {
							// The whole body is cached; init reads it back as the cart next time.
							Preferences.getInstance(context).setCart(result);
							JSONArray jsonArray = json.getJSONArray("recordRows");
							// An empty recordRows empties the lists and shows a toast.
							if (jsonArray.length() > 0) {
								orderlist.clear();
								productIds.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									orderlist.add(
											jsonArray.getJSONObject(i).getString("goodsName"));
									productIds
											.add(jsonArray.getJSONObject(i).getString("goodsId"));
								}
								chaZAdapter = new ChaZAdapter(getActivity(), orderlist,
										totalBill, bills);
								myListView.setAdapter(chaZAdapter);
								myListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
							} else {
								orderlist.clear();
								productIds.clear();
								if (chaZAdapter != null) {
									chaZAdapter.notifyDataSetChanged();
								}
								Toast t = Toast.makeText(getActivity(), "购物车中还没有物品",
										Toast.LENGTH_SHORT);
								t.setGravity(Gravity.CENTER, 0, 0);
								t.show();
							}
						} else {
							Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				super.handleMessage(msg);
			}
		};
		// The message carries no data; the handler reads the shared result field.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String target = getResources().getString(R.string.hostIP)
						+ "api/sale/getGoodsByCar.action";
				getCart(target);
				Message m = handler.obtainMessage();
				handler.sendMessage(m);
			}
		}).start();

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context is set before init, which passes it to Preferences.
		context = getActivity();
		view = (LinearLayout) inflater.inflate(R.layout.activity_cart, null);
		myListView = (MyListView) view.findViewById(R.id.mylist);
		payBill = (TextView) view.findViewById(R.id.payBills);
		payBill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(view.getContext(), SumbitOrder.class);
				startActivity(intent);
			}
		});
		totalBill = (TextView) view.findViewById(R.id.totoalBill);
		// init runs here and again in onResume, so a first display starts two fetches.
		init();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		init();
	}

	/**
	 * One row for each name in the shared orderlist. Each adapter keeps its own bills total, so
	 * rebuilding the adapter starts the total again from the fragment's bills.
	 */
	class ChaZAdapter extends BaseAdapter {

		ListItemView listItemView = null;
		ImageView imgV = null;
		private Context context;
		private ArrayList<String> list;
		TextView totalBill;
		double bills;

		public ChaZAdapter(Context context, ArrayList<String> list, TextView totalBill,
				double bills) {
			this.context = context;
			this.list = list;
			this.totalBill = totalBill;
			this.bills = bills;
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

		class ListItemView {
			TextView tv_chazhuan;
			ListView listview;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Child views are looked up on every bind, not only at inflation.
			listItemView = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.mine_cart_item, null);
				listItemView = new ListItemView();
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}

			listItemView.tv_chazhuan = (TextView) convertView.findViewById(R.id.tv_chazhuan);
			listItemView.listview = (ListView) convertView.findViewById(R.id.listview);
			// Each row holds a nested one-line list whose OrderAdapter shows the name at this
			// row's position.
			orderAdapter = new OrderAdapter(getActivity(), list, position);
			listItemView.listview.setAdapter(orderAdapter);
			listItemView.listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			final ImageView danxuan = (ImageView) convertView.findViewById(R.id.select);
			danxuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// imgV keeps the last selector tapped in any row.
					imgV = (ImageView) v;
					// drawable level 1 marks the item as selected
					if (imgV.getDrawable().getLevel() == 0) {
						imgV.setImageDrawable(getResources().getDrawable(R.drawable.danxuan_selected));
						imgV.getDrawable().setLevel(1);
						// Selecting adds 1005.99 to the field. The local bills shadows it and
						// holds a two-decimal copy for display only, so the field keeps the
						// unrounded sum: two selections show 2011.98.
						bills += 1005.99;
						BigDecimal b = new BigDecimal(bills);
						double bills = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						totalBill.setText("总计: " + String.valueOf(bills));
					} else {
						imgV.setImageDrawable(getResources().getDrawable(R.drawable.danxuan));
						imgV.getDrawable().setLevel(0);
						// Deselecting takes the same amount off; going down from 1005.99, the
						// display shows 0.0.
						bills -= 1005.99;
						BigDecimal b = new BigDecimal(bills);
						double bills = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						totalBill.setText("总计: " + String.valueOf(bills));
					}
				}
			});

			TextView delete = (TextView) convertView.findViewById(R.id.delete);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The request runs on a new thread; position is captured when the row is
					// bound.
					new Thread(new Runnable() {

						@Override
						public void run() {
							String target = getResources().getString(R.string.hostIP)
									+ "api/sale/delGoodsByCar.action";
							String productId = productIds.get(position);
							deleteFromCart(target, productId);
							// The handler is the last bound row's: the message names this row.
							Message m = handler_delete.obtainMessage(position, danxuan);
							handler_delete.sendMessage(m);
						}
					}).start();
				}
			});
			// Built on the main thread while binding, so handleMessage runs there and may touch
			// views; each bind replaces the field.
			handler_delete = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ImageView imgV = (ImageView) msg.obj;
					if (result != null) {
						// the cart fetch's "true" is not this delete's answer
						httpResult = "";
						try {
							JSONObject json = new JSONObject(result);
							httpResult = json.getString("success");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (httpResult.equals("true")) {
							// If the deleted row was selected, its amount comes off the total
							// first; the local bills is the rounded copy that is shown.
							if (imgV != null && imgV.getDrawable().getLevel() == 1) {
								imgV.setImageDrawable(getResources()
										.getDrawable(R.drawable.danxuan));
								imgV.getDrawable().setLevel(0);
								bills -= 1005.99;
								double bills = new BigDecimal(
										CartsFragment.ChaZAdapter.this.bills)
												.setScale(2, BigDecimal.ROUND_HALF_UP)
												.doubleValue();
								totalBill.setText("总计: " + String.valueOf(bills));
							}
							// msg.what is the deleted row's position; removing that index from
							// both lists keeps them parallel.
							productIds.remove(msg.what);
							orderlist.remove(msg.what);
							// Clearing the cache makes init skip cached rendering until a fetch
							// succeeds and caches again.
							Preferences.getInstance(context).setCart("");
							// chaZAdapter is the fragment's current adapter, which shares
							// orderlist, so the removed row disappears on redraw.
							chaZAdapter.notifyDataSetChanged();
							Toast.makeText(context, "成功删除商品", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "删除失败，请重试",
									Toast.LENGTH_LONG).show();
						}
					}
					super.handleMessage(msg);
				}
			};

			return convertView;
		}

	}

	/**
	 * The one line of a cart row: the name list.get(this.position).
	 */
	class OrderAdapter extends BaseAdapter {

		class ListItemView {
			TextView tv_chaye;
		}

		ListItemView listItemView = null;
		private Context context;
		private ArrayList<String> list;
		int position;

		public OrderAdapter(Context context, ArrayList<String> list, int position) {
			this.context = context;
			this.list = list;
			this.position = position;
		}

		@Override
		public int getCount() {
			// Always one line, whatever the list size.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			listItemView = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.mine_cart_item_1, null);

				listItemView = new ListItemView();
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}

			listItemView.tv_chaye = (TextView) convertView.findViewById(R.id.tv_chaye);
			// Uses the field, the outer row's position, not the parameter, which is always 0 here.
			listItemView.tv_chaye.setText(list.get(this.position));

			return convertView;
		}

	}

}
