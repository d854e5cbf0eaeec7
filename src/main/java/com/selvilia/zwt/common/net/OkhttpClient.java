/*
 * Sends HTTP requests through one shared OkHttp client and reports each outcome through callbacks.
 * Each public entry point builds a Request from a RequestParameter and enqueues it on OkHttp's own
 * threads. GET turns JSON body fields into query parameters, POST and PUT send the body as JSON,
 * and downloads reuse the GET builder. Every result, progress step and failure passes through run,
 * so the uiThreadCallback flag decides the thread for all of a call's callbacks. A bad address is
 * caught while the request is being built and reported on that same path, not thrown to the
 * caller.
 */
package com.selvilia.zwt.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求工具. Every response that arrives is handed to onSuccess with its text under
 * "responseBody", whatever the HTTP status; the callers read "success" from the body. Only a
 * failed connection or an unusable address goes to onFailure. With uiThreadCallback the
 * callbacks run on the main thread, otherwise on OkHttp's worker thread.
 */
public class OkhttpClient {
    private static final String TAG = "OkhttpClient";

    /**
     * The content type for POST and PUT bodies; the body string is encoded as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //连接超时时间
    private static final int CONN_TIMEOUT = 3000;
    //读取超时时间
    private static final int READ_TIMEOUT = 3000;

    /**
     * Created on first use by getOkHttpClient and reused by every request after that, so all calls
     * share its timeouts and connection pool.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Synchronized so that two threads calling for the first time at once build one client, not
     * two.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONN_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * GET 请求. A GET carries no body, so the fields of a JSON object body are sent as query
     * parameters; any other body is not sent.
     */
    public static void asyncRequestGet(Context context, RequestParameter parameter, boolean uiThreadCallback, RequestCallback callback) {
        Request request;
        // getRequest throws IllegalArgumentException for a malformed or non-http url, and catching
        // it here turns that into an onFailure call. With uiThreadCallback false, that callback
        // runs before this method returns, on the caller's thread.
        try {
            request = getRequest(parameter);
        } catch (IllegalArgumentException e) {
            deliverFailure(uiThreadCallback, callback, e.toString());
            return;
        }
        enqueue(request, uiThreadCallback, callback);
    }

    /** A GET of the parameter's url and body fields with its headers; throws IllegalArgumentException for a bad url. */
    private static Request getRequest(RequestParameter parameter) {
        // HttpUrl.get accepts only http and https urls and throws IllegalArgumentException for
        // anything else. Any query already in the url is kept, and the body fields are appended
        // after it.
        HttpUrl.Builder url = HttpUrl.get(parameter.getUrl()).newBuilder();
        if (parameter.getBody() != null) {
            try {
                // A null body skips this block. A body that is a JSON array or plain text throws
                // JSONException here, before any field has been added.
                JSONObject fields = new JSONObject(parameter.getBody());
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    url.addQueryParameter(key, fields.getString(key));
                }
            } catch (JSONException e) {
                // The request is still sent, with the url alone.
                Log.d(TAG, "GET body is not a JSON object, not sent : " + parameter.getBody());
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build()).get();
        // Headers are added inside the caller's try, so a header name or value that OkHttp rejects
        // with IllegalArgumentException is also reported as a failure.
        addHeaders(builder, parameter.getHeaderMap());
        return builder.build();
    }

    /**
     * POST 或 PUT 请求, method 为 "post" 或 "put", 请求体为 json 字符串
     */
    public static void asyncRequestPostOrPut(Context context, RequestParameter parameter, boolean uiThreadCallback, String method, RequestCallback callback) {
        Request request;
        try {
            // A null body is sent as an empty string, so the request still carries the JSON
            // content type, with zero length.
            String body = parameter.getBody() == null ? "" : parameter.getBody();
            RequestBody requestBody = RequestBody.create(JSON, body);
            // Request.Builder.url rejects a malformed url with IllegalArgumentException, which is
            // caught below just as on the GET path.
            Request.Builder builder = new Request.Builder().url(parameter.getUrl());
            // Only "put", in any letter case, selects PUT; any other value, null included, sends
            // POST.
            if ("put".equalsIgnoreCase(method)) {
                builder.put(requestBody);
            } else {
                builder.post(requestBody);
            }
            addHeaders(builder, parameter.getHeaderMap());
            request = builder.build();
        } catch (IllegalArgumentException e) {
            deliverFailure(uiThreadCallback, callback, e.toString());
            return;
        }
        enqueue(request, uiThreadCallback, callback);
    }

