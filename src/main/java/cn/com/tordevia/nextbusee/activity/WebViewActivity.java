/*
 * Shows one of two bundled HTML pages in a WebView with a matching title. The intent extra type
 * "1" selects the service agreement page, and any other value, including none, selects the privacy
 * policy. Loading stops on any SSL certificate error.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.common.BaseActivity;

/**
 * @描述: 网页展示
 */
public class WebViewActivity extends BaseActivity {

    private String type;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        context = this;
        type = getIntent().getStringExtra("type");
        ButterKnife.bind(this);
        //根据类型加载不同网页
        if ("1".equals(type)) {
            setTopTitle(R.string.fuwuxieyi);
        } else {
            setTopTitle(R.string.yinsizhengce);
        }
        WebView wv_service = (WebView) findViewById(R.id.wv_service);
        wv_service.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler refuses the page rather than proceeding past the
                // certificate error.
                handler.cancel();// 证书错误时拒绝加载
            }
        });
        WebSettings settings = wv_service.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pinch zoom stays available through the built-in controls, while the on-screen zoom
        // buttons are hidden; overview mode fits the page to the view's width.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        if ("1".equals(type)) {
            wv_service.loadUrl("file:///android_asset/service.html");
        } else {
            wv_service.loadUrl("file:///android_asset/yinsizhengce.html");
        }
    }

}
