/*
 * Runs a script-reading and voice-recording screen: it loads a text file of entries separated by
 * blank lines, shows one entry at a time, and records mono PCM from the microphone while the user
 * reads it. The raw audio goes to a per-entry .raw file named from the entry id. Control passes
 * from button taps in onClick to startRecording, which sets the volatile recording flag and starts
 * a background thread. recordToFile clears writerDone, and stopRecording waits for it to be set
 * again; onRecordingFinished then checks the take, optionally runs quality checking, and moves to
 * the next entry. showScript must run before any recording, because it sets the static rawPath and
 * wavPath that the static helpers share. convertToWav adds a WAV header, encrypts the result and
 * writes a timestamp sidecar.
 */
package com.ht.kdc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is the single click listener for all of its buttons, and onClick tells them apart
 * by view id.
 */
public class KDCActivity extends Activity implements View.OnClickListener {
    /**
     * Comes from the "ApplicationContext" intent extra and supplies the base path, record name,
     * sample rate, bits per sample, quality-check flag, delays and starting index.
     */
    private JobContext sessionInfo;
    private EditText editText;
    private BroadcastReceiver receiver;
    private int audioSource;
    /**
     * Static so the static helpers recordToFile and convertToWav can read the audio settings
     * without an instance.
     */
    private static int sampleRate;
    private static int audioFormat;
    private static int channelConfig;
    private TextView titleView;
    TextView readView;
    EditText searchC;
    private TextView infoView;
    private BorderTextView nextReadView;
    private TextView alertView;
    private Button recordButton;// 单条录音
    private Button deleteButton;
    private Button editButton;
    private Button playButton;
    private Button lastButton;
    private Button nextButton;
    private Button jumpButton;
    private Button roleButton;
    private Button showNextButton;
    private Button exitButton;
    private Button lianduButton, fontButton, sampleShowButton;// 连读按钮，字体按钮
    private Button lineSpacingButton, internetPlayButton;// 行间距按钮，示例播放按钮
    private Button recordNextButton, recordStartButton;// 连读下一句，连读开始
    /**
     * 0 means idle and 1 means a take is in progress; the value passed to setRecordState selects a
     * reset mode, not a stored state.
     */
    private int recordState;// 录音状态
    private Drawable drawable;// 录音按钮默认背景
    int bitsPerSample;// WAV格式 bit
    /**
     * Filled once in onCreate with trimmed, non-empty entries; scriptIndex must stay within
     * 0..scripts.length-1 for showScript and the navigation buttons.
     */
    String[] scripts = null;
    int scriptIndex;
    /**
     * Stays -1 until the first accepted take, so the info line first shows position 0 (lastIndex +
     * 1).
     */
    int lastIndex = -1; // 上次编号
    static boolean continuousMode;// 连读状态
    private boolean showNextLine = false;// 下一条录音
    private String dataDir, sessionInfoText;// 脚本路径、会话信息
    private String basePath;// 录音文件目录
    private String currentText, tempCachePath = "";// 当前的录音文本
    /**
     * Set by showScript from the current entry id and read by the static writer and by playback,
     * so they always refer to the entry on screen.
     */
    static String rawPath = "";
    static String wavPath = "";
    private String currentId;// 编号
    private  long startNanos = 0;// 开始纳秒
    private  long startMillis = 0;// 开始毫秒
    private  long stopNanos = 0;// 结束纳秒
    private  long stopMillis = 0;// 结束毫秒
    boolean qualityCheckEnabled;// 质检开关
    /**
     * recordToFile sets it to false on entry and back to true in its finally block; stopRecording
     * polls it before releasing the recorder.
     */
    volatile boolean writerDone;// 录音线程运行完成
    private String assetFolder;// 安卓assets目录
    static AssetManager assetManager;// 安卓内置资源
    private int nextDelay,sleepDelay;// 下一条、休眠时延
    private int lineSpacingIndex = 0;// 行间距
    /**
     * Receives what = 110 messages from the writer thread while a take is running.
     */
    Handler handler = null;// 录音停止信息
    /**
     * Set in startRecording and reused as the read size in recordToFile and the copy buffer in
     * convertToWav, so both need startRecording to have run first with a positive size.
     */
    private int bufferSize = 0;// 数据流大小
    private AudioRecord audioRecord = null;// 音频
    /**
     * Loop condition of the writer; stopRecording clears it from the UI thread, which is why it is
     * volatile.
     */
    private volatile boolean recording = false;// 是否录音
    private MediaPlayer mediaPlayer = null;// 音乐播放控件
    PowerManager.WakeLock wakeLock;// 电源锁

    // 重新开始录音
    static void resumeRecording(final KDCActivity activity) {
        // Does the same as the continuous-mode branch of onRecordingFinished: it starts a new
        // take, marks the state as recording, and lets the user end it with the next button.
        activity.startRecording();
        activity.recordState = 1;
        activity.recordNextButton.setEnabled(true);
    }

