/*
 * Shows the about page by loading APIPath.ABOUT_URL into the WebView from activity_about_web.
 */
package cn.jalnerex.qqtels.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.constant.APIPath;

/**
 * 关于页面: 在 WebView 中显示 APIPath.ABOUT_URL.
 */
public class AboutWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_web);
        // The layout must contain about_webview; otherwise findViewById returns null and the next
        // call throws.
        WebView webView = (WebView) findViewById(R.id.about_webview);
        // 页面内的链接在本页打开, 不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(APIPath.ABOUT_URL);
    }
}
