// Stands in for the Tencent IM SDK's TIMConversationType (com.tencent.imsdk).
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
