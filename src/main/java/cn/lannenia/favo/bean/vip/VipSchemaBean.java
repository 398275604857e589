package cn.lannenia.favo.bean.vip;

public class VipSchemaBean {
    // 头像
    public String avatar = "";
    // 按钮文案
    public String button = "";
    // 过期时间描述
    public String expire = "";
    // 昵称
    public String nick_name = "";
    // 权益描述
    public String privilege = "";
    // 是否是VIP
    public int vip = 0;
}
