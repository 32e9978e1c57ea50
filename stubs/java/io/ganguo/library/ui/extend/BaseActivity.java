/* Stand-in for the ganguo library's BaseActivity: runs the four init steps in onCreate. */
package io.ganguo.library.ui.extend;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public Context getAppContext() {
        return getApplicationContext();
    }
}
