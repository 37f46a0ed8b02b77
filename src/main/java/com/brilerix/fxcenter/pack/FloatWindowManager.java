/*
 * Manages a floating ball placed over the host Activity's content view, a bottom close zone shown
 * while the ball is dragged, and an expanded menu opened by a click on the ball. showBall first
 * tears everything down. Then, if a login session is active and both float-window switches in
 * SDKData are on, it builds a transparent full-size FrameLayout inside android.R.id.content,
 * places the ball at its saved position and applies the stored visibility JSON. Touch callbacks
 * from the ball drive the close zone: it is attached once a move passes 15 pixels, and a release
 * inside it opens a confirm dialog. The ball's coordinates are kept in SDKData between teardowns.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.SizeUtils;
import com.brilerix.fxcenter.framework.view.dialog.Attention.ShakeVertical;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗管理器：负责悬浮球的创建、展示与交互。
 */
public class FloatWindowManager implements Callback2, TouchCallback {
    /**
     * Close-zone sizes in dp. updateMenuHighlight sizes menuRoot from the width and height, and
     * isInsideMenu hit-tests with the same two values, so changing one changes both the drawn zone
     * and the hit area.
     */
    public final int menuWidthDp = 130, menuHeightDp = 80, menuBottomMarginDp = 45;

    public Activity activity;

    public View menuView;//悬浮球选择菜单视图
    public RelativeLayout menuRoot;
    public ImageView menuIcon;
    public TextView menuText;
    public FrameLayout.LayoutParams menuParams;

    /**
     * Built lazily on the first release inside the close zone and reused after that;
     * removeAllWindows leaves it alone, and onDestroy dismisses it and clears it.
     */
    public ConfirmDialog2 confirmDialog;

    /**
     * Origin for the 15-pixel drag threshold in updateMenuHighlight; in this class only onTouchUp
     * writes them, so both are 0 until that callback runs.
     */
    public float downRawX, downRawY;
    public FrameLayout rootLayout;
    public FloatBallView ballView;
    public FrameLayout.LayoutParams ballParams;
    public int orientation = -1;
    public RelativeLayout expandedContainer;
    public ExpandedMenu expandedMenu;


    /**
     * 总线事件：类型 2 展示悬浮球，类型 3 移除全部悬浮窗。
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onFloatWindowEvent(ActionType event) {
        int type = event.getType();
        switch (type) {
            case 2:
                showBall();
                break;
            case 3:
                removeAllWindows();
                break;
        }
    }

    public FloatWindowManager(Activity activity) {
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.activity = activity;
    }



    /**
     * createRootLayout runs first so that any earlier attached root is detached and rootLayout is
     * fresh before showBall adds the ball. The close zone is inflated here but stays detached
     * until a drag passes the threshold.
     */
    public final void initWindow() {
        rootLayout = createRootLayout();
        createBall();
        inflateMenuView();
    }


    /**
     * 展示悬浮窗：先移除已有窗口，满足条件时重新创建并添加悬浮球。
     */
    public final void showBall() {
        // Clearing first stops repeated calls (bus event, resume, dialog cancel) from stacking a
        // second ball, and it saves the current ball position before the rebuild.
        removeAllWindows();
        //判断是否处于登录状态、是否开启了悬浮球和游戏悬浮窗显示，且 Activity 仍可用
        if (JHSdkImpl.isLoginSessionActive() && SDKData.getFwSwitchStatus()
                && SDKData.getFwGameSwitchStatus() && activity != null) {
            initWindow();
            rootLayout.addView(ballView);
            applyBallSwitches();
            //开启自动隐藏
            ballView.startAutoHideTimer();
        }
    }


    public final void createBall() {
        ballView = new FloatBallView(activity);
        ballParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // -1 for both means no saved position; the dialog callbacks in handleBallRelease write
        // that value.
        final int lastX = SDKData.getFWLastX();
        final int lastY = SDKData.getFWLastY();

        int screenWidthPx = ScreenInfo.getScreenWidth(activity) - SizeUtils.dp2px(45);
        int screenHeightPx = ScreenInfo.getScreenHeight(activity) - SizeUtils.dp2px(45);
        if (lastX == -1 && lastY == -1) {
            ballParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            ballView.setCurrentStatus(1);
        } else {
            // Example: if the width minus dp2px(45) is 1000, lastX 500 lands on the left (500 <=
            // 500) and 501 on the right; at exactly the midpoint both flags are true and the left
            // branch wins.
            boolean isOnLeft = lastX <= screenWidthPx / 2;
            boolean isOnRight = lastX >= screenWidthPx / 2;
            if (isOnLeft) {
                ballParams.gravity = Gravity.LEFT;
                // A saved Y below 0 or above the reduced height is not used as a margin, so the
                // ball is centred vertically on that edge; e.g. lastY 2000 with a reduced height
                // of 1800 centres it.
                if (lastY < 0 || lastY > screenHeightPx) {
                    ballParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                } else {
                    ballParams.topMargin = lastY;
                }
                // Status 1 marks the left edge and 3 the right; showExpandedMenu reads it, and any
                // status other than 1 opens the menu on the right.
                ballView.setCurrentStatus(1);
            } else if (isOnRight) {
                ballParams.gravity = Gravity.RIGHT;

                if (lastY < 0 || lastY > screenHeightPx) {
                    ballParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                } else {
                    ballParams.topMargin = lastY;
                }
                ballView.setCurrentStatus(3);
            }

        }
        ballView.setBallTouchListener(this);
        ballView.setBallClickListener(this);
        ballView.setLayoutParams(ballParams);
    }


