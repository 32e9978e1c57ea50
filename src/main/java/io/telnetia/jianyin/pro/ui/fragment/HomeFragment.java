/*
 * Hosts the home page in a YouzanHybrid view, with pull-to-refresh and a tap-to-retry empty
 * layout. The address comes from the tabs of the "collection" JSON in Config, with a fixed
 * fallback. On the first launch, initData shows the empty layout at once and a loading dialog
 * after 500 ms, then clears the first-open flag. Each online refresh asks UpdateHelper for the
 * collection before loading. The router keeps home URLs in place, sends order URLs to
 * LoginActivity while logged out, drops one share link and opens everything else in
 * YouZanActivity. Auth and state events are handled the same way as in the other tab fragments.
 */
package io.telnetia.jianyin.pro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.hybrid.YouzanHybrid;
import com.youzan.androidsdk.ui.PageRequest;
import com.youzan.androidsdk.ui.YouzanRouterClient;

import io.ganguo.library.Config;
import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.event.BusProvider;
import io.ganguo.library.util.NetworkUtils;
import io.ganguo.library.util.gson.GsonUtils;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.Settings;
import io.telnetia.jianyin.pro.entity.Conection;
import io.telnetia.jianyin.pro.event.LoginEvent;
import io.telnetia.jianyin.pro.ui.activity.LoginActivity;
import io.telnetia.jianyin.pro.ui.activity.YouZanActivity;
import io.telnetia.jianyin.pro.utils.LogUtil;
import io.telnetia.jianyin.pro.utils.UpdateHelper;

/**
 * 首页
 */
