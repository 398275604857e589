/*
 * Shows the current user's interaction notices (comments, praise and follows) in a paged list and
 * lets the user open, inspect or delete each one. Pages are fetched from the message endpoint 20
 * at a time, keyed by a timestamp cursor, and each fetched page is cut down to the three supported
 * notice types before it is handed to the base list. The nested adapter draws each row and
 * registers the row and avatar as child-click targets. Taps on those targets come back to this
 * fragment, which either navigates or asks for confirmation before sending a delete and removing
 * the row.
 */
package cn.lannenia.favo.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.favo.R;
import cn.lannenia.favo.bean.BasePageBean;
import cn.lannenia.favo.bean.InteractNoticeBean;
import cn.lannenia.favo.bean.InteractPostBean;
import cn.lannenia.favo.view.AvatarView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import core.support.image.ImageLoaderProvider;
import core.support.toast.ToastUtils;
import core.app.base.DisplayUtils;
import core.app.base.date.DateFormatter;
import core.app.base.list.ListDataSource;
import core.app.base.list.fragment.BaseListFragment;
import core.app.base.list.request.binder.RequestBinder;
import core.app.base.image.ImageUrlUtils;
import core.app.base.net.client.HttpClient;
import core.app.base.net.client.ResponseType;
import core.app.base.net.callback.ResponseCallback;
import core.app.base.net.error.ApiError;
import app.dialog.ConfirmDialog;
import core.app.feature.dialog.ConfirmListener;
import core.app.feature.api.ApiPaths;
import core.app.feature.api.RequestParams;
import core.app.navigation.router.ChatArgsBuilder;
import core.app.navigation.router.Router;
import core.app.navigation.factory.ListDataFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 互动通知
 */

public class InteractNoticeFragment extends BaseListFragment<InteractNoticeBean, DefaultViewHolder> {
    @Override
    public ListDataSource createListDataSource() {
        return ListDataFactory.create(getContext());
    }

    @Override
    public BaseQuickAdapter<InteractNoticeBean, DefaultViewHolder> createAdapter() {
        return new InteractNoticeAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load sends cursor 0 and is not a refresh.
        loadPage(0, false);
    }

    /**
     * Builds a request with page size 20 and the given cursor, binds it to this fragment, and
     * reports the outcome to the base list through onPageLoaded or onLoadFailed.
     */
    public final void loadPage(long timestamp, final boolean isRefresh) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.put("size", 20);
        builder.put("timestamp", timestamp);
        Map<String, Object> params = builder.build();

        RequestBinder.bind(this,
                HttpClient.getInstance().request(ApiPaths.MESSAGE, params,
                        new ResponseType(BasePageBean.class, InteractNoticeBean.class)),
                new ResponseCallback<BasePageBean<InteractNoticeBean>>() {
                    @Override
                    public void onSuccess(BasePageBean<InteractNoticeBean> pageBean) {
                        // A null page body is treated the same as a network error.
                        if (pageBean == null) {
                            InteractNoticeFragment.this.onLoadFailed();
                        } else {
                            List<InteractNoticeBean> value = pageBean.content;
                            // Filtering edits the server list in place, so a page can shrink or
                            // even become empty while has_next is still passed on unchanged. Null
                            // or empty content is forwarded as is.
                            if (value != null && !value.isEmpty()) {
                                // Drop notice types this list cannot show
                                Iterator<InteractNoticeBean> it = value.iterator();
                                while (it.hasNext()) {
                                    InteractNoticeBean src = it.next();
                                    String type = src.type;
                                    if (!TextUtils.equals(type, "POST_COMMENT") &&
                                            !TextUtils.equals(type, "POST_PRAISE") &&
                                            !TextUtils.equals(type, "ATTENTION")) {
                                        it.remove();
                                    }
                                }
                            }
                            InteractNoticeFragment.this.onPageLoaded(value, isRefresh, pageBean.has_next);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        InteractNoticeFragment.this.onLoadFailed();
                    }
                });
    }

    @Override
    public void loadData(boolean refresh, int page, boolean flag) {
        // Stays 0 unless a refresh finds items already in the list.
        long nextTimeStamp = 0;
        List<InteractNoticeBean> list;
        if (refresh && (list = getDataList()) != null && list.size() > 0) {
            // The cursor is the create_time of the last item shown. For example, if the list holds
            // three items and the last has create_time 1700, the request is sent with timestamp
            // 1700.
            nextTimeStamp = list.get(list.size() - 1).create_time;
        }
        loadPage(nextTimeStamp, refresh);
    }

