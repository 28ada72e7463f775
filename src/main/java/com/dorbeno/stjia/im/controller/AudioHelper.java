package com.dorbeno.stjia.im.controller;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放: one player for all voice messages. Starting a new one ends the one playing, and the
 * finish callback of an item runs once, when its playback ends or is replaced.
 */
public class AudioHelper {
  private static AudioHelper audioHelper;

  private MediaPlayer mediaPlayer = new MediaPlayer();
  private Runnable finishCallback;

  public static synchronized AudioHelper getInstance() {
    if (audioHelper == null) {
      audioHelper = new AudioHelper();
    }
    return audioHelper;
  }

  private AudioHelper() {
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        tryRunFinishCallback();
      }
    });
  }

  /**
   * audioPath is a local path or a file/http URL.
   */
  public void playAudio(String audioPath, Runnable finishCallback) {
    tryRunFinishCallback();
    this.finishCallback = finishCallback;
    try {
      mediaPlayer.reset();
      mediaPlayer.setDataSource(audioPath);
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException e) {
      e.printStackTrace();
      tryRunFinishCallback();
    }
  }

  public void pausePlayer() {
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }

  public void tryRunFinishCallback() {
    if (finishCallback != null) {
      Runnable callback = finishCallback;
      finishCallback = null;
      callback.run();
    }
  }
}