    public final void inflateMenuView() {
        menuParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity with full width lays the close zone along the bottom of the root layer;
        // menuRoot gets its fixed size only when updateMenuHighlight attaches the view.
        menuParams.gravity = Gravity.BOTTOM;
        menuParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        menuView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutID("jh_float_close_zone", activity), null);
        menuRoot = menuView.findViewById(ResUtil.getID("jh_float_close_root", activity));
        menuIcon = menuView.findViewById(ResUtil.getID("jh_float_close_icon", activity));
        menuText = menuView.findViewById(ResUtil.getID("jh_float_close_text", activity));
        menuView.setLayoutParams(menuParams);
    }

    //--------------------START--------------------生命周期相关
    public void onActivityResume() {
        showBall();
    }

    public void onActivityPause() {
        // Pause saves the position and detaches the views, but it keeps rootLayout in the content
        // view and keeps the dialog.
        removeAllWindows();
    }

    //悬浮球相关
    public final void removeAllWindows() {
        // The position is saved only while the ball is attached, so a second teardown call finds
        // ballView null and leaves the stored X and Y untouched.
        if (ballView != null && ViewCompat.isAttachedToWindow(ballView) && rootLayout != null) {
            SDKData.setFwLastX((int) ballView.getX());
            SDKData.setFwLastY((int) ballView.getY());
            rootLayout.removeView(ballView);
        }
        if (ballView != null) {
            ballView.release();
        }
        ballView = null;
        ballParams = null;

        if (menuView != null && ViewCompat.isAttachedToWindow(menuView) && rootLayout != null) {
            rootLayout.removeView(menuView);
        }
        menuView = null;
        ballParams = null;
        if (expandedContainer != null && ViewCompat.isAttachedToWindow(expandedContainer) && rootLayout != null) {
            rootLayout.removeView(expandedContainer);
        }
        expandedContainer = null;
        expandedMenu = null;
    }

    /**
     * 按悬浮窗配置数据设置悬浮球的开关状态。
     */
    public final void applyBallSwitches() {
        String switchData = SDKData.getFloatWindowData();
        if (TextUtils.isEmpty(switchData)) return;
        try {
            JSONArray array = new JSONArray(switchData);
            // Each element that has a ballVisible key is applied in turn, so if several have it
            // the last one wins. A parse error stops the loop and keeps any value already applied.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.has("ballVisible")) {
                    boolean status = obj.getBoolean("ballVisible");
                    ballView.setBallVisible(status);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {

        // Unlike removeAllWindows, this does not save the ball position. It also clears activity,
        // so after it runs the activity check in showBall prevents a rebuild.
        if (ballView != null && ViewCompat.isAttachedToWindow(ballView) && rootLayout != null) {
            rootLayout.removeView(ballView);
        }

        if (ballView != null) {
            ballView.release();
        }

        ballView = null;
        ballParams = null;

        if (menuView != null && ViewCompat.isAttachedToWindow(menuView) && rootLayout != null) {
            rootLayout.removeView(menuView);
        }

        menuParams = null;
        menuView = null;

        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        rootLayout = null;
        activity = null;
    }


    public final FrameLayout createRootLayout() {
        if (activity == null) {
            return null;
        }
        try {

            FrameLayout groupContent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

            // An earlier root that is still attached is removed before the new one is added, so a
            // rebuild does not leave it behind in the content view.
            if (rootLayout != null && ViewCompat.isAttachedToWindow(rootLayout)) {
                try {
                    groupContent.removeView(rootLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            rootLayout = null;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            rootLayout = new FrameLayout(activity);
            rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
            groupContent.addView(rootLayout, layoutParams);
            return rootLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //--------------------END--------------------生命周期相关


    // 悬浮球点击事件回调 -> 展开菜单
    @Override
    public void onComplete() {
        showExpandedMenu();
    }

    public final void showExpandedMenu() {
        try {
            if (expandedContainer != null && ViewCompat.isAttachedToWindow(rootLayout)) {
                rootLayout.removeView(expandedContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        expandedContainer = null;

        expandedContainer = new RelativeLayout(activity);
        expandedContainer.setBackgroundColor(Color.parseColor("#33000000"));
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(expandedContainer);

        // 菜单按钮
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The menu opens at the ball's current Y, offset by 55 dp plus that side's screen offset
        // from the edge the ball sits on.
        menuParams.topMargin = (int) ballView.getY();
        if (ballView.getCurrentStatus() == 1) {
            //靠左，
            menuParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuParams.leftMargin = SizeUtils.dp2px(55) + ScreenInfo.getLeftOffset(activity);
        } else {// 靠右
            menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            menuParams.rightMargin = SizeUtils.dp2px(55) + ScreenInfo.getRightOffset(activity);
        }


        expandedMenu = new ExpandedMenu(activity).buildFloatItems();

        expandedContainer.addView(expandedMenu, menuParams);

        // The overlay consumes every touch, and the first ACTION_DOWN removes it and calls
        // snapAfterDrag on the ball.
        expandedContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rootLayout.removeView(expandedContainer);
                    ballView.snapAfterDrag();
                }
                return true;
            }
        });
    }

    // ==================== 悬浮球拖动 ====================
    @Override
    public void onTouchDown(MotionEvent event) {//手指松开
        // The release handling lives in this callback: the raw screen point goes to
        // handleBallRelease for the close-zone check.
        handleBallRelease(event.getRawX(), event.getRawY());
    }

    // 监听 MOVE 转发
    @Override
    public void onTouchMove(MotionEvent event) {
        updateMenuHighlight(event.getRawX(), event.getRawY());
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
    }

    public final void updateMenuHighlight(float rawX, float rawY) {
        if (menuParams == null || menuView == null || activity == null || rootLayout == null) {
            return;
        }
        // Example: with the origin at (200, 300), a move to (210, 320) passes (dy 20 > 15) while
        // (210, 310) does not; either axis alone is enough.
        boolean shouldDisplayMenu = (Math.abs(downRawX - rawX) > 15) || (Math.abs(downRawY - rawY) > 15);
        if (shouldDisplayMenu) {//满足显示菜单的条件
            //1,判断菜单已经在窗口内，不在窗口内才添加进去
            if (ViewCompat.isAttachedToWindow(menuView)) {
                if (isInsideMenu(rawX, rawY)) {
                    menuIcon.setImageResource(ResUtil.getDrawableID("jh_float_close_on", activity));
                    menuText.setTextColor(Color.parseColor("#FF4444"));
                } else {
                    menuIcon.setImageResource(ResUtil.getDrawableID("jh_float_close_off", activity));
                    menuText.setTextColor(Color.WHITE);
                }
            } else {//不在窗口内
                // This local hides the menuParams field. The cast means menuRoot's parent in the
                // inflated layout must be a RelativeLayout, or it throws.
                RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) menuRoot.getLayoutParams();
                menuParams.width = SizeUtils.dp2px(menuWidthDp);
                menuParams.height = SizeUtils.dp2px(menuHeightDp);
                menuParams.setMargins(0, 0, 0, SizeUtils.dp2px(menuBottomMarginDp));
                rootLayout.addView(menuView);
            }
        }
    }

    /**
     * 悬浮球放手后的统一处理：
     * <ul>
     *   <li>若按键在关闭菜单范围内，弹出确认关闭弹窗</li>
     * </ul>
     *
     * @param x 手指抬起的 x 坐标
     * @param y 手指抬起的 y 坐标
     */
    public final void handleBallRelease(float x, float y) {
        // 手指抬起位置在菜单范围内，显示关闭确认弹窗
        if (isInsideMenu(x, y)) {
            // The dialog and its listener are built once. Dismissing before show restarts it when
            // it is already visible.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog2(activity, new ConfirmDialog2.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // Confirming turns the float-window switch off, so later showBall calls
                        // skip creation, and resets the saved position so the next ball starts at
                        // the left centre.
                        SDKData.setFwSwitchStatus(false);
                        SDKData.setFwLastX(-1);
                        SDKData.setFwLastY(-1);
                    }

                    @Override
                    public void onCancel() {
                        SDKData.setFwLastX(-1);
                        SDKData.setFwLastY(-1);
                        showBall();
                    }
                })
                        .showAnim(new ShakeVertical())
                        .dismissAnim(new ZoomOutExit())
                        .dimEnabled(true);
            }
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog.show();
            // Teardown runs right after show and saves the ball's current position, which the
            // dialog callbacks later replace with -1. It also clears menuView, so the removal
            // below is skipped on this path.
            removeAllWindows();
        }

        // 无论结果如何，都移除菜单视图
        if (menuView != null && ViewCompat.isAttachedToWindow(menuView)) {
            rootLayout.removeView(menuView);
        }
    }

    /**
     * 判断屏幕坐标是否落在关闭悬浮球的菜单区域。
     *
     * @param x 屏幕 x 坐标
     * @param y 屏幕 y 坐标
     * @return 在菜单范围内返回 {@code true}
     */
    public final boolean isInsideMenu(float x, float y) {
        int menuWidthPx = SizeUtils.dp2px(menuWidthDp);
        int menuHeightPx = SizeUtils.dp2px(menuHeightDp);
        int menuBottomMarginPx = SizeUtils.dp2px(menuBottomMarginDp);

        int[] locations = new int[2];
        menuRoot.getLocationOnScreen(locations);
        // A zero in either location coordinate returns false, and the bounds are strict. Example:
        // with menuRoot at (100, 1500) and a width of 390 px, x must lie strictly between 100 and
        // 490.
        return locations[0] != 0 && locations[1] != 0
                && (x > locations[0] && x < locations[0] + menuWidthPx)
                && (y > locations[1] && y < locations[1] + menuHeightPx);
    }
}
