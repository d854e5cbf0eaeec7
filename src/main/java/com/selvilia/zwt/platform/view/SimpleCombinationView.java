/*
 * Builds a one-row settings-style item by inflating a fixed layout into this RelativeLayout: a
 * title, an optional value text, an optional arrow and a small circular image. The XML attributes
 * are read once at construction and set each part's text and visibility. Afterwards, callers may
 * only change the value text or reveal the image.
 */
package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public class SimpleCombinationView extends RelativeLayout {
    private TextView titleTextView;
    private ImageView arrowImg;
    private TextView valueTextView;
    private CircleImageView headSmallImg;

    private String title;
    private String value;
    private boolean isShowArrow;
    private boolean isShowValueText;

    public SimpleCombinationView(Context context) {
        this(context, null);
    }

    public SimpleCombinationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCombinationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Missing string attributes come back null and missing flags default to false, so by
        // default the arrow and the value text are hidden.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleCombinationView);
        title = ta.getString(R.styleable.SimpleCombinationView_leftTitle);
        value = ta.getString(R.styleable.SimpleCombinationView_rightValueText);
        isShowArrow = ta.getBoolean(R.styleable.SimpleCombinationView_rightArrowShow, false);
        isShowValueText = ta.getBoolean(R.styleable.SimpleCombinationView_rightValueShow, false);
        // The TypedArray is released only after every attribute has been read from it.
        ta.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children its own, which is why the
        // findViewById calls below find them.
        inflater.inflate(R.layout.view_simple_combination, this, true);
        titleTextView = findViewById(R.id.title_text);
        arrowImg = findViewById(R.id.arrow_img);
        valueTextView = findViewById(R.id.value_text);
        headSmallImg = findViewById(R.id.head_small_img);
        titleTextView.setText(title);
        valueTextView.setText(value);
        if (isShowArrow) {
            arrowImg.setVisibility(VISIBLE);
        } else {
            arrowImg.setVisibility(GONE);
        }
        if (isShowValueText) {
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(GONE);
        }
    }

    /**
     * A null or empty value is ignored and the earlier text stays; the value text's visibility is
     * left unchanged.
     */
    public void setValueText(String value) {
        if (!TextUtils.isEmpty(value)) {
            valueTextView.setText(value);
        }
    }

    /**
     * Getting the image also makes it visible, so callers need no separate setShowHeadSmallImg
     * call.
     */
    public CircleImageView getHeadSmallImg() {
        headSmallImg.setVisibility(VISIBLE);
        return headSmallImg;
    }

    public void setShowHeadSmallImg() {
        headSmallImg.setVisibility(VISIBLE);
    }
}
