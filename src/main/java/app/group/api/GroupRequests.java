/*
 * Wraps the group chat endpoints: creating and listing groups, reading group info, members, wallet
 * and flow records, and submitting admin and membership actions. The class extends
 * LifecycleBinder, so each instance is built from a lifecycle provider or a context, and every
 * request it starts is subscribed through subscribeUntilDestroy against that lifecycle. Each
 * method builds the common parameter map from the application context, adds its own fields, and
 * sends a GET or POST through ApiClient with a type token naming the bean to parse. Structured
 * bodies are either serialized from a PostGroupBody with JsonUtils or assembled field by field
 * with JsonBuilder.
 */
package app.group.api;

import android.content.Context;

import app.group.square.GroupSquareBean;
import app.group.square.UserProfile;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.BaseObserver;
import app.util2.JsonBuilder;
import app.json.JsonUtils;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.BasePageBean;
import cn.lannenia.maybe.bean.CommonRedPackageBean;
import cn.lannenia.maybe.bean.JoinChatGroupGuideBean;
import cn.lannenia.maybe.message.group.bean.DiversionConfig;
import cn.lannenia.maybe.message.group.bean.DiversionRecommend;
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinCondition;
import cn.lannenia.maybe.message.group.bean.GroupChatInfo;
import cn.lannenia.maybe.message.group.bean.GroupCreateCheckDialogBean;
import cn.lannenia.maybe.message.group.bean.GroupDealBean;
import cn.lannenia.maybe.message.group.bean.GroupMemberBean;
import cn.lannenia.maybe.message.group.bean.GroupMemberListWrapperBean;
import cn.lannenia.maybe.message.group.bean.GroupMemberSelectListBean;
import cn.lannenia.maybe.message.group.bean.GroupProfileBean;
import cn.lannenia.maybe.message.group.bean.GroupReputationAdd;
import cn.lannenia.maybe.message.group.bean.GroupWalletBean;
import cn.lannenia.maybe.message.group.bean.GroupWealthFlow;
import cn.lannenia.maybe.message.group.bean.PostGroupBody;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance can serve many requests, and all of them share the lifecycle given at construction.
 */
public class GroupRequests extends LifecycleBinder {

    /**
     * Binds this instance's requests to the given lifecycle provider.
     */
    public GroupRequests(LifecycleProvider provider) {
        super(provider);
    }

    /**
     * Binding from a context, for callers that have no LifecycleProvider.
     */
    public GroupRequests(Context context) {
        super(context);
    }

