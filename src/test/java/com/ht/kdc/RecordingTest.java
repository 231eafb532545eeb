/*
 * Drives the recording screen end to end under Robolectric. job builds the intent through the
 * script-choice screen, and a swappable Microphone feeds ShadowAudioRecord each take's samples.
 * Tests wait on the drained flag and on files, since recording and conversion finish off the test
 * thread. Results are read back from the decrypted .wav header and data, the times file, the
 * history file, scriptIndex, view colors and dialogs.
 */
package com.ht.kdc;

import static com.ht.kdc.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Jobs 5 to 9: the recording screen, started from the intent the script-choice screen sends. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * The folder job() makes for daily.txt under the test root; waves 0001.wav, 0002.wav and so on
     * are written here.
     */
    private final String JOB = root() + "daily/";
    /** The microphone: it gives the samples of the current take, then silence-free waiting. */
    private volatile Microphone microphone = new Microphone(new byte[0]);

    /**
     * Serves take once from the start, moving at forward by what it copied. After the end it sets
     * drained, sleeps 5 ms and returns 0, so a reading loop keeps polling without busy spinning.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        final byte[] take;
        int at;
        volatile boolean drained;

        Microphone(byte[] take) {
            this.take = take;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // n is at most what is left; once at reaches take.length it is zero, and an empty take
            // drains on the first read.
            int n = Math.min(size, take.length - at);
            if (n <= 0) {
                drained = true;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // stop waiting
                }
                return 0;
            }
            System.arraycopy(take, at, data, offset, n);
            at += n;
            return n;
        }
    }

    @Before
    public void devices() {
        // The lambda reads the field each time it is called, so assigning a new Microphone changes
        // what later recordings read. volatile makes the assignment visible to the recording
        // thread.
        ShadowAudioRecord.setSourceProvider(record -> microphone);
        // Every media source reports 1000 ms of duration and no preparation delay, so players can
        // start in the playback test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void quiet() {
        // Removes the source so that later test classes do not inherit this provider.
        ShadowAudioRecord.clearSource();
    }

    /** Makes the job through the script-choice screen and returns the intent it sends. */
    static Intent job(int sampleRate, boolean qualityCheck) throws Exception {
        // Fills the fields the recording screen reads and writes SCRIPT as the script file. It
        // then has the script screen save the speaker info, whose files the refusal test deletes
        // from the job folder to show the missing-file case.
        JobContext c = context();
        c.speakerName = "张三";
        c.sampleRate = sampleRate;
        c.bitsPerSample = 16;
        c.qualityCheckEnabled = qualityCheck;
        write(c.getScriptsDir() + "daily.txt", SCRIPT);
        KDCScriptsActivity scripts = start(KDCScriptsActivity.class, c);
        scripts.selectedScript = "daily.txt";
        scripts.saveSpeakerInfo();
        return Screens.next(scripts);
    }

    private static KDCActivity recording(Intent intent) {
        // The network is turned off and the microphone permission granted first. The refusal test
        // builds the screen without them to see the network refusal.
        networkOff();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(KDCActivity.class, intent).setup().get();
    }

    /** 16-bit mono: quiet, a tone of the given peak, quiet, each part in seconds. */
    static byte[] pcm(int rate, double lead, double tone, double tail, int peak) {
        // Example: pcm(8000, 0.3, 1, 0.3, 8000) gives n = 8000 * 1.6 = 12800 samples, 25600 bytes
        // at two little-endian bytes each.
        int n = (int) (rate * (lead + tone + tail));
        ByteBuffer b = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            double t = (double) i / rate;
            boolean speaking = t >= lead && t < lead + tone;
            // Outside the tone the samples are a ripple of at most 8 instead of zeros, so quiet
            // parts are low but not digital silence. Inside the tone they are a 440 Hz sine of the
            // given peak.
            double s = speaking ? peak * Math.sin(2 * Math.PI * 440 * t) : 8 * Math.sin(i * 7.3);
            // Clamping to the 16-bit range is what flattens a peak of 40000 into clipped samples
            // for the quality test.
            b.putShort((short) Math.max(-32768, Math.min(32767, Math.round(s))));
        }
        return b.array();
    }

    private void speak(KDCActivity a, int button, byte[] samples) throws Exception {
        // The microphone is installed before the click so the recording it starts reads these
        // samples. drained means every sample has been read.
        Microphone m = microphone = new Microphone(samples);
        a.findViewById(button).performClick();
        waitFor(() -> m.drained);
    }

    private void stop(KDCActivity a, int button) throws Exception {
        a.findViewById(button).performClick();
        // Advances the paused main looper by 300 ms, so tasks posted by the stop with delays up to
        // that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** One single take: record, speak, stop; waits until its .wav has been written. */
    private void take(KDCActivity a, byte[] samples) throws Exception {
        // Read before recording, so the wait below watches this take's file even if the path moves
        // on afterwards.
        String wav = KDCActivity.wavPath;
        speak(a, R.id.record, samples);
        stop(a, R.id.record);
        // Ends when the .wav.txt times file appears or the raw file is gone. The second case also
        // covers refused takes, which leave no wave.
        waitFor(() -> new File(wav + ".txt").exists() || !new File(KDCActivity.rawPath).exists());
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, then asserts once more so a timeout
     * fails with "timed out".
     */
    static void waitFor(Condition c) throws Exception {
        for (int i = 0; i < 500 && !c.holds(); i++)
            Thread.sleep(10);
        assertTrue("timed out", c.holds());
    }

    /**
     * Decrypts into a new temp file and returns its bytes.
     */
    private static byte[] decrypt(String wav) throws Exception {
        File plain = File.createTempFile("take", ".wav");
        DesFileDecryptor.getInstance().decryptFile(wav, plain.getPath());
        return Files.readAllBytes(plain.toPath());
    }

    /**
     * Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
     */
    private static int color(TextView v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void singleTakeMakesAnEncryptedWaveAndMovesOn() throws Exception {
        KDCActivity a = recording(job(8000, false));
        assertEquals("录音编号: daily", ((TextView) a.findViewById(R.id.kdctitle)).getText().toString());
        byte[] samples = pcm(8000, 0.3, 1, 0.3, 8000);
        take(a, samples);

        // For 8000 Hz 16-bit mono, the byte rate is 8000 * 2 = 16000 and the block align 2. The
        // RIFF size is the file length minus 8, and the data size at 40 is the 25600 sample bytes,
        // which follow the 44-byte header unchanged.
        byte[] wav = decrypt(JOB + "0001.wav");
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(wav.length - 8, h.getInt(4));
        assertEquals(1, h.getShort(22));              // mono
        assertEquals(8000, h.getInt(24));             // sample rate
        assertEquals(16000, h.getInt(28));            // byte rate
        assertEquals(2, h.getShort(32));              // block align
        assertEquals(16, h.getShort(34));             // bits
        assertEquals(samples.length, h.getInt(40));
        assertTrue(Arrays.equals(samples, Arrays.copyOfRange(wav, 44, wav.length)));
        // The times file holds four tab-separated fields, and the raw intermediate must be gone
        // once converted.
        String[] times = read(JOB + "0001.wav.txt").split("\t");
        assertEquals(4, times.length);
        assertFalse(new File(JOB + "0001.raw").exists());

        // A saved take moves the screen to the next block, and history ends with that index.
        assertEquals(1, a.scriptIndex);
        assertTrue(read(root() + "history").endsWith("\n1"));
        // Back on the recorded block, the info view's background is yellow; the delete test sees
        // it turn white again.
        a.findViewById(R.id.kdclast).performClick();
        assertEquals(Color.YELLOW, color(a.findViewById(R.id.kdcinfo)));

        // Jump input is one-based, so 3 is index 2, the last block. A take there shows the
        // completion message and leaves scriptIndex at 2 instead of advancing.
        a.findViewById(R.id.kdcjump).performClick();
        ((EditText) a.searchC).setText("3");
        press(AlertDialog.BUTTON_POSITIVE);
        take(a, samples);
        assertTrue(shown().startsWith("该任务已完成!"));
        assertEquals(2, a.scriptIndex);
    }

    @Test
    public void eightBitTakeGetsAnEightBitHeader() throws Exception {
        // The 8-bit setting goes in through the serialized JobContext extra, put back under the
        // same key.
        Intent intent = job(8000, false);
        JobContext c = (JobContext) intent.getSerializableExtra("ApplicationContext");
        c.bitsPerSample = 8;
        KDCActivity a = recording(intent.putExtra("ApplicationContext", c));
        // The shadow recorder takes 16-bit only, so the take is converted as the writer thread
        // does, with the buffer size a device gives.
        ReflectionHelpers.setField(a, "bufferSize", 640);
        // An empty raw file is enough, as only the header is checked. For 8000 Hz 8-bit mono the
        // byte rate is 8000 * 1 = 8000, and the block align 1.
        write(JOB + "0001.raw", "");
        KDCActivity.convertToWav(a, JOB + "0001.raw", JOB + "0001.wav");
        ByteBuffer h = ByteBuffer.wrap(decrypt(JOB + "0001.wav")).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(8000, h.getInt(28));             // byte rate
        assertEquals(1, h.getShort(32));              // block align
        assertEquals(8, h.getShort(34));              // bits
    }

    @Test
    public void continuousModeChainsTakes() throws Exception {
        KDCActivity a = recording(job(16000, false));
        // Continuous mode hides the single record button; recordstart and recordnext take over.
        a.findViewById(R.id.kdcliandubutton).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.record).getVisibility());
        byte[] samples = pcm(16000, 0.3, 0.5, 0.3, 8000);
        speak(a, R.id.recordstart, samples);
        Microphone second = new Microphone(samples);
        a.findViewById(R.id.recordnext).performClick();        // ends block 1, starts block 2
        // Assigned after the click, so the second block must read its source after this line; the
        // wait then blocks until that source is used up.
        microphone = second;
        waitFor(() -> second.drained);
        stop(a, R.id.recordstart);
        waitFor(() -> new File(JOB + "0002.wav.txt").exists());
        // Each block keeps the whole take: 16000 * 1.1 = 17600 samples, 35200 bytes, plus the
        // 44-byte header.
        assertEquals(samples.length + 44, decrypt(JOB + "0001.wav").length);
        assertEquals(samples.length + 44, decrypt(JOB + "0002.wav").length);
        assertEquals(2, a.scriptIndex);
    }

    @Test
    public void qualityCheckRefusesSilentAndClippedTakes() throws Exception {
        KDCActivity a = recording(job(16000, true));
        // A second of zero samples is refused. The negative button discards it, leaving no wave
        // and the index unchanged.
        take(a, new byte[16000 * 2]);
        assertTrue(shown().contains("您说话声音太小"));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(new File(JOB + "0001.wav").exists());
        assertEquals(0, a.scriptIndex);

        // A peak of 40000 is clamped to 32767, so the tone clips and is refused with the other
        // warning.
        take(a, pcm(16000, 0.3, 1, 0.3, 40000));
        assertTrue(shown().contains("您说话声音太大"));
        press(AlertDialog.BUTTON_NEGATIVE);

        // A peak of 8000 passes both checks, so this take is kept and the screen advances.
        take(a, pcm(16000, 0.3, 1, 0.3, 8000));
        assertEquals(1, a.scriptIndex);
        assertTrue(new File(JOB + "0001.wav").exists());
    }

    @Test
    public void deleteAndPlayTakesAndTheSample() throws Exception {
        KDCActivity a = recording(job(16000, false));
        take(a, pcm(16000, 0.3, 0.5, 0.3, 8000));
        a.findViewById(R.id.kdclast).performClick();

        // Playing a take leaves a RIFF file at .cache.tmp in the job folder and starts the player.
        a.findViewById(R.id.kdcplay).performClick();
        MediaPlayer player = ReflectionHelpers.getField(a, "mediaPlayer");
        assertTrue(player.isPlaying());
        byte[] cache = Files.readAllBytes(new File(JOB + ".cache.tmp").toPath());
        assertEquals("RIFF", new String(cache, 0, 4, "US-ASCII"));

        player.stop();
        // The same mediaPlayer object, fetched once above, is started again for the sample.
        a.findViewById(R.id.kdcinternetplay).performClick();
        assertTrue(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // Confirmed deletion removes the wave and turns the info background back to white.
        a.findViewById(R.id.kdcdelete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(JOB + "0001.wav").exists());
        assertEquals(Color.WHITE, color(a.findViewById(R.id.kdcinfo)));
    }

    @Test
    public void navigationAndViewControls() throws Exception {
        KDCActivity a = recording(job(16000, false));
        TextView read = a.findViewById(R.id.kdcread);
        assertEquals("你好。", read.getText().toString());
        // Going back from block 0 shows the first-record message and stays put.
        a.findViewById(R.id.kdclast).performClick();
        assertTrue(shown().startsWith("已到第一条记录"));

        // 9 is beyond the last block, 0 is below the one-based numbering and "abc" is not a
        // number; each leaves the index at 0.
        for (String bad : new String[] {"9", "0", "abc"}) {
            a.findViewById(R.id.kdcjump).performClick();
            a.searchC.setText(bad);
            press(AlertDialog.BUTTON_POSITIVE);
            assertEquals(0, a.scriptIndex);
        }
        a.findViewById(R.id.kdcjump).performClick();
        a.searchC.setText("3");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("我们去公园吧。", read.getText().toString());
        // Next on the last block shows the completion message without moving. A second next
        // followed by last lands on index 1.
        a.findViewById(R.id.kdcnext).performClick();
        assertTrue(shown().startsWith("该任务已完成！"));
        a.findViewById(R.id.kdcnext).performClick();
        a.findViewById(R.id.kdclast).performClick();
        assertEquals(1, a.scriptIndex);

        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        // Each font tap steps the size through 35, 45, 55 and back to 27 sp. Dividing
        // getTextSize's pixels by scaledDensity and rounding recovers the sp.
        int[] cycle = {35, 45, 55, 27};
        for (int size : cycle) {
            a.findViewById(R.id.kdcfont).performClick();
            assertEquals(size, Math.round(read.getTextSize() / sp));
        }
        a.findViewById(R.id.kdclinespacing).performClick();
        assertEquals(30f, read.getLineSpacingExtra(), 0.01);

        TextView preview = a.findViewById(R.id.kdcnextread);
        a.findViewById(R.id.kdcshownextbutton).performClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertTrue(preview.getText().toString().endsWith("我们去公园吧。"));

        // The system applies the manifest's orientation; Robolectric leaves that to the test.
        int manifest = a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, manifest);
        // Applying the manifest value first gives the role button a known start, which it flips to
        // reverse portrait.
        a.setRequestedOrientation(manifest);
        a.findViewById(R.id.kdcrolebutton).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, a.getRequestedOrientation());

        // White is set first so that the sample button's change to black shows in the assertion.
        read.setTextColor(Color.WHITE);
        a.findViewById(R.id.kdcsampleshow).performClick();
        assertEquals(Color.BLACK, read.getCurrentTextColor());

        // The edit dialog opens filled with the current block, index 1 after the navigation above.
        a.findViewById(R.id.kdceditbutton).performClick();
        EditText edit = dialog().findViewById(R.id.readinfoedit);
        assertEquals("今天天气很好。", edit.getText().toString());
    }

    @Test
    public void refusesWithNetworkWithoutSpeakerFilesOrWithHeadset() throws Exception {
        Intent intent = job(16000, false);
        // Built without networkOff, so a network stays connected and the screen shows the network
        // refusal.
        Robolectric.buildActivity(KDCActivity.class, intent).setup();
        assertTrue(shown().contains("请关闭所有网络"));

        new File(JOB + "pinfo").delete();
        recording(intent);
        assertTrue(shown().contains("未检测到用户信息文件"));

        // Run only to save the speaker files again; its intent is discarded and the earlier one
        // reused.
        job(16000, false);
        KDCActivity a = recording(intent);
        // Plug state 1 sets HeadsetReceiver's wired flag; idle() lets the broadcast arrive before
        // the tap.
        a.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        a.findViewById(R.id.record).performClick();
        assertTrue(shown().contains("请拔出耳机和关闭蓝牙后再开始录音"));
        press(AlertDialog.BUTTON_NEGATIVE);

        // Unplugging clears the wired flag, but the Bluetooth STATE_ON broadcast takes the
        // receiver's other branch and sets bluetooth. headsetPlugged therefore stays true, and the
        // tap is refused again.
        a.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        a.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        a.findViewById(R.id.record).performClick();
        assertTrue(shown().contains("请拔出耳机和关闭蓝牙后再开始录音"));

        // Microphone refused: a tap asks again and records nothing.
        a = recording(intent);
        // Denied after the screen starts, so the tap requests RECORD_AUDIO again and the button
        // keeps its idle label.
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        a.findViewById(R.id.record).performClick();
        assertEquals("开始", ((TextView) a.findViewById(R.id.record)).getText().toString());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** A script that is not UTF-8 is read through the GBK fallback. */
    @Test
    public void gbkScriptIsReadThroughTheFallback() throws Exception {
        Intent intent = job(16000, false);
        // Rewrites the job folder's daily.txt as GBK bytes over the copy job() left there.
        Files.write(new File(JOB + "daily.txt").toPath(), SCRIPT.getBytes("GBK"));
        KDCActivity a = recording(intent);
        assertEquals("你好。", ((TextView) a.findViewById(R.id.kdcread)).getText().toString());
    }

    /** Job 10. The start screen's expiry alert stays; the test begins behind it, where rootPath is set. */
    @Test
    public void resumeReopensTheJobAtItsBlock() throws Exception {
        KDCMainActivity main = Robolectric.buildActivity(KDCMainActivity.class).setup().get();
        ReflectionHelpers.setField(main, "rootPath", root());
        View resume = main.findViewById(R.id.resumeOldSession);
        // No history file exists yet, so resume reports no history.
        main.onClick(resume);
        assertTrue(shown().startsWith("没有历史记录"));

        KDCActivity first = recording(job(8000, true));
        // An 8000 Hz session with the quality check, moved on to block 1, leaves the history that
        // resume reads.
        first.findViewById(R.id.kdcnext).performClick();
        main.onClick(resume);
        // Screens.next gives the intent resume started. The reopened screen must be back at block
        // 1 with the saved rate and quality setting.
        Intent intent = Screens.next(main);
        KDCActivity resumed = recording(intent);
        assertEquals(1, resumed.scriptIndex);
        assertEquals("今天天气很好。", ((TextView) resumed.findViewById(R.id.kdcread)).getText().toString());
        assertEquals(8000, (int) ReflectionHelpers.getStaticField(KDCActivity.class, "sampleRate"));
        assertTrue(resumed.qualityCheckEnabled);

        for (File f : new File(JOB).listFiles())
            f.delete();
        new File(JOB).delete();
        // With the job folder deleted, resume reports the missing folder rather than no history.
        main.onClick(resume);
        assertTrue(shown().startsWith("错误，历史记录目录并不存在"));

        // Three lines are too few, so this history counts as none.
        write(root() + "history", "daily.txt\n8000\n16");         // cut short
        main.onClick(resume);
        assertTrue(shown().startsWith("没有历史记录"));
    }
}
