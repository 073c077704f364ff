// Stands in for the Tencent IM SDK's TIMElem (com.tencent.imsdk): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
}
