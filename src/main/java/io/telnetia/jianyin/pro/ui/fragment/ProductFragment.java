/*
 * Shows the signed-in user's orders in a pull-to-refresh list and lets them copy an order number
 * or open an order's next step. onData checks AppContext's login data and either shows a login
 * prompt or starts a reload. onRefresh resets to page 1, clears userOrderList and calls
 * getOrderWork, while onLoadMore fetches the next page into the same list. getOrderWork appends
 * the parsed orders, toggles the empty panel and turns off load-more when a page is short.
 * ProductListAdapter reads userOrderList directly, so each change to that list is followed by
 * notifyDataSetChanged.
 */
package io.telnetia.jianyin.pro.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import io.ganguo.library.common.UIHelper;
import io.ganguo.library.core.event.BusProvider;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.ganguo.library.util.NetworkUtils;
import io.ganguo.library.util.gson.GsonUtils;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;
import io.telnetia.jianyin.pro.AppContext;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.dto.UserOrderDTO;
import io.telnetia.jianyin.pro.entity.Order;
import io.telnetia.jianyin.pro.entity.UserOrder;
import io.telnetia.jianyin.pro.event.HomeMainEvent;
import io.telnetia.jianyin.pro.event.LoginEvent;
import io.telnetia.jianyin.pro.image.PhotoLoader;
import io.telnetia.jianyin.pro.rquest.RequestData;
import io.telnetia.jianyin.pro.ui.activity.LoginActivity;
import io.telnetia.jianyin.pro.ui.activity.OrderInformationActivity;
import io.telnetia.jianyin.pro.ui.activity.ProductionsActivity;
import io.telnetia.jianyin.pro.ui.activity.YouZanActivity;
import io.telnetia.jianyin.pro.ui.widget.SwipeRefreshView;
import io.telnetia.jianyin.pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */

public class ProductFragment extends MainFragment implements SwipeRefreshView.OnRefreshListener,View.OnClickListener {
    private Logger logger = LoggerFactory.getLogger(ProductFragment.class);
    private SwipeRefreshView refresh_view;
    private ListView lv_yzproducs;
    private RelativeLayout action_chat;
    private LinearLayout prodcut_empty;
    private LinearLayout prodcut_empty_login;
    private TextView product_tv;
    private TextView product_text;
    private Button product_login;
    /**
     * Shared by the request callback and the adapter; it is only cleared or appended to, never
     * replaced, so the adapter always reads the same list.
     */
    private List<UserOrder> userOrderList = new ArrayList<>();
    private ProductListAdapter adapter;

