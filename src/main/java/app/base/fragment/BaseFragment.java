/*
 * Base fragment that inflates a subclass-chosen layout, binds annotated views with ButterKnife
 * once the view exists and unbinds them when it is destroyed. It turns three separate signals
 * (hidden-state changes, the user-visible hint, and resume/pause) into one pair of
 * onVisible/onInvisible hooks for subclasses. Both onAttach overloads store the attach context in
 * the same two fields.
 */
package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
    /**
     * Both fields always hold the same reference, written together by whichever onAttach overload
     * runs.
     */
    public Context context, mContext;
    public View rootView;
    /**
     * Null until onViewCreated runs, which is why onDestroyView checks it.
     */
    public Unbinder unbinder;

    public BaseFragment() {
        getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = this.mContext = context;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout: the superclass builds the view instead, and rootView
        // is left unset.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            return rootView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fragment only calls onViewCreated when a view was created, so the binding may never have
        // been made.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isAdded()) {
            if (hidden) {
                onInvisible();
            } else {
                onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both checks must pass, matching onResume, so that each onVisible from resume is paired
        // with an onInvisible from pause.
        if (isVisible() && getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes before super, so a subclass override that calls super first already sees
        // its bound fields.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Default no-op. It can fire more than once for the same state, for example from both onResume
     * and setUserVisibleHint.
     */
    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint change that arrives before the fragment is visible fires no hook, and onResume
        // reports it later.
        if (isVisible()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    public abstract int getLayoutId();

}
