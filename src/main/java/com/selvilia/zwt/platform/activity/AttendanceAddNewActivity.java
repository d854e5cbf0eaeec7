/*
 * Records work attendance punches made inside allowed areas, and lists punch records for a chosen
 * date range. On opening it fetches the allowed areas, locates the device and tests the position
 * against each area; if one contains it, a punch is posted. The two punch buttons run the same
 * locate, test and post chain after a confirm dialog. The query row sends the start and end day,
 * held as epoch-millisecond strings set by the date pickers, and fills the list with the returned
 * records. The list, adapter, areas, last position and punch type are fields shared by these
 * asynchronous callbacks, and a loading dialog is shown before each network or location step and
 * dismissed from the callbacks.
 */
package com.selvilia.zwt.platform.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.adapter.AttendanceAdapter;
import com.selvilia.zwt.platform.been.AttendanceResponseBeen;
import com.selvilia.zwt.platform.mvp.model.AttendanceListModel;
import com.selvilia.zwt.platform.util.MapLocationUtil;
import com.selvilia.zwt.platform.view.dialog.DialogPrompt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnDateSetListener so both date rows can pass this activity to their DatePickerDialog;
 * onDateSet then uses canTyped to tell which row opened it.
 */
public class AttendanceAddNewActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    private LinearLayout button_fh;
    private Button add_btn;
    /**
     * The list the adapter displays; it is cleared and refilled in place and never reassigned, so
     * the adapter keeps seeing the same object.
     */
    private List<AttendanceListModel> attendancelist = new ArrayList<AttendanceListModel>();
    private AttendanceAdapter adapter;
    ListView listView;
    private DialogPrompt dialogPrompt;
    private AlertDialog alertDialog;

    /**
     * Area definitions from the server, each a map with a type key; stays null until the area
     * request succeeds, and judgePointInArea reports null as a load failure.
     */
    private ArrayList<Map<String, Object>> areaList;
    /**
     * Start and end of the query range as epoch milliseconds in decimal strings, both defaulting
     * to midnight today; they are compared as longs before a query.
     */
    String startTime;
    String endTime;

    /**
     * canTyped records which date row opened the picker ("1" start, otherwise end); dkTyped is the
     * punch type addNew sends, starting at "1" so the punch tried on opening is a start-of-work
     * punch unless a button has changed it first.
     */
    String canTyped, dkTyped = "1";

    TextView text_ks, text_js;

    /**
     * Last position from getLocation, kept as strings: judgePointInArea parses lat and lon to
     * floats, and addNew sends all three unchanged.
     */
    String lat;
    String lon;
    String address;
    /**
     * Set when the last area test matched; reset before each test.
     */
    boolean isqy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the parts are not zero-padded, so month 3,
        // day 5 gives ...-3-5, which dateToStamp still parses.
        String str = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        try {
            // Both ends default to the same value, midnight today, which passes the
            // end-not-before-start check.
            startTime = dateToStamp(str);
            endTime = dateToStamp(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        listView = (ListView) findViewById(R.id.list_view);
        adapter = new AttendanceAdapter(AttendanceAddNewActivity.this, R.layout.listview_attendance, attendancelist);
        listView.setAdapter(adapter);

        // 上班打卡
        add_btn = (Button) findViewById(R.id.add_btn);
        add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before the dialog so that addNew, reached later through asynchronous
                // callbacks, sends this button's type.
                dkTyped = "1";
                showDialog("您确定上班考勤打卡吗?", "1");
            }
        });

        text_ks = (TextView) findViewById(R.id.text_ks);
        text_js = (TextView) findViewById(R.id.text_js);

        // 下班打卡
        Button ibt_dk1 = (Button) findViewById(R.id.xb_btn);
        ibt_dk1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dkTyped = "2";
                showDialog("您确定下班考勤打卡吗?", "2");
            }
        });

        // 返回
        button_fh = (LinearLayout) findViewById(R.id.button_fds);
        button_fh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returns RESULT_OK with an empty intent to the caller before closing.
                Intent intent1 = new Intent();
                setResult(RESULT_OK, intent1);
                finish();
            }
        });

        // 选择开始日期
        LinearLayout li_ks_date = (LinearLayout) findViewById(R.id.lin_ks_date);
        li_ks_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();

                // Each picker opens on today rather than on the last chosen date; this activity is
                // the listener, so the choice arrives in onDateSet.
                DatePickerDialog dlg = new DatePickerDialog(AttendanceAddNewActivity.this, AttendanceAddNewActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Days after today cannot be picked.
                dlg.getDatePicker().setMaxDate(new Date().getTime());
                dlg.show();

                // show() does not block, so this is set before the user can confirm a date.
                canTyped = "1";
            }
        });

        // 选择结束日期
        LinearLayout li_js_date = (LinearLayout) findViewById(R.id.lin_js_date);
        li_js_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();

                DatePickerDialog dlg = new DatePickerDialog(AttendanceAddNewActivity.this, AttendanceAddNewActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dlg.getDatePicker().setMaxDate(new Date().getTime());
                dlg.show();
                canTyped = "2";
            }
        });

        LinearLayout li_cx = (LinearLayout) findViewById(R.id.lin_cx);
        li_cx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Type "3" runs the range check and the record query only after confirmation.
                showDialog("您确定查询考勤记录吗?", "3");
            }
        });

        // Runs on screen open. On success the device is located and, if the point lies inside an
        // area, a punch is submitted.
        AttendanceAreaNewData();
    }

    /**
     * Builds a prompt only when none is pending; OK and No both cancel it and null the field, so
     * the next call builds a fresh one with the new message and type. If a prompt is still
     * pending, it is shown again with its original message and type.
     */
    private void showDialog(String msg, String type) {
        if (dialogPrompt == null) {
            dialogPrompt = new DialogPrompt(AttendanceAddNewActivity.this);
            dialogPrompt.setDialogOnClickListener(new DialogPrompt.DialogOnClickListener() {
                @Override
                public void onOKClick() {
                    dialogPrompt.cancel();
                    dialogPrompt = null;

                    // Punch types show the loader and start the locate, area-test and post chain;
                    // whichever step ends the chain closes the loader.
                    if (type == "1" || type == "2") {
                        showLoadingDialog();
                        getLocation();
                    }
                    if (type == "3") {
                        // Both values are millisecond strings, so they compare as longs; an equal
                        // start and end day is allowed.
                        if (Long.parseLong(endTime) < Long.parseLong(startTime)) {
                            Toast.makeText(AttendanceAddNewActivity.this, "请注意,结束时间不能小于开始时间！", Toast.LENGTH_LONG).show();
                        } else {
                            AttendanceAreaNewRecordData();
                        }
                    }
                }

                @Override
                public void onNoClick() {
                    dialogPrompt.cancel();
                    dialogPrompt = null;
                }
            });
            dialogPrompt.create();
            dialogPrompt.setCancelable(false);
            dialogPrompt.setForceTheme(false);
            dialogPrompt.setMessage(msg);
        }
        dialogPrompt.show();
    }

    // 显示&非取消式的加载样式
    public void showLoadingDialog() {
        // Each call creates a new dialog and overwrites the field, so dismissLoadingDialog closes
        // only the latest one.
        alertDialog = new AlertDialog.Builder(this).create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes search and back, so neither key closes the loader;
                // together with setCancelable(false), it closes only through dismissLoadingDialog.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        alertDialog.show();
        // The layout is set after show() because an AlertDialog installs its own content when
        // first shown, which would replace an earlier call.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    // 关闭加载框
    public void dismissLoadingDialog() {
        // Calls made with no loader, or after it has already closed, do nothing.
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Launches this screen with no extras; it needs nothing from the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AttendanceAddNewActivity.class);
        context.startActivity(starter);
    }

    // 获取打卡区域
    private void AttendanceAreaNewData() {
        showLoadingDialog();
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.AttendanceAreaNew_data);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN));
        requestParameter.setHeaderMap(map);

        Map<String, String> requestParams = new HashMap<>();
        // The request body is an empty JSON object, sent with the token header read from
        // preferences.
        String json = GsonUtil.getInstance().toJson(requestParams, Map.class);
        requestParameter.setBody(json);
        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
                dismissLoadingDialog();
                Toast.makeText(AttendanceAddNewActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Map<String, String> response) {
                try {
                    String result = response.get("responseBody");
                    // 服务端没有返回数据
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(AttendanceAddNewActivity.this, "服务器没有返回任何数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("LoginModel", "responseBody : " + result);
                    Map<String, Object> map = GsonUtil.getInstance().fromJson(result, Map.class);
                    // A missing or non-boolean success value throws here, and the catch shows the
                    // exception as a toast.
                    boolean success = (Boolean) map.get("success");
                    String errMsg = (String) map.get("errMsg");
                    dismissLoadingDialog();
                    if (success) {
                        // 获取到body数据
                        areaList = (ArrayList<Map<String, Object>>) map.get("body");
                        // No confirm dialog comes before this chain, so opening the screen tries a
                        // punch with the current dkTyped.
                        getLocation();
                    } else {
                        // 返回errMsg
                        Toast.makeText(AttendanceAddNewActivity.this, errMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(AttendanceAddNewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }


    // 获取考勤打卡记录
    private void AttendanceAreaNewRecordData() {
        // Clearing first makes the results replace the list rather than append to it; the adapter
        // is told at once, so a failed query leaves an empty list.
        attendancelist.clear();
        adapter.notifyDataSetChanged();
        showLoadingDialog();
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.AttendanceAreaNew_record);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN));
        requestParameter.setHeaderMap(map);

        Map<String, String> requestParams = new HashMap<>();
        // The range is sent as the two millisecond strings; size also goes as a string, "999",
        // since the map holds only strings.
        requestParams.put("endTime", endTime);
        requestParams.put("startTime", startTime);
        requestParams.put("size", "999");
        String json = GsonUtil.getInstance().toJson(requestParams, Map.class);
        requestParameter.setBody(json);
        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
                dismissLoadingDialog();
                Toast.makeText(AttendanceAddNewActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Map<String, String> response) {
                String result = response.get("responseBody");
                try {
                    // 服务端没有返回数据
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(AttendanceAddNewActivity.this, "服务器没有返回任何数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("LoginModel", "responseBody : " + result);
                    Map<String, Object> map = GsonUtil.getInstance().fromJson(result, Map.class);
                    boolean success = (Boolean) map.get("success");
                    String errMsg = (String) map.get("errMsg");
                    dismissLoadingDialog();
                    if (success) {
                        // 获取到body数据
                        Map<String, ArrayList<Map<String, Object>>> bodyMap = (Map<String, ArrayList<Map<String, Object>>>) map.get("body");
                        if (bodyMap != null) {
                            // Records sit under body.content, and each one becomes a row.
                            ArrayList<Map<String, Object>> recordList = bodyMap.get("content");
                            for (Map<String, Object> shuju : recordList) {
                                // Date and time are joined with a space to form the displayed
                                // time.
                                String punchTime = shuju.get("punchDate") + " " + shuju.get("punchTime");
                                String punchPosition = (String) shuju.get("punchPosition");
                                String punchType;
                                // Only the string "1" maps to 上班; every other value, including a
                                // missing one, is shown as 下班.
                                if ("1".equals(shuju.get("punchType"))) {
                                    punchType = "上班";
                                } else {
                                    punchType = "下班";
                                }

                                AttendanceListModel attendance = new AttendanceListModel(punchType, punchTime, punchPosition);
                                attendancelist.add(attendance);
                            }
                            // The adapter is notified once after the loop rather than once per
                            // row.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(AttendanceAddNewActivity.this, "返回数据异常=" + errMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 返回errMsg
                        Toast.makeText(AttendanceAddNewActivity.this, errMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(AttendanceAddNewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }


    // 判断是否在打卡区域内
    private void judgePointInArea() {
        // An empty area list means there is nowhere this user may punch, so it is reported as
        // having no punch permission; a list that failed to load is reported as such.
        if (areaList == null || areaList.size() == 0) {
            dismissLoadingDialog();
            Toast.makeText(AttendanceAddNewActivity.this, areaList == null ? "获取打卡区域失败" : "您没有打卡权限", Toast.LENGTH_LONG).show();
            return;
        }

        // isqy is a field, so it is reset before each test to drop a match left from an earlier
        // punch.
        isqy = false;
        for (Map<String, Object> shuju : areaList) {
            String type = (String) shuju.get("type");
            // Type "1" is a circle, and the whole area map is passed as pointOrArea with the
            // position; type "2" is a polygon, and only its latLon entry is passed. Other types
            // are skipped.
            if (type.equals("1")) {
                Map<String, Object> jsonMap = new HashMap<String, Object>();
                // lat and lon arrive as strings from getLocation and are parsed here; the map is
                // handed to MapLocationUtil as a fastjson string.
                jsonMap.put("lat", Float.parseFloat(lat));
                jsonMap.put("lon", Float.parseFloat(lon));
                jsonMap.put("pointOrArea", shuju);
                if (MapLocationUtil.judgePointInCircle(AttendanceAddNewActivity.this, JSONObject.toJSONString(jsonMap))) {
                    isqy = true;
                    // The first containing area is enough, so the loop stops.
                    break;
                }
            } else if (type.equals("2")) {
                Map<String, Object> jsonMap = new HashMap<String, Object>();
                jsonMap.put("lat", Float.parseFloat(lat));
                jsonMap.put("lon", Float.parseFloat(lon));
                jsonMap.put("latLon", shuju.get("latLon"));
                if (MapLocationUtil.judgePointInPolygon(AttendanceAddNewActivity.this, JSONObject.toJSONString(jsonMap))) {
                    isqy = true;
                    break;
                }
            }
        }
        if (!isqy) {
            dismissLoadingDialog();
            Toast.makeText(AttendanceAddNewActivity.this, "不在区域内，无法进行打卡操作！", Toast.LENGTH_LONG).show();
        } else if (isqy) {
            // The loader stays up across the post, and addNew's callbacks close it.
            addNew();
        }
    }

    // 添加新的
    private void addNew() {
        // Clears the list so that a successful punch shows as the only row.
        attendancelist.clear();
        adapter.notifyDataSetChanged();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String punchDate = "" + year + "-" + month + "-" + day;
        // The parts are unpadded: 9 h 5 min 7 s gives 9:5:7, and the date likewise uses month+1
        // without leading zeros.
        String punchTime = hour + ":" + minute + ":" + second;

        String deviceId = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("punchDate", punchDate);
        requestParams.put("punchLat", lat);
        requestParams.put("punchLon", lon);
        requestParams.put("punchPosition", address);
        requestParams.put("punchTime", punchTime);
        // The type chosen by the last button pressed, or "1" for the punch tried on opening.
        requestParams.put("punchType", dkTyped);
        requestParams.put("deviceId", deviceId);

        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.Attendance_addNew);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN));
        requestParameter.setHeaderMap(map);
        String json = GsonUtil.getInstance().toJson(requestParams, Map.class);
        requestParameter.setBody(json);
        // Sent as a POST with a JSON body, while the two reads above use asyncRequestGet.
        OkhttpClient.asyncRequestPostOrPut(this, requestParameter, true, "post", new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
                dismissLoadingDialog();
                Log.d("onFailure", errMsg);
                Toast.makeText(AttendanceAddNewActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Map<String, String> response) {
                // Dismissed first, so every later branch, including the catch, leaves the loader
                // closed.
                dismissLoadingDialog();
                try {
                    String result = response.get("responseBody");
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(AttendanceAddNewActivity.this, "服务器没有返回任何数据", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    AttendanceResponseBeen attendanceResponseBeen = GsonUtil.getInstance().fromJson(result, AttendanceResponseBeen.class);
                    // A response without a body goes to the 返回数据异常 branch before success is read,
                    // so a failure response with no body shows that message rather than its
                    // errMsg.
                    if (attendanceResponseBeen != null && attendanceResponseBeen.getBody() != null) {
                        boolean success = attendanceResponseBeen.isSuccess();
                        String errMsg = attendanceResponseBeen.getErrMsg();
                        if (success) {
                            Toast.makeText(AttendanceAddNewActivity.this, "考勤打卡成功", Toast.LENGTH_LONG).show();
                            String punchDate = attendanceResponseBeen.getBody().getPunchDate();
                            String punchTime = attendanceResponseBeen.getBody().getPunchTime();

                            // The row uses the server's date and time, joined by a space, not the
                            // values sent.
                            punchTime = punchDate + " " + punchTime;

                            String punchType = attendanceResponseBeen.getBody().getPunchType();
                            // Same mapping as the record list: "1" is 上班, and anything else is 下班.
                            if ("1".equals(punchType)) {
                                punchType = "上班";
                            } else {
                                punchType = "下班";
                            }

                            AttendanceListModel attendance = new AttendanceListModel(punchType, punchTime, attendanceResponseBeen.getBody().getPunchPosition());
                            attendancelist.add(attendance);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(AttendanceAddNewActivity.this, "考勤打卡失败!" +errMsg , Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AttendanceAddNewActivity.this, "返回数据异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(AttendanceAddNewActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private void getLocation() {
        // Only the code, lon, lat and address entries of the callback result are read here.
        MapLocationUtil.getLocation(AttendanceAddNewActivity.this, false, new MapLocationUtil.LocationCallBack() {
            @Override
            public void callBack(Map<String, Object> result) {
                // Null results, results without "code", and nonzero codes close the loader and end
                // the callback with no message.
                if (result == null) {
                    dismissLoadingDialog();
                    return;
                }

                if (!result.containsKey("code")) {
                    dismissLoadingDialog();
                    return;
                }
                // code must be an Integer; only code 0 goes on to the area test.
                int code = (Integer) result.get("code");
                Log.d("zgy", "code == " + code);
                if (code == 0) {
                    // Stored in the fields before judgePointInArea runs, because that method reads
                    // them from there.
                    lon = (String) result.get("lon");
                    lat = (String) result.get("lat");
                    address = (String) result.get("address");

                    judgePointInArea();

                } else {
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // The picker's month is zero-based; the label uses the same unpadded form that dateToStamp
        // parses.
        String str = String.format("%d-%d-%d", year, month + 1, day);
        // canTyped "1" updates the start; any other value, including null before either row was
        // tapped, updates the end.
        if (canTyped == "1") {
            text_ks.setText(str);
            try {
                // If parsing fails, the old value is kept even though the label already shows the
                // new date.
                startTime = dateToStamp(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            text_js.setText(str);
            try {
                endTime = dateToStamp(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    //将字符串转为时间戳
    public String dateToStamp(String s) throws ParseException {
        // Parses in the device's default time zone, so the result is local midnight of that day;
        // unpadded input such as year-3-5 is accepted for MM and dd.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = simpleDateFormat.parse(s);
        // Returned as decimal milliseconds since the epoch, the form the range check and the
        // record query expect.
        long ts = date.getTime();
        return String.valueOf(ts);
    }


}