    /**
     * Number of the last page requested; onRefresh resets it to 1 and onLoadMore raises it before
     * each further request.
     */
    private int page = 1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView() {
        // Every view is looked up through getView(), so this only works once the fragment's layout
        // has been created.
        refresh_view = (SwipeRefreshView) getView().findViewById(R.id.yzproduc_swipe_refresh);
        refresh_view.setColorSchemeColors(Color.parseColor("#009688"), Color.parseColor("#4CAF50"),
                Color.parseColor("#00BCD4"));
        lv_yzproducs = (ListView) getView().findViewById(R.id.lv_yzproducs);
        action_chat = (RelativeLayout) getView().findViewById(R.id.action_chat);
        prodcut_empty = (LinearLayout) getView().findViewById(R.id.prodcut_empty);
        product_tv = (TextView) getView().findViewById(R.id.product_tv);
        prodcut_empty_login = (LinearLayout) getView().findViewById(R.id.prodcut_empty_login);
        product_text = (TextView) getView().findViewById(R.id.product_text);
        product_login = (Button) getView().findViewById(R.id.product_login);
        // The chat bar, the empty panel and the login button share onClick, which tells them apart
        // by view id.
        action_chat.setOnClickListener(this);
        prodcut_empty.setOnClickListener(this);
        product_login.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        refresh_view.setOnRefreshListener(this);
    }

    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        onData();
    }

    /**
     * Without login data it shows the login panel and hides the loading panel; with login data it
     * switches the button to the buy prompt, shows the loading panel and starts a refresh. The
     * label is cosmetic, because onClick checks login again to decide what the button does.
     */
    public void onData() {
        if (AppContext.me().getLoginData() == null) {
            prodcut_empty_login.setVisibility(View.VISIBLE);
            product_text.setText("您还未登录，请先登录");
            product_login.setText("登录");
            prodcut_empty.setVisibility(View.GONE);
        } else {
            prodcut_empty_login.setVisibility(View.GONE);
            product_text.setText("暂无数据，去购买");
            product_login.setText("去购买");
            prodcut_empty.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    @Override
    protected void initData() {
        onData();
        adapter = new ProductListAdapter();
        lv_yzproducs.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_chat:
                // Logged-out users go to login first; logged-in users open the chat page, which is
                // passed to YouZanActivity as the url extra.
                if (AppContext.me().getLoginData() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), YouZanActivity.class);
                    intent.putExtra("url", "https://h5.youzan.com/v2/im?c=wsc&v=2&kdt_id=YOUR_KDT_ID#talk!id=YOUR_KDT_ID&sf=wx_menu");
                    startActivity(intent);
                }
                break;


            case R.id.prodcut_empty:
                // Tapping the loading panel retries the load, which is how a user recovers after
                // onRefresh stops for lack of network.
                onRefresh();
                break;
            case R.id.product_login:
                if(AppContext.me().getLoginData()==null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    // When logged in, the same button works as the buy prompt: it posts a
                    // HomeMainEvent naming HomeFragment on the bus instead of starting an
                    // activity.
                    BusProvider.getInstance().post(new HomeMainEvent("HomeFragment"));
                }
                break;
            default:
                break;
        }

    }


    /**
     * Requests one page and appends it to userOrderList without clearing the list, so a caller
     * that wants a fresh list, such as onRefresh, must clear it first.
     */
    public void getOrderWork(int page) {
        RequestData.usreOrder(page, new HttpResponseYZListener() {
            @Override
            public void onSuccess(HttpResponse response) {

                // The response is parsed into UserOrderDTO, and its rows are added in the order
                // received, after any rows from earlier pages.
                for (UserOrder userorder : GsonUtils.fromJson(response.getResponse(), UserOrderDTO.class).getData()) {
                    userOrderList.add(userorder);
                }

                // Emptiness is judged on the whole accumulated list, not on this page, so an empty
                // later page still leaves the earlier rows on screen.
                if (userOrderList.size() == 0) {
                    prodcut_empty_login.setVisibility(View.VISIBLE);
                    product_text.setText("暂无数据，去购买");
                    product_login.setText("去购买");
                } else {
                    prodcut_empty_login.setVisibility(View.GONE);
                }

                // A page with fewer than 10 rows is taken as the last one. For example, 7 rows on
                // page 2 turns load-more off, while exactly 10 rows leaves it on.
                if (GsonUtils.fromJson(response.getResponse(), UserOrderDTO.class).getData().size() < 10) {
                    refresh_view.enableLoadMore(false);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                refresh_view.onRefreshComplete();
                prodcut_empty.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onRefresh() {
        // The loading text is set first, so the same panel can become the retry prompt if the
        // network check below fails.
        product_tv.setText("加载中...");
        // With no network the refresh ends at once and leaves page and the current rows unchanged.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            UIHelper.toastMessage(getActivity(), "网络不给力，给切换网络");
            LogUtil.d("dddd", "dddd点击屏幕加载");
            product_tv.setText("点击屏幕加载");
            refresh_view.onRefreshComplete();
            return;
        }
        // page is reset before the posted work runs, so a load-more that follows a refresh asks
        // for page 2.
        page = 1;
        // The spinner is started and the rows are cleared through the view's queue, once the
        // adapter exists to be told. Login is checked again when the runnable runs.
        refresh_view.post(new Runnable() {
            @Override
            public void run() {
                refresh_view.setRefreshing(true);
                userOrderList.clear();
                adapter.notifyDataSetChanged();
                if (AppContext.me().getLoginData() != null) {
                    getOrderWork(page);
                } else {
                    refresh_view.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // For example, right after a refresh page goes from 1 to 2, and the new rows are appended
        // below the existing ones.
        page = page + 1;
        getOrderWork(page);
    }

    /**
     * 复制
     *
     * @param order
     */
    public void getCopy(String order) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(order.trim());
        if (TextUtils.isEmpty(paste(getActivity()))) {
            UIHelper.toastMessage(getActivity(), "复制订单号失败");
        } else {
            UIHelper.toastMessage(getActivity(), "订单号复制成功");
        }

    }

    /**
     * Returns the clipboard's current text with surrounding whitespace trimmed.
     */
    public static String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cmb.getText().toString().trim();
    }

    /**
     * Reads userOrderList directly, and each item's position also serves as its id.
     */
    class ProductListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userOrderList.size();
        }

        @Override
        public Object getItem(int position) {
            return userOrderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call rather than reusing convertView, so the nested
            // product views below always start from a fresh layout.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_product, parent, false);
            TextView product_order = (TextView) view.findViewById(R.id.product_order);
            TextView product_copy = (TextView) view.findViewById(R.id.product_copy);
            LinearLayout product_lin = (LinearLayout) view.findViewById(R.id.product_lin);
            final UserOrder userOrder = userOrderList.get(position);
            product_order.setText("订单号:" + userOrder.getTid());
            product_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCopy(userOrder.getTid());
                }
            });
            // Empties the product container before adding one child view for each Order in this
            // UserOrder.
            product_lin.removeAllViews();

            for (int i = 0; i < userOrder.getOrders().size(); i++) {
                final Order order = userOrder.getOrders().get(i);
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_product, null);
                ImageView layout_image = (ImageView) v.findViewById(R.id.layout_image);
                TextView layout_content = (TextView) v.findViewById(R.id.layout_content);
                TextView layout_make = (TextView) v.findViewById(R.id.layout_make);
                layout_content.setText(order.getTitle());
                PhotoLoader.display(order.getPic_thumb_path(), layout_image);
                // Method -1 marks the product as finished and greys out its button.
                if (order.getMethod() == -1) {
                    layout_make.setText("完成");
                    layout_make.setBackgroundColor(getResources().getColor(R.color.bg_gray));
                }

                layout_make.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap action depends on the order's method. 0 opens the order details
                        // for the parent tid, and 1 opens the productions screen with the title,
                        // path and tid. Any other value, including -1, does nothing.
                        if (order.getMethod() == 0) {
                            Intent intent = new Intent(getActivity(), OrderInformationActivity.class);
                            intent.putExtra("tid", userOrder.getTid());
                            startActivity(intent);
                        } else if (order.getMethod() == 1) {
                            Intent intent = new Intent(getActivity(), ProductionsActivity.class);
                            intent.putExtra("title", order.getTitle());
                            intent.putExtra("url", order.getPath());
                            intent.putExtra("order_no", userOrder.getTid());
                            startActivity(intent);
                        }

                    }
                });
                product_lin.addView(v);
            }

            return view;
        }
    }


}
