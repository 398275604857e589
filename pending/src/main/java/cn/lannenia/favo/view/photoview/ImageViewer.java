/*
 * Shows a full-screen, swipeable pager of images whose paths arrive as the "pic_paths" string list
 * in the launching intent, starting at the "position" extra. onCreate copies the paths into
 * images, sets up the views, then posts message 2 to the main-thread handler, which builds or
 * refreshes the pager adapter. Page changes post message 3 to redraw the "n of total" counter.
 * When the "edit" extra is true, a delete button removes the current image, queues its file for
 * deletion and posts message 4. In that mode finish() returns the remaining paths as "image_list"
 * if anything was deleted.
 */
package cn.lannenia.favo.view.photoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.favo.view.DragScaleLayout;
import cn.lannenia.favo.view.HackyViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import lib.media.image.ImageLoader;
import lib.media.image.ImageLoaderProvider;
import lib.app.util.FileHelper;
import lib.app.util.StatusBarUtils;
import lib.app.module.file.task.DeleteFileTask;
import lib.app.module.gallery.GalleryUtils;
import lib.app.module.view.photo.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

/*
    图片查看
 */
@Route(path = "/main/image_browse")
public class ImageViewer extends BaseActivity implements View.OnClickListener, DragScaleLayout.OnDragCallback {

    /**
     * Zero-based index of the page shown; it is set from the intent and by page selection, and
     * read when the counter is built or the pager is repositioned.
     */
    public int position = 0;
    public HackyViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    public TextView counterView;

    public static class ImageItem2 {
        public String path = "";
    }

    /**
     * Backing list for the adapter; a delete removes the entry here, so the pager must be notified
     * afterwards through message 4.
     */
    public ArrayList<ImageItem2> images = new ArrayList<>();

    /**
     * Set by the first delete; finish() sets a result only when this is true.
     */
    public boolean edited = false;

