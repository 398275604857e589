/*
 * Hosts three picker screens in one container and returns the chosen media to the caller as an
 * activity result: camera recording (tab 0), a single-photo picker with crop (tab 1) and a
 * single-video picker (tab 2). Intent extras set the start tab, which tab buttons show, the video
 * length limit and the "from" source that decides the crop ratio. selectTab builds one fragment
 * transaction that hides every tab and then shows the target tab. The target is either created on
 * first use, after removing any stale fragment under its tag, or simply shown again. A photo pick
 * returns "image_list" of cropped paths. A video pick first takes a frame, waits for
 * SnapShotManager to produce a cover file, then returns path, cover and duration.
 */
package cn.lannenia.maybe.trend;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.fragment.BaseFragment;
import app.util2.AppUtils;
import app.util2.FileUtil;
import app.util.toast.ToastUtils;
import app.ui.binding.SelectVideoPhotoBinding;
import app.imagepicker.ImagePickerConfig;
import app.dravino.CallState;
import app.snapshot.SnapShotInfo;
import app.snapshot.SnapShotManager;
import app.account.login.PhotoPicker;
import app.userprofile.PicturePicker;
import app.media.grid.RecordVideoFragment;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.activity.PickerActivityManager;
import com.ypx.imagepicker.activity.multi.MultiImagePickerFragment;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.helper.PickerErrorExecutor;

import java.util.ArrayList;

/**
 * 选择图片或视频
 */
public class SelectVideoAndPhotoActivity extends BaseActivity implements View.OnClickListener {

    public SelectVideoPhotoBinding binding;

    /**
     * Starts at -1, which matches no tab, so the first selectTab call from onCreate always runs a
     * transaction.
     */
    public int currentTab = -1;
    /**
     * Upper limit in milliseconds for a picked video; it is read only when the video fragment is
     * first built.
     */
    public long maxVideoDurationMs = 15000L;

    /**
     * The three tab fragments are created on first show and reused afterwards. A null field makes
     * hideOrRemoveTab remove any fragment the FragmentManager still holds under that tab's tag.
     */
    public BaseFragment recordFragment;
    public MultiImagePickerFragment photoFragment;
    public MultiImagePickerFragment videoFragment;

    /**
     * Not assigned within this class; onActivityResult forwards results to these pickers only when
     * they are set.
     */
    public PicturePicker picturePicker;
    public PhotoPicker photoPicker;
    /**
     * getStringExtra can replace this with null, which TextUtils.equals treats as not "TREND",
     * giving the 1:1 crop.
     */
    public String fromSource = "";

    //选择的Tab
    public int selectTab = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectVideoPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must follow the binding setup, because it toggles the tab views.
        initFromIntent();

