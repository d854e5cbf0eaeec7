package com.selvilia.zwt.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.selvilia.zwt.platform.activity.MyAppListActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyAppsTest extends AppCase {

    @Test
    public void draggedTilesAreSavedOnLeavingAndTheHomeGridReloadsOnce() throws Exception {
        Activity home = loginAs("10001", "123456");
        click(R.id.add_img);
        // The editor is reached through the my-apps entry of the popup that add_img opens.
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.my_app_layout).performClick();
        Activity mine = settle();
        assertEquals(MyAppListActivity.class, mine.getClass());
        GridLayout often = mine.findViewById(R.id.often_gridLayout);
        GridLayout my = mine.findViewById(R.id.my_gridLayout);
        assertEquals(Arrays.asList("上班打卡", "考勤记录", "我的审批", "通讯录"), HomeTest.names(often));
        assertEquals(Arrays.asList("发起申请", "费用报销"), HomeTest.names(my));

        // 通讯录 between the two of another mini program, then 我的审批 down to the other grid
        drag(often.getChildAt(3), often, my, often, often.getChildAt(1));
        drag(often.getChildAt(3), often, my, my, null);
        assertEquals(Arrays.asList("上班打卡", "通讯录", "考勤记录"), HomeTest.names(often));
        assertEquals(Arrays.asList("发起申请", "费用报销", "我的审批"), HomeTest.names(my));

        // Leaving with back saves the new arrangement and reloads the home screen.
        mine.onBackPressed();
        settle();
        List<String> saved = new ArrayList<>();
        for (Map<String, Object> e : server.savedEntrances("10001")) {
            // Each saved entrance becomes "dataKey showIndex". The three tiles left in the often
            // grid carry 1 and the four in the other grid carry 0.
            saved.add(e.get("dataKey") + " " + e.get("showIndex"));
        }
        assertEquals(Arrays.asList("d9a9f13e-3c1f-52c7-a599-13720c90d50c 1", "3189df02-d962-594d-b040-7a8924099b03 1",
                "eaba5420-67df-5a4d-b414-708b4cdd2213 1", "51aee760-33b1-59b2-8d95-b732371cdfad 0",
                "5a1f2c78-dc0d-5956-9f96-d3bf9891a938 0", "9aea3c0f-ee77-5c0d-bc77-43f8795a898b 0",
                "6f0f7dec-e5bf-52b5-accc-8371b7239a91 0"), saved);
        // The home grid shows the often grid's new order.
        assertEquals(Arrays.asList("上班打卡", "通讯录", "考勤记录"), HomeTest.names((GridLayout) home.findViewById(R.id.app_list_layout)));
        // one banner, grid and weather row, then the first page of news
        assertEquals(13, ((RecyclerView) home.findViewById(R.id.home_recyclerview)).getAdapter().getItemCount());
    }

    /** Long-press on tile, then the system's drag events: over onto (null: the grid's free end) in target, dropped there. */
    private static void drag(View tile, GridLayout often, GridLayout my, GridLayout target, View onto) throws Exception {
        tile.performLongClick();
        // The grid the tile starts in decides whether the drag leaves it.
        GridLayout source = tile.getParent() == often ? often : my;
        // With no target tile, the drop point is one pixel inside the target grid's bottom-right
        // corner. Otherwise it is the centre of onto in the grid's coordinates.
        float x = onto == null ? target.getWidth() - 1 : onto.getLeft() + onto.getWidth() / 2f;
        float y = onto == null ? target.getHeight() - 1 : onto.getTop() + onto.getHeight() / 2f;
        // Both grids get STARTED and ENDED. EXITED and ENTERED are sent only when the tile changes
        // grids.
        send(often, DragEvent.ACTION_DRAG_STARTED, 0, 0, tile);
        send(my, DragEvent.ACTION_DRAG_STARTED, 0, 0, tile);
        if (source != target) {
            send(source, DragEvent.ACTION_DRAG_EXITED, 0, 0, tile);
            send(target, DragEvent.ACTION_DRAG_ENTERED, x, y, tile);
        }
        send(target, DragEvent.ACTION_DRAG_LOCATION, x, y, tile);
        send(target, DragEvent.ACTION_DROP, x, y, tile);
        send(often, DragEvent.ACTION_DRAG_ENDED, 0, 0, tile);
        send(my, DragEvent.ACTION_DRAG_ENDED, 0, 0, tile);
        // Runs queued main-thread work, so the grid children are rearranged before the next drag
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View grid, int action, float x, float y, View tile) throws Exception {
        // The event carries the tile.
        DragEvent event = DragEvent.obtain(action, x, y, 0f, 0f, 0, tile, null, null, null, null, false);
        // Calls View's hidden callDragEventHandler by reflection. The grid's drag handling runs
        // without a real system drag.
        Method handler = View.class.getDeclaredMethod("callDragEventHandler", DragEvent.class);
        handler.setAccessible(true);
        handler.invoke(grid, event);
    }
}
