/*
 * Collects the name, mobile and address for the order given by the "tid" extra, and places the
 * print order with them. The last successful address is saved in Config as JSON under one key and
 * loaded into the fields when the screen opens. A failed order leaves the cache unchanged and the
 * screen open.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.view.View;
import android.widget.EditText;

import io.ganguo.library.Config;
import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.ganguo.library.ui.extend.BaseActivity;
import io.ganguo.library.util.StringUtils;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.rquest.RequestData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delivery information of the order "tid": submitting it places the print order. The address
 * is kept as "default_address_cache" for the next order.
 */
public class OrderInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The Config key of the saved address, stored as JSON with the keys name, mobile and address.
     */
    private static final String ADDRESS_CACHE = "default_address_cache";
    private EditText et_name;
    private EditText et_mobile;
    private EditText et_address;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_order_information);
    }

    @Override
    protected void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_address = (EditText) findViewById(R.id.et_address);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String cache = Config.getString(ADDRESS_CACHE);
        // On the first order there is no cache, and the fields stay empty.
        if (StringUtils.isNotEmpty(cache)) {
            try {
                JSONObject address = new JSONObject(cache);
                et_name.setText(address.getString("name"));
                et_mobile.setText(address.getString("mobile"));
                et_address.setText(address.getString("address"));
            } catch (JSONException e) {
                // A cache that is not valid JSON or lacks a key is dropped, so the next open
                // starts empty. Fields already set before the failing key keep their text.
                Config.remove(ADDRESS_CACHE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final String name = et_name.getText().toString().trim();
        final String mobile = et_mobile.getText().toString().trim();
        final String address = et_address.getText().toString().trim();
        // All three fields are required after trimming; the order is not sent until each has text.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(mobile) || StringUtils.isEmpty(address)) {
            UIHelper.toastMessage(this, "请填写完整的收货信息");
            return;
        }
        RequestData.order(getIntent().getStringExtra("tid"), name, mobile, address, new HttpResponseYZListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    // The cache is written only after the server accepted the order, so a refused
                    // address is never remembered.
                    Config.putString(ADDRESS_CACHE, new JSONObject().put("name", name)
                            .put("mobile", mobile).put("address", address).toString());
                } catch (JSONException e) {
                    // JSONObject.put throws only for a null key or a non-finite number, and
                    // neither can occur with these string keys and values.
                    throw new IllegalStateException(e);
                }
                UIHelper.toastMessage(OrderInformationActivity.this, "下单成功");
                finish();
            }

            @Override
            public void onFailure(HttpResponse response) {
                UIHelper.toastMessage(OrderInformationActivity.this, RequestData.messageOf(response));
            }
        });
    }
}
