/*
 * Binds a list of applet entries to grid or list rows, each showing an image loaded with Glide, a
 * name and a rounded background tinted with the entry's theme color. A click on a row is passed to
 * the registered ModuleItemOnClickListener along with that row's progress view and position, so
 * the caller can drive the progress shown on it. The adapter keeps the list it was given by
 * reference, so row count and content follow that list once the adapter is notified of changes.
 */
package com.selvilia.zwt.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.view.RoundBGRelativeLayout;
import com.selvilia.zwt.platform.view.RoundRectImageView;
import com.selvilia.zwt.platform.view.RoundRectProgressView;

import java.util.List;

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {

    private String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * Stays null until setModuleItemOnClickListener is called; while it is null, row clicks do
     * nothing.
     */
    private ModuleItemOnClickListener mModuleItemOnClickListener;

    /**
     * Read on every bind and count, so additions or removals by the owner show only after a
     * RecyclerView notify call.
     */
    private List<AppletsListBeen.AppletsEntranceBeen> list;

    public ModuleAdapter(Context mContext, List<AppletsListBeen.AppletsEntranceBeen> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_module_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null entry returns at once, so the image, text, click listener and background color
        // below are not set for that row.
        AppletsListBeen.AppletsEntranceBeen appletsInfo = list.get(position);
        if (null == appletsInfo) {
            return;
        }
        // The placeholder is the drawable the image view holds at bind time, so a recycled row
        // keeps its old image until the new one loads, rather than going blank.
        Glide.with(this.mContext)
                .load(appletsInfo.getImg())
                .placeholder(holder.moduleImg.getDrawable())
                .into(holder.moduleImg);

        holder.moduleText.setText(appletsInfo.getName());

        // A new listener replaces the old one on every bind; the position it reports is the index
        // this row was bound with.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status 1 means a progress is running; ignore clicks then
                if (null != mModuleItemOnClickListener && holder.roundRectProgressView.getStatus() != 1) {
                    mModuleItemOnClickListener.onClick(holder.roundRectProgressView, position);
                }
            }
        });

        // The theme color string is passed through unchanged; a null or empty value falls back to
        // a fixed color string, so a recycled row never keeps the previous entry's color.
        if (!TextUtils.isEmpty(appletsInfo.getThemeColor())) {
            holder.parentLayout.setBGBackGroundColor(appletsInfo.getThemeColor());
        } else {
            holder.parentLayout.setBGBackGroundColor("#FFA500");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up and casts the four child views once, when the row is created, so binding does no
     * view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundBGRelativeLayout parentLayout;
        private RoundRectImageView moduleImg;
        private TextView moduleText;
        private RoundRectProgressView roundRectProgressView;


        public ViewHolder(View view) {
            super(view);
            parentLayout = (RoundBGRelativeLayout) view.findViewById(R.id.parent_layout);
            moduleImg = (RoundRectImageView) view.findViewById(R.id.module_img);
            moduleText = (TextView) view.findViewById(R.id.module_text);
            roundRectProgressView = (RoundRectProgressView) view.findViewById(R.id.circle_progress_view);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off click handling for all rows.
     */
    public void setModuleItemOnClickListener(ModuleItemOnClickListener mModuleItemOnClickListener) {
        this.mModuleItemOnClickListener = mModuleItemOnClickListener;
    }

    public interface ModuleItemOnClickListener {
        void onClick(RoundRectProgressView roundRectProgressView, int position);
    }
}