    // 录音数据写入文件
    static void recordToFile(final KDCActivity activity) {
        // Reset before the file is opened so that stopRecording waits for this run. If opening
        // fails, it is set true again so that stopRecording's wait loop can end.
        activity.writerDone = false;//是否保存完毕
        byte[] buffer = new byte[activity.bufferSize];
        FileOutputStream fileOutputStream = null;
        try {
            @SuppressWarnings("resource")
            File file = new File(rawPath);
            // Drops any earlier take for this entry before the new one is written.
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
        } catch (Exception e) {
            activity.writerDone = true;//是否保存完毕
            e.printStackTrace();
            return;
        }
        try {
            // Both clocks are read just before the first read and again after the loop ends, so
            // the sidecar covers exactly the captured span.
            activity.startNanos = System.nanoTime();// 开始纳秒
            activity.startMillis = System.currentTimeMillis();// 开始毫秒
            // maxLen is 30 * 64000 = 1,920,000 bytes; at 16000 Hz, 16-bit mono (32000 bytes per
            // second) that is 60 seconds. Each time count reaches it, one 110 message is posted
            // and counting starts over, so the hint repeats every 60 s while recording goes on.
            int count = 0, maxLen = 30 * 64000;
            while (activity.recording) {
                int read = activity.audioRecord.read(buffer, 0, activity.bufferSize);
                // A read that reports an invalid operation writes nothing and the loop tries
                // again, as long as recording is still set.
                if (AudioRecord.ERROR_INVALID_OPERATION == read) {
                    continue;
                }
                fileOutputStream.write(buffer, 0, read);
                count += read;
                if (count >= maxLen) {
                    // 达到长度上限时通知界面，并重新计数
                    Message message = new Message();
                    message.what = 110;
                    activity.handler.sendMessage(message);
                    count = 0;
                }
            }
            activity.stopNanos = System.nanoTime();// 结束纳秒
            activity.stopMillis = System.currentTimeMillis();// 结束毫秒
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even if a write throws, so stopRecording is never left waiting after an I/O
            // failure.
            activity.writerDone = true;//是否保存完毕
            try {
                // The stream is non-null here because a failure to open it returns before this try
                // block.
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a 44-byte WAV header for mono data of the session's bits per sample, appends the raw
     * bytes into wavPath + ".tmp", then writes the encrypted result to wavPath. The .tmp file is
     * deleted in finally whether or not encryption succeeded.
     */
    @SuppressWarnings("resource")
    static void convertToWav(KDCActivity activity, String rawPath, String wavPath) {
        // The plaintext WAV exists only as this temporary file; only the encrypted copy is left at
        // wavPath.
        String tmpfile = wavPath + ".tmp";
        int channels = 1;
        long totalAudioLen, totalDataLen;
        // Widened to long so writeWavHeader can shift it into four little-endian bytes.
        long longSampleRate = sampleRate;
        // At 16000 Hz and 16 bits this gives 16000 * 16 * 1 / 8 = 32000 bytes per second.
        long byteRate = sampleRate * activity.bitsPerSample * channels / 8;
        byte[] data = new byte[activity.bufferSize];
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(rawPath);
            outputStream = new FileOutputStream(tmpfile);
            // The data chunk size is the raw PCM length. The RIFF size adds 36 (the 44-byte header
            // minus the 8 bytes of "RIFF" and the size field), so 64000 PCM bytes give 64036.
            totalAudioLen = inputStream.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            activity.writeWavHeader(outputStream, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);

            int read;
            // Copies in chunks of bufferSize bytes; with a zero-length buffer, read would return 0
            // every time and the loop would never end, so startRecording must have set a positive
            // size.
            while ((read = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, read);
            }
            // Encrypts the whole header-plus-PCM file; if this throws, the timestamp sidecar below
            // is not written.
            FileCipher.getInstance().encryptFile(tmpfile, wavPath);
            activity.writeTimestamps(wavPath + ".txt");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The plaintext temporary file is removed on every path, including after exceptions.
            new File(tmpfile).delete();
        }
    }

    // 完成录音
    private void onRecordingFinished() {
        // 判断文件
        File file = new File(rawPath);
        // A missing raw file means the writer could not create it; the dialog is shown and the
        // entry does not advance.
        if (!file.exists()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
            dialog.setTitle("录音失败，请重试！");
            dialog.setIcon(android.R.drawable.ic_dialog_info);
            dialog.setNegativeButton("确定", new KdcCheckListener(this)).show();
            return;
        }
        long audioLen = file.length();
        // An existing but empty file means no audio bytes were captured; again the entry stays
        // where it is.
        if (audioLen == 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
            dialog.setTitle("录音失败，请重试！");
            dialog.setIcon(android.R.drawable.ic_dialog_info);
            dialog.setNegativeButton("确定", new ActivityRefreshListener(this)).show();
            return;
        }
        // 以下音频文件处理
        if (qualityCheckEnabled && bitsPerSample == 16 && audioLen <= 2 * 1024 * 1024) {
            // 音频文件质量检测
            int ret = QC.checkAudio(rawPath, sampleRate, 16, 20);
            // Quality checking runs only with the session flag on, at 16 bits, and for raw files
            // up to 2 MiB (2,097,152 bytes, about 65 s at 32000 bytes per second). A result of 1
            // counts as passed; any other result shows a hint and stops here.
            if (ret != 1) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
                String msgString = "";
                // Codes 9001 to 9013 each map to one specific hint, and 9005 and 9006 share the
                // same text; any other code gets the general volume-and-noise advice.
                switch (ret) {
                    case 9001:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n格式错误!";
                        break;
                    case 9002:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n录音长度太短!";
                        break;
                    case 9003:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n请在说话前稍微停顿下!";
                        break;
                    case 9004:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n请在相对安静点的位置录音!";
                        break;
                    case 9005:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n请录音的时候稍微大点声音!";
                        break;
                    case 9006:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n请录音的时候稍微大点声音!";
                        break;
                    case 9007:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n请在录音之前稍微停顿下!";
                        break;
                    case 9008:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n请在录音之后稍微停顿下!";
                        break;
                    case 9009:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n录音太长!";
                        break;
                    case 9010:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n您说话太快，请稍微慢点!";
                        break;
                    case 9011:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n您说话太慢，请稍微快点!";
                        break;
                    case 9012:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n您说话声音太小，请稍微大点声音!";
                        break;
                    case 9013:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n您说话声音太大，请稍微小点声音!";
                        break;
                    default:
                        msgString = "您的录音未通过质量检测，请重新录制，谢谢！可能原因和建议:\n1.音量过大或者音量过小，请适当调节您的说话声音或者离麦克风的距离;\n2.环境太过嘈杂，请换个环境试试。";
                    break;
                }
                dialog.setMessage(msgString);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                // On failure the raw file is not removed at this point and scriptIndex is
                // unchanged, so the same entry is recorded again.
                dialog.setNegativeButton("OK", new DeleteFileListener(this)).show();
                // Restores readable colours, because startRecording hid the text by making it
                // white on white.
                readView.setBackgroundColor(Color.LTGRAY);
                readView.setTextColor(Color.BLACK);
                return;
            }
        }
        // Reached only when the take is accepted, either because quality checking passed or
        // because it was skipped; the raw PCM is removed here.
        file.delete();// 删除pcm
        // On the last entry a completion dialog is shown and scriptIndex stays put.
        if (scriptIndex + 1 >= scripts.length) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
            dialog.setTitle("该任务已完成!");
            dialog.setIcon(android.R.drawable.ic_dialog_info);
            dialog.setNegativeButton("确定", new StateChangeListener(this)).show();
        } else {
            // RECORDED SUCCESSFULLY.
            lastIndex = scriptIndex;
            // lastIndex is set before the increment. For example, finishing index 4 gives
            // lastIndex 4 (shown as position 5) and moves scriptIndex to 5.
            scriptIndex++;
            showScript(scripts[scriptIndex]);
            // In continuous mode the next take starts at once, for the entry just displayed.
            if (continuousMode) {
                // ... CONTINUE.
                startRecording();
                recordState = 1;
                recordNextButton.setEnabled(true);
            }
        }
    }

