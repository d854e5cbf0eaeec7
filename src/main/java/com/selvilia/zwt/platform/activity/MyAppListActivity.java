/*
 * Shows the user's mini-program entrances in two grids: an "often" grid for entries whose
 * showIndex is "1" and a "my" grid for the rest, both loaded from the applets JSON cached in
 * shared preferences. Long-pressing an item starts a platform drag, and one listener on both grids
 * handles it: it reorders items inside a grid, inserts a copy into the other grid while the finger
 * is over it, and removes that copy when the finger leaves. Each item view carries its entry bean,
 * source-grid tag and dataKey as view tags, and the drag, click, save and progress code reads
 * these tags. Leaving the screen posts both grids' order to the server and finishes. Tapping an
 * item unpacks its .wgt and launches it through the uni mini-program SDK, re-downloading it with
 * per-item progress if unpacking fails.
 */
package com.selvilia.zwt.platform.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.databinding.ActivityMyAppLayoutBinding;
import com.selvilia.zwt.platform.util.LogUtil;
import com.selvilia.zwt.platform.view.OpenWgtWaitingView;
import com.selvilia.zwt.platform.view.RoundBGRelativeLayout;
import com.selvilia.zwt.platform.view.RoundRectProgressView;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的小程序界面修改
 */
public class MyAppListActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private ActivityMyAppLayoutBinding binding;
    private LayoutInflater inflater;

    /**
     * Entries with showIndex "1", sorted in initData. They are used only to build the often grid,
     * after which that grid's child views and their tags hold the current state.
     */
    private List<AppletsListBeen.AppletsEntranceBeen> oftenAppList = new ArrayList<>();
    /**
     * Hit rectangles of the often grid's children, taken by initRects at drag start in the grid's
     * own coordinates and indexed like its children.
     */
    private List<Rect> oftenRectList = new ArrayList<>();
    /**
     * Set as the often grid's tag and stored under from_layout_tag on each item created for it, so
     * drag handlers can tell which grid fired an event and which grid an item belongs to.
     */
    private String OFTEN_VIEW_TAG = "oftenViewTag";

    /**
     * Entries shown at home whose showIndex is anything other than "1", kept in JSON order and
     * used only to build the my grid.
     */
    private List<AppletsListBeen.AppletsEntranceBeen> myAppList = new ArrayList<>();
    /**
     * Hit rectangles of the my grid's children, taken at drag start, same layout as oftenRectList.
     */
    private List<Rect> myRectList = new ArrayList<>();
    /**
     * The my grid's counterpart of OFTEN_VIEW_TAG.
     */
    private String MY_VIEW_TAG = "myViewTag";

    /**
     * Side length in pixels of every square item, computed in initView before any item is created.
     */
    private int itemWidth;

    private int scrollDownY = 0;
    private int scrollUpY = 0;
    private int startDragY;

    /**
     * Window Y of the often grid's top, refreshed on each location event and added to the
     * grid-local event Y to get the finger's window position.
     */
    private int oftenGridLayoutOfScreenY;
    private int myGridLayoutOfScreenY;
    /**
     * Finger Y in window coordinates, compared with the screen edges to decide auto-scrolling.
     */
    private int fingerPreY;
    private int screenHeight;
    /**
     * Target scroll offset: read from the scroll view on each location event, nudged by 10 px and
     * applied by a posted smoothScrollTo.
     */
    private int scrollviewY;

    private boolean scrolled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_app_layout);
        // Routes layout click bindings, including the back button, to onClick.
        binding.setViewClick(this);

        // initData must fill the two lists before initView builds item views from them.
        initData();
        process();
        initView();
    }

    @Override
    public void onClick(View v) {
        // The back button and the system back key both go through postNet, which saves the layout
        // and finishes the activity.
        if (v.getId() == R.id.back_button) {
            postNet();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so postNet's finish() is what closes the screen.
        postNet();
    }

    private void initData() {
        String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON);
        Log.d(TAG, "My appletsListJson == " + appletsListJson);
        Type type = new TypeToken<AppletsListBeen>(){}.getType();
        // If the cached JSON is missing or unparsable, the result is null: a toast is shown and
        // both lists stay empty, leaving both grids empty.
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsListJson, type);
        if (appletsListBeen == null) {
            Toast.makeText(this, "获取不到小程序数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<AppletsListBeen.AppletsBeen> appletsBeenList = appletsListBeen.getBody();
        if (appletsBeenList == null) {
            Toast.makeText(this, "获取不到小程序数据", Toast.LENGTH_SHORT).show();
            return;
        }
        int appletsBeenListSize = appletsBeenList.size();
        for (int i = 0; i < appletsBeenListSize; i++) {
            AppletsListBeen.AppletsBeen appletsBeen = appletsBeenList.get(i);
            List<AppletsListBeen.AppletsEntranceBeen> appletsEntranceBeenList = appletsBeen.getProgramEntranceList();
            int appletsEntranceBeenListSize = appletsEntranceBeenList.size();
            for (int j = 0; j < appletsEntranceBeenListSize; j++) {
                AppletsListBeen.AppletsEntranceBeen entranceBeen = appletsEntranceBeenList.get(j);
                // Only entries flagged showInHome are shown. Each one copies its mini program's
                // uniId and dataKey, because launching needs the uniId and re-download and
                // progress look-ups need the parent key.
                if (entranceBeen.isShowInHome()) {
                    entranceBeen.setUniId(appletsBeen.getUniId());
                    // 记录所属小程序的 dataKey
                    entranceBeen.setParentDataKey(appletsBeen.getDataKey());

                    // A showIndex of exactly "1" puts the entry in the often grid. Any other
                    // value, such as "0", puts it in the my grid.
                    if (entranceBeen.getShowIndex().equals("1")){
                        oftenAppList.add(entranceBeen);
                    }else {
                        myAppList.add(entranceBeen);
                    }
                }
            }
        }
        // The order comes from AppletsEntranceBeen's own compareTo. myAppList is not sorted.
        Collections.sort(oftenAppList);
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        // Ten dp in pixels, used as the spacing unit for the column width.
        int margin = ScreenUtil.dip2px(this, 10);

        int sWidth = ScreenUtil.getScreenWidth(this);
        screenHeight = ScreenUtil.getScreenHeight(this);
        // Four columns share the width left after six margins. Example: a 1080 px wide screen at
        // 3x density gives margin 30, so (1080 - 180) / 4 = 225 px per item.
        itemWidth = (sWidth - 6 * margin) / 4;
        // Each grid is kept at least two item rows tall, so an empty grid still has an area that
        // can receive drag events.
        binding.oftenGridLayout.setMinimumHeight(itemWidth * 2 + 2 * margin);
        binding.myGridLayout.setMinimumHeight(itemWidth * 2 + 2 * margin);

        // These tags are compared in every drag handler to tell which grid v is.
        binding.oftenGridLayout.setTag(OFTEN_VIEW_TAG);
        binding.myGridLayout.setTag(MY_VIEW_TAG);

        // One listener serves both grids, and its handlers branch on the grid and item tags.
        binding.oftenGridLayout.setOnDragListener(itemOnDragListener);
        binding.myGridLayout.setOnDragListener(itemOnDragListener);

        addView(binding.oftenGridLayout, oftenAppList);
        addView(binding.myGridLayout, myAppList);

    }

    /**
     * Each view is added before setItemContent is called, because setItemContent finds the item by
     * gridLayout.getChildAt(index).
     */
    private void addView(GridLayout gridLayout, List<AppletsListBeen.AppletsEntranceBeen> appList) {
        for (int a = 0, size = appList.size(); a < size; a++) {
            View v = createItemView(appList.get(a), (String) gridLayout.getTag(), a);
            gridLayout.addView(v);
            setItemContent(gridLayout,appList.get(a),a);
        }
    }

    /**
     * 设置item的内容
     *
     * @param index item 在 GridLayout 中的位置
     */
    private void setItemContent(GridLayout gridLayout, AppletsListBeen.AppletsEntranceBeen appNameBeen, int index) {
        // Icons are local files named <dataKey>.jpg under the base path's picture/old folder.
        String pictureDirectory = FileUtil.selectBasePath(this) + File.separator + "picture" + File.separator + "old";
        //根据 index 取得 itemView 中的背景布局
        RoundBGRelativeLayout roundBGRelativeLayout = (RoundBGRelativeLayout) (((RelativeLayout) (gridLayout.getChildAt(index))).getChildAt(0));
        // An entry without a theme color gets an orange background.
        if (!TextUtils.isEmpty(appNameBeen.getThemeColor())) {
            roundBGRelativeLayout.setBGBackGroundColor(appNameBeen.getThemeColor());
        } else {
            roundBGRelativeLayout.setBGBackGroundColor("#FFA500");
        }
        RelativeLayout appLayout = (RelativeLayout) roundBGRelativeLayout.getChildAt(0);
        TextView functionName = (TextView) appLayout.getChildAt(1);
        functionName.setText(appNameBeen.getName());
        ImageView iconView = (ImageView) (((RelativeLayout) appLayout.getChildAt(0)).getChildAt(0));

        String imagePath = pictureDirectory + File.separator + appNameBeen.getDataKey() + ".jpg";
        // Glide loads the file asynchronously into the icon view.
        Glide.with(this).load(imagePath).into(iconView);
    }

    /**
     *      *****************   拖动实现  start *********************************
     */

    private void startDrag(View v, View dragView, DragEvent event) {
        dragView.setEnabled(false);
        initRects();
    }

    /**
     * Runs for every ACTION_DRAG_LOCATION. v is the grid under the finger, and the event's X and Y
     * are relative to v. There are four cases, chosen by source grid and target grid. Within the
     * same grid the item is moved and the scroll view auto-scrolls near the screen edges. Over the
     * other grid, a copy of the item is inserted at the finger's slot.
     */
    private void inListenerDrag(View v, View dragView, DragEvent event) {
        if (dragView.getTag(R.id.from_layout_tag).equals(OFTEN_VIEW_TAG)) {
            if (v.getTag().equals(OFTEN_VIEW_TAG)) {
                // end is the index of the snapshot rectangle under the finger, or the list size
                // when the finger is in a gap or past the last item.
                int end = getExchangeIndex(event, oftenRectList);
                // Moving only happens over an existing slot: the dragged view is removed and
                // re-added at end. The rectangles are not refreshed, so they act as fixed slot
                // positions while the views shift between them.
                if (end < binding.oftenGridLayout.getChildCount()) {
                    // Nothing moves when the slot already holds the view with this item_id tag,
                    // which avoids removing and re-adding on every location event.
                    if (dragView.getTag(R.id.item_id) != binding.oftenGridLayout.getChildAt(end).getTag(R.id.item_id)) {
                        binding.oftenGridLayout.removeView(dragView);
                        binding.oftenGridLayout.addView(dragView, end);
                    }
                }

                // Reads the scroll view's current offset so the nudge below starts from where the
                // view actually is.
                scrollviewY = binding.scrollview.getScrollViewY();
                int[] location = new int[2];
                binding.oftenGridLayout.getLocationInWindow(location);// 获取在整个窗口的坐标，引用 binding.oftenGridLayout
                oftenGridLayoutOfScreenY = location[1];
                // Converts the grid-local Y to window Y. Example: grid top at 400 and event Y 1500
                // give 1900. With screenHeight 1920 the gap is 20, which is under 100, so the
                // scroll moves down by 10.
                fingerPreY = (int) event.getY() + oftenGridLayoutOfScreenY;

                //手指接近屏幕底部时向下滚动，接近顶部时向上滚动
                if (end <= binding.oftenGridLayout.getChildCount() && (screenHeight - fingerPreY) < 100) {
                    scrollviewY += 10;
                    // The scroll is posted so it runs on the UI thread after the current drag
                    // event has been handled.
                    binding.scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollview.smoothScrollTo(0, scrollviewY);
                            binding.scrollview.scheduleLayoutAnimation();
                        }
                    });
                } else if (end <= binding.oftenGridLayout.getChildCount() && fingerPreY < 300) {
                    scrollviewY -= 10;
                    binding.scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollview.smoothScrollTo(0, scrollviewY);
                            binding.scrollview.scheduleLayoutAnimation();
                        }
                    });
                }
            } else if (v.getTag().equals(MY_VIEW_TAG)) {
                // An often item is being dragged over the my grid.
                int end = getExchangeIndex(event, myRectList);
                // A copy is inserted when the grid is empty, when the finger is in no slot, or
                // when the slot holds an entry with a different dataKey. The cases are checked in
                // that order, so getChildAt(end) is reached only when end names a slot.
                if (binding.myGridLayout.getChildCount() == 0 || end == binding.myGridLayout.getChildCount() || !((AppletsListBeen.AppletsEntranceBeen) dragView.getTag(R.id.entry_been)).getDataKey().equals(((AppletsListBeen.AppletsEntranceBeen) binding.myGridLayout.getChildAt(end).getTag(R.id.entry_been)).getDataKey())) {

                    // 拖入另一个容器时，移除已有的同一 item，并在目标位置新建 item
                    Log.d(TAG, "---inListenerDrag---");
                    // Any earlier copy is removed first, so the grid holds at most one copy and
                    // the copy follows the finger from slot to slot.
                    int index = checkLayoutHasItem(binding.myGridLayout, dragView);
                    if (index >= 0) {
                        binding.myGridLayout.removeView(binding.myGridLayout.getChildAt(index));
                    }

                    // The removal may have shrunk the grid below end. Example: 3 children and the
                    // finger in a gap gives end 3; after removing the copy 2 children remain, so
                    // end becomes 2 and the copy is appended.
                    if (end > binding.myGridLayout.getChildCount()) {
                        end = binding.myGridLayout.getChildCount();
                    }
                    // The new view is tagged with the my grid's tag and shares the dragged item's
                    // bean. Later drags therefore treat it as native to that grid, and
                    // checkLayoutHasItem finds it by dataKey.
                    View itemView = createItemView((AppletsListBeen.AppletsEntranceBeen) dragView.getTag(R.id.entry_been),
                            (String) binding.myGridLayout.getTag(),
                            end);
                    binding.myGridLayout.addView(itemView, end);
                    setItemContent(binding.myGridLayout, (AppletsListBeen.AppletsEntranceBeen) dragView.getTag(R.id.entry_been), end);
                }
            }
        } else if (dragView.getTag(R.id.from_layout_tag).equals(MY_VIEW_TAG)) {
            if (v.getTag().equals(OFTEN_VIEW_TAG)) {
                int end = getExchangeIndex(event, oftenRectList);
                // Same insert test as the often-to-my case, applied to the often grid.
                if (binding.oftenGridLayout.getChildCount() == 0 || end == binding.oftenGridLayout.getChildCount() || !((AppletsListBeen.AppletsEntranceBeen) dragView.getTag(R.id.entry_been)).getDataKey().equals(((AppletsListBeen.AppletsEntranceBeen) binding.oftenGridLayout.getChildAt(end).getTag(R.id.entry_been)).getDataKey())) {

                    // 拖入另一个容器时，移除已有的同一 item，并在目标位置新建 item
                    int index = checkLayoutHasItem(binding.oftenGridLayout, dragView);
                    if (index >= 0) {
                        binding.oftenGridLayout.removeView(binding.oftenGridLayout.getChildAt(index));
                    }

                    // Clamps end after a possible removal, as in the mirrored case.
                    if (end > binding.oftenGridLayout.getChildCount()) {
                        end = binding.oftenGridLayout.getChildCount();
                    }
                    View itemView = createItemView((AppletsListBeen.AppletsEntranceBeen) dragView.getTag(R.id.entry_been),
                            (String) binding.oftenGridLayout.getTag(),
                            end);
                    binding.oftenGridLayout.addView(itemView, end);
                    setItemContent(binding.oftenGridLayout, (AppletsListBeen.AppletsEntranceBeen) dragView.getTag(R.id.entry_been), end);
                }
            } else if (v.getTag().equals(MY_VIEW_TAG)) {
                // Reorder within the my grid, using the same slot logic as the often grid.
                int end = getExchangeIndex(event, myRectList);
                if (end < binding.myGridLayout.getChildCount()) {
                    if (dragView.getTag(R.id.item_id) != binding.myGridLayout.getChildAt(end).getTag(R.id.item_id)) {
                        binding.myGridLayout.removeView(dragView);
                        binding.myGridLayout.addView(dragView, end);
                    }
                }

                // Same edge auto-scroll as the often grid, using the my grid's window position.
                scrollviewY = binding.scrollview.getScrollViewY();
                int[] location = new int[2];
                binding.myGridLayout.getLocationInWindow(location);// 获取在整个窗口的坐标，引用 binding.myGridLayout
                myGridLayoutOfScreenY = location[1];
                fingerPreY = (int) event.getY() + myGridLayoutOfScreenY;

                //手指接近屏幕底部时向下滚动，接近顶部时向上滚动
                if (end <= binding.myGridLayout.getChildCount() && (screenHeight - fingerPreY) < 100) {
                    scrollviewY += 10;
                    binding.scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollview.smoothScrollTo(0, scrollviewY);
                            binding.scrollview.scheduleLayoutAnimation();
                        }
                    });
                } else if (end <= binding.myGridLayout.getChildCount() && fingerPreY < 300) {
                    scrollviewY -= 10;
                    binding.scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollview.smoothScrollTo(0, scrollviewY);
                            binding.scrollview.scheduleLayoutAnimation();
                        }
                    });
                }
            }
        }
    }

    /**
     * On drop, if the other grid now holds a copy with the same dataKey, the original is removed
     * from its source grid, which turns a cross-grid drag into a move. A drop inside the source
     * grid removes nothing, because no copy exists elsewhere.
     */
    private void dropListenerDrag(View v, View dragView, DragEvent event) {
        if (dragView.getTag(R.id.from_layout_tag).equals(OFTEN_VIEW_TAG)) {
            if (checkLayoutHasItem(binding.myGridLayout, dragView) >= 0) {
                binding.oftenGridLayout.removeView(dragView);
            }
        } else if (dragView.getTag(R.id.from_layout_tag).equals(MY_VIEW_TAG)) {
            if (checkLayoutHasItem(binding.oftenGridLayout, dragView) >= 0) {
                binding.myGridLayout.removeView(dragView);
            }
        }
        // Resyncs the scroll target with the scroll view's real offset after the drop.
        scrollviewY = binding.scrollview.getScrollY();
    }

    /**
     * Runs on ACTION_DRAG_EXITED. When the finger leaves the grid opposite the item's source, the
     * temporary copy is removed, so dragging across and back out leaves no duplicate. Leaving the
     * source grid removes nothing, so the original stays.
     */
    private void outListenerDrag(View v, View dragView, DragEvent event) {
        if (dragView.getTag(R.id.from_layout_tag).equals(OFTEN_VIEW_TAG)) {
            if (!v.getTag().equals(OFTEN_VIEW_TAG)) {
                if (v.getTag().equals(MY_VIEW_TAG)) {
                    Log.d(TAG, "---outListenerDrag---");
                    int i = checkLayoutHasItem(binding.myGridLayout, dragView);
                    if (i >= 0) {
                        View delView = binding.myGridLayout.getChildAt(i);
                        binding.myGridLayout.removeView(delView);
                    }
                }
            }
        } else if (dragView.getTag(R.id.from_layout_tag).equals(MY_VIEW_TAG)) {
            if (!v.getTag().equals(MY_VIEW_TAG)) {
                if (v.getTag().equals(OFTEN_VIEW_TAG)) {
                    int i = checkLayoutHasItem(binding.oftenGridLayout, dragView);
                    if (i >= 0) {
                        View delView = binding.oftenGridLayout.getChildAt(i);
                        binding.oftenGridLayout.removeView(delView);
                    }
                }
            }
        }
    }

    /**
     * Both grids receive ACTION_DRAG_ENDED. This re-enables the dragged item, with a guard for a
     * drag whose local state is not a view.
     */
    private void endDrag(View v, View dragView, DragEvent event) {
        if(dragView!=null)
            dragView.setEnabled(true);
    }

    /**
     * 记录 GridLayout 位置信息用于计算拖动中拖动元素的位置
     */
    private void initRects() {
        oftenRectList.clear();
        for (int m = 0; m < binding.oftenGridLayout.getChildCount(); m++) {
            View itemView = binding.oftenGridLayout.getChildAt(m);
            Rect rect = new Rect(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
            oftenRectList.add(rect);
        }

        myRectList.clear();
        for (int m = 0; m < binding.myGridLayout.getChildCount(); m++) {
            View itemView = binding.myGridLayout.getChildAt(m);
            Rect rect = new Rect(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
            myRectList.add(rect);
        }
    }

    /**
     * Returns the first rectangle containing the point. Otherwise it returns the list size,
     * meaning "after the last slot". Example: with 5 rectangles and the finger in a gap, it
     * returns 5.
     */
    private int getExchangeIndex(DragEvent event, List<Rect> targetRectList) {
        for (int m = 0; m < targetRectList.size(); m++) {
            if (targetRectList.get(m).contains((int) event.getX(), (int) event.getY())) {
                return m;
            }
        }
        return targetRectList.size();
    }

    /**
     * 检查所拖动元素是否已经在该容器中
     *
     * @param gridLayout 查找的容器
     * @param dragView   所拖动元素
     * @return -1 ：容器中不包含该元素；否则返回容器中改元素的索引
     */
    private int checkLayoutHasItem(GridLayout gridLayout, View dragView) {
        // Matching uses the entry bean's dataKey, not view identity, so a copy created in the
        // other grid counts as the same item.
        for (int j = 0, length = gridLayout.getChildCount(); j < length; j++) {
            if (((AppletsListBeen.AppletsEntranceBeen) (gridLayout.getChildAt(j)).getTag(R.id.entry_been)).getDataKey().equals(((AppletsListBeen.AppletsEntranceBeen) dragView.getTag(R.id.entry_been)).getDataKey())) {
                return j;
            }
        }
        return -1;
    }

    /**
     * One instance is attached to both grids. The event's local state is the item view passed to
     * startDrag on long click.
     */
    private View.OnDragListener itemOnDragListener = new View.OnDragListener() {


        @Override
        public boolean onDrag(View v, DragEvent event) {

            View dragView = (View) event.getLocalState();

            // ACTION_DRAG_ENTERED does nothing. Inserting, moving and scrolling all happen on
            // location events, which carry coordinates.
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    startDrag(v, dragView, event);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION://拖动的View移动的时候
                    inListenerDrag(v, dragView, event);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    outListenerDrag(v, dragView, event);
                    break;
                case DragEvent.ACTION_DROP:
                    dropListenerDrag(v, dragView, event);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    endDrag(v, dragView, event);
                    break;
                default:
                    break;
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps both grids
            // receiving the rest of the drag's events.
            return true;
        }
    };
    /**
     *      ----------------   ----拖动实现    end  --------------------------
     */

    /**
     * 拖动修改图标，创建 item View
     *  @param appNameBeen
     * @param layoutTag  此 item要添加的容器
     * @param position   此 item在容器中的位置
     */
    private View createItemView(AppletsListBeen.AppletsEntranceBeen appNameBeen, String layoutTag, int position) {
        // Inflated with no parent, so the GridLayout params set below replace the layout's own
        // size.
        RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.item_module_layout, null);
        // After the first layout pass, the rounded background's height is set to the item's
        // measured height so it fills the square. The listener then removes itself so this runs
        // only once.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) ((RoundBGRelativeLayout) itemView.getChildAt(0)).getLayoutParams();
                relativeLayoutParams.height = itemView.getHeight();

                itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // These tags are read by the drag handlers, the click handler, saveAppList, postNet and
        // the download progress code.
        itemView.setTag(R.id.from_layout_tag, layoutTag);
        itemView.setTag(R.id.position_tag, position);
        itemView.setTag(R.id.entry_been, appNameBeen);
        // dataKey is stored as the item's identity, which the same-slot check in inListenerDrag
        // compares.
        itemView.setTag(R.id.item_id, appNameBeen.getDataKey()); //以 dataKey 标识 item
        itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Starts a platform drag with no clip data, a shadow drawn from the item, and the
                // item view as local state, which onDrag reads back.
                v.startDrag(null, new View.DragShadowBuilder(v), v, 0);
                return false;
            }
        });

        setOnClickListener(itemView);
        // Items are square at itemWidth. The margins are raw pixels, 10 horizontal and 5 vertical.
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        ScreenUtil.dip2px(this, 10);

        layoutParams.height = itemWidth;
        layoutParams.width = itemWidth;
        layoutParams.setMargins(10,5,10,5);
        itemView.setLayoutParams(layoutParams);

        return itemView;

    }

    /**
     * 保存常用页面所有Entry的状态信息
     */
    private void saveAppList() {
        String oftenAppListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON);
        Type type = new TypeToken<AppletsListBeen>() {
        }.getType();
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(oftenAppListJson, type);
        int countOfGridLayout = binding.oftenGridLayout.getChildCount();//得到总数

        List<AppletsListBeen.AppletsBeen> appletsBeenList = appletsListBeen.getBody();
        for (int i = 0; i < appletsBeenList.size(); i++) {
            List<AppletsListBeen.AppletsEntranceBeen> appletsEntranceBeenList = appletsBeenList.get(i).getProgramEntranceList();

            for (int j = 0; j < appletsEntranceBeenList.size(); j++) {
                AppletsListBeen.AppletsEntranceBeen appletsEntranceBeen = appletsEntranceBeenList.get(j);
                appletsEntranceBeen.setShowInHome(false);
                appletsEntranceBeen.setShowIndex(String.valueOf(0));

                // Finds the entrance among the often grid's children by dataKey, stopping at the
                // first match.
                for (int k = 0; k < countOfGridLayout; k++) {
                    View itemView = binding.oftenGridLayout.getChildAt(k);
                    AppletsListBeen.AppletsEntranceBeen appItemBeen = (AppletsListBeen.AppletsEntranceBeen) itemView.getTag(R.id.entry_been);
                    if (appItemBeen.getDataKey().equals(appletsEntranceBeen.getDataKey())) {
                        appletsEntranceBeen.setShowInHome(true);
                        appletsEntranceBeen.setShowIndex(String.valueOf(k));
                        break;
                    }
                }
            }

        }

        String appletsListJson = GsonUtil.getInstance().toJson(appletsListBeen);
        Log.d(TAG, "appletsListJson == " + appletsListJson);

        // Overwrites the cached JSON that initData and renewDownloadApp read.
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, MyAppListActivity.this, SPUtil.APPLETS_LIST_JSON, appletsListJson);

    }

    /**
     * 提交保存的数据
     */
    private void postNet() {
        // Builds one map per item across both grids: the parent dataKey, the entrance dataKey, and
        // showIndex "1" for the often grid or "0" for the my grid. Items are listed in each grid's
        // on-screen order, often items first.
        List<Map<String, String>> postBodyList = new ArrayList<>();
        int appLength = binding.oftenGridLayout.getChildCount();
        for (int i = 0; i < appLength; i++) {
            AppletsListBeen.AppletsEntranceBeen viewBeen = (AppletsListBeen.AppletsEntranceBeen) (binding.oftenGridLayout.getChildAt(i)).getTag(R.id.entry_been);

            Map<String, String> postParameterMap = new HashMap<>();
            postParameterMap.put("empDataKey", viewBeen.getParentDataKey());
            postParameterMap.put("miniEntranceDataKey", viewBeen.getDataKey());
            postParameterMap.put("showIndex", "1");

            Log.d("appName", "change appName : " + viewBeen.getName());
            postBodyList.add(postParameterMap);
        }

        int myGridLayoutLength = binding.myGridLayout.getChildCount();
        for (int i = 0; i < myGridLayoutLength; i++) {
            AppletsListBeen.AppletsEntranceBeen viewBeen = (AppletsListBeen.AppletsEntranceBeen) (binding.myGridLayout.getChildAt(i)).getTag(R.id.entry_been);

            Map<String, String> postParameterMap = new HashMap<>();
            postParameterMap.put("empDataKey", viewBeen.getParentDataKey());
            postParameterMap.put("miniEntranceDataKey", viewBeen.getDataKey());
            postParameterMap.put("showIndex", "0");

            postBodyList.add(postParameterMap);
        }

        RequestParameter requestParameter = new RequestParameter();
        // The request is a JSON POST authenticated by the token stored in shared preferences.
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.MINI_PROGRAM_LIST_SAVE);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN));
        requestParameter.setHeaderMap(headerMap);

        // The whole list is serialized as one JSON array for the body.
        String postBodyJson = GsonUtil.getInstance().toJson(postBodyList, List.class);
        Log.d(TAG, "saveOftenAppList == " + postBodyList);
        requestParameter.setBody(postBodyJson);

        // On success a "refreshApp" broadcast is sent so other screens can reload. A failure is
        // only logged.
        OkhttpClient.asyncRequestPostOrPut(MyAppListActivity.this, requestParameter, false, "post", new RequestCallback() {
            @Override
            public void onFailure(String responseBody) {
                Log.d(TAG, "saveAppList fail  msg == " + responseBody);
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                String responseBody = responseMap.get("responseBody");
                Log.d(TAG, "saveAppList  responseBody == " + responseBody);
                Intent intent = new Intent();
                intent.setAction("refreshApp");
                sendBroadcast(intent);
            }
        });

        // The activity finishes right after the request is enqueued, without waiting for the
        // response, so the screen closes whether or not the save succeeds.
        finish();
    }


    private void setOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry comes from the tapped view's tag, so copies created during drags open
                // the right program.
                AppletsListBeen.AppletsEntranceBeen appNameBeen = (AppletsListBeen.AppletsEntranceBeen) (v.getTag(R.id.entry_been));

                openApplet(appNameBeen);

            }
        });
    }

    /**
     * Launching needs the uniId copied in initData. The SDK unpacks <uniId>.wgt from the base path
     * into its run path. Callback code 1 launches the program with OpenWgtWaitingView as the
     * waiting screen. Any other code triggers a re-download.
     */
    private void openApplet(final AppletsListBeen.AppletsEntranceBeen entranceBeen) {
        String appletId = entranceBeen.getUniId();
        // A null or empty programUrl becomes "", which selects the launch without a start page
        // below.
        final String pagePath = TextUtils.isEmpty(entranceBeen.getProgramUrl()) ? "" : entranceBeen.getProgramUrl(); //获取小程序启动页面
        final String showName = entranceBeen.getName();
        // Without a uniId there is no .wgt to unpack, so the method stops after a toast.
        if (TextUtils.isEmpty(appletId)) {
            Toast.makeText(this, "获取不到小程序ID，无法打开小程序", Toast.LENGTH_SHORT).show();
            return;
        }

        LogUtil.createLogFile(this, appletId, false);

        String appletsWgtPath = FileUtil.selectBasePath(this) + File.separator + appletId + ".wgt";
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(entranceBeen.getUniId(), appletsWgtPath, new ICallBack() {
            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        if (TextUtils.isEmpty(pagePath)) {
                            // The name is set on the waiting view before startApp so it appears
                            // while the program loads.
                            OpenWgtWaitingView.setTextView(showName);
                            DCUniMPSDK.getInstance().startApp(MyAppListActivity.this, appletId, OpenWgtWaitingView.class);
                        } else {
                            OpenWgtWaitingView.setTextView(showName);
                            DCUniMPSDK.getInstance().startApp(MyAppListActivity.this, appletId, OpenWgtWaitingView.class, pagePath);
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyAppListActivity.this, "打开小程序出现异常", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    // Unpacking failed, so the local .wgt is replaced by a fresh download.
                    Toast.makeText(MyAppListActivity.this, "小程序打开失败，正在重新下载", Toast.LENGTH_SHORT).show();
                    renewDownloadApp(entranceBeen);
                }
                return null;
            }
        });

    }

    /**
     * Deletes the local .wgt, then finds the parent mini program in the cached JSON by matching
     * its dataKey to the entrance's parentDataKey. It builds a download request from that
     * program's version key. If no parent matches, nothing is downloaded.
     */
    private void renewDownloadApp(final AppletsListBeen.AppletsEntranceBeen entranceBeen) {

        String appletsWgtPath = FileUtil.selectBasePath(this) + File.separator + entranceBeen.getUniId() + ".wgt";
        File wgtFile = new File(appletsWgtPath);
        if (wgtFile.exists()) {
            FileUtil.deleteFile(wgtFile);
        }

        String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON);
        Type type = new TypeToken<AppletsListBeen>() {
        }.getType();
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsListJson, type);
        List<AppletsListBeen.AppletsBeen> appletsBeenList = appletsListBeen.getBody();

        AppletsListBeen.AppletsBeen currentAppletsBeen = null;

        for (int m = 0; m < appletsBeenList.size(); m++) {

            AppletsListBeen.AppletsBeen appletsBeen = appletsBeenList.get(m);

            if (appletsBeen.getDataKey().equals(entranceBeen.getParentDataKey())) {
                currentAppletsBeen = appletsBeen;
                break;
            }
        }
        if (currentAppletsBeen != null) {
            // The request names the file by the mini program's versionDataKey plus a fixed
            // typeKey. The response carries the real file address, which getDownloadAppletUrl
            // resolves.
            String downloadUrl = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE
                    + "?fileKey=" + currentAppletsBeen.getVersionDataKey()
                    + "&typeKey=" + 4;
            getDownloadAppletUrl(downloadUrl, currentAppletsBeen.getUniId(), currentAppletsBeen.getProgramName(), currentAppletsBeen.getDataKey());
        }
    }

    /**
     * @param downloadUrl   下载地址
     * @param appletUniId   小程序ID,用于文件名及页面展示匹配数据
     * @param appName
     * @param parentDataKey 根据此key区分是否同一个父应用
     */
    public void getDownloadAppletUrl(String downloadUrl, final String appletUniId, final String appName, final String parentDataKey) {
        // GETs the download-address endpoint with the token header. On a true success flag, the
        // body string plus ".wgt" is the file URL passed to downloadApplet. A false flag with
        // errMsg shows the message.
        RequestParameter requestParameter = new RequestParameter();

        Map<String, String> headerMap = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN);
        headerMap.put("token", token);
        requestParameter.setHeaderMap(headerMap);

        requestParameter.setUrl(downloadUrl);

        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {

            @Override
            public void onFailure(String responseBody) {
                Toast.makeText(MyAppListActivity.this, getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                String responseBody = responseMap.get("responseBody");
                try {
                    Map<String, Object> dataMap = GsonUtil.getInstance().fromJson(responseBody, Map.class);
                    // Gson maps JSON booleans to Boolean. A missing success field fails on
                    // unboxing and lands in the catch below, which shows a data-error toast.
                    boolean isSuccess = (Boolean) dataMap.get("success");
                    if (isSuccess) {
                        String wgtUrl = (String) dataMap.get("body");
                        wgtUrl += ".wgt";
                        downloadApplet(wgtUrl, appletUniId, appName, parentDataKey);
                    } else if (dataMap.containsKey("errMsg")) {
                        Toast.makeText(MyAppListActivity.this, "获取小程序下载地址失败 : " + dataMap.get("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MyAppListActivity.this, getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 下载小程序
     *
     * @param url
     * @param appletUniId   根据此标识，把 Applet 存为wgt文件，命名为 appletUniId
     * @param appName       应用名称
     * @param parentDataKey 应用的父指标，用于进度条显示时，更新多个重复的小程序下载进度
     */
    private void downloadApplet(String url, final String appletUniId, final String appName, final String parentDataKey) {
        // The file is saved in the base path directory as <uniId>.wgt, the same path openApplet
        // unpacks from.
        String wgtFilePath = FileUtil.selectBasePath(this);
        File wgtFile = new File(wgtFilePath);

        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(url);

        // A one-element array lets the anonymous listener keep the last reported percentage
        // between callbacks.
        final float[] finalSchedule = {0};

        OkhttpClient.downloadFile(this, wgtFile, appletUniId + ".wgt", requestParameter, true, new ProgressListener() {

            @Override
            public void onProgress(long readLength, long totalLength) {
                // The division is done in long arithmetic before the float conversion, so only
                // whole percentages appear. Example: 512 of 2048 bytes gives 51200 / 2048 = 25.
                // The grids are then walked only when the whole percent changes.
                float schedule = (readLength * 100) / totalLength;
                if (schedule != finalSchedule[0]) {
                    finalSchedule[0] = schedule;
                    int countOfGridLayout = binding.oftenGridLayout.getChildCount();//得到总数
                    for (int m = 0; m < countOfGridLayout; m++) {
                        RelativeLayout itemView = (RelativeLayout) binding.oftenGridLayout.getChildAt(m);
                        AppletsListBeen.AppletsEntranceBeen appItemBeen = (AppletsListBeen.AppletsEntranceBeen) itemView.getTag(R.id.entry_been);

                        // Every item in this grid whose parent dataKey matches shows the progress,
                        // since several entrances of one mini program share the same .wgt.
                        if (appItemBeen.getParentDataKey().equals(parentDataKey)) {

                            Log.d(TAG, "item width == " + itemView.getWidth() + "   height == " + itemView.getHeight());
                            RoundBGRelativeLayout bgView = (RoundBGRelativeLayout) itemView.getChildAt(0);
                            Log.d(TAG, "bgLayout width == " + bgView.getWidth() + "   height == " + bgView.getHeight());

                            // The progress view is child 1 of the item root, beside the rounded
                            // background at child 0.
                            RoundRectProgressView mRoundRectProgressView = (RoundRectProgressView) itemView.getChildAt(1);

                            Log.d(TAG, "mRoundRectProgressView width == " + mRoundRectProgressView.getWidth() + "   height == " + mRoundRectProgressView.getHeight());

                            // At 100 the bar is set full and hidden. Below 100 it is shown and
                            // updated.
                            if (schedule >= 100) {
                                mRoundRectProgressView.setProgress(((int) schedule));
                                mRoundRectProgressView.setVisibility(View.GONE);
                            } else {
                                mRoundRectProgressView.setVisibility(View.VISIBLE);
                                mRoundRectProgressView.setProgress(((int) schedule));
                            }
                        }
                    }
                    // 更新 myGridLayout 中对应 item 的进度
                   int myGridCount = binding.myGridLayout.getChildCount();
                    // Same walk as above for the my grid, so matching items in either grid show
                    // progress.
                    for (int m = 0; m < myGridCount; m++) {
                        RelativeLayout itemView = (RelativeLayout) binding.myGridLayout.getChildAt(m);
                        AppletsListBeen.AppletsEntranceBeen appItemBeen = (AppletsListBeen.AppletsEntranceBeen) itemView.getTag(R.id.entry_been);

                        if (appItemBeen.getParentDataKey().equals(parentDataKey)) {

                            Log.d(TAG, "item width == " + itemView.getWidth() + "   height == " + itemView.getHeight());
                            RoundBGRelativeLayout bgView = (RoundBGRelativeLayout) itemView.getChildAt(0);
                            Log.d(TAG, "bgLayout width == " + bgView.getWidth() + "   height == " + bgView.getHeight());

                            RoundRectProgressView mRoundRectProgressView = (RoundRectProgressView) itemView.getChildAt(1);

                            Log.d(TAG, "mRoundRectProgressView width == " + mRoundRectProgressView.getWidth() + "   height == " + mRoundRectProgressView.getHeight());

                            if (schedule >= 100) {
                                mRoundRectProgressView.setProgress(((int) schedule));
                                mRoundRectProgressView.setVisibility(View.GONE);
                            } else {
                                mRoundRectProgressView.setVisibility(View.VISIBLE);
                                mRoundRectProgressView.setProgress(((int) schedule));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish(String filePath) {
                // Completion only shows a toast; the program is not relaunched automatically.
                Toast.makeText(MyAppListActivity.this, "小程序下载完成", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(MyAppListActivity.this, getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Only logs the Y of move events, then defers to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "activity y == " + (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                break;

        }
        return super.onTouchEvent(event);
    }
}
