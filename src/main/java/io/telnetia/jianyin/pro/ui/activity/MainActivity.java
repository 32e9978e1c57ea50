/*
 * Hosts the four main tabs in one container. A tab's fragment is created and added when the tab is
 * first shown; after that, switching tabs only hides and shows the fragments, so each keeps its
 * state. Tabs are switched by tapping a tab view or by a HomeMainEvent on the bus. Both paths go
 * through showTab, which tracks the visible index in current.
 */
package io.telnetia.jianyin.pro.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.squareup.otto.Subscribe;

import io.ganguo.library.core.event.BusProvider;
import io.ganguo.library.ui.extend.BaseActivity;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.event.HomeMainEvent;
import io.telnetia.jianyin.pro.ui.fragment.DiscoverFragment;
import io.telnetia.jianyin.pro.ui.fragment.HomeFragment;
import io.telnetia.jianyin.pro.ui.fragment.MineFragment;
import io.telnetia.jianyin.pro.ui.fragment.ProductFragment;

/**
 * The four tabs: Home, Discover, orders and Mine. A tab's fragment is made when it is first shown.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order here is the tab index, and it must match the order of tabViews in initView.
     */
    private static final Class<?>[] TABS = {HomeFragment.class, DiscoverFragment.class, ProductFragment.class, MineFragment.class};
    /**
     * Filled lazily by showTab. A null entry means that tab has not been shown yet.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];
    private View[] tabViews;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        tabViews = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_discover),
                findViewById(R.id.tab_product), findViewById(R.id.tab_mine)};
    }

    @Override
    protected void initListener() {
        for (View tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        showTab(0);
        // Registered after the first tab is shown, so an event can only switch from an existing
        // tab.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Matches by simple class name. "ProductFragment" shows index 2, and an unknown name changes
     * nothing.
     */
    @Subscribe
    public void onHomeMain(HomeMainEvent event) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i].getSimpleName().equals(event.getTab())) {
                showTab(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            // Compares views by identity with the ones collected in initView.
            if (tabViews[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the current tab does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabViews[current].setSelected(false);
        }
        if (fragments[index] == null) {
            // Fragment.instantiate creates the fragment by class name, so each tab fragment needs
            // a public no-argument constructor.
            fragments[index] = Fragment.instantiate(this, TABS[index].getName());
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so the fragment is added or shown before the tab
        // is marked selected.
        transaction.commitNow();
        tabViews[index].setSelected(true);
        current = index;
    }
}
