package app.main.dialog;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.dialog.BaseDialog2;
import app.ui.topicprompt.TopicPromptPagerAdapter;
import cn.lannenia.im.bean.keep.SingleTopicPrompt;
import im.ui.binding.TopicBinding;

/**
 * The single chat's topic prompts: one page per prompt group; a tapped tip hands its id to the
 * caller and closes the dialog.
 */
public class TopicPromptDialog extends BaseDialog2 {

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
        binding.viewPager.setAdapter(new TopicPromptPagerAdapter(
                prompt == null || prompt.prompt_list == null ? new ArrayList<>() : prompt.prompt_list, item -> {
            dismiss();
            listener.onTopicSelected(item.id);
        }));
        show();
    }
}
