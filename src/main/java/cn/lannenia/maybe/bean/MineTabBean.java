/*
 * Response for the mine tab: item list, fixed entrance, user info, guide, theme, game entrance,
 * VIP, manor and check-in data.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

/**
 * 我的tab
 */
public class MineTabBean {

    public List<UserTabItem> items;
    public FixedEntrance fixed_entrance;//固定位
    public UserInfo schema;

    public UserGuideBean user_guide;
    public MyTheme my_theme;//合约主题

    public GameEntranceBean qy_game_entrance;

    public VipInfoBean vip_info;//vip信息

    public UserManor user_manor;//庄园信息

    public CheckInfo check_in_result;//签到信息

}
