/*
 * Shows the guide layout with a start button. The button opens MainActivity and finishes this
 * activity, so back from the main screen does not return to the guide.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.content.Intent;
import android.view.View;

import io.ganguo.library.ui.extend.BaseActivity;
import io.telnetia.jianyin.pro.R;

/**
 * Shown on the first open: one page and a button into the app.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Only the start button uses this listener. Finishing after starting MainActivity drops the
     * guide from the back stack.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
