package com.solrolio.zhuocaizheng.eventbus;

import com.solrolio.net.net.DataResponse;

/**
 * What a request posts on EventBus when it ends: whether it succeeded, the server's answer, or the body.
 */
public class BaseMessageEvent<T> {
    public boolean success;
    public String result;
    public DataResponse<T> response;
}
