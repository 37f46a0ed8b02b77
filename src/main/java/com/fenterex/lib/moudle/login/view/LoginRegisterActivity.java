/*
 * Hosts the login and registration screens in one activity by swapping a single view inside a
 * ScrollView, according to an integer state. onCreate reads the starting state from the
 * "view_state" extra, defaulting to 4, and switchState clears the container and adds the view for
 * state 1, 3, 4 or 5. Back presses and destruction without finish() report results through
 * CoreData's listener. dispatchTouchEvent also watches for a four-finger hold-and-swipe gesture
 * that opens a GestureDialog.
 */
package com.fenterex.lib.moudle.login.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.fenterex.AppUtil;
import com.fenterex.AccountLoginView;
import com.fenterex.DensityUtil;
import com.fenterex.GestureDialog;
import com.fenterex.ImageSaveUtil;
import com.fenterex.LocalStore;
import com.fenterex.LoginPageHolder;
import com.fenterex.LoginPresenter;
import com.fenterex.LoginView;
import com.fenterex.LoginWebTabs;
import com.fenterex.PhoneLoginView;
import com.fenterex.ResourceUtil2;
import com.fenterex.SdkGlobals;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ToastUtil;

import java.util.Arrays;

public class LoginRegisterActivity extends Activity {
    /**
     * Intent extra key for the starting state. It is read in onCreate and read again in
     * switchState case 4.
     */
    public static String viewStateExtra = "view_state";
    /**
     * Updated at the end of every switchState call. onBackPressed checks it to block back on state
     * 3.
     */
    private int state;  //当前登录页面的状态

