/*
 * A date and time picker screen built from five wheels for year, month, day, hour and minute.
 * onCreate reads the optional string extras "yyyy", "MM", "dd", "HH" and "mm", and uses the
 * current Calendar field for each one that is missing or empty. It then looks up the wheels, and
 * initWheelView fills and positions them. A shared listener rebuilds the day wheel whenever the
 * year or month wheel changes. Tapping commitTime zero-pads the selections, returns a "dateTime"
 * extra with a result code chosen from the "flag" and "f" extras, and finishes the screen.
 */
package com.talrolia.fmcg.wheelview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.util.DateUtil;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelViewActivity extends BaseActivity {
    private WheelView  year=null;//年
    private WheelView  month=null;//月
    private WheelView  day=null;//日
    private WheelView  clockadd_hour=null;//时
    private WheelView  clockadd_minutes=null;//分
    private DateUtil	dateUtil=new DateUtil();

    private int yyyy=0;//年
    private int MM=0;//月
    private int dd=0;//日
    private int HH=0;//时
    private int min=0;//分
	private TextView tv_hour;
	private TextView tv_mins;
    
    private Calendar  calendar=null;
    private String str_Year;
    private String str_Month;
    private String str_Day; 
    private String str_Hour;
    private String str_Min;
    private TextView nowTime;
    
    /**
     * Defaults to "normal". The values "start" and "end", compared without case, switch the screen
     * to date only.
     */
    private String flag = "normal";
    private TextView commitTime; 
    /**
     * Used only to show the current time in nowTime. The returned string is built by hand instead.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheelview);	

		// A null extra becomes "" so that the isEmpty checks below fall back to the clock.
		// Non-numeric text would make Integer.valueOf throw NumberFormatException.
		str_Year =getIntent().getStringExtra("yyyy")==null?"":getIntent().getStringExtra("yyyy");
		str_Month =getIntent().getStringExtra("MM")==null?"":getIntent().getStringExtra("MM");
		str_Day =getIntent().getStringExtra("dd")==null?"":getIntent().getStringExtra("dd"); 
		str_Hour =getIntent().getStringExtra("HH")==null?"":getIntent().getStringExtra("HH");
		str_Min=getIntent().getStringExtra("mm")==null?"":getIntent().getStringExtra("mm");

		calendar=Calendar.getInstance();

		if (!TextUtils.isEmpty(str_Year)) {
			yyyy=Integer.valueOf(str_Year);
		} else {
			yyyy=calendar.get(Calendar.YEAR);
		} 

		if (!TextUtils.isEmpty(str_Month)) {
			MM=Integer.valueOf(str_Month);
		} else {
			// Calendar.MONTH counts from 0, so 1 is added to get 1 to 12. initWheelView subtracts
			// it again to get the wheel index.
			MM=calendar.get(Calendar.MONTH)+1;
		} 

		if (!TextUtils.isEmpty(str_Day)) {
			dd=Integer.valueOf(str_Day);
		} else {
			dd=calendar.get(Calendar.DATE);
		} 
		
		if (!TextUtils.isEmpty(str_Hour)) {
			HH=Integer.valueOf(str_Hour);
		} else {
			HH=calendar.get(Calendar.HOUR_OF_DAY);
		} 
		
		if (!TextUtils.isEmpty(str_Min)) {
			min=Integer.valueOf(str_Min);
		} else {
			min=calendar.get(Calendar.MINUTE);
		} 
		
		year = (WheelView)findViewById(R.id.year);
		month = (WheelView)findViewById(R.id.month);
		day = (WheelView)findViewById(R.id.day);
		clockadd_hour=(WheelView) findViewById(R.id.clockadd_hour);
		clockadd_minutes=(WheelView) findViewById(R.id.clockadd_minutes);  
		
		// Must run after the findViewById calls above, because it dereferences all five wheel
		// fields.
		initWheelView();
		
		// Read after the wheels are built. It is used only by the click handler and by the
		// visibility check below.
		flag = getIntent().getStringExtra("flag")==null?"normal":getIntent().getStringExtra("flag"); 
		
		
		nowTime=(TextView) findViewById(R.id.nowTime);
		commitTime=(TextView) findViewById(R.id.commitTime);
		commitTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent res = new Intent();
		    	String resTime ="";
		    	System.out.println("resTime:"+resTime);
		    	// getTextItem returns the label shown at the selected index, so the result
		    	// reflects the visible wheel text.
		    	String y = year.getTextItem(year.getCurrentItem());
		    	String MM = month.getTextItem(month.getCurrentItem());
		    	String dd = day.getTextItem(day.getCurrentItem());
		    	String hh = clockadd_hour.getTextItem(clockadd_hour.getCurrentItem());
		    	String mm = clockadd_minutes.getTextItem(clockadd_minutes.getCurrentItem());
		    	// Pads single digits to two so the result matches yyyy-MM-dd HH:mm, for example
		    	// month "3" becomes "03". The year is not padded.
		    	if (Integer.valueOf(MM)<10) {
		    		MM="0"+MM;
				} if (Integer.valueOf(dd)<10) {
					dd="0"+dd;
				} if (Integer.valueOf(hh)<10) {
					hh="0"+hh;
				} if (Integer.valueOf(mm)<10) {
					mm="0"+mm;
				}
		    	
				// Date-only results give "yyyy-MM-dd" with code 10003 for start and 10004 for end.
				// Every other flag returns the full date and time, with the code taken from the
				// "f" extra.
				if ("start".equalsIgnoreCase(flag)) {
					resTime = y+"-"+MM+"-"+dd;
					res.putExtra("dateTime", resTime);
					setResult(10003, res);
				} else if ("end".equalsIgnoreCase(flag)) {
					resTime = y+"-"+MM+"-"+dd;
					res.putExtra("dateTime", resTime);
					setResult(10004, res);
		    	}else {
		    		// The "f" extra selects 10005 for start, 10006 for end and 10007 for timing.
		    		// Any other value, or no value, gives 10002.
		    		Intent i = getIntent();
		    			if (i!=null) {
		    				String f = i.getStringExtra("f");
		    				if ("start".equalsIgnoreCase(f)) {
		    					resTime = y+"-"+MM+"-"+dd+" "+hh+":"+mm;
		    					res.putExtra("dateTime", resTime);
		    					setResult(10005, res);
		    				}else if ("end".equalsIgnoreCase(f)) {
		    					resTime = y+"-"+MM+"-"+dd+" "+hh+":"+mm;
		    					res.putExtra("dateTime", resTime);
		    					setResult(10006, res);
							}else if ("timing".equalsIgnoreCase(f)) {
			    				resTime = y+"-"+MM+"-"+dd+" "+hh+":"+mm;
								res.putExtra("dateTime", resTime);
								setResult(10007, res);
			    			} else {
								resTime = y+"-"+MM+"-"+dd+" "+hh+":"+mm;
		    					res.putExtra("dateTime", resTime);
		    					setResult(10002, res);
		    				}
		    			}else{
		    				resTime = y+"-"+MM+"-"+dd+" "+hh+":"+mm;
		    				res.putExtra("dateTime", resTime);
		    				setResult(10002, res);
		    			}
				}
				// Runs after setResult on every branch, so the caller always receives the chosen
				// code and dateTime.
				finish();
			}
		});
		// Set once at creation and not refreshed afterwards.
		nowTime.setText(sdf.format(new Date()));
		tv_mins=(TextView) findViewById(R.id.tv_mins);//添加‘分’字
		tv_hour=(TextView) findViewById(R.id.tv_hour);//添加‘时’字
		// In date-only mode the hour and minute wheels and their labels are hidden. Their values
		// are also left out of the result.
		if ("start".equalsIgnoreCase(flag) ||
				"end".equalsIgnoreCase(flag)) {
			clockadd_hour.setVisibility(View.GONE);
			clockadd_minutes.setVisibility(View.GONE);
			tv_mins.setVisibility(View.GONE);
			tv_hour.setVisibility(View.GONE);
		}
	} 
	
	
	/**
	 * Fills each wheel with its labels, shows 9 rows, makes it wrap around, and selects the item
	 * for the initial values. It then links the year and month wheels to the day wheel.
	 */
	private void initWheelView()
	{
		
		String[] mins=getResources().getStringArray(R.array.clockadd_mins_array);//初始化分
		String[] months=getResources().getStringArray(R.array.month);//初始化月份
		String[] hour=getResources().getStringArray(R.array.clockadd_hour_array);//初始化小时


		//为wheelview控件设置值和样式
		List<String> yearList = new ArrayList<String>();
		// Builds 501 labels from 1900 to 2400, so a year's index is year minus 1900. For example,
		// 2024 is index 124.
		for(int i=0;i<=500;i++){
			yearList.add(""+(i+1900));
		}
		String[] years = new String[yearList.size()];
		years =  yearList.toArray(years);
		year.setAdapter(new ArrayWheelAdapter<String>(years));
		year.setVisibleItems(9);
		year.setCyclic(true);
		year.setCurrentItem(yyyy-1900);

		month.setAdapter(new ArrayWheelAdapter<String>(months));
		month.setVisibleItems(9);
		month.setCyclic(true);
		// Months 1 to 12 map to indices 0 to 11.
		month.setCurrentItem(MM - 1);
		
		// The day wheel's length comes from DateUtil.getMonthDays for the initial year and month.
		// If it returns 30, the labels run from "1" to "30".
		int c = DateUtil.getMonthDays(yyyy, MM);
		List<String> sList = new ArrayList<String>();
		for(int i=0;i<c;i++){
			sList.add(""+(i+1));
		}
		String[] s = new String[sList.size()];
		s =  sList.toArray(s);
		

		day.setAdapter(new ArrayWheelAdapter<String>(s));
		day.setVisibleItems(9);
		day.setCyclic(true);
		day.setCurrentItem(dd-1);

		clockadd_minutes.setAdapter(new ArrayWheelAdapter<String>(mins));
		clockadd_minutes.setVisibleItems(9);
		clockadd_minutes.setCyclic(true);
		// The minute value is used directly as the index, so minute n selects item n of
		// clockadd_mins_array. The hour wheel works the same way.
		clockadd_minutes.setCurrentItem(min);

		clockadd_hour.setAdapter(new ArrayWheelAdapter<String>(hour));
		clockadd_hour.setVisibleItems(9);
		clockadd_hour.setCyclic(true);
		clockadd_hour.setCurrentItem(HH);

		// Rebuilds the day wheel when the month or the year changes so its length follows that
		// month. The year comes from the year wheel's index plus 1900.
		WheelView.OnWheelChangedListener dayCounter = new WheelView.OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// year wheel items start at 1900
				int y = year.getCurrentItem() + 1900;
				int dayCount = DateUtil.getMonthDays(y, month.getCurrentItem() + 1);
				List<String> dayList = new ArrayList<String>();
				for(int i=1;i<=dayCount;i++){
					dayList.add(i+"");
				}
				String[] days =  new String[dayList.size()];
				days = dayList.toArray(days);
				day.setAdapter(new ArrayWheelAdapter<String>(days));
			}
		};
		// One listener serves both wheels. A year change matters because the same month can have a
		// different length in another year.
		month.addChangingListener(dayCounter);
		year.addChangingListener(dayCounter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
