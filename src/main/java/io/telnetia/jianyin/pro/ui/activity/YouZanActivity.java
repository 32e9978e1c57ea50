package io.telnetia.jianyin.pro.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.hybrid.YouzanHybrid;

import io.ganguo.library.ui.extend.BaseActivity;
import io.telnetia.jianyin.pro.R;

/**
 * A shop page, the extra "url", in a Youzan view; back goes back in the page first. The page asking
 * for login opens LoginActivity, as the tabs' pages do.
 */
public class YouZanActivity extends BaseActivity {

    private YouzanHybrid yz_view;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_youzan);
    }

    @Override
    protected void initView() {
        yz_view = (YouzanHybrid) findViewById(R.id.yz_view);
    }

    @Override
    protected void initListener() {
        yz_view.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                if (needLogin) {
                    startActivity(new Intent(YouZanActivity.this, LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        yz_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (yz_view.canGoBack()) {
            yz_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
