/*
 * Lets the user write text and attach pictures or a video, then publishes them as a trend. The
 * presenter works on imageList and reports back through appendImages, showImages, updateCount and
 * previewMedia, while the picker screen returns its choices through onActivityResult. Publishing
 * sets isPosting and uploads each attachment in turn through uploadNext. Only when that chain ends
 * is the collected uploadList passed to presenter.postTrend. On success showTrendDetail closes the
 * screen, and on failure showError resets the posting state so the user can try again.
 */
package cn.lannenia.maybe.trend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util2.DensityUtils;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.util2.UiUtils;
import app.router.AppRouter;
import app.net.error.ApiException;
import app.prefs.UserSession;
import app.upload.ucloud.UcloudUploader;
import app.upload.ucloud.UploadResultListener;
import app.upload.ucloud.UploadResult;
import app.ui.binding.ActivityTrendPostBinding;
import app.trend.view.TrendPostView;
import cn.lannenia.maybe.trend.presenter.TrendPostPresenter;
import app.tracking.EventTracker;
import app.bundle.BundleFactory;

import cn.lannenia.base.mvp.ui.activity.BaseAppActivity;
import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.InsertTrendEvent;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendPostImageWrapper;
import cn.lannenia.maybe.bean.UploadResourceWrapper;
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivity;
import cn.lannenia.maybe.trend.adapter.TrendPostImageAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布动态
 */
