/*
 * Gives typed access to the fifteen named views of the activity_create_template layout. Both
 * inflate overloads inflate the layout and then call bind. bind checks the ids one at a time in a
 * fixed order and builds the binding only after all of them are found. The first id it cannot find
 * ends binding with a NullPointerException that names it, and nothing partial is returned. After
 * construction the fields are final, so one instance always refers to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.favo.R;

/** ViewBinding for R.layout.activity_create_template. */
@SuppressWarnings("all")
public final class CreateTemplateActivityBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView addImageIv;

  @NonNull public final ConstraintLayout addTemplateMsgItemCs;

  @NonNull public final ImageView addTextIv;

  @NonNull public final ImageView addVoiceIv;

  /**
   * Typed as IconButtonTextView. If the view under R.id.btn_back had another class, the assignment
   * in bind would throw ClassCastException rather than the missing-view error.
   */
  @NonNull public final IconButtonTextView btnBack;

  @NonNull public final ConstraintLayout clTitleLayout;

  @NonNull public final EditText etTemplateTitle;

  /**
   * Looked up as a plain ConstraintLayout, not wrapped in a nested binding, so code reaches the
   * title bar's children only through this layout.
   */
  @NonNull public final ConstraintLayout includeTitleBar;

  /**
   * Found through R.id.recycler_view. This binding attaches no adapter or layout manager, so the
   * caller has to supply both.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView templateItemCountTipsTv;

  @NonNull public final TextView templateTipsTv;

  @NonNull public final TextView tvTemplateCount;

  @NonNull public final TextView tvTemplateSave;

  @NonNull public final TextView tvTemplateTitle;

  @NonNull public final TextView tvTitle;


  /**
   * The parameter order matches the field order and the lookup order in bind, which keeps the
   * positional call at the end of bind easy to check. Many parameters share the type TextView, so
   * a swapped pair would compile without complaint.
   */
  public CreateTemplateActivityBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView addImageIv, @NonNull ConstraintLayout addTemplateMsgItemCs,
      @NonNull ImageView addTextIv, @NonNull ImageView addVoiceIv,
      @NonNull IconButtonTextView btnBack, @NonNull ConstraintLayout clTitleLayout,
      @NonNull EditText etTemplateTitle, @NonNull ConstraintLayout includeTitleBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView templateItemCountTipsTv,
      @NonNull TextView templateTipsTv, @NonNull TextView tvTemplateCount,
      @NonNull TextView tvTemplateSave, @NonNull TextView tvTemplateTitle,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.addImageIv = addImageIv;
    this.addTemplateMsgItemCs = addTemplateMsgItemCs;
    this.addTextIv = addTextIv;
    this.addVoiceIv = addVoiceIv;
    this.btnBack = btnBack;
    this.clTitleLayout = clTitleLayout;
    this.etTemplateTitle = etTemplateTitle;
    this.includeTitleBar = includeTitleBar;
    this.recyclerView = recyclerView;
    this.templateItemCountTipsTv = templateItemCountTipsTv;
    this.templateTipsTv = templateTipsTv;
    this.tvTemplateCount = tvTemplateCount;
    this.tvTemplateSave = tvTemplateSave;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CreateTemplateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to apply to until the
    // root is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done just below through addView. A true
    // attachToParent with a null parent makes that addView call throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTemplateActivityBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    // Each step sets id and idName before the lookup. A break therefore carries the name of the
    // step that failed, and the remaining lookups never run.
    missingId: {
      id = R.id.add_image_iv;
      idName = "addImageIv";
      ImageView addImageIv = rootView.findViewById(id);
      if (addImageIv == null) {
        break missingId;
      }

      id = R.id.add_template_msg_item_cs;
      idName = "addTemplateMsgItemCs";
      ConstraintLayout addTemplateMsgItemCs = rootView.findViewById(id);
      if (addTemplateMsgItemCs == null) {
        break missingId;
      }

      id = R.id.add_text_iv;
      idName = "addTextIv";
      ImageView addTextIv = rootView.findViewById(id);
      if (addTextIv == null) {
        break missingId;
      }

      id = R.id.add_voice_iv;
      idName = "addVoiceIv";
      ImageView addVoiceIv = rootView.findViewById(id);
      if (addVoiceIv == null) {
        break missingId;
      }

      id = R.id.btn_back;
      idName = "btnBack";
      IconButtonTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_title_layout;
      idName = "clTitleLayout";
      ConstraintLayout clTitleLayout = rootView.findViewById(id);
      if (clTitleLayout == null) {
        break missingId;
      }

      // Found through R.id.et_template_title and reported as etTemplateTitle; the error names come
      // from the id, not from the field.
      id = R.id.et_template_title;
      idName = "etTemplateTitle";
      EditText etTemplateTitle = rootView.findViewById(id);
      if (etTemplateTitle == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      idName = "includeTitleBar";
      ConstraintLayout includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      idName = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.template_item_count_tips_tv;
      idName = "templateItemCountTipsTv";
      TextView templateItemCountTipsTv = rootView.findViewById(id);
      if (templateItemCountTipsTv == null) {
        break missingId;
      }

      id = R.id.template_tips_tv;
      idName = "templateTipsTv";
      TextView templateTipsTv = rootView.findViewById(id);
      if (templateTipsTv == null) {
        break missingId;
      }

      id = R.id.tv_template_count;
      idName = "tvTemplateCount";
      TextView tvTemplateCount = rootView.findViewById(id);
      if (tvTemplateCount == null) {
        break missingId;
      }

      id = R.id.tv_template_save;
      idName = "tvTemplateSave";
      TextView tvTemplateSave = rootView.findViewById(id);
      if (tvTemplateSave == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      idName = "tvTemplateTitle";
      TextView tvTemplateTitle = rootView.findViewById(id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      idName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException after every lookup has succeeded.
      return new CreateTemplateActivityBinding((ConstraintLayout) rootView, addImageIv,
          addTemplateMsgItemCs, addTextIv, addVoiceIv, btnBack, clTitleLayout, etTemplateTitle,
          includeTitleBar, recyclerView, templateItemCountTipsTv, templateTipsTv, tvTemplateCount,
          tvTemplateSave, tvTemplateTitle, tvTitle);
    }
    // Runs only after a break. For example, a layout without tv_template_save stops at that step,
    // the later lookups are skipped, and the message ends with tvTemplateSave.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
