/*
 * Builds a point-picking screen in code: a map above an address line and a confirm button.
 * onCreate takes the callback from the launching intent and asks MapLocationUtil for the current
 * location. A reply with code 0 fills location, shows the address and enables the button. confirm
 * serialises the result with the shared Gson, passes it to the callback and finishes. Since
 * location is read only after the button has been enabled, it is set by then.
 */
package com.selvilia.zwt.platform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.MapView;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.platform.util.MapLocationUtil;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.sdk.DCUniMPJSCallback;

/**
 * <p> 地图选点页面 </p>
 * Shows the map at the current location. "确定" answers the mini program's callback (Parcelable extra "map_search")
 * with the point and its address, {"success":true,"message":"","data":{"lat","lon","address"}}, and closes.
 */
public class MapActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    private DCUniMPJSCallback jsCallBack;
    /** 当前位置: lat、lon、address */
    private Map<String, Object> location;

    private TextView addressText;
    private Button confirmButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsCallBack = getIntent().getParcelableExtra("map_search");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        MapView mapView = new MapView(this);
        // A height of 0 with weight 1 gives the map all the vertical space left after the text and
        // the button take their natural height.
        layout.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        addressText = new TextView(this);
        layout.addView(addressText);
        confirmButton = new Button(this);
        confirmButton.setText("确定");
        // Enabled once the location has arrived.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        layout.addView(confirmButton);
        setContentView(layout);

        MapLocationUtil.getLocation(this, true, new MapLocationUtil.LocationCallBack() {
            @Override
            public void callBack(Map<String, Object> map) {
                // containsKey makes a reply without a code count as a failure. The cast unboxes
                // the Object, so the value must be an Integer. Any other code, for example 1,
                // shows the toast and leaves the button disabled.
                if (map.containsKey("code") && (int) map.get("code") == 0) {
                    // A fresh map is built for each successful reply, so a later reply replaces
                    // the earlier point.
                    location = new HashMap<>();
                    location.put("lat", map.get("lat"));
                    location.put("lon", map.get("lon"));
                    location.put("address", map.get("address"));
                    addressText.setText((String) map.get("address"));
                    confirmButton.setEnabled(true);
                } else {
                    Toast.makeText(MapActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void confirm() {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("success", true);
        resultMap.put("message", "");
        resultMap.put("data", location);
        String result2JS = GsonUtil.getInstance().toJson(resultMap);
        Log.d(TAG, "mapSearch : " + result2JS);
        // Without a callback the result is only logged, and the screen still closes.
        if (jsCallBack != null) {
            jsCallBack.invoke(result2JS);
        }
        finish();
    }
}
