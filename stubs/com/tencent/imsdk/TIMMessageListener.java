// Stands in for the Tencent IM SDK's TIMMessageListener (com.tencent.imsdk): told of each message that arrives in any
// conversation.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
