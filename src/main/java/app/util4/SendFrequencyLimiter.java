/*
 * Limits sending to msg_cnt_limit messages per time_period seconds, then refuses every send for
 * cooling_time seconds and shows the config's tip. Send times are kept in sendTimestamps and
 * mirrored to AppPrefs, so a restart inside a cooldown still blocks. The cooling flag and a
 * CountDownTimer end the block and clear the list.
 */
package app.util4;

import android.content.Context;
import android.os.CountDownTimer;

import app.util.toast.ToastUtils;
import app.prefs.AppPrefs;

import cn.lannenia.maybe.bean.func.SendMsgFrequency;

import java.util.ArrayList;
import java.util.Iterator;

public class SendFrequencyLimiter {
    public ArrayList<Long> sendTimestamps = new ArrayList<>();
    public boolean cooling; // 是否在冷却时间段
    public CountDownTimer cooldownTimer;

    public boolean firstCheck = true; // 第一次检测需要同步SP数据


    public static SendFrequencyLimiter instance;

    public static SendFrequencyLimiter getInstance() {
        if (instance == null) {
            instance = new SendFrequencyLimiter();
        }
        return instance;
    }

    /**
     * 发送消息时进行频率限制检测
     *
     * @return true 触发频率 false 未触发频率
     */
    public boolean checkFrequency(Context context, SendMsgFrequency data) {
        // Any missing or non-positive setting turns the limit off, so every send is allowed.
        if (data == null || data.time_period <= 0 || data.msg_cnt_limit <= 0 || data.cooling_time <= 0) {
            return false;
        }

        if (cooling) {
            ToastUtils.showToast(context, data.tip);
            return true;
        }

        long now = System.currentTimeMillis();

        long timePeriod = data.time_period * 1000;
        long coolTime = data.cooling_time * 1000;

        // On this instance's first check, a stored list already at the limit means its last entry
        // is when the limit was hit, so the remaining cooldown is restarted. Otherwise the stored
        // times are adopted.
        if (firstCheck) {
            firstCheck = false;

            ArrayList<Long> maxCountTimes = AppPrefs.getPeriodMsgTimes();
            if (maxCountTimes.size() >= data.msg_cnt_limit) {
                // 最新一条触发最大次数的时间
                long lastTime = maxCountTimes.get(maxCountTimes.size() - 1);
                long coolingInterval = now - lastTime;

                if (coolingInterval < coolTime) {
                    // 还处在冷却时间内
                    startCooldownTimer(coolTime - coolingInterval);
                    ToastUtils.showToast(context, data.tip);
                    return true;
                } else {
                    //冷却时间已过，重新开始计时
                    AppPrefs.savePeriodMsgTimes(null);
                }
            } else {
                sendTimestamps = maxCountTimes;
            }
        }


        // 清理过期的时间戳
        Iterator<Long> iterator = sendTimestamps.iterator();
        while (iterator.hasNext()) {
            Long timestamp = iterator.next();
            // A time exactly time_period old already counts as expired.
            if (now - timestamp >= timePeriod) {
                // 移除超过一段时间的时间戳
                iterator.remove();
            }
        }

        // 检查发送次数是否超过限制
        if (sendTimestamps.size() < data.msg_cnt_limit) {
            // 添加当前时间戳
            sendTimestamps.add(now);
            AppPrefs.savePeriodMsgTimes(sendTimestamps);

            // 当恰好达到最大次数时启动冷却计时
            if (sendTimestamps.size() >= data.msg_cnt_limit) {
                // E.g. with limit 3, period 60 s and cooldown 30 s, sends at 0, 10 and 20 s are
                // allowed. The third starts a 30 s cooldown, and sends until 50 s are refused.
                startCooldownTimer(coolTime);
            }


            return false;
        } else {
            ToastUtils.showToast(context, data.tip);
            return true;
        }

    }

    public final void startCooldownTimer(long coolTime) {
        cooling = true;
        // Cancels any running timer so only one cooldown ends the block. Its onFinish clears the
        // list both in memory and in prefs.
        if (cooldownTimer != null) {
            cooldownTimer.cancel();
            cooldownTimer = null;
        }
        cooldownTimer = new CountDownTimer(coolTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                cooling = false;
                sendTimestamps.clear();

                AppPrefs.savePeriodMsgTimes(sendTimestamps);
            }
        };
        cooldownTimer.start();
    }
}
