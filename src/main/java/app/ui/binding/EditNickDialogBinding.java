/*
 * Collects typed references to the views of the dialog_edit_nick layout, including the etNickName
 * EditText and the ivClear, ivClose and tvSave views. The object is built either through inflate,
 * which creates the tree, or directly through bind for a tree that already exists. bind checks
 * each id and fails on the first missing one. Two ConstraintLayout fields refer to roots: root is
 * the view handed to bind, while rootView is the descendant found under the root_view id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class EditNickDialogBinding {

    /**
     * The view that bind was called with, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout clContainer;

    public final ConstraintLayout csContent;

    public final EditText etNickName;

    public final ImageView ivClear;

    public final ImageView ivClose;

    /**
     * Separate from root: it is resolved by findViewById under root_view. If the layout's top view
     * itself carries that id, findViewById returns the top view, and both fields then point at the
     * same object.
     */
    public final ConstraintLayout rootView;

    public final TextView tvSave;

    public final TextView tvTitle;

    /**
     * The rootView parameter fills root, and rootView2 fills the rootView field. Swapping these
     * two arguments still compiles but exchanges the layout root with the root_view child.
     */
    public EditNickDialogBinding(ConstraintLayout rootView,
                                 ConstraintLayout clContainer,
                                 ConstraintLayout csContent, EditText etNickName,
                                 ImageView ivClear, ImageView ivClose,
                                 ConstraintLayout rootView2, TextView tvSave,
                                 TextView tvTitle) {
        this.root = rootView;
        this.clContainer = clContainer;
        this.csContent = csContent;
        this.etNickName = etNickName;
        this.ivClear = ivClear;
        this.ivClose = ivClose;
        this.rootView = rootView2;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static EditNickDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the returned view the layout root. The optional
     * addView afterwards needs a non-null parent.
     */
    public static EditNickDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.dialog_edit_nick, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Resolves eight ids in declaration order. The NullPointerException message uses the field
     * name, so a missing root_view is reported as rootView.
     */
    public static EditNickDialogBinding bind(View rootView) {
        int id;

        id = R.id.cl_container;
        final ConstraintLayout clContainer = rootView.findViewById(id);
        if (clContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("clContainer"));
        }

        // This id is written in camel case, unlike the snake-case ids around it, so the layout
        // must declare exactly csContent.
        id = R.id.csContent;
        final ConstraintLayout csContent = rootView.findViewById(id);
        if (csContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("csContent"));
        }

        id = R.id.et_nick_name;
        final EditText etNickName = rootView.findViewById(id);
        if (etNickName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("etNickName"));
        }

        id = R.id.iv_clear;
        final ImageView ivClear = rootView.findViewById(id);
        if (ivClear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivClear"));
        }

        id = R.id.iv_close;
        final ImageView ivClose = rootView.findViewById(id);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivClose"));
        }

        id = R.id.root_view;
        // The local is named rootView2 because the parameter already uses the name rootView.
        final ConstraintLayout rootView2 = rootView.findViewById(id);
        if (rootView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("rootView"));
        }

        id = R.id.tv_save;
        final TextView tvSave = rootView.findViewById(id);
        if (tvSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvSave"));
        }

        id = R.id.tv_title;
        final TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        return new EditNickDialogBinding((ConstraintLayout) rootView, clContainer, csContent,
                etNickName, ivClear, ivClose, rootView2, tvSave, tvTitle);
    }
}
