package com.dralato.release.inter;

/**
 * 返回键处理，由游戏传入
 */
public interface OnKeyPress {
}
