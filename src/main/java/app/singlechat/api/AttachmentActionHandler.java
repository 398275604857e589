/*
 * Turns taps on custom chat messages and chat-screen actions into network requests, and sends each
 * reply back to the chat screen through the ChatViewCallback given at construction. Methods that
 * start from a message first pull the custom attachment out with CommandAttachmentUtil and return
 * quietly when it is not the expected type, so no request is made for the wrong message. Requests
 * go through ChatApi or TradeModel, both built from the same LifecycleProvider, and every reply
 * lands in a DefaultObserver whose onError calls super before doing anything else. The paid
 * restart action hands its reply to ExpressResultCallback, which may call sendPaidAction again
 * through ExpressRetryAction.
 */
package app.singlechat.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.RechargeDialog;
import app.dialog.TradeGoodsInfoDialog;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.chat.BaseMessageItem;
import app.prefs.UserSession;
import app.trade.model.TradeModel;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.CpExpressAttach;
import cn.lannenia.im.custom.command.QuestionAttachment;
import cn.lannenia.im.custom.command.TradeGoodsShareAttachment;
import cn.lannenia.maybe.bean.QuestionOptionBean;
import cn.lannenia.maybe.bean.func.ChatInfo;
import cn.lannenia.maybe.bean.func.IntimacyCheckBean;
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import org.json.JSONObject;

public class AttachmentActionHandler {
    public ChatApi api;
    public ChatViewCallback view;
    public TradeModel tradeRepository;

    /**
     * Both the chat API and the trade model receive the caller's lifecycle provider, so every
     * request made here is handed that same provider.
     */
    public AttachmentActionHandler(ChatViewCallback view, LifecycleProvider provider) {
        this.view = view;
        api = new ChatApi(provider);
        tradeRepository = new TradeModel(provider);
    }

