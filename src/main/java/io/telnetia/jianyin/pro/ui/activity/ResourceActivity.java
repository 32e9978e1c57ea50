/*
 * Shows a web page in a WebView under a title, both taken from the intent. AboutActivity opens it
 * with "title" and "url" extras.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import io.ganguo.library.ui.extend.BaseActivity;
import io.telnetia.jianyin.pro.R;

/**
 * A web page, the extra "url", under the extra "title".
 */
public class ResourceActivity extends BaseActivity {

    private TextView tv_title;
    private WebView web_view;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_resource);
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        web_view = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        tv_title.setText(getIntent().getStringExtra("title"));
        // The page loads once, when the activity starts. A missing "title" leaves the title empty.
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
