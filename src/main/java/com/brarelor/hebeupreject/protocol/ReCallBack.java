/*
 * Receives the outcome of a load: loadSuccess with the parsed list, or loadFailure with a short
 * message.
 */
package com.brarelor.hebeupreject.protocol;

import java.util.List;

/**
 * description：数据加载的监听回调
 */

public interface ReCallBack<T> {
    /**
     * 返回加载成功时所得到的数据
     */
    public void loadSuccess(List<T> list);

    public void loadFailure(String message);
}
