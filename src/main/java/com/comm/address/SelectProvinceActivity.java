/*
 * Lists provinces parsed from the province XML resource and starts the city picker for the tapped
 * one, passing on the from flag it received. It waits for result code 2 on request code 3. It then
 * builds a result intent from the returned city and region extras plus the province chosen here,
 * and finishes with result code 2. The whole province, city and region chain therefore reaches the
 * original caller as one result. Leaving through the back control sets no result.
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
import android.widget.TextView;

import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.model.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SelectProvinceActivity extends Activity {

    private Context context=this;
    private XmlPullParser provinceandcityParser;
    String main="";
    String from="";
    private String fileName="province.xml";
    ListView listview;
    LinearLayout fanhui;
    TextView quxiao;
    public ArrayList<Province> provinceArray;
    private List<ProvinceBean> provincebeanlist;
    public String provinceStr="";
    ArrayList<String> list;

    String getprovinceid;
    String getprovincename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province);

        fanhui=(LinearLayout) findViewById(R.id.province_back);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { 
            	finish();
            }
        });
        // from is only forwarded here, to the city picker, which uses it to decide whether to stop
        // at city level. The launching intent must have extras, because getExtras() is
        // dereferenced directly.
        from=getIntent().getExtras().getString("from");
        provincebeanlist=new ArrayList<ProvinceBean>();
        listview=(ListView) findViewById(R.id.province_listview);
        provinceandcityParser=getXMLFromResXml(fileName);
        provinceArray=ProvincePullParse.ParseXml(provinceandcityParser);
        for(Province mProvince:provinceArray){
            provinceStr+="城市ID["+mProvince.getProvinceid()+"], "+mProvince.getProvincename()+"\n";
            provincebeanlist.add(new ProvinceBean(mProvince.getProvinceid()+"", mProvince.getProvincename()));
        }
        
        // The names are built in provincebeanlist order, so a tapped position indexes
        // provincebeanlist directly.
        list=new ArrayList<String>();
        for(int i=0;i<provincebeanlist.size();i++){
            list.add(provincebeanlist.get(i).getProvinceName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.arrayadapter_item,R.id.type_item,list);
        
        listview.setAdapter(adapter);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override			
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The chosen province is stored in fields because onActivityResult, not this
				// handler, builds the final result and needs it.
				getprovinceid=provincebeanlist.get(position).getProvinceId();
				getprovincename=provincebeanlist.get(position).getProvinceName();
				Intent intent=new Intent();
				intent.setClass(getApplicationContext(), SelectCityActivity.class);
				Bundle b=new Bundle();
				b.putString("provinceid", getprovinceid);
				b.putString("provincename", getprovincename);
				b.putString("from", from);
				intent.putExtras(b);
				startActivityForResult(intent, 3);
			}
        });
    }
    
    public XmlResourceParser getXMLFromResXml(String fileName){  
        XmlResourceParser xmlParser=null;  
        try{  
            // The resource is always R.xml.province, whatever fileName holds. A load failure
            // prints the stack trace and returns null.
            xmlParser =getResources().getXml(R.xml.province);  
        }catch(Exception e){  
            e.printStackTrace();  
        }  
      
            return xmlParser; 
    }

    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode2="+requestCode+ "resultCode2="+resultCode);
		// Both a city-only pick and a forwarded region pick arrive as result code 2. For a
		// city-only pick the region keys are absent, so getregionid and getregionname are null and
		// are put into the result as null.
		if(requestCode==3&&resultCode==2){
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
				setResult(2, intent);
				finish();
		}
	}

}
