package cn.lannenia.favo.bean;

public class PKStandings {
    /**
     * Unclaimed influence; the shown total adds the two ExperienceBean powers to this.
     */
    public int receive_spoils;////累计未领取的影响力 可领取时 显示 否则 影响力值 = ExperienceBean.add_like_power + ExperienceBean.pk_upload_power + receive_spoils
    public InfluenceBean influence;// 影响力
    public ExperienceBean experience;// 体验值
    public ChallengeBean challenge;// 闯关
}
