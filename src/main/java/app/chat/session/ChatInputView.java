/*
 * Drives a chat screen's message input bar: it looks up the bar's views once from a root view,
 * shows or hides buttons by chat type, and turns taps into action strings sent to the SessionInfo
 * listener. A PanelSwitchHelper built in initViews switches between keyboard, emoji and other
 * panels, and moves the content by a distance based on the empty space last measured below the
 * newest message. Text passes through a send-button watcher, a span watcher and a lazily created
 * MentionInputWatcher, and sendMessage validates it before handing it to the listener and clearing
 * the input. The emoji picker, the mention helper and the voice recorder are tied to this object,
 * while setters called by the host screen update hints, mute state, emoticons, games and
 * interactive buttons.
 */
package app.chat.session;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.BaseMessageItem;
import app.request.callback.Condition;
import app.chat.session.input.RouterHelper;
import app.chat.session.input.SpannableUtil;
import chat.message.list.mention.MentionInputWatcher;
import chat.message.list.mention.MentionListener;
import app.sound.Silenceable;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.InitConfig;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.UiUtils;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;

import cn.lannenia.common.bean.EmoticonBean;
import cn.lannenia.analytics.view.ETADLayout;
import cn.lannenia.im.R;
import cn.lannenia.im.utils.emoji.EmoticonPickerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.work.adapter.EmotionListAdapter;
import com.example.work.adapter.GroupGameAdapter;
import com.example.work.bean.keep.ChatInteractiveBean;
import com.example.work.bean.keep.GroupGameBean;

