package com.welrebex.Src.Sdk.Enum;

public enum SdkType {
    Mt,
    My
}
