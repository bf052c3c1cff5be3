/*
 * Hosts the main tabbed screen, where a CommonTabLayout strip and a NoScrollViewPager show three
 * fragments that share indices 0 to 2. On creation it registers with the default EventBus, builds
 * the tabs, and signs in to Smack in the background using the credentials that LoginActivity
 * passed as extras. It also starts a version check. EventBus subscribers let other code switch tab
 * 0 or 1 and show a dot on tab 1, and selecting tab 1 hides that badge again.
 */
package cn.jalnerex.qqtels.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.base.IMBaseActivity;
import cn.jalnerex.qqtels.bean.CommonEevet;
import cn.jalnerex.qqtels.bean.LoginResult;
import cn.jalnerex.qqtels.bean.RedMesEevent;
import cn.jalnerex.qqtels.bean.User;
import cn.jalnerex.qqtels.domain.TabEntity;
import cn.jalnerex.qqtels.fragment.InfoFragment;
import cn.jalnerex.qqtels.fragment.MyV2Fragment;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.upgrade.AnyVersion;
import cn.jalnerex.qqtels.upgrade.NotifyStyle;
import cn.jalnerex.qqtels.utils.DownloadUtil;
import cn.jalnerex.qqtels.utils.PermissionUtil;
import cn.jalnerex.qqtels.widget.NoScrollViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainV2Activity extends IMBaseActivity {

    ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.viewpager_main)
    NoScrollViewPager viewpagerMain;
    @BindView(R.id.commontab_main)
    CommonTabLayout commontabMain;
    private String[] mTitles;
    /**
     * Holds the last tab the user chose; only onTabSelect writes it.
     */
    private  int positionn;

    /**
     * Each icon array has four entries and setTab indexes them by title position, so tabs_main
     * must not have more than four titles.
     */
    private int[] mIconUnselectIds = {
            R.drawable.tabbar_item_1_non, R.drawable.tabbar_item_2_non,
            R.drawable.tabbar_item_3_non, R.drawable.tabbar_item_4_non
    };
    private int[] mIconSelectIds = {
            R.drawable.tabbar_item_1_sel, R.drawable.tabbar_item_2_sel,
            R.drawable.tabbar_item_3_sel, R.drawable.tabbar_item_4_sel
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTab();
        loginIM();
        setPhotoToFgmEenvbus("WorkV2Fragment");
        onCheckUpdate();
    }

    private LoginResult loginResult = null;
    /**
     * Reads the three extras that LoginActivity.startMain puts in the intent. If the activity is
     * launched without extras, getExtras returns null and the first getString throws.
     */
    private void loginIM(){
        Bundle bundle=this.getIntent().getExtras();
        final String number = bundle.getString("number");
        final String numberSub = bundle.getString("numberSub");
        final String numberPwd = bundle.getString("numberPwd");


        // The Smack login runs inside flatMap on Schedulers.io(), off the main thread, and the
        // result is also kept in the loginResult field. The user name is joined as
        // number_numberSub, the same format startMain saves.
        Observable.just(new User(number+"_"+numberSub ,numberPwd))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<User, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(User user) {

                        loginResult = SmackManager.getInstance()
                                .login(number+"_"+numberSub , numberPwd, getApplicationContext());
                        return Observable.just(loginResult);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {

                    }
                })
                .subscribe(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        if (loginResult!=null&&loginResult.isSuccess()) {

                        }

                    }
                });

    }
    private void setTab() {

        mTitles = getResources().getStringArray(R.array.tabs_main);
        // With three pages, a limit of 2 keeps all of them alive; from page 0, pages 1 and 2 are
        // both retained.
        viewpagerMain.setOffscreenPageLimit(2);

        // The order here fixes the page indices: 0 is home, 1 is info and 2 is the third fragment.
        // Index 1 is the page whose tab carries the badge.
        mFragments.add(HomeActivity.getInstance());//主页面
        mFragments.add(InfoFragment.getInstance());//信息列表
        mFragments.add(MyV2Fragment.getInstance());

        // Creates one tab entry per title, with each title index also picking its selected and
        // unselected icons.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        viewpagerMain.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        commontabMain.setTabData(mTabEntities);
        commontabMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                viewpagerMain.setCurrentItem(position);
                positionn = position;
                // Choosing tab 1 removes the badge that onRedMessageEvent shows.
                if (position == 1) {
                    commontabMain.hideMsg(1);//去掉信息页面位置的数字
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpagerMain.setCurrentItem(0);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // The page count comes from the fragments, but getPageTitle indexes mTitles, so there
            // must be at least as many titles as fragments.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabFragmentEvent(Integer position) {
        // Any Integer posted to the default bus arrives here. Only 0 and 1 change the page and the
        // tab strip together, and other values are ignored.
        if (position == 1 || position == 0) {
            viewpagerMain.setCurrentItem(position);
            commontabMain.setCurrentTab(position);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedMessageEvent(RedMesEevent redMesEevent) {
        // A true flag shows a dot on tab 1; a false flag leaves any existing dot in place.
        if (redMesEevent.getRed())
        commontabMain.showDot(1);
    }


    /**
     * 申请权限的回调方法
     *
     * @param requestCode
     *            请求权限时传入的请求码,用于区别是哪一次请求的。
     * @param permissions
     *            所请求的所有权限的数组。
     * @param grantResults
     *            权限授予结果，和Permission数组参数中的权限一一对应，元素值为两种情况，如果用户同意授予该权限则为PERMISSION_
     *            GRANTED，如果用户拒绝授予该权限则为PERMISSION_DENIED。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so the result of any permission request updates the shared
        // DownloadUtil.WRITE_STATUS.
        if(PermissionUtil.checkPermission(MainV2Activity.this, permissions)){
            DownloadUtil.WRITE_STATUS=DownloadUtil.OK_WRITE;
        } else {
            DownloadUtil.WRITE_STATUS=DownloadUtil.CANCEL_WRITE;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state posts a CommonEevet with "3" to subscribers on the
        // default bus.
        EventBus.getDefault().post(new CommonEevet("","3",""));
    }
    public void onCheckUpdate() {
        // The check is tied to this activity's window and uses the AutoDialog style with
        // setHintVersion(false); onCreate calls it once.
        AnyVersion version = AnyVersion.getInstance();
        version.setWindow(this.getWindow(), this);
        version.setHintVersion(false);
        version.check(NotifyStyle.AutoDialog);
    }
}
