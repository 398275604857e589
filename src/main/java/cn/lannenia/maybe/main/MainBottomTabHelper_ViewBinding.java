/*
 * Binds MainBottomTabHelper to a root view: it assigns the two tab containers, the five Lottie
 * icons and the six text labels, and gives each of the five tab containers a click listener that
 * forwards to the helper's onClick. A lookup fails with the quoted description when an id is
 * missing or the view has the wrong type. unbind nulls every assigned field, removes all five
 * listeners, and may run only once.
 */
package cn.lannenia.maybe.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public class MainBottomTabHelper_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released.
   */
  public MainBottomTabHelper target;

  /**
   * Each view field keeps one clicked container so that unbind can detach its listener.
   */
  public View viewTabMessage;

  public View viewTabLantaRen;

  public View viewTabTrend;

  public View viewTabMine;

  public View viewTabMakeFriends;

  public MainBottomTabHelper_ViewBinding(final MainBottomTabHelper target, View source) {
    this.target = target;

    View view;
    // The message container is both a field and a click source, so it is cast to ViewGroup to
    // match the helper's declaration.
    view = Utils.findRequiredView(source, R.id.cs_tab_message, "field 'tabMessage' and method 'onClick'");
    target.tabMessage = Utils.castView(view, R.id.cs_tab_message, "field 'tabMessage'", ViewGroup.class);
    viewTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound and wired even when the helper later hides this container; while hidden it receives no
    // taps.
    view = Utils.findRequiredView(source, R.id.cs_tab_voice_room, "field 'tabLantaRen' and method 'onClick'");
    target.tabLantaRen = Utils.castView(view, R.id.cs_tab_voice_room, "field 'tabLantaRen'", ViewGroup.class);
    viewTabLantaRen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTrendIcon = Utils.findRequiredViewAsType(source, R.id.iv_trend_icon, "field 'ivTrendIcon'", LottieAnimationView.class);
    target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivMessageIcon'", LottieAnimationView.class);
    target.ivMineIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'ivMineIcon'", LottieAnimationView.class);
    target.ivMakeFriendsIcon = Utils.findRequiredViewAsType(source, R.id.iv_make_friends_icon, "field 'ivMakeFriendsIcon'", LottieAnimationView.class);
    target.ivLantaRenIcon = Utils.findRequiredViewAsType(source, R.id.iv_voice_room_icon, "field 'ivLantaRenIcon'", LottieAnimationView.class);
    target.tvNewFollowerAndVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_new_follower_and_visitor_count, "field 'tvNewFollowerAndVisitorCount'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvMakeFriends = Utils.findRequiredViewAsType(source, R.id.tv_make_friends, "field 'mTvMakeFriends'", TextView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    target.mTvTrend = Utils.findRequiredViewAsType(source, R.id.tv_trend, "field 'mTvTrend'", TextView.class);
    target.mTvLantaRen = Utils.findRequiredViewAsType(source, R.id.tv_voice_room, "field 'mTvLantaRen'", TextView.class);
    // The trend, mine and make-friends containers have no field in the helper; they are looked up
    // only to attach a listener, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.cs_tab_trend, "method 'onClick'");
    viewTabTrend = view;
    // Debounced like the others; the helper's onClick picks the tab from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cs_tab_mine, "method 'onClick'");
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cs_tab_make_friends, "method 'onClick'");
    viewTabMakeFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainBottomTabHelper target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the helper's references to the views; helper methods that touch
    // them would fail after this.
    target.tabMessage = null;
    target.tabLantaRen = null;
    target.ivTrendIcon = null;
    target.ivMessageIcon = null;
    target.ivMineIcon = null;
    target.ivMakeFriendsIcon = null;
    target.ivLantaRenIcon = null;
    target.tvNewFollowerAndVisitorCount = null;
    target.mTvMessage = null;
    target.mTvMakeFriends = null;
    target.mTvMine = null;
    target.mTvTrend = null;
    target.mTvLantaRen = null;

    // Removing the listeners stops the containers from holding the helper through the anonymous
    // listener classes.
    viewTabMessage.setOnClickListener(null);
    viewTabMessage = null;
    viewTabLantaRen.setOnClickListener(null);
    viewTabLantaRen = null;
    viewTabTrend.setOnClickListener(null);
    viewTabTrend = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
    viewTabMakeFriends.setOnClickListener(null);
    viewTabMakeFriends = null;
  }
}
