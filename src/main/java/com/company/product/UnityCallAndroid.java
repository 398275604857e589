/*
 * Singleton facade for Unity: every IUnityCallAndroid method forwards its arguments unchanged to
 * an implementation stored by SetImplementInstance. SetImplementInstance must run before any
 * forwarded call, because each method dereferences _implementInstance without a check and would
 * throw NullPointerException while it is null.
 */
package com.company.product;

// 从Unity角度理解该功能模块, 面向Unity
public class UnityCallAndroid implements IUnityCallAndroid
{
    /**
     * Static, so all callers share one implementation, whichever instance set it.
     */
    public static IUnityCallAndroid _implementInstance;
    /**
     * volatile lets the double-checked locking in Instance hand other threads a fully built
     * object.
     */
    public static volatile UnityCallAndroid _instance = null;
    public static UnityCallAndroid Instance() {
        if (_instance == null) {
            synchronized (UnityCallAndroid.class) {
                // Rechecked inside the lock so two threads that both saw null create only one
                // instance.
                if (_instance == null) {
                    _instance = new UnityCallAndroid();
                }
            }
        }

        return _instance;
    }

    // 设置接口实现类
    public void SetImplementInstance(final IUnityCallAndroid implementInstance) {
        // Replaces any earlier implementation; later calls go to the new one.
        _implementInstance = implementInstance;
    }

    @Override
    public void GameLaunch(IUnityCallback callback) {
        _implementInstance.GameLaunch(callback);
    }

    @Override
    public void Game2IM() {
        _implementInstance.Game2IM();
    }
    @Override
    public void Tinker_HttpBaseUrl(IUnityCallback callback) {
        _implementInstance.Tinker_HttpBaseUrl(callback);
    }
    @Override
    public void CloseLoadingUI() {
        _implementInstance.CloseLoadingUI();
    }

    @Override
    public void LoadingPprogress(long downSize_MB, long remainSize_MB, String comment) {
        _implementInstance.LoadingPprogress(downSize_MB, remainSize_MB, comment);
    }

    @Override
    public void CommonMap(IUnityCallback callback) {
        _implementInstance.CommonMap(callback);
    }

    @Override
    public void PostSound(String uri, IUnityCallback callback) {
        _implementInstance.PostSound(uri, callback);
    }

    @Override
    public void Share(String game, String title, String content, String image_url, IUnityCallback callback) {
        _implementInstance.Share(game, title, content, image_url, callback);
    }

    @Override
    public void JumpScheme(String scheme) {
        _implementInstance.JumpScheme(scheme);
    }

    @Override
    public void FriendsHelpEvent(IUnityCallback callback) {
        _implementInstance.FriendsHelpEvent(callback);
    }

    @Override
    public void track(String eventID, int eventValue, int dirty, String fr, String extend) {
        _implementInstance.track(eventID, eventValue, dirty, fr, extend);
    }
}
