/*
 * Shows up to maxCount picked image paths in a grid RecyclerView followed by an add tile, and
 * starts a BatchUploader upload for each newly added batch. It keeps selectedPaths and the
 * uploader's entries in the same order as items are dragged or deleted. items is the adapter's
 * backing list: the selected path strings first, then the Integer 1 sentinel while there is room.
 * Changes go to the BatchUploadListener's onPartialSuccess, but only once every upload has
 * finished and the selection differs from originalPaths.
 */
package app.userprofile;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.upload.ucloud.BatchUploadListener;
import app.upload.ucloud.BatchUploader;
import app.util2.ImagePicker;
import app.log.Logger;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.my.adapter.UserIvListAdapter;

import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DraggableImageList {
    public boolean dragEnabled;
    public BatchUploader picker;
    public RecyclerView recyclerView;
    public FragmentActivity activity;
    public Fragment fragment;
    public List<String> originalPaths;
    public List<String> selectedPaths;
    public UserIvListAdapter adapter;
    public List<Object> items = new ArrayList<>();
    public BatchUploadListener callback;
    public int maxCount = 8;
    public int columns = 3;
    public AddClickListener addListener;

    public DraggableImageList(Fragment fragment,
                              RecyclerView recyclerView,
                              boolean dragEnabled,
                              int maxCount,
                              int columns,
                              BatchUploadListener callback) {
        this(fragment.getActivity(), recyclerView, dragEnabled, maxCount, columns, callback);
        // fragment is set after the delegated constructor has already run setupAdapter, but it is
        // only read later inside the add tile's click handler, so it is in place by the time a
        // click arrives.
        this.fragment = fragment;
    }

    public DraggableImageList(FragmentActivity activity,
                              RecyclerView recyclerView,
                              boolean dragEnabled,
                              int maxCount,
                              int columns,
                              BatchUploadListener callback) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.picker = new BatchUploader(activity, callback);
        this.callback = callback;
        this.maxCount = maxCount;
        this.columns = columns;
        this.dragEnabled = dragEnabled;
        setupAdapter();
    }

    public void addItems(List<String> paths) {
        // The maxCount check uses the count before the batch is appended. Only the new paths are
        // uploaded, and that happens after the grid is rebuilt.
        if (paths == null || paths.size() == 0) {return;}
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        if (selectedPaths.size() >= maxCount) {
            return;
        }
        selectedPaths.addAll(paths);
        refreshItems();
        picker.uploadList(paths);
    }

    public final void setupAdapter() {

        // Trailing "add picture" entry, view type 1
        items.add(1);

        adapter = new UserIvListAdapter(items, columns);
        DraggableController draggableController = new DraggableController(adapter);
        // Long-press drag is turned off here, so dragging starts only from the long-click listener
        // below, which checks dragEnabled and the view type.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(draggableController) {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        };
        draggableController.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Positions are accepted from 0 to selectedPaths.size() inclusive. Adjacent swaps
                // shift the dragged entry one step at a time, mirroring the adapter's move in both
                // selectedPaths and the uploader. For example, a drag from 1 to 3 swaps (1,2) then
                // (2,3), moving the path at index 1 to index 3.
                if (!inRange(from) || !inRange(to)) return;
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(selectedPaths, i, i + 1);
                        if (picker != null) {
                            picker.swapEntries(i, i + 1);
                        }
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(selectedPaths, i, i - 1);
                        picker.swapEntries(i, i - 1);
                    }
                }
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.log("onItemDragEnd");
                // Reports the new order once the drag finishes rather than on every step.
                notifyCallback();
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            // View type 0 marks a picture, so the add tile (type 1) cannot be dragged. Returning
            // false leaves the long click unconsumed.
            if (dragEnabled && adapter1.getItemViewType(position) == 0) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                itemTouchHelper.startDrag(viewHolder);
            }
            return false;
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (adapter1.getItemViewType(position) == 1) {
                // Asks the picker for the remaining room, e.g. maxCount 8 with 3 selected requests
                // 5, with 100 as the request code. The fragment is preferred over the activity
                // when both are set.
                int imgCount = maxCount;
                if (selectedPaths != null) {
                    imgCount = imgCount - selectedPaths.size();
                }
                if (fragment != null) {
                    ImagePicker.pickImageFromFragment(fragment, imgCount, 100);
                } else if (activity != null){
                    ImagePicker.pickImageFromActivity(activity, imgCount, 100);
                }
                if (addListener != null) {
                    addListener.onAdd();
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_delete) {
                // Adapter positions match selectedPaths indexes because paths come before the add
                // tile, so the same position removes the path and its uploader entry.
                adapter1.remove(position);
                String first = selectedPaths.remove(position);
                picker.removeEntry(first);
                refreshItems();
                notifyCallback();
            }
        });

        draggableController.enableDragItem(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), columns));
        recyclerView.setAdapter(adapter);
    }

    public final void refreshItems() {
        // Rebuilds items from selectedPaths, which must already be non-null. The add tile comes
        // back once the count drops below maxCount.
        items.clear();
        items.addAll(selectedPaths);
        if (selectedPaths.size() < maxCount) {
            items.add(1);
        }
        adapter.notifyDataSetChanged();
    }

    public final boolean inRange(int pos) {
        return pos >= 0 && pos <= selectedPaths.size();
    }

    public boolean onBackPressed() {
        // Returns true to consume the back press while uploads are pending, starting any
        // outstanding ones. Once everything is uploaded it reports and lets the back press
        // through.
        if (picker.allUploaded()) {
            notifyCallback();
            return false;
        } else {
            picker.uploadAll();
            return true;
        }
    }

    public void setOnAddClickListener(AddClickListener listener) {
        this.addListener = listener;
    }

    public final boolean isUnchanged() {
        // Compares the two lists through their toString forms, so order matters: [a, b] and [b, a]
        // count as changed. Both null counts as unchanged, and only one null counts as changed.
        if (originalPaths == null && selectedPaths == null) {
            return true;
        } else if (originalPaths != null && selectedPaths != null) {
            String origin = originalPaths.toString();
            String paths = selectedPaths.toString();
            return TextUtils.equals(origin, paths);
        } else {
            return false;
        }
    }

    public final void notifyCallback() {
        // Nothing is sent while uploads are still running or while the selection equals
        // originalPaths. Otherwise the uploaded URLs go to onPartialSuccess.
        if (isUnchanged() || !picker.allUploaded()) {
            return;
        }
        List<String> files = picker.collectUrls();
        if (callback != null) {
            callback.onPartialSuccess(files);
        }
    }

    /**
     * Returns the uploaded URLs from the uploader rather than the local paths held in
     * selectedPaths.
     */
    public List<String> getSelected() {
        return picker.collectUrls();
    }

    public interface AddClickListener {
        void onAdd();
    }
}
