/*
 * Hosts the app's four main tabs in a HomeViewPager next to a side drawer. onCreateViewAfter
 * builds the fragment list in tab order: home, wash, discover, me. The change*Icon methods keep
 * the bottom bar's selected image and text in step with that pager index, and click routes every
 * bound bar and drawer view by id. The user cached in SharedPreferencesTool drives the car-archive
 * fetch at creation and the push alias binding on each onStart; registerXM forwards alias events
 * received over EventBus to the server. onResume shows a popup once per instance, and back must be
 * pressed twice within two seconds to exit.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanletix.chezhiyin.CZYApplication;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.SignResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.jgpush.TagAliasOperatorHelper;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.discover.container.DiscoverFragment;
import com.lanletix.chezhiyin.mvc.home.view.CheckInDialog;
import com.lanletix.chezhiyin.mvc.home.view.DrawerView;
import com.lanletix.chezhiyin.mvc.home.view.HomeViewPager;
import com.lanletix.chezhiyin.mvc.me.container.MeFragment;
import com.lanletix.chezhiyin.mvc.me.container.SignDetailActivity;
import com.lanletix.chezhiyin.mvc.wash.container.WashFragment;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.HomePopupWindow;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.OSUtils;
import com.tencent.bugly.Bugly;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int BAIDU_READ_PHONE_STATE = 100;
    private List<Fragment> mFragmentList;
    private User mUser;
    private String mTempImageCaptureOutputFile;
    private HomePopupWindow pop;
    /**
     * Guards the onResume popup: it is shown only while this is 0 and then incremented, so it
     * appears once per activity instance.
     */
    private int page = 0;
    /**
     * Sequence number passed to TagAliasOperatorHelper; bindDeviceId increments it before each
     * use, so the first request sends 2, the next 3, and so on.
     */
    int sequence = 1;
    private String mAction;
    public static final String BUNDLE_KEY_ACTION = "bundle_key_action";
    public static final String ACTION_SHOW_WASH = "action_show_wash";
    @Bind(R.id.text_menu_bar_home)
    TextView mHomeTextView;
    @Bind(R.id.text_menu_bar_wash)
    TextView mWashTextView;
    @Bind(R.id.text_menu_bar_discover)
    TextView mDiscoverTextView;
    @Bind(R.id.text_menu_bar_our)
    TextView mPersonalCenterTextView;
    @Bind(R.id.text_drawer_home_service_phone)
    TextView mDrawerTextView;
    @Bind(R.id.img_menu_bar_home)
    ImageView mHomeImageView;
    @Bind(R.id.img_menu_bar_wash)
    ImageView mWashImageView;
    @Bind(R.id.img_menu_bar_discover)
    ImageView mDiscoverImageView;
    @Bind(R.id.img_menu_bar_our)
    ImageView mPersonalCenterImageView;
    @Bind(R.id.view_page_home)
    HomeViewPager mViewPager;
    @Bind(R.id.drawer_view_home)
    DrawerView mDrawerView;
    @Bind(R.id.ll_home_ac)
    LinearLayout linearlayout;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Any new intent that carries extras switches to the wash tab, whatever the extras contain; a
     * new intent without extras leaves the current tab in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null && intent.getExtras() != null) {
            mAction = ACTION_SHOW_WASH;
            if(ACTION_SHOW_WASH.equals(mAction)) {
                changeWashIcon(true);
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Registration lets registerXM receive events on the main thread; onDestroy unregisters,
        // so these two calls must stay paired.
        EventBus.getDefault().register(this);

        // Marks the home tab's icon and text as selected before the pager has an adapter, so the
        // bar starts in the same state as page 0.
        changeHomeIcon(true);

        HomeFragment homeFragment = new HomeFragment();
        WashFragment washFragment = new WashFragment();
        DiscoverFragment discoverFragment = new DiscoverFragment();
        MeFragment personalCenterFragment = MeFragment.newInstance();
        // List order fixes each fragment's pager index, and changeHomeIcon, changeWashIcon,
        // changeDiscoverIcon and changePersonalCenterIcon hard-code 0 to 3 to match; reordering
        // here means changing those indices too.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(homeFragment);
        mFragmentList.add(washFragment);
        mFragmentList.add(discoverFragment);
        mFragmentList.add(personalCenterFragment);
        mViewPager.setAdapter(new HomeViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // With four pages, any limit of 3 or more keeps every fragment alive off screen, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(4);
        // Null when no user is stored; sign, bindDeviceId and registerXM all read this field, and
        // getCarArchive reloads it straight afterwards.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());

        getCarArchive();

        // JPush is initialised here only on MIUI devices, while bindDeviceId chooses MiPushClient
        // on MIUI and TagAliasOperatorHelper on every other device.
        if(OSUtils.isMIUI()) {
            JPushInterface.init(getApplicationContext());
        }

    }

    /**
     * Shows HomePopupWindow centred over linearlayout and keeps the window alpha at 1 both on show
     * and on dismiss. showAtLocation needs linearlayout to be attached to a window, which is why
     * onResume posts the call instead of making it directly.
     */
    private void iniDataPopwdin() {
        pop = new HomePopupWindow(HomeActivity.this);
        pop.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });


    }


    /**
     * Rebinds the push alias every time the activity becomes visible, using the mUser loaded
     * during creation; nothing happens while that is null.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindDeviceId();
    }

    /**
     * Drawer rows show a toast, call the service number, open JoinUsActivity or start the scanner.
     * Bar tabs switch the page through the matching change*Icon method and then close the drawer.
     */
    @OnClick({R.id.rl_drawer_home_sign_in,
            R.id.rl_drawer_home_service_phone,
            R.id.rl_drawer_home_join_us,
            R.id.rl_drawer_home_scan,
            R.id.rel_menu_bar_home,
            R.id.rel_menu_bar_wash,
            R.id.rel_menu_bar_discover,
            R.id.rel_menu_bar_our})
    public void click(View v) {
        if(v.getId() == R.id.rl_drawer_home_sign_in) {
            showToast("敬请期待");
        } else if(v.getId() == R.id.rl_drawer_home_service_phone) {
            CommonTool.CallPhone(this, "13000000000");
        } else if(v.getId() == R.id.rl_drawer_home_join_us) {
            openActivity(this, JoinUsActivity.class, null);
        } else if(v.getId() == R.id.rl_drawer_home_scan) {
            // With camera permission already granted, ZXingActivity opens at once. Otherwise a
            // request uses code 0, which onRequestPermissionsResult checks for so it can open the
            // scanner once permission is granted.
            if(ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(HomeActivity.this, ZXingActivity.class));
            } else {
                // shouldShowRequestPermissionRationale is false before the first request and after
                // "don't ask again", so both cases request again; the settings toast shows only
                // after an ordinary earlier denial.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(
                            HomeActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            0);
                } else {
                    Toast.makeText(HomeActivity.this, "请在设置中打开相机权限，否则无法使用该功能！", Toast.LENGTH_SHORT).show();
                }
            }
        } else if(v.getId() == R.id.rel_menu_bar_home) {
            changeHomeIcon(true);
            closeDrawerView();
        } else if(v.getId() == R.id.rel_menu_bar_wash) {
            changeWashIcon(true);
            closeDrawerView();
        } else if(v.getId() == R.id.rel_menu_bar_discover) {
            changeDiscoverIcon(true);
            closeDrawerView();
        } else if(v.getId() == R.id.rel_menu_bar_our) {
            changePersonalCenterIcon(true);
            closeDrawerView();
        }
    }

    /**
     * With true, this method selects this tab's icon and text, moves the pager to index 2 and
     * deselects the other three tabs. With false, it only clears this tab's own selection and
     * leaves the pager alone. The other three tab methods follow the same pattern with indices 0,
     * 1 and 3.
     */
    private void changeDiscoverIcon(boolean flag) {
        mDiscoverImageView.setSelected(flag);
        mDiscoverTextView.setSelected(flag);
        if(flag) {
            mViewPager.setCurrentItem(2);
            mHomeImageView.setSelected(!flag);
            mHomeTextView.setSelected(!flag);
            mWashImageView.setSelected(!flag);
            mWashTextView.setSelected(!flag);
            mPersonalCenterImageView.setSelected(!flag);
            mPersonalCenterTextView.setSelected(!flag);
        }
    }

    /**
     * Public, unlike the other tab switchers, and also called from onNewIntent to move to the wash
     * page.
     */
    public void changeWashIcon(boolean flag) {
        mWashImageView.setSelected(flag);
        mWashTextView.setSelected(flag);
        if(flag) {
            mViewPager.setCurrentItem(1);
            mHomeImageView.setSelected(!flag);
            mHomeTextView.setSelected(!flag);
            mDiscoverImageView.setSelected(!flag);
            mDiscoverTextView.setSelected(!flag);
            mPersonalCenterImageView.setSelected(!flag);
            mPersonalCenterTextView.setSelected(!flag);
        }
    }

    private void changeHomeIcon(boolean flag) {
        mHomeImageView.setSelected(flag);
        mHomeTextView.setSelected(flag);
        if(flag) {
            mViewPager.setCurrentItem(0);
            mWashTextView.setSelected(!flag);
            mWashImageView.setSelected(!flag);
            mDiscoverImageView.setSelected(!flag);
            mDiscoverTextView.setSelected(!flag);
            mPersonalCenterImageView.setSelected(!flag);
            mPersonalCenterTextView.setSelected(!flag);
        }
    }

    private void changePersonalCenterIcon(boolean flag) {
        mPersonalCenterImageView.setSelected(flag);
        mPersonalCenterTextView.setSelected(flag);
        if(flag) {
            mViewPager.setCurrentItem(3);
            mWashTextView.setSelected(!flag);
            mWashImageView.setSelected(!flag);
            mDiscoverImageView.setSelected(!flag);
            mDiscoverTextView.setSelected(!flag);
            mHomeTextView.setSelected(!flag);
            mHomeImageView.setSelected(!flag);
        }
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    public void showDrawerView() {
        mDrawerView.showMenuView();
    }

    public void closeDrawerView() {
        mDrawerView.closeMenu();
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1: on 5 March the call becomes sign(year, 3, 5),
     * and the server receives "3" and "5" as strings.
     */
    private void signIn() {
        Calendar calendar = Calendar.getInstance();
        sign(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Without a cached user, no sign-in request is sent; LoginActivity opens with bundle_key_from
     * set to from_type_other_activity. Otherwise the date goes to submitSign under a progress
     * indicator. On success CheckInDialog is filled from response.data's getJiangli and getLianxu;
     * on failure the server's description is toasted and SignDetailActivity opens. Progress is
     * dismissed on both paths.
     */
    private void sign(int theYear, int theMonth, int theDay) {
        if(mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
        } else {
            showProgress();
            Api.getInstance().submitSign(mUser.getUid(),
                    String.valueOf(theYear),
                    String.valueOf(theMonth),
                    String.valueOf(theDay),
                    new Callback<SignResult>() {
                        @Override
                        public void onComplete(boolean success, String description, DataResponse<SignResult> response) {
                            if(success) {
                                CheckInDialog checkInDialog = new CheckInDialog(HomeActivity.this);
                                checkInDialog.setMessage(response.data.getJiangli());
                                checkInDialog.setCountDays(response.data.getLianxu());
                                checkInDialog.show();
                            } else {
                                showToast(description);
                                openActivity(HomeActivity.this, SignDetailActivity.class, null);
                            }
                            dismissProgress();
                        }
                    });
        }
    }

    /**
     * Only request code 0, the camera request made in click, is handled; an empty grantResults, as
     * from a cancelled request, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, ZXingActivity.class));
                } else {
                    showToast("请打开拍照权限");
                }
                break;
        }
    }

    /**
     * 绑定设备id
     */
    private void bindDeviceId() {
        if(mUser == null) {
            return;
        }

        // A null or empty Android ID becomes "", so the tag falls back to the uid's text alone;
        // for example, uid 42 with no ID gives the tag "42".
        String theDeviceId = CommonTool.getAndroidId(getApplicationContext());
        String deviceId = TextUtils.isEmpty(theDeviceId) ? "" : theDeviceId;

        String tag = deviceId + mUser.getUid();
        if(TextUtils.isEmpty(tag)) return;
        // The alias is CommonTool.getMd5Value of the tag, so it stays the same for the same device
        // and user; if the helper returns empty, the uid text is used instead.
        String alias = CommonTool.getMd5Value(tag);
        alias = TextUtils.isEmpty(alias) ? String.valueOf(mUser.getUid()) : alias;

        // MIUI devices set the alias through MiPushClient; all other devices go through
        // TagAliasOperatorHelper. registerXM handles alias events for both, using the codes
        // CODE_SET_XM_ALIAS and CODE_SET_JG_ALIAS.
        if(OSUtils.isMIUI()) {//小米设备
            Log.d("TAG", "bindDeviceId---XM---------" + alias);
            MiPushClient.setAlias(this.getApplicationContext(), alias, null);
        } else {//极光设备
            Log.d("TAG", "bindDeviceId---JG---------" + alias);
            TagAliasOperatorHelper.TagAliasBean tb = new TagAliasOperatorHelper.TagAliasBean();
            tb.action = 2;
            // Incremented before use so each alias request carries a new sequence number.
            sequence++;
            tb.alias = alias;
            tb.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), sequence, tb);
        }
    }

    /**
     * Runs on the main thread for every posted BaseEvent, but acts only on CODE_SET_XM_ALIAS and
     * CODE_SET_JG_ALIAS. For either code, a non-empty alias string in event.obj is saved locally
     * and sent with the user's uid to submitBindDeviceId. The type sent is "1" for the XM code and
     * "3" for the JG code, and the result is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerXM(BaseEvent event) {
        if(event.code == BaseEvent.CODE_SET_XM_ALIAS) {
            Log.d("TAG", "-------registerXM-------");
            String alias = (String) event.obj;
            if(TextUtils.isEmpty(alias)) return;

            SharedPreferencesTool.saveAlias(getApplicationContext(), alias);

            Api.getInstance().submitBindDeviceId(String.valueOf(mUser.getUid())
                    , alias, "1",
                    new Callback<BaseEntity>() {
                        @Override
                        public void onComplete(boolean success, String description, DataResponse<BaseEntity> response) {
                            if(success) {
                                Log.d("TAG", "-------registerXM " + "success-------");
                            } else {
                                Log.d("TAG", "-------registerXM " + "fail------->" + description);
                            }
                        }
                    });

        } else if(event.code == BaseEvent.CODE_SET_JG_ALIAS) {
            Log.d("TAG", "-------registerJG-------");
            String alias = (String) event.obj;
            if(TextUtils.isEmpty(alias)) return;

            SharedPreferencesTool.saveAlias(getApplicationContext(), alias);

            Api.getInstance().submitBindDeviceId(String.valueOf(mUser.getUid())
                    , alias, "3",
                    new Callback<BaseEntity>() {
                        @Override
                        public void onComplete(boolean success, String description, DataResponse<BaseEntity> response) {
                            if(success) {
                                Log.d("TAG", "-------registerJG " + "success-------");
                            } else {
                                Log.d("TAG", "-------registerJG " + "fail------->" + description);
                            }
                        }
                    });
        }
    }

    /**
     * 获取车辆档案信息
     */
    private void getCarArchive() {

        // Reloads mUser from preferences, replacing the value read in onCreateViewAfter; with no
        // stored user the fetch is skipped.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());

        if(mUser == null) {
            return;
        }

        // On success the fetched CarArchive is cached through SharedPreferencesTool; a failure
        // writes nothing and leaves any earlier cached archive as it was.
        Api.getInstance().fetchCarInfo(mUser.getUid(), new Callback<CarArchive>() {
            @Override
            public void onComplete(boolean success, String description, DataResponse<CarArchive> response) {
                if(success) {
                    SharedPreferencesTool.saveCarArchive(response.data, getApplicationContext());
                }
            }
        });
    }
    /**
     * Holds 0 or 1: a first back press sets it to 1, and a background thread resets it to 0 two
     * seconds later.
     */
    private int mBackKeyPressedTimes = 0;

    /**
     * The first back press only shows a toast and starts the reset timer. A second press while the
     * flag is still 1 calls finishActivitys on the application. The default back handling from the
     * superclass is never invoked.
     */
    @Override
    public void onBackPressed() {
        // 判断2次点击事件时间
        if(mBackKeyPressedTimes == 0) {

            Toast.makeText(this, "再按一次退出程序 ", Toast.LENGTH_SHORT).show();
            mBackKeyPressedTimes = 1;
            // A plain thread sleeps 2000 ms and clears the flag in finally, so the reset still
            // happens if the sleep is interrupted.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);// 线程暂停2秒，自动恢复
                    } catch(InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        mBackKeyPressedTimes = 0;
                    }
                }


            }.start();
            return;

        } else {
            ((CZYApplication) getApplication()).finishActivitys();
        }

    }

    /**
     * Unregisters before the superclass teardown, matching the register in onCreateViewAfter so
     * EventBus drops its reference to this activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Posting to a view defers the popup until that view's queue runs, by which point the
        // layout is attached and showAtLocation has a window token. The page check limits this to
        // the first resume.
        mHomeTextView.post(new Runnable() {
            @Override
            public void run() {

                if(page == 0) {
                    iniDataPopwdin();
                    page++;
                }

            }
        });
    }
}
