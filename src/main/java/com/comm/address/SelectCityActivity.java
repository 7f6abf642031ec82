/*
 * Shows the cities of one province as a list, parsed from the city XML resource and filtered by
 * the province id passed in, and returns the picked location to its caller. A tap either ends the
 * pick with result code 2, carrying province and city extras, or opens SelectRegionActivity with
 * request code 3. When that activity returns result code 3, its city and region extras are
 * combined with the stored province and sent back, again with result code 2. The back control
 * finishes without setting a result, so the caller sees a cancelled result.
 */
package com.comm.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.model.CityBean;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SelectCityActivity extends Activity {

    private Context context=this;
    private XmlPullParser provinceandcityParser;
    private String fileName="city.xml";

    ListView listview;
    LinearLayout fanhui;
    public ArrayList<City> cityArray;
    private List<CityBean> citybeanlist;
    public String provinceStr="";
    public String cityStr="";

    String getprovinceid;
    String getprovincename;

    String from="";

    ArrayList<String> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city);
        // The launching intent must carry an extras bundle holding provinceid, provincename and
        // from, because getExtras() is used without a check. The province values are kept in
        // fields so they can be copied into whichever result intent is built later.
        getprovinceid=getIntent().getExtras().getString("provinceid");
        getprovincename=getIntent().getExtras().getString("provincename");
        fanhui=(LinearLayout) findViewById(R.id.city_back);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { 
            	finish();
            }
        });
        from=getIntent().getExtras().getString("from");
        citybeanlist=new ArrayList<CityBean>();
        listview=(ListView) findViewById(R.id.city_listview);
        provinceandcityParser=getXMLFromResXml(fileName);
        // The parser is given getprovinceid so that only that province's cities come back.
        // citybeanlist keeps each id and name together for the click handler.
        cityArray=CityPullParse.ParseXml(provinceandcityParser, getprovinceid);
        for(City mCity:cityArray){
            cityStr+="城市ID["+mCity.getCityid()+"], "+mCity.getCityname()+"\n";
            citybeanlist.add(new CityBean(mCity.getCityid()+"", mCity.getCityname()));
        }
        
        // Names are added in the same order as citybeanlist, so an adapter position is also an
        // index into citybeanlist. Keep both lists in step if either one is ever filtered or
        // sorted.
        list=new ArrayList<String>();
        for(int i=0;i<citybeanlist.size();i++){
            list.add(citybeanlist.get(i).getCityName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.arrayadapter_item,R.id.type_item,list);
        
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String getcityid=citybeanlist.get(position).getCityId();
				String getcityname=citybeanlist.get(position).getCityName();
				// Only a "from" of "1" ends the pick at city level; any other value goes on to the
				// city's regions. A null "from" throws here.
				Intent intent=new Intent();
				intent.putExtra("getprovinceid", getprovinceid);
				intent.putExtra("getprovincename", getprovincename);
				intent.putExtra("getcityid",getcityid);
				intent.putExtra("getcityname",getcityname);
				if(from.equals("1")){
					// Result code 2 is the code SelectProvinceActivity checks for, so returning
					// here skips the region step. The region extras are then absent, and the
					// receiver reads them as null.
					setResult(2, intent);
					finish();
				} else {
					intent.setClass(getApplicationContext(), SelectRegionActivity.class);
					startActivityForResult(intent, 3);
				}
			}
        	
        });
        
    }
    
    public XmlResourceParser getXMLFromResXml(String fileName){  
        XmlResourceParser xmlParser=null;  
        try{  
            // The fileName argument plays no part here; the parser always comes from R.xml.city.
            // If loading throws, the stack trace is printed and null is returned to onCreate.
            xmlParser =getResources().getXml(R.xml.city);  
        }catch(Exception e){  
            e.printStackTrace();  
        }  
      
            return xmlParser; 
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode2="+requestCode+ "resultCode2="+resultCode);
		// SelectRegionActivity reports a pick with result code 3. Any other code, such as the
		// cancelled result from its back control, is ignored, and this list stays open for another
		// tap.
		if(requestCode==3&&resultCode==3){
			String getcityid=data.getExtras().getString("getcityid");
			String getcityname=data.getExtras().getString("getcityname");
			String getregionid=data.getExtras().getString("getregionid");
			String getregionname=data.getExtras().getString("getregionname");
				Intent intent=new Intent();
				intent.putExtra("getprovinceid", getprovinceid);
				intent.putExtra("getprovincename", getprovincename);
				intent.putExtra("getcityid", getcityid);
				intent.putExtra("getcityname", getcityname);
				intent.putExtra("getregionid", getregionid);
				intent.putExtra("getregionname", getregionname);
				// Turning 3 into 2 lets the province screen handle a region pick and a city-only
				// pick with a single check.
				setResult(2, intent);
				finish();
		}
	}
    
    

}
