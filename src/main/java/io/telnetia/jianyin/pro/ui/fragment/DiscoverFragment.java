/*
 * Shows one configurable web page in a YouzanHybrid view, with pull-to-refresh and an empty layout
 * that can be tapped to retry. The page address comes from the "collection" JSON stored in Config.
 * That JSON is parsed into a Conection and read from its tabs, and a fixed address is used when
 * parsing gives null. initView binds the fields that initListener and initData use, so it has to
 * run before them. initData starts the first load through onRefresh, then attaches a router that
 * keeps matching URLs in this view and sends others to YouZanActivity, plus handlers for login
 * requests and page-state events that clear the loading cues.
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
import io.telnetia.jianyin.pro.entity.Conection;
import io.telnetia.jianyin.pro.event.LoginEvent;
import io.telnetia.jianyin.pro.ui.activity.LoginActivity;
import io.telnetia.jianyin.pro.ui.activity.YouZanActivity;
import io.telnetia.jianyin.pro.utils.LogUtil;

/**
 * Acts as both listeners itself: a pull calls onRefresh, and a tap on the empty layout calls
 * onClick, which also ends in onRefresh.
 */
public class DiscoverFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * 有赞H5
     */
    private YouzanHybrid dicover_view;
    /**
     * 空布局
     */
    private LinearLayout discover_empty;
    /**
     * 刷新显示文字
     */
    private TextView discover_tv;
    /**
     * 添加下拉刷新
     */
    private SwipeRefreshLayout dicover_swipe_refresh;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {
        // getView() must already be non-null here, and each cast must match the widget type
        // declared in the layout, or a ClassCastException is thrown.
        dicover_view = (YouzanHybrid) getView().findViewById(R.id.dicover_view);
        discover_empty = (LinearLayout) getView().findViewById(R.id.discover_empty);
        discover_tv = (TextView) getView().findViewById(R.id.discover_tv);
        dicover_swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.dicover_swipe_refresh);
        dicover_swipe_refresh.setColorSchemeColors(Color.parseColor("#009688"), Color.parseColor("#4CAF50"), Color.parseColor("#00BCD4"));
    }

    @Override
    protected void initListener() {
        // Only the empty layout gets this click listener, which is why onClick needs no id check.
        discover_empty.setOnClickListener(this);
        dicover_swipe_refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first load is requested before the router client and the event handlers below are
        // attached.
        onRefresh();

        dicover_view.setPageRouterClient(new YouzanRouterClient() {
            @Override
            public boolean shouldOverridePageLoading(Context arg0, PageRequest arg1) {

                // Every navigation hides the empty layout, including ones this router then blocks
                // or sends elsewhere.
                discover_empty.setVisibility(View.GONE);
                String url;
                // The stored JSON is parsed again on every navigation, so a collection saved after
                // start-up is picked up without recreating the fragment.
                if(GsonUtils.fromJson(Config.getString("collection"), Conection.class)!=null) {
                    url = GsonUtils.fromJson(Config.getString("collection"), Conection.class).getTabs().discover;
                }else{
                    // Same fallback address that onRefresh loads when no collection parses, so
                    // matching still works without stored data.
                    url="https://h5.youzan.com/v2/category/7aoAGwQUjy";
                }
                //本页链接
                if (arg1.getUrl().contains("https://h5.youzan.com/v2/category/7aoAGwQUjy")||arg1.getUrl().contains(url)) {
                    //在当前页面加载这个url
                    UIHelper.hideMaterLoading();
                    // The test is a substring match against either the fallback or the configured
                    // address. A configured address followed by a query string still matches, so
                    // the loading dialog is hidden and false lets the view load it in place.
                    return false;

                } else if (arg1.getUrl().contains("https://www.youzan.com/?from_source=support_logo&reft")) {
                    //忽略重定向
                    return true;
                } else if (arg1.getUrl().contains("https://kdt.im/ULPAQr?reft=") || arg1.getUrl().contains("https://h5.youzan.com/v2/feature/d88vvyzx?reft=")) {
                    //忽略分享链接
                    LogUtil.d("dddd", "dddd" + arg1.getUrl());
                } else {
                    // Any URL that matched none of the tests above is handed to YouZanActivity as
                    // the "url" extra.
                    Intent intent = new Intent(getActivity(), YouZanActivity.class);
                    intent.putExtra("url", arg1.getUrl());
                    startActivity(intent);
                    LogUtil.d("dddd", "dddd" + arg1.getUrl());
                }
                // Reached by the share-link branch, which only logs, and by the new-activity
                // branch. True stops this view from navigating, so the tab stays on its own page.
                return true;
            }
        });

        //登录或者用户退出登录
        dicover_view.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // Only a true needLogin does anything. The steps are: clear the app config, log
                // the SDK user out, then sync a token carrying the stored collection's access
                // token, or null when none parses, with no cookie.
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
                    // LoginEvent is posted before LoginActivity opens, so bus subscribers such as
                    // MineFragment.onLogin can re-check login state.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });


        dicover_view.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Fired by the hybrid view on page state changes. It clears every loading cue at
                // once and turns pulling back on.
                discover_empty.setVisibility(View.GONE);
                UIHelper.hideMaterLoading();
                dicover_swipe_refresh.setRefreshing(false);
                dicover_swipe_refresh.setEnabled(true);
            }
        });
    }


    /**
     * Offline, only the indicators are reset and the retry text is set; nothing loads. Online, the
     * tab address loads and the spinner is scheduled to stop after 2 * 1000 = 2000 ms, whether or
     * not the page has finished.
     */
    @Override
    public void onRefresh() {
        //判断是否有网络
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            //没网停止刷新
            UIHelper.toastMessage(getActivity(), "网络不给力，给切换网络");
            UIHelper.hideMaterLoading();
            LogUtil.d("dddd", "dddd点击屏幕加载");
            // Sets the tap-to-retry prompt, which onClick later replaces with loading text.
            discover_tv.setText("点击屏幕加载");
            dicover_swipe_refresh.setRefreshing(false);
            dicover_swipe_refresh.setEnabled(true);
        } else {
            //如果不为空就赋值
            if (GsonUtils.fromJson(Config.getString("collection"), Conection.class) != null) {
                //有网加载新数据
                Conection.Tabs tabs = GsonUtils.fromJson(Config.getString("collection"), Conection.class).getTabs();
                //有网络加载
                dicover_view.loadUrl(tabs.discover);
            } else {
                //有网加载新数据
                dicover_view.loadUrl("https://h5.youzan.com/v2/category/7aoAGwQUjy");
            }

            //两秒后停止刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the spinner even when no state event arrived in time. If one already
                    // did, these calls simply repeat its work.
                    dicover_swipe_refresh.setRefreshing(false);
                    dicover_swipe_refresh.setEnabled(true);
                }
            }, 2 * 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog and loading text shown here are cleared later by a state event, by the
        // router's in-place branch, or by the offline branch of onRefresh.
        UIHelper.showMaterLoading(getActivity(), "加载中");
        discover_tv.setText("加载中...");
        onRefresh();
    }
}
