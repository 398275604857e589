package app.base.presenter;

import app.mvp.view.MvpView;

/**
 * No-op presenter; the constructor takes an MvpView so reflective creation via getConstructor(view
 * type) still finds it. V is the view it was made for (callers name it as a type argument).
 */
public class EmptyPresenter<V extends MvpView> implements Presenter {

	public EmptyPresenter(V view) {
	}

	@Override
	public void clear() {
	}

}
