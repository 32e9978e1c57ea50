/*
 * Logs the user in with a mobile number and an SMS code. Both buttons share one click handler,
 * which checks the inputs and then either asks the server for a code or sends the login. A
 * successful login is stored in AppContext, synced into the Youzan SDK, announced on the bus as a
 * LoginEvent, and the screen closes.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.event.BusProvider;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.ganguo.library.ui.extend.BaseActivity;
import io.ganguo.library.util.StringUtils;
import io.ganguo.library.util.gson.GsonUtils;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.entity.Login;
import io.telnetia.jianyin.pro.event.LoginEvent;
import io.telnetia.jianyin.pro.rquest.RequestData;

/**
 * Login with the mobile and the SMS code the server sends to it.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_mobile;
    private EditText et_code;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The mobile number is checked first because both buttons need it. Sending a code does not
        // look at the code field.
        if (StringUtils.isEmpty(mobile)) {
            UIHelper.toastMessage(this, "请输入手机号");
        } else if (v.getId() == R.id.btn_send_code) {
            RequestData.sendCode(mobile, new MessageListener() {
                @Override
                public void onSuccess(HttpResponse response) {
                    UIHelper.toastMessage(LoginActivity.this, "验证码已发送");
                }
            });
        } else if (StringUtils.isEmpty(code)) {
            UIHelper.toastMessage(this, "请输入验证码");
        } else {
            RequestData.userLogin(mobile, code, new MessageListener() {
                @Override
                public void onSuccess(HttpResponse response) {
                    // The raw answer is parsed into Login by field name. onLogin reads its youzan
                    // part without a null check.
                    onLogin(GsonUtils.fromJson(response.getResponse(), Login.class));
                }
            });
        }
    }

    /**
     * The login is stored first, so the next RequestData call already carries its token as the
     * access_token header.
     */
    private void onLogin(Login login) {
        AppContext.me().setLoginData(login);
        YouzanToken youzanToken = new YouzanToken();
        youzanToken.setAccessToken(login.getYouzan().getAccess_token());
        youzanToken.setCookieKey(login.getYouzan().getCookie_key());
        youzanToken.setCookieValue(login.getYouzan().getCookie_value());
        // Hands the same token and cookie to the Youzan SDK, so the shop pages use this user's
        // session.
        YouzanSDK.sync(AppContext.me(), youzanToken);
        // Subscribers update for the new user before this screen finishes.
        BusProvider.getInstance().post(new LoginEvent());
        finish();
    }

    /**
     * Shows the server's message when it refuses.
     */
    private abstract class MessageListener extends HttpResponseYZListener {
        /**
         * Refusals share one toast of the server's message, while each call still supplies its own
         * onSuccess.
         */
        @Override
        public void onFailure(HttpResponse response) {
            UIHelper.toastMessage(LoginActivity.this, RequestData.messageOf(response));
        }
    }
}
