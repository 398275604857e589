/*
 * A Presenter that ignores the view it is given and does nothing when cleared.
 */
package app.base.presenter;

import app.mvp.view.MvpView;

public class EmptyPresenter implements Presenter {

	public EmptyPresenter(MvpView view) {
	}

	@Override
	public void clear() {
	}

}
