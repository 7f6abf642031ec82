/*
 * Builds the home screen: onCreateView inflates the layout, starts the goods and manor loads, and
 * wires the search toggle, banner, menu grid, two hot-item grids and the tile shortcuts to other
 * screens. Goods and manors are first looked for as JSON strings in Preferences. When the goods
 * list is not cached, a worker thread fills the shared result field and posts to a Handler made on
 * the calling thread, which caches a usable reply and calls the loader again. With a cache, each
 * row's picture is downloaded on its own thread and the row is added to Data.products or
 * Data.manors. Each Handler must exist before the thread that posts to it starts.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.Data;
import com.common.util.HttpUtil;
import com.common.util.MyGridView;
import com.common.util.Preferences;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.adapter.HotAdapter;
import com.velmevia.yicichaye.adapter.HotManorAdapter;
import com.velmevia.yicichaye.adapter.MyGridViewAdapter;
import com.velmevia.yicichaye.common.ClearEditText;
import com.velmevia.yicichaye.common.MyPagerGalleryView;
import com.velmevia.yicichaye.model.Manor;
import com.velmevia.yicichaye.model.Product;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the click listener for layout3 to layout6; onClick at the end dispatches
 * on the view id.
 */
public class HomeFragment extends Fragment implements OnClickListener {

	private MyPagerGalleryView gallery;
	private LinearLayout ovalLayout;
	LinearLayout layout1, layout2, layout3, layout4, layout5, layout6;
	FrameLayout fram_message;
	/**
	 * The reply text is written here by queryProducts, queryManor and queryProductHouseDetails on
	 * worker threads. It is then read by handler and manorHandler once the worker's message
	 * arrives.
	 */
	private String result = "", ifSuccess = "", httpResult = "";
	private JSONArray jsonArray, manorJsonArray;
	private JSONObject json, manorJson;
	/**
	 * Each handler is created on the thread that runs the code creating it, and its handleMessage
	 * runs there. The workers only send empty messages as a signal that their work is done.
	 */
	private Handler handler, picHandler, manorHandler, handler2, manorPicHandler;
	DisplayMetrics dm;
	MyGridViewAdapter adapter;
	HotAdapter hotProductAdapter;
	HotManorAdapter hotManorAdapter;
	LinearLayout view;
	private ClearEditText searchText;
	TextView search_category, tv_more, tv_more_z;
	MyGridView mygridview;
	GridView gridView1, gridView2;
	protected Context context;
	private ArrayDeque<Bitmap> productQ = new ArrayDeque<Bitmap>(), manorQ = new ArrayDeque<Bitmap>();
	/**
	 * search_flag flips between 0 and 1 with each tap on the category label. manorsLoaded counts
	 * the per-row messages of the current manor load.
	 */
	int search_flag = 0, manorsLoaded;
	/**
	 * Four drawable ids for the banner gallery; the two images alternate.
	 */
	int[] pictures = new int[] { R.drawable.default_pro_zhuye_01, R.drawable.default_pro_zhuye_02,
			R.drawable.default_pro_zhuye_01, R.drawable.default_pro_zhuye_02 };
	private String hotgoodList, manorName = "", hotmanorList;

	private int[] teas = new int[] {
			R.drawable.cha0, R.drawable.cha1, R.drawable.cha2, R.drawable.cha3,
			R.drawable.cha4, R.drawable.cha5, R.drawable.cha6, R.drawable.cha7,
			R.drawable.cha8, R.drawable.cha9 };
	/**
	 * These are the labels for the menu grid, the hot-goods grid and the hot-manor grid, in that
	 * order.
	 */
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> list1 = new ArrayList<String>();
	ArrayList<String> list2 = new ArrayList<String>();

