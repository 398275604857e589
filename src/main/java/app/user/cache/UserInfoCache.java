/*
 * Process-wide cache of NimUserInfo keyed by account, with an Observable that announces each
 * record as it becomes available. loadUserInfo and fetchUserInfos answer cached accounts at once
 * and hand the rest to a FetchTask. The task resolves what it can locally on a background thread,
 * caches complete records, asks the server for the remainder and notifies observers on the main
 * thread. updateUserInfos stores and announces records supplied by a caller, and cancelAll empties
 * the cache and cancels tasks still tracked in fetchTasks.
 */
package app.user.cache;

import android.os.AsyncTask;

import app.chat.filter.ChatHelper;
import app.chat.session.MessageUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户资料缓存。
 */
public class UserInfoCache {

    /**
     * ConcurrentHashMap because FetchTask writes to it from background threads; it rejects null
     * keys, which is why getUserInfo checks for a null account.
     */
    public static Map<String, NimUserInfo> userInfoMap = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so tasks can remove themselves from background threads while cancelAll
     * iterates.
     */
    public static List<AsyncTask> fetchTasks = new CopyOnWriteArrayList<>();
    public static Observable userInfoObservable = new Observable() {
        // java.util.Observable ignores notifyObservers unless setChanged was called first, so both
        // overloads set it to make every call reach the observers.
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }

        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public static Map getUserInfoMap() {
        return userInfoMap;
    }

    public static List getFetchTasks() {
        return fetchTasks;
    }

    public static Observable getUserInfoObservable() {
        return userInfoObservable;
    }

    /**
     * Observers stay registered; only the cache and the tracked tasks are dropped, and
     * cancel(true) allows running background work to be interrupted.
     */
    public static void cancelAll() {
        userInfoMap.clear();
        for (AsyncTask asyncTask : fetchTasks) {
            asyncTask.cancel(true);
        }
        fetchTasks.clear();
    }

    public static class FetchTask extends AsyncTask<List<String>, Void, List<NimUserInfo>> {

        /**
         * Removes from the passed list, and so modifies it, each account whose locally found
         * record is complete, then sends whatever remains to the server. Example: for [b, c] where
         * only b is complete locally, b is cached and returned and c is fetched remotely. Returns
         * null when nothing was found, and removes itself from fetchTasks in every case.
         */
        @Override
        @SafeVarargs
        public final List<NimUserInfo> doInBackground(List<String>... params) {
            List<String> accounts;
            List<NimUserInfo> result = null;
            if (params.length > 0 && (accounts = params[0]) != null && accounts.size() > 0) {
                Iterator<String> it = accounts.iterator();
                while (it.hasNext()) {
                    String account = it.next();
                    NimUserInfo info = MessageUtils.getUserInfo(account);
                    if (!ChatHelper.isUserInfoIncomplete(info)) {
                        UserInfoCache.getUserInfoMap().put(account, info);
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(info);
                        it.remove();
                    }
                }
                if (accounts.size() > 0) {
                    fetchUserInfoFromServer(accounts);
                }
            }
            UserInfoCache.getFetchTasks().remove(this);
            return result;
        }

        /**
         * Runs on the main thread, so observers receive the locally found records there, one
         * notification per record.
         */
        @Override
        public void onPostExecute(List<NimUserInfo> userInfos) {
            super.onPostExecute(userInfos);
            if (userInfos != null && userInfos.size() > 0) {
                for (NimUserInfo info : userInfos) {
                    UserInfoCache.getUserInfoObservable().notifyObservers(info);
                }
            }
        }
    }

    /**
     * 获取用户信息
     *
     * @param account 用户账号
     */
    public static NimUserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        } else {
            return userInfoMap.get(account);
        }
    }

    /**
     * Each record is stored before its notification, so an observer reading the cache inside the
     * callback sees the new value.
     */
    public static void updateUserInfos(List<NimUserInfo> uInfos) {
        if (uInfos != null && uInfos.size() > 0) {
            for (NimUserInfo userInfo : uInfos) {
                userInfoMap.put(userInfo.getAccount(), userInfo);
                userInfoObservable.notifyObservers(userInfo);
            }
        }
    }

    /**
     * Also modifies the caller's list by removing accounts already cached; a task is created only
     * when some accounts remain, and it receives that same list.
     */
    public static void fetchUserInfos(List<String> accounts) {
        if (null == accounts || accounts.size() == 0) {
            return;
        }

        // 去掉已在缓存中的账号
        for (Iterator<String> it = accounts.iterator(); it.hasNext(); ) {
            if (getUserInfo(it.next()) != null) {
                it.remove();
            }
        }

        if (accounts.size() != 0) {
            FetchTask task = new FetchTask();
            task.execute(accounts);
            fetchTasks.add(task);
        }
    }


    public static void removeUserInfo(String account) {
        userInfoMap.remove(account);
    }

    public static void fetchUserInfoFromServer(List<String> accounts) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts);
    }

    /**
     * The observer is registered even on a cache hit, and a hit notifies all registered observers
     * at once. Otherwise null is returned and a FetchTask is started for the single account.
     */
    public static NimUserInfo loadUserInfo(String account, final Observer observer) {
        if (null != observer) {
            userInfoObservable.addObserver(observer);
        }
        NimUserInfo info = getUserInfo(account);
        if (info != null) {
            userInfoObservable.notifyObservers(info);
            return info;
        }

        FetchTask task = new FetchTask();
        ArrayList<String> accounts = new ArrayList<>();
        accounts.add(account);
        task.execute(accounts);
        fetchTasks.add(task);
        return null;
    }

    public static void addObserver(final Observer observer) {
        userInfoObservable.addObserver(observer);
    }

    public static void removeObserver(final Observer observer) {
        if (null != observer) {
            userInfoObservable.deleteObserver(observer);
        }
    }
}
