/*
 * The list-screen counterpart of BaseMvpFragment, built on BaseListFragment with item type T and
 * view holder K. M is the presenter and N the view type its constructor takes. onCreate creates
 * the presenter by reflection, passing this fragment, and onDestroy clears it. The toast and close
 * helpers act only while the fragment is attached, visible and its activity is not finishing.
 */
package app.mvp.base;

import android.app.Activity;
import android.os.Bundle;

import app.base.fragment.BaseListFragment;
import app.base.presenter.Presenter;
import app.mvp.view.MvpView;
import app.log.Logger;
import app.util.toast.ToastUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Constructor;

public abstract class BaseMvpListFragment<M extends Presenter, N extends MvpView, T, K extends BaseViewHolder> extends BaseListFragment<T, K> {

	public M presenter;

	/**
	 * 初始化presenter
	 */
	public void initPresenter() {
		try {
			Class<M> presenterClass = getPresenterClass();
			Class<N> modelClass = getModelClass();
			// This needs a public constructor whose only parameter is exactly the N class;
			// subclasses of N do not match.
			Constructor<M> constructor = presenterClass.getConstructor(modelClass);
			// Any reflection failure is only logged and leaves presenter null, which the null
			// check in onDestroy accounts for.
			presenter = constructor.newInstance(this);
		} catch (Exception e) {
			Logger.logError("Init presenter throw an error : [" + e.getMessage() + "]");
		}
	}

	public abstract Class<M> getPresenterClass();

	public abstract Class<N> getModelClass();

	public void showToast(int resId) {
		// The toast is skipped when there is no activity, the fragment is detached or hidden, or
		// the activity is finishing.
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
		// presenter stays null if initPresenter failed.
		if (presenter != null)
			presenter.clear();
	}

	public void closeView() {
		if (getActivity() != null && isAdded() && !isHidden() && !getActivity().isFinishing()) {
			// This finishes the host activity, not just this fragment.
			getActivity().finish();
		}
	}

	public LifecycleProvider getRxProvider() {
		// The fragment itself serves as the Rx lifecycle provider.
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