	/**
	 * With a cached list, one download thread starts per row. For example, three rows start three
	 * threads, and Data.products gets up to three products in the order the downloads finish, not
	 * in row order.
	 */
	private void getProducts() {

		String goodList = Preferences.getInstance(context).getGoodList();

		// An empty string means nothing is cached, so the list is fetched in the else branch.
		if (!goodList.equals("")) {
			try {
				json = new JSONObject(goodList);
				jsonArray = json.getJSONArray("recordRows");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A new home view (a new login) loads the goods afresh rather than adding them again.
			Data.products.clear();
			// One handler for all the rows, made before any worker can send to it.
			picHandler = new Handler() {

				// Nothing is counted or shown here; the message only passes to the default
				// handling.
				public void handleMessage(Message msg) {

					super.handleMessage(msg);
				}

			};
			for (int i = 0; i < jsonArray.length(); i++) {
				// The loop counter changes, so each thread captures its own row number in this
				// final copy.
				final int index = i;
				try {
					// picUrl is appended to the hostIP resource string with no separator added, so
					// it must be a path relative to that host.
					final String url = getResources().getString(R.string.hostIP) + jsonArray.getJSONObject(i).getString("picUrl");

					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
								// Only the connect step is limited, to 6000 ms; reading the
								// picture has no limit set here.
								conn.setConnectTimeout(6000);
								conn.setDoInput(true);
								conn.setUseCaches(false);
								InputStream is = conn.getInputStream();
								final Bitmap bm = BitmapFactory.decodeStream(is);

								is.close();
								// The row fields are read on the worker after the download, from
								// the shared jsonArray, by the captured index.
								String productId = jsonArray.getJSONObject(index).getString("id");
								String productName = jsonArray.getJSONObject(index).getString("goodsName");
								String price = jsonArray.getJSONObject(index).getString("price");
								String manorId = jsonArray.getJSONObject(index).getString("manorId");
								String manorName = jsonArray.getJSONObject(index).getString("manor_name");
								// The rows' workers may add at the same moment: one at a time, so that none is lost.
								synchronized (Data.products) {
									Data.products.add(new Product(productId, productName, manorId, manorName, price, bm));
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							Message m = picHandler.obtainMessage();
							picHandler.sendMessage(m);
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

		} else {

			// No cached list yet: fetch it, store it and reload. The handler is created first, on
			// the calling thread, so handleMessage runs there even though the fetch thread sends the
			// message.
			handler = new Handler() {

				public void handleMessage(Message msg) {

					if (result != null) {
						try {
							// Only a reply that holds the rows is cached and loaded: an empty string
							// or a "failed <code>" text would be fetched again and again.
							new JSONObject(result).getJSONArray("recordRows");
							Preferences.getInstance(context).setGoodList(result);
							// The reply is now cached, so this second call takes the cached branch
							// and starts the picture downloads.
							getProducts();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					super.handleMessage(msg);
				}

			};
			// Android does not allow network calls on the main thread, so the fetch runs here and
			// hands back through the handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String target = getResources().getString(R.string.hostIP) + "api/sale/getGoodsList.do";
					queryProducts(target);
					Message m = handler.obtainMessage();
					handler.sendMessage(m);
				}
			}).start();
		}
	}

	/**
	 * Uses the cache only. With nothing cached it does nothing; the manor list is first fetched
	 * when the user taps tv_more_z or layout2, and its handler calls this with open true: ProductZYuan,
	 * which shows Data.manors, opens once every row has been loaded.
	 */
	private void getManors(final boolean open) {

		// This is final because manorPicHandler's anonymous class passes it to ProductZYuan.
		final String manorList = Preferences.getInstance(context).getManorList();

		if (!manorList.equals("")) {
			try {
				manorJson = new JSONObject(manorList);
				manorJsonArray = manorJson.getJSONArray("recordRows");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			Data.manors.clear();
			// The count is reset before any worker starts, so each load counts from zero.
			manorsLoaded = 0;
			// One handler for all the rows, made before any worker can send to it.
			manorPicHandler = new Handler() {

				public void handleMessage(Message msg) {
					// One message arrives per row.
					if (++manorsLoaded == manorJsonArray.length() && open) {
						Intent newIntent = new Intent(getActivity(), ProductZYuan.class);
						Bundle bundle = new Bundle();
						// The screen receives the raw cached JSON, not Data.manors.
						bundle.putString("info", manorList);
						newIntent.putExtras(bundle);
						startActivity(newIntent);
					}
					super.handleMessage(msg);
				}

			};
			for (int i = 0; i < manorJsonArray.length(); i++) {
				// A per-row final copy of the counter is kept for the thread, as with the goods
				// rows.
				final int index = i;
				try {
					final String url = getResources().getString(R.string.hostIP) + manorJsonArray.getJSONObject(i).getString("picUrl");

					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
								conn.setConnectTimeout(6000);
								conn.setDoInput(true);
								conn.setUseCaches(false);
								InputStream is = conn.getInputStream();
								final Bitmap bm = BitmapFactory.decodeStream(is);

								is.close();
								String manorId = manorJsonArray.getJSONObject(index).getString("id");
								String manorName = manorJsonArray.getJSONObject(index).getString("manorName");
								String city = manorJsonArray.getJSONObject(index).getString("city");
								String manorOwner = manorJsonArray.getJSONObject(index).getString("manorer");
								String manorArea = manorJsonArray.getJSONObject(index).getString("manorArea");
								String manorAddress = manorJsonArray.getJSONObject(index).getString("address");
								String yearCount = manorJsonArray.getJSONObject(index).getString("yearCount");
								String declaration = manorJsonArray.getJSONObject(index).getString("declaration");
								String treeAge = manorJsonArray.getJSONObject(index).getString("treeAge");
								String rules = manorJsonArray.getJSONObject(index).getString("experiencRrules");
								String tel = manorJsonArray.getJSONObject(index).getString("telphone");
								String brand = manorJsonArray.getJSONObject(index).getString("brandName");

								// Workers may add at the same moment, so they add one at a time.
								synchronized (Data.manors) {
									Data.manors.add(
											new Manor(manorId, manorName, city, bm, manorOwner, manorArea, manorAddress, yearCount, declaration, treeAge, rules, tel, brand));
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// This is sent even after an exception, so manorsLoaded can still
							// reach the row count.
							Message m = manorPicHandler.obtainMessage();
							manorPicHandler.sendMessage(m);
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

		}

	}

	/**
	 * Posts manorId as a form field. Unlike queryProducts and queryManor, it builds its own
	 * DefaultHttpClient instead of the shared HttpUtil.httpClient.
	 */
	private void queryProductHouseDetails(String target, String id) {

		// The field is reset so a thrown exception leaves an empty reply.
		result = "";

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpRequest = new HttpPost(target);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("manorId", id));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// result was just reset to the empty string, so this append gives the body alone.
				result += EntityUtils.toString(httpResponse.getEntity());

			} else {
				// Note the two spaces here, where queryProducts uses one. Callers that parse
				// result as JSON get a JSONException for this text.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Context must be set before getProducts and getManors, which read Preferences through it.
		context = getActivity();

		// Inflated without a parent; the layout's root must be a LinearLayout for this cast.
		view = (LinearLayout) inflater.inflate(R.layout.activity_home, null);

		getProducts();
		// With open false, a cached manor list is loaded into Data.manors without opening a
		// screen.
		getManors(false);

		searchText = (ClearEditText) view.findViewById(R.id.searchText);

		search_category = (TextView) view.findViewById(R.id.category);

		search_category.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 0 goes with the first label; each tap swaps the label text and the flag
				// together.
				if (search_flag == 0) {
					search_category.setText("庄园");
					search_flag = 1;
				} else {
					search_category.setText("茗茶");
					search_flag = 0;
				}
			}
		});

		tv_more = (TextView) view.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// HotProduct gets the cached goods JSON under "info"; a toast is shown when
				// nothing is cached.
				String goodList = Preferences.getInstance(context).getGoodList();

				if (!goodList.equals("")) {

					Intent newIntent = new Intent(getActivity(), HotProduct.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", goodList);
					newIntent.putExtras(bundle);
					startActivity(newIntent);

				} else {
					Toast.makeText(getActivity(), "没有更多产品", Toast.LENGTH_SHORT).show();
				}

			}

		});

		tv_more_z = (TextView) view.findViewById(R.id.tv_more_z);
		tv_more_z.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String manorList = Preferences.getInstance(context).getManorList();
				// With a cache the list opens at once. Otherwise queryManor runs on a thread, and
				// manorHandler caches the reply and calls getManors(true), which opens the list
				// after every row's picture has been tried.
				if (!manorList.equals("")) {

					Intent newIntent = new Intent(getActivity(), ProductZYuan.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", manorList);
					newIntent.putExtras(bundle);
					startActivity(newIntent);

				} else {

					new Thread(new Runnable() {
						@Override
						public void run() {
							String target = getResources().getString(R.string.hostIP) + "api/manor/getManorList.do";
							queryManor(target);
							Message m = manorHandler.obtainMessage();
							manorHandler.sendMessage(m);
						}
					}).start();

				}

			}

		});

		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The banner is as wide as the display and half as tall; a 1080 px wide display gives 1080
		// by 540.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 2);

