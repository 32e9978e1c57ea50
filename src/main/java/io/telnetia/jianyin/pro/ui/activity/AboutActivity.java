/*
 * Shows the app's version name and offers one link, the user agreement. A tap on the link opens
 * the agreement page in ResourceActivity.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.ganguo.library.ui.extend.BaseActivity;
import io.ganguo.library.util.AndroidUtils;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.api.Apis;

/**
 * The app's version and its user agreement.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AndroidUtils.getAppVersionName(this));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.action_agreement).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Only the agreement view is given this listener, so every click here means the agreement.
     * ResourceActivity reads the "title" and "url" extras set below.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, ResourceActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", Apis.URL_AGREEMENT);
        startActivity(intent);
    }
}
