package com.dorbeno.stjia.core.mvp;

/**
 * Every view a presenter reports to. key is the name of the request that failed.
 */
public interface IView {
    void setError(int errorCode, String error, String key);
}