    /**
     * Bound to the main looper so adapter and view changes run on the UI thread. Message codes are
     * 2 for the initial load, 3 for a counter refresh and 4 for a reload after a delete.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after finish(), and view updates are skipped then.
            if (isFinishing()) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (images == null || images.size() == 0) {
                        finish();
                        return;
                    }

                    if (pagerAdapter == null) {
                        pagerAdapter = new ImagePagerAdapter();
                        viewPager.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // Jumps without animation, and only past the first page, since the pager
                    // already starts at index 0.
                    if (position > 0) {
                        viewPager.setCurrentItem(position, false);
                    }
                    break;
                case 3:
                    // The counter is one-based: position 0 of 5 images passes the arguments 1 and
                    // 5.
                    String text = getString(R.string.msg_photo_count, position + 1, images.size());
                    counterView.setText(text);
                    break;
                case 4:
                    if (images == null || images.size() == 0) {
                        finish();
                        return;
                    }

                    if (pagerAdapter == null) {
                        pagerAdapter = new ImagePagerAdapter();
                        viewPager.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // Unlike message 2, this always repositions with animation and then refreshes
                    // the counter, because the total has changed.
                    viewPager.setCurrentItem(position);
                    handler.sendEmptyMessage(3);
                    break;
            }
        }
    };

    @Override
    public boolean shouldFitStatusBar() {
        return false;
    }

    public int getLayoutId() {
        return R.layout.activity_image_impl_viewer;
    }

    @Override
    public void onDismiss() {
        // Called after finish() so the fade-out exit animation replaces the default transition.
        finish();
        overridePendingTransition(0, R.anim.anim_alpha_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Turns off window dimming so only the layout's own background shows; onDrag fades that
        // background.
        attributes.dimAmount = 0.0f;
        window.setAttributes(attributes);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("pic_paths");
        // With nothing to show the activity closes at once. finish() still runs its result logic,
        // but edited is false, so no result is set.
        if (paths == null || paths.size() < 1) {
            finish();
            return;
        }
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        for (int i = 0; i < paths.size(); i++) {
            ImageItem2 pic = new ImageItem2();
            pic.path = paths.get(i);
            images.add(pic);
        }

        initViews();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages, for example a pending message 4 after a delete.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        // A result is only produced when the activity was started with edit=true and at least one
        // image was deleted. If every image was deleted, the result carries no "image_list" extra
        // at all.
        if (intent != null && intent.getBooleanExtra("edit", false)) {
            if (edited) {
                Intent ret = new Intent();
                if (images.size() != 0) {
                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (ImageItem2 image : images) {
                        imagePaths.add(image.path);
                    }
                    ret.putStringArrayListExtra("image_list", imagePaths);
                }
                setResult(RESULT_OK, ret);
            }
        }
        super.finish();
    }

    public final void initViews() {
        counterView = findViewById(R.id.photo_count_view);
        viewPager = findViewById(R.id.image_view_pager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusView = findViewById(R.id.status_view);
            final ViewGroup.LayoutParams params = statusView.getLayoutParams();
            // Sizes the status spacer to the status bar height.
            params.height = StatusBarUtils.getStatusBarHeight(this);
        }

        View view = findViewById(R.id.top_back_view);
        if (view != null) {
            view.setOnClickListener(v -> finish());
        }
        viewPager.addOnPageChangeListener(new PageChangeListener());

        final TextView btnSave = findViewById(R.id.top_more_view);
        if (btnSave != null) {
            // The save button is hidden, but its click still routes to saveCurrentImage through
            // onClick.
            btnSave.setVisibility(View.GONE);
            btnSave.setOnClickListener(this);
        }

        final View btnDelete = findViewById(R.id.top_delete_view);
        if (btnDelete != null) {
            // Delete is offered only in edit mode, matching the result logic in finish().
            btnDelete.setVisibility(getIntent().getBooleanExtra("edit", false)
                    ? View.VISIBLE : View.GONE);
            btnDelete.setOnClickListener(this);
        }
        // Sets the first counter text from the intent position before any page-selected event has
        // fired.
        String text = getString(R.string.msg_photo_count, position + 1, images.size());
        counterView.setText(text);
    }

    public final void saveCurrentImage() {
        int selected = viewPager.getCurrentItem();
        ImageItem2 image = images.get(selected);
        String path = image.path;
        // Paths that match a web URL are skipped; only an existing local file is inserted into the
        // gallery.
        Matcher matcher = android.util.Patterns.WEB_URL.matcher(path);
        if (!matcher.matches()) {
            File oldFile = new File(path);
            if (oldFile.exists()) {
                saveToGallery(oldFile);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish() so the edit result is set before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_more_view:
                saveCurrentImage();
                break;
            case R.id.top_delete_view:
                edited = true;
                int index = viewPager.getCurrentItem();
                // The entry leaves the list whether or not its file can be deleted. File deletion
                // runs on the thread pool only when FileHelper allows it for this path.
                ImageItem2 image = images.remove(index);
                if (image != null) {
                    if (FileHelper.isDeletable(this, image.path)) {
                        new DeleteFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image.path);
                    }
                }
                // Rebuilds the pager from the shortened list; if the list is now empty, the
                // handler finishes the activity.
                handler.sendEmptyMessage(4);
                break;
            default:
                break;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Writes the outer field, which the parameter shadows.
            ImageViewer.this.position = position;
            handler.sendEmptyMessage(3);
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            ItemView view = new ItemView(container.getContext());
            // Loading is deferred with post to a later main-thread pass, after the view has been
            // added to the container. It uses the position captured when the page was created.
            view.post(() -> {
                view.setImageUrl(images.get(position).path);
            });
            // Tapping an image closes the viewer.
            view.setOnClickListener(v -> finish());
            view.setTag(position);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged recreate every page. After a
            // delete, pages are rebuilt with the shifted indexes instead of keeping views bound to
            // old positions.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Full-size frame around a PhotoView that forwards photo taps to the click listener set on the
     * frame.
     */
    public static class ItemView extends FrameLayout {
        public PhotoView photoView;
        public View.OnClickListener clickListener;

        public ItemView(Context context) {
            super(context);
            initPhotoView(context);
        }

        public final void initPhotoView(Context context) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            photoView = new PhotoView(context);
            photoView.setOnPhotoTapListener(tapListener);
            addView(photoView, params);
        }

        public void setImageUrl(String path) {
            // Loads through the shared ImageLoader instance with centre scaling.
            ImageLoaderProvider.getInstance().displayImage(getContext(), photoView, path,
                    new ImageLoader.DisplayOptions(0, 0, ImageView.ScaleType.CENTER));
        }

        /**
         * 点击事件监听
         */
        public PhotoViewAttacher.OnPhotoTapListener tapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Photo taps arrive through the PhotoView tap callback; the listener stays null
                // until setOnClickListener is called.
                if (clickListener != null) {
                    clickListener.onClick(ItemView.this);
                }
            }
        };

        /*
            设置点击事件监听
         */
        @Override
        public void setOnClickListener(View.OnClickListener clickListener) {
            // The listener is stored for photo taps and also set on the PhotoView and on the
            // frame, so each of these routes reaches the same handler.
            this.clickListener = clickListener;
            photoView.setOnClickListener(this.clickListener);
            super.setOnClickListener(clickListener);
        }
    }

    /*
        保存图片
     */
    public final void saveToGallery(File img) {
        // Hands the file's absolute path to GalleryUtils for insertion into the device gallery.
        GalleryUtils.insertImage(this, img.getAbsolutePath(), true);
    }

    @Override
    public void onDrag(float percent) {
        // The drag fraction scales the alpha of a black background: 1 gives 255 (opaque), 0.5
        // gives 127 after truncation, and 0 is fully transparent.
        findViewById(R.id.viewer_container_view)
                .setBackgroundColor(Color.argb((int) (255f * percent), 0, 0, 0));
    }
}
