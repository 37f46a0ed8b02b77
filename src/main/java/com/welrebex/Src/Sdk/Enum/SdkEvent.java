package com.welrebex.Src.Sdk.Enum;

public enum SdkEvent {
    InitSuccess,
    LoginSuccess,
    PayFail,
    Exit
}