    public void loadChatInfo(Context context, long otherAccid, String beIdcard,
                             String source, String imAccid) {
        // The fetched chat info goes to the view with false as the second argument; errors get
        // only the default observer handling.
        api.requestChatInfo(context, otherAccid, beIdcard, source, imAccid, new DefaultObserver<ChatInfo>() {
            @Override
            public void onNext(ChatInfo entity) {
                view.showChatInfo(entity,false);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    public void checkIntimacy(Context context, long otherAccid, String beIdcard) {
        // The intimacy check result is passed to the view unchanged; errors get only the default
        // observer handling.
        api.requestIntimacyCheck(context, otherAccid, beIdcard, new DefaultObserver<IntimacyCheckBean>() {
            @Override
            public void onNext(IntimacyCheckBean entity) {
                view.showIntimacyCheck(entity);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    public void sendCpExpress(AppCompatActivity activity, BaseMessageItem baseMessageItem,
                              long otherAccid, String beIdcard, String imAccid) {
        // Only messages whose attachment is a CpExpressAttach go further; its record id is the one
        // sent with the request.
        IAttachmentBean command = CommandAttachmentUtil.getCommand(baseMessageItem);
        if (!(command instanceof CpExpressAttach)) return;
        CpExpressAttach attach = (CpExpressAttach) command;
        api.requestCpExpress(activity, attach.getCp_record_id(), otherAccid, beIdcard, imAccid, new DefaultObserver<Object>() {
            @Override
            public void onNext(Object entity) {
                view.showRelation(baseMessageItem);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Code 6001 refreshes the relation exactly as success does, and 6600 opens the
                // recharge dialog; other codes only get the toast below.
                if (e != null) {
                    if (e.getCode() == 6001) {
                        view.showRelation(baseMessageItem);
                    } else if (e.getCode() == 6600) {
                        RechargeDialog.Companion.show(activity.getSupportFragmentManager());
                    }
                }
                // The toast shows for every error, 6001 and 6600 included; a null exception falls
                // back to the generic server error string.
                ToastUtils.showToast(activity, e == null ? activity.getString(R.string.server_error) : e.getMessage());
            }
        });
    }

    public void updateCpExpress(Context context, BaseMessageItem baseMessageItem,
                               String chatType, String trackPage) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(baseMessageItem);
        if (!(command instanceof CpExpressAttach)) return;
        CpExpressAttach attach = (CpExpressAttach) command;
        // chatType is sent with the request and also picks the tip shown on success, so both must
        // use the same REFUSE or ACCEPT spelling.
        api.requestCpStatusUpdate(context, attach.getCp_record_id(), chatType, trackPage, new DefaultObserver<Object>() {
            @Override
            public void onNext(Object entity) {
                String msg;
                // For example chatType "ACCEPT" gives the tip key EXPRESS_ACCEPTED; any value
                // other than REFUSE or ACCEPT gives an empty tip.
                if (TextUtils.equals(chatType, "REFUSE")) {
                    msg = "EXPRESS_REFUSED";
                } else if (TextUtils.equals(chatType, "ACCEPT")) {
                    msg = "EXPRESS_ACCEPTED";
                } else {
                    msg = "";
                }
                view.showUserInfoWithTip(baseMessageItem, msg);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (e != null) {
                    // Codes 6002 and 6003 still update the message with the refused and accepted
                    // tip keys, so the card shows that state although the request failed; the
                    // toast is shown as well.
                    if (e.getCode() == 6002) {
                        view.showUserInfoWithTip(baseMessageItem, "EXPRESS_REFUSED");
                    } else if (e.getCode() == 6003) {
                        view.showUserInfoWithTip(baseMessageItem, "EXPRESS_ACCEPTED");
                    }
                }
                ToastUtils.showToast(context, e == null ? context.getString(R.string.server_error) : e.getMessage());
            }
        });

    }

    public void sendPaidAction(AppCompatActivity activity, long otherAccid, String beIdcard, int source,
                               View executeLoading, BaseMessageItem messageItem, String content) {
        // The source is passed through as given, and ExpressRetryAction calls back here with
        // source 1. The loading view, message and content travel inside the callback so its
        // success path can hide the view and update the message, and a retry can repeat this exact
        // call.
        api.requestRestartChat(activity, otherAccid, beIdcard, source, content,
                new ExpressResultCallback(this, activity, otherAccid,
                        beIdcard, executeLoading, messageItem, content));
    }

    public void answerSecretQuestion(AppCompatActivity activity, long otherAccid, BaseMessageItem baseMessageItem,
                               String source) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(baseMessageItem);
        // Messages whose attachment is not a QuestionAttachment are ignored before any JSON is
        // built.
        if (!(command instanceof QuestionAttachment)) {
            return;
        }
        QuestionAttachment questionAttachment = (QuestionAttachment) command;

        // The body carries the target user, the option the user tapped on this attachment and the
        // question id, serialised to a string for the request.
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.put("target_uid", otherAccid);
        jsonBuilder.put("option_id", questionAttachment.getClickedOptionId());
        jsonBuilder.put("question_id", questionAttachment.getQuestion_id());
        JSONObject json = jsonBuilder.getJson();

        api.requestQuestionOptions(activity, json.toString(), source, new DefaultObserver<QuestionOptionBean>() {
            @Override
            public void onNext(QuestionOptionBean optionBean) {
                if (optionBean == null)
                    return;

                // A non-positive option id in the reply is replaced by the tapped one: a reply of
                // 0 after tapping option 3 stores 3, paired with the current user's avatar.
                if (optionBean.option_id <= 0) {
                    optionBean.option_id = questionAttachment.getClickedOptionId();
                }
                questionAttachment.setLocalOption(new QuestionAttachment.LocalOptionBean(optionBean.option_id, UserSession.getAvatar()));
                view.showUserInfo(baseMessageItem);
                // Only when the reply asks for a tip message does the view reset the chat, after
                // the message row has been refreshed.
                if (optionBean.isSendTipMsg()) {
                    view.onChatReset();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A null exception maps to code 0, which matches no case, so only the generic
                // server error toast shows.
                int code = e == null ? 0 : e.getCode();
                switch (code) {
                    // 这些错误码下仍用服务端返回的选项更新本地状态
                    case 2000:
                    case 2001:
                    case 2002:
                        // If the error carries a QuestionOptionBean its option id is stored;
                        // otherwise the attachment gets option -1 with an empty avatar.
                        if (e.getData() instanceof QuestionOptionBean) {
                            questionAttachment.setLocalOption(new QuestionAttachment.LocalOptionBean(
                                    ((QuestionOptionBean) (e.getData())).option_id,
                                    UserSession.getAvatar()));
                        } else {
                            questionAttachment.setLocalOption(new QuestionAttachment.LocalOptionBean(-1, ""));
                        }
                        view.showUserInfo(baseMessageItem);
                        break;
                    case 6600:
                        RechargeDialog.Companion.show(activity.getSupportFragmentManager());
                        break;
                }
                ToastUtils.showToast(activity, e == null ? activity.getString(R.string.server_error) : e.getMessage());
            }
        });

    }

    public void shareTradeGoods(Context context, BaseMessageItem baseMessageItem) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(baseMessageItem);
        // Non-trade-share attachments, and trade ids that are null, zero or negative, stop here
        // without a request.
        if (!(command instanceof TradeGoodsShareAttachment)) return;
        TradeGoodsShareAttachment tradeGoodsShareAttachment = (TradeGoodsShareAttachment) command;
        if (tradeGoodsShareAttachment.getTradeId() == null || tradeGoodsShareAttachment.getTradeId() <= 0) {
            return;
        }
        tradeRepository.getTradeGoodsById(tradeGoodsShareAttachment.getTradeId(), new DefaultObserver<TradeGoodsBean>() {
            @Override
            public void onNext(TradeGoodsBean entity) {
                // The fetched goods are bound to a new dialog with the single-chat type name and
                // an empty third argument.
                TradeGoodsInfoDialog dialog = new TradeGoodsInfoDialog(context);
                dialog.bindTradeGoods(entity, TradeModel.ChatType.SINGLE_CHAT.name(), "");
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showToast(context, e == null ? context.getString(R.string.server_error) : e.getMessage());
            }
        });
    }


    public void sendQuickChat(AppCompatActivity activity, long otherAccid, String beIdcard,
                               String source, String verifyCode) {
        // verifyCode goes straight into the template message request; success closes the chat
        // through the view.
        api.requestTemplateMessage(activity, otherAccid, beIdcard,
                source, verifyCode, new DefaultObserver<Object>() {
                    @Override
                    public void onNext(Object entity) {
                        view.onChatClosed();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The exception is forwarded to the view as received, so showError can be
                        // called with null.
                        view.showError(e);
                    }
                });
    }
}
