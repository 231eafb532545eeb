/*
 * Robolectric tests that walk the speaker screens: the details form with its checks and choosers,
 * the recording settings, the script choice and the job folder it creates. Each test builds its
 * own JobContext through Screens, starts a screen, acts on its views and reads the dialog that
 * follows with shown. A screen's next intent is fed to the next screen built by Robolectric,
 * carrying the JobContext under the ApplicationContext key.
 */
package com.ht.kdc;

import static com.ht.kdc.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Base64;

/** Jobs 2, 3, 4 and 10: speaker details, settings, script choice and resume. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerFlowTest {

    private static void set(KDCPeopleInfoActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void choose(TextView chooser, int item) {
        chooser.performClick();
        // Clicking the chooser raises a list dialog; the item is picked by position, and idle lets
        // the choice reach the view.
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    /** Fills every field as a speaker would, then changes the ones given. */
    private static KDCPeopleInfoActivity people(String name, String age, String province, String city, boolean choices) {
        // The network is cut first, because the details screen refuses to go on while one is up.
        networkOff();
        KDCPeopleInfoActivity a = start(KDCPeopleInfoActivity.class, context());
        set(a, R.id.pname, name);
        set(a, R.id.page, age);
        set(a, R.id.pbirth, province);
        set(a, R.id.pbirthcity, city);
        set(a, R.id.pmobile, "Pixel");
        set(a, R.id.pmobiletype, "8");
        set(a, R.id.pqqnumber, "12345");
        // When choices is false the three choosers stay empty, which is how the tests reach the
        // accent, environment and status checks.
        if (choices) {
            choose(a.accentView, 3);
            choose(a.envView, 0);
            choose(a.statusView, 1);
        }
        return a;
    }

    private static String next(KDCPeopleInfoActivity a) {
        // Pressing next runs the form's checks; the first failing field decides the dialog, so
        // each case below spoils just one field.
        a.findViewById(R.id.peopleinfnext).performClick();
        return shown();
    }

    @Test
    public void detailsRefusedWhileNetworkIsUp() {
        start(KDCPeopleInfoActivity.class, context());
        // Without networkOff the shadow reports a network, and the screen objects as soon as it
        // opens.
        assertTrue(shown().contains("请关闭所有网络"));
    }

    @Test
    public void eachBadFieldShowsItsDialog() {
        assertTrue(next(people("", "30", "浙江", "杭州", true)).startsWith("请输入您的姓名"));
        // A Latin name fails the name check that the Chinese names pass.
        assertTrue(next(people("Bob", "30", "浙江", "杭州", true)).startsWith("姓名不合格"));
        assertTrue(next(people("张三", "", "浙江", "杭州", true)).startsWith("请输入您的年龄"));
        // 1 and 81 fall just outside the 2 to 80 range, and abc is not a number at all.
        for (String age : new String[] {"1", "81", "abc"})
            assertTrue(next(people("张三", age, "浙江", "杭州", true)).startsWith("年龄必须为2~80"));
        assertTrue(next(people("张三", "30", "", "杭州", true)).startsWith("请输入您的出生的省份"));
        // A province written with its suffix is refused, while the bare form passes.
        assertTrue(next(people("张三", "30", "浙江省", "杭州", true)).startsWith("省份不正确"));
        assertTrue(next(people("张三", "30", "浙江", "", true)).startsWith("请输入您的出生的市"));
        // A one-letter Latin city is not accepted as a city name.
        assertTrue(next(people("张三", "30", "浙江", "H", true)).startsWith("请输入合法的市名称"));
        assertTrue(next(people("张三", "30", "浙江", "杭州", false)).startsWith("请输入您的口音"));
        // One screen is reused: once an accent is chosen the environment check fires, and once an
        // environment is chosen the status check fires.
        KDCPeopleInfoActivity noEnv = people("张三", "30", "浙江", "杭州", false);
        choose(noEnv.accentView, 0);
        assertTrue(next(noEnv).startsWith("请选择您的录音环境"));
        choose(noEnv.envView, 2);
        assertTrue(next(noEnv).startsWith("请选择您的录音状态"));
        // A direct-administered city needs no city.
        assertTrue(next(people("李四", "45", "北京", "", true)).startsWith("承诺"));
    }

    @Test
    public void choosersFillTheirViews() {
        KDCPeopleInfoActivity a = people("张三", "30", "浙江", "杭州", true);
        // Item 3 of the accent list appears as text, while environment and status also carry an
        // English value in the tag that the saved record uses.
        assertEquals("吴语区", a.accentView.getText().toString());
        assertEquals("Office", a.envView.getTag());
        assertEquals("走动", a.statusView.getText().toString());
        assertEquals("Walking", a.statusView.getTag());
    }

    /** From good details through settings to the chosen script's job folder. */
    @Test
    public void detailsSettingsAndScriptMakeTheJob() throws Exception {
        KDCPeopleInfoActivity people = people("张三", "30", "浙江", "杭州", true);
        next(people);
        press(AlertDialog.BUTTON_POSITIVE);             // commitment
        press(AlertDialog.BUTTON_POSITIVE);             // consent notice
        // Both dialogs must be accepted before the details screen starts the settings screen.
        Intent toSettings = Screens.next(people);
        assertEquals(KDCRecordInfoActivity.class.getName(), toSettings.getComponent().getClassName());

        KDCRecordInfoActivity settings = Robolectric.buildActivity(KDCRecordInfoActivity.class, toSettings).setup().get();
        // Only the sample rate is changed to 8000; the 16 bits and the enabled quality check below
        // are what the settings screen keeps by itself.
        settings.findViewById(R.id.rsamplerate_8000).performClick();
        settings.findViewById(R.id.recordinfnext).performClick();
        Intent toScripts = Screens.next(settings);
        JobContext c = (JobContext) toScripts.getSerializableExtra("ApplicationContext");
        assertEquals(8000, c.sampleRate);
        assertEquals(16, c.bitsPerSample);
        assertTrue(c.qualityCheckEnabled);

        // The script is written before the scripts screen is built, so the list it makes at setup
        // includes it.
        write(c.getScriptsDir() + "daily.txt", SCRIPT);
        KDCScriptsActivity scripts = Robolectric.buildActivity(KDCScriptsActivity.class, toScripts).setup().get();
        pick(scripts);
        Intent toRecording = Screens.next(scripts);
        assertEquals(KDCActivity.class.getName(), toRecording.getComponent().getClassName());
        // The job folder is named after the script without its .txt ending and sits directly under
        // the root.
        String job = root() + "daily/";
        assertEquals(SCRIPT, read(job + "daily.txt"));
        // pinfo holds 9.99; the upload screen later refuses a job whose pinfo is gone.
        assertEquals("9.99", read(job + "pinfo"));
        assertTrue(new File(job + "htdata").length() > 0);
        // .hd holds the speaker record as MIME Base64 of tab-separated UTF-8 fields.
        String record = new String(Base64.getMimeDecoder().decode(read(job + ".hd")), "UTF-8");
        String[] f = record.split("\t");
        assertEquals("张三|Male|30|浙江|杭州|中国|汉语|吴语区|Pixel|8|null|12345|Office",
                String.join("|", java.util.Arrays.copyOf(f, 13)));
        // Field 16 holds the chosen script's file name and field 19 the status tag.
        assertEquals("daily.txt", f[16]);
        assertEquals("Walking", f[19]);
        // The shared info file at the root begins with the same encoded record.
        assertTrue(read(root() + "info").startsWith(read(job + ".hd")));

        // Choosing it again warns that the job folder exists.
        pick(scripts);
        // The folder from the first pick is still there, so the second pick is refused with a
        // warning.
        assertTrue(shown().contains("文件夹已经存在"));
    }

    private static void pick(KDCScriptsActivity scripts) {
        ListView list = scripts.findViewById(R.id.recover_list);
        // populateItems makes the ListView create its rows, so getChildAt returns the first one.
        shadowOf(list).populateItems();
        ((Button) list.getChildAt(0).findViewById(R.id.selectScriptBtn)).performClick();
        // The positive button confirms the choice in the dialog that the select button raises.
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void scriptNamedWithoutADotMakesItsJob() throws Exception {
        JobContext c = context();
        // A name with no dot is used whole for both the job folder and the copied file.
        write(c.getScriptsDir() + "daily", SCRIPT);
        KDCScriptsActivity scripts = start(KDCScriptsActivity.class, c);
        pick(scripts);
        assertEquals(KDCActivity.class.getName(), Screens.next(scripts).getComponent().getClassName());
        assertEquals(SCRIPT, read(root() + "daily/daily"));
    }

    @Test
    public void emptyScriptsFolderShowsItsDialog() {
        // context makes the scripts folder but leaves it empty.
        start(KDCScriptsActivity.class, context());
        assertTrue(shown().contains("没有找到任何录音脚本"));
    }
}
