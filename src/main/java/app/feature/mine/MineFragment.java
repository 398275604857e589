/*
 * Builds the list in a fixed order: the profile header from the session, the wallet when present,
 * then up to four optional tab info entries and one grouped module row. loadTab requests the tab
 * info and passes it to showItems, which rebuilds and replaces the whole list; showItems and the
 * error path both stop the refresh and loading indicators. Row taps go to onItemClick, which
 * routes by the row's data, and taps on child views go to onChildClick, which routes by view id
 * alone.
 */
package app.feature.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.fragment.BaseFragment;
import app.bundle.BundleFactory;
import app.legal.ApiEndpoints;
import app.mine.provider.UserApi;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.ui.binding.MineFragmentBinding;
import app.userprofile.MineListItem;
import app.util2.AppUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.MineTabBean;
import cn.lannenia.maybe.bean.MineTabDataBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.my.adapter.MineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mine tab: the signed-in user's header (from UserSession) and wallet, then the entries the
 * tab info request returns. It reloads each time the tab shows and on pull to refresh.
 */
public class MineFragment extends BaseFragment {

    public MineFragmentBinding binding;
    public MineAdapter adapter;

    @Override
    public int getLayoutId() {
        // The view comes from the binding inflated in onCreateView, not from a layout id.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MineFragmentBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar spacer takes the status bar height, so the header starts below it.
        binding.viewStatusBar.getLayoutParams().height = AppUtils.getStatusBarHeight(context);
        adapter = new MineAdapter(new ArrayList<>());
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setAdapter(adapter);
        // Row taps pass the item itself, but child taps pass only the view id, so onChildClick
        // cannot tell which row was tapped.
        adapter.setOnItemClickListener((a, v, position) -> onItemClick(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, v, position) -> onChildClick(v.getId()));
        binding.pullRefresh.setOnRefreshListener(this::loadTab);
        // showItems(null) hides the loading view, so the view is shown again next; the header and
        // wallet appear before the tab info arrives.
        showItems(null);
        binding.loadView.show();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadTab();
    }

    public void loadTab() {
        new UserApi(context, this).loadMineTab(new DefaultObserver<MineTabBean>() {
            @Override
            public void onNext(MineTabBean bean) {
                showItems(bean);
            }

            @Override
            public void onError(ApiException e) {
                // On error the list keeps its current rows; only the indicators stop.
                super.onError(e);
                binding.pullRefresh.finishRefresh();
                binding.loadView.hide();
            }
        });
    }

    /**
     * Header and wallet always; the tab info's entries when there is one. The theme banner shows
     * behind the unlocked header.
     */
    public void showItems(MineTabBean bean) {
        binding.pullRefresh.finishRefresh();
        binding.loadView.hide();
        // The session must hold a user here, since info.wallet is read without a null check on
        // info.
        UserInfo info = UserSession.getUserInfo();
        List<MineListItem> items = new ArrayList<>();
        items.add(new MineListItem(info));
        if (info.wallet != null) {
            items.add(new MineListItem(info.wallet));
        }
        // The unlocked state swaps the plain top background for the two unlock backgrounds, so
        // only one of the two sets is visible.
        boolean unlocked = UserSession.isQyUnlocked();
        binding.topBgIv.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        binding.unlockBgIv.setVisibility(unlocked ? View.VISIBLE : View.GONE);
        binding.unlockBgBottomIv.setVisibility(unlocked ? View.VISIBLE : View.GONE);
        if (bean != null) {
            // The theme icon is loaded only while unlocked, because the background it is drawn
            // into is hidden otherwise.
            if (bean.my_theme != null && unlocked) {
                binding.unlockBgIv.loadImage(bean.my_theme.getIcon(), 0);
            }
            // This array order is the row order, and null entries are skipped; with only a manor
            // and a game entrance, the list becomes header, wallet, manor, game entrance.
            Object[] entries = {bean.check_in_result, bean.fixed_entrance, bean.user_manor, bean.qy_game_entrance};
            for (Object entry : entries) {
                if (entry != null) {
                    items.add(new MineListItem(entry));
                }
            }
            // All module items go into one grouped row, added last, and only when the list has
            // items.
            if (bean.items != null && !bean.items.isEmpty()) {
                MineTabDataBean modules = new MineTabDataBean();
                modules.setItems(bean.items);
                items.add(new MineListItem(modules));
            }
        }
        // Replaces the adapter's whole data set, so repeated loads never stack rows.
        adapter.setNewData(items);
    }

    /** A row with a link opens it; the manor row opens the user's own manor. */
    public void onItemClick(MineListItem item) {
        if (item == null) {
            return;
        }
        // The manor check comes first, so a manor row opens the user's own manor even if it also
        // has a jump URL.
        if (item.getUserManor() != null) {
            AppRouter.openManor(UserSession.getUid());
        } else if (!TextUtils.isEmpty(item.getJumpUrl())) {
            AppRouter.openRoute(item.getJumpUrl());
        }
    }

    public void onChildClick(int id) {
        // These four ids all open the signed-in user's info page; an id not listed in this chain
        // does nothing.
        if (id == R.id.tv_user_name || id == R.id.avatar_view || id == R.id.mine_click_view || id == R.id.tv_maybe_id) {
            AppRouter.openMyInfo(UserSession.getUid());
        } else if (id == R.id.ll_my_friends) {
            AppRouter.navigateRoute("/message/friend/list", null);
        } else if (id == R.id.ll_my_diamond || id == R.id.coin_cs) {
            AppRouter.openRechargeSetting(false);
        } else if (id == R.id.money_cs) {
            AppRouter.openRoute("wlmaybe://me/wallet");
        } else if (id == R.id.vip_cs) {
            AppRouter.openRoute("wlmaybe://me/vip/info");
        } else if (id == R.id.iv_reward) {
            // Opens the info editor with an empty section, where FaceCheckDialog passes base_info.
            AppRouter.openInfoEdit("");
        } else if (id == R.id.iv_real_auth_status) {
            AppRouter.openRoute("wlmaybe://real/auth");
        } else if (id == R.id.package_ll) {
            AppRouter.openRoute("wlmaybe://back/pack/list");
        } else if (id == R.id.shop_ll) {
            // The three web entries share the /web/activity route and differ only in the page URL
            // taken from ApiEndpoints.WebPages.
            AppRouter.navigateRoute("/web/activity", BundleFactory.create(ApiEndpoints.WebPages.dressUpCenterUrl));
        } else if (id == R.id.active_task_ll) {
            AppRouter.navigateRoute("/web/activity", BundleFactory.create(ApiEndpoints.WebPages.activeTaskUrl));
        } else if (id == R.id.trade_ll) {
            AppRouter.navigateRoute("/web/activity", BundleFactory.create(ApiEndpoints.WebPages.transactionUrl));
        }
    }
}
