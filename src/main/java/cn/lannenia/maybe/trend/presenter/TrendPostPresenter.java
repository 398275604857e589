/*
 * Drives the trend-posting screen. The image grid is kept as a list of TrendPostImageWrapper items
 * that ends with a shared add tile while fewer than 9 media are chosen. The presenter turns picker
 * results into wrappers, builds preview items, and submits the finished PostBody through
 * TrendModel. initImageList must run first, because it creates addWrapper, which deleteImageData
 * and handleSelectMediaResult then compare against and append.
 */
package cn.lannenia.maybe.trend.presenter;

import app.util2.StringUtils;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import cn.lannenia.maybe.trend.model.TrendModel;
import app.trend.view.TrendPostView;
import app.base.presenter.EmptyPresenter;

import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.maybe.bean.PostBody;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendPostImageWrapper;
import cn.lannenia.maybe.bean.UploadResourceWrapper;
import cn.lannenia.maybe.trend.adapter.TrendPostImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrendPostPresenter extends EmptyPresenter {
    public TrendPostView mView;

    public TrendModel mTrendModel;

    public TrendPostPresenter(TrendPostView view) {
        super(view);
        mView = view;
        mTrendModel = new TrendModel(view.getRxProvider());
    }

    /**
     * Maps each wrapper in data to a MediaItemBean in the same order, so position still indexes
     * the same entry. A video keeps its url as imageUrl alongside videoUrl.
     */
    public void createMediaList(List<TrendPostImageWrapper> data, int position) {
        ArrayList<MediaItemBean> items = new ArrayList<>();
        for (TrendPostImageWrapper media : data) {

            MediaItemBean item = new MediaItemBean();
            if (media.is_video) {
                item.imageUrl = media.url;
                item.videoUrl = media.video_url;
                item.type = MediaItemBean.RESOURCE_TYPE_VIDEO;
            } else {
                item.type = MediaItemBean.RESOURCE_TYPE_PICTURE;
                item.imageUrl = media.url;
            }
            items.add(item);
        }
        mView.previewMedia(items, position);
    }

    public void deleteImageData(TrendPostImageAdapter mAdapter, int position) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.remove(position);
        List<TrendPostImageWrapper> data = mAdapter.getData();
        // A removal can free a slot in a full grid, so the add tile is appended again, and the
        // contains check stops it appearing twice. For example, 9 media with no tile lose one, 8
        // remain, and adding the tile makes 9 entries.
        if (data.size() < 9 && !data.contains(addWrapper)) {
            mAdapter.addData(addWrapper);
        }

        // updateCount receives the position that was removed, not the new size.
        mView.updateCount(position);
    }


    /**
     * Appends one picture wrapper per path in result, then one video wrapper if video_url is
     * non-empty, using firstFrameImg as its url. A non-null selected list is changed in place.
     */
    public void handleSelectMediaResult(List<TrendPostImageWrapper> selected,
                                        ArrayList<String> result,
                                        String video_url,
                                        String firstFrameImg) {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (result != null && !result.isEmpty()) {
            for (String filePath : result) {
                TrendPostImageWrapper trendPostImageWrapper = new TrendPostImageWrapper();
                trendPostImageWrapper.url = filePath;
                trendPostImageWrapper.is_video = false;
                selected.add(trendPostImageWrapper);

            }
        }
        if (!StringUtils.isEmpty(video_url)) {
            TrendPostImageWrapper trendPostImageWrapper = new TrendPostImageWrapper();
            trendPostImageWrapper.video_url = video_url;
            trendPostImageWrapper.url = firstFrameImg;
            trendPostImageWrapper.is_video = true;
            selected.add(trendPostImageWrapper);
        }

        // The add tile goes only into the copy passed to showImages, so selected never holds it.
        // With 7 selected plus 2 new paths the size is 9, and no tile is added.
        List<TrendPostImageWrapper> newData = new ArrayList<>(selected);
        if (selected.size() < 9) {
            newData.add(addWrapper);
        }
        mView.showImages(newData);
    }

    /**
     * The add-tile placeholder, created by initImageList and null until that method runs.
     */
    public TrendPostImageWrapper addWrapper;

    /**
     * Each call replaces addWrapper, so a tile appended before the call no longer counts as the
     * add tile for later contains checks.
     */
    public void initImageList(List<TrendPostImageWrapper> data) {
        addWrapper = new TrendPostImageWrapper();
        addWrapper.item_type = TrendPostImageWrapper.TYPE_ADD;
        List<TrendPostImageWrapper> newData = new ArrayList<>(data);
        newData.add(addWrapper);
        mView.appendImages(newData);
    }

    /**
     * requiredCoins becomes the fee, and the uid is taken from UserSession. Success opens the
     * created trend through showTrendDetail.
     */
    public void postTrend(String content, int requiredCoins, List<UploadResourceWrapper> data_list) {

        PostBody postBody = new PostBody();
        postBody.fee = requiredCoins;
        postBody.content = content;
        postBody.resource_list = data_list;
        postBody.uid = UserSession.getUid();

        mTrendModel.postTrend(postBody, new DefaultObserver<TrendBean>() {
            @Override
            public void onNext(TrendBean trendBean) {
                mView.showTrendDetail(trendBean);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.showError(e);
            }
        });

    }
}
