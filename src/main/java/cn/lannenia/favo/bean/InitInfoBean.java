/*
 * Data returned by the init call: the list of report types, each holding an id and a display name
 * in the nested ReportTypeBean.
 */
package cn.lannenia.favo.bean;

import java.util.List;

/**
 * 初始化接口返回实体数据初始化结果
 */
public class InitInfoBean {
    public List<ReportTypeBean> report_types;

    public static class ReportTypeBean {
        public ReportTypeBean(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public long id;
        public String name;
    }
}
