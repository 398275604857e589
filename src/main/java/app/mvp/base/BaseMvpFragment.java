/*
 * A base fragment that builds its presenter by reflection in onCreate and clears it in onDestroy.
 * It also supplies the view-side methods a presenter calls back on. initPresenter passes this
 * fragment to the presenter's one-argument constructor, so the subclass must be an instance of the
 * getModelClass() type. Toasts and closeView act only while the fragment is attached and visible
 * and its activity is not finishing.
 */
package app.mvp.base;

import android.app.Activity;
import android.os.Bundle;

import app.base.fragment.BaseFragment;
import app.base.presenter.Presenter;
import app.mvp.view.MvpView;
import app.log.Logger;
import app.util.toast.ToastUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Constructor;

public abstract class BaseMvpFragment<T extends Presenter, K extends MvpView> extends BaseFragment {
	public T presenter;

	/**
	 * 初始化presenter
	 */
	public void initPresenter() {
		try {
			Class<T> presenterClass = getPresenterClass();
			Class<K> modelClass = getModelClass();
			// getConstructor finds only a public constructor whose single parameter is exactly the
			// getModelClass() type.
			Constructor<T> constructor = presenterClass.getConstructor(modelClass);
			// Any failure here is only logged and leaves presenter null; onDestroy checks for
			// that. Failures include a missing constructor, a fragment of the wrong type, or a
			// constructor that throws.
			presenter = constructor.newInstance(this);
		} catch (Exception e) {
			Logger.logError("Init presenter throw an error : [" + e.getMessage() + "]");
		}
	}

	public abstract Class<T> getPresenterClass();

	public abstract Class<K> getModelClass();

	public void showToast(int resId) {
		// The toast is dropped unless the fragment has an activity, is added and not hidden, and
		// that activity is not finishing.
		if (getActivity() != null && isAdded() && !isHidden() && !getActivity().isFinishing()) {
			ToastUtils.showToast(getActivity(), resId);
		}
	}

	public Activity getCurrentActivity() {
		return getActivity();
	}

	public void showToastMessage(String message) {
		if (getActivity() != null && isAdded() && !isHidden() && !getActivity().isFinishing()) {
			ToastUtils.showToast(getActivity(), message);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPresenter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// presenter is null when initPresenter failed, so the check keeps onDestroy from throwing.
		if (presenter != null)
			presenter.clear();
	}

	public void closeView() {
		if (getActivity() != null && isAdded() && !isHidden() && !getActivity().isFinishing()) {
			// This finishes the whole host activity, not just this fragment.
			getActivity().finish();
		}
	}

	public LifecycleProvider getRxProvider() {
		// Returns the fragment itself, which BaseFragment makes a LifecycleProvider, so Rx work
		// can be bound to this fragment's lifecycle.
		return this;
	}

	/**
	 * onLoadData and onViewReady are empty hooks for subclasses to override.
	 */
	public void onLoadData() {

	}

	public void onViewReady() {

	}
}
