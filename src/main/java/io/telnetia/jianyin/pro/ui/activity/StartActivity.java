/*
 * Splash screen that sets up the TuSdk image SDK, hides the system bars and shows a start image.
 * After LOAD_DISPLAY_TIME it moves on to the guide on first open, or to the main screen otherwise.
 * The SDK key is chosen by the running package name. The filter manager check in initView relies
 * on mFilterManagerDelegate already being assigned, which holds because field initializers run at
 * construction. Social sharing is set up last, and any failure there is only printed, so the timed
 * hand-off still happens.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.ganguo.library.ui.extend.BaseActivity;
import io.ganguo.library.util.AndroidUtils;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.Settings;
import io.telnetia.jianyin.pro.utils.SocialUtils;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_splashscreen;

    private Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    private static final int LOAD_DISPLAY_TIME = 3500;
    private View mDecorView;

    @Override
    protected void beforeInitView() {
        TuSdk.enableDebugLog(false);
        TuSdk.setResourcePackageClazz(R.class);
        // A package name that matches neither branch skips TuSdk.init entirely.
        if(getPackageName().equals("com.telnetia.jianyin.pro")){
            TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY_1");
        }else if ((getPackageName().equals("io.telnetia.jianyin.pro"))){
            TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY_2");
        }
        setContentView(R.layout.activity_start);
        mDecorView= getWindow().getDecorView();
        hideSystemUI();
    }

    /**
     * hide statusBar navigationBar
     */
    private void hideSystemUI() {
        // API 16 to 18 get translucent bars with the layout extended under the navigation bar; API
        // 19 and later use sticky immersive mode instead; below 16 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                AndroidUtils.setStatusTranslucent(this);//设置状态栏透明
                AndroidUtils.setNavigationTranslucent(this);//设置底部导航栏透明

                mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android 4.4以上
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void initView() {
        iv_splashscreen = (ImageView) findViewById(R.id.iv_splashscreen);
        TuSdk.checkFilterManager(mFilterManagerDelegate);
    }
    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager)
        {
        }
    };
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Glide.with(AppContext.me())
                .load(R.drawable.bg_start1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.bg_start1)
                .fitCenter()
                .into(iv_splashscreen);
        // new Handler() binds to the calling thread's looper, here the UI thread, so the runnable
        // runs there after 3500 ms; the isFinishing check stops a launch if the screen is already
        // closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                Class<?> activityClass = Settings.isFirstOpen() ? GuideActivity.class : MainActivity.class;
                Intent intent = new Intent(StartActivity.this, activityClass);
                // need_reupload=true is sent to whichever screen is chosen.
                intent.putExtra("need_reupload", true);
                startActivity(intent);
                finish();
            }
        }, LOAD_DISPLAY_TIME);//显示启动页
        try
        {
            SocialUtils.init(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
