// Stand-in for Matisse (com.zhihu.matisse, not served; it needs the device gallery): the called
// members. The picker (ui.MatisseActivity) lists the images that MediaStore holds and returns the
// paths picked, under the result key the real library uses.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this);
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        return paths != null ? paths : new ArrayList<>();
    }
}
