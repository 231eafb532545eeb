/*
 * Robolectric tests for the transfer screens: downloading a script by code, choosing a job folder
 * to upload, uploading it as a zip, and writing each take's modification time beside it. A
 * StandInServer started before each test serves news.txt for code A7 and accepts project P1 with
 * upload code U1. It is stopped after each test, so the next test can bind port 8085 again. The
 * job helper builds folders on disk the way the recording screen leaves them, and the job list and
 * upload screens are then driven through dialogs read with shown and answered with press.
 */
package com.ht.kdc;

import static com.ht.kdc.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import server.StandInServer;

/** Jobs 11 to 14: download a script, pick a job, upload it, write time files. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private StandInServer server;
    private File serverFolder;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh folder and server, so its uploads folder and its set of uploaded
        // jobs start empty.
        serverFolder = Files.createTempDirectory("server").toFile();
        Files.write(new File(serverFolder, "news.txt").toPath(), SCRIPT.getBytes("UTF-8"));
        server = new StandInServer(serverFolder, "A7=news.txt", "P1:U1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        // Stopping frees port 8085 for the next test's server.
        server.stop();
    }

    private static String download(String code) {
        HTRDownloadScriptActivity a = Robolectric.buildActivity(HTRDownloadScriptActivity.class,
                intent(HTRDownloadScriptActivity.class, "DownloadContext", context())).setup().get();
        ((EditText) a.findViewById(R.id.codeedit)).setText(code);
        // The click runs the download, and shown idles the looper so the result dialog is up.
        a.findViewById(R.id.buttondownload).performClick();
        return shown();
    }

    @Test
    public void downloadSavesTheScriptOrSaysWhy() throws Exception {
        assertTrue(download("").contains("请输入提取码"));
        assertTrue(download("ZZ").contains("该提取码无效"));
        assertTrue(download("A7").startsWith("下载完毕"));
        // The file is saved under the name the server sends in Content-Disposition, since code A7
        // alone does not carry it.
        assertEquals(SCRIPT, read(context().getScriptsDir() + "news.txt"));
        KDCScriptsActivity scripts = start(KDCScriptsActivity.class, context());
        // The scripts screen lists exactly the downloaded file.
        assertEquals(Collections.singletonList("news.txt"), scripts.scriptFiles);
        server.stop();
        // With the server stopped the connection is refused, which gives the can't-connect dialog.
        assertTrue(download("A7").contains("无法连接服务器"));

        // A server that takes the call and never answers: the screen gives up in seconds.
        ServerSocket silent = new ServerSocket(8085, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket call = silent.accept()) {
                Thread.sleep(20000);
                silent.close();
            } catch (Exception e) {
                // the test is over
            }
        }).start();
        long began = System.currentTimeMillis();
        assertTrue(download("A7").contains("无法连接服务器"));
        // The screen must give up within 15 seconds while the socket stays silent for 20, so its
        // own timeouts are shorter than that.
        assertTrue(System.currentTimeMillis() - began < 15000);
        // Frees the port; if the helper is still blocked in accept, that throws and the catch ends
        // the thread.
        silent.close();
    }

    /** A job folder as the recording screen leaves it, with a script of ten blocks. */
    private static String job(String name, int takes) throws Exception {
        // Header numbers are four digits, so block 3 gets header 0003-x.
        String dir = root() + name + "/";
        StringBuilder script = new StringBuilder();
        for (int i = 1; i <= 10; i++)
            script.append(String.format("%04d-x\n第%d句。\n\n", i, i));
        write(dir + name + ".txt", script.toString());
        write(dir + "pinfo", "9.99");
        // takes sets how many of the ten blocks have a recording, 0001.wav up to that count, each
        // holding short text rather than audio.
        for (int i = 1; i <= takes; i++)
            write(dir + String.format("%04d.wav", i), "take" + i);
        return dir;
    }

    private static KDCSelectJobsActivity pickJob() {
        KDCSelectJobsActivity jobs = start(KDCSelectJobsActivity.class, context());
        ListView list = jobs.findViewById(R.id.job_list);
        // Rows are created so the first job's select button can be clicked, and that click raises
        // the first dialog.
        shadowOf(list).populateItems();
        ((Button) list.getChildAt(0).findViewById(R.id.selectUploadJobBtn)).performClick();
        return jobs;
    }

    @Test
    public void jobListWarnsThenGoesOnToUpload() throws Exception {
        start(KDCSelectJobsActivity.class, context());
        // With no job folder under the root, the list warns.
        assertTrue(shown().contains("没有找到任何可以上传的任务"));
        JobContext missing = new JobContext();
        // A root that does not exist gets the same warning.
        missing.setRootPath(root() + "gone/");
        start(KDCSelectJobsActivity.class, missing);
        assertTrue(shown().contains("没有找到任何可以上传的任务"));

        String dir = job("daily", 1);
        KDCSelectJobsActivity jobs = pickJob();
        // One take out of ten counts as too few, but pressing positive goes on past the warning.
        assertTrue(shown().contains("该任务录音数量过少"));
        // ut is written after the list is built but before the warning is accepted, and the next
        // check still finds it, so it is read only on accept.
        write(dir + "ut", "2026-12-01 10:00:00");
        press(AlertDialog.BUTTON_POSITIVE);
        // ut holds the last upload time, shown verbatim in the already-uploaded warning.
        assertTrue(shown().contains("该任务已经上传过，上次上传时间为:2026-12-01 10:00:00"));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent upload = Screens.next(jobs);
        assertEquals(HTRUploadJobActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("daily.txt", ((JobContext) upload.getSerializableExtra("ApplicationContext")).jobFileName);

        // Two takes and no ut file: neither warning appears, and the select button leads straight
        // to the upload screen.
        job("daily", 2);
        new File(dir + "ut").delete();
        assertEquals(HTRUploadJobActivity.class.getName(), Screens.next(pickJob()).getComponent().getClassName());
    }

    private static HTRUploadJobActivity uploadScreen() {
        return Robolectric.buildActivity(HTRUploadJobActivity.class, Screens.next(pickJob())).setup().get();
    }

    private static String upload(HTRUploadJobActivity a, String project, String code) throws Exception {
        ((EditText) a.findViewById(R.id.projectcode)).setText(project);
        ((EditText) a.findViewById(R.id.usernameftp)).setText(code);
        a.findViewById(R.id.ftpbuttonupload).performClick();
        // The upload runs off the main thread; while the dialog still shows the in-progress text,
        // the loop polls up to 500 times at 10 ms, about five seconds.
        for (int i = 0; i < 500 && shown().startsWith("正在"); i++)
            Thread.sleep(10);
        return shown();
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of the given type, so the upload screen's Wi-Fi check can be
        // switched per case.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void uploadSendsTheZippedJob() throws Exception {
        String dir = job("daily", 2);
        HTRUploadJobActivity a = uploadScreen();
        // An empty project code is caught before the upload code is looked at.
        assertTrue(upload(a, "", "U1").startsWith("请输入上传项目编号"));
        assertTrue(upload(a, "P1", "").startsWith("请输入上传码"));

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data the zip is built but not sent, and the dialog gives its path under the
        // root for a manual upload.
        assertTrue(upload(a, "P1", "U1").contains("WIFI网络没有连接，您可以手动上传此次结果：" + root() + "daily.zip"));
        assertTrue(new File(root() + "daily.zip").exists());

        network(ConnectivityManager.TYPE_WIFI);
        // WRONG with P1 is not a registered pair, so the server answers 406 and the screen shows
        // this message.
        assertTrue(upload(a, "P1", "WRONG").contains("上传项目编号或者上传码不存在!"));
        assertTrue(upload(a, "P1", "U1").startsWith("上传成功"));
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(server.uploads(), "daily.zip"))) {
            for (ZipEntry e : Collections.list(zip.entries()))
                entries.add(e.getName());
        }
        Collections.sort(entries);
        // The zip holds the takes, the script and pinfo, with no folder prefix in the entry names.
        assertEquals("[0001.wav, 0002.wav, daily.txt, pinfo]", entries.toString());
        // After a successful upload the local zip is removed, the two codes are saved to uinfo on
        // two lines, and ut marks the job as sent.
        assertFalse(new File(root() + "daily.zip").exists());
        assertEquals("P1\nU1", read(root() + "uinfo"));
        assertTrue(new File(dir + "ut").exists());

        HTRUploadJobActivity again = uploadScreen();
        // A fresh upload screen fills both fields from uinfo.
        assertEquals("P1", ((EditText) again.findViewById(R.id.projectcode)).getText().toString());
        assertEquals("U1", ((EditText) again.findViewById(R.id.usernameftp)).getText().toString());
        // The server answers 405 for a job it has already stored, which gives this message.
        assertTrue(upload(again, "P1", "U1").contains("该任务已经被上传过了"));

        new File(dir + "pinfo").delete();
        // Once pinfo is deleted, the screen refuses the job with this message.
        assertTrue(upload(again, "P1", "U1").contains("不是本版本录音软件的录音"));
    }

    @Test
    public void uploadOfAJobWithASpaceInItsName() throws Exception {
        // A space in the folder name has to survive both the query string and the multipart file
        // name.
        job("daily news", 2);
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(upload(uploadScreen(), "P1", "U1").startsWith("上传成功"));
    }

    @Test
    public void timeButtonWritesEachTakesTime() throws Exception {
        String dir = job("daily", 2);
        // A fixed time on 0002.wav lets the written value be checked exactly, while 0001.wav keeps
        // the time its write gave it.
        new File(dir + "0002.wav").setLastModified(1700000000000L);
        uploadScreen().findViewById(R.id.timebuttongen).performClick();
        // Each take gets a sibling .time file holding its lastModified milliseconds as decimal
        // text.
        assertEquals("1700000000000", read(dir + "0002.wav.time"));
        assertEquals(String.valueOf(new File(dir + "0001.wav").lastModified()), read(dir + "0001.wav.time"));
    }
}
