/*
 * Shows a list of news entries in rows of two view types, picked by whether the entry has a
 * picture: rows with a picture also load it with Glide, and rows without one skip the image. Both
 * types fill a date formatted as year-month-day, a title and a content text, and pass row clicks
 * to a NewsItemOnClickListener with the bound position. After each bound row is laid out, its
 * pixel height and position go once to a GetItemHeightListener through a one-shot global layout
 * listener. The list is held by reference and also drives the item count and view type.
 */
package com.selvilia.zwt.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.NewsBeen;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<NewsBeen> list;

    private Context mContext;

    /**
     * Built once in the constructor and shared by every bind, so each row's date uses the same
     * pattern: a four-digit year, then a zero-padded month and day, joined by dashes.
     */
    private SimpleDateFormat sdff;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int show_picture = 1;
    public static final int hide_picture = 2;

    private NewsItemOnClickListener mNewsItemOnClickListener;
    private GetItemHeightListener mGetItemHeightListener;

    /**
     * Receives the laid-out height of a row's parent layout in pixels, together with the position
     * that row was bound for.
     */
    public interface GetItemHeightListener {
        void getItemHeight(int height, int position);
    }

    public void setGetItemHeightListener(GetItemHeightListener mGetItemHeightListener) {
        this.mGetItemHeightListener = mGetItemHeightListener;
    }


    public void setNewsItemOnClickListener(NewsItemOnClickListener mNewsItemOnClickListener) {
        this.mNewsItemOnClickListener = mNewsItemOnClickListener;
    }

    /**
     * Receives the position the clicked row was bound with.
     */
    public interface NewsItemOnClickListener {
        void itemOnClick(int position);
    }

    public NewsAdapter(Context mContext, List<NewsBeen> list) {
        this.list = list;
        this.mContext = mContext;
        sdff = new SimpleDateFormat("yyyy-MM-dd");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than show_picture gets a HidePictureViewHolder. Both branches
        // inflate the same layout, and the holder without a picture simply never looks up the
        // image view.
        if (viewType == show_picture) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_list_item_news_layout, null);
            holder = new ShowPictureViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_list_item_news_layout, null);
            holder = new HidePictureViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position){
        // The branch follows the holder's class, which matches the type onCreateViewHolder built
        // from getItemViewType for this position.
        NewsBeen newsInfo = list.get(position);
        if (viewHolder instanceof NewsAdapter.ShowPictureViewHolder) {
            ShowPictureViewHolder holder = (ShowPictureViewHolder) viewHolder;
            holder.day_textview.setText(sdff.format(newsInfo.getCreateAt()));
            // An empty title or content shows as empty, not as the text the recycled row showed
            // before.
            if (!TextUtils.isEmpty(newsInfo.getTitle())) {
                holder.title.setText(newsInfo.getTitle());
            } else {
                holder.title.setText("");
            }
            // This branch is reached only when getItemViewType found a non-empty picture, so Glide
            // always gets a value to load here.
            Glide.with(mContext).load(newsInfo.getPicture()).into(holder.news_img);
            if (!TextUtils.isEmpty(newsInfo.getContent())) {
                holder.content_textview.setText(newsInfo.getContent());
            } else {
                holder.content_textview.setText("");
            }
            // Each bind replaces the click listener, so a recycled row reports its new position,
            // not the one it had before.
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mNewsItemOnClickListener) {
                        mNewsItemOnClickListener.itemOnClick(position);
                    }
                }
            });

            // report the laid-out item height once
            holder.parent_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The height is read inside the callback because the view has a real size only
                    // after layout. The listener then removes itself before calling out, so it
                    // fires once per bind, and a layout that the callback causes does not report
                    // again.
                    int height = ((ShowPictureViewHolder) viewHolder).parent_layout.getHeight();
                    ((ShowPictureViewHolder) viewHolder).parent_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (null != mGetItemHeightListener) {
                        mGetItemHeightListener.getItemHeight(height, position);
                    }

                }
            });
        } else {
            // Same filling as the picture branch, without the image load; empty title or content
            // is cleared for the same reason.
            HidePictureViewHolder holder = (HidePictureViewHolder) viewHolder;
            holder.day_textview.setText(sdff.format(newsInfo.getCreateAt()));
            if (!TextUtils.isEmpty(newsInfo.getTitle())) {
                holder.title.setText(newsInfo.getTitle());
            } else {
                holder.title.setText("");
            }
            if (!TextUtils.isEmpty(newsInfo.getContent())) {
                holder.content_textview.setText(newsInfo.getContent());
            } else {
                holder.content_textview.setText("");
            }
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mNewsItemOnClickListener) {
                        mNewsItemOnClickListener.itemOnClick(position);
                    }
                }
            });

            // One-shot height report, as in the picture branch: read the height after layout,
            // remove the listener, then call the height listener with the bound position.
            holder.parent_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = ((HidePictureViewHolder) viewHolder).parent_layout.getHeight();
                    ((HidePictureViewHolder) viewHolder).parent_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (null != mGetItemHeightListener) {
                        mGetItemHeightListener.getItemHeight(height, position);
                    }

                }
            });
        }
    }

    /**
     * A null or empty picture gives hide_picture (2), and any other value gives show_picture (1).
     * For example, an entry with a picture path gets type 1 and is bound with the image view.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(list.get(position).getPicture())) {
            return hide_picture;
        } else {
            return show_picture;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holder for entries without a picture; it has no image field.
     */
    class HidePictureViewHolder extends RecyclerView.ViewHolder {

        private TextView day_textview;
        private TextView title;
        private TextView content_textview;
        private View parent_layout;

        public HidePictureViewHolder(View view) {
            super(view);
            day_textview = (TextView) view.findViewById(R.id.day_textview);
            title = (TextView) view.findViewById(R.id.title);
            content_textview = (TextView) view.findViewById(R.id.content_textview);
            parent_layout = view.findViewById(R.id.parent_layout);
        }
    }

    /**
     * Holder for entries with a picture; it also looks up news_img for the Glide load.
     */
    class ShowPictureViewHolder extends RecyclerView.ViewHolder {

        private ImageView news_img;
        private TextView day_textview;
        private TextView title;
        private TextView content_textview;
        private View parent_layout;

        public ShowPictureViewHolder(View view) {
            super(view);
            news_img = (ImageView) view.findViewById(R.id.news_img);
            day_textview = (TextView) view.findViewById(R.id.day_textview);
            title = (TextView) view.findViewById(R.id.title);
            content_textview = (TextView) view.findViewById(R.id.content_textview);
            parent_layout = view.findViewById(R.id.parent_layout);
        }
    }
}
