/*
 * Supplies the rows of a ListView from a list of AttendanceListModel items, each row inflated from
 * listview_attendance and showing three text values of its item. getView reuses recycled rows by
 * keeping the row's three TextViews in a ViewHolder stored as the row's tag, so findViewById runs
 * only when a row is first created.
 */
package com.selvilia.zwt.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.mvp.model.AttendanceListModel;

import java.util.List;

/**
 * 考勤适配器
 */

public class AttendanceAdapter extends ArrayAdapter<AttendanceListModel> {

    /**
     * ArrayAdapter stores the resource id, but getView below never uses it and always inflates
     * listview_attendance.
     */
    public AttendanceAdapter(Context context, int textViewResourceId, List<AttendanceListModel> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取listview数据源数据
        AttendanceListModel adata = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is built;
        // attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            // inflate出子布局
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_attendance, parent, false);
            viewHolder = new ViewHolder();
            // 实例化子布局的控件，并放入ViewHolder中
            viewHolder.dk_lx = (TextView) convertView.findViewById(R.id.dk_lx);
            viewHolder.dk_sj = (TextView) convertView.findViewById(R.id.dk_sj);
            viewHolder.dk_wz = (TextView) convertView.findViewById(R.id.dk_wz);
            convertView.setTag(viewHolder);// 将viewHolder存储在View中
        } else {
            // 否则直接取出viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 给子view的控件赋值
        viewHolder.dk_lx.setText(adata.getDk_lx());
        viewHolder.dk_sj.setText(adata.getDk_sj());
        viewHolder.dk_wz.setText(adata.getDk_wz());
        return convertView;
    }

    /**
     * Holds one row's three TextViews; each newly inflated row gets its own instance.
     */
    private class ViewHolder{
        TextView dk_lx;
        TextView dk_sj;
        TextView dk_wz;
    }
}
