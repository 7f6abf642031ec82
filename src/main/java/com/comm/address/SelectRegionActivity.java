/*
 * Lists the regions of one city, parsed from the region XML resource and filtered by the city id
 * received, and ends the pick when a region is tapped. It returns the province and city it was
 * given together with the chosen region, using result code 3. SelectCityActivity expects that code
 * before it passes the data up. The back control finishes without setting a result.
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
import com.velmevia.yicichaye.model.RegionBean;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SelectRegionActivity extends Activity {
    private Context context=this;
    private XmlPullParser provinceandcityParser;
    private String fileName="region.xml";

    ListView listView;
    LinearLayout fanhui;
    public ArrayList<Region> regionArray;
    private List<RegionBean> regionbeanlist;
    public String provinceStr="";
    public String regionStr="";

    String getprovinceid;
    String getprovincename;
    String getcityid;
    String getcityname;
    ArrayList<String> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region);
        
        Intent intent=getIntent();
        Bundle b=intent.getExtras();
        // These keys carry the get prefix because SelectCityActivity fills this intent with
        // putExtra under those names. They are not the provinceid and provincename keys that the
        // city picker itself reads.
        getprovinceid=b.getString("getprovinceid");
        getprovincename=b.getString("getprovincename");
        getcityid=b.getString("getcityid");
        getcityname=b.getString("getcityname");
        fanhui=(LinearLayout) findViewById(R.id.region_back);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { 
            	finish();
            }
        });

        regionbeanlist=new ArrayList<RegionBean>();
        RegionBean all=new RegionBean();
        all.setRegionid("0");
        all.setRegionname("全部");
        listView=(ListView) findViewById(R.id.region_listview);
        provinceandcityParser=getXMLFromResXml(fileName);
        // getcityid, read from the extras above, decides which regions the parser returns, so it
        // must be set before this call.
        regionArray=RegionPullParse.ParseXml(provinceandcityParser, getcityid);
        for(Region mRegion:regionArray){
            regionStr+="地区ID["+mRegion.getRegionid()+"], "+mRegion.getRegionname()+"\n";
            regionbeanlist.add(new RegionBean(mRegion.getRegionid()+"", mRegion.getRegionname()));
        }
        
        // The names follow regionbeanlist order, so the position in the click handler indexes
        // regionbeanlist.
        list=new ArrayList<String>();
        for(int i=0;i<regionbeanlist.size();i++){
            list.add(regionbeanlist.get(i).getRegionname());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.arrayadapter_item,R.id.type_item,list);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String getregionid= regionbeanlist.get(position).getRegionid();
				String getregionname= regionbeanlist.get(position).getRegionname();
				Intent intent=new Intent();
				// Province and city are returned unchanged so the activities above can rebuild the
				// full address from this one intent.
				intent.putExtra("getcityid", getcityid);
				intent.putExtra("getcityname", getcityname);
				intent.putExtra("getprovinceid", getprovinceid);
				intent.putExtra("getprovincename", getprovincename);
				intent.putExtra("getregionid", getregionid);
				intent.putExtra("getregionname", getregionname);
				// Result code 3 is the only code SelectCityActivity acts on for request 3. A
				// different code here would cause the pick to be ignored there.
				setResult(3, intent);
				finish();
					
			}
          
        });

    }
    public XmlResourceParser getXMLFromResXml(String fileName){  
        XmlResourceParser xmlParser=null;  
        try{  
            // fileName is not consulted; the parser always comes from R.xml.region. Null comes
            // back if loading throws.
            xmlParser =getResources().getXml(R.xml.region);  
        }catch(Exception e){  
            e.printStackTrace();  
        }  
  
            return xmlParser; 
    }

}
