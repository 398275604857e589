// Stand-in for Matisse (com.zhihu.matisse): the picker screen, a plain list of the image files that
// MediaStore knows, newest first. Tapping an image picks it; the picked paths come back once the
// limit is reached or Back is pressed (an empty pick cancels).
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";

    private final ArrayList<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } catch (RuntimeException ignored) {
            // no gallery to read
        }
        final int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            if (!picked.contains(path)) {
                picked.add(path);
            }
            if (picked.size() >= max) {
                finishWithPicks();
            }
        });
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        finishWithPicks();
    }

    private void finishWithPicks() {
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, picked));
        }
        finish();
    }
}