    /**
     * 下载文件到 dir/fileName (dir 不存在时创建). onProgress gets the bytes so far and the total;
     * when the server sends no length, the total is reported once at the end as the bytes read.
     * onFinish gets the path of the saved file. A non-2xx answer is a failure and writes nothing.
     * Each download writes its own temp file, moved into place just before its onFinish runs, so
     * that downloads of the same file at once each hand a whole file to their onFinish.
     */
    public static void downloadFile(Context context, final File dir, final String fileName, RequestParameter parameter,
                                    final boolean uiThreadCallback, final ProgressListener listener) {
        Request request;
        try {
            // The download reuses the GET builder, so body fields become query parameters here
            // too.
            request = getRequest(parameter);
        } catch (IllegalArgumentException e) {
            deliverFail(uiThreadCallback, listener, e.toString());
            return;
        }
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "downloadFile onFailure : " + e.toString());
                deliverFail(uiThreadCallback, listener, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body ends here, and the response is closed because
                // its body will not be read.
                if (!response.isSuccessful() || body == null) {
                    Log.d(TAG, "downloadFile code : " + response.code());
                    response.close();
                    deliverFail(uiThreadCallback, listener, "下载失败, code : " + response.code());
                    return;
                }
                final File target = new File(dir, fileName);
                File temp = null;
                // contentLength is -1 when the server sends no length, which moves progress
                // reporting to the single call after the loop.
                long total = body.contentLength();
                long current = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // The result of mkdirs is not checked; if the directory still does not exist,
                    // createTempFile throws IOException and the catch below reports it.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The temp file is created in dir itself, so the later rename stays within one
                    // directory, and its generated name keeps concurrent downloads of the same
                    // fileName apart.
                    temp = File.createTempFile(fileName + ".part-", ".tmp", dir);
                    is = body.byteStream();
                    fos = new FileOutputStream(temp);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        current += len;
                        // One progress callback is sent per read. For example, a total of 20000
                        // bytes with full 8192-byte reads reports 8192, then 16384, then 20000.
                        if (total > 0) {
                            deliverProgress(uiThreadCallback, listener, current, total);
                        }
                    }
                    // The stream is closed and fos cleared before the rename, so the file is
                    // complete and the finally block does not close it a second time.
                    fos.flush();
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    // A read or write error deletes the partial temp file, so the target is left
                    // untouched.
                    Log.d(TAG, "downloadFile write : " + e.toString());
                    if (temp != null) {
                        temp.delete();
                    }
                    deliverFail(uiThreadCallback, listener, e.toString());
                    return;
                } finally {
                    // Runs on success and failure alike, releasing the body stream and the
                    // response's connection.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    response.close();
                }
                // For example, a response with no length and 5000 bytes read gives one
                // onProgress(5000, 5000); an empty body with no length gives no progress call at
                // all.
                if (total <= 0 && current > 0) {
                    deliverProgress(uiThreadCallback, listener, current, current);
                }
                // Copied into a final local because the Runnable below captures it.
                final File done = temp;
                // The rename runs inside run. With uiThreadCallback true it therefore happens on
                // the main thread, after the progress callbacks already posted there, so onFinish
                // cannot overtake them.
                run(uiThreadCallback, new Runnable() {
                    @Override
                    public void run() {
                        // Any existing target is removed first, so the rename moves the temp file
                        // onto a free name.
                        if (target.exists()) {
                            target.delete();
                        }
                        // If the rename fails, the temp file is deleted and onFail is called
                        // directly, since this code is already on the chosen thread.
                        if (!done.renameTo(target)) {
                            done.delete();
                            listener.onFail("rename " + done + " failed");
                            return;
                        }
                        listener.onFinish(target.getAbsolutePath());
                    }
                });
            }
        });
    }

    /**
     * A null map adds nothing, and a null value is sent as an empty header value.
     */
    private static void addHeaders(Request.Builder builder, Map<String, String> headerMap) {
        if (headerMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
    }

    private static void enqueue(Request request, final boolean uiThreadCallback, final RequestCallback callback) {
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this for connection errors, timeouts and cancelled calls; the
                // exception text is what onFailure receives.
                Log.d(TAG, call.request().url() + " onFailure : " + e.toString());
                deliverFailure(uiThreadCallback, callback, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String responseBody;
                try {
                    // The whole body is read into one String, and a null body is treated as empty
                    // text.
                    responseBody = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverFailure(uiThreadCallback, callback, e.toString());
                    return;
                } finally {
                    // The response is closed whether or not reading succeeded; code() below still
                    // reads the status held on the Response object.
                    response.close();
                }
                Log.d(TAG, call.request().url() + " code : " + response.code());
                // A new map is made for each response, so no two callbacks share one.
                final Map<String, String> map = new HashMap<>();
                map.put("responseBody", responseBody);
                run(uiThreadCallback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(map);
                    }
                });
            }
        });
    }

    /**
     * Sends a RequestCallback failure to the thread chosen by uiThreadCallback, like every other
     * delivery here.
     */
    private static void deliverFailure(boolean uiThreadCallback, final RequestCallback callback, final String msg) {
        run(uiThreadCallback, new Runnable() {
            @Override
            public void run() {
                callback.onFailure(msg);
            }
        });
    }

    private static void deliverFail(boolean uiThreadCallback, final ProgressListener listener, final String msg) {
        run(uiThreadCallback, new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    private static void deliverProgress(boolean uiThreadCallback, final ProgressListener listener, final long current, final long total) {
        run(uiThreadCallback, new Runnable() {
            @Override
            public void run() {
                listener.onProgress(current, total);
            }
        });
    }

    /**
     * With uiThreadCallback true, the work is posted to the main looper and runs after this method
     * returns. With false, it runs at once on the current thread: OkHttp's worker for network
     * results, or the caller's thread for url errors.
     */
    private static void run(boolean uiThreadCallback, Runnable runnable) {
        if (uiThreadCallback) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