    /**
     * Comment and praise notices open the post detail for the notice's post_id. Follow notices
     * open the fans/attentions screen with argument 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        InteractNoticeBean baseBean = getItem(position);
        if (baseBean == null)
            return;
        switch (baseBean.type) {
            case "POST_COMMENT"://评论
            case "POST_PRAISE"://给我赞
                Router.navigate("/main/ugc_detail", ChatArgsBuilder.build(null, baseBean.post.post_id, false));
                break;
            case "ATTENTION"://关注
                Router.navigate("/main/fans_attentions", ChatArgsBuilder.build(1));
                break;
        }
    }

    /**
     * Both child targets are registered in convert. A notice of any other type leaves post null,
     * so the tap is ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final InteractNoticeBean baseBean = getItem(position);
        if (baseBean == null)
            return;
        InteractPostBean post = null;
        switch (baseBean.type) {
            case "POST_COMMENT":
            case "POST_PRAISE":
                post = baseBean.post;
                break;
            case "ATTENTION":
                // Follow notices keep their user data in attention rather than post, and the same
                // field is read in convert.
                post = baseBean.attention;
                break;
        }
        if (post == null)
            return;
        switch (view.getId()) {
            case R.id.avatar_head_portrait:
                // Opens the profile of the uid stored in the selected notice's bean.
                Router.navigate("/me/info", ChatArgsBuilder.build(post.uid, "head", true, null));
                break;
            case R.id.item_mine_notification:
                final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setMessage("确定要删除消息吗？");
                confirmDialog.setPositiveButton("确定");
                confirmDialog.setNegativeButton("取消");
                // The confirm listener captures this local copy together with the row position.
                // The delete runs only when the user confirms.
                final InteractPostBean finalPost = post;
                confirmDialog.setListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteMessage(finalPost, position);
                    }
                });
                confirmDialog.show();
                break;
        }
    }

    /**
     * Sends the bean's id as message_id to the message endpoint with an extra empty string
     * argument and expects a Boolean body. On success it removes the row at the position captured
     * when the dialog was opened.
     */
    public final void deleteMessage(InteractPostBean baseBean, final int position) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.put("message_id", baseBean.id);
        Map<String, Object> params = builder.build();
        RequestBinder.bind(this, HttpClient.getInstance().request(ApiPaths.MESSAGE, "",
                params, new ResponseType(Boolean.class)), new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The Boolean value itself is not checked. Any successful response counts as a
                // deletion.
                ToastUtils.show(context, "删除成功");
                removeItem(position);
            }

            @Override
            public void onError(ApiError error) {
                // Shows the server's error message when there is one, and otherwise a generic
                // failure text.
                ToastUtils.show(context, TextUtils.isEmpty(error.getMessage()) ? "删除失败" : error.getMessage());
            }
        });
    }

    public static class InteractNoticeAdapter extends BaseQuickAdapter<InteractNoticeBean, DefaultViewHolder> {
        public InteractNoticeAdapter() {
            super(R.layout.item_mine_notification);
        }

        @Override
        public void convert(DefaultViewHolder helper, InteractNoticeBean item) {
            InteractPostBean baseBean = null;
            String noitceType = item.type;
            if (TextUtils.equals(noitceType, "ATTENTION")) {
                baseBean = item.attention;
            } else if (TextUtils.equals(noitceType, "POST_COMMENT") || TextUtils.equals(noitceType, "POST_PRAISE")) {
                baseBean = item.post;
            }
            if (baseBean == null)
                return;
            AvatarView avatarView = helper.getView(R.id.avatar_head_portrait);
            // A missing picture frame is passed as an empty string rather than null.
            avatarView.loadAvatar(baseBean.avatar, baseBean.picture_frame == null ? "" : baseBean.picture_frame.image);
            helper.setText(R.id.item_text_mine_notification_time,
                    DateFormatter.format(item.create_time, "MM月dd日 aaahh:mm"));
            helper.setText(R.id.item_text_mine_notification_nick, baseBean.nick_name);
            helper.setText(R.id.item_text_mine_notification_info, baseBean.content);
            // setGone's second argument means visible, so an empty cover hides the photo and a
            // present cover shows it.
            if (TextUtils.isEmpty(baseBean.post_cover)) {
                helper.setGone(R.id.item_image_mine_notification_photo, false);
            } else {
                helper.setGone(R.id.item_image_mine_notification_photo, true);
                RoundedImageView riv = helper.getView(R.id.item_image_mine_notification_photo);
                // The thumbnail URL is requested at 65dp converted to pixels for the current
                // screen.
                int size = DisplayUtils.dp2px(mContext, 65.0F);
                ImageLoaderProvider.getInstance().load(mContext, riv, ImageUrlUtils.getThumbnailUrl(baseBean.post_cover, size));
            }
            // These are the two ids that onItemChildClick handles.
            helper.addOnClickListener(R.id.item_mine_notification, R.id.avatar_head_portrait);
        }
    }
}
