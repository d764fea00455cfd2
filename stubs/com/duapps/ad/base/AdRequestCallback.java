// Stand-in for the DU ad SDK's AdRequestCallback.
package com.duapps.ad.base;

public interface AdRequestCallback<T> {
    void onStart();

    void onFail(int errType, String errMsg);

    void onSuccess(int code, T data);
}