		gallery = (MyPagerGalleryView) view.findViewById(R.id.adgallery);
		gallery.setLayoutParams(params);
		ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout1);
		gallery.start(getActivity(), null, pictures, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);

		mygridview = (MyGridView) view.findViewById(R.id.mygridview);
		// A transparent selector keeps a tapped cell from showing the default highlight.
		mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The positions of these labels, 0 to 3, match the cases of the switch below, so a new
		// label needs a new case.
		list.add("新闻公告");
		list.add("庄园地图");
		list.add("预订");
		list.add("团购");
		adapter = new MyGridViewAdapter(getActivity(), list, mygridview);

		mygridview.setAdapter(adapter);

		mygridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				switch (position) {
					case 0 :
						Intent intent = new Intent(getActivity(), NewsReport.class);
						startActivity(intent);
						break;
					case 1 :
						Intent intent1 = new Intent(getActivity(), MapActivity.class);
						startActivity(intent1);
						break;
					case 2 :
						Intent intent2 = new Intent(getActivity(), ReserveProduct.class);
						startActivity(intent2);
						break;

					case 3 :
						Intent intent5 = new Intent(getActivity(), TuanOrder.class);
						startActivity(intent5);
						break;

				}
			}

		});

		gridView1 = (GridView) view.findViewById(R.id.gridView1);

		list1.add("绿茶");
		list1.add("红茶");
		list1.add("黄茶");
		list1.add("白茶");

		hotProductAdapter = new HotAdapter(getActivity(), list1);
		gridView1.setAdapter(hotProductAdapter);
		int count = list1.size();
		// The grid gets a quarter of the screen width per item. The multiply comes before the
		// divide so integer math keeps precision: 1080 * 4 / 4 = 1080, with columns of 270. Five
		// items would make the grid 1350 wide, past the screen.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth() * count / 4,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView1.setLayoutParams(params2);
		gridView1.setColumnWidth(wm.getDefaultDisplay().getWidth() / 4);
		gridView1.setStretchMode(GridView.NO_STRETCH);
		// One column per label puts every item in a single row.
		gridView1.setNumColumns(list1.size());

		gridView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				Intent intent = new Intent(getActivity(), ProductDetail.class);
				hotgoodList = Preferences.getInstance(context).getGoodList();
				try {
					if (hotgoodList.equals("")) {
						Toast.makeText(context, "热门产品还未上架", Toast.LENGTH_SHORT).show();
						return;
					} else {
						// Read and parsed again on every tap.
						JSONArray jsArray = new JSONObject(hotgoodList).getJSONArray("recordRows");
						if (jsArray.length() > 0) {

							JSONObject productDetail;

							// A tap past the last row falls back to row 0; with two rows, position
							// 3 opens row 0.
							if (position < jsArray.length()) {
								productDetail = jsArray.getJSONObject(position);
							} else {
								productDetail = jsArray.getJSONObject(0);
							}

							// The row's goodsName is replaced by the tile's label before it is
							// passed on.
							productDetail.putOpt("goodsName", list1.get(position));

							String productInfo = productDetail.toString();
							Bundle bundle = new Bundle();
							bundle.putString("productDetails", productInfo);
							bundle.putString("buyType", "normal");
							intent.putExtras(bundle);

						} else {
							Toast.makeText(context, "热门产品还未上架", Toast.LENGTH_SHORT).show();
							return;
						}
					}

				} catch (JSONException e) {
					// On a parse error the activity below still starts, with no extras.
					e.printStackTrace();
				}

				startActivity(intent);
			}

		});

		gridView2 = (GridView) view.findViewById(R.id.gridView2);
		list2.add("绿茶庄园");
		list2.add("红茶庄园");
		list2.add("黄茶庄园");
		list2.add("白茶庄园");

		hotManorAdapter = new HotManorAdapter(getActivity(), list2);
		gridView2.setAdapter(hotManorAdapter);
		int count2 = list2.size();
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth() * count2 / 4,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView2.setLayoutParams(params3);
		gridView2.setColumnWidth(wm.getDefaultDisplay().getWidth() / 4);
		gridView2.setStretchMode(GridView.NO_STRETCH);
		gridView2.setNumColumns(list2.size());

		gridView2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				String manorOwner, manorArea, contactPerson, manorCity, manorAddress, yearCount;
				// The manor name comes from the tile label. The other details below are fixed
				// text, the same for every tile.
				manorName = list2.get(position);

				manorOwner = "庄园主";
				manorArea = "100.0";
				contactPerson = "管管";
				manorCity = "北京";
				manorAddress = "八大胡同";
				yearCount = "355";

				String goodList = Preferences.getInstance(context).getGoodList();

				Intent newIntent = new Intent(getActivity(), ProductHouseDetail.class);
				Bundle bundle = new Bundle();
				// The whole cached goods list is passed, not only the goods of this manor.
				bundle.putString("houseDetails", goodList);
				bundle.putString("manorName", manorName);
				bundle.putString("manorOwner", manorOwner);
				bundle.putString("contactPerson", contactPerson);
				bundle.putString("manorCity", manorCity);
				bundle.putString("manorAddress", manorAddress);
				bundle.putString("yearCount", yearCount);
				bundle.putString("manorArea", manorArea);

				newIntent.putExtras(bundle);
				startActivity(newIntent);

				// The detail screen has already been started; this fetch runs afterwards, and its
				// reply reaches handler2.
				new Thread(new Runnable() {

					@Override
					public void run() {
						String target = getResources().getString(R.string.hostIP) + "api/sale/getGoodsList.do";
						String manorId = "b1343450-40d4-4caa-9c73-5782b0ab8d53";
						queryProductHouseDetails(target, manorId);
						Message m = handler2.obtainMessage();
						handler2.sendMessage(m);
					}

				}).start();

			}

		});

		// This is set while onCreateView runs, after the listener but before any tap can start the
		// thread that uses it.
		handler2 = new Handler() {

			public void handleMessage(Message msg) {


				super.handleMessage(msg);
			}

		};

		initView();

		return view;

	}

	/**
	 * This reads from view, so it runs only after onCreateView has inflated the layout.
	 */
	private void initView() {

		layout1 = (LinearLayout) view.findViewById(R.id.layout1);
		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String goodList = Preferences.getInstance(context).getGoodList();

				if (!goodList.equals("")) {

					// ProductClassify gets the cached goods JSON under "info", as HotProduct does.
					Intent newIntent = new Intent(getActivity(), ProductClassify.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", goodList);
					newIntent.putExtras(bundle);
					startActivity(newIntent);

				} else {
					Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
				}

			}

		});

		layout2 = (LinearLayout) view.findViewById(R.id.layout2);
		layout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String manorList = Preferences.getInstance(context).getManorList();
				if (!manorList.equals("")) {

					Intent newIntent = new Intent(getActivity(), ProductZYuan.class);
					Bundle bundle = new Bundle();
					bundle.putString("info", manorList);
					newIntent.putExtras(bundle);
					startActivity(newIntent);

				} else {

					new Thread(new Runnable() {
						@Override
						public void run() {
							String target = getResources().getString(R.string.hostIP) + "api/manor/getManorList.do";
							queryManor(target);
							Message m = manorHandler.obtainMessage();
							manorHandler.sendMessage(m);
						}
					}).start();

				}

			}

		});

		// initView runs at the end of onCreateView, before any click can fire, so the threads
		// started from tv_more_z and layout2 always find this handler set.
		manorHandler = new Handler() {

			public void handleMessage(Message msg) {

				// Only a JSON reply is parsed; the empty string or "failed  <code>" text throws
				// JSONException and nothing is cached.
				if (result != null) {

					JSONObject json;
					try {
						json = new JSONObject(result);
						// The value is preset, so a reply without a "success" key leaves "false"
						// and, through the exception, skips caching.
						ifSuccess = "false";
						ifSuccess = json.getString("success");
						if (ifSuccess.equals("true")) {

							Preferences.getInstance(context).setManorList(result);
							// Cached first, because getManors reads the list back from
							// Preferences.
							getManors(true);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				super.handleMessage(msg);
			}

		};

		layout3 = (LinearLayout) view.findViewById(R.id.layout3);
		// These four tiles share the fragment's onClick.
		layout3.setOnClickListener(this);

		layout4 = (LinearLayout) view.findViewById(R.id.layout4);
		layout4.setOnClickListener(this);

		layout5 = (LinearLayout) view.findViewById(R.id.layout5);
		layout5.setOnClickListener(this);

		layout6 = (LinearLayout) view.findViewById(R.id.layout6);
		layout6.setOnClickListener(this);

		fram_message = (FrameLayout) view.findViewById(R.id.fram_message);
		// fram_message has its own listener here, which opens CMessage.
		fram_message.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), CMessage.class);
				startActivity(intent);
			}
		});

	}

	private void queryProducts(String target) {

		// Reset so a thrown exception leaves an empty result, which the product handler does not
		// cache.
		result = "";
		// A GET through the shared HttpUtil.httpClient, unlike the per-call client in
		// queryProductHouseDetails.
		HttpGet httpRequest = new HttpGet(target);
		try {
			HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				// The unread body is consumed so the shared client can release the connection.
				EntityUtils.consume(httpResponse.getEntity());
				result = "failed " + httpResponse.getStatusLine().getStatusCode();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void queryManor(String target) {

		result = "";
		HttpPost httpRequest = new HttpPost(target);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The form asks for page 1 with a page size of 20.
		params.add(new BasicNameValuePair("page", "1"));
		params.add(new BasicNameValuePair("pageSize", "20"));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// As in queryProductHouseDetails, appending to the reset field gives the body
				// alone.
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

	@Override
	public void onClick(View v) {
		// Dispatches by view id for the tiles registered in initView.
		switch (v.getId()) {
			case R.id.fram_message :
				Intent intent_1 = new Intent(getActivity(), CMessage.class);
				startActivity(intent_1);
				break;
			case R.id.layout3 :
				// Shares a plain-text link through the system chooser; the NEW_TASK flag lets the
				// chosen app start in its own task.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
				intent.putExtra(Intent.EXTRA_TEXT, "http://203.0.113.10:8080/tea/ (分享自示例应用)");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "亿慈茶叶"));
				break;
			case R.id.layout4 :
				Intent intent_2 = new Intent(getActivity(), PlatfromIntroduction.class);
				startActivity(intent_2);
				break;
			case R.id.layout5 :
				Intent intent_3 = new Intent(getActivity(), ManorService.class);
				startActivity(intent_3);
				break;
			case R.id.layout6 :
				Intent intent_4 = new Intent(getActivity(), TourTiYan.class);
				startActivity(intent_4);
				break;
			default :
				break;
		}
	}


}
