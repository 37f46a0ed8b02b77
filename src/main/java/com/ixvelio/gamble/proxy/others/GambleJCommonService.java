package com.ixvelio.gamble.proxy.others;

import cn.jpush.android.service.JCommonService;

/**
 * 用来包装JCommonService
 */
public class GambleJCommonService extends JCommonService {
}