public class HomeFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * 有赞H5
     */
    private YouzanHybrid yzgoods_view;
    /**
     * 空布局
     */
    private LinearLayout lin_empty;
    /**
     * 刷新显示文字
     */
    private TextView home_tv;
    /**
     * 添加下拉刷新
     */
    private SwipeRefreshLayout swipe_refresh;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The fields bound here are used by initListener and initData, so this must run first;
        // each cast must match the layout's widget type.
        yzgoods_view = (YouzanHybrid) getView().findViewById(R.id.yzgoods_view);
        lin_empty = (LinearLayout) getView().findViewById(R.id.lin_empty);
        home_tv = (TextView) getView().findViewById(R.id.home_tv);
        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#009688"), Color.parseColor("#4CAF50"), Color.parseColor("#00BCD4"));
    }

    @Override
    protected void initListener() {
        // Tapping the empty layout and pulling to refresh both go to this fragment, and both end
        // in onRefresh.
        lin_empty.setOnClickListener(this);
        swipe_refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

        //第一次进入app时显示加载
        if (Settings.isFirstOpen()) {
            // The dialog appears 500 ms later, while the empty layout is shown at once. The router
            // or a state event hides both once a page loads.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIHelper.showMaterLoading(getActivity(), "加载中");
                }
            }, 500);
            lin_empty.setVisibility(View.VISIBLE);
        }
        //设置是否为第一次进入app标识
        Settings.setFirstOpen(false);


        // The flag is cleared before this load, so a later initData skips the first-launch cues
        // even if this load fails.
        onRefresh();

        yzgoods_view.setPageRouterClient(new YouzanRouterClient() {
            @Override
            public boolean shouldOverridePageLoading(Context arg0, PageRequest arg1) {

                // Logs every URL the view asks about, before any branch is chosen.
                LogUtil.d("dddd", "dddd" + arg1.getUrl());
                lin_empty.setVisibility(View.GONE);
                String url;
                // The stored JSON is parsed on each navigation, so a newer collection from
                // UpdateHelper takes effect without reloading the fragment.
                if (GsonUtils.fromJson(Config.getString("collection"), Conection.class) != null) {
                    url = GsonUtils.fromJson(Config.getString("collection"), Conection.class).getTabs().home;
                } else {
                    url = "https://h5.youzan.com/v2/feature/Vnkl7CVAjN";
                }
                if (arg1.getUrl().contains("https://h5.youzan.com/v2/feature/Vnkl7CVAjN") || arg1.getUrl().contains(url)) {
                    //在当前页面加载这个url
                    UIHelper.hideMaterLoading();
                    // Substring match on either address. A home address with extra query
                    // parameters still counts as this page, so the dialog is hidden and false lets
                    // the view load it.
                    return false;
                } else if (AppContext.me().getLoginData() == null && (arg1.getUrl().contains("http://trade.koudaitong.com/wxpay/new_order?kdt_id=") || arg1.getUrl().contains("https://h5.koudaitong.com"))) {
                    //下单页面需要登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if (arg1.getUrl().contains("https://kdt.im/ULPAQr?reft=")) {
                    //忽略分享链接

                } else {
                    // Order URLs also land here when logged in, because the login check is part of
                    // the order branch's condition. They then open in YouZanActivity like any
                    // other link.
                    Intent intent = new Intent(getActivity(), YouZanActivity.class);
                    intent.putExtra("url", arg1.getUrl());
                    startActivity(intent);
                }

                // Order-page links open LoginActivity while logged out, and share links are
                // dropped. Every non-home URL returns true, so this view never loads it.
                return true;
            }
        });

        //登录或者用户退出登录
        yzgoods_view.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // Only a true needLogin acts. It clears config, logs the SDK user out, syncs a
                // token with the stored access token (or null) and no cookie, posts LoginEvent,
                // then opens LoginActivity.
                if (needLogin) {
                    //清除token
                    AppContext.me().clearConfig();
                    YouzanSDK.userLogout(AppContext.me());
                    YouzanToken youzanToken = new YouzanToken();
                    Conection conection = GsonUtils.fromJson(Config.getString("collection"), Conection.class);
                    youzanToken.setAccessToken(conection == null ? null : conection.getYouzan_access_token());
                    //cookie使用
                    youzanToken.setCookieKey(null);
                    youzanToken.setCookieValue(null);
                    //登录有赞
                    YouzanSDK.sync(AppContext.me(), youzanToken);
                    //发布订阅事件
                    BusProvider.getInstance().post(
                            new LoginEvent()
                    );
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });


        yzgoods_view.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Any page state change clears every loading cue and re-enables pulling.
                lin_empty.setVisibility(View.GONE);
                UIHelper.hideMaterLoading();
                swipe_refresh.setRefreshing(false);
                swipe_refresh.setEnabled(true);
            }
        });
    }


    /**
     * Offline, this only resets the indicators and shows the retry prompt. Online, it refreshes
     * the collection, loads the home address and stops the spinner after 2000 ms.
     */
    @Override
    public void onRefresh() {
        //判断是否有网络
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            //没网停止刷新
            UIHelper.toastMessage(getActivity(), "网络不给力，给切换网络");
            UIHelper.hideMaterLoading();
            LogUtil.d("dddd", "dddd点击屏幕加载");
            home_tv.setText("点击屏幕加载");
            swipe_refresh.setRefreshing(false);
            swipe_refresh.setEnabled(true);
        } else {
            // Requested on every online refresh, before the stored collection is read below.
            new UpdateHelper().getCollectionShare();

            //如果不为空就赋值
            if (GsonUtils.fromJson(Config.getString("collection"), Conection.class) != null) {
                // Uses the tabs of the stored collection. When nothing parses, the fixed home
                // address is loaded instead.
                Conection.Tabs tabs = GsonUtils.fromJson(Config.getString("collection"), Conection.class).getTabs();
                //有网络加载
                yzgoods_view.loadUrl(tabs.home);
            } else {
                //有网加载新数据
                yzgoods_view.loadUrl("https://h5.youzan.com/v2/feature/Vnkl7CVAjN");
            }

            //两秒后停止刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ends the pull animation after 2 * 1000 = 2000 ms, even if no state event
                    // arrived.
                    swipe_refresh.setRefreshing(false);
                    swipe_refresh.setEnabled(true);
                }
            }, 2 * 1000);
        }

    }

    @Override
    public void onClick(View v) {
        // The dialog and loading text shown here are cleared by a state event, by the in-place
        // router branch, or by the offline branch of onRefresh.
        UIHelper.showMaterLoading(getActivity(), "加载中");
        home_tv.setText("加载中...");
        onRefresh();
    }
}
