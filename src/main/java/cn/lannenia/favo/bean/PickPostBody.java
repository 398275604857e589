/*
 * Request body for submitting pick results: a type plus lists of winner and loser post ids and
 * user ids.
 */
package cn.lannenia.favo.bean;

import java.util.List;

public class PickPostBody {
    public String type;
    public List<Long> win_posts;//赢者动态 ID
    public List<Long> lose_posts;//败者动态 ID
    public List<Long> win_users;//赢者 UID
    public List<Long> lose_users;//败者 UID

    public PickPostBody(String type) {
        this.type = type;
    }

    /**
     * The parameters come users first and then posts, unlike the field order; each list reference
     * is stored as given.
     */
    public void setWinLose(List<Long> win_users, List<Long> lose_users, List<Long> win_posts, List<Long> lose_posts) {
        this.win_posts = win_posts;
        this.lose_posts = lose_posts;
        this.win_users = win_users;
        this.lose_users = lose_users;
    }

}
