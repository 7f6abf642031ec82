/*
 * Shows one product in a three-tab screen, built from a JSON string and a purchase type passed in
 * the launching intent. The user can change a quantity, open an order screen, add the product to
 * the cart, or open the product's manor. Each of the two network calls runs on a background
 * thread, writes its reply into the shared result field, then posts a message to a Handler created
 * in onCreate, so the reply is parsed on the UI thread. Both quantity panels share one buyNum
 * counter, which addToCart sends as the count. The comment grid is filled from six hard-coded
 * CommentItem objects through the inner adapter.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.HttpUtil;
import com.common.util.MyGridView;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.model.CommentItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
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

public class ProductDetail extends BaseActivity {
	private Context context = this;
	TextView manorName,pTitle,productName,productName2,productName3,produceDate,price,season,level,pack,singlePrice,singlePrice2,totalPrice,totalPrice2,tv_number,tv_number2;
	Button bt_confirm,bt_confirm2,bt_putIntoCart,bt_putIntoCart2;
	MyGridView mygridview;
	ArrayList<CommentItem> mlist = new ArrayList<CommentItem>();
	ProductCommentAdapter mAdapter;
	private TabHost tabHost;
	private Handler handler; 
	ImageButton tv_add,tv_add2,tv_reduce,tv_reduce2;
	private JSONArray jsonArray;
	private JSONObject json;
	/**
	 * Unit prices parsed back from the formatted price text, and the totals last computed for each
	 * panel; totals are floats, so they print without two-decimal padding.
	 */
	float single_price,single_price2,total_price,total_price2;
    private Handler handler_manor;
	private String product_name,product_date,product_price,product_season;
	private TextView someText;
	private String manorId,productId,manor_name;
	//商品评论图片
	private int[] pictures = new int[]{R.drawable.cha0,R.drawable.cha1,R.drawable.cha2,
									   R.drawable.cha3,R.drawable.cha4,R.drawable.cha5,
									   R.drawable.cha6,R.drawable.cha7,R.drawable.cha8,R.drawable.cha9};
	
	/**
	 * Reply text of the last network call, written by both addToCart and queryProductHouseDetails:
	 * "" after a reset or a thrown exception, the body on HTTP 200, or "failed  " plus the status
	 * code otherwise.
	 */
	private String result = "";
	/**
	 * Value of the reply's "success" key as last read by one of the handlers; only the string
	 * "true" counts as success.
	 */
	private String httpResult = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		
		MyApplication.activities.add(this);
		
		//TabHost 
		tabHost = (TabHost) findViewById(android.R.id.tabhost); 
		// setup() has to run before any addTab call, because this TabHost was obtained with
		// findViewById rather than through a TabActivity.
		tabHost.setup(); 
		tabHost.setBackgroundColor(getResources().getColor(R.color.orange2));
		LayoutInflater inflater = LayoutInflater.from(this); 
		// The three tab layouts are inflated into the tab content view before the TabSpecs are
		// built, because setContent(id) looks up LinearTab1 to LinearTab3 there and fails if they
		// are not present yet.
		inflater.inflate(R.layout.tab1, tabHost.getTabContentView()); 
		inflater.inflate(R.layout.tab2, tabHost.getTabContentView()); 
		inflater.inflate(R.layout.tab3, tabHost.getTabContentView());
		//获取Tab 页的实例 
		TabSpec tab01 = tabHost.newTabSpec("tab01").setIndicator("产品信息").setContent(R.id.LinearTab1);	 
		TabSpec tab02 = tabHost.newTabSpec("tab02").setIndicator("产品详情").setContent(R.id.LinearTab2);
		TabSpec tab03 = tabHost.newTabSpec("tab03").setIndicator("累计评论").setContent(R.id.LinearTab3);
		tabHost.addTab(tab01); 
		tabHost.addTab(tab02); 
		tabHost.addTab(tab03);	//Tab 高宽调整 
		TabWidget tabWidget = tabHost.getTabWidget();
		// Each indicator gets a height of 120 pixels, a 15 sp black title and a white background;
		// the divider drawable is set once, after the loop.
		for (int i=0;i<tabWidget.getChildCount();i++) {  
		    //遍历TabWidget，设置每个Tab标签的高度  
		    tabWidget.getChildAt(i).getLayoutParams().height = 120;    
		    //找到TabView的标题文字所在的TextView
			TextView tv = ( TextView ) tabWidget.getChildAt( i ).findViewById  
						                    ( android.R.id.title );
			tv.setTextSize(15); 
		    tv.setTextColor(getResources().getColor(R.color.black));
			tabWidget.getChildTabViewAt(i).setBackgroundColor(getResources().getColor(R.color.white));
			    }
			tabWidget.setDividerDrawable(R.drawable.a01);        // 设置分割线
						
		// 新建一些数据
        CommentItem p = new CommentItem("茶仙子:", "2016.02.03", "UVA", R.drawable.wuxing,R.drawable.cha6);
        mlist.add(p);
        p = new CommentItem("茶仙子2:", "2016.02.03", "UVA", R.drawable.wuxing,R.drawable.cha6);
        mlist.add(p);
        p = new CommentItem("老倌儿:", "2016.02.03", "UVAqq", R.drawable.wuxing,R.drawable.cha6);
        mlist.add(p);
        p = new CommentItem("小二字:", "2016.02.03", "UVAqqqq", R.drawable.wuxing,R.drawable.cha6);
        mlist.add(p);
        p = new CommentItem("ABC:", "2016.02.03", "UVAwwewe", R.drawable.wuxing,R.drawable.cha6);
        mlist.add(p);
        p = new CommentItem("花花", "2016.02.03", "UVArrrtt", R.drawable.wuxing,R.drawable.cha6);
        mlist.add(p);
        // The adapter keeps mlist itself, so the grid shows these six items in the order they were
        // added.
        mAdapter = new ProductCommentAdapter(context, mlist);
        mygridview = (MyGridView) findViewById(R.id.commentListView);
        mygridview.setAdapter(mAdapter);
        // A transparent selector, so tapping a comment cell shows no highlight.
        mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));  

        //得到传递过来的数据，并加以分析
        Intent inData = getIntent();
	    Bundle bundle = inData.getExtras();
	    try {
	    	JSONObject json = new JSONObject(bundle.getString("productDetails"));
	    	// getInt returns 0 when "buyType" is absent, and the confirm buttons treat 0 as a
	    	// SumbitOrder purchase.
	    	buyType = bundle.getInt("buyType");
		    // The keys are read in order and the first missing one throws, leaving it and every
		    // later field null; for example, a JSON without "price" leaves product_price,
		    // manor_name and manorId null.
		    productId = json.getString("id");
		    product_name = json.getString("goodsName");
		    product_price = json.getString("price");
		    manor_name = json.getString("manor_name");
		    manorId = json.getString("manorId");
		}catch (JSONException e) {
			e.printStackTrace();
		}
	    
		pTitle = (TextView)findViewById(R.id.pTitle);
        pTitle.setText(product_name);
        
        productName = (TextView)findViewById(R.id.productName);
        productName.setText(product_name);
        
        productName2 = (TextView)findViewById(R.id.productName2);
        productName2.setText(product_name);
        
        productName3 = (TextView)findViewById(R.id.productName3);
        productName3.setText(product_name);
        
        manorName = (TextView)findViewById(R.id.manorName);
        manorName.setText(manor_name);
		// The manor query runs on its own thread because Android does not allow network calls on
		// the main thread; handler_manor is assigned further down in onCreate, which finishes
		// before any click can be delivered.
		manorName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(ProductDetail.this.getApplicationContext(), "正在获取庄园数据", Toast.LENGTH_SHORT).show();
				new Thread(new Runnable() {			
					@Override
					public void run() {
						//要使用的网络资源
						String url = getResources().getString(R.string.hostIP)+"api/sale/getGoodsList.do";
						queryProductHouseDetails(url, manorId);
						// The message is sent only after queryProductHouseDetails returns, so
						// result already holds this query's reply when the handler reads it.
						Message m = handler_manor.obtainMessage();
						handler_manor.sendMessage(m);
					};
				}).start();
				
					}
		});
		// Created on the main thread during onCreate, so handleMessage runs there and can show
		// toasts and start activities.
		handler_manor = new Handler(){
			public void handleMessage(Message msg) {
				// Both request methods always leave a string in result, so this branch runs after
				// every query.
				if (result != null) {
					// An earlier request's "true" is not this one's answer: a "failed <code>" or
					// empty result leaves httpResult empty.
					httpResult = "";
					try {
						JSONObject json = new JSONObject(result);
						httpResult = json.getString("success");

			        	   } catch (JSONException e) {
			        		   e.printStackTrace();
			        	   }
					// On success the whole raw reply is handed to ProductHouseDetail under
					// "houseDetails", along with the manor name, and that screen reads the goods
					// list from it.
					if (httpResult.equals("true")) {	
						Intent newIntent = new Intent(ProductDetail.this,ProductHouseDetail.class);
						Bundle bundle = new Bundle();
						bundle.putString("houseDetails", result);
						bundle.putString("manorName", manor_name);
						newIntent.putExtras(bundle);
						startActivity(newIntent);
					} else {
						Toast.makeText(context, "获取庄园数据失败", Toast.LENGTH_SHORT).show();
						}
				}
				super.handleMessage(msg);
			}
	};	
  
        price = (TextView)findViewById(R.id.price);
        
		bt_confirm = (Button)findViewById(R.id.confirm);
		bt_confirm.setOnClickListener(new OnClickListener() {        	
			@Override
			public void onClick(View v) {
					// An unknown buyType falls through to SumbitOrder, the same as 0.
					Intent intent1;
					switch (buyType) {
					case 0:
						intent1 = new Intent(ProductDetail.this,SumbitOrder.class);
						break;
					case 1:
						intent1 = new Intent(ProductDetail.this,SumbitOrderReserve.class);
						break;
					case 2:
						intent1 = new Intent(ProductDetail.this,SumbitOrderGroup.class);
						break;			
					default:
						intent1 = new Intent(ProductDetail.this,SumbitOrder.class);
						break;
					}
				Bundle bundle1 = new Bundle();
				//已经知道出事传递过来的是什么单   对号入座
				bundle1.putInt("buyType", buyType);
				
				intent1.putExtras(bundle1);
				startActivity(intent1);
			}
		});

		

        bt_confirm2 = (Button)findViewById(R.id.confirm2);
		// Maps buyType to an order screen exactly as bt_confirm does; this is the copy of the
		// button on the other tab.
		bt_confirm2.setOnClickListener(new OnClickListener() {     	
			@Override
			public void onClick(View v) {
					Intent intent1;
					switch (buyType) {
					case 0:
						intent1 = new Intent(ProductDetail.this,SumbitOrder.class);
						break;
					case 1:
						intent1 = new Intent(ProductDetail.this,SumbitOrderReserve.class);
						break;
					case 2:
						intent1 = new Intent(ProductDetail.this,SumbitOrderGroup.class);
						break;			
					default:
						intent1 = new Intent(ProductDetail.this,SumbitOrder.class);
						break;
					}
				Bundle bundle1 = new Bundle();
				//已经知道出事传递过来的是什么单   对号入座
				bundle1.putInt("buyType", buyType);
				
				intent1.putExtras(bundle1);
				startActivity(intent1);
			}
		});
        
        tv_number = (TextView)findViewById(R.id.tv_number);
        tv_number2 = (TextView)findViewById(R.id.tv_number2);
        
        singlePrice = (TextView)findViewById(R.id.singlePrice);
        // The price is shown with two decimals, for example "12" gives "12.00" and "12.5" gives
        // "12.50", which parse to 12.0 and 12.5. A null price makes BigDecimal throw.
        String shownPrice = new BigDecimal(product_price).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        singlePrice.setText(shownPrice);
        
        singlePrice2 = (TextView)findViewById(R.id.singlePrice2);
        singlePrice2.setText(shownPrice);
        
        totalPrice = (TextView)findViewById(R.id.totalPrice);
        totalPrice.setText(shownPrice);
        totalPrice2 = (TextView)findViewById(R.id.totalPrice2);
        totalPrice2.setText(shownPrice);
        
        // The unit prices are parsed from the rounded text, so they carry at most two decimals;
        // for example, a price of "12.345" becomes 12.35 under ROUND_HALF_UP.
        single_price = Float.parseFloat(singlePrice.getText().toString());
        single_price2 = Float.parseFloat(singlePrice2.getText().toString());
        tv_add = (ImageButton)findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(tv_number != null){
					// The quantity stays between 1 and 100: the increment is skipped once buyNum
					// is above 99, so 99 steps to 100 and 100 stays. buyNum is shared with the
					// second panel, so a count changed there carries over here.
					buyNum = (buyNum > 99) ? buyNum : (buyNum+1);
					tv_number.setText(String.valueOf(buyNum));
					// The total is recomputed from the count instead of being adjusted step by
					// step; for example, 3 × 12.5 gives 37.5, which is shown as "37.5".
					total_price = buyNum * single_price;
					totalPrice.setText(String.valueOf(total_price));
				}
			}
		});


        tv_add2 = (ImageButton)findViewById(R.id.tv_add2);
        tv_add2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(tv_number2 != null){
					// Same 1 to 100 rule as the first panel, on the same shared buyNum, so this
					// panel's next value continues from whatever either panel last set.
					buyNum = (buyNum > 99) ? buyNum : (buyNum+1); 
					tv_number2.setText(String.valueOf(buyNum));
					total_price2 = buyNum * single_price2;
					totalPrice2.setText(String.valueOf(total_price2));
				}
			}
		});
        
		tv_reduce = (ImageButton)findViewById(R.id.tv_reduce);
		tv_reduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (tv_number != null ){
					// The decrement stops at 1, so the count never reaches zero; pressing reduce
					// at 1 leaves it at 1 and the total equal to one unit price.
					buyNum = (buyNum > 1) ? (buyNum-1) : buyNum;
					tv_number.setText(String.valueOf(buyNum));
					total_price = buyNum * single_price;
					totalPrice.setText(String.valueOf(total_price));
				}
			}
		});
		
		tv_reduce2 = (ImageButton)findViewById(R.id.tv_reduce2);
		tv_reduce2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (tv_number2!=null){
					// Same lower bound of 1 as the first panel's reduce button, on the shared
					// counter.
					buyNum = (buyNum > 1) ? (buyNum-1) : buyNum;
					tv_number2.setText(String.valueOf(buyNum));
					total_price2 = buyNum * single_price2;
					totalPrice2.setText(String.valueOf(total_price2));
				}
			}
		});
		bt_putIntoCart = (Button)findViewById(R.id.putIntoCart);
		// The cart request runs on a worker thread, and its outcome reaches the UI only through
		// the handler field.
		bt_putIntoCart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//发送请求
				new Thread(new Runnable() {
	 			
	    			@Override
	    			public void run() {
	    				//要使用的网络资源
	    				final String url = getResources().getString(R.string.hostIP) + "api/sale/addGoodsToCar.action";
	    				// Sends the buyNum value at the moment this thread runs, together with the
	    				// productId read from the intent JSON.
	    				addToCart(url,productId,buyNum);
	    				// Posted only after addToCart has returned, so result holds this request's
	    				// reply.
	    				Message m = handler.obtainMessage();
	        			handler.sendMessage(m);
	 			}
				}).start();		
	 	}
		});
		handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (result != null) { 	//有返回值
	      		   // the manor query's or an earlier add's "true" is not this add's answer
	      		   httpResult = "";
	      		   try {
	      	        JSONObject json = new JSONObject(result);
	      	    	httpResult = json.getString("success");
	      	   } catch (JSONException e) {
	      		   e.printStackTrace();
	      	   }
	    	   if (httpResult.equals("true")) {
	    		   Toast.makeText(ProductDetail.this.getApplicationContext(), "成功加入购物车", Toast.LENGTH_LONG).show();
				   // A successful add closes this screen, removing it from the back stack.
				   finish();
	    	   } else {					
	    		   
	    		   Toast.makeText(ProductDetail.this.getApplicationContext(), "加入失败，请重试", Toast.LENGTH_LONG).show();
	    		   }
			}		
			super.handleMessage(msg);
		}	
	};
	
	
	
	
	bt_putIntoCart2 = (Button)findViewById(R.id.putIntoCart2);
	// Sends the same cart request as bt_putIntoCart, with the same productId and shared buyNum.
	bt_putIntoCart2.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			//发送请求
			new Thread(new Runnable() {
 			
    			@Override
    			public void run() {
    				//要使用的网络资源
    				final String url = getResources().getString(R.string.hostIP) + "api/sale/addGoodsToCar.action";
    				addToCart(url,productId,buyNum);
    				Message m = handler.obtainMessage();
        			handler.sendMessage(m);
 			}
			}).start();		
 	}
	});
	// Cart replies are handled here: a "success" of "true" shows the success toast and finishes
	// the activity, and any other reply, including "failed  500" or "", shows the retry toast.
	handler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		if (result != null) { 	//有返回值
      		   // the manor query's or an earlier add's "true" is not this add's answer
      		   httpResult = "";
      		   try {
      	        JSONObject json = new JSONObject(result);
      	    	httpResult = json.getString("success");
	      	   } catch (JSONException e) {
	      		   e.printStackTrace();
	      	   }
	    	   if (httpResult.equals("true")) {
	    		   Toast.makeText(ProductDetail.this.getApplicationContext(), "成功加入购物车", Toast.LENGTH_LONG).show();
				   finish();
	    	   } else {					
	    		   
	    		   Toast.makeText(ProductDetail.this.getApplicationContext(), "加入失败，请重试", Toast.LENGTH_LONG).show();
	    		   }
			}		
			super.handleMessage(msg);
			}	
		};
	
	
	}//end oncreat
	/**
	 * Feeds the comment grid, building one product_comment_item cell per CommentItem in the list
	 * passed to the constructor.
	 */
	class ProductCommentAdapter extends BaseAdapter
    {
    
        private Context context;

        private ArrayList<CommentItem> list;
        
       
        public ProductCommentAdapter(Context context, ArrayList<CommentItem> list)
        {
            this.context = context;
            this.list = list;            
         
        }

        public int getCount()
        {
            // The grid shows one cell for each item in the list, so an empty list shows an empty
            // grid.
            return list.size();
        }

        public Object getItem(int position)
        {
            return list.get(position);
        }

        public long getItemId(int position)
        {
        	
            // Every item reports id 0, so item ids cannot tell cells apart.
            return 0;
        }
        /**
         * Holder shared by all getView calls; getView resets it and then loads it from the cell's
         * tag or a new instance before using it.
         */
        ListItemView  listItemView = null; 
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	listItemView = null;
            // Only a new cell inflates the layout and stores a holder in its tag, while a recycled
            // convertView returns its stored holder; the findViewById calls below run on every
            // call and refill the holder.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.product_comment_item,null);
                listItemView = new ListItemView();
                convertView.setTag(listItemView);              
            }else{
            	listItemView = (ListItemView)convertView.getTag();
            }            
            listItemView.star = (ImageView)convertView.findViewById(R.id.commentStar);
            listItemView.share = (ImageView)convertView.findViewById(R.id.sharePic);
            listItemView.clientName = (TextView) convertView.findViewById(R.id.tv_clientName);
            listItemView.dateStr = (TextView) convertView.findViewById(R.id.dateStr);
            listItemView.comment = (TextView) convertView.findViewById(R.id.commentStr);
            listItemView.star.setImageResource(list.get(position).starsId);
            // Share images cycle through the ten pictures by position; for example, position 12
            // uses pictures[12 % 10], which is pictures[2].
            listItemView.share.setImageResource(pictures[position%10]);
            // The client name is wrapped in 【 and :】 when it is shown.
            listItemView.clientName.setText("【"+list.get(position).clientName+":】");
            listItemView.dateStr.setText(list.get(position).dateStr);
            listItemView.comment.setText(list.get(position).commentStr);
           
            return convertView;
        }
        class ListItemView
        {
        	ImageView star;
        	ImageView share;
        	TextView clientName;
        	TextView dateStr;
        	TextView comment;
        }
    }
	
	/**
	 * Blocks on the network, so it is called only from worker threads. It posts goodsId and count
	 * as a UTF-8 form through HttpUtil's shared client. Because result is cleared first, an
	 * exception leaves it as "", which the handler then fails to parse as JSON.
	 */
	private void addToCart(String target,String id,Integer buyNum) {     
		result="";
	  	HttpPost httpRequest =new HttpPost(target);       
	  	List <NameValuePair> params=new ArrayList<NameValuePair>();
	  	params.add(new BasicNameValuePair("goodsId", id));
	  	params.add(new BasicNameValuePair("count", String.valueOf(buyNum)));//传入 id  数量
	  	try {            
	  		//添加要传递的参数  
	  		httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));  
	  		//执行HttpPost请求，并获得HttpResponse对象
	  		HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);           
	  		// Only status 200 counts as an answer; the body is appended to the just-cleared
	  		// result, so result ends up equal to the body.
	  		if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){ 
	  			//获得HttpEntity对象，转为String类型的数据，并赋值给result               
	  			result += EntityUtils.toString(httpResponse.getEntity());	
	  			
	  		}  else{ 
	  			// Consumes the error body so that the shared client's connection is released
	  			// before result becomes, for example, "failed  500".
	  			EntityUtils.consume(httpResponse.getEntity());
	  			result="failed  "+httpResponse.getStatusLine().getStatusCode(); }    	
	  	}catch (UnsupportedEncodingException e)          
	  	{     e.printStackTrace();     } catch (ClientProtocolException e)    
	  	{         
	  	e.printStackTrace();     }     catch (IOException e)         
	  	{          
	  	e.printStackTrace();    
	  	}
      }
  /*******  查询庄园内各产品************/
	private void queryProductHouseDetails(String target,String manorid) {     
		// Works like addToCart, posting manorId to the goods-list URL and leaving the reply in
		// result, but it builds a new DefaultHttpClient on each call.
		result="";
	  	HttpClient httpClient = new DefaultHttpClient();
	  	HttpPost httpRequest =new HttpPost(target);       
	  	List <NameValuePair> params=new ArrayList<NameValuePair>();
	  	params.add(new BasicNameValuePair("manorId", manorid));
	  	try {            
	  		//添加要传递的参数  
	  		httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));  
	  		//执行HttpPost请求，并获得HttpResponse对象                
	  		HttpResponse httpResponse = httpClient.execute(httpRequest);      
	  		if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
	  		{                  
	  			//获得HttpEntity对象，转为String类型的数据，并赋值给result                  
	  			result += EntityUtils.toString(httpResponse.getEntity());	
	  		}          
	  		else
	  		{   
	  			result="failed  "+httpResponse.getStatusLine().getStatusCode();
	  		}      
	  	}
	  	catch (UnsupportedEncodingException e)
	  	{
	  		e.printStackTrace();
	  	} 
	  	catch (ClientProtocolException e)
	  	{                 
	  		e.printStackTrace();        
	  	} 
	  	catch (IOException e)           
	  	{                 
	  		e.printStackTrace();    
	  		} 
		}
	/**
	 * These field initialisers run before onCreate, so buyType starts at 0 and buyNum starts at 1,
	 * which matches the totals first being set to one unit price.
	 */
	private Integer buyType = 0;
	private Integer buyNum = 1;	
}
