/*
 * Declares no fields, only an explicit no-argument constructor.
 */
package cn.lannenia.maybe.bean;

public class BaseResultBean {

    public BaseResultBean(){
    }
}
