/*
 * Receives a string result of a Unity-to-Android call, on success or failure.
 */
package com.company.product;

public interface IUnityCallback {

    void OnSuccess(String params);
    void OnFailure(String params);
}