@Route(path = "/trend/publish_trend")
public class TrendPostActivity extends BaseAppActivity<TrendPostPresenter, TrendPostView> implements TrendPostView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Attachment list shared with the presenter: the presenter fills it, changes it from picker
     * results and reads it for previews, and updateCount removes entries from it here.
     */
    public List<TrendPostImageWrapper> imageList;
    /**
     * Results of finished uploads in upload order; it is cleared at the start of every publish and
     * in showError.
     */
    public List<UploadResourceWrapper> uploadList;
    public TrendPostImageAdapter imageAdapter;

    /**
     * Index into imageList of the next attachment to upload. It only moves forward during a
     * publish and returns to 0 when every upload failed or the post reported an error.
     */
    public int uploadIndex = 0;

    /**
     * True from the publish tap until the post fails or no upload succeeds. While it is set, add,
     * delete, the charge switch and another publish tap are refused.
     */
    public boolean isPosting;

    public ActivityTrendPostBinding binding;

    @Override
    public Class<TrendPostPresenter> getPresenterClass() {
        return TrendPostPresenter.class;
    }

    @Override
    public Class<TrendPostView> getViewClass() {
        return TrendPostView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrendPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        uploadList = new ArrayList<>();
        imageList = new ArrayList<>();
        // imageAdapter is created in appendImages, not here, so the switch listener and showImages
        // depend on that callback having run first.
        presenter.initImageList(imageList);
        // The counter starts at zero characters.
        binding.trendCountTxt.setText(getString(R.string.common_text_length_150, 0));
        binding.includeTitleBar.btnBack.setOnClickListener(this);
        binding.trendPostTxt.setOnClickListener(this);
        // Focus and the keyboard are requested 200ms later rather than inside onCreate.
        binding.trendContentEdit.postDelayed(() ->
                        UiUtils.requestFocusAndShowKeyboard(binding.trendContentEdit),
                200);
        binding.trendContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit runs updatePublishState again, so the button and counter follow the
                // text.
                updatePublishState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The charge section and its label appear only when the session's post-fee flag is on.
        if (UserSession.isPostTrendFeeOn()) {
            binding.trendChargeConstraintLayout.setVisibility(View.VISIBLE);
            binding.trendChargeTxt.setVisibility(View.VISIBLE);
        } else {
            binding.trendChargeConstraintLayout.setVisibility(View.GONE);
            binding.trendChargeTxt.setVisibility(View.GONE);
        }
        // Turning charging on needs at least one attachment, otherwise the switch flips back with
        // a toast, and any change made during a publish is undone. An accepted change rebuilds the
        // adapter's providers with the new selectable flag and redraws every cell.
        binding.trendSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (imageList.isEmpty()) {
                    binding.trendSwitch.setChecked(false);
                    showToastMessage(getString(R.string.post_unload_pic_or_video));
                } else {
                    if (isPosting) {
                        binding.trendSwitch.setChecked(!isChecked);
                        showToastMessage(getString(R.string.posting_please_wait));
                    } else {
                        imageAdapter.setSelectable(isChecked);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (isPosting) {
                    binding.trendSwitch.setChecked(!isChecked);
                    showToastMessage(getString(R.string.posting_please_wait));
                } else {
                    imageAdapter.setSelectable(isChecked);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void appendImages(List<TrendPostImageWrapper> datas) {
        // Three-column grid with 7dp of blank space between cells.
        binding.trendImageRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        DividerBuilder builder = DividerDecoration.builder(mActivity);
        builder.asSpace();
        builder.size(DensityUtils.dip2px(mActivity, 7f));
        binding.trendImageRecyclerView.addItemDecoration(builder.build());
        imageAdapter = new TrendPostImageAdapter(datas);
        binding.trendImageRecyclerView.setAdapter(imageAdapter);
        // Child clicks on the delete, add and image views all arrive in onItemChildClick.
        imageAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                try {
                    // Deletion is refused mid-publish because uploadNext walks imageList by index,
                    // and removing an entry would shift the items it has not reached.
                    if (isPosting) {
                        showToastMessage(getString(R.string.posting_please_wait));
                        return;
                    }
                    EventTracker.trackEvent(mActivity, -142L, 7);
                    presenter.deleteImageData(imageAdapter, position);
                } catch (Exception e) {
                    // Any exception from the deletion is only logged.
                    Logger.error(e.getMessage());
                }
                break;
            case R.id.iv_add:
                if (isPosting) {
                    showToastMessage(getString(R.string.posting_please_wait));
                    return;
                }
                EventTracker.trackEvent(mActivity, -141L, 7);
                Intent intent = new Intent(mActivity, SelectVideoAndPhotoActivity.class);
                // Asks only for the slots left out of nine, so with 4 attachments the picker may
                // return 5 more.
                intent.putExtra("select_num", 9 - imageList.size());
                intent.putExtra("show_camera", false);
                intent.putExtra("from", "TREND");
                // Request code 100 is the one onActivityResult accepts.
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_image:
                // The presenter gets the whole attachment list and the tapped position to build
                // the preview from.
                presenter.createMediaList(imageList, position);
                break;
            default:
                break;
        }
    }

    @Override
    public void previewMedia(ArrayList<MediaItemBean> list, int index) {
        // Opens the media viewer route with the list and start index packed into one bundle.
        AppRouter.navigateRoute(
                "/setting/media_viewer",
                BundleFactory.create(list, index));
    }

    @Override
    public JSONObject getTrackProperties() {
        return EventTracker.buildProperties(-14L, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for the media picker.
        if ((resultCode != RESULT_OK) || (data == null) || (requestCode != 100)) {
            return;
        }
        // This local shadows the field, which is why the current attachments are passed as
        // this.imageList next to the picked picture paths, video url and cover.
        ArrayList<String> imageList = data.getStringArrayListExtra("image_list");
        String videoUrl = data.getStringExtra("video_url");
        String videoCover = data.getStringExtra("video_cover");
        presenter.handleSelectMediaResult(this.imageList, imageList, videoUrl, videoCover);
    }

    @Override
    public void showImages(List<TrendPostImageWrapper> images) {
        // Replaces the adapter's data and checks again whether publishing is possible.
        imageAdapter.setNewData(images);
        updatePublishState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.trend_post_txt:
                if (isPosting) {
                    return;
                }
                UiUtils.hideKeyboard(view);
                JsonBuilder jsonBuilder = JsonBuilder.create();
                // The tracked charge_status is "1" when charging is on and "2" when it is off,
                // while postTrend takes 1 or 0 for the same switch.
                jsonBuilder.put("charge_status", binding.trendSwitch.isChecked() ? "1" : "2");
                String extra = jsonBuilder.getJson().toString();
                EventTracker.trackEvent(mActivity, -143L, 7, extra);

                // Set before any upload starts so that taps during the asynchronous chain are
                // ignored.
                isPosting = true;
                binding.loadingView.show();
                uploadList.clear();
                if ((imageList != null) && (!imageList.isEmpty())) {
                    uploadNext();
                } else {
                    // With no attachments nothing is uploaded, so the flag is cleared at once and
                    // the text is posted with an empty uploadList.
                    isPosting = false;
                    presenter.postTrend(binding.trendContentEdit.getText().toString().trim(), binding.trendSwitch.isChecked() ? 1 : 0, uploadList);
                }
                break;
        }
    }

    /**
     * The button is enabled when the trimmed text is non-empty or there is at least one
     * attachment. The counter counts trimmed characters, so "  hi " shows 2.
     */
    public final void updatePublishState() {
        String content = binding.trendContentEdit.getText().toString().trim();
        boolean enable = false;
        if (!TextUtils.isEmpty(content)) {
            binding.trendCountTxt.setText(getString(R.string.common_text_length_150, content.length()));
            enable = true;
        }
        binding.trendPostTxt.setEnabled(enable || (imageList != null && imageList.size() > 0));
    }

    /**
     * Uploads imageList[uploadIndex] and calls itself again from the callback, so attachments go
     * out strictly one after another. A failed or empty result skips that attachment instead of
     * stopping the chain. With three items where the second fails, uploadList ends with two
     * entries and the post still goes ahead.
     */
    public void uploadNext() {
        // Same as uploadIndex < imageList.size(); once this is false the chain has visited every
        // attachment.
        if (imageList != null && imageList.size() >= uploadIndex + 1) {
            TrendPostImageWrapper item = imageList.get(uploadIndex);
            // A video uploads its video_url here and a picture uploads its url.
            UcloudUploader.uploadFile(mActivity, item.is_video ? item.video_url : item.url, new UploadResultListener() {
                @Override
                public void onUploaded(UploadResult result) {
                    if (result == null || TextUtils.isEmpty(result.url)) {
                        uploadIndex++;
                        uploadNext();
                        return;
                    }
                    if (item.is_video) {
                        // For a video, item.url is the cover and is uploaded in a second step. The
                        // resource is kept even when the cover fails, only without a frame_url.
                        UploadResourceWrapper uploadResource = new UploadResourceWrapper();
                        uploadResource.url = result.url;
                        uploadResource.resource_type = "VIDEO";
                        // upload the video cover
                        UcloudUploader.uploadFile(mActivity, item.url, new UploadResultListener() {
                            @Override
                            public void onUploaded(UploadResult result) {
                                if ((result != null) && !TextUtils.isEmpty(result.url)) {
                                    uploadResource.frame_url = result.url;
                                }
                                uploadList.add(uploadResource);
                                uploadIndex++;
                                uploadNext();
                            }

                            @Override
                            public void onUploadError(Exception throwable) {
                                uploadList.add(uploadResource);
                                uploadIndex++;
                                uploadNext();
                            }
                        });
                    } else {
                        UploadResourceWrapper uploadResource = new UploadResourceWrapper();
                        uploadResource.url = result.url;
                        // A picture uses its own uploaded url as its frame_url.
                        uploadResource.frame_url = result.url;
                        uploadResource.resource_type = "PICTURE";
                        uploadList.add(uploadResource);
                        uploadIndex++;
                        uploadNext();
                    }
                }

                @Override
                public void onUploadError(Exception throwable) {
                    uploadIndex++;
                    uploadNext();
                }
            });
        } else {
            // Reached only when every attachment failed. The state is reset and nothing is posted,
            // so the user can tap publish again.
            if (uploadList.isEmpty()) {
                uploadIndex = 0;
                isPosting = false;
                binding.loadingView.setVisibility(View.GONE);
                showToastMessage(getString(R.string.trend_pic_video_upload_failed));
            } else {
                presenter.postTrend(binding.trendContentEdit.getText().toString().trim(), binding.trendSwitch.isChecked() ? 1 : 0, uploadList);
            }
        }
    }

    @Override
    public void showError(ApiException error) {
        // Resets the whole publish state so a later tap starts again from the first attachment; a
        // null error shows the generic server_error text.
        uploadIndex = 0;
        isPosting = false;
        uploadList.clear();
        binding.loadingView.setVisibility(View.GONE);
        showToastMessage(error == null ? getString(R.string.server_error) : error.getMessage());
    }

    @Override
    public void showTrendDetail(TrendBean bean) {
        // Announces the new trend on the default EventBus before closing, so subscribers elsewhere
        // can insert it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new InsertTrendEvent(bean));
        showToastMessage(getString(R.string.common_publish_success));
        finish();
    }

    @Override
    public void updateCount(int position) {
        // Removing the last attachment forces the charge switch off, because the switch listener
        // only allows charging with at least one attachment.
        imageList.remove(position);
        if (imageList.isEmpty()) {
            binding.trendSwitch.setChecked(false);
        }
        updatePublishState();
    }
}
