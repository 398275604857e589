/*
 * These are the callbacks a presenter uses to reach its screen: closing it, loading data, getting
 * the Rx lifecycle provider and current Activity, and showing toasts.
 */
package app.mvp.view;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;

public interface MvpView {
	/**
	 * 默认调用调用导致程序错误后，关闭此View
	 */
     void closeView();

	/**
	 * 用于加载数据
	 */
    void onLoadData();

    /**
	 * view 已经创建完成，可以初始化部分UI或params了
	 */
    void onViewReady();

	/**
	 * 得到当前rx provider
	 */
    LifecycleProvider getRxProvider();

	/**
	 * 得到当前Activity
	 */
    Activity getCurrentActivity();

	/**
	 * 显示toast提示
	 */
    void showToast(int resId);

	/**
	 * 显示toast提示
	 */
    void showToastMessage(String message);

}
