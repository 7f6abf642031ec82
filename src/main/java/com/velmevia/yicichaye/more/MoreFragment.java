/*
 * The "more" tab. onCreateView inflates a layout containing a MyListView, fills it with five fixed
 * labels and handles taps by position. Positions 0, 1 and 3 open the FunctionTroduct, HelpCenter
 * and AdviceBack activities. Position 2 opens a plain-text share chooser, and position 4 hands a
 * phone number to Tools.call.
 */
package com.velmevia.yicichaye.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.common.MyListView;
import com.velmevia.yicichaye.common.Tools;

public class MoreFragment extends Fragment{

	
	MyListView listview;
	LinearLayout view;
	/**
	 * The order of these labels must match the switch cases in the click handler, because taps are
	 * routed by index alone.
	 */
	String [] names={"功能介绍","帮助中心","分享聚安源","意见反馈","联系我们" };
	 
	public MoreFragment(){
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters from the root element of the XML are not
		// applied.
		view = (LinearLayout) inflater.inflate(R.layout.activity_more, null);
		listview=(MyListView) view.findViewById(R.id.listview);
		
		
		// Each label is placed in the type_item TextView inside one all_item row.
		ArrayAdapter<String>	adapter=new ArrayAdapter<String>(getActivity(), R.layout.all_item,R.id.type_item,names);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent2 = new Intent(getActivity(),
							FunctionTroduct.class);
					startActivity(intent2);
					break;
				case 1:
					Intent intent1 = new Intent(getActivity(),
							HelpCenter.class);
					startActivity(intent1);
					break;
				case 2:
					// ACTION_SEND with text/plain lets any app that accepts shared text receive
					// the subject and message. createChooser shows the list of those apps.
					Intent intent4 = new Intent(Intent.ACTION_SEND);
					intent4.setType("text/plain");
					intent4.putExtra(Intent.EXTRA_SUBJECT, "Share");
					intent4.putExtra(Intent.EXTRA_TEXT,
							"http://203.0.113.10:80/ (分享自聚安源)");
					intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent4, "亿慈茶叶"));
					break;
				case 3:
					Intent intent3 = new Intent(getActivity(),
							AdviceBack.class);
					startActivity(intent3);
					break;
				case 4:
					Tools.call("400-000-0000", getActivity());
					break;
				// Cannot be reached while the list has exactly five entries.
				default:

					break;
				}
			}
		});
		
		
		return view;
	}



}