    ///
    /// 建群前检查弹窗
    ///
    public void fetchCreateCheckDialog(BaseObserver<GroupCreateCheckDialogBean> observer) {
        // Sends only the common parameters, and the reply is parsed as GroupCreateCheckDialogBean.
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // Every method here builds the common parameters from the application context, not from
        // the provider or context passed to the constructor.
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupCreateCheckUrl
                        , map
                        , new ResponseTypeToken<>(GroupCreateCheckDialogBean.class))
                , observer);
    }

    ///
    /// 创建群聊
    ///
    public void createGroup(PostGroupBody body, BaseObserver<GroupChatInfo> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // The whole PostGroupBody is serialized by JsonUtils as the POST body, and the reply is
        // parsed as GroupChatInfo.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupCreateUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(GroupChatInfo.class)), observer);
    }
    ///
    /// 群聊广场列表
    ///
    public void fetchGroupList(int page, String pageCursor, BaseObserver<GroupSquareBean> observe){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page", page);
        // A null cursor is sent as an empty string, so the page_cursor key is present on every
        // call alongside page.
        builder.put("page_cursor", pageCursor == null ? "" : pageCursor);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupListUrl
                        , map
                        , new ResponseTypeToken(GroupSquareBean.class))
                , observe);
    }
    ///
    /// 群聊广场列表分类
    ///
    public void fetchGroupListByType(int page, String type, BaseObserver<GroupSquareBean> observe){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page", page);
        // Returns the same reply type as fetchGroupList, but comes from groupSquareUrl, is
        // filtered by type, and carries no cursor.
        builder.put("type", type);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupSquareUrl
                        , map
                        , new ResponseTypeToken(GroupSquareBean.class))
                , observe);
    }

    ///
    /// 群聊签到
    ///
    public void fetchReputationAdd(Long groupId,BaseObserver<GroupReputationAdd> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Check-in is a POST with an empty body, with group_id carried in the parameter map.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupCheckInUrl, "", map
                        , new ResponseTypeToken<>(GroupReputationAdd.class)), observer);
    }

    ///
    /// 踢人，管理员屏蔽用户
    ///
    public void submitGroupOption(PostGroupBody body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts the serialized body to groupManageRemoveUrl and reads the reply as a plain String.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupManageRemoveUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }

    ///
    /// 查询wealth 流水
    ///
    public void fetchWealthFlow(long groupId, int page, BaseObserver<BasePageBean<GroupWealthFlow>> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        builder.put("page", page);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Giving BasePageBean with GroupWealthFlow as the element type lets the paged reply parse
        // into typed flow records.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.beanFlowGroupUrl
                        , map
                        , new ResponseTypeToken<>(BasePageBean.class, GroupWealthFlow.class))
                , observer);
    }

    ///
    /// 获取群聊天信息
    ///
    public void fetchGroupChatInfo(long groupId, BaseObserver<GroupChatInfo> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // String.format places groupId into the groupUrl template instead of sending it as a
        // parameter, so the map holds only the common parameters.
        String url = String.format(ApiEndpoints.groupUrl, groupId);
        subscribeUntilDestroy(ApiClient.getInstance().get(url
                , map
                , new ResponseTypeToken<>(GroupChatInfo.class)
        ), observer);
    }

    ///
    /// 获取群成员
    ///
    public void fetchGroupMembers(long groupId, int page, BaseObserver<GroupMemberListWrapperBean> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        builder.put("page", page);
        // Member pages ask for 20 entries, the same size as the friend list.
        builder.put("size", 20);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupManageMembersUrl, map, new ResponseTypeToken<>(GroupMemberListWrapperBean.class)), observer);
    }

    ///
    /// 群成员申请列表
    ///
    public void fetchGroupMemberProfiles(long groupId, int page, BaseObserver<BasePageBean<UserProfile>> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        builder.put("page", page);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Paged like fetchWealthFlow, with no size parameter, so the page length is left to the
        // server.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupApplyUserUrl
                        , map
                        , new ResponseTypeToken<>(BasePageBean.class, UserProfile.class))
                , observer);
    }

    ///
    /// 群引流配置
    ///
    public void fetchDiversionConfig(Long groupId, BaseObserver<DiversionConfig> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Reads the group's diversion settings by GET and parses them as DiversionConfig.
        subscribeUntilDestroy(ApiClient.getInstance().get(
                        ApiEndpoints.diversionOpenUrl
                        , map
                        , new ResponseTypeToken<>(DiversionConfig.class))
                , observer);
    }

    ///
    /// 全员禁言
    ///
    public void postGroupText(String body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // The caller supplies the body as a ready string; this method neither builds nor checks
        // it.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupMuteAllUrl, body
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }

    ///
    /// 群审核-通过、退回
    ///
    public void editGroupMember(int editType, long groupId, long targetUid, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("edit_type", editType);
        builder.put("group_id", groupId);
        builder.put("target_uid", targetUid);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Approving or returning an application is a GET. editType selects the action and is
        // passed through unchanged together with the group and target user.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupApplyEditUrl
                        , map
                        , new ResponseTypeToken<>(String.class))
                , observer);
    }


    ///
    /// 邀请成员加入群聊
    ///
    public void removeGroupMember(Long groupId, long targetUid, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        builder.put("target_uid", targetUid);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts an empty body to groupInviteUrl with group_id and target_uid in the parameter map,
        // and reads the reply as a String.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupInviteUrl, ""
                        , map
                        , new ResponseTypeToken<>(String.class))
                , observer);
    }

    ///
    ///获取加群引导弹窗
    ///
    public void fetchJoinGuide(BaseObserver<JoinChatGroupGuideBean> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Sends only the common parameters, and the reply parses as JoinChatGroupGuideBean.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupGuideIssuedUrl
                        , map
                        , new ResponseTypeToken(JoinChatGroupGuideBean.class))
                , observer);
    }
    ///
    /// 群配置
    ///
    public void fetchGroupProfile(String groupId,BaseObserver<GroupProfileBean> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // Here the group id is a String and is passed through as given, while the other group
        // calls take a numeric id.
        builder.put("group_id", groupId);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupManageInfoUrl
                , map, new ResponseTypeToken<>(GroupProfileBean.class))
                , observer);
    }

    ///
    /// 群成员选择列表
    ///
    public void fetchGroupMemberSelect(long groupId,BaseObserver<GroupMemberSelectListBean> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Fetches a group's selectable members by GET on groupMenWomenMembersUrl.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupMenWomenMembersUrl
                , map, new ResponseTypeToken<>(GroupMemberSelectListBean.class))
                , observer);
    }

    ///
    /// 群聊 修改
    ///
    public void submitGroupSetting(PostGroupBody body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts the serialized body to groupAddManagerUrl and reads a String reply.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupAddManagerUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }


    ///
    /// 查询群聊钱包
    ///
    public void fetchGroupWallet(Long groupId,BaseObserver<GroupWalletBean> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Reads the wallet by GET, with group_id as the only extra parameter.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.groupWalletUrl
                , map, new ResponseTypeToken<>(GroupWalletBean.class))
                , observer);
    }

    ///
    /// 群聊邀请
    ///
    public void fetchGroupInviteDeal(Long groupId,long inviteUid, BaseObserver<GroupDealBean> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        builder.put("invite_uid", inviteUid);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Answers an invitation by a POST with an empty body. The inviter's uid goes in as
        // invite_uid, and the result comes back as GroupDealBean.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupInviteDealUrl,""
                , map, new ResponseTypeToken<>(GroupDealBean.class))
                , observer);
    }

    ///
    /// 群引流推荐群
    ///
    public void fetchDiversionRecommend(BaseObserver<DiversionRecommend> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Takes no group id, so recommendations are requested with only the common parameters.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.diversionRecommendUrl
                , map, new ResponseTypeToken<>(DiversionRecommend.class))
                , observer);
    }

    ///
    /// 捐赠
    ///
    public void submitContribution(long groupId,
                                   String amount, BaseObserver<String> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        // The amount is taken as a String and sent unchanged, so its format is up to the caller.
        // The request is a GET, and the reply is read as a String.
        builder.put("contribute_amount", amount);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.beanContributeUrl
                , map, new ResponseTypeToken<>(String.class))
                , observer);
    }

    ///
    /// 群聊-设置群聊头衔
    ///
    public void setMemberTitle(Long groupId, long uid, String title,BaseObserver<GroupMemberBean> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());

        // The title fields go into a JSON body built with JsonBuilder, while the common parameters
        // stay in the map. The updated GroupMemberBean is returned.
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.put("group_id", groupId);
        jsonBuilder.put("member_uid", uid);
        jsonBuilder.put("title", title);
        String body=jsonBuilder.getJson().toString();
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupOptTitleUrl,body
                , map, new ResponseTypeToken<>(GroupMemberBean.class))
                , observer);
    }

    ///
    /// 修改自动加入群
    ///
    public void setAutoJoinConditions(boolean isOn, Long groupId, List<GroupAutoJoinCondition> autoJoinConditions,
                                      BaseObserver<String> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());

        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.put("group_id", groupId);
        // status is 1 when the feature is on and 0 when it is off.
        jsonBuilder.put("status", isOn ? 1 : 0);
        // Conditions are attached only when switching on; switching off sends just group_id and
        // status.
        if (isOn) {
            try {
                // The list is serialized by JsonUtils and parsed back into a JSONArray, so it
                // nests as an array rather than as a quoted string. If parsing throws,
                // condition_configs is left out and the request is still sent.
                JSONArray jsonArray = new JSONArray(JsonUtils.toJson(autoJoinConditions));
                jsonBuilder.put("condition_configs", jsonArray);
            } catch (JSONException e) {
            }
        }

        String body = jsonBuilder.getJson().toString();
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupModifyAutoJoinUrl,body
                        , map, new ResponseTypeToken<>(String.class))
                , observer);
    }
    ///
    /// 群红包
    ///
    public void fetchRedPackage(Long groupId,BaseObserver<CommonRedPackageBean> observer){
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Reads the group's red packet data from diversionRewardUrl.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.diversionRewardUrl
                        , map, new ResponseTypeToken<>(CommonRedPackageBean.class))
                , observer);
    }
    ///
    /// 退群\踢人
    ///
    public void submitGroupNotice(PostGroupBody body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts the serialized body to groupKickUrl and reads a String reply.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupKickUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }

    ///
    /// 成为，撤管理员
    ///
    public void submitGroupMode(PostGroupBody body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts the serialized body to groupRemoveManagerUrl and reads a String reply.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupRemoveManagerUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }

    /// 群申请状态 加群 退群...
    public void fetchGroupDeal(long groupId, BaseObserver<GroupDealBean> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("group_id", groupId);
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // A POST with an empty body and group_id as a parameter, answered with GroupDealBean.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupApplyUrl, ""
                        , map
                        , new ResponseTypeToken<>(GroupDealBean.class))
                , observer);
    }

    ///
    /// 群编辑-简介
    ///
    public void submitGroupDetails(PostGroupBody body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts the serialized body to groupModifyInfoUrl.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupModifyInfoUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }

    ///
    /// 群规则编辑
    ///
    public void submitGroupRule(PostGroupBody body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts the serialized body to groupManageLeaveUrl.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupManageLeaveUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }

    ///
    /// 群标签编辑
    ///
    public void submitGroupTags(PostGroupBody body, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> map = builder.build(MainApplication.getAppContext());
        // Posts the serialized body to groupMuteUrl, like the other PostGroupBody submits, and
        // reads a String reply.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.groupMuteUrl, JsonUtils.toJson(body)
                , map
                , new ResponseTypeToken<>(String.class)), observer);
    }

}
