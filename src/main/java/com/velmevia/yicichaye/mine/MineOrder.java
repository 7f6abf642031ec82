/*
 * Shows the user's orders. onCreate starts a worker thread that POSTs customerId and orderKind 1
 * through getOrders. The handler then turns the reply's recordRows into the parallel lists list
 * and orderlist and refreshes ChaZAdapter. Each shop row from ChaZAdapter holds a nested ListView,
 * whose OrderAdapter shows that row's goods name, and a select icon that adds or removes a fixed
 * 1005.99 from the total in totalBill. The five tab labels only change which one is highlighted,
 * and payBills opens SumbitOrder.
 */
package com.velmevia.yicichaye.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.HttpUtil;
import com.common.util.Preferences;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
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

/**
 * Order list screen. The shop rows and their goods come from the server's reply: one row per
 * order, its manor's name in list and its goods' name in orderlist.
 */
public class MineOrder extends BaseActivity implements View.OnClickListener {
	MyListView myListView;

	TextView tv_1, tv_2, tv_3, tv_4, tv_5, totalBill;
	TextView payBills;
	ChaZAdapter chaZAdapter;
	OrderAdapter orderAdapter;
	private Context context = this;
	private Handler handler;
	/**
	 * list and orderlist are parallel: index i of both comes from recordRows[i]. The adapters keep
	 * these same instances, so the handler clears and refills them in place and then notifies.
	 */
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> orderlist = new ArrayList<String>();
	/**
	 * This value is passed to ChaZAdapter by value, so the running total lives in the adapter's
	 * own copy and this field stays 0.
	 */
	double bills = 0;
	private JSONObject json;
	private JSONArray jsonArray;
	/**
	 * getOrders writes result on the worker thread, and the handler reads it once the message
	 * arrives; httpResult gates the list update.
	 */
	private String result = "", httpResult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_order);
		MyApplication.activities.add(this);

		myListView = (MyListView) findViewById(R.id.mylist);

		// HttpClient blocks, so the fetch runs on a worker thread, started once the handler exists.
		// The worker only posts an empty message, and the handler reads result itself on the main
		// thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// getOrders resets result to "" rather than null, so this branch is taken each
				// time. An empty or "failed  ..." reply makes JSONObject throw, httpResult keeps
				// its earlier value (at first ""), and the lists stay as they were.
				if (result != null) {

					try {
						JSONObject json = new JSONObject(result);
						httpResult = json.getString("success");

					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (httpResult.equals("true")) {
						try {
							// A row lacking manor_name or goodsName throws partway through,
							// leaving the lists partly filled and skipping notifyDataSetChanged.
							// With three records, both lists end with three entries and
							// ChaZAdapter shows three rows.
							jsonArray = new JSONObject(result).getJSONArray("recordRows");
							list.clear();
							orderlist.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								list.add(jsonArray.getJSONObject(i).getString("manor_name"));
								orderlist.add(jsonArray.getJSONObject(i).getString("goodsName"));
							}
							chaZAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
				super.handleMessage(msg);
			}
		};
		// handleMessage runs on the main looper, which dispatches it only after onCreate has
		// returned, and by then chaZAdapter is assigned below.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String target = getResources().getString(R.string.hostIP)
						+ "/member/getOrderList.action";
				getOrders(target);
				Message m = handler.obtainMessage();
				handler.sendMessage(m);

			}
		}).start();

		payBills = (TextView) findViewById(R.id.payBills);
		payBills.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, SumbitOrder.class);
				startActivity(intent);
			}

		});

		totalBill = (TextView) findViewById(R.id.totalBill);

		/*
		 * 定义适配器
		 */
		chaZAdapter = new ChaZAdapter(this, list, totalBill, bills);
		/*
		 * 设置适配器
		 */
		myListView.setAdapter(chaZAdapter);
		/*
		 * 设置List默认选择项
		 */
		myListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		/*
		 * 设置点击事件
		 */
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_1.setOnClickListener(this);

		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_2.setOnClickListener(this);

		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_3.setOnClickListener(this);

		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_4.setOnClickListener(this);

		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_5.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each case colours the tapped label b_green and the other four darkgrey1; the lists are
		// not filtered or reloaded.
		switch (v.getId()) {
		case R.id.tv_1:
			tv_1.setTextColor(getResources().getColor(R.color.b_green));
			tv_2.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_3.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_4.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_5.setTextColor(getResources().getColor(R.color.darkgrey1));
			break;
		case R.id.tv_2:
			tv_1.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_2.setTextColor(getResources().getColor(R.color.b_green));
			tv_3.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_4.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_5.setTextColor(getResources().getColor(R.color.darkgrey1));
			break;
		case R.id.tv_3:
			tv_1.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_2.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_3.setTextColor(getResources().getColor(R.color.b_green));
			tv_4.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_5.setTextColor(getResources().getColor(R.color.darkgrey1));
			break;
		case R.id.tv_4:
			tv_1.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_2.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_3.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_4.setTextColor(getResources().getColor(R.color.b_green));
			tv_5.setTextColor(getResources().getColor(R.color.darkgrey1));
			break;
		case R.id.tv_5:
			tv_1.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_2.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_3.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_4.setTextColor(getResources().getColor(R.color.darkgrey1));
			tv_5.setTextColor(getResources().getColor(R.color.b_green));
			break;
		default:
			break;
		}
	}

	/**
	 * One row per entry in list; getItem and getItemId return null and 0 and carry no row data.
	 */
	class ChaZAdapter extends BaseAdapter {
		ListItemView listItemView = null;
		private Context context;
		private ArrayList<String> list;
		TextView totalBill;
		/**
		 * Running total for every row of this adapter. It keeps the unrounded sum, while the
		 * display uses a rounded local copy.
		 */
		double bills = 0;

		public ChaZAdapter(Context context, ArrayList<String> list,
				TextView totalBill, double bills) {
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

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// The holder is reused from the tag, but its views are still looked up on each call,
			// and a new OrderAdapter is built every time.
			listItemView = null;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.mine_order_item, null);
				listItemView = new ListItemView();
				view.setTag(listItemView);
			} else {
				listItemView = (ListItemView) view.getTag();
			}

			listItemView.tv_chazhuan = (TextView) view
					.findViewById(R.id.tv_chazhuan);

			listItemView.listview = (ListView) view.findViewById(R.id.listview);

			// Each call overwrites the activity's orderAdapter field, so it refers to the adapter
			// of the row built last.
			orderAdapter = new OrderAdapter(MineOrder.this, orderlist, position);

			listItemView.listview.setAdapter(orderAdapter);
			listItemView.listview.setSelector(new ColorDrawable(Color.TRANSPARENT));		
					
			final ImageView selectView = (ImageView) view.findViewById(R.id.select);
			selectView.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View arg0) {
					ImageView imgView = (ImageView) arg0;
					// The drawable's level is the selection flag: 0 for unselected, 1 for
					// selected. It is set after setImageResource so it lands on the new drawable.
					// Selecting two rows gives 0 + 1005.99 + 1005.99, shown as "总计: 2011.98";
					// deselecting one brings it back to 1005.99.
					if (imgView.getDrawable().getLevel() == 0) {
						selectView.setImageResource(R.drawable.danxuan_selected);
						imgView.getDrawable().setLevel(1);
						bills = bills + 1005.99;
						// new BigDecimal(double) keeps the binary value exactly, and setScale(2,
						// HALF_UP) trims the drift that repeated double additions leave, for
						// display only.
						BigDecimal b = new BigDecimal(bills);

						double bills = b.setScale(2, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						totalBill.setText("总计: " + String.valueOf(bills));
					} else {
						selectView.setImageResource(R.drawable.danxuan);
						imgView.getDrawable().setLevel(0);
						bills = bills - 1005.99;

						BigDecimal b = new BigDecimal(bills);

						double bills = b.setScale(2, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						totalBill.setText("总计: " + String.valueOf(bills));
					}

				}
			});

			TextView delete = (TextView) view
					.findViewById(R.id.delete);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(context, "成功删除订单", Toast.LENGTH_SHORT).show();
				}
			});
			return view;
		}

		class ListItemView {
			TextView tv_chazhuan;
			ListView listview;
		}

	}

	/**
	 * The one line of a shop row: its order's goods, list.get(itemPosition).
	 */
	class OrderAdapter extends BaseAdapter {
		ListItemView listItemView = null;
		private Context context;
		private ArrayList<String> list;
		int itemPosition;

		public OrderAdapter(Context context, ArrayList<String> list,
				int itemPosition) {
			this.context = context;
			this.list = list;
			this.itemPosition = itemPosition;
		}

		@Override
		public int getCount() {
			// Always one line. getView ignores its position argument and reads itemPosition, so
			// row 2 of the shop list shows orderlist.get(2).
			return 1;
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
		public View getView(final int position, View view, ViewGroup parent) {
			listItemView = null;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.mine_order_item_1, null);
				listItemView = new ListItemView();
				view.setTag(listItemView);
			} else {
				listItemView = (ListItemView) view.getTag();
			}

			listItemView.tv_chaye = (TextView) view.findViewById(R.id.tv_chaye);
			listItemView.tv_chaye.setText(list.get(itemPosition));
			return view;
		}

		class ListItemView {
			TextView tv_chaye;
		}
	}

	/**
	 * HttpClient.execute blocks until the reply arrives, which is why onCreate calls this on the
	 * worker thread. customerId comes from the saved user id, and orderKind is fixed at "1".
	 */
	private void getOrders(final String target) {
		result = "";
		HttpPost httpRequest = new HttpPost(target);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String userId = Preferences.getInstance(context).getUserid();

		params.add(new BasicNameValuePair("customerId", userId));
		params.add(new BasicNameValuePair("orderKind", "1"));

		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = HttpUtil.httpClient
					.execute(httpRequest);
			// Any other status becomes "failed  " plus the code, which the handler cannot parse as
			// JSON, so the list is left unchanged.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				EntityUtils.consume(httpResponse.getEntity());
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

}
