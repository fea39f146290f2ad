/*
 * Hosts a bottom bar of five tabs that swap fragments inside the content frame, and hides tabs 2
 * to 4 at creation. Each fragment is added once under a TAG1 to TAG5 tag and then hidden or shown.
 * findFragmentByTag and onAttachFragment restore the references after the activity is recreated.
 * On creation the activity starts network location updates into GlobalConfig. On each resume it
 * checks a logged-in user's credit status and closes every activity when that status is 1.
 * Analytics pause/resume and share results are forwarded to their SDKs.
 */
package com.ralvavio.beixue.views.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.ralvavio.beixue.GlApp;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.views.majia.majiaFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 贝学主项目
 */
public class MainActivity extends FragmentActivity {

    /**
     * The container that all tab fragments are added to, so only one of them may be shown at a
     * time.
     */
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.rl_tab2)
    RelativeLayout rlTab2;
    @BindView(R.id.rl_tab3)
    RelativeLayout rlTab3;
    @BindView(R.id.rl_tab4)
    RelativeLayout rlTab4;
    @BindView(R.id.rl_tab5)
    RelativeLayout rlTab5;
    @BindView(R.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R.id.iv_tab4)
    ImageView ivTab4;
    @BindView(R.id.iv_tab5)
    ImageView ivTab5;
    @BindView(R.id.tv_tab_1)
    TextView tvTab1;
    @BindView(R.id.tv_tab_2)
    TextView tvTab2;
    @BindView(R.id.tv_tab_3)
    TextView tvTab3;
    @BindView(R.id.tv_tab_4)
    TextView tvTab4;
    @BindView(R.id.tv_tab_5)
    TextView tvTab5;

    private boolean checkYes = false;
    //定义一个地理位置管理器
    private LocationManager locationManager;

    //定义一个监听
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                GlobalConfig.setLocation(new double[]{location.getLatitude(), location.getLongitude()});
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Tabs 2 to 4 are hidden from the user, but setTabSelect still accepts their indexes.
        rlTab2.setVisibility(View.GONE);
        rlTab3.setVisibility(View.GONE);
        rlTab4.setVisibility(View.GONE);
        // Tab 1 is selected before location setup, so the early return below never leaves the
        // screen empty.
        setTabSelect(1);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Location is only set up when a network provider exists on the device.
        if (locationManager.getAllProviders()
                .contains(LocationManager.NETWORK_PROVIDER)) {
            // Permissions are requested only when both fine and coarse location are denied; if
            // either is granted, updates start at once.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

                // Returning here leaves updates off for this creation. onRequestPermissionsResult
                // only calls super, so a grant takes effect on a later onCreate.
                return;
            } else {
                // A minimum time of 0 and a minimum distance of 0 ask for every update the
                // provider sends.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * One reference per fragment. Each stays null until it is created or reattached, and hideTab
     * hides every non-null one. meFragment1 has no tab case and is set only by onAttachFragment.
     */
    private Fragment borrowFragment, creditFragment, meFragment, throughFragmet, meFragment1, meFragment2;

    /**
     * Builds one transaction per call. It greys every tab, looks up the chosen fragment by tag,
     * hides all known fragments, then adds the chosen one or shows it, highlights its tab and
     * commits. An index outside 1 to 5 only greys the tabs and commits an empty transaction.
     */
    public void setTabSelect(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        resetTab();
        switch (index) {
            case 1:
                // Checking by tag first picks up a fragment the FragmentManager restored, so a
                // second copy is not added.
                borrowFragment = fm.findFragmentByTag("TAG1");
                // hideTab may hide this same fragment; the show queued after it in the same
                // transaction leaves it visible.
                hideTab(transaction);
                if (borrowFragment == null) {
                    // If androidstyle is false, or reading the config throws, the tab gets
                    // majiaFragment; if it is true, the tab gets Borrow1Fragment.
                    Boolean is_majia;
                    try {
                        is_majia = GlobalConfig.getAppConfig().androidstyle;
                    } catch (Exception e) {
                        is_majia = false;
                    }
                    if (!is_majia) {
                        borrowFragment = new majiaFragment();
                    } else {
                        borrowFragment = new Borrow1Fragment();
                    }
                    // The tag is what the lookup above relies on when the tab is selected again.
                    transaction.add(R.id.content, borrowFragment, "TAG1");
                } else {
                    transaction.show(borrowFragment);
                }
                // Highlights only the selected tab, after resetTab has greyed all five.
                tvTab1.setTextColor(getResources().getColor(R.color.tab_red));
                ivTab1.setImageResource(R.mipmap.tabbar_loan_lighted);
                break;
            case 2:
                throughFragmet = fm.findFragmentByTag("TAG2");
                hideTab(transaction);
                if (throughFragmet == null) {
                    throughFragmet = new ThroughFragment();
                    transaction.add(R.id.content, throughFragmet, "TAG2");
                } else {
                    transaction.show(throughFragmet);
                }
                tvTab2.setTextColor(getResources().getColor(R.color.tab_red));
                ivTab2.setImageResource(R.mipmap.tabbar_fenqi_tray);
                break;
            case 3:
                creditFragment = fm.findFragmentByTag("TAG3");
                hideTab(transaction);
                if (creditFragment == null) {
                    creditFragment = new CreditFragment();
                    transaction.add(R.id.content, creditFragment, "TAG3");
                } else {
                    transaction.show(creditFragment);
                }
                tvTab3.setTextColor(getResources().getColor(R.color.tab_red));
                ivTab3.setImageResource(R.mipmap.credid_green);
                break;
            case 4:
                meFragment = fm.findFragmentByTag("TAG4");
                hideTab(transaction);
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.content, meFragment, "TAG4");
                } else {
                    transaction.show(meFragment);
                }
                tvTab4.setTextColor(getResources().getColor(R.color.tab_red));
                ivTab4.setImageResource(R.mipmap.tabbar_me_press);
                break;
            case 5:
                meFragment2 = fm.findFragmentByTag("TAG5");
                hideTab(transaction);
                if (meFragment2 == null) {
                    meFragment2 = new MeFragment2();
                    transaction.add(R.id.content, meFragment2, "TAG5");
                } else {
                    transaction.show(meFragment2);
                }
                tvTab5.setTextColor(getResources().getColor(R.color.tab_red));
                ivTab5.setImageResource(R.mipmap.tabbar_me_press);
                break;
        }
        // Commits the hides, the add or show, and nothing else; the tab styling has already
        // changed directly on the views.
        transaction.commit();
    }

    /**
     * 隐藏fragment
     *
     * @param transaction
     */
    private void hideTab(FragmentTransaction transaction) {
        // Each slot is checked for null because a fragment only exists after its tab has been
        // selected or restored.
        if (borrowFragment != null) {
            transaction.hide(borrowFragment);

        }
        if (creditFragment != null) {
            transaction.hide(creditFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (throughFragmet != null) {
            transaction.hide(throughFragmet);
        }
        if (meFragment1 != null) {
            transaction.hide(meFragment1);
        }
        if (meFragment2 != null) {
            transaction.hide(meFragment2);
        }
    }

    /**
     * 重置所以TextView的状态样式
     */
    private void resetTab() {
        //重置按钮
        ivTab1.setImageResource(R.mipmap.tabbar_loan_normal);
        // Tabs 4 and 5 share the same normal icon, and tab 3 uses its own grey credit icon.
        ivTab2.setImageResource(R.mipmap.tabbar_fenqi_normal);
        ivTab4.setImageResource(R.mipmap.tabbar_me_normal);
        ivTab3.setImageResource(R.mipmap.credit_gray);
        ivTab5.setImageResource(R.mipmap.tabbar_me_normal);
        //重置颜色
        tvTab1.setTextColor(getResources().getColor(R.color.tab_gray));
        tvTab2.setTextColor(getResources().getColor(R.color.tab_gray));
        tvTab3.setTextColor(getResources().getColor(R.color.tab_gray));
        tvTab4.setTextColor(getResources().getColor(R.color.tab_gray));
        tvTab5.setTextColor(getResources().getColor(R.color.tab_gray));
    }

    /**
     * Maps each tab's row to its index, so the whole row reacts to taps, not just the icon or
     * label.
     */
    @OnClick({R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4, R.id.rl_tab5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tab1:
                setTabSelect(1);
                break;
            case R.id.rl_tab2:
                setTabSelect(2);
                break;
            case R.id.rl_tab3:
                setTabSelect(3);
                break;
            case R.id.rl_tab4:
                setTabSelect(4);
                break;
            case R.id.rl_tab5:
                setTabSelect(5);
                break;
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Records a fragment the system attaches, such as after recreation. Each slot is filled
        // only while still null and only by its matching class, so a later attach never replaces
        // an earlier reference.
        if (borrowFragment == null && fragment instanceof BorrowFragment) {
            borrowFragment = fragment;
        } else {
            if (creditFragment == null && fragment instanceof CreditFragment) {
                creditFragment = fragment;
            } else {
                if (meFragment == null && fragment instanceof MeFragment) {
                    meFragment = fragment;
                } else {
                    if (throughFragmet == null && fragment instanceof ThroughFragment) {
                        throughFragmet = fragment;
                    } else {

                        if (meFragment1 == null && fragment instanceof MeFragment1) {
                            meFragment1 = fragment;
                        } else {

                            if (meFragment2 == null && fragment instanceof MeFragment2) {
                                meFragment2 = fragment;
                            }
                        }
                    }
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Users who are not logged in skip the status check but still reach the analytics call
        // below.
        if (GlobalConfig.isLogin()) {
            NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, MainActivity.this.getApplicationContext());
            if (newAuthApi != null) {
                // The request carries the stored user's mobile number in decoded form. It runs on
                // a new thread and delivers the result on the main thread.
                newAuthApi.getStatus(new AuthData(GlobalConfig.getUser().mobile).decode())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResponseData<AuthRate>>() {
                            @Override
                            public void onNext(ResponseData<AuthRate> authRateResponseData) {
                                // The status is stored before the check, so other screens see it
                                // even when the app is about to close.
                                GlobalConfig.setAuthStatus(authRateResponseData.data);
                                // Status 1 shows a refusal message and finishes every activity
                                // through the application object.
                                if (authRateResponseData.data.status == 1) {
                                    ToastUtil.show("您暂不符合我们的授信要求，谢谢您的关注");
                                    GlApp.getApplication().finishAllActivity();
                                }
                            }
                        });
            }
        }
        // Analytics resume runs on every resume, whether or not the user is logged in.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to the share SDK, so that share or login flows started from this
        // activity or its fragments can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so analytics sees matching resume and pause events.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the updates onCreate asked for, so the listener no longer holds this activity.
        locationManager.removeUpdates(locationListener);
    }
}
