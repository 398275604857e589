/*
 * Shows two tabs of ShieldFragment in a ViewPager, which differ only in the "type" argument: empty
 * for one, "VOICE_ROOM" for the other. The titles list feeds both the pager items and the tab
 * indicator, so the two stay lined up by index.
 */
package cn.lannenia.maybe.my.shield.ui;

import android.graphics.Typeface;
import android.os.Bundle;

import app.util2.DensityUtils;
import app.pager.PagerItems;
import app.pager.TabPagerAdapter;
import app.ui.indicator.IndicatorHelper;
import app.ui.binding.LayoutActivityBlockListSetBinding;
import app.shield.view.ShieldFragment;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/shield_set_list")
public class ShieldSetActivity extends BaseActivity {
  public LayoutActivityBlockListSetBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = LayoutActivityBlockListSetBinding.inflate(getLayoutInflater());
    setContentView(binding.rootLayout);
    binding.includeTitleBar.tvTitle.setText(getString(R.string.shield_set_title));
    // Back closes the screen through the base activity's closeActivity.
    binding.includeTitleBar.btnBack.setOnClickListener(view -> closeActivity());
    PagerItems.FragmentCreator creator = new PagerItems.FragmentCreator(this);
    List<String> titles = new ArrayList<>();
    titles.add("");
    titles.add("");
    Bundle bundle = new Bundle();
    // Each fragment reads "type" from its arguments, so this bundle and the one below are what
    // make the two tabs show different lists.
    bundle.putString("type","");
    Bundle voiceRoomBundle = new Bundle();
    voiceRoomBundle.putString("type","VOICE_ROOM");
    creator.add(titles.get(0), ShieldFragment.class,bundle);
    creator.add(titles.get(1), ShieldFragment.class,voiceRoomBundle);
    // The pager's pages come in the order the creator received them, which matches the order of
    // the titles.
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), creator.build());
    binding.viewPager.setAdapter(pagerAdapter);
    LayoutActivityBlockListSetBinding includeTabTopBinding = binding;
    // The dp values of 4, 15 and 20 are converted to pixels for this screen's density before they
    // are passed to the indicator.
    IndicatorHelper.bindTitleIndicator(ShieldSetActivity.this, includeTabTopBinding.indicator, includeTabTopBinding.viewPager, titles, false, R.color.color_333333, DensityUtils.dpToPx(ShieldSetActivity.this, 4.0f), R.color.color_666666,
        R.color.color_333333, DensityUtils.dpToPx(ShieldSetActivity.this, 15.0f), DensityUtils.dpToPx(ShieldSetActivity.this, 20.0f), Typeface.DEFAULT_BOLD);
  }
}
