/*
 * Declares the calls the Unity side makes into Android. Several take an IUnityCallback through
 * which the implementation answers.
 */
package com.company.product;

public interface IUnityCallAndroid {
    // UnityView -> Android
    void GameLaunch(IUnityCallback callback); // 启动游戏

    void Game2IM();; // 跳转到IM界面

    void Tinker_HttpBaseUrl(IUnityCallback callback);

    // 关闭loading模块
    void CloseLoadingUI(); // 关闭loading UI

    // 资源模块进度
    void LoadingPprogress(long downSize_MB, long remainSize_MB, String comment);

    void CommonMap(IUnityCallback callback);
    void PostSound(String uri,IUnityCallback callback);

    void Share(String game, String title, String content, String image_url, IUnityCallback callback);

    void JumpScheme(String scheme);
    void FriendsHelpEvent(IUnityCallback callback);

    /**
     * UnityCallAndroid passes these five arguments through in this order, under different
     * parameter names.
     */
    void track(String key,int type, int count, String trackExt,  String trackEvent);

}