    public ViewGroup container; //登录页面View

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On POINTER_DOWN and POINTER_UP, the count still includes the pointer going down or up.
        // So cnt is 4 both when the fourth finger lands and when the first of four fingers lifts.
        int cnt = ev.getPointerCount();
        // maxPointerCount is the most pointers seen in the current touch. Once it exceeds 4, the
        // gesture checks below are skipped until the final ACTION_UP resets it.
        if (maxPointerCount < cnt) {
            maxPointerCount = cnt;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (cnt == 1) {
                    maxPointerCount = 0;
                    Arrays.fill(startYs, 0.0f);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (maxPointerCount > 4) {
                    return super.dispatchTouchEvent(ev);
                }
                try {
                    // 四指按住超过 3 秒后纵向滑动，弹出隐藏对话框
                    if(cnt == 4 && System.currentTimeMillis() - touchStartTime > 3000) {
                        // Setting the count to 5 makes the remaining pointer-ups of this touch
                        // skip the check, so the dialog is opened only once per touch.
                        maxPointerCount = 5;
                        boolean[] yMoved = new boolean[]{false,false,false,false};
                        for(int i=3;i >= 0;i--) {
                            int id = ev.getPointerId(i);
                            float y = ev.getY(id);
                            yMoved[i] = Math.abs(y - startYs[id]) > swipeThreshold;
                        }
                        if (yMoved[0] && yMoved[1] && yMoved[2] && yMoved[3]) {
                            if(exitDialog == null) {
                                exitDialog = new GestureDialog(this);
                            }
                            if(!exitDialog.isShowing()) {
                                exitDialog.show();
                            }
                            // The event is consumed, so the views under the dialog never receive
                            // this pointer-up.
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(cnt == 1) {
                    maxPointerCount = 0;
                    Arrays.fill(startYs, 0.0f);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (maxPointerCount > 4) {
                    return super.dispatchTouchEvent(ev);
                }
                // Start positions are recorded only when the fourth finger lands and startYs is
                // still cleared. That time is what the 3000 ms hold is measured from.
                if(cnt == 4 && startYs[0] == 0) {
                    touchStartTime = System.currentTimeMillis();
                    try {
                        for(int i=0;i < 4;i++) {
                            startYs[i] = ev.getY(ev.getPointerId(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private long touchStartTime;
    private float[] startYs = {0,0,0,0};
    private int maxPointerCount;
    /**
     * The minimum vertical travel in MotionEvent coordinates, which are pixels, that each of the
     * four fingers must cover.
     */
    private int swipeThreshold = 500;
    private GestureDialog exitDialog;

    /**
     * Set by finish(). onDestroy uses it to tell whether the activity ended through finish() or
     * was destroyed another way.
     */
    private boolean finishCalled;

    Animation animation;

    public RegisterSuccessView registerSuccessView;
    private AccountLoginView stateFiveView;
    private PhoneLoginView stateFourView;
    private LoginView stateOneView;

    @Override
    public void finish() {
        // Setting the flag before super.finish() means that back presses, which end in finish(),
        // never trigger the abnormal-shutdown report.
        finishCalled = true;
        super.finish();
        // 页面退出关闭动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing on the registration-success screen. On every other screen it reports
        // 205 before the default back handling closes the activity.
        if (state == 3) {//如果是注册成功页面，back被禁用
            return;
        }else{
            CoreData.getInstance().getListener().login(205, "取消登录");
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close the activity.
        setFinishOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // -1 is MATCH_PARENT, so the window fills the screen. The container below uses -2,
        // WRAP_CONTENT, centered within it.
        this.getWindow().setLayout(-1, -1);

        this.container = new ScrollView(this);
        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            this.container.setElevation(10);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        this.setContentView(container, layoutParams);
        Intent intent = getIntent();
        this.state = intent.getIntExtra(viewStateExtra, 4);
        switchState(this.state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the phone view's countdown so it does not keep running after the activity is gone.
        if(stateFourView != null && stateFourView.countDownTimer != null) {
            stateFourView.countDownTimer.cancel();
        }
        // This only reports when finish() was never called and the manifest declares singleTask.
        // In that case the listener gets -1, "Abnormal shutdown".
        if (!finishCalled) {
            ActivityInfo actInfo = AppUtil.getActivityInfo(this);
            if (actInfo != null && actInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                CoreData.getInstance().getListener().login(-1, "Abnormal shutdown");
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 4387 matches the storage request made in switchState case 3. If the request is
            // interrupted, grantResults is empty, and the resulting exception is caught and
            // printed.
            case 4387: {
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ImageSaveUtil.saveView(LoginRegisterActivity.this, this.registerSuccessView.getInfoLayout());
                        ToastUtil.toast(LoginRegisterActivity.this, LoginRegisterActivity.this.getString(ResourceUtil2.getIdentifier(LoginRegisterActivity.this, "string", "ls_str_register_suc_tis")));
                    } else {
                        ToastUtil.toast(LoginRegisterActivity.this, LoginRegisterActivity.this.getString(ResourceUtil2.getIdentifier(LoginRegisterActivity.this, "string", "ls_str_register_suc_save_error_tis")));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs only while SdkGlobals.isPaymentOpen is set. It reloads the saved user name and
        // password into the state-1 login view, if one exists, and always clears the flag.
        if (SdkGlobals.isPaymentOpen){
            String userName;
            String pwd;
            if (this.stateOneView != null){
                userName = LocalStore.getUserName(this);
                pwd = LocalStore.getPassword(this);
                LoginView view = this.stateOneView;
                view.accountText.setText(userName);
                view.lastAccount = userName;
                view.lastPassword = pwd;
            }
            SdkGlobals.isPaymentOpen = false;
        }
    }

    /**
     * State 1 builds a new LoginView on every call. State 3 reuses registerSuccessView, and states
     * 4 and 5 create their view once and reuse it. Any other value leaves the container empty but
     * is still stored as the state.
     */
    public final void switchState(int newState) {
        if(this.container == null) {
            return;
        }
        // A width of 0 means the container has not been laid out yet, for example during onCreate,
        // so DensityUtil is set up from this activity first.
        if(this.container.getWidth() == 0) { //判断 container 视图宽是否为0，使用 init 初始化屏幕的尺寸
            DensityUtil.getInstance().init(this);
        }

        // The container holds one page at a time, so the old view must be removed before the new
        // one is added.
        this.container.removeAllViews(); //移除视图容器中的所有视图
        this.animation = null;

        boolean launchedFromLogin = true;

        // 根据新的状态，创建视图并添加到 container
        switch (newState) {
            // 1. 登录界面
            case 1:
                LoginView login = new LoginView(this);
                LoginPresenter presenter = new LoginPresenter(this,this);
                login.setPresenter(presenter);
                this.container.addView(login);
                this.stateOneView = login;
                if(this.animation != null) {
                    login.startAnimation(this.animation);
                }
                break;
            // 3. 注册成功界面
            case 3:
                if(this.registerSuccessView == null) {
                    this.registerSuccessView = new RegisterSuccessView(this);
                }
                this.container.addView(this.registerSuccessView);
                // 使用 post
                this.registerSuccessView.post(new Runnable() {
                    @Override
                    public void run() {
                        // From API 23, the storage permission has to be granted at runtime.
                        // Without it, the save is deferred to onRequestPermissionsResult with code
                        // 4387.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4387);

                        } else {
                            try {
                                ImageSaveUtil.saveView(LoginRegisterActivity.this, registerSuccessView.getInfoLayout());

                                ToastUtil.toast(LoginRegisterActivity.this, LoginRegisterActivity.this.getString(ResourceUtil2.getIdentifier(LoginRegisterActivity.this, "string", "ls_str_register_suc_tis")));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                });
                if(this.animation != null) {
                    this.registerSuccessView.startAnimation(this.animation);
                }
                break;
            case 4:
                if(this.stateFourView == null) {
                    PhoneLoginView view = new PhoneLoginView(this);
                    LoginWebTabs tabs = new LoginWebTabs(this);
                    view.setPresenter(tabs);
                    this.stateFourView = view;
                }
                //启动时传入的页面状态是否为 1
                PhoneLoginView stateFourView = this.stateFourView;
                // The back control shows only when the activity was started with state 1. For
                // example, switching to 4 from a login page opened with state 1 shows it, while
                // the default start of 4 hides it.
                if(getIntent().getIntExtra(viewStateExtra, 4)!=1){
                    launchedFromLogin = false;
                }
                stateFourView.setBackVisible(launchedFromLogin);
                this.container.addView(this.stateFourView);
                if(this.animation != null) {
                    this.stateFourView.startAnimation(this.animation);
                }
                break;
            case 5:
                if(this.stateFiveView == null) {
                    AccountLoginView view = new AccountLoginView(this);
                    view.setPresenter(new LoginPageHolder(this));
                    this.stateFiveView = view;
                }
                this.container.addView(this.stateFiveView);
                if(this.animation != null) {
                    this.stateFiveView.startAnimation(this.animation);
                }
                break;
        }
        this.state = newState;
    }
}
