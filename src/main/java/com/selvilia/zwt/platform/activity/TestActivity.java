/*
 * Fills binding.rootLayout, a GridLayout, with seventeen text tiles built from a fixed list of
 * category labels, each sized so that four fit across the screen. A long press on a tile starts a
 * system drag that carries the tile itself as its local state. The activity is also a drag
 * listener that accepts every drag event, and it logs the vertical position of touch moves that
 * reach it.
 */
package com.selvilia.zwt.platform.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.databinding.ActivityTestBinding;
import com.selvilia.zwt.platform.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements View.OnDragListener {

    private ActivityTestBinding binding;

    private LayoutInflater inflater;
    private String TAG = getClass().getSimpleName();

    /**
     * Nothing in this class reads or writes this list.
     */
    private List<AppletsListBeen.AppletsEntranceBeen> oftenAppList = new ArrayList<>();

    /**
     * The tile labels in display order; initData builds one tile per entry.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_test);
        // initData builds the tiles and adds them to the grid; initView and process run after it.
        initData();
        initView();
        process();
    }



    private void initData() {

        list.add("明星");
        list.add("搞笑");
        list.add("情感");
        list.add("新时代");
        list.add("社会");
        list.add("电影");
        list.add("游戏");
        list.add("音乐");
        list.add("动漫");
        list.add("萌宠");
        list.add("汽车");
        list.add("摄影");
        list.add("国际");
        list.add("数码");
        list.add("财经");
        list.add("股市");
        list.add("读书");

        for (int i = 0; i < list.size(); i++) {
            final MyTextView textView = new MyTextView(this);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            // 给子view 设置 全局点击效果 背景
            textView.setBackgroundResource(R.drawable.grid_item_gb);
            textView.setGravity(Gravity.CENTER);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            /**
             * 子view 的宽按屏幕宽度的四分之一计算
             * gridLayout.getWidth() 为0
             *
             * */

            int parentWidth = getResources().getDisplayMetrics().widthPixels / 4;
            // Example: on a 1080-pixel-wide screen each quarter is 270 px; the width of 240 plus
            // 15 px margins on both sides fills the 270 px again, so four tiles fit in a row.
            layoutParams.width = parentWidth - 30;
            layoutParams.setMargins(15, 15, 15, 15);

            textView.setLayoutParams(layoutParams);
            textView.setPadding(0, 10, 0, 10);
            textView.setText(list.get(i));

            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //需要一个实现了View.DragShadowBuilder接口的参数,一般都是直接
                    //创建一个该接口的实例，如果不使用默认的拖动阴影图片，则需要
                    //重写onProvideShadowMetrics()和onDrawShadow()两个方法
                    View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
                    //startDrag携带的参数
                    //data : 拖动时需要传递的数据
                    //shadow : 拖动过程中阴影图像，可以在定义DragShadowBuilder
                    //时构造时传递自定义View或者ImageView等对象以定制拖动的外观
                    //myLocalState : 拖动过程中需要使用的数据，可以在拖动事件监听
                    //其中使用这个数据，一般是一个接收该数据对象的类对象的实例，或者
                    //直接是拖动View , 这样才能在监听中使用拖动分享的数据
                    //flags : 它的值决定了View.handleDrag()函数能否响应不同的拖动事件
                    //一般使用0都表示可以相应不同的拖动事件
                    v.startDrag(null,//data不重要
                            shadow,//阴影使用拖动的视图的默认阴影
                            v,//将拖动的MyView自身作为数据传递，使得拖动事件监听能够处理
                            0);//flags

                    // Consumes the long press so that no click follows the drag.
                    return true;
                }
            });
            binding.rootLayout.addView(textView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches that no view consumed; only their move
        // events are logged.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int y = (int) event.getY();

            Log.d(TAG, "y == " + y);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    private void initView() {

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // Returning true accepts the drag, so this listener keeps receiving events for it, but no
        // event is acted on.
        return true;
    }
}
