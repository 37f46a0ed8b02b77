package com.welrebex.Src;

import com.welrebex.Src.Sdk.Enum.SdkType;

public class Configure {
    public static SdkType SDK_TYPE = SdkType.Mt; // 渠道sdk
    public static Float RATIO_PROPORTION = 16f / 9f; // 设计分辨率的高宽比
}