    // 开始录音
    private void startRecording() {
        // 文件不需保留
        File file = new File(rawPath);
        // Re-recording discards both the raw and the WAV file of the current id before capture
        // begins.
        if (file.exists()) {
            file.delete();
        }
        file = new File(wavPath);
        if (file.exists()) {
            file.delete();
        }
        // Matching text and background colours hide the line while recording; the sample-show
        // button and showScript bring back black text.
        readView.setBackgroundColor(Color.WHITE);
        readView.setTextColor(Color.WHITE);
        // The mono input mask matches channels = 1 in the WAV header.
        audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        // Mono input matches the channels = 1 written into the WAV header by convertToWav.
        channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // Uses the platform minimum buffer for this rate, channel mask and format; the same size
        // is used for each read and for the file copy.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        audioRecord.startRecording();
        // Must be true before the thread starts, or the writer's loop would exit straight away.
        recording = true;
        new Thread(new RecordWriterRunnable(this)).start();
        // ApplyThemeColorsTask runs on the UI thread after nextDelay milliseconds.
        new Handler().postDelayed(new ApplyThemeColorsTask(this), nextDelay);
    }

    @Override
    public void onClick(View view) {// 添加按钮事件线程
        // Dispatches on the id of the tapped button; unknown ids fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.record:// 录音
                // The flag is kept by the HeadsetReceiver that onCreate registers for headset-plug
                // and Bluetooth state broadcasts; while it is set, no recording starts.
                if (((HeadsetReceiver) receiver).headsetPlugged) {
                    // abort
                    AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
                    dialog.setTitle("错误");
                    dialog.setMessage("请拔出耳机和关闭蓝牙后再开始录音!");
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog.setNegativeButton("确定", new CancelKdcListener(this)).show();
                } else if (checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(),
                        android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    // The recorder can't start without the microphone: ask again, as onCreate did.
                    ActivityCompat.requestPermissions(KDCActivity.this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
                } else {
                    // The first tap starts a take. The second tap does not stop it at once:
                    // StopTakeTask runs after sleepDelay ms, and the button is made unclickable so
                    // that no second stop can be scheduled meanwhile.
                    if (recordState == 0) {
                        startRecording();// 开始录音
                        recordState = 1;
                        recordButton.setText("停止");
                        recordButton.setBackgroundColor(Color.RED);
                        recordButton.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        // keep thread sleeping to finish recording to hardware buffer.
                        readView.setTextColor(Color.WHITE);
                        recordButton.setClickable(false);
                        new Handler().postDelayed(new StopTakeTask(this), sleepDelay);
                    }
                }
                break;
            case R.id.recordstart:// 连读开始
                // Permission is checked only when idle, so a tap that stops a running continuous
                // take is never held up by the permission check.
                if (recordState == 0 && checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(),
                        android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(KDCActivity.this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
                } else if (recordState == 0) {
                    startRecording();
                    recordState = 1;
                    recordStartButton.setText("停\n止");
                    recordStartButton.setTextColor(Color.parseColor("#FF0000"));
                    recordNextButton.setEnabled(true);
                    continuousMode = true;
                } else {
                    // WAIT enough to finish saving.
                    try {
                        // Sleeps on the UI thread for sleepDelay ms so the last spoken audio is
                        // captured. setRecordState(2) then resets the continuous controls and
                        // processes the take.
                        Thread.sleep(sleepDelay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stopRecording();
                    setRecordState(2);
                }
                break;
            case R.id.recordnext:// 连读下一句
                // Disabled before stopping; onRecordingFinished re-enables it only when it starts
                // the next take.
                recordNextButton.setEnabled(false);
                try {
                    Thread.sleep(sleepDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopRecording();
                // Reset before onRecordingFinished, because its continuous branch sets the state
                // back to 1 when it chains the next take.
                recordState = 0;
                onRecordingFinished();
                break;
            case R.id.kdclinespacing:
                // Cycles the extra line spacing through 0, 30, 60, 90 and back to 0 pixels, with
                // the multiplier kept at 1.0.
                lineSpacingIndex += 30;
                if (lineSpacingIndex > 90)
                    lineSpacingIndex = 0;
                readView.setLineSpacing(lineSpacingIndex, 1.0f);
                break;
            case R.id.kdcshownextbutton:
                // Toggles the preview of the next line and redraws the current entry so the change
                // shows at once.
                showNextLine = !showNextLine;
                showScript(scripts[scriptIndex]);
                break;
            case R.id.kdcrolebutton:
                // Swaps only between portrait and reverse portrait; any other requested
                // orientation is left as it is.
                if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }else if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.kdcdelete:
                // Deleting happens only through the positive button's listener; cancel leaves the
                // file in place.
                AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
                dialog.setTitle("确认删除该录音文件?");
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setPositiveButton("删除", new KdcActivityDeleteFileListener(this));
                dialog.setNegativeButton("取消", new KdcActivityClickWait(this));
                dialog.show();

                break;
            case R.id.kdceditbutton:
                // Pre-fills the edit field with the current line; only a cancel button is attached
                // to this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(KDCActivity.this);
                LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final LinearLayout textEntryView = (LinearLayout) factory.inflate(R.layout.deditview, null);
                builder.setView(textEntryView);
                editText = (EditText) textEntryView.findViewById(R.id.readinfoedit);
                editText.setText(currentText);
                builder.setNegativeButton("取消", new KdcActivityClickPause(this));
                builder.show();
                break;
            case R.id.kdcplay:// 播放
                // One player is created lazily, reused for both kinds of playback, and released in
                // onDestroy.
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                try {
                    // The stored WAV is encrypted, so it is first decrypted into tempCachePath and
                    // played from there. I/O failures are ignored and nothing is played.
                    DesFileDecryptor.getInstance().decryptFile(wavPath, tempCachePath);
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(tempCachePath);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(false);
                    mediaPlayer.start();
                } catch (IOException e) {
                    // 播放失败时不做处理
                }
                break;
            case R.id.kdcinternetplay:// 播放 assets 中的示例音频
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                try {
                    // The sample clip is looked up as assetFolder/currentId.mp3, for example
                    // "1/<id>.mp3"; a missing asset throws IOException and is silently ignored.
                    AssetFileDescriptor fd = assetManager.openFd(assetFolder + "/" + currentId + ".mp3");
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    // The descriptor is closed once setDataSource has taken it, before prepare.
                    fd.close();
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(false);
                    mediaPlayer.start();
                } catch (IOException e) {
                    // 播放失败时不做处理
                }
                break;
            case R.id.kdclast:
                // Moving to another entry is blocked while recording, because showScript would
                // change rawPath and wavPath under the running take.
                if (recording) {
                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(KDCActivity.this);
                    dialog1.setTitle("请先停止录音。");
                    dialog1.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog1.setNegativeButton("确定", new KDCActivityDismissListener(this)).show();
                } else {
                    // Lower bound: index 0 cannot go back any further.
                    if (scriptIndex - 1 >= 0) {
                        scriptIndex--;
                        showScript(scripts[scriptIndex]);
                    } else {
                        AlertDialog.Builder dialog1 = new AlertDialog.Builder(KDCActivity.this);
                        dialog1.setTitle("已到第一条记录，无法前进。");
                        dialog1.setIcon(android.R.drawable.ic_dialog_alert);
                        dialog1.setNegativeButton("确定", new KDCActivityCloseListener(this)).show();
                    }
                }
                break;
            case R.id.kdcnext:
                if (recording) {
                    AlertDialog.Builder dialog2 = new AlertDialog.Builder(KDCActivity.this);
                    dialog2.setTitle("请先停止录音。");
                    dialog2.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog2.setNegativeButton("确定", new KdcActivityClickNoop(this)).show();
                } else {
                    // Upper bound: the last index shows the completion dialog instead of moving
                    // on.
                    if (scriptIndex + 1 < scripts.length) {
                        scriptIndex++;
                        showScript(scripts[scriptIndex]);
                    } else {
                        AlertDialog.Builder dialog2 = new AlertDialog.Builder(KDCActivity.this);
                        dialog2.setTitle("该任务已完成！");
                        dialog2.setIcon(android.R.drawable.ic_dialog_info);
                        dialog2.setNegativeButton("确定", new KdcActivityClickIgnore(this)).show();
                    }
                }
                break;
            case R.id.kdcfont:
                // The current size is converted from pixels to sp and rounded, then cycled
                // 27→35→45→55→27; for example 35 sp becomes 45. Sizes below 27 sp are left
                // unchanged.
                float pixels = readView.getTextSize();// 获取当前字体大小
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int sp = (int) ((pixels / dm.scaledDensity) + 0.5f);// 得到sp的大小
                if (sp >= 55) {
                    readView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                } else if (sp >= 45) {
                    readView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
                } else if (sp >= 35) {
                    readView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                } else if (sp >= 27) {
                    readView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                }
                break;
            case R.id.kdcsampleshow:
                // Shows the hidden line again during a take by turning the white text back to
                // black.
                readView.setTextColor(Color.BLACK);// 取消覆盖
                break;
            case R.id.kdcexitsw:// 退出
                AlertDialog.Builder dialog3 = new AlertDialog.Builder(KDCActivity.this);
                dialog3.setTitle("退出");
                dialog3.setMessage("您确认要退出该软件吗?");
                dialog3.setIcon(android.R.drawable.ic_dialog_info);
                dialog3.setPositiveButton("退出", new ExitAppListener(this));
                dialog3.setNegativeButton("不退出", new DismissKdcListener(this)).show();
                break;
            case R.id.kdcliandubutton:// 连读
                // Switches between the single-record button and the continuous start/next pair,
                // only when idle; either way continuous mode is cleared.
                if (!recording) {
                    if (recordButton.getVisibility() == View.GONE) {
                        recordButton.setVisibility(View.VISIBLE);
                        recordStartButton.setVisibility(View.GONE);
                        recordNextButton.setVisibility(View.GONE);
                    } else {
                        recordButton.setVisibility(View.GONE);
                        recordStartButton.setVisibility(View.VISIBLE);
                        recordNextButton.setVisibility(View.VISIBLE);
                    }
                    continuousMode = false;
                }
                break;
            case R.id.kdcjump:
                // Jumping is refused during a take for the same reason as previous and next.
                if (recording) {
                    AlertDialog.Builder dialog4 = new AlertDialog.Builder(KDCActivity.this);
                    dialog4.setTitle("请先停止录音。");
                    dialog4.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog4.setNegativeButton("确定", new KdcActivityClickSkip(this)).show();
                    break;
                }
                AlertDialog.Builder dialog0 = new AlertDialog.Builder(KDCActivity.this);
                LayoutInflater fact = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final LinearLayout textEntry = (LinearLayout) fact.inflate(R.layout.dialogview, null);
                dialog0.setView(textEntry);
                // The entry field is kept in the package-visible searchC field.
                searchC = (EditText) textEntry.findViewById(R.id.searchC);
                dialog0.setPositiveButton("跳转", new KdcActivityIndexSelectListener(this));
                dialog0.setNegativeButton("取消", new KdcActivityClickAcknowledge(this));
                dialog0.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // With a network connected, only the exit dialog is shown and onCreate returns before any
        // setup, so the receiver, scripts, wake lock and handler stay null.
        if (FileUtils.isNetworkConnected(this)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("\u8bf7\u5173\u95ed\u6240\u6709\u7f51\u7edc(\u5305\u62ecwifi\u548c\u6570\u636e)\u540e\u518d\u542f\u52a8\u8be5\u8f6f\u4ef6\u5f55\u97f3.");
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setNegativeButton("\u9000\u51fa", new ExitAppListener(KDCActivity.this)).show();
            return;
        }
        // 如果耳机插入，提示
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The headset and Bluetooth dialogs do not return, so setup carries on behind them.
        if (audioManager.isWiredHeadsetOn()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
            dialog.setTitle("错误");
            dialog.setMessage("请拔出麦克风后再启动该软件录音.");
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setNegativeButton("确定", new KdcActivityExitOnClick(this)).show();
        }
        // 设置广播
        receiver = new HeadsetReceiver(this, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(receiver, filter);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
            dialog.setTitle("错误");
            dialog.setMessage("请关闭蓝牙后再启动该软件录音.");
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setNegativeButton("确定", new KdcActivityExitOnConfirm(this)).show();
        }

        Intent intent = getIntent();// 获取上次页面传入的参数
        // The extra must be present; every later step reads its fields.
        sessionInfo = (JobContext) intent.getSerializableExtra("ApplicationContext");
        basePath = sessionInfo.basePath;
        // The script file path is basePath followed by the record name.
        dataDir = basePath + sessionInfo.recordName;
        sampleRate = sessionInfo.sampleRate;// 采样
        bitsPerSample = sessionInfo.bitsPerSample;
        qualityCheckEnabled = sessionInfo.qualityCheckEnabled;
        File user = new File(basePath + "htdata");
        File pinfo = new File(basePath + "pinfo");
        // Both files must exist under basePath; otherwise only the error dialog is shown and
        // nothing else is set up.
        if (!user.exists() || !pinfo.exists()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
            dialog.setTitle("错误");
            dialog.setMessage("未检测到用户信息文件，无法开始正常录音，请重启后重新开始本任务。");
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setNegativeButton("确定", new KdcActivityExitWithError(this)).show();
        } else {
            assetFolder = "1";// 设置默认调取的assets文件夹
            // Any bitsPerSample other than 8 or 16 records as 16-bit PCM.
            if (bitsPerSample == 16) {// 定义录音量化格式：16 位或 8 位 PCM
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            } else if (bitsPerSample == 8) {
                audioFormat = AudioFormat.ENCODING_PCM_8BIT;
            } else {
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            }
            recordButton = (Button) findViewById(R.id.record);
            recordButton.setOnClickListener(this);
            recordButton.setTextColor(Color.BLUE);// 正常颜色

            titleView = (TextView) findViewById(R.id.kdctitle);
            infoView = (TextView) findViewById(R.id.kdcinfo);
            readView = (TextView) findViewById(R.id.kdcread);
            nextReadView = (BorderTextView) findViewById(R.id.kdcnextread);
            alertView = (TextView) findViewById(R.id.kdcalert);

            playButton = (Button) findViewById(R.id.kdcplay);
            playButton.setOnClickListener(this);
            lastButton = (Button) findViewById(R.id.kdclast);
            lastButton.setOnClickListener(this);
            nextButton = (Button) findViewById(R.id.kdcnext);
            nextButton.setOnClickListener(this);
            jumpButton = (Button) findViewById(R.id.kdcjump);
            jumpButton.setOnClickListener(this);
            deleteButton = (Button) findViewById(R.id.kdcdelete);
            deleteButton.setOnClickListener(this);
            editButton = (Button) findViewById(R.id.kdceditbutton);
            editButton.setOnClickListener(this);
            roleButton = (Button) findViewById(R.id.kdcrolebutton);
            roleButton.setOnClickListener(this);
            showNextButton = (Button) findViewById(R.id.kdcshownextbutton);
            showNextButton.setOnClickListener(this);
            showNextButton.setEnabled(true);// 初始条记录开启下一条
            exitButton = (Button) findViewById(R.id.kdcexitsw);
            exitButton.setOnClickListener(this);
            internetPlayButton = (Button) findViewById(R.id.kdcinternetplay);
            internetPlayButton.setOnClickListener(this);
            lianduButton = (Button) findViewById(R.id.kdcliandubutton);
            lianduButton.setOnClickListener(this);
            recordStartButton = (Button) findViewById(R.id.recordstart);
            recordStartButton.setOnClickListener(this);
            recordStartButton.setTextColor(Color.BLUE);
            recordNextButton = (Button) findViewById(R.id.recordnext);
            recordNextButton.setOnClickListener(this);
            fontButton = (Button) findViewById(R.id.kdcfont);
            fontButton.setOnClickListener(this);

            sampleShowButton = (Button) findViewById(R.id.kdcsampleshow);
            sampleShowButton.setOnClickListener(this);
            lineSpacingButton = (Button) findViewById(R.id.kdclinespacing);
            lineSpacingButton.setOnClickListener(this);

            // Saved so setRecordState(1) can put back the default look after the red stop style.
            drawable = recordButton.getBackground();// 获取默认录音按钮样式
            assetManager = getAssets();// assets
            recordState = 0;// 录音状态未开始
            String content;
            try {
                // Tries UTF-8 first and falls back to readTextFallback on any exception; if both
                // fail, the error dialog is shown.
                content = FileUtils.readText(dataDir, "UTF-8");// 文件内容
            } catch (Exception e1) {
                try {
                    content = FileUtils.readTextFallback(dataDir);
                } catch (Exception e) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
                    dialog.setTitle("读取脚本失败.");
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog.setNegativeButton("确定", new KdcActivityClickHold(this)).show();
                    return;
                }
            }
            try {
                // Entries are separated by a blank line. For example
                // "0001-a\nHello\n\n0002-b\nWorld" gives two entries; blank chunks are dropped,
                // and a one-line entry gets "\n " appended so it has a second line.
                String[] temp = content.split("\n\n");// 切割空白行 脚本分隔标志
                ArrayList<String> tmpArray = new ArrayList<>();
                for (int i = 0; i < temp.length; i++) {
                    temp[i] = temp[i].trim();
                    if (temp[i].equals(""))
                        continue;
                    String[] line = temp[i].split("\n");
                    if (line.length < 2)
                        temp[i] += "\n ";// Fix the case that no
                                         // text for the id.
                    tmpArray.add(temp[i]);

                }
                scripts = tmpArray.toArray(new String[] {});// 数据类型转换
            } catch (Exception e) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
                dialog.setTitle("读取脚本失败.");
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setNegativeButton("确定", new KdcActivityClickHold(this)).show();
                return;
            }
            // Each entry's first line must contain '-'. Without one, indexOf gives -1,
            // substring(0, -1) throws, and the catch shows the bad entry and stops loading.
            for (int i = 0; i < scripts.length; i++) {
                try {
                    String[] line = scripts[i].split("\n");
                    if (line[0] == null || line[1] == null) {
                        throw new Exception("Error Script.");
                    }
                    if (line[0].substring(0, line[0].indexOf('-')) == null) {
                        // error script file.
                        throw new Exception("Error Script.");
                    }
                } catch (Exception e) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(KDCActivity.this);
                    dialog.setTitle("错误");
                    dialog.setMessage("错误的脚本文件:\r\n" + scripts[i]);
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog.setNegativeButton("确定", new ReturnToMainListener(this)).show();
                    return;
                }
            }
            nextDelay=sessionInfo.nextDelay;
            sleepDelay=sessionInfo.sleepDelay;
            nextDelay=100;
            sleepDelay=100;
            titleView.setText("录音编号: " + sessionInfo.recordName.replaceAll(".txt", ""));
            // These six lines form the start of the history file, and showScript appends
            // scriptIndex as the seventh.
            sessionInfoText = sessionInfo.recordName + '\n' + sessionInfo.sampleRate + '\n' + sessionInfo.bitsPerSample
                    + '\n' + sessionInfo.qualityCheckEnabled + '\n' + sessionInfo.nextDelay + '\n'
                    + sessionInfo.sleepDelay + '\n';
            // Resumes at the index from the session, which must lie within the loaded scripts.
            scriptIndex = sessionInfo.scriptIndex;
            if (!(scripts[scriptIndex].equals(""))) {
                showScript(scripts[scriptIndex]);// 显示当前脚本
            }

            // Decrypted playback is written to this one hidden file under basePath and overwritten
            // on each play.
            tempCachePath = basePath + ".cache.tmp";
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // Keeps the screen bright for the whole session; onDestroy releases the lock.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "MyActivity");
            if (wakeLock != null)
                wakeLock.acquire();
            // Asks for the microphone at startup; record taps check again because the user may
            // deny it.
            if (checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(KDCActivity.this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
            }
            // Created last; the writer thread sends its 110 messages here while a take runs.
            handler = new RecordStopHintHandler(this);
        }
    }

    // 展示脚本文案
    public void showScript(String content) {
        // Holds the second line of the following entry, and only when the preview is on and a next
        // entry exists.
        String moreLines = "";
        if (showNextLine && scriptIndex + 1 < scripts.length) {
            moreLines = scripts[scriptIndex + 1].split("\n")[1];
        }

        // The first line of an entry is its header and the second its text; only s[1] is shown to
        // read, so any further lines are not displayed.
        String[] s = content.split("\n");
        // If the header contains this character after position 0, the part before it goes to
        // infoView and the rest to alertView; otherwise the whole header goes to infoView and the
        // alert is cleared.
        int pos = s[0].indexOf(12304);
        if (pos > 0) {
            infoView.setText(s[0].substring(0, pos) + "\r\n上次位置:" + (lastIndex + 1) +
                    ";   已录:" + new File(basePath).listFiles(new WavFileFilter()).length + "个");
            alertView.setText(s[0].substring(pos));
        } else {
            infoView.setText(s[0] + "\r\n上次位置:" + (lastIndex + 1) +
                    ";   已录:" + new File(basePath).listFiles(new WavFileFilter()).length + "个");
            alertView.setText("");
        }
        readView.setText(s[1]);
        if (showNextLine) {
            nextReadView.setVisibility(View.VISIBLE);
            nextReadView.setText("下句话:\r\n" + moreLines);
        } else {
            nextReadView.setVisibility(View.INVISIBLE);
            nextReadView.setText("下句话:\r\n" + moreLines);
        }

        currentText = s[1];
        readView.setBackgroundColor(Color.LTGRAY);
        readView.setTextColor(Color.BLACK);

        // The id is the header up to the first '-'. For example "0001-xyz" gives rawPath basePath
        // + "0001.raw" and wavPath basePath + "0001.wav".
        String recid = s[0].substring(0, s[0].indexOf('-'));
        rawPath = basePath + recid + ".raw";
        wavPath = basePath + recid + ".wav";
        currentId = recid;
        try {
            // Overwrites the history file each time an entry is shown, so it always ends with the
            // index now on screen.
            FileUtils.writeText(sessionInfo.getHistoryFile(),
                    sessionInfoText + scriptIndex, "UTF-8", false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Yellow marks an entry that already has a WAV file at its path.
        if (new File(wavPath).exists()) {
            infoView.setBackgroundColor(Color.YELLOW);
        } else {
            infoView.setBackgroundColor(Color.WHITE);
        }
    }

    // 写入wav文件头信息
    private void writeWavHeader(FileOutputStream fileOutputStream, long audioSize, long totalDataLen,
                                long longSampleRate, int channels, long byteRate) throws IOException {
        // Standard 44-byte PCM RIFF header, all multi-byte fields little-endian: "RIFF" and its
        // size, "WAVE", a 16-byte fmt chunk with format 1, channels, sample rate, byte rate, block
        // align and bits, then "data" and its size.
        byte[] headerWav = new byte[44];
        headerWav[0] = 'R';
        headerWav[1] = 'I';
        headerWav[2] = 'F';
        headerWav[3] = 'F';
        // Lowest byte first; only the low 32 bits of each length are kept.
        headerWav[4] = (byte) (totalDataLen & 0xff);
        headerWav[5] = (byte) ((totalDataLen >> 8) & 0xff);
        headerWav[6] = (byte) ((totalDataLen >> 16) & 0xff);
        headerWav[7] = (byte) ((totalDataLen >> 24) & 0xff);
        headerWav[8] = 'W';
        headerWav[9] = 'A';
        headerWav[10] = 'V';
        headerWav[11] = 'E';
        headerWav[12] = 'f';
        headerWav[13] = 'm';
        headerWav[14] = 't';
        headerWav[15] = ' ';
        headerWav[16] = 16;
        headerWav[17] = 0;
        headerWav[18] = 0;
        headerWav[19] = 0;
        headerWav[20] = 1;
        headerWav[21] = 0;
        headerWav[22] = (byte) channels;
        headerWav[23] = 0;
        // For example 16000 Hz is 0x3E80, giving bytes 0x80, 0x3E, 0x00, 0x00.
        headerWav[24] = (byte) (longSampleRate & 0xff);
        headerWav[25] = (byte) ((longSampleRate >> 8) & 0xff);
        headerWav[26] = (byte) ((longSampleRate >> 16) & 0xff);
        headerWav[27] = (byte) ((longSampleRate >> 24) & 0xff);
        headerWav[28] = (byte) (byteRate & 0xff);
        headerWav[29] = (byte) ((byteRate >> 8) & 0xff);
        headerWav[30] = (byte) ((byteRate >> 16) & 0xff);
        headerWav[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align is bytes per frame: 1 * 16 / 8 = 2 for 16-bit mono.
        headerWav[32] = (byte) (channels * bitsPerSample / 8);
        headerWav[33] = 0;
        headerWav[34] = (byte) bitsPerSample;
        headerWav[35] = 0;
        headerWav[36] = 'd';
        headerWav[37] = 'a';
        headerWav[38] = 't';
        headerWav[39] = 'a';
        headerWav[40] = (byte) (audioSize & 0xff);
        headerWav[41] = (byte) ((audioSize >> 8) & 0xff);
        headerWav[42] = (byte) ((audioSize >> 16) & 0xff);
        headerWav[43] = (byte) ((audioSize >> 24) & 0xff);
        fileOutputStream.write(headerWav, 0, 44);
    }

    /**
     * Clears the recording flag so the writer loop ends, polls every 20 ms until writerDone is
     * set, and only then stops and releases the recorder. It blocks the calling thread, and with
     * no recorder it does nothing, so onDestroy can call it while idle.
     */
    final void stopRecording() {
        if (audioRecord != null) {
            recording = false;
            while (!writerDone) {
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                    // Do nothing.
                }
            }
            // Stopping only after the writer has finished means its read loop never touches a
            // stopped or released recorder.
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;

        }
    }

    /**
     * 1 resets the single-record button and processes the take, 2 resets the continuous controls
     * and processes the take, and 3 resets the continuous controls without processing; any other
     * value does nothing.
     */
    final void setRecordState(int state) {
        if (state == 1) {
            recordState = 0;
            recordButton.setText("开始");
            recordButton.setBackgroundDrawable(drawable);
            recordButton.setTextColor(Color.BLUE);
            recordButton.setClickable(true);
            onRecordingFinished();
        } else if (state == 2) {
            recordState = 0;
            recordStartButton.setText("开\n始");
            recordStartButton.setTextColor(Color.BLUE);
            recordNextButton.setEnabled(false);
            continuousMode = false;
            onRecordingFinished();
        } else if (state == 3) {
            recordState = 0;
            recordStartButton.setText("开\n始");
            recordStartButton.setTextColor(Color.BLUE);
            recordNextButton.setEnabled(false);
            continuousMode = false;
        }

    }

    /**
     * Writes the fields to the ".txt" sidecar path, tab-separated: start
     * nanos, stop nanos, start millis, stop millis. Nanosecond values only give the interval,
     * while millisecond values are wall-clock times.
     */
    private void writeTimestamps(String timestampsPath) throws IOException {
        // Overwrites the sidecar with the four values from the most recent recordToFile run.
        String s = startNanos + "\t" + stopNanos + "\t" + startMillis + "\t" + stopMillis;
        FileUtils.writeText(timestampsPath, s, "UTF-8", false);
    }

    /**
     * Delegates to the platform value; the orientation toggle in onClick reads it.
     */
    @Override
    public int getRequestedOrientation() {
        return super.getRequestedOrientation();
    }

      /**关闭录音界面*/
    @Override
    protected void onDestroy() {
        // Stops any take first so the writer thread finishes before the other resources are
        // released; each later release is guarded because an early return in onCreate leaves them
        // null.
        stopRecording();
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕获返回事件
        // The back key is consumed, so this screen is left through the exit button; every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
