/*
 * Hosts a bridged WebView that shows a page whose URL, header title and order number arrive as
 * intent extras. Before the page loads, setCookie clears session cookies and attaches user, token
 * and order cookies for that URL. For that to work, url and order_no must be read before
 * initListener runs, and the cookies must be set before initData loads the page. The chrome client
 * sends the page's file inputs to a system picker and hands the chosen Uri back in
 * onActivityResult. The uploadPhoto bridge handler opens a native upload screen, and a successful
 * result from it triggers openCurrentwork in the page.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import io.ganguo.library.ui.extend.BaseActivity;
import io.ganguo.library.util.gson.GsonUtils;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.utils.LogUtil;
import io.telnetia.jianyin.pro.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductionsActivity extends BaseActivity {

    private BridgeWebView web_view;
    public String title;
    public String url;
    private String order_no;
    private TextView tv_title;
    /**
     * Pending callback for the single-Uri chooser path handled below Lollipop; it is cleared after
     * each result so a Uri is delivered at most once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; it is answered with null before being replaced and
     * cleared once a result is delivered.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final String TITLE = "title";
    public static final String URL = "url";
    private final static Logger logger = LoggerFactory.getLogger(ProductionsActivity.class);

    /**
     * Request codes that tell onActivityResult which chooser answered; the upload screen uses the
     * literal 102, so neither of these may equal it.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_productions);
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        order_no = getIntent().getStringExtra("order_no");
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        web_view = (BridgeWebView) findViewById(R.id.web_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        web_view.onPause();
        // pauseTimers halts JavaScript timers for every WebView in the process, not only this one;
        // onResume undoes it with resumeTimers.
        web_view.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        web_view.resumeTimers();
        web_view.onResume();
    }

    @Override
    protected void initListener() {
        // Cookies go in before any load so the first request for url already carries them.
        setCookie();
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin for this request only; retain=false means the
                // prompt comes back on the next request.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Has no @Override, so it is reached only if the WebView calls a method with this
            // exact signature; each openFileChooser variant stores the callback and opens an
            // image-only picker answered under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is answered with null, which
                // cancels it, before the new one takes its place.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // createIntent builds the picker from the page's file input, for example its
                // accepted types.
                Intent intent = fileChooserParams.createIntent();

                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback and returning false tells WebView this client will not
                    // answer it.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        web_view.registerHandler("uploadPhoto", new BridgeHandler() {
            @Override
            public void handler(String obj, CallBackFunction function) {
                LogUtil.d("dddd", "dddd" + GsonUtils.toJson(obj));
                try {
                    // Expects JSON such as {"work_id":5,"image_num":"3"}, where work_id must be an
                    // int. On a JSONException the trace is printed, nothing opens, and function is
                    // never called back.
                    JSONObject jsonObject = new JSONObject(obj);
                    Intent intent = new Intent();
                    intent.putExtra("order_work_id", jsonObject.getInt("work_id"));
                    intent.putExtra("num", jsonObject.getString("image_num"));
                    intent.setClass(ProductionsActivity.this, H5UploadPhotosActivity.class);
                    // The result comes back to onActivityResult under request code 102.
                    startActivityForResult(intent, 102);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setCookie() {
        String encryption_key = "YOUR_ENCRYPTION_KEY";
        String user_id = "user_id=" + AppContext.me().getLoginData().getHc_cloud().getGlobal_user_id() + ";path=/";
        // token is the MD5 of the global user id followed by encryption_key; both cookies use
        // path=/ so every page under the host receives them.
        String token = "token=" + Md5Utils.getMD5(AppContext.me().getLoginData().getHc_cloud().getGlobal_user_id() + encryption_key) + ";path=/";

        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Session cookies are dropped first so values from an earlier user or order do not
            // linger; flush and sync write the removal out.
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, user_id);
        cookieManager.setCookie(url, token);
        // If the order_no extra was absent, string concatenation produces the literal cookie
        // order_no=null.
        cookieManager.setCookie(url, "order_no=" + order_no + ";path=/");
    }

    @Override
    protected void initData() {
        tv_title.setText(title);
        // runOnUiThread runs the load at once when already on the UI thread and posts it
        // otherwise; title and url must already have been read by beforeInitView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web_view.loadUrl(url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later only REQUEST_SELECT_FILE results reach the page; below it only
        // FILECHOOSER_RESULTCODE results do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (null == uploadMessage) return;
                // parseResult yields null when the picker was cancelled or failed, so the page's
                // input receives no file.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) return;
                // A missing intent or a non-OK result sends null, which releases the page's
                // pending input without a file.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            } else if (requestCode != 102) {
                // Below Lollipop any other request code is reported as a failed upload, except
                // 102, which is handled after this block.
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }

        // Runs on every API level; the reply from the page's openCurrentwork handler is ignored.
        if (requestCode == 102 && resultCode == H5UploadPhotosActivity.RESULT_UPLOADED) {
            web_view.callHandler("openCurrentwork", "", new CallBackFunction() {
                @Override
                public void onCallBack(String s) {

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first walks the page history; with none left the activity finishes and
            // super.onKeyDown still runs.
            if (web_view.canGoBack()) {
                web_view.goBack();
                return true;
            }
            else    ProductionsActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