import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChatInputView implements View.OnClickListener,
        RouterHelper,
        MentionListener {

    private static final String TAG = ChatInputView.class.getName();
    private ImageView ivAudioRecord;
    private TextView tvAudioRecord;
    private TextView tvGroupWealth;
    private TextView tvGroupMuteAll;
    private LinearLayout llMuteTip;
    private TextView tvMuteTip;
    /**
     * add group game
     **/
    private RecyclerView gameRecyclerView;
    /**
     * 发送按钮
     **/
    private TextView tvSend;
    /**
     * 键盘管理类
     */
    private PanelSwitchHelper keyboardManager;
    /**
     * SessionInfo
     */
    private SessionInfo chatCallback;
    /**
     * Gap in pixels between the bottom of the last visible message and the list's padded bottom
     * edge. It is updated on each scroll of rv_list and read by the content scroll measurer, and
     * it keeps its last value when the list has no children.
     */
    private int scrollOffset;
    /**
     * 是否显示语音录制按钮
     */
    private boolean voiceMode;
    /**
     * 输入框
     */
    private EditText etMessage;
    /**
     * Context
     */
    private Context context;
    /**
     * 上分按钮
     */
    private ImageView ivTop;
    private ImageView ivVideo;
    private ImageView ivAudio;
    private ImageView ivSecretGuide;
    /**
     * 扩展功能类
     */
    private AudioRecordController extraFeature;
    /**
     * Upper bound on the checked text length in sendMessage. Zero or a negative value disables the
     * check, and the value stays zero until setMaxInputLength is called.
     */
    private int maxInputLength;
    /**
     * @ 帮助者
     */
    private MentionInputWatcher atHelper;
    private EmoticonPickerView viewEmoji;
    private ConstraintLayout csEmojiTop;
    private RecyclerView rvEmotion;
    private EmotionListAdapter emotionAdapter;
    private ImageView ivEmojiBtn;
    private ImageView ivEmotionBtn;
    private ImageView ivPlus;
    /**
     * add group game
     **/
    private ImageView ivGame;
    private View ivGiftRedPoint;
    /**
     * Hint shown while the top toggle is selected. When it is empty, the default hint is restored
     * instead.
     */
    private String topHint;
    /**
     * Last value passed to setDefaultHint, kept as given so resetInput and the top toggle can
     * reapply it. The displayed hint falls back to the input_hint string when this is empty.
     */
    private String defaultHint;
    /**
     * Whether the gift red dot should be visible; applied by updateGiftRedPoint.
     */
    private boolean giftRedPointShown;
    /**
     * When true, the plus, audio and video buttons are hidden. It is read by updateMediaButtons
     * and by the default branch of initViews.
     */
    private boolean inPanelState;
    private View topContainer;
    /**
     * Selects which buttons initViews shows and how the voice button behaves. It is compared
     * against SINGLE_CHAT, GROUP_CHAT and CHAT_ROOM.
     */
    private String chatType = "";
    private TextView tvInteractiveTip;

    private FrameLayout interactiveLayout;
    private TextView tvInteractiveAction;


    /**
     * The view passed here must be the root that holds every input-bar id looked up in initViews,
     * and its context is kept for toasts, strings and layout managers. The fragment is used to
     * build the panel helper and, for chat types with a recorder, to reach its activity.
     */
    public ChatInputView(SessionInfo context, View view, Fragment fragment, String chatType) {
        chatCallback = context;
        this.chatType = chatType;
        this.context = view.getContext();
        initViews(view, fragment);
    }


    /**
     * 面板是否展开
     */
    public boolean isPanelShown() {
        // Returns false before the helper exists.
        return keyboardManager != null && keyboardManager.isPanelState();
    }

    /**
     * Stops any recording in progress. It does nothing for CHAT_ROOM, where no recorder is
     * created.
     */
    public void onDestroy() {
        if (extraFeature != null) {
            extraFeature.endRecord();
        }
    }

    /**
     * Collapses the keyboard or any open panel through the helper. It is also called when
     * switching into voice mode.
     */
    public void resetPanel() {
        if (keyboardManager != null) {
            keyboardManager.resetState();
        }
    }

    /**
     * 滚动到最底部
     */
    private void scrollMessagesToBottom() {
        if (chatCallback != null && chatCallback.getListener() != null) {
            chatCallback.getListener().scrollMessages(true);
        }
    }

    /**
     * Dispatches on view id. Most ids only forward a fixed action string and the clicked view to
     * the session listener, and they do nothing when no listener is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_send) {
            sendMessage();
        } else if (id == R.id.iv_image) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_image", null, view);
            }
        } else if (id == R.id.lottie_gift) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_gift", null, view);
            }
        } else if (id == R.id.iv_video) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_video", null, view);
            }
        } else if (id == R.id.iv_audio) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_audio", null, view);
            }
        } else if (id == R.id.iv_red_packet) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_send_red_packet", null, view);
            }
        } else if (id == R.id.iv_top) {
            if (ivTop == null) {
                return;
            }
            // Flips the top toggle and picks the hint from its new state. With topHint "X", an
            // unselected button becomes selected and shows X, and the next tap deselects it and
            // restores the default hint. An empty topHint restores the default hint in both
            // directions.
            boolean isSelected = ivTop.isSelected();
            ivTop.setSelected(!isSelected);
            if (!isSelected && !TextUtils.isEmpty(topHint)) {
                etMessage.setHint(topHint);
            } else {
                setDefaultHint(defaultHint);
            }
        } else if (id == R.id.iv_emoji_btn) {
            // The emoji and emoticon tabs are mutually exclusive: selecting one tab shows its grid
            // and hides the other.
            ivEmojiBtn.setSelected(true);
            ivEmotionBtn.setSelected(false);
            viewEmoji.setVisibility(View.VISIBLE);
            rvEmotion.setVisibility(View.GONE);
        } else if (id == R.id.iv_emotion_btn) {
            ivEmojiBtn.setSelected(false);
            ivEmotionBtn.setSelected(true);
            viewEmoji.setVisibility(View.GONE);
            rvEmotion.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_audio_record) {
            // In single chats with a listener, voice input is handed to the listener. Every other
            // case switches the local text/voice layout.
            if (TextUtils.equals(chatType, "SINGLE_CHAT")
                    && chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_voice", null, view);
            } else {
                toggleVoiceMode();
            }
        } else if (id == R.id.group_wealth_txt) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_group_wealth", null, view);
            }
        } else if (id == R.id.fishpond_action_txt) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_fishpond", null, view);
            }
        } else if (id == R.id.topic_action_txt) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                // The topic action passes the input field instead of the clicked view, so the
                // listener receives the text box.
                chatCallback.getListener().onClickAction("action_topic", null, etMessage);
            }
        } else if (id == R.id.group_mute_all_txt) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_group_mute_all", null, view);
            }
        } else if (id == R.id.ll_mute_tip) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                chatCallback.getListener().onClickAction("action_group_mute_all_tip", null, view);
            }
        } else if (id == R.id.iv_secret) {
            if (chatCallback != null && chatCallback.getListener() != null) {
                // Storing the flag keeps initViews from showing the secret guide again. Without a
                // listener nothing happens, and the flag is not stored either.
                KvStore.putBool("has_show_secret_guide", true);
                if (ivSecretGuide != null) {
                    ivSecretGuide.setVisibility(View.GONE);
                }
                chatCallback.getListener().onClickAction("action_secret_question_start", null, view);
            }
        }
    }


    /**
     * 设置顶部提示信息
     */
    public void setTopHint(String topHint) {
        this.topHint = topHint;
    }


    /**
     * Showing the wealth entry also shows the plus button, but hiding it leaves the plus button as
     * it was.
     */
    public void setGroupWealthVisible(boolean isVisible) {
        if (tvGroupWealth != null) {
            if (isVisible) {
                tvGroupWealth.setVisibility(View.VISIBLE);
                ivPlus.setVisibility(View.VISIBLE);
            } else {
                tvGroupWealth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors giftRedPointShown onto the red dot view when the layout has one.
     */
    private void updateGiftRedPoint() {
        if (ivGiftRedPoint == null) {
            return;
        }
        ivGiftRedPoint.setVisibility(giftRedPointShown ? View.VISIBLE : View.GONE);
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // The raw field text is what both send paths receive as content. The mention helper's
        // plain text is used for validation and as the extra text argument of the mention send.
        String content = etMessage.getText().toString();
        // The helper is created on demand so hasMentions can be asked even when no mention was
        // ever inserted.
        initAtHelper();
        boolean hasAtMembers = atHelper.hasMentions();
        // When mentions are present, validation uses the helper's plain text rather than the raw
        // field text.
        String checkContent = hasAtMembers ? atHelper.getPlainText() : content;
        if (TextUtils.isEmpty(checkContent)) {
            ToastUtils.showToast(context, context.getString(R.string.please_input_chat_content));
            return;
        }
        // Length is checked only when a positive maximum is set. For example, with a maximum of
        // 100, a 101-character text shows a toast and nothing is sent.
        if (maxInputLength > 0 && checkContent.length() > maxInputLength) {
            ToastUtils.showToast(context, context.getString(R.string.chat_input_max_length, maxInputLength));
            return;
        }
        if (chatCallback != null && chatCallback.getListener() != null) {
            boolean isSendToTop = ivTop != null && ivTop.isSelected();
            // A selected top toggle takes precedence over mentions: the raw content is then sent
            // as a plain text message with the top flag set.
            if (hasAtMembers & !isSendToTop) {
                chatCallback.getListener().sendTextAtMessage(atHelper.getPlainText(), content,
                        atHelper.getMentionNames(), atHelper.getMentionSessionIds());
            } else {
                chatCallback.getListener().sendTextMessage(content, isSendToTop);
            }
            // The input is cleared only after the message is handed to a listener. Without one,
            // the text stays in the field.
            resetInput();
        }
    }

    /**
     * Audio and video buttons stay hidden while the global config hides video entrances or the
     * input is in panel state, and they are shown otherwise.
     */
    private void updateMediaButtons() {
        if (ivVideo == null || ivAudio == null) {
            return;
        }
        if (InitConfig.isHideAllVideoEntrance() || inPanelState) {
            ivAudio.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
        } else {
            ivAudio.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the mention watcher once and registers it as a text watcher on the field. The null
     * check keeps repeated calls from adding it twice.
     */
    private void initAtHelper() {
        if (atHelper == null) {
            atHelper = new MentionInputWatcher(context, etMessage);
            atHelper.setListener(this);
            etMessage.addTextChangedListener(atHelper);
        }
    }

    /**
     * Reports whether the helper is in its reset state. Before the helper exists, switching is
     * allowed.
     */
    public boolean canSwitchPanel() {
        return keyboardManager != null ? keyboardManager.isResetState() : true;
    }

    /**
     * Tells the listener whether neither the keyboard nor a panel is open: true from onNone, false
     * from onKeyboard and onPanel.
     */
    private void notifyPanelNoneChange(boolean isPanelNone) {
        if (chatCallback != null && chatCallback.getListener() != null) {
            chatCallback.getListener().onPanelNoneChange(isPanelNone);
        }
    }

    /**
     * Stores the flag and refreshes the red dot right away.
     */
    public void setGiftRedPointShown(boolean giftRedPointShown) {
        this.giftRedPointShown = giftRedPointShown;
        updateGiftRedPoint();
    }

    /**
     * Runs once from the constructor. It looks up the views, wires click handlers, sets up the
     * emoticon grid, applies chat-type visibility, then builds the panel helper and text watchers.
     * Views used here without a null check must exist in the layout, while the fishpond, topic,
     * wealth and mute-all entries may be absent.
     */
    private void initViews(View rootView, Fragment fragment) {
        topContainer = rootView.findViewById(R.id.top_container);
        ivAudioRecord = rootView.findViewById(R.id.iv_audio_record);
        tvAudioRecord = rootView.findViewById(R.id.tv_audio_record);
        ivTop = rootView.findViewById(R.id.iv_top);
        tvSend = rootView.findViewById(R.id.tv_send);
        etMessage = rootView.findViewById(R.id.et_message);
        ImageView ivImage = rootView.findViewById(R.id.iv_image);
        ivVideo = rootView.findViewById(R.id.iv_video);
        ivAudio = rootView.findViewById(R.id.iv_audio);
        ImageView ivSecret = rootView.findViewById(R.id.iv_secret);
        ivSecretGuide = rootView.findViewById(R.id.iv_secret_guide);
        // The secret guide appears only in single chats, and only until a tap on the secret button
        // has stored the guide flag.
        if (TextUtils.equals(chatType, "SINGLE_CHAT") && !KvStore.getBool("has_show_secret_guide")) {
            ivSecretGuide.setImageResource(R.mipmap.icon_secret_guide);
            ivSecretGuide.setVisibility(View.VISIBLE);
        } else {
            ivSecretGuide.setVisibility(View.GONE);
        }
        ivPlus = rootView.findViewById(R.id.iv_plus);
        /** add group game */
        ivGame = rootView.findViewById(R.id.iv_game);
        gameRecyclerView = rootView.findViewById(R.id.game_recycler_view);

        ImageView ivRedPacket = rootView.findViewById(R.id.iv_red_packet);
        LottieAnimationView lottieGift = rootView.findViewById(R.id.lottie_gift);
        ivGiftRedPoint = rootView.findViewById(R.id.iv_gift_red_point);
        tvGroupWealth = rootView.findViewById(R.id.group_wealth_txt);
        tvGroupMuteAll = rootView.findViewById(R.id.group_mute_all_txt);
        llMuteTip = rootView.findViewById(R.id.ll_mute_tip);
        tvMuteTip = rootView.findViewById(R.id.tv_mute_tip);
        TextView tvFishpond = rootView.findViewById(R.id.fishpond_action_txt);
        TextView tvTopic = rootView.findViewById(R.id.topic_action_txt);
        interactiveLayout = rootView.findViewById(R.id.interactive_layout);
        tvInteractiveAction = rootView.findViewById(R.id.interactive_action_txt);
        tvInteractiveTip = rootView.findViewById(R.id.interactive_tip_txt);
        ivTop.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        lottieGift.setOnClickListener(this);
        ivSecret.setOnClickListener(this);
        ivRedPacket.setOnClickListener(this);
        ivAudioRecord.setOnClickListener(this);
        llMuteTip.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        if (tvFishpond != null) {
            tvFishpond.setOnClickListener(this);
        }
        if (tvTopic != null) {
            tvTopic.setOnClickListener(this);
        }
        if (tvGroupWealth != null) {
            tvGroupWealth.setOnClickListener(this);
        }
        if (tvGroupMuteAll != null) {
            tvGroupMuteAll.setOnClickListener(this);
        }
        /** 表情面板相关***/
        csEmojiTop = rootView.findViewById(R.id.cs_emoji_top);
        viewEmoji = rootView.findViewById(R.id.view_emoji);
        rvEmotion = rootView.findViewById(R.id.rv_emotion);
        // The emoticon grid has four columns with 10dp spacing. Its adapter starts empty and is
        // filled by setEmoticons.
        rvEmotion.setLayoutManager(new GridLayoutManager(context, 4));
        DividerBuilder emotionDecorationBuilder = DividerDecoration.builder(context);
        emotionDecorationBuilder.asSpace();
        emotionDecorationBuilder.size(DensityUtils.dp2px(context, 10.0F));
        rvEmotion.addItemDecoration(emotionDecorationBuilder.build());
        emotionAdapter = new EmotionListAdapter(new ArrayList<>(), chatType);
        rvEmotion.setAdapter(emotionAdapter);
        ivEmojiBtn = rootView.findViewById(R.id.iv_emoji_btn);
        ivEmotionBtn = rootView.findViewById(R.id.iv_emotion_btn);
        // The emoji tab starts selected, and the tab clicks in onClick keep exactly one of the two
        // selected.
        ivEmojiBtn.setSelected(true);
        ivEmotionBtn.setSelected(false);
        ivEmojiBtn.setOnClickListener(this);
        ivEmotionBtn.setOnClickListener(this);
        // A null chat type must become empty before the switch, because switching on a null string
        // throws a NullPointerException. An empty type then falls to the default branch.
        if (this.chatType == null) this.chatType = "";
        switch (chatType) {
            // Group chats get a voice recorder plus the red packet and gift buttons. chatCallback
            // must be non-null here because its listener is read without a check.
            case "GROUP_CHAT":
                extraFeature = new AudioRecordController(fragment.getActivity(), rootView, chatCallback.getListener());
                ivRedPacket.setVisibility(View.VISIBLE);
                lottieGift.setVisibility(View.VISIBLE);
                break;
            // Chat rooms hide the voice button and show an unselected top toggle and the red
            // packet button. No recorder is created, so the recorder-dependent methods do nothing
            // for them.
            case "CHAT_ROOM":
                ivAudioRecord.setVisibility(View.GONE);
                ivTop.setVisibility(View.VISIBLE);
                ivTop.setSelected(false);
                ivRedPacket.setVisibility(View.VISIBLE);
                break;
            // Single chats and every other type get a recorder, the media buttons, the plus button
            // unless in panel state, the secret button and the gift button.
            default:
                extraFeature = new AudioRecordController(fragment.getActivity(), rootView, chatCallback.getListener());
                updateMediaButtons();
                ivPlus.setVisibility(inPanelState ? View.GONE : View.VISIBLE);
                ivSecret.setVisibility(View.VISIBLE);
                lottieGift.setVisibility(View.VISIBLE);
        }
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        // Measures the empty space below the last visible message after each scroll. For example,
        // a 1000px list with 20px bottom padding whose last child ends at 700px stores 280.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    // GridLayoutManager also passes this check because it extends
                    // LinearLayoutManager. Other layout managers leave scrollOffset unchanged.
                    if (lm instanceof LinearLayoutManager) {
                        int lc = recyclerView.getChildCount();
                        if (lc > 0) {
                            View view = recyclerView.getChildAt(lc - 1);
                            int last = view.getBottom();
                            int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                            scrollOffset = bottom - last;
                        }
                    }
                } catch (Exception e) {
                    // A failed measurement is only logged, and scrollOffset keeps its previous
                    // value.
                    Logger.e(e.getMessage());
                }
            }
        });

        // 初始化键盘管理对象
        PanelSwitchHelper.Builder builder = new PanelSwitchHelper.Builder(fragment);
        // Gives the distance the content moves when a panel of panelHeight opens. The top
        // container's height is added, and any empty space below the last message is subtracted so
        // short conversations move less. For a 600px panel, a 280px offset and a 100px container
        // the result is 420; with no offset it is 700.
        builder.addContentScrollMeasurer(new ContentScrollMeasurer() {
            @Override
            public int getScrollDistance(int panelHeight) {
                int topContainerHeight = topContainer != null ? topContainer.getHeight() : 0;
                if (scrollOffset > 0) {
                    return panelHeight - scrollOffset + topContainerHeight;
                } else {
                    return panelHeight + topContainerHeight;
                }
            }

            @Override
            public int getScrollViewId() {
                return R.id.rv_list;
            }
        });
        // Each time the keyboard opens, the list is scrolled to the newest message.
        builder.addKeyboardStateListener((isOpen, keyboardHeight) -> {
            Logger.i(TAG, "KeyboardState：" + isOpen);
            if (isOpen) {
                scrollMessagesToBottom();
            }
        });

        builder.addPanelChangeListener(new OnPanelChangeListener() {

            @Override
            public void onNone() {
                Logger.i(TAG, "onNone");
                notifyPanelNoneChange(true);
            }

            @Override
            public void onKeyboard() {
                Logger.i(TAG, "onKeyboard");
                scrollMessagesToBottom();
                notifyPanelNoneChange(false);
            }

            @Override
            public void onPanel(IPanelView panel) {
                Logger.i(TAG, "onPanel");
                scrollMessagesToBottom();
                notifyPanelNoneChange(false);
                // The trigger view id tells which panel opened: more actions, emoji or plus.
                int id = panel.getBindingTriggerViewId();
                if (id == R.id.btn_more) {
                    if (chatCallback != null && chatCallback.getListener() != null) {
                        chatCallback.getListener().onShowMoreAction();
                    }
                } else if (id == R.id.iv_emoji) {
                    // Opening the emoji or plus panel leaves voice mode with the same view changes
                    // as the exit branch of toggleVoiceMode, hiding the record label and restoring
                    // the voice icon.
                    if (voiceMode && tvAudioRecord != null && ivAudioRecord != null) {
                        voiceMode = false;
                        tvAudioRecord.setVisibility(View.GONE);
                        ivAudioRecord.setImageResource(R.mipmap.icon_chat_voice);
                    }
                    if (chatCallback != null && chatCallback.getListener() != null) {
                        chatCallback.getListener().onClickAction("action_emoji", null, null);
                    }
                } else if (id == R.id.iv_plus) {
                    if (voiceMode && tvAudioRecord != null && ivAudioRecord != null) {
                        voiceMode = false;
                        tvAudioRecord.setVisibility(View.GONE);
                        ivAudioRecord.setImageResource(R.mipmap.icon_chat_voice);
                    }
                }
            }

            @Override
            public void onPanelSizeChange(IPanelView panel, boolean isVisible,
                          int width, int height, int oldWidth, int oldHeight) {
                Logger.i(TAG, "onPanelSizeChange");
            }
        });

        keyboardManager = builder.build();
        // 根据输入内容显示或隐藏[发送]按钮
        etMessage.addTextChangedListener(new TextWatcher() {
            // Start and count of the most recent change. They are carried from onTextChanged to
            // afterTextChanged because the latter receives only the editable.
            private int start = 0;
            private int count = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (TextUtils.isEmpty(s)) {
                    tvSend.setVisibility(View.GONE);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    SpannableUtil.applySpans(context, s, start, count);
                }
            }
        });
        // Registers this object with the emoji picker as its selection listener.
        viewEmoji.setEmoticonSelectedListener(this);
    }

    /**
     * Requests focus and shows the keyboard in both cases; the flag only chooses a 200ms delay
     * over none. The posted task checks that the context is still alive, because it may run after
     * the screen has gone.
     */
    public void focusInput(boolean requestKeyboard) {
        etMessage.postDelayed(() -> {
            if (AppUtils.isContextAlive(context)) {
                if (etMessage != null) {
                    UiUtils.requestFocusAndShowKeyboard(etMessage);
                }
            }
        }, requestKeyboard ? 200L : 0L);
    }

    public void setMaxInputLength(int maxInputLength) {
        this.maxInputLength = maxInputLength;
    }

    /**
     * Keeps the given value even when it is empty, but displays the input_hint string in that
     * case.
     */
    public void setDefaultHint(String defaultHint) {
        this.defaultHint = defaultHint;
        etMessage.setHint(TextUtils.isEmpty(defaultHint) ? context.getString(R.string.input_hint) : defaultHint);
    }

    /**
     * 点击发送语音按钮时，切换有声无声布局
     */
    public void toggleVoiceMode() {
        // The visibility of the record label, not voiceMode, decides which way to switch. Entering
        // voice mode also closes any keyboard or panel.
        if (tvAudioRecord == null || ivAudioRecord == null) {
            return;
        }
        if (tvAudioRecord.getVisibility() == View.VISIBLE) {
            voiceMode = false;
            tvAudioRecord.setVisibility(View.GONE);
            ivAudioRecord.setImageResource(R.mipmap.icon_chat_voice);
        } else {
            voiceMode = true;
            tvAudioRecord.setVisibility(View.VISIBLE);
            ivAudioRecord.setImageResource(R.mipmap.icon_chat_input);
            resetPanel();
        }
    }


    /**
     * Clearing the text fires the text watchers, which hide the send button. The hint, mentions
     * and top toggle are then reset so the next message starts plain.
     */
    private void resetInput() {
        etMessage.setText("");
        setDefaultHint(defaultHint);
        if (atHelper != null) {
            atHelper.clearMentions();
        }
        if (ivTop != null) {
            ivTop.setSelected(false);
        }
    }

    /**
     * A null or empty list hides the emoticon header. Otherwise the adapter gets the new list and
     * a fresh click listener that passes the tapped item to the caller's listener, if one is
     * given.
     */
    public void setEmoticons(List<EmoticonBean> emoticons, EmoticonClickListener listener) {
        if (emoticons == null || emoticons.isEmpty()) {
            csEmojiTop.setVisibility(View.GONE);
        } else {
            csEmojiTop.setVisibility(View.VISIBLE);
            emotionAdapter.setNewData(emoticons);
            emotionAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (listener != null) {
                    listener.onEmoticonClick(emotionAdapter.getItem(position));
                }
            });
        }
    }

    /**
     * 设置是否处于面板状态，处于时隐藏加号及音视频按钮
     */
    public void setInPanelState(boolean inPanelState) {
        this.inPanelState = inPanelState;
        if (ivPlus != null) {
            ivPlus.setVisibility(inPanelState ? View.GONE : View.VISIBLE);
        }
        // Media buttons are refreshed after the flag changes because updateMediaButtons reads it.
        updateMediaButtons();
    }


    /**
     * A state below 1 hides the mute-all button, 1 or more shows it along with the plus button,
     * and 2 selects it with the cancel label. So 0 hides it, 1 shows mute_all unselected, and 2
     * shows mute_cancel selected.
     */
    public void setMuteState(int groupMuteAllState) {
        if (tvGroupMuteAll != null) {
            if (groupMuteAllState < 1) {
                tvGroupMuteAll.setVisibility(View.GONE);
            } else {
                tvGroupMuteAll.setVisibility(View.VISIBLE);
                ivPlus.setVisibility(View.VISIBLE);
            }
            tvGroupMuteAll.setSelected(groupMuteAllState == 2);
            tvGroupMuteAll.setText(groupMuteAllState == 2 ? R.string.mute_cancel : R.string.mute_all);
        }
    }

    public void setGroupGames(final List<GroupGameBean> games, final GroupGameClickListener listener) {
        // Returns without change when the views are missing or the list is null or empty.
        // Otherwise it records an analytics event, shows the game button, and gives the game grid
        // four columns with 20dp spacing and a new adapter.
        if (ivGame == null || gameRecyclerView == null || games == null || games.isEmpty()) {
            return;
        }
        EventTracker.trackEvent(context, -1070L, 14);
        ivGame.setVisibility(View.VISIBLE);
        gameRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        DividerBuilder gameDecorationBuilder = DividerDecoration.builder(context);
        gameDecorationBuilder.asSpace();
        gameDecorationBuilder.size(DensityUtils.dp2px(context, 20.0F));
        gameRecyclerView.addItemDecoration(gameDecorationBuilder.build());
        GroupGameAdapter adapter = new GroupGameAdapter(games);
        gameRecyclerView.setAdapter(adapter);
        UiUtils.adjustGroupDelayed(gameRecyclerView, true);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Ad-tracked item layouts report their own click before the caller's listener receives
            // the game.
            if (view instanceof ETADLayout) {
                ((ETADLayout) view).reportClickEvent();
            }
            if (listener != null) {
                listener.onGroupGameClick(adapter.getItem(position));
            }
        });
    }

    /**
     * Shows the tip row only when muted. An empty tip falls back to the is_mute string.
     */
    public void setMuteTip(boolean isMute, String tips) {
        if (llMuteTip != null && tvMuteTip != null) {
            llMuteTip.setVisibility(isMute ? View.VISIBLE : View.GONE);
            tvMuteTip.setText(TextUtils.isEmpty(tips) ? context.getString(R.string.is_mute) : tips);
        }
    }

    /**
     * Hides the area for a null bean or one that is not a button component. Otherwise an enabled
     * component shows the action label and a disabled one shows the tip label, each with the
     * placeholder text and a click handler that forwards the bean.
     */
    public void setInteractiveAction(ChatInteractiveBean interactiveBean, InteractiveClickListener listener) {
        if (interactiveBean == null || !interactiveBean.isButtonComponent()) {
            interactiveLayout.setVisibility(View.GONE);
        } else {
            interactiveLayout.setVisibility(View.VISIBLE);
            if (interactiveBean.isComponentEnable()) {
                tvInteractiveAction.setVisibility(View.VISIBLE);
                tvInteractiveTip.setVisibility(View.GONE);
                tvInteractiveAction.setText(interactiveBean.getPlace_holder_tip());
                tvInteractiveAction.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onInteractiveClick(interactiveBean);
                    }
                });

            } else {
                tvInteractiveAction.setVisibility(View.GONE);
                tvInteractiveTip.setVisibility(View.VISIBLE);
                tvInteractiveTip.setText(interactiveBean.getPlace_holder_tip());
                tvInteractiveTip.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onInteractiveClick(interactiveBean);
                    }
                });

            }
        }
    }

    @Override
    public void insertEmoji(String str) {
        if (etMessage == null) {
            return;
        }
        Editable editable = etMessage.getText();
        if (str.equals("/DEL")) {
            etMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int selectionStart = etMessage.getSelectionStart();
            int selectionEnd = etMessage.getSelectionEnd();
            editable.replace(Math.max(selectionStart, 0), selectionEnd, str);
        }
    }

    @Override
    public void deleteCharacter() {
        etMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Creates the mention helper if needed and asks it to insert a mention for the item.
     */
    public void setAtMember(BaseMessageItem item) {
        initAtHelper();
        atHelper.insertMention(item, true);
    }

    @Override
    public void onMentionInserted(String str, int selectionStart, int selectionEnd) {
        if (etMessage == null) {
            return;
        }
        focusInput(true);
        etMessage.getEditableText().insert(selectionStart, str);
    }

    @Override
    public void onMentionRangeRemoved(int start, int end) {
        if (etMessage == null) {
            return;
        }
        focusInput(true);
        etMessage.getEditableText().replace(start, end + start - 1, "");
    }


    public void onPanelReset() {

    }

    /**
     * Hands the condition to the recorder. Nothing happens in chat rooms, which have no recorder.
     */
    public void handleGameEvent(Condition checker) {
        if (extraFeature != null) {
            extraFeature.setMicChecker(checker);
        }
    }

    /**
     * Hands the silenceable to the recorder as its call checker. Nothing happens in chat rooms,
     * which have no recorder.
     */
    public void handleOtherEvent(Silenceable silenceable) {
        if (extraFeature != null) {
            extraFeature.setCallChecker(silenceable);
        }
    }

    /**
     * Callback for taps on the interactive action or tip label; it receives the bean passed to
     * setInteractiveAction.
     */
    public interface InteractiveClickListener {
        void onInteractiveClick(ChatInteractiveBean interactiveBean);
    }

    /**
     * Callback for taps in the emoticon grid; it receives the adapter item at the tapped position.
     */
    public interface EmoticonClickListener {
        void onEmoticonClick(EmoticonBean emoticonBean);
    }

    /**
     * Callback for taps on a game item; it receives the adapter item at the tapped position.
     */
    public interface GroupGameClickListener {
        void onGroupGameClick(GroupGameBean item);
    }
}
