// Stand-in for Tencent GDT action SDK's ChannelType (com.qq.gdt.action): the channels callers name.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
