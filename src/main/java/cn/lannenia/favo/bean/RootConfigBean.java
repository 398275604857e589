package cn.lannenia.favo.bean;

/**
 * 服务端配置
 */
public class RootConfigBean {

    /**
     * configs : ab_config
     */

    public String configs;//ab_config
}