        // Pads the root by the status bar height, which pairs with fitsSystemWindows returning
        // false.
        binding.getRoot().setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0);
        binding.ivClose.setOnClickListener(this);
        binding.tvVideo.setOnClickListener(this);
        binding.tvPhoto.setOnClickListener(this);
        binding.tvSelectVideo.setOnClickListener(this);

        // selectTab is used here rather than showTab, so currentTab is set and the transaction is
        // committed.
        selectTab(selectTab);
    }

    public final void initFromIntent() {
        getIntent().getIntExtra("select_num", 1);
        selectTab = getIntent().getIntExtra("show_select_tab", 1);
        maxVideoDurationMs = getIntent().getLongExtra("VIDEO_MAX_DURATION_MS", 15000L);
        //相册
        boolean showPhotoTab = getIntent().getBooleanExtra("show_photo_tab", true);
        //拍摄
        boolean showVideoTab = getIntent().getBooleanExtra("show_video_tab", true);
        //视频
        boolean showSelectVideoTab = getIntent().getBooleanExtra("show_select_video_tab", true);
        // Counts the visible tab buttons. For example, with only the photo tab enabled the count
        // is 1 and the bottom bar is hidden, since there is nothing to switch to.
        int showCount = 0;
        if (showPhotoTab) {
            binding.tvPhoto.setVisibility(View.VISIBLE);
            showCount++;
        } else {
            binding.tvPhoto.setVisibility(View.GONE);
        }
        if (showVideoTab) {
            binding.tvVideo.setVisibility(View.VISIBLE);
            showCount++;

        } else {
            binding.tvVideo.setVisibility(View.GONE);
        }
        if(showSelectVideoTab) {
            binding.tvSelectVideo.setVisibility(View.VISIBLE);
            showCount++;
        } else {
            binding.tvSelectVideo.setVisibility(View.GONE);
        }
        if(showCount <= 1) {
            binding.csBottom.setVisibility(View.GONE);
        } else {
            binding.csBottom.setVisibility(View.VISIBLE);
        }

        fromSource = getIntent().getStringExtra("from");
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    /**
     * Adds the chosen tab's fragment and title to the caller's transaction without committing it.
     * Each case also makes its indicator view visible again after hideAllTabs cleared all three.
     */
    public final void showTab(FragmentTransaction transaction, int tab) {
        switch (tab) {
            case 0:
                binding.tvTitle.setText("");
                if (recordFragment == null) {
                    recordFragment = new RecordVideoFragment();
                    // A fragment still registered under the same tag would otherwise sit in the
                    // container beside the new one.
                    Fragment oldRecordFragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.recordFragmentTag);
                    if(oldRecordFragment != null) {
                        transaction.remove(oldRecordFragment);
                    }
                    transaction.add(R.id.fl_container, recordFragment, FragmentTags.recordFragmentTag);
                } else {
                    transaction.show(recordFragment);
                }
                binding.viewVideo.setVisibility(View.VISIBLE);
                break;

            case 1:
                binding.tvTitle.setText("相册");
                int cropRatioY;
                int cropRatioX;
                // Callers passing "TREND" as "from" get the photo cropped at 3:4; all others at
                // 1:1.
                if (TextUtils.equals(fromSource, "TREND")) {
                    cropRatioY = 4;
                    cropRatioX = 3;
                } else {
                    cropRatioY = 1;
                    cropRatioX = 1;
                }

                if (photoFragment == null) {
                    MultiPickerBuilder photoBuilder = ImagePicker.withMulti(new ImagePickerConfig());
                    // Limits the pick to one item.
                    photoBuilder.setMaxCount(1);
                    photoBuilder.setColumnCount(4);
                    photoBuilder.setSelectMode(3);
                    // The camera entry is offered only when no call is in progress.
                    photoBuilder.showCamera(!CallState.getInstance().isInCall());
                    photoBuilder.setPreview(false);
                    photoBuilder.setCropRatio(cropRatioX, cropRatioY);
                    photoBuilder.setOriginal(false);
                    photoBuilder.mimeTypes(MimeType.ofImage());
                    photoFragment = photoBuilder.pickWithFragment(new OnImagePickCompleteListener2() {

                            @Override
                            public void onPickFailed(PickerError error) {
                              // A failure reports its error code and clears the picker's activity
                              // stack; the activity itself stays open.
                              PickerErrorExecutor.executeError(this, error.getCode());
                              PickerActivityManager.clear();
                            }

                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> result) {
                                Intent intent = new Intent();
                                ArrayList<String> imgList = new ArrayList<>();
                                // Each picked item contributes its cropped path; with a max count
                                // of 1 the list holds at most one entry.
                                for (ImageItem imageItem : result) {
                                    imgList.add(imageItem.getCropUrl());
                                }
                                intent.putStringArrayListExtra("image_list", imgList);
                                // The result and finish go to the host activity, not to the picker
                                // fragment.
                                mActivity.setResult(RESULT_OK, intent);
                                mActivity.finish();
                            }
                        });
                    Fragment oldPhotoFragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.photoFragmentTag);
                    if(oldPhotoFragment != null) {
                        transaction.remove(oldPhotoFragment);
                    }
                    transaction.add(R.id.fl_container, photoFragment, FragmentTags.photoFragmentTag);
                } else {
                    transaction.show(photoFragment);
                }
                binding.viewPhoto.setVisibility(View.VISIBLE);
                break;

            case 2:
                binding.tvTitle.setText("视频");

                if (videoFragment == null) {
                    MultiPickerBuilder videoBuilder = ImagePicker.withMulti(new ImagePickerConfig());
                    videoBuilder.setMaxCount(1);
                    videoBuilder.setColumnCount(4);
                    videoBuilder.setSelectMode(0);
                    videoBuilder.showCamera(false);
                    videoBuilder.setPreview(false);
                    // Together with the minimum below, this accepts only videos from 3000 ms up to
                    // maxVideoDurationMs.
                    videoBuilder.setMaxVideoDuration(maxVideoDurationMs);
                    videoBuilder.setMinVideoDuration(3000L);
                    videoBuilder.cropRectMinMargin(50);
                    videoBuilder.setOriginal(false);
                    videoBuilder.mimeTypes(MimeType.ofVideo());
                    videoFragment = videoBuilder.pickWithFragment(new OnImagePickCompleteListener2() {

                                @Override
                                public void onPickFailed(PickerError error) {
                                  PickerErrorExecutor.executeError(this, error.getCode());
                                  PickerActivityManager.clear();
                                }

                                @Override
                                public void onImagePickComplete(ArrayList<ImageItem> result) {
                                    // An empty result, or a video whose frame cannot be read,
                                    // returns nothing and leaves the activity open.
                                    if(result != null && result.size() > 0){
                                        Bitmap bitmap = FileUtil.getVideoFrame(result.get(0).getPath());
                                        if(bitmap == null){
                                            return ;
                                        }
                                        SnapShotManager snapShotManager = SnapShotManager.getInstance();
                                        // The timestamp is the key under which the snapshot is
                                        // started, fetched and removed.
                                        long currentTime = System.currentTimeMillis();
                                        // The listener is registered before the frame is handed
                                        // over below. State 3 returns the video and cover, state 4
                                        // removes the snapshot with true, and other states are
                                        // ignored.
                                        snapShotManager.startSnapShot(currentTime, false, false, (key, state) -> {
                                            if (state == 3) {
                                                // With no snapshot stored under the key, nothing is
                                                // returned and the activity stays open.
                                                SnapShotInfo snapShotInfo = snapShotManager.getSnapShot(currentTime);
                                                if (snapShotInfo == null) {
                                                    return;
                                                }
                                                Intent intent = new Intent();
                                                intent.putExtra("video_url", result.get(0).getPath());
                                                intent.putExtra("video_cover", snapShotInfo.getFilePath());
                                                intent.putExtra("VIDEO_DURATION_MS", result.get(0).duration);
                                                mActivity.setResult(RESULT_OK, intent);
                                                mActivity.finish();

                                                // Once the cover path has been put into the result,
                                                // the snapshot entry is removed with false.
                                                snapShotManager.removeSnapShot(currentTime, false);
                                            } else if (state == 4) {
                                                snapShotManager.removeSnapShot(currentTime, true);
                                            }
                                        });

                                        // Hands over the extracted frame under the same key, which
                                        // leads to the listener's state callbacks.
                                        snapShotManager.onBitmapReceived(mActivity, currentTime, bitmap);
                                    }
                                }
                            });
                    Fragment oldVideoFragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.videoFragmentTag);
                    if(oldVideoFragment != null) {
                        transaction.remove(oldVideoFragment);
                    }
                    transaction.add(R.id.fl_container, videoFragment, FragmentTags.videoFragmentTag);
                } else {
                    transaction.show(videoFragment);
                }
                binding.viewSelectPhoto.setVisibility(View.VISIBLE);
                break;

            default:
        }
    }

    /**
     * Hides a tab this instance created. Otherwise it removes any fragment the FragmentManager
     * holds under the tag, so only fragments owned by the current fields stay in the container.
     */
    public final void hideOrRemoveTab(Fragment fragment, FragmentTransaction transaction, String fragmentTag) {
        if(fragment != null) {
            transaction.hide(fragment);
        } else {
            //fragment为空时，根据tag从fragmentManager中取出并移除
            Fragment otherFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if(otherFragment != null) {
                transaction.remove(otherFragment);
            }
        }
    }

    /**
     * Also hides all three indicator views; showTab turns one back on.
     */
    public final void hideAllTabs(FragmentTransaction transaction) {

        hideOrRemoveTab(recordFragment, transaction, FragmentTags.recordFragmentTag);
        hideOrRemoveTab(photoFragment, transaction, FragmentTags.photoFragmentTag);
        hideOrRemoveTab(videoFragment, transaction, FragmentTags.videoFragmentTag);

        binding.viewVideo.setVisibility(View.GONE);
        binding.viewPhoto.setVisibility(View.GONE);
        binding.viewSelectPhoto.setVisibility(View.GONE);
    }

    public void selectTab(int tab) {
        // Selecting the current tab again does nothing, so repeated clicks neither rebuild nor
        // re-add fragments.
        if (currentTab == tab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllTabs(transaction);
        currentTab = tab;
        showTab(transaction, tab);
        // commitAllowingStateLoss avoids an exception if a tab is selected after state was saved,
        // at the cost of losing that change on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Forwards every result to whichever of the two pickers is set, without checking the request
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picturePicker != null) {
            picturePicker.handleActivityResult(requestCode, resultCode, data);
        }

        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_video:
                // During a call the recording tab is blocked with a toast; the photo and video
                // tabs remain available.
                if (CallState.getInstance().isInCall()) {
                    ToastUtils.showToast(mActivity, R.string.av_chatting_tip);
                    return;
                }
                selectTab(0);
                break;

            case R.id.tv_photo:
                selectTab(1);
                break;

            case R.id.tv_select_video:
                selectTab(2);
                break;

            default:
                break;
        }
    }

    /**
     * Tags used to find fragments left from earlier instances. The photo and video tabs both use
     * MultiImagePickerFragment, so the suffixes keep their tags distinct.
     */
    public interface FragmentTags {
        String recordFragmentTag = RecordVideoFragment.class.getSimpleName();
        String photoFragmentTag = MultiImagePickerFragment.class.getSimpleName() + ":PHOTO";
        String videoFragmentTag = MultiImagePickerFragment.class.getSimpleName() + ":VIDEO";
    }
}
