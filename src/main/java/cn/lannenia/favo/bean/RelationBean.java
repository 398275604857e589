package cn.lannenia.favo.bean;

/**
 * 关系类列表对象
 */
public class RelationBean {
//    relation	int	0 未关注 1 单向关注 2 双向关注
    public int relation;
}
