/*
 * Shows the "mine" page as a multi-type list, where each item's own type number decides which of
 * the ten providers registered below binds its row. The base adapter pairs a provider with items
 * that report that provider's type.
 */
package cn.lannenia.maybe.my.adapter;

import app.userprofile.MineListItem;
import app.mine.provider.CheckInProvider;
import app.mine.provider.GameEntranceProvider;
import app.mine.provider.GameEntranceUnlockProvider;
import app.mine.provider.ManorItemProvider;
import app.mine.provider.MineBaseInfoProvider;
import app.mine.provider.MineFixedEntryProvider;
import app.mine.provider.MineInfoProvider;
import app.mine.provider.MineItemProvider;
import app.mine.provider.MineTabProvider;
import app.mine.provider.WalletProvider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class MineAdapter  extends MultipleItemRvAdapter<MineListItem, DefaultViewHolder> {


  public MineAdapter(List<MineListItem> data) {
    super(data);
    // This is called after super(data) so the providers get registered; if it is left out, no row
    // has a binder.
    finishInitialize();
  }
  @Override
  public int getViewType(MineListItem data) {
    // The item decides its own type, so a type with no matching provider below has nothing to draw
    // it.
    return data.getItemType();
  }

  @Override
  public void registerItemProvider() {
    // The registration order does not choose the provider; the match is by view type.
    mProviderDelegate.registerProvider(new MineInfoProvider());
    mProviderDelegate.registerProvider(new MineBaseInfoProvider());
    mProviderDelegate.registerProvider(new CheckInProvider());
    mProviderDelegate.registerProvider(new MineItemProvider());
    mProviderDelegate.registerProvider(new ManorItemProvider());
    mProviderDelegate.registerProvider(new MineTabProvider());
    mProviderDelegate.registerProvider(new GameEntranceProvider());
    mProviderDelegate.registerProvider(new GameEntranceUnlockProvider());
    mProviderDelegate.registerProvider(new MineFixedEntryProvider());
    mProviderDelegate.registerProvider(new WalletProvider());
  }
}
