package app.dialog;

import a.k.a.b_2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import d.r.a.c_2;

import e.a.x.a_2;

/**
 * Republishes each lifecycle callback as an event so subscriptions can be bound to end at a chosen
 * event.
 */
public abstract class LifecycleFragment extends b_2 implements d.r.a.b_2<d.r.a.f.b_2> {
    public final a_2<d.r.a.f.b_2> lifecycleSubject = a_2.l();

    @Override
    public final <T> c_2<T> bindUntilEvent(d.r.a.f.b_2 event) {
        return d.r.a.e_2.a(lifecycleSubject, event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creation-side events are emitted after super, so subscribers see the fragment already in
        // that state.
        lifecycleSubject.a(d.r.a.f.b_2.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.a(d.r.a.f.b_2.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.a(d.r.a.f.b_2.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.a(d.r.a.f.b_2.RESUME);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.a(d.r.a.f.b_2.CREATE_VIEW);
    }

    @Override
    public void onPause() {
        // Teardown-side events are emitted before super, so bound subscriptions end while the
        // fragment is still in the prior state.
        lifecycleSubject.a(d.r.a.f.b_2.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.a(d.r.a.f.b_2.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.a(d.r.a.f.b_2.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.a(d.r.a.f.b_2.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.a(d.r.a.f.b_2.DETACH);
        super.onDetach();
    }
}
