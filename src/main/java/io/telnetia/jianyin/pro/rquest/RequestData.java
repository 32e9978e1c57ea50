package io.telnetia.jianyin.pro.rquest;

import com.loopj.android.http.RequestParams;

import io.ganguo.library.core.http.HttpFactory;
import io.ganguo.library.core.http.HttpService;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.api.Apis;
import io.telnetia.jianyin.pro.entity.Login;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app server's calls. Those of a logged-in user carry its session as the access_token header.
 */
public class RequestData {

    private static HttpService service() {
        Login login = AppContext.me().getLoginData();
        if (login != null) {
            HttpFactory.getHttpService().addHeader("access_token", login.getYouzan().getAccess_token());
        }
        return HttpFactory.getHttpService();
    }

    public static void sendCode(String mobile, HttpResponseYZListener listener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        service().post(Apis.URL_SEND_CODE, params, listener);
    }

    public static void userLogin(String mobile, String code, HttpResponseYZListener listener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        service().post(Apis.URL_USERLOGIN, params, listener);
    }

    /**
     * Ends the user's session on the server; the answer is not waited for.
     */
    public static void usreloginout() {
        service().post(Apis.URL_LOGINOUT, new RequestParams(), new HttpResponseYZListener() {
            @Override
            public void onSuccess(HttpResponse response) {
            }
        });
    }

    /**
     * One page (from 1) of the user's orders.
     */
    public static void usreOrder(int page, HttpResponseYZListener listener) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        service().get(Apis.URL_USERORDERS, params, listener);
    }

    /**
     * Places the print order of a tid with its delivery information.
     */
    public static void order(String tid, String name, String mobile, String address, HttpResponseYZListener listener) {
        RequestParams params = new RequestParams();
        params.put("tid", tid);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        service().post(Apis.URL_ORDER, params, listener);
    }

    public static void saveOrderWorkImage(int orderWorkId, File image, HttpResponseYZListener listener)
            throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("order_work_id", orderWorkId);
        params.put("image", image);
        service().post(Apis.URL_SAVE_ORDER_WORK_IMAGE, params, listener);
    }

    /**
     * The message of a refusal, or a general one when the server could not be reached.
     */
    public static String messageOf(HttpResponse response) {
        try {
            return new JSONObject(String.valueOf(response.getResponse())).getString("message");
        } catch (JSONException e) {
            return "网络不给力，请稍后再试";
        }
    }
}
