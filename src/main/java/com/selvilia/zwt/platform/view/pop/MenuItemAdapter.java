/*
 * Adapts a list of MenuItem objects into rows of a bottom-style menu, with each row a TextView
 * showing the item's text. Each row's background is chosen from its position, so first, middle,
 * last and lone rows get different selectors. Each row's click listener comes from the item
 * itself. The list is kept by reference.
 */
package com.selvilia.zwt.platform.view.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

import java.util.List;

public class MenuItemAdapter  extends BaseAdapter{

	private LayoutInflater listContainer;           //视图容器
	private List<MenuItem> menuItems;
	private Context context;

	public MenuItemAdapter(Context context, List<MenuItem> menuItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
		this.menuItems = menuItems;
	}

	@Override
	public int getCount() {
		return this.menuItems.size();		//返回数据集合大小
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position, including any position on an empty list, returns null instead
		// of an exception.
		if (position < menuItems.size() && position >= 0)
			return menuItems.get(position);	//返回数据集合中当前对象
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id shifts whenever items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Its text, background and listener are all overwritten
		// below, so nothing from its previous item remains.
		if (null == convertView) {
			//使用自定义的列表项布局文件加载视图
			convertView = listContainer.inflate(R.layout.menu_item,
					null);
		}
		final MenuItem menuItem = this.menuItems.get(position);

		//获得当行视图中的控件
		TextView titleV = (TextView) convertView.findViewById(R.id.menu_item);
		//textview赋值
		titleV.setText(menuItem.getText());

		// With three items, position 0 gets the top selector, 1 the middle and 2 the bottom. With
		// two items there is no middle row. A single item gets the standalone selector.
		if(menuItems.size() == 1){
			titleV.setBackgroundResource(R.drawable.bottom_menu_btn_selector);
		}else{
			if (position == 0) {
				titleV.setBackgroundResource(R.drawable.bottom_menu_top_btn_selector);
			} else if (position < menuItems.size() - 1) {
				titleV.setBackgroundResource(R.drawable.bottom_menu_mid_btn_selector);
			} else {
				titleV.setBackgroundResource(R.drawable.bottom_menu_bottom_btn_selector);
			}

		}

		MenuItemOnClickListener onClickListener = menuItem.getMenuItemOnClickListener();
		// Set also when null, so a recycled row drops the listener of the item it showed before.
		titleV.setOnClickListener(onClickListener);
		return convertView;
	}

}
