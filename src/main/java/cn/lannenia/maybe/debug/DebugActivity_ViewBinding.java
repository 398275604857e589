/*
 * Connects a DebugActivity to its layout. The constructor finds the title, content and list views
 * by id and stores them in the activity's fields, then wires the back button to clickFinish.
 * unbind undoes all of this, and it may run only once after construction.
 */
package cn.lannenia.maybe.debug;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.favo.R;

public class DebugActivity_ViewBinding implements Unbinder {
    public DebugActivity target;
    public View btnBackView;

    public DebugActivity_ViewBinding(final DebugActivity debugActivity, View view) {
        this.target = debugActivity;
        debugActivity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        debugActivity.et_content = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'et_content'", TextView.class);
        debugActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // Kept in btnBackView so unbind can remove the listener. The debouncing listener drops
        // repeat taps that come in quick succession, so one burst of taps calls clickFinish once.
        View backView = Utils.findRequiredView(view, R.id.btn_back, "method 'clickFinish'");
        this.btnBackView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                debugActivity.clickFinish();
            }
        });
    }

    @Override
    public void unbind() {
        DebugActivity debugActivity = this.target;
        if (debugActivity != null) {
            this.target = null;
            debugActivity.mTvTitle = null;
            debugActivity.et_content = null;
            debugActivity.mRecyclerView = null;
            this.btnBackView.setOnClickListener(null);
            this.btnBackView = null;
            return;
        }
        // Reached on a second unbind, because the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
