package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.LinkedList;

/**
 * 账号弹窗的页面栈：容器中只显示栈顶的页面
 */
public class PageController {

    public AccountHost host;
    public Activity activity;
    public FrameLayout container;
    public LinkedList<BaseLoadingDialog<?>> pages = new LinkedList<>();

    public PageController(AccountHost host, Activity activity, FrameLayout container) {
        this.host = host;
        this.activity = activity;
        this.container = container;
    }

    /**
     * 显示该类的页面：已打开则回到它，否则新建后放在栈顶
     */
    public void show(Class<? extends BaseLoadingDialog<?>> pageClass) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getClass() == pageClass) {
                while (pages.getLast().getClass() != pageClass) {
                    pages.removeLast().release();
                }
                attachTop();
                return;
            }
        }
        BaseLoadingDialog<?> page;
        if (pageClass == RegisterView.class) {
            page = new RegisterView(host, activity);
        } else if (pageClass == LoginPage.class) {
            page = new LoginPage(host, activity);
        } else {
            page = new AccountLoginDialog(host, activity);
        }
        page.initView();
        page.pageController = this;
        pages.addLast(page);
        attachTop();
    }

    public void goBack() {
        if (pages.size() > 1) {
            pages.removeLast().release();
            attachTop();
        }
    }

    public void attachTop() {
        container.removeAllViews();
        container.addView(pages.getLast().getView());
    }

    public void release() {
        for (BaseLoadingDialog<?> page : pages) {
            page.release();
        }
        pages.clear();
        container.removeAllViews();
    }
}
