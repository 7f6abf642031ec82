/*
 * A focusable, full-width popup holding a list inflated from product_selected. List taps are
 * forwarded to the adapter's select, which records the chosen row in cur_pos and redraws the list.
 * Dismissing the popup resets the host activity's window alpha to 1, which undoes any dimming
 * applied when it was shown.
 */
package com.velmevia.yicichaye.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmevia.yicichaye.R;

import java.util.ArrayList;

public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;
	ListView productListView;
	MyAdapter adapter;
	private Context context;
	/**
	 * Index of the selected list row; -1 means no row has been selected yet.
	 */
	private int cur_pos = -1;

	/**
	 * Takes an Activity rather than a plain Context because the dismiss listener needs access to
	 * its Window.
	 */
	public SelectPicPopupWindow(final Activity context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.product_selected, null);
		productListView = (ListView) mMenuView.findViewById(R.id.product_list);
		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				adapter.select(position);
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体的半透明背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 用空背景替换上面的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 关闭时恢复窗口透明度
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				// Reads the attributes, changes them and writes them back, because a LayoutParams
				// change only takes effect through setAttributes.
				WindowManager.LayoutParams lp1 = context.getWindow()
						.getAttributes();
				lp1.alpha = 1f;
				context.getWindow().setAttributes(lp1);
			}
		});
	}

	/**
	 * Adapter the popup's list expects in the adapter field. It renders every row with the
	 * product_classify_item layout and binds no data to it.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<String> list;
		ListItemView listItemView = null;

		public MyAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Called from the list's item click. notifyDataSetChanged makes the list call getView
		 * again for the visible rows.
		 */
		public void select(int position) {
			cur_pos = position;
			Log.d("cur_pos", "cur_pos" + cur_pos);
			this.notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a fresh row when none is recycled and tags it with a null holder, so a recycled
		 * view's getTag also returns null. Neither position nor cur_pos affects the row built
		 * here.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			listItemView = null;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.product_classify_item, null, false); // 加载布局

				view.setTag(listItemView);
			} else {
				view = convertView;
				listItemView = (ListItemView) convertView.getTag();
			}

			return view;
		}

		class ListItemView {

		}
	}
}
