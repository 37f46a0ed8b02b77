package com.brilerix.fxcenter.framework.xutils.common.task;

/**
 * 任务优先级，越靠前越先执行
 */
public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}
