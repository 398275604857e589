/*
 * Wraps the single-chat server endpoints. Each method puts its request fields into a
 * CommonParamsBuilder, turns them into a parameter map with the given Context, and issues the call
 * through the ApiClient singleton, which parses the response into the bean named by the
 * ResponseTypeToken. Most calls deliver the result to the caller's observer through
 * subscribeUntilDestroy from LifecycleBinder, which uses the LifecycleProvider passed to the
 * constructor. requestTemplateMessage and requestQuestionOptions instead hand the observer
 * straight to ApiClient. A null chat_env or chat_source is always sent as an empty string rather
 * than left out.
 */
package app.singlechat.api;

import android.content.Context;

import app.legal.ApiEndpoints;
import app.legal.CommonParams.CommonParamsBuilder;
import app.lifecycle.LifecycleBinder;
import app.net.observer.BaseObserver;
import app.net.observer.DefaultObserver;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.util2.JsonBuilder;

import cn.lannenia.maybe.bean.QuestionOptionBean;
import cn.lannenia.maybe.bean.RecruitFishpondBean;
import cn.lannenia.maybe.bean.WalletBean;
import cn.lannenia.maybe.bean.func.ChatInfo;
import cn.lannenia.maybe.bean.func.IntimacyCheckBean;
import cn.lannenia.maybe.bean.func.IntimacyDialogBean;

