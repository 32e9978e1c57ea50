/*
 * Settings screen that routes every row click through onClick, by view id, to a helper for that
 * row. Help, contact and feedback open ResourceActivity with title and url extras, rating opens
 * the store listing, and sharing shows a ShareDialog. The dialog's four callbacks map to platform
 * modes in getCollectionShare. The Wi-Fi checkbox reads and writes Settings.isUseWifi, and the
 * logout row is shown only while logged in, rechecked in onResume. Confirming logout clears local
 * and SDK session state, then posts LoginEvent and closes the screen.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import io.ganguo.library.Config;
import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.event.BusProvider;
import io.ganguo.library.ui.extend.BaseActivity;
import io.ganguo.library.util.gson.GsonUtils;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.Settings;
import io.telnetia.jianyin.pro.api.Apis;
import io.telnetia.jianyin.pro.entity.Conection;
import io.telnetia.jianyin.pro.event.LoginEvent;
import io.telnetia.jianyin.pro.rquest.RequestData;
import io.telnetia.jianyin.pro.ui.dialog.ShareDialog;
import io.telnetia.jianyin.pro.ui.dialog.TipDialog;
import io.telnetia.jianyin.pro.utils.TelnetiaUtils;
import io.telnetia.jianyin.pro.utils.UpdateHelper;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ShareDialog.ShareDialogListener {

    /**
     * Row views wired to this activity in initListener; each id must also appear in onClick's
     * switch, or clicking it does nothing.
     */
    private View action_logout, action_marking, action_contact, action_suggest, action_share, action_update, action_help, action_about;
    private CheckBox cb_wifi_setting;
    private Logger logger = LoggerFactory.getLogger(SettingActivity.class);

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        action_logout = findViewById(R.id.action_logout);
        cb_wifi_setting = (CheckBox) findViewById(R.id.cb_wifi_setting);
        action_about = findViewById(R.id.action_about);
        action_contact = findViewById(R.id.action_contact);

        action_help = findViewById(R.id.action_help);
        action_marking = findViewById(R.id.action_marking);
        action_update = findViewById(R.id.action_update);
        action_share = findViewById(R.id.action_share);
        action_suggest = findViewById(R.id.action_suggest);
    }

    @Override
    protected void initListener() {
        action_about.setOnClickListener(this);
        action_contact.setOnClickListener(this);
        action_logout.setOnClickListener(this);
        // If initData runs after this, its setChecked call can fire onCheckedChanged, which only
        // stores the value just read.
        cb_wifi_setting.setOnCheckedChangeListener(this);
        action_help.setOnClickListener(this);
        action_update.setOnClickListener(this);
        action_marking.setOnClickListener(this);
        action_share.setOnClickListener(this);
        action_suggest.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cb_wifi_setting.setChecked(Settings.isUseWifi());
    }

    /**
     * Runs from onResume so the logout row reflects a login or logout done on another screen.
     */
    private void checkLogin() {
        if (AppContext.me().isLogined()) {
            action_logout.setVisibility(View.VISIBLE);
        } else {
            action_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_logout:
                showBackMaterialDialog();
                break;

            case R.id.action_about:
                startActivity(new Intent(getAppContext(), AboutActivity.class));
                break;
            case R.id.action_contact:
                openContact();
                break;

            case R.id.action_help:
                openHelp();
                break;
            case R.id.action_update:
                new UpdateHelper().checkUpdate(this, false);
                break;
            case R.id.action_share:
                shareApp();
                break;
            case R.id.action_suggest:
                openFeedback();
                break;
            case R.id.action_marking:
                toMarking();
                break;
        }
    }

    private void toMarking() {
        try
        {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent mailIntent = new Intent(Intent.ACTION_VIEW,uri);
            mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mailIntent);
        }
        catch(ActivityNotFoundException ex)
        {
            UIHelper.toastMessage(this,"找不到可评分应用市场..");
        }
    }

    /**
     * Uses the same title and url extras as the other ResourceActivity launchers.
     */
    private void openMe() {
        Intent intent = new Intent();
        intent.setClass(this, ResourceActivity.class);
        intent.putExtra("title", "简印");
        intent.putExtra("url", Apis.URL_JIANYIN);
        startActivity(intent);
    }
    private void openHelp() {
        Intent intent = new Intent();
        intent.setClass(this, ResourceActivity.class);
        intent.putExtra("title", "帮助指引");
        intent.putExtra("url", Apis.URL_HELP);
        startActivity(intent);
    }
    private void openFeedback() {
        Intent intent = new Intent();
        intent.setClass(this, ResourceActivity.class);
        intent.putExtra("title", "反馈建议");
        String url=Apis.URL_FEEDBACK;
        // Logged-in users get their mobile number appended, giving URL_FEEDBACK +
        // "?username=<mobile>"; the '?' assumes URL_FEEDBACK carries no query of its own.
        if (AppContext.me().isLogined())
        {
            url+="?username="+AppContext.me().getLoginData().getHc_cloud().getMobile();
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }
    private void shareApp() {
        // This activity is passed as the listener, so the chosen platform arrives in toWeiBo,
        // toWeChat, toMoment or toQQ.
        ShareDialog shareDialog = new ShareDialog(SettingActivity.this, false,
                SettingActivity.this);
        shareDialog.show();
    }

    private void openContact() {
        Intent intent = new Intent();
        intent.setClass(this, ResourceActivity.class);
        intent.putExtra("title", "联系我们");
        intent.putExtra("url", Apis.URL_CONTACT_US);
        startActivity(intent);
    }
    private void showBackMaterialDialog() {
        // Only clickR acts; clickL and clickM are empty.
        TipDialog tipDialog = new TipDialog(this, new TipDialog.TipDialogListener() {
            @Override
            public void clickL() {
            }

            @Override
            public void clickM() {
            }

            @Override
            public void clickR() {
                RequestData.usreloginout();
                AppContext.me().clearConfig();
                action_logout.setVisibility(View.GONE);
                UIHelper.toastMessage(SettingActivity.this, "已退出登录");
                //logout
                YouzanSDK.userLogout(AppContext.me());
                YouzanToken token=new YouzanToken();
                Conection conection = GsonUtils.fromJson(Config.getString("collection"), Conection.class);
                // The token keeps the stored access token, or null when the collection entry is
                // missing or does not parse, while the cookie key and value are set to null.
                token.setAccessToken(conection == null ? null : conection.getYouzan_access_token());
                token.setCookieKey(null);
                token.setCookieValue(null);
                YouzanSDK.sync(AppContext.me(), token);
                // Posted after all local state is cleared, so subscribers that read AppContext see
                // the logged-out state.
                BusProvider.getInstance().post(new LoginEvent());
                finish();
            }
        }, TipDialog.CountBtn.TWO);
        // Text is set after show(); with CountBtn.TWO the labels are Cancel and Confirm, and the
        // message asks whether to log out.
        tipDialog.show();
        tipDialog.setBtnContent("取消","确定");
        tipDialog.setMessage("是否退出登录？");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is stored at once; there is no separate save step.
        Settings.setUseWifi(isChecked);

    }

    @Override
    public void onResume() {
        super.onResume();
        checkLogin(); // 检测是否登录;
    }

    /**
     * mode is 0 Weibo, 1 WeChat, 2 Moments, 3 QQ, as passed by the four ShareDialog callbacks, and
     * any other value does nothing. This requires the stored collection entry to parse to an
     * object that has a share.
     */
    private void getCollectionShare(int mode)
    {
        Conection conection = GsonUtils.fromJson(Config.getString("collection"), Conection.class);
        Conection.Share share = conection.getShare();
        switch (mode)
        {
            case 0:
                TelnetiaUtils.weiBoShare(SettingActivity.this, share);
                break;
            case 1:
                TelnetiaUtils.weChatShare(SettingActivity.this, share, true);
                break;
            case 2:
                TelnetiaUtils.momentShare(SettingActivity.this, share);
                break;
            case 3:
                TelnetiaUtils.qqShare(SettingActivity.this, share, true);
                break;
        }
    }
    @Override
    public void toWeiBo(String packageName) {
        // packageName is not used; only the platform mode matters.
        getCollectionShare(0);
    }

    @Override
    public void toWeChat(String packageName) {
        getCollectionShare(1);
    }

    @Override
    public void toMoment(String packageName) {
        getCollectionShare(2);
    }

    @Override
    public void toQQ(String packageName) {
        getCollectionShare(3);
    }
}
