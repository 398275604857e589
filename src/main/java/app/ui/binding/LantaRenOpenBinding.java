/*
 * Gives typed access to the children of the activity_voice_room_open layout. Its ConstraintLayout
 * root holds switches, a text input, a room picture, a list, a code input view and an included
 * title bar. inflate builds the layout and passes its root to bind. bind looks up each child in
 * alphabetical order of ID, wraps the included title bar's root in its own TitleBarBinding, and
 * builds the instance only when every lookup succeeds. Fields are final and set once, so a binding
 * is tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.SecurityCodeView;

public final class LantaRenOpenBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout encryptionCs;

    public final Switch encryptionSwitcher;

    public final TextView encryptionTv;

    public final EditText etRoomName;

    /**
     * A binding object rather than a view. The title bar's views are reached through it, and it is
     * built from the root found under include_title_bar.
     */
    public final TitleBarBinding includeTitleBar;

    public final NetImageView ivRoomPic;

    public final RecyclerView rvRoomType;

    public final SecurityCodeView securityCodeView;

    public final RelativeLayout showInGroupChatRl;

    public final Switch showInGroupChatSwitcher;

    public final TextView showInGroupChatTv;

    /**
     * Read from the ID switcher. There are three Switch fields: this one, encryptionSwitcher and
     * showInGroupChatSwitcher, each from its own ID.
     */
    public final Switch switcher;

    public final TextView tvRoomOpen;

    /**
     * Stores the arguments without checking them, so a binding built here directly can hold nulls
     * that bind would have rejected.
     */
    public LantaRenOpenBinding(ConstraintLayout rootView, ConstraintLayout encryptionCs, Switch encryptionSwitcher, TextView encryptionTv, EditText etRoomName, TitleBarBinding includeTitleBar, NetImageView ivRoomPic, RecyclerView rvRoomType, SecurityCodeView securityCodeView, RelativeLayout showInGroupChatRl, Switch showInGroupChatSwitcher, TextView showInGroupChatTv, Switch switcher, TextView tvRoomOpen) {
        this.rootView = rootView;
        this.encryptionCs = encryptionCs;
        this.encryptionSwitcher = encryptionSwitcher;
        this.encryptionTv = encryptionTv;
        this.etRoomName = etRoomName;
        this.includeTitleBar = includeTitleBar;
        this.ivRoomPic = ivRoomPic;
        this.rvRoomType = rvRoomType;
        this.securityCodeView = securityCodeView;
        this.showInGroupChatRl = showInGroupChatRl;
        this.showInGroupChatSwitcher = showInGroupChatSwitcher;
        this.showInGroupChatTv = showInGroupChatTv;
        this.switcher = switcher;
        this.tvRoomOpen = tvRoomOpen;
    }

    // Looks up every child view; throws naming the first one that is missing.
    public static LantaRenOpenBinding bind(View view) {
        // If both et_room_name and tv_room_open are absent, the message names etRoomName, because
        // its check comes first in the alphabetical ID order.
        String str;
        NullPointerException nullPointerException;
        ConstraintLayout encryptionCs = (ConstraintLayout)view.findViewById(R.id.encryption_cs);
        if (encryptionCs != null) {
            Switch encryptionSwitcher = (Switch)view.findViewById(R.id.encryption_switcher);
            if (encryptionSwitcher != null) {
                TextView encryptionTv = (TextView)view.findViewById(R.id.encryption_tv);
                if (encryptionTv != null) {
                    EditText etRoomName = (EditText)view.findViewById(R.id.et_room_name);
                    if (etRoomName != null) {
                        // The include is fetched as a plain View, because only its root is handed
                        // on to TitleBarBinding.bind. Only the absence of this root produces the
                        // includeTitleBar message.
                        View titleBarView = view.findViewById(R.id.include_title_bar);
                        if (titleBarView != null) {
                            // Anything TitleBarBinding.bind throws is not caught here. A failure
                            // inside the title bar therefore leaves this method with that
                            // binding's exception, before ivRoomPic and the later views are
                            // checked.
                            TitleBarBinding includeTitleBar = TitleBarBinding.bind(titleBarView);
                            NetImageView ivRoomPic = (NetImageView)view.findViewById(R.id.iv_room_pic);
                            if (ivRoomPic != null) {
                                RecyclerView rvRoomType = (RecyclerView)view.findViewById(R.id.rv_room_type);
                                if (rvRoomType != null) {
                                    // Cast to the imported SecurityCodeView. A view of another
                                    // class under security_code_view makes bind throw
                                    // ClassCastException instead of reporting a missing view.
                                    SecurityCodeView securityCodeView = (SecurityCodeView)view.findViewById(R.id.security_code_view);
                                    if (securityCodeView != null) {
                                        RelativeLayout showInGroupChatRl = (RelativeLayout)view.findViewById(R.id.show_in_group_chat_rl);
                                        if (showInGroupChatRl != null) {
                                            Switch showInGroupChatSwitcher = (Switch)view.findViewById(R.id.show_in_group_chat_switcher);
                                            if (showInGroupChatSwitcher != null) {
                                                TextView showInGroupChatTv = (TextView)view.findViewById(R.id.show_in_group_chat_tv);
                                                if (showInGroupChatTv != null) {
                                                    Switch switcher = (Switch)view.findViewById(R.id.switcher);
                                                    if (switcher != null) {
                                                        TextView tvRoomOpen = (TextView)view.findViewById(R.id.tv_room_open);
                                                        if (tvRoomOpen != null)
                                                            return new LantaRenOpenBinding((ConstraintLayout)view, encryptionCs, encryptionSwitcher, encryptionTv, etRoomName, includeTitleBar, ivRoomPic, rvRoomType, securityCodeView, showInGroupChatRl, showInGroupChatSwitcher, showInGroupChatTv, switcher, tvRoomOpen);
                                                        // Reached when every other child was found and only
                                                        // tv_room_open is absent.
                                                        str = "tvRoomOpen";
                                                    } else {
                                                        str = "switcher";
                                                    }
                                                } else {
                                                    str = "showInGroupChatTv";
                                                }
                                            } else {
                                                str = "showInGroupChatSwitcher";
                                            }
                                        } else {
                                            str = "showInGroupChatRl";
                                        }
                                    } else {
                                        str = "securityCodeView";
                                    }
                                } else {
                                    str = "rvRoomType";
                                }
                            } else {
                                str = "ivRoomPic";
                            }
                        } else {
                            str = "includeTitleBar";
                        }
                    } else {
                        str = "etRoomName";
                    }
                } else {
                    str = "encryptionTv";
                }
            } else {
                str = "encryptionSwitcher";
            }
        } else {
            str = "encryptionCs";
        }
        nullPointerException = new NullPointerException("Missing required view with ID: ".concat(str));
        throw nullPointerException;
    }

    public static LantaRenOpenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LantaRenOpenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent can supply layout parameters. The root is then
        // added only when attachToParent is true, which needs a non-null parent. bind then checks
        // the new tree as it checks any other.
        View view = inflater.inflate(R.layout.activity_voice_room_open, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Unlike FaceVerifyGuideBinding, this class offers only this accessor for the root.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
