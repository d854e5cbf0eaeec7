/*
 * Shows one web page, whose address comes from the "url" intent extra, in a WebView built in code
 * and added to the bound root layout, and copies each page title into the title text view.
 * onCreate binds the layout, then creates and configures the view, then loads the address, so the
 * clients are attached before the first request. Links open in the same view, the back history is
 * cleared after every visit, and pages with certificate errors are cancelled. Lifecycle callbacks
 * pass resume and pause to the view, and onDestroy clears cookies, history and cache before
 * destroying it.
 */
package com.selvilia.zwt.platform.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.databinding.ActivityWebviewBinding;

/**
 * WebView activity
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    private String TAG = getClass().getSimpleName();
    private ActivityWebviewBinding binding;
    private String url;

    /**
     * Created in initview and set to null at the end of onDestroy; onResume and onDestroy check
     * for null before using it.
     */
    private WebView x5WebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be bound before initview, which adds the web view into
        // binding.rootLayout; setViewClick routes the layout's clicks to onClick.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        binding.setViewClick(this);
        // initview must run before initData, since initData calls loadUrl on the view that
        // initview creates.
        initview();
        initData();
        process();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        x5WebView.loadUrl(url);
    }

    private void initview() {

        x5WebView = new WebView(this);
        // Clients and settings are applied here, before initData loads the first page, so that
        // page already goes through them.
        initX5WebViewNew(x5WebView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        x5WebView.setLayoutParams(layoutParams);
        binding.rootLayout.addView(x5WebView);
    }

    /**
     * new x5WebView settings
     */
    public void initX5WebViewNew(WebView x5WebView) {
        if (x5WebView == null) {
            return;
        }
        com.tencent.smtt.sdk.WebSettings settings = x5WebView.getSettings();

        x5WebView.setWebViewClient(x5WebViewClient);
        x5WebView.setWebChromeClient(x5WebChromeClient);

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");
        x5WebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // The scrollbar fading setting is applied only when getX5WebViewExtension returns an
        // extension; with null it is skipped and the other settings still hold.
        IX5WebViewExtension iX5WebViewExtension = x5WebView.getX5WebViewExtension();
        if (iX5WebViewExtension != null) {
            iX5WebViewExtension.setScrollBarFadingEnabled(false);
        }
    }

    /**
     * A field initialiser, so the client exists before onCreate and is ready when initX5WebViewNew
     * attaches it.
     */
    public WebViewClient x5WebViewClient = new WebViewClient() {

        @Override
        public void  onPageFinished(WebView webView, String url) {
            //加载完成后的操作
            super.onPageFinished(webView, url);
        }


        /*
         * shouldOverrideUrlLoading()——拦截url，在当前WebView中加载
         */

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loading the address here and returning true keeps every link inside this view
            // instead of passing it to another app.
            webView.loadUrl(url);
            //返回true，表示已自行处理该url
            return true;
        }


        // shouldInterceptRequest()——拦截资源返回数据
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }


        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            //清空浏览历史
            super.doUpdateVisitedHistory(webView, url, isReload);
            // Runs after every history update, so the back list never builds up and the view has
            // no earlier page to go back to.
            webView.clearHistory();

        }

        // onReceivedSslError()——https证书错误
        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书无效时取消加载
            sslErrorHandler.cancel();

        }
    };

    public WebChromeClient x5WebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            //加载进度变化
            super.onProgressChanged(webView, newProgress);
        }


        /*
         * onJsAlert()——Js的Alert框
         */

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {

            //获取h5页面的title
            super.onReceivedTitle(webView, title);
            // Called each time the page reports a title, so the header follows navigation to other
            // pages.
            binding.titleTextview.setText(title);

        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a call after onDestroy has cleared the field.
        if (x5WebView != null) {
            x5WebView.onResume();
            x5WebView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        x5WebView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (x5WebView != null) {
            //清除会话cookie
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            // CookieManager is a process-wide singleton, so this removes the session cookies of
            // every web view in the app, not only this one's.
            CookieManager.getInstance().removeSessionCookie();

            //清除webview对象所占用的内存
            binding.rootLayout.removeAllViews();
            // The view is detached from the layout above and then emptied: history, the cache
            // including its disk files, and a blank page that stops the current one before
            // freeMemory.
            x5WebView.clearHistory();
            x5WebView.clearCache(true);
            x5WebView.loadUrl("about:blank");
            x5WebView.freeMemory();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
            // one; onResume of the next web screen resumes them.
            x5WebView.pauseTimers();
            x5WebView.destroy();
            // Clearing the field drops the activity's reference and makes the null checks in the
            // lifecycle methods skip the destroyed view.
            x5WebView = null;
        }
        super.onDestroy();
    }



    @Override
    public void onClick(View view) {

        // Only the back button is handled; clicks on any other view id do nothing.
        switch (view.getId()) {

            case R.id.back_button:
                finish();
                break;
        }

    }
}
