package app.trend.view;

import java.util.ArrayList;
import java.util.List;

import app.mvp.view.MvpView;
import app.net.error.ApiException;
import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendPostImageWrapper;

/**
 * The view of TrendPostPresenter: the trend post page's media grid and the answer to a post.
 */
public interface TrendPostView extends MvpView {

    void appendImages(List<TrendPostImageWrapper> images);

    void showImages(List<TrendPostImageWrapper> images);

    void previewMedia(ArrayList<MediaItemBean> list, int index);

    void updateCount(int position);

    void showTrendDetail(TrendBean bean);

    void showError(ApiException error);
}
