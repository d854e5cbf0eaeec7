/*
 * Renders log strings in a RecyclerView, each row a single TextView built in code.
 * onCreateViewHolder sets width, padding and the 12sp size once per holder. onBindViewHolder sets
 * the text and the colour on every bind, so a recycled row never keeps the previous line's colour.
 * The adapter keeps the caller's list rather than a copy, so the caller must notify it after
 * changing the list.
 */
package com.selvilia.zwt.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvilia.zwt.common.util.ScreenUtil;

import java.util.List;

/**
 * 小程序日志列表, one line per row. The first character of a line is its level: "e" error (red),
 * "w" warning (orange), anything else normal.
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {
    private Context mContext;
    private List<String> list;

    public LogAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // At density 2, 4 dp becomes 8 px, giving 16 px left and right and 8 px top and bottom.
        int padding = ScreenUtil.dip2px(mContext, 4);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String log = list.get(position);
        holder.logText.setText(log);
        // The match is case-sensitive: a line starting with "E", or an empty line, gets the normal
        // colour.
        if (log.startsWith("e")) {
            holder.logText.setTextColor(Color.RED);
        } else if (log.startsWith("w")) {
            holder.logText.setTextColor(Color.parseColor("#FFA500"));
        } else {
            holder.logText.setTextColor(Color.DKGRAY);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView logText;

        ViewHolder(TextView itemView) {
            super(itemView);
            logText = itemView;
        }
    }
}
