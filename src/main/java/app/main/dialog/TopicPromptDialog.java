/*
 * Each show call inflates a new binding and sets it as the content view, so the dialog can be
 * shown again with other prompts. The pager and the tab indicator are built from the same group
 * list, and the window is shown only after both are bound.
 */
package app.main.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseWindowDialog;
import app.ui.indicator.IndicatorHelper;
import app.ui.topicprompt.TopicPromptPagerAdapter;
import app.util2.DensityUtils;
import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.SingleTopicPrompt;
import im.ui.binding.TopicBinding;

/**
 * The single chat's topic prompts: one page per prompt group under the groups' topics as tabs; a
 * tapped tip hands its id to the caller and closes the dialog.
 */
public class TopicPromptDialog extends BaseWindowDialog {

    public interface TopicSelectListener {
        void onTopicSelected(int topicId);
    }

    public TopicPromptDialog(Context context) {
        super(context);
    }

    public void show(SingleTopicPrompt prompt, int sex, View anchor, TopicSelectListener listener) {
        TopicBinding binding = TopicBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.closeImg.setOnClickListener(v -> dismiss());
        // A null prompt or a null prompt list gives an empty list, so the pager and the indicator
        // get zero pages instead of failing.
        List<SingleTopicPrompt.SinglePromptList> groups = prompt == null || prompt.prompt_list == null ? new ArrayList<>() : prompt.prompt_list;
        binding.viewPager.setAdapter(new TopicPromptPagerAdapter(groups, item -> {
            // Dismissing comes before the callback, so the dialog is already closing when the
            // caller acts on the topic id; listener must not be null, or the tap throws.
            dismiss();
            listener.onTopicSelected(item.id);
        }));
        List<String> topics = new ArrayList<>();
        for (SingleTopicPrompt.SinglePromptList group : groups) topics.add(group.topic);
        IndicatorHelper.bindTitleIndicator(getContext(), binding.indicator, binding.viewPager, topics, false,
                R.color.color_333333, DensityUtils.dp2px(getContext(), 4f), R.color.color_666666, R.color.color_333333,
                DensityUtils.dp2px(getContext(), 12f), DensityUtils.dp2px(getContext(), 12f), Typeface.DEFAULT_BOLD);
        show();
    }
}
