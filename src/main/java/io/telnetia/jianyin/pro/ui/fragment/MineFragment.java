/*
 * Shows the user-center page in a YouzanHybrid view, but only while a login exists. Otherwise a
 * login prompt with its own button is shown and nothing loads. onData picks between the two, and
 * it runs from initData and again from each LoginEvent delivered by the event bus. initListener
 * registers three click targets dispatched by id in onClick, and also attaches the auth and
 * page-state handlers. initData attaches the router, which keeps user-center URLs in place, blocks
 * one redirect and opens the rest in YouZanActivity. The page address comes from the "collection"
 * JSON in Config, with a fixed fallback.
 */
package io.telnetia.jianyin.pro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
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
import io.telnetia.jianyin.pro.ui.activity.SettingActivity;
import io.telnetia.jianyin.pro.ui.activity.YouZanActivity;
import io.telnetia.jianyin.pro.utils.LogUtil;

/**
 * 说明：我的
 */
public class MineFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * 有赞H5
     */
    private YouzanHybrid yzmine_view;
    /**
     * 空布局
     */
    private LinearLayout lin_empty;
    /**
     * 刷新显示文字
     */
    private TextView mine_tv;
    /**
     * 消息
     */
    private RelativeLayout action_my_msg;
    /**
     * 添加下拉刷新
     */
    private SwipeRefreshLayout swipe_refresh;

    /**
     * 用户登录
     */
    private LinearLayout mine_empty_login;
    /**
     * 立即登录
     */
    private Button mine_login;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // initListener and initData use these fields, so this must run first; each cast must match
        // the widget type in the layout.
        yzmine_view = (YouzanHybrid) getView().findViewById(R.id.yzmine_view);
        lin_empty = (LinearLayout) getView().findViewById(R.id.lin_empty);
        mine_tv = (TextView) getView().findViewById(R.id.mine_tv);
        action_my_msg = (RelativeLayout) getView().findViewById(R.id.action_my_msg);
        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#009688"), Color.parseColor("#4CAF50"), Color.parseColor("#00BCD4"));
        mine_empty_login = (LinearLayout) getView().findViewById(R.id.mine_empty_login);
        mine_login = (Button) getView().findViewById(R.id.mine_login);
    }

    @Override
    protected void initListener() {
        // All three click targets share onClick, which tells them apart by view id.
        lin_empty.setOnClickListener(this);
        mine_login.setOnClickListener(this);
        action_my_msg.setOnClickListener(this);
        swipe_refresh.setOnRefreshListener(this);

        //登录或者用户退出登录
        yzmine_view.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // Only a true needLogin acts. It clears config, logs the SDK user out, syncs a
                // token with the stored access token (or null when no collection parses) and no
                // cookie, posts LoginEvent, then opens LoginActivity.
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
                    // The LoginEvent posted just above comes back to onLogin in this class when
                    // the fragment is registered on the bus, so the tab's view is re-evaluated.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        yzmine_view.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Any page state change clears every loading cue and turns pulling back on.
                lin_empty.setVisibility(View.GONE);
                UIHelper.hideMaterLoading();
                swipe_refresh.setRefreshing(false);
                swipe_refresh.setEnabled(true);
            }
        });

    }

    /**
     * Otto calls this for each LoginEvent posted while this fragment is registered on the bus. It
     * posts nothing itself and only re-runs onData.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        onData();
    }

    public void onData() {
        // Logged out: the login prompt is shown, the empty layout is hidden and no page is
        // requested. Logged in: the prompt is hidden and onRefresh loads the page.
        if (AppContext.me().getLoginData() == null) {
            mine_empty_login.setVisibility(View.VISIBLE);
            lin_empty.setVisibility(View.GONE);
        } else {
            mine_empty_login.setVisibility(View.GONE);
            onRefresh();
        }
    }

    @Override
    protected void initData() {
        // Decides between the login prompt and a page load before the router is attached below.
        onData();

        yzmine_view.setPageRouterClient(new YouzanRouterClient() {
            @Override
            public boolean shouldOverridePageLoading(Context arg0, PageRequest arg1) {

                // Logs every URL the view asks about, before any branch is chosen.
                LogUtil.d("dddd", "dddd" + arg1.getUrl());
                lin_empty.setVisibility(View.GONE);
                String url;
                if (GsonUtils.fromJson(Config.getString("collection"), Conection.class) != null) {
                    // The JSON is parsed again on each navigation, so an updated collection is
                    // used without recreating the fragment.
                    url = GsonUtils.fromJson(Config.getString("collection"), Conection.class).getTabs().ucenter;
                } else {
                    url = "https://h5.youzan.com/v2/showcase/usercenter?kdt_id";
                }
                //本页链接
                if (arg1.getUrl().contains("https://h5.youzan.com/v2/showcase/usercenter?kdt_id") || arg1.getUrl().contains(url)) {
                    //在当前页面加载这个url
                    UIHelper.hideMaterLoading();
                    // Substring match: the fallback that onRefresh loads has a number after
                    // kdt_id, yet it still contains this shorter text. So false lets it load in
                    // place after the dialog is hidden.
                    return false;

                } else if (arg1.getUrl().contains("https://www.youzan.com/?from_source=support_logo&reft")) {
                    //忽略重定向
                    return true;
                } else {

                    // Unlike the other tabs, there is no share-link or login branch. Every URL
                    // besides the page itself and the redirect opens in YouZanActivity.
                    Intent intent = new Intent(getActivity(), YouZanActivity.class);
                    intent.putExtra("url", arg1.getUrl());
                    startActivity(intent);

                }
                // True keeps this view on the user-center page after handing the URL off.
                return true;
            }
        });
    }

    /**
     * Offline, this resets the indicators and shows the retry prompt. Online, it loads the
     * user-center address and stops the spinner after 2000 ms. The swipe listener reaches it
     * without going through onData.
     */
    @Override
    public void onRefresh() {
        //判断是否有网络
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            //没网停止刷新
            UIHelper.toastMessage(getActivity(), "网络不给力，给切换网络");
            UIHelper.hideMaterLoading();
            LogUtil.d("dddd", "dddd点击屏幕加载");
            mine_tv.setText("点击屏幕加载");
            swipe_refresh.setRefreshing(false);
            swipe_refresh.setEnabled(true);
        } else {

            //如果不为空就赋值
            if (GsonUtils.fromJson(Config.getString("collection"), Conection.class) != null) {
                //有网加载新数据
                Conection.Tabs tabs = GsonUtils.fromJson(Config.getString("collection"), Conection.class).getTabs();
                //有网络加载
                yzmine_view.loadUrl(tabs.ucenter);
            } else {
                //有网加载新数据
                yzmine_view.loadUrl("https://h5.youzan.com/v2/showcase/usercenter?kdt_id=18506541");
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
        // Ids other than these three cases fall through and do nothing.
        switch (v.getId()) {
            case R.id.action_my_msg:
                //消息
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.lin_empty:
                // The dialog and loading text are cleared later by a state event, by the in-place
                // router branch or by the offline branch of onRefresh.
                UIHelper.showMaterLoading(getActivity(), "加载中");
                mine_tv.setText("加载中...");
                onRefresh();
                break;
            case R.id.mine_login:
                // Only opens LoginActivity; the page loads after a LoginEvent reaches onLogin or
                // the next initData.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }
}
