package cn.lannenia.favo.bean;

public class PKItemBean {
    public long uid;//	long	用户 ID
    public String avatar = "";//	string	头像地址
    /**
     * -1 opponent won, 0 draw, 1 our side won.
     */
    public int result;//	int	结果 -1 敌方获胜 0 平局 1 我方获胜
    public long time;//	long	发生对战时间
    /**
     * 1 means our side moved first.
     */
    public int first;//	int	值为 1 时表示我方先手，

}
