/*
 * Wraps the make_friends_header layout, whose root is a CustomTwoLevelHeader, and keeps its four
 * child views in public final fields. inflate builds the layout and passes it to bind. bind checks
 * each id in order and throws a NullPointerException naming the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.pullrefresh.header.CustomTwoLevelHeader;
import cn.lannenia.favo.R;

public final class MakeFriendsHeaderBinding {
  @NonNull
  public final CustomTwoLevelHeader rootView;

  @NonNull
  public final NetImageView bgIv;

  @NonNull
  public final TextView guideTv;

  /**
   * Looked up by R.id.header under rootView. findViewById also matches rootView itself, so if the
   * root carries that id, this field and rootView are the same object.
   */
  @NonNull
  public final CustomTwoLevelHeader header;

  @NonNull
  public final TextView tipsTv;

  public MakeFriendsHeaderBinding(@NonNull CustomTwoLevelHeader rootView,
      @NonNull NetImageView bgIv, @NonNull TextView guideTv, @NonNull CustomTwoLevelHeader header,
      @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.guideTv = guideTv;
    this.header = header;
    this.tipsTv = tipsTv;
  }

  @NonNull
  public CustomTwoLevelHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, and attaching follows by hand. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.make_friends_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeFriendsHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "bgIv";
      NetImageView bgIv = rootView.findViewById(R.id.bg_iv);
      if (bgIv == null) {
        break missingId;
      }

      missingId = "guideTv";
      TextView guideTv = rootView.findViewById(R.id.guide_tv);
      if (guideTv == null) {
        break missingId;
      }

      missingId = "header";
      CustomTwoLevelHeader header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      missingId = "tipsTv";
      TextView tipsTv = rootView.findViewById(R.id.tips_tv);
      if (tipsTv == null) {
        break missingId;
      }

      // The cast requires the root to be a CustomTwoLevelHeader; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new MakeFriendsHeaderBinding((CustomTwoLevelHeader) rootView, bgIv, guideTv, header,
          tipsTv);
    }
    // Reached only through a break. If both guideTv and tipsTv are missing, only "guideTv" is
    // reported, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