import cn.lannenia.im.bean.keep.SingleTopicPrompt;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatApi extends LifecycleBinder {

  public ChatApi(LifecycleProvider provider) {
    super(provider);
  }

  /**
   * Sends target uid, NIM id, env and source as parameters to chatInfoUrl. targetNimId goes
   * through unchanged, while a null chatEnv or chatSource becomes "".
   */
  public void requestChatInfo(Context context, long targetUid, String targetNimId, String chatEnv,
      String chatSource, BaseObserver<ChatInfo> observer) {

    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("target_uid", targetUid);
    builder.put("target_nim_id", targetNimId);
    builder.put("chat_env", chatEnv == null ? "" : chatEnv);
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(
        ApiClient.getInstance().request(ApiEndpoints.chatInfoUrl, params, new ResponseTypeToken<>(ChatInfo.class)),
        observer);
  }

  /**
   * Posts to chatPayUrl with an empty map as the extra argument. The result is parsed as
   * WalletBean, the type WalletOfferCallback observes.
   */
  public void payMessage(Context context, long targetUid, String targetNimId, String chatSource,
      BaseObserver<WalletBean> observer) {

    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("target_uid", targetUid);
    builder.put("target_nim_id", targetNimId);
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(ApiClient.getInstance()
        .post(ApiEndpoints.chatPayUrl, params, new HashMap<String, Object>(),
            new ResponseTypeToken<>(WalletBean.class)), observer);
  }

  /**
   * Only chat_source goes into the parameter map. target_uid travels in a JSON body built with
   * JsonBuilder, so targetUid 42 is sent as the text of a JSON object with key target_uid and
   * value 42.
   */
  public void getIntimacyDialog(Context context, long targetUid, String chatSource,
      BaseObserver<IntimacyDialogBean> observer) {

    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    JsonBuilder jsonBuilder = JsonBuilder.create();
    jsonBuilder.put("target_uid", targetUid);
    JSONObject json = jsonBuilder.getJson();

    subscribeUntilDestroy(ApiClient.getInstance()
        .requestWithBody(ApiEndpoints.intimacyDialogUrl, json.toString(), params,
            new ResponseTypeToken<>(IntimacyDialogBean.class)), observer);
  }

  /**
   * Same request shape as getIntimacyDialog, but it calls intimacyCheckUrl and parses
   * IntimacyCheckBean, the type ChatViewCallback.showIntimacyCheck accepts.
   */
  public void requestIntimacyCheck(Context context, long targetUid, String chatSource,
      BaseObserver<IntimacyCheckBean> observer) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    JsonBuilder jsonBuilder = JsonBuilder.create();
    jsonBuilder.put("target_uid", targetUid);
    JSONObject json = jsonBuilder.getJson();

    subscribeUntilDestroy(ApiClient.getInstance()
        .requestWithBody(ApiEndpoints.intimacyCheckUrl, json.toString(), params,
            new ResponseTypeToken<>(IntimacyCheckBean.class)), observer);
  }

  /**
   * Sends an empty body string with every field in the parameter map. The observer goes directly
   * to postWithCallback rather than through subscribeUntilDestroy.
   */
  public void requestTemplateMessage(Context context, long targetUid, String targetNimId, String templateId,
      String chatSource, BaseObserver<Object> observer) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("target_uid", targetUid);
    builder.put("target_nim_id", targetNimId);
    builder.put("template_id", templateId);
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    ApiClient.getInstance()
        .postWithCallback(ApiEndpoints.quickTemplateSendUrl, "", params, new ResponseTypeToken<>(Object.class),
            observer);
  }

  /**
   * The caller gets no result: the String response is handed to a fresh DefaultObserver.
   */
  public void closeChatGuide(Context context, String type) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("type", type);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(ApiClient.getInstance()
        .request(ApiEndpoints.chatEventUrl, params, new ResponseTypeToken<>(String.class)),
        new DefaultObserver());
  }

  /**
   * Sends target_uid and chat_source to fishPoolHireTipsUrl. Unlike most methods here, it takes a
   * DefaultObserver rather than a BaseObserver.
   */
  public void recruitFishpond(Context context, long targetUid, String chatSource,
      DefaultObserver<RecruitFishpondBean> observer) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("target_uid", targetUid);

    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(ApiClient.getInstance()
        .request(ApiEndpoints.fishPoolHireTipsUrl, params, new ResponseTypeToken<>(RecruitFishpondBean.class)), observer);
  }

  /**
   * msg_env_type is fixed to SINGLE_CHAT. The SingleTopicPrompt result is the type observed by
   * TopicPromptCallback and TopicPromptEnableCallback.
   */
  public void sendInteract(Context context, long targetUid, int templateId,
      String chatSource, BaseObserver<SingleTopicPrompt> observer) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("target_uid", targetUid);
    builder.put("template_id", templateId);
    builder.put("msg_env_type", "SINGLE_CHAT");
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(ApiClient.getInstance()
        .post(ApiEndpoints.pickupTemplateMsgUrl, params, new HashMap(),
            new ResponseTypeToken<>(SingleTopicPrompt.class)), observer);
  }

  /**
   * Sends an empty body with all fields as parameters. cpExpressSource is passed as given and,
   * unlike chatSource, gets no empty-string default.
   */
  public void requestCpExpress(Context context, long cpRecordId, long targetUid, String cpExpressSource,
      String chatSource, BaseObserver<Object> observer) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("cp_express_source", cpExpressSource);
    builder.put("target_uid", targetUid);
    builder.put("cp_record_id", cpRecordId);
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(ApiClient.getInstance()
            .requestWithBody(ApiEndpoints.cpExpressSendUrl, "", params,
                new ResponseTypeToken<>(Object.class)),
        observer);
  }

  /**
   * Same empty-body shape as requestCpExpress. operateCpStatus is sent unchanged.
   */
  public void requestCpStatusUpdate(Context context, long cpRecordId, String operateCpStatus, String chatSource,
      BaseObserver<Object> observer) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("cp_record_id", cpRecordId);
    builder.put("operate_cp_status", operateCpStatus);
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(ApiClient.getInstance()
            .requestWithBody(ApiEndpoints.cpExpressHandleUrl, "", params,
                new ResponseTypeToken<>(Object.class)),
        observer);
  }

  /**
   * The restart value is passed through unchanged to secretChatStartUrl, and the response is
   * parsed as a plain Object.
   */
  public void requestRestartChat(Context context, long targetUid, String targetNimId, int restart,
      String chatSource, DefaultObserver<Object> observer) {

    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("target_uid", targetUid);
    builder.put("target_nim_id", targetNimId);
    builder.put("restart", restart);
    builder.put("chat_source", chatSource == null ? "" : chatSource);

    Map<String, Object> params = builder.build(context);

    subscribeUntilDestroy(ApiClient.getInstance()
            .request(ApiEndpoints.secretChatStartUrl, params, new ResponseTypeToken(Object.class)),
        observer);
  }

  /**
   * The caller supplies the complete body text. Only chat_source is added as a parameter, and the
   * observer goes straight to ApiClient.post.
   */
  public void requestQuestionOptions(Context context, String body, String chatSource,
      BaseObserver<QuestionOptionBean> observer) {
    CommonParamsBuilder builder = new CommonParamsBuilder();
    builder.put("chat_source", chatSource == null ? "" : chatSource);
    Map<String, Object> params = builder.build(context);

    ApiClient.getInstance()
        .post(ApiEndpoints.secretChatAnswerUrl, body, params,
            new ResponseTypeToken<QuestionOptionBean>(QuestionOptionBean.class),
            new ResponseTypeToken<>(QuestionOptionBean.class), observer);
  }
}
