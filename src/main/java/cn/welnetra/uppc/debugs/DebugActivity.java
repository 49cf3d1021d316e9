/*
 * Hosts the location debug screen. It starts a location manager with the key passed in the launch
 * intent and turns each location result or failure into a LocationWrapper fed to the debug data
 * manager. It then redraws the counters and the tab-specific summary from that manager's figures.
 * Four tabs in a radio group switch among fragments tagged by class name; while locating, a switch
 * must first be confirmed in a dialog, and switching resets the old fragment. A handler refreshes
 * the clock once a second between onResume and onStop.
 */
package cn.welnetra.uppc.debugs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnetra.uppc.DebugActivator;
import cn.welnetra.uppc.R;
import cn.welnetra.uppc.TALocation;
import cn.welnetra.uppc.TALocationListener;
import cn.welnetra.uppc.TALocationManager;
import cn.welnetra.uppc.debugs.data.LocationWrapper;
import cn.welnetra.uppc.debugs.fragment.AlgorithmTraceFragment;
import cn.welnetra.uppc.debugs.fragment.CpsFragment;
import cn.welnetra.uppc.debugs.fragment.ReplayFragment;
import cn.welnetra.uppc.debugs.fragment.SpectrumFragment;
import cn.welnetra.uppc.debugs.views.DebugDialog;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DebugActivity extends AppCompatActivity implements TADebugDataManager.onDebugUpdateListener {

    private static final String TAG = "DebugActivity";

    public static final String EXTRA_UPPC_API_KEY = "uppc.apiKey";
    private static final String CURRENT_INDEX_KEY = DebugActivity.class.getSimpleName();
    private static final String TIME_FORMAT = "yy/MM/dd HH:mm:ss ";

    /**
     * Static, so the selected tab outlives this instance. It serves both as a radio-group child
     * index and as an index into fragmentTags, so the tabs' order in the layout must match that
     * list.
     */
    private static int currentIndex = -1;// 当前选中项的id

    private String apiKey;
    /**
     * True between onStartLocation and onStopLocation. It gates the confirm dialog on tab switches
     * and the handling of location callbacks, and it decides whether the views show live figures
     * or defaults.
     */
    private boolean isStart = false;
    /**
     * Keeps a second confirm dialog from opening while one is up; only MessageCallBack clears it.
     */
    private boolean isShowDialog = false;

    private TextView tvRecent, tvDurationData, tvSuccessData, tvFailedData, tvName, tvData, tvNowTime;
    private TextView tvVersion;
    private RadioGroup radioGroup;// 底下的Tab的按钮组
    private Button btnClose;// 关闭按钮

    private TALocationManager mLocationManager;
    private TADebugDataManager mDebugDataManager;

    private SimpleDateFormat timeFormat; // 系统时间显示格式
    private Date time; // 系统时间

    private TADebugBaseFragment currentFragment; // 当前Fragment
    private ArrayList<String> fragmentTags; // Fragment的标签数组
    private final DebugHandler debugHandler = new DebugHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_debug);
        // Order matters: initView calls updateView and showFragment, which use the debug data
        // manager and fragmentTags that initVariables creates.
        initVariables();
        initView(savedInstanceState);
        loadData();
    }

    private void initVariables() {
        apiKey = getIntent().getStringExtra(EXTRA_UPPC_API_KEY);
        TALocationManager.init(this, apiKey, "003");
        mLocationManager = TALocationManager.getInstance();
        // Location results reach this screen only through this listener, and onUpdated and
        // onFailed drop them unless isStart is set.
        mLocationManager.setLocationListener(new TALocationListener() {
            @Override
            public void onLocationUpdated(TALocation tLocation) {
                Log.d(TAG, "got location " + tLocation);
                DebugActivity.this.onUpdated(tLocation);
            }

            @Override
            public void onLocationFailed(int code) {
                Log.d(TAG, "got location failed");
                DebugActivity.this.onFailed(code);
            }

            @Override
            public void onLoadConstellationCoordinatesSuccess() {
                Log.d(TAG, "load consts success");
            }

            @Override
            public void onLoadConstellationCoordinatesFailed(int code) {
                Log.d(TAG, "load consts failed");
            }
        });

        mDebugDataManager = TADebugDataManager.getInstance();
        mDebugDataManager.isAverage(true);
        mDebugDataManager.setDebugDataUpdateListener(this);

        // Each tag's position in this list is its tab index; getInstanceFragment's switch follows
        // the same order.
        fragmentTags = new ArrayList<>(Arrays.asList(
                CpsFragment.class.getSimpleName(),
                ReplayFragment.class.getSimpleName(),
                SpectrumFragment.class.getSimpleName(),
                AlgorithmTraceFragment.class.getSimpleName()
        ));

        time = new Date(System.currentTimeMillis());
        timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
    }

    private void initView(Bundle savedInstanceState) {
        tvRecent = findViewById(R.id.debug_tv_recent_last_data);
        tvVersion = findViewById(R.id.debug_tv_version_number);
        tvNowTime = findViewById(R.id.debug_tv_now_time);
        btnClose = findViewById(R.id.debug_btn_close);
        radioGroup = findViewById(R.id.debug_rb_group);

        tvName = findViewById(R.id.debug_update_name);
        tvData = findViewById(R.id.debug_update_data);
        tvDurationData = findViewById(R.id.debug_duration_data);
        tvSuccessData = findViewById(R.id.debug_success_data);
        tvFailedData = findViewById(R.id.debug_failed_data);

        // 显示算法包版本号
        showVersion();

        // 显示系统时间
        showSystemTime();

        updateView();
        setViewEventListener();
        // 给currentIndex赋初值
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(CURRENT_INDEX_KEY);
            hideSavedFragment();
        } else {
            currentIndex = 0;
        }

        // 显示目前的Fragment
        showFragment();
    }

    private void setViewEventListener() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onFragmentChanged();
            }
        });
    }

    /**
     * 切换Fragment
     */
    private void onFragmentChanged() {
        // The radio button is already checked when this runs. So while locating, MessageCallBack
        // later either jumps to it or checks the old tab again.
        if (isStart) {
            if (!isShowDialog) {
                DebugDialog.BuilderMessage(
                        this,
                        new MessageCallBack(),
                        getString(R.string.debug_activity_jump_fragment_title),
                        getString(R.string.debug_activity_jump_fragment_content)
                ).show();
                isShowDialog = true;
            }
        } else {
            jumpFragment();
        }
    }

    /**
     * 显示左下角的两个TextView
     */
    private void showLeftBottomFromFragment() {
        // Tabs 2 and 3 leave both texts as an earlier tab set them.
        switch (currentIndex) {
            case 0:
                tvName.setText(R.string.debug_activity_cps);
                if (!isStart) {
                    tvData.setText(R.string.debug_activity_cps_default);
                } else {
                    tvData.setText(mDebugDataManager.getCurrentCpsInfo());
                }
                break;
            case 1:
                tvName.setText(R.string.debug_activity_range_accuracy);
                if (!isStart) {
                    tvData.setText(String.format(Locale.getDefault(),
                            getString(R.string.debug_activity_range_default), 0f));
                } else {
                    tvData.setText(mDebugDataManager.getReplay());
                }
                break;
            case 2:
                break;
            case 3:
                break;
            default:
        }
    }

    /**
     * 根据不同按钮的id选中不同的fragment
     */
    private void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment is looked up by its tag first, so one restored by the system or shown before
        // is reused rather than built again.
        currentFragment = (TADebugBaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(currentIndex));

        if (null == currentFragment) {
            currentFragment = getInstanceFragment();
        }

        // Every added tab fragment is hidden in the same transaction, which leaves only the
        // current one visible after the commit.
        for (int i = 0; i < fragmentTags.size(); i++) {
            TADebugBaseFragment tadBaseFragment = (TADebugBaseFragment) fragmentManager
                    .findFragmentByTag(fragmentTags.get(i));
            if (tadBaseFragment != null && tadBaseFragment.isAdded()) {
                transaction.hide(tadBaseFragment);
            }
        }

        if (currentFragment.isAdded()) {// 判断currentFragment是否被添加过了
            transaction.show(currentFragment);
        } else {
            transaction.add(R.id.debug_fragment_content, currentFragment, fragmentTags.get(currentIndex));
        }

        // commitAllowingStateLoss lets the switch run even after state was saved, though such a
        // transaction is not kept across a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取Fragment实例
     */
    private TADebugBaseFragment getInstanceFragment() {
        TADebugBaseFragment baseFragment;
        switch (currentIndex) {
            case 0:
                baseFragment = CpsFragment.newInstance();
                break;
            case 1:
                baseFragment = ReplayFragment.newInstance();
                break;
            case 2:
                baseFragment = SpectrumFragment.newInstance();
                break;
            case 3:
                baseFragment = AlgorithmTraceFragment.newInstance();
                break;
            // Any index outside 0..3 falls back to the CPS fragment.
            default:
                baseFragment = CpsFragment.newInstance();
                break;
        }
        return baseFragment;
    }

    /**
     * 隐藏保存的fragment
     */
    private void hideSavedFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        currentFragment = (TADebugBaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(currentIndex));
        if (null != currentFragment && currentFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .hide(currentFragment)
                    .commit();
        }
    }

    private void loadData() {
        // Do nothing
    }

    /**
     * 显示系统时间
     */
    private void showSystemTime() {
        if (tvNowTime != null) {
            time.setTime(System.currentTimeMillis());
            tvNowTime.setText(timeFormat.format(time));
        }
    }

    /**
     * 更新界面
     */
    private void updateView() {
        // Counters show the manager's values only while locating; otherwise every field gets its
        // default string, as after onReSet clears the data.
        if (isStart) {
            LocationWrapper recent = mDebugDataManager.getRecent();
            if (recent == null) {
                tvRecent.setText(R.string.debug_activity_recent_default);
            } else {
                tvRecent.setText(recent.getLocation().toString());
            }
            tvDurationData.setText(mDebugDataManager.getDuration());
            tvSuccessData.setText(mDebugDataManager.getSuccessful());
            tvFailedData.setText(mDebugDataManager.getFailed());
        } else {
            tvRecent.setText(R.string.debug_activity_recent_default);
            tvDurationData.setText(R.string.debug_activity_duration_default);
            tvSuccessData.setText(R.string.debug_activity_successes_default);
            tvFailedData.setText(R.string.debug_activity_failed_default);
        }
        showLeftBottomFromFragment();
    }

    /**
     * 重置并关闭页面
     */
    protected void onClose() {
        onReSet();
        finish();
    }

    /**
     * 供fragment调用
     */
    public void onStartLocation() {
        if (!isStart) {
            isStart = true;
        }
        mLocationManager.start();
        enableDisableUppcXcorrInfo(true);
    }

    /**
     * 供fragment调用
     */
    public void onStopLocation() {
        if (isStart) {
            isStart = false;
        }
        mLocationManager.stop();
        enableDisableUppcXcorrInfo(false);
    }

    public void enableDisableUppcXcorrInfo(boolean enable) {
        new DebugActivator(this).active(mLocationManager, enable);
    }

    /**
     * 供fragment调用
     */
    public void onReSet() {
        // onStopLocation clears isStart first, so later location callbacks are dropped and cannot
        // refill the cleared data, and updateView then shows the defaults.
        onStopLocation();
        if (mDebugDataManager != null) {
            mDebugDataManager.clearDebugData();
        }
        updateView();
    }

    /**
     * 失败回调
     *
     * @param code 错误码
     */
    private void onFailed(int code) {
        if (isStart) {
            LocationWrapper wrapper = getEmptyLocationFromErrorCode(code);
            // Each update carries the current tab index along with the wrapper.
            mDebugDataManager.updateDebugData(wrapper, currentIndex);
            updateView();
        }
    }

    /**
     * The code is not read: every failure becomes a wrapper around a null location.
     */
    LocationWrapper getEmptyLocationFromErrorCode(int code) {
        return new LocationWrapper(null);
    }

    /**
     * 更新回调
     *
     * @param location 定位结果
     */
    private void onUpdated(TALocation location) {
        if (isStart) {
            LocationWrapper wrapper = new LocationWrapper(location);
            mDebugDataManager.updateDebugData(wrapper, currentIndex);
            updateView();
        }
    }

    /**
     * 显示算法包版本号
     */
    private void showVersion() {
        // The label shows a fixed word, and TALocationManager.version() appears only in a toast
        // when the label is tapped.
        tvVersion.setText("click");
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DebugActivity.this,
                        TALocationManager.version(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by Back skips onClose, so the location and debug mode this screen started and
        // the listeners it set are released here.
        onStopLocation();
        mLocationManager.setLocationListener(null);
        mDebugDataManager.setDebugDataUpdateListener(null);
        mLocationManager = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index is stored as a boxed Integer, and initView reads it back with getInt under the
        // same key.
        outState.putSerializable(CURRENT_INDEX_KEY, currentIndex);
        super.onSaveInstanceState(outState);
        Log.d(TAG, "currentIndex：" + outState.get(CURRENT_INDEX_KEY));
    }

    /**
     * 调试数据更新完成，刷新当前Fragment
     */
    @Override
    public void onComplete() {
        // Runs when the debug data manager reports an update is done; only the fragment currently
        // shown is refreshed.
        currentFragment.updateView();
    }

    private class MessageCallBack implements DebugDialog.OnCallBackListener {

        @Override
        public void onResult(DebugDialog.OnClickResult result) {
            if (result.isCancel) {
                // Cancel checks the previous tab again, which fires onFragmentChanged once more.
                // isShowDialog is still true at that point, so no second dialog opens; it is
                // cleared only below.
                radioGroup.check(radioGroup.getChildAt(currentIndex).getId());
            } else {
                jumpFragment();
            }
            isShowDialog = false;
        }
    }

    private void jumpFragment() {
        // Acts only on the checked child. The old fragment is reset first, and the base onReset
        // calls back into onReSet, which stops locating and clears the data, so the new tab starts
        // from defaults.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if ((((RadioButton) radioGroup.getChildAt(i)).isChecked())) {
                currentFragment.onReset();
                currentIndex = i;
                showFragment();
                updateView();
            }
        }
    }

    void showTime() {
        // Message 99 starts the clock loop, and DebugHandler re-posts it each second.
        debugHandler.sendEmptyMessage(99);
    }

    void stopTime() {
        // Removing the pending 99 message ends the loop, since each tick only posts the next one.
        debugHandler.removeMessages(99);
    }

    private static class DebugHandler extends Handler {
        /**
         * Holds the activity weakly and does nothing once it has been collected.
         */
        private final WeakReference<DebugActivity> mActivity;

        private DebugHandler(DebugActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DebugActivity activity = mActivity.get();
            if (activity != null) {
                if (msg.what == 99) {
                    activity.showSystemTime();
                    // Each tick posts the next one a second later, so the clock keeps running
                    // until stopTime removes it.
                    activity.debugHandler.sendEmptyMessageDelayed(msg.what, 1000L);
                }
            }
        }
    }
}
