/*
 * Profile tab: onCreateView fills the name, sex, age, phone and career labels from Preferences. It
 * also wires the order row to MineOrder and the settings icon to SttingsActivity. onResume reads
 * the same values again, so edits made in SttingsActivity appear on return. GetUserInfo calls the
 * getUserInfo.action interface through HttpUtils, reacts to the reply's status, and closes the
 * progress dialog that showProgressDialog opens.
 */
package com.velmevia.yicichaye.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.comm.util.http.HttpUtils;
import com.comm.util.http.ICallBackHttp;
import com.comm.util.tools.Logs;
import com.common.util.Preferences;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.common.CustomDialog;
import com.velmevia.yicichaye.login.SttingsActivity;

import org.json.JSONObject;

public class MineFragment extends Fragment {
	LinearLayout view;
	RelativeLayout ral_order;
	ImageView setting;
	TextView userName, userSex, userAge, userPhone, userCareer;
	
    /**
     * 全局变量
     */
	private CustomDialog mCustomDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root parameters are not resolved against
		// container.
		view = (LinearLayout) inflater.inflate(R.layout.activity_mine,null);
		ral_order = (RelativeLayout) view.findViewById(R.id.ral_order);
		ral_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MineOrder.class);
				startActivity(intent);
			}
		});
		
		setting = (ImageView) view.findViewById(R.id.settings);
		
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getActivity(), "进行设置", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getActivity(),
						SttingsActivity.class);
				startActivity(intent);
			}
		});
		//页面的名字、性别等信息更新，进入页面后读取信息，替换信息
		userName = (TextView) view.findViewById(R.id.userName);
		userName.setText(Preferences.getInstance(getActivity()).getNickname());
		
		userSex = (TextView) view.findViewById(R.id.userSex);
		userSex.setText(Preferences.getInstance(getActivity()).getSex());
		userAge = (TextView) view.findViewById(R.id.userAge);
		userAge.setText(Preferences.getInstance(getActivity()).getAge());
		userPhone = (TextView) view.findViewById(R.id.userPhone);
		userPhone.setText(Preferences.getInstance(getActivity()).getLoginCode());
		userCareer = (TextView) view.findViewById(R.id.userCareer);
		userCareer.setText(Preferences.getInstance(getActivity()).getCareer());
		return view;
	}

	/**
	 * Needs onCreateView to have run first, since it writes to the labels assigned there.
	 */
	public void onResume() {
		super.onResume();
		
		userName.setText(Preferences.getInstance(getActivity()).getNickname());
		userSex.setText(Preferences.getInstance(getActivity()).getSex());
		userAge.setText(Preferences.getInstance(getActivity()).getAge());
		userPhone.setText(Preferences.getInstance(getActivity()).getLoginCode());
		userCareer.setText(Preferences.getInstance(getActivity()).getCareer());
	}

	
	
	//获取用户信息的接口
	 void GetUserInfo()
	{
		 String method="getUserInfo.action";
		 StringBuffer paramBuf=new StringBuffer();
		 // The param string is "&id=" with nothing appended; HttpUtils receives it together with
		 // the method name.
		 paramBuf.append("&").append("id=");

		 String param=paramBuf.toString();
		 HttpUtils.accessInterface(method, param, getActivity(), new ICallBackHttp() {

			@Override
			public void run(Object obj) {
				try{
					JSONObject jsonObject=new JSONObject(obj.toString());
					 String status = jsonObject.getString("status");
					 // Status "0" means success, and only the dialog is closed. Any other status
					 // also shows the reply's result text. A reply that is not JSON or lacks
					 // status lands in the catch, which shows the busy toast.
					 if(!"0".equals(status)){
						 Log.d("", "获取数据失败！status = " + status);
						 Toast.makeText(getActivity(), jsonObject.getString("result")+"", Toast.LENGTH_SHORT).show();
						 dismissProgressDialog();
					 }else{
						  dismissProgressDialog();
				} 
				}catch(Exception e){
					Logs.p(e);
					Toast.makeText(getActivity(), "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
			 
		});
		 
	}
	
	/**
	 * 隐藏进度dialog
	 */
	public void dismissProgressDialog(){
        // Does nothing when no dialog has been shown.
        if(mCustomDialog != null){
        	mCustomDialog.onStop();
        }
	}
	
    /**
     * 加载网络数据的时候显示
     */
	public void showProgressDialog() {
		// An existing dialog is stopped and replaced, so mCustomDialog holds only the dialog
		// started most recently.
		if(mCustomDialog==null){
			mCustomDialog = new CustomDialog(getActivity());
			mCustomDialog.onStart();
		}else{
			mCustomDialog.onStop();
			mCustomDialog=null;
			mCustomDialog = new CustomDialog(getActivity());
			mCustomDialog.onStart();
		}
	}

}
