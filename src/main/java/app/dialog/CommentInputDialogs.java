package app.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.base.fragment.BaseFragment;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;
import cn.lannenia.maybe.bean.TrendCommentBean;
import cn.lannenia.maybe.trend.model.TrendModel;

/**
 * A trend's comment input: the text typed is posted as a comment on the trend (a reply to the
 * comment commentId by replyUid when they are above 0), and the posted comment goes to the callback.
 */
public class CommentInputDialogs {

    public interface CommentCallback {
        void onCommented(TrendCommentBean comment);
    }

    public static void showCommentDialog(FragmentManager fm, BaseFragment fragment, long trendId, long commentId,
                                         long replyUid, String replyName, CommentCallback callback) {
        String hint = TextUtils.isEmpty(replyName) ? null : "回复 " + replyName;
        CommentInputDialog.Companion.show(fm, hint, content -> new TrendModel(fragment).postComment(fragment.getContext(),
                content, trendId, commentId, replyUid, new DefaultObserver<TrendCommentBean>() {
                    @Override
                    public void onNext(TrendCommentBean comment) {
                        callback.onCommented(comment);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showToast(fragment.getContext(), e == null ? "" : e.getMessage());
                    }
                }));
    }
}
