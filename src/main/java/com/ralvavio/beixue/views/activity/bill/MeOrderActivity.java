/*
 * Builds a three-tab order list screen. initView sets up the status bar and the title bar.
 * initFragment then creates three fragments, passes them with their tab titles to an
 * OrderfragmentAdapter on the ViewPager, and links the TabLayout to that pager. onCreate must set
 * the content view and run ButterKnife.bind before initFragment, because the pager and tab layout
 * fields are only assigned by the binding.
 */
package com.ralvavio.beixue.views.activity.bill;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.views.adapter.OrderfragmentAdapter;
import com.ralvavio.beixue.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MeOrderActivity extends FragmentActivity {


    List<Fragment> list_fragment;
    private List<String> list_title;
    @BindView(R.id.tl_tab)
    TabLayout tabLayout;


    OrderTab1 fragmenttab1;
    OrderTab2 fragmenttab2;
    OrderTab3 fragmenttab3;
    OrderfragmentAdapter orderfragment;
    @BindView(R.id.vp_order_viewpager)
    ViewPager Vporder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_order);
        ButterKnife.bind(this);
        initView();
        initFragment();


    }

    private void initFragment() {
        list_fragment=new ArrayList<>();
        list_title=new ArrayList<>();
        fragmenttab1 = new OrderTab1();
        fragmenttab2 = new OrderTab2();
        fragmenttab3 = new OrderTab3();

        list_fragment.add(fragmenttab1);
        list_fragment.add(fragmenttab2);
        list_fragment.add(fragmenttab3);

        // Titles are added in the same order as the fragments, so index 0 to 2 of both lists
        // describe the same tab.
        list_title.add("全部");
        list_title.add("已通过");
        list_title.add("未通过");

        orderfragment=new OrderfragmentAdapter(getSupportFragmentManager(),list_fragment,list_title);
        Vporder.setAdapter(orderfragment);

        // This runs after setAdapter so the TabLayout builds its tabs from the pager's adapter and
        // follows the pager's page changes.
        tabLayout.setupWithViewPager(Vporder);

    }

    private void initView() {
        // Stays false below KitKat, where neither branch runs. For example, SDK 19 takes the
        // translucent-status branch, while SDK 21 or higher takes the transparent-bar branch.
        boolean isImmersive = false;
        if (hasKitKat() && !hasLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            isImmersive = true;
        } else if (hasLollipop()) {
            Window window = getWindow();
            // On Lollipop and later the translucent flags are cleared, the layout extends under
            // the status bar, and the bar is then drawn transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            isImmersive = true;
        }
        // Looked up with findViewById rather than bound by ButterKnife. setImmersive receives
        // whether the window now draws under the status bar.
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setImmersive(isImmersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("账单详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.back_green);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both version checks are static, so they can be called without an instance.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


}
