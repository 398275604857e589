/*
 * Holds an update check result; force equal to 1 marks the update mandatory.
 */
package cn.lannenia.maybe.bean;

public class UpdateBean {
    public String fileUrl;
    public int force;
    public String verDesc;
    public int vercode;
    public int xVercode;

    public boolean isForce() {
        return force == 1;
    }
}
