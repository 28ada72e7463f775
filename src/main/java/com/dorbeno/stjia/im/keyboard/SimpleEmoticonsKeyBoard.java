package com.dorbeno.stjia.im.keyboard;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.event.InputBottomBarRecordEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.FuncLayout;

/**
 * 聊天输入栏: text box, send, emoticon panel, image button, and a hold-to-talk button that
 * records while pressed and, when released, posts an InputBottomBarRecordEvent with the file and
 * this bar's tag.
 */
public class SimpleEmoticonsKeyBoard extends AutoHeightLayout implements View.OnClickListener {
  public static final int FUNC_TYPE_EMOTICON = 1;

  /**
   * The voice and image buttons ask the host first (it checks the permissions); the voice one
   * then calls showVoice.
   */
  public interface VoiceClickIntercept {
    void showVoiceClick();

    void showChooseImageClick();
  }

  protected LinearLayout inputLayout;
  protected Button btnVoiceOrText;
  protected EmoticonsEditText etChat;
  protected Button btnVoice;
  protected Button btnFace;
  protected Button btnImage;
  protected Button btnSend;
  protected FuncLayout lyKvml;
  protected EmoticonsFuncView emoticonsFuncView;

  private VoiceClickIntercept voiceClickIntercept;
  private MediaRecorder recorder;
  private File audioFile;

  public SimpleEmoticonsKeyBoard(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    inflate(context, R.layout.view_simple_emoticons_keyboard, this);
    inputLayout = (LinearLayout) findViewById(R.id.ek_input_layout);
    btnVoiceOrText = (Button) findViewById(R.id.ek_btn_voice_or_text);
    etChat = (EmoticonsEditText) findViewById(R.id.ek_et_chat);
    btnVoice = (Button) findViewById(R.id.ek_btn_voice);
    btnFace = (Button) findViewById(R.id.ek_btn_face);
    btnImage = (Button) findViewById(R.id.ek_btn_image);
    btnSend = (Button) findViewById(R.id.ek_btn_send);
    lyKvml = (FuncLayout) findViewById(R.id.ek_func_layout);
    emoticonsFuncView = new EmoticonsFuncView(context);
    lyKvml.addFuncView(FUNC_TYPE_EMOTICON, emoticonsFuncView);

    btnVoiceOrText.setOnClickListener(this);
    btnFace.setOnClickListener(this);
    btnImage.setOnClickListener(this);
    btnVoice.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            btnVoice.setText(R.string.im_release_to_send);
            startRecord();
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            btnVoice.setText(R.string.im_hold_to_talk);
            stopRecord(event.getAction() == MotionEvent.ACTION_UP);
            break;
        }
        return true;
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ek_btn_voice_or_text:
        if (btnVoice.getVisibility() == VISIBLE) {
          showText();
        } else {
          voiceClickIntercept.showVoiceClick();
        }
        break;
      case R.id.ek_btn_face:
        showText();
        lyKvml.toggleFuncView(FUNC_TYPE_EMOTICON, isSoftKeyboardPop(), etChat);
        break;
      case R.id.ek_btn_image:
        voiceClickIntercept.showChooseImageClick();
        break;
    }
  }

  private void startRecord() {
    try {
      audioFile = File.createTempFile("AUDIO_", ".amr", getContext().getCacheDir());
      recorder = new MediaRecorder();
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      recorder.setOutputFile(audioFile.getAbsolutePath());
      recorder.prepare();
      recorder.start();
    } catch (Exception e) {
      e.printStackTrace();
      if (recorder != null) {
        recorder.release();
      }
      recorder = null;
    }
  }

  /**
   * send false (the touch was cancelled) drops the recording.
   */
  private void stopRecord(boolean send) {
    if (recorder == null) {
      return;
    }
    try {
      recorder.stop();
    } catch (RuntimeException e) {
      // stop right after start: nothing was recorded
      send = false;
    }
    recorder.release();
    recorder = null;
    if (send) {
      EventBus.getDefault().post(new InputBottomBarRecordEvent(audioFile.getAbsolutePath(), (String) getTag()));
    } else {
      audioFile.delete();
    }
  }

  public void showVoice() {
    reset();
    etChat.setVisibility(GONE);
    btnVoice.setVisibility(VISIBLE);
    btnVoiceOrText.setText(R.string.im_text);
  }

  private void showText() {
    btnVoice.setVisibility(GONE);
    etChat.setVisibility(VISIBLE);
    btnVoiceOrText.setText(R.string.im_voice);
  }

  /**
   * Closes the soft keyboard and the emoticon panel.
   */
  public void reset() {
    EmoticonsKeyboardUtils.closeSoftKeyboard(this);
    lyKvml.hideAllFuncView();
  }

  @Override
  public void OnSoftPop(int height) {
    lyKvml.hideAllFuncView();
  }

  public void keyboardEnable() {
    setInputEnabled(true);
  }

  /**
   * 禁止输入 while the chat status allows no sending.
   */
  public void keyboardNotEnable() {
    reset();
    setInputEnabled(false);
  }

  private void setInputEnabled(boolean enabled) {
    for (int i = 0; i < inputLayout.getChildCount(); i++) {
      inputLayout.getChildAt(i).setEnabled(enabled);
    }
  }

  public void setAdapter(PageSetAdapter adapter) {
    emoticonsFuncView.setAdapter(adapter);
  }

  public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
    lyKvml.addOnKeyBoardListener(listener);
  }

  public void setVoiceClickIntercept(VoiceClickIntercept voiceClickIntercept) {
    this.voiceClickIntercept = voiceClickIntercept;
  }

  public EmoticonsEditText getEtChat() {
    return etChat;
  }

  public Button getBtnSend() {
    return btnSend;
  }
}
