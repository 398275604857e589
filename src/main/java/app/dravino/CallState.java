/*
 * Holds one process-wide call state as an integer code, plus the extra message for the current
 * call, reached through a holder-class singleton. The predicates all read that code: 0 is idle, 1
 * is matching, and 6 and 7 are connected. iconMap gives a drawable for some of the codes. reset
 * returns to code 0 and drops the extra message. Two more methods report microphone and camera
 * permissions, and isPlayingGame scans the activity stack.
 */
package app.dravino;

import android.app.Activity;

import app.util2.ActivityStackManager;
import app.util2.PermissionHelper;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AVChatExtraMessage;

import com.company.product.OverrideUnityActivity;

import java.util.HashMap;

public class CallState {

  /**
   * setState writes any int with no range check, and isBusy counts every non-zero value as busy,
   * so an unknown code such as 12 is busy but not in a call.
   */
  public int state = 0;//当前通话状态
  /**
   * Only codes 0, 1, 3, 4, 5, 6, 7 and 9 have entries, so get on 2, 8, 10 or 11 returns null even
   * though isInCall counts those codes.
   */
  public HashMap<Integer, Integer> iconMap;
  public AVChatExtraMessage extraMessage;

  /**
   * The instance is created when this holder class is first initialized, which happens on the
   * first getInstance call.
   */
  public static class CallStateHolder {
    public final static CallState instance = new CallState();

    public static CallState getInstance() {
      return instance;
    }
  }

  public static CallState getInstance() {
    return CallStateHolder.getInstance();
  }

  public CallState() {
    //初始化匹配icon集合
    iconMap = new HashMap<>();
    //默认预览界面
    iconMap.put(0, R.drawable.icon_match_preview);
    // Codes 1, 3, 4, 5 and 9 share the cancel icon, while 6 and 7 (connected) show hang-up.
    iconMap.put(1, R.drawable.icon_match_cancel);
    iconMap.put(3, R.drawable.icon_match_cancel);
    iconMap.put(4, R.drawable.icon_match_cancel);
    iconMap.put(5, R.drawable.icon_match_cancel);
    iconMap.put(6, R.drawable.icon_calling_hang_up);
    iconMap.put(7, R.drawable.icon_calling_hang_up);
    iconMap.put(9, R.drawable.icon_match_cancel);
  }

  public AVChatExtraMessage getExtraMessage() {
    return extraMessage;
  }

  public void setExtraMessage(AVChatExtraMessage extraMessage) {
    this.extraMessage = extraMessage;
  }

  /**
   * This covers exactly codes 2 through 11. It excludes 0 (idle) and 1 (matching), so for example
   * matching makes isBusy true but isInCall false.
   */
  public boolean isInCall() {
    return state == 3
        || state == 2
        || state == 6
        || state == 7
        || state == 8
        || state == 9
        || state == 10
        || state == 11
        || state == 5
        || state == 4;
  }

  public boolean isStateOne() {
    return state==1;
  }

  public boolean isStateTwo() {
    return state==2;
  }

  public boolean isStateThree() {
    return state==3;
  }

  public boolean isStateSix() {
    return state==6;
  }

  public boolean isStateSeven() {
    return state==7;
  }

  /**
   * This is the same test as isStateOne, so both names mean code 1.
   */
  public boolean isMatching() {
    return state == 1;
  }

  /**
   * Connected: 6 is a video call, 7 a voice call (2 rings in, 3 rings out, 4 joins after an accept).
   */
  public boolean isAvChatting() {
    return state == 6 || state == 7;
  }

  public boolean isChatting() {
    return isAvChatting();
  }

  /** Matching or in any call state. */
  public boolean isBusy() {
    return state != 0;
  }

  /** The Unity game's page is open. */
  public boolean isPlayingGame() {
    // The scan is linear over the whole stack and returns on the first Unity activity found at any
    // depth, not only the top one.
    for (Activity activity : ActivityStackManager.getInstance().activityStack) {
      if (activity instanceof OverrideUnityActivity) return true;
    }
    return false;
  }

  public void setState(int state) {
    this.state = state;
  }

  /**
   * After reset, isBusy, isInCall and isMatching all return false, and getExtraMessage returns
   * null until it is set again.
   */
  public void reset() {
    this.state = 0;
    this.extraMessage = null;
  }

  //判断当前是否有录音权限
  public boolean isNetworkConnected(){
    if (PermissionHelper.hasRecordAudioPermission(MainApplication.getAppContext())){
      return true;
    }
    return false;
  }

  /**
   * 判断当前是否同时有视频和录音权限
   * @return true 为两个权限都有
   */
  public boolean isNetworkReady(){
    if (PermissionHelper.hasCameraPermission(MainApplication.getAppContext()) && PermissionHelper.hasRecordAudioPermission(MainApplication.getAppContext())){
      return true;
    }
    return false;
  }
}
