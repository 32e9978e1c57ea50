/*
 * Application object that sets up third-party SDKs, logs app details, adds default HTTP headers
 * and keeps the current login. Startup runs in a fixed order: MultiDex in attachBaseContext, then
 * in onCreate the Youzan SDK, TuSdk, app-info logging, HTTP headers and Prefs. Login data lives in
 * the mLoginData cache, backed by the "config_login_user" JSON entry in Config. getLoginData fills
 * that cache lazily, setLoginData and clearConfig write or drop it, and isLogined reads through
 * getLoginData. Low-memory callbacks drop the image memory cache.
 */
package io.telnetia.jianyin.pro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;
import com.youzan.androidsdk.hybrid.YouzanHybridSDKAdapter;

import io.ganguo.library.BaseContext;
import io.ganguo.library.Config;
import io.ganguo.library.core.http.HttpFactory;
import io.ganguo.library.util.AndroidUtils;
import io.ganguo.library.util.StringUtils;
import io.ganguo.library.util.gson.GsonUtils;
import io.ganguo.library.util.log.GLog;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;
import io.telnetia.jianyin.pro.entity.Login;
import io.telnetia.jianyin.pro.image.GGlide;
import io.telnetia.jianyin.pro.utils.CrashHandler;
import io.telnetia.jianyin.pro.utils.Https;
import io.telnetia.jianyin.pro.utils.Prefs;

import java.util.Set;

import org.lasque.tusdk.core.TuSdk;

public class AppContext extends BaseContext {
    private static final int MSG_SET_ALIAS = 1001;
    private String errorNo;
    private String member_lv_id;
    private Set<String> tags;
    private final Logger logger = LoggerFactory.getLogger(AppContext.class);
    private final AppEnvironment environment = new AppEnvironment();
    private String accountId = "";
    /**
     * In-memory cache of the login; null means either not loaded yet or no usable stored login.
     */
    private Login mLoginData = null;
    private Login tempLoginData = null;

    /**
     * Casts the shared BaseContext instance, so it throws ClassCastException if the running
     * application is some other BaseContext subclass.
     */
    public static AppContext me() {
        return (AppContext) BaseContext.me();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //清理内存缓存
        GGlide.clearMemory();
    }

    /**
     * Clears the image memory cache at every trim level, since the level argument is never
     * checked.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //清理内存缓存
        GGlide.clearMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can be loaded
        // when the SDKs below start.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //有赞基础版标准SDK
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouzanBasicSDKAdapter());
        // Youzan is initialised twice with the same client id, first with the basic adapter and
        // then with the hybrid one.
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouzanHybridSDKAdapter());

        TuSdk.enableDebugLog(false);
        TuSdk.setResourcePackageClazz(R.class);

        // Picks the TuSdk key by the running package name; a package name matching neither branch
        // skips TuSdk.init entirely.
        if (getPackageName().equals("com.telnetia.jianyin.pro")) {
            TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY_COM");
        } else if (getPackageName().equals("io.telnetia.jianyin.pro")) {
            TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY_IO");
        }

        // init appInfo
        printAppInfo();

        // init HttpService
        initHttp();

        initData();
        Prefs.init(getApplicationContext());
    }


    private void getCrashData() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    private void initData() {
    }

    /**
     * Logs the package name, version code and name, screen size, and the UMENG_CHANNEL manifest
     * meta-data value when it is present; any exception is caught and logged as a warning, so
     * startup carries on.
     */
    private void printAppInfo() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo packageInfo = AndroidUtils.getPackageInfo(this);
            GLog.i("AppInfo", "****** AppInfo ******");
            GLog.i("AppInfo", " PackageName: " + packageInfo.packageName);
            GLog.i("AppInfo", " VersionCode: " + packageInfo.versionCode);
            GLog.i("AppInfo", " VersionName: " + packageInfo.versionName);
            GLog.i("AppInfo", " ScreenSize: "
                    + AndroidUtils.getScreenWidth(this) + "x" + AndroidUtils.getScreenHeight(this));
            Bundle metaData = appInfo.metaData;
            if (null != metaData
                    && metaData.containsKey("UMENG_CHANNEL")) {
                GLog.i("AppInfo", " UmengChannel: " + metaData.getString("UMENG_CHANNEL"));
            }
            GLog.i("AppInfo", "*********************");
        } catch (Exception ex) {
            GLog.w("AppInfo", "printAppInfo error", ex);
        }
    }

    /**
     * Drops the cached login and removes the stored login, temporary user and address cache
     * entries; unlike setLoginData(null), it does not reset the access_token header.
     */
    public void clearConfig() {
        mLoginData = null;
        Config.remove("config_login_user");
        Config.remove("config_temp_user");
        Config.remove("default_address_cache");
    }

    /**
     * Loads the login lazily from its stored JSON. The cache is filled only when the parsed object
     * has a non-null Youzan part; otherwise null is returned and the next call reads Config again.
     */
    public Login getLoginData() {
        if (mLoginData == null) {
            String userStr = Config.getString("config_login_user");
            if (StringUtils.isNotEmpty(userStr)) {
                Login userLoginData = GsonUtils.fromJson(userStr, Login.class);
                if (userLoginData.getYouzan() != null) {
                    mLoginData = GsonUtils.fromJson(userStr, Login.class);
                }
            }

        }
        return mLoginData;
    }

    /**
     * Writes through to Config; passing null also removes the stored entry and sets the
     * access_token header to an empty string.
     */
    public void setLoginData(Login loginData) {
        mLoginData = loginData;
        if (loginData != null) {
            Config.putString("config_login_user", GsonUtils.toJson(loginData));
        } else {
            Config.remove("config_login_user");
            HttpFactory.getHttpService().addHeader("access_token", "");
        }
    }

    /**
     * True once getLoginData yields a login, which requires stored JSON whose Youzan part is
     * non-null.
     */
    public boolean isLogined() {
        return getLoginData() != null;
    }

    /**
     * Runs Https.init first, then registers headers on the shared HttpFactory service: platform,
     * SDK level, app version code and an empty app_secret.
     */
    private void initHttp() {
        Https.init();
        HttpFactory.getHttpService().addHeader("app_platform", "android");
        HttpFactory.getHttpService().addHeader("app_os_version", Build.VERSION.SDK_INT + "");
        HttpFactory.getHttpService().addHeader("app_version", AndroidUtils.getAppVersionCode(this) + "");
        HttpFactory.getHttpService().addHeader("app_secret", "");
    }
}
