package com.dorbeno.stjia.im.event;

/**
 * 录音完成事件: the recorded file and the tag of the input bar (the conversation id) it came from.
 */
public class InputBottomBarRecordEvent {
  public String audioPath;
  public String tag;

  public InputBottomBarRecordEvent(String audioPath, String tag) {
    this.audioPath = audioPath;
    this.tag = tag;
  }
}
