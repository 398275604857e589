package cn.lannenia.maybe.debug;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;

/**
 * The debug page that SettingsActivity opens from its right title; DebugActivity_ViewBinding binds
 * its views, and its back button closes it.
 */
public class DebugActivity extends BaseActivity {
    public TextView mTvTitle;
    public TextView et_content;
    public RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        mTvTitle.setText(R.string.debug_title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void clickFinish() {
        finish();
    }
}
