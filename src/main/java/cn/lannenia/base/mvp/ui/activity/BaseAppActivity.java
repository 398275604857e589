/*
 * Base screen that builds its presenter by reflection in onCreate and clears it in onDestroy.
 * Subclasses name the presenter class and the view type whose one-argument constructor receives
 * this activity.
 */
package cn.lannenia.base.mvp.ui.activity;

import android.os.Bundle;

import app.base.presenter.Presenter;
import app.mvp.view.MvpView;
import app.log.Logger;

import cn.lannenia.common.base.activity.BaseActivity;

public abstract class BaseAppActivity<T extends Presenter, K extends MvpView> extends BaseActivity {

    public T presenter;

    public abstract Class<T> getPresenterClass();

    public abstract Class<K> getViewClass();

    public void initPresenter() {
        try {
            // Looks up the public constructor taking exactly the view type and passes this; if
            // none exists or construction throws, the error is logged and presenter stays null.
            presenter = getPresenterClass().getConstructor(getViewClass()).newInstance(this);
        } catch (Exception e) {
            Logger.error("Init presenter throw an error : [" + e.getMessage() + "]");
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
        // The null check covers a failed initPresenter.
        if (presenter != null) {
            presenter.clear();
        }
    }
}
