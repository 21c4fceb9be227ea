/*
 * Checks the rules several core classes keep, each in its own test. These are a round trip through
 * sp and the coded files of FileUtils, the licence file written by DeviceCheckTask, build.prop
 * rewriting by BuildPropEditor, and the file checks and output reads of RootShell. Before each
 * test, FileUtils.basePath is pointed at the app's files folder and the root shell processes are
 * started, so relative file names land there. Decoded licence text is compared with a string
 * assembled from the Build fields of this run.
 */
package com.pridalio.sta.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.pridalio.sta.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.sp;

/**
 * The rules the core jobs rest on: the app's file codec, the licence file check, build.prop save and the root
 * shell's reading of command output.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreToolsRulesTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void appPaths() {
        // basePath is static and ends in a slash, because names are appended to it directly, as in
        // basePath + "lic.bin".
        FileUtils.basePath = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/";
        new RootShell().startProcesses();
    }

    private static String raw(String path) throws Exception {
        // Reads the stored bytes as they are, so tests see the file's stored form rather than what
        // the FileUtils readers return.
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    private static String licence(String status) {
        // The lines are a true flag, brand, device, model, SDK level and the status, which tests
        // set to "0x0" or "0x1".
        return "true\n" + Build.BRAND + "\n" + Build.DEVICE + "\n" + Build.MODEL + "\n" + Build.VERSION.SDK_INT
                + "\nStatus: SBC - " + status;
    }

    @Test
    public void codecRoundTripThroughTheAppsFiles() throws Exception {
        sp codec = new sp();
        String note = "Shopping: milk & 2 eggs!\n~{tab}\tЗаметка 100%";
        String encoded = codec.encode(note);
        assertNotEquals(note, encoded);
        assertFalse(encoded.contains("milk"));
        assertEquals(note, codec.decode(encoded));
        // Line breaks, spaces and other alphabets stay; printable ASCII turns.
        assertEquals("w6==@ ]\nЗ", codec.encode("Hello .\nЗ"));

        FileUtils files = new FileUtils();
        files.writeFileContent(new File("note.bin"), note, true, true);
        // The relative name "note.bin" is stored under basePath, and its bytes equal the encode
        // result from above.
        assertEquals(encoded, raw(FileUtils.basePath + "note.bin"));
        // readFileContent returns the text with a trailing newline added, while readFile with true
        // returns it without one.
        assertEquals(note + "\n", files.readFileContent(new File("note.bin"), true, true));
        assertEquals(note, files.readFile("note.bin", true));
    }

    @Test
    public void licenceFileIsWrittenForThisDeviceAndNeverPassesAsPro() throws Exception {
        Security security = new Security();
        String lic = FileUtils.basePath + "lic.bin";
        sp codec = new sp();
        // Before the app's folders exist nothing is checked.
        new DeviceCheckTask(security).run();
        // Without the settings folder, the task writes no licence file.
        assertFalse(new File(lic).exists());

        new File(FileUtils.basePath + "settings").mkdirs();
        new DeviceCheckTask(security).run();
        // Once the folder exists, the file holds this device's licence with status 0x0.
        assertEquals(licence("0x0"), codec.decode(raw(lic)));

        // Each text is a licence that must not stand; the task has to rewrite it to this device's
        // 0x0 licence and leave isPro false.
        String[] foreign = {
                "true\nother\nbrand\nphone\n25\nStatus: SBC - 0x1", // another device's pro licence
                licence("0x1"), // this device, pro without a purchase
                "false\n" + Build.BRAND + "\n" + Build.DEVICE + "\n" + Build.MODEL, // damaged, no status
        };
        for (String text : foreign) {
            Files.write(new File(lic).toPath(), codec.encode(text).getBytes());
            new DeviceCheckTask(security).run();
            assertEquals(licence("0x0"), codec.decode(raw(lic)));
            // isPro is static, so it is checked after every run of the loop.
            assertFalse(Security.isPro);
        }
    }

    @Test
    public void buildPropSaveKeepsCommentsAndCommentedValues() throws Exception {
        // The original content is put back in finally, so other tests see it even if an assert
        // fails.
        String original = raw("/system/build.prop");
        try {
            Files.write(new File("/system/build.prop").toPath(),
                    "# begin\nro.a=1\n#ro.commented=2\n\nro.b=x=y\n# end\n".getBytes());
            BuildPropEditor editor = new BuildPropEditor();
            assertTrue(editor.isSupported());
            editor.setProperty("ro.a", "5");
            editor.setProperty("ro.new", "n");
            editor.save();
            // In the expected output the blank line is gone and the comment lines stay where they
            // were. ro.a is changed in place, "x=y" is kept whole because only the first "="
            // splits, and the new key is appended last with no trailing newline.
            assertEquals("# begin\nro.a=5\n#ro.commented=2\nro.b=x=y\n# end\nro.new=n", raw("/system/build.prop"));
        } finally {
            Files.write(new File("/system/build.prop").toPath(), original.getBytes());
        }
    }

    @Test
    public void rootShellFileJobsSeeAndKeepWhatIsThere() throws Exception {
        RootShell shell = new RootShell();
        File empty = new File(FileUtils.basePath + "empty");
        empty.mkdir();
        assertTrue(shell.exists(empty.toString()));
        // exists is true for an empty folder and false for a missing child inside it.
        assertFalse(shell.exists(empty + "/missing"));
        File note = new File(FileUtils.basePath + "note.txt");
        shell.writeToFile("line", note.toString(), true);
        shell.writeToFile("", note.toString(), false);
        // The first call writes "line" and a newline; the second, with an empty string and false,
        // leaves that content as it was.
        assertEquals("line\n", raw(note.toString()));
    }

    @Test
    public void rootShellReadsEachCommandToItsEnd() throws Exception {
        RootShell shell = new RootShell();
        // Output that comes in two parts is read whole, and none is left for the next command.
        assertEquals("a\nb\n", shell.runCommandsForOutput("echo a; sleep 0.3; echo b"));
        File mark = new File(FileUtils.basePath + "mark");
        shell.runRootCommands("sleep 0.3; touch '" + mark + "'");
        // runRootCommands returns only after the command ends, so the file made after the sleep
        // already exists.
        assertTrue(mark.exists());
        // readCommandOutputFile drops the trailing newline.
        assertEquals("two\nlines", shell.readCommandOutputFile("printf 'two\\nlines\\n'"));

        // A command that prints nothing gives an empty string.
        String[] none = {null};
        // The read runs on a daemon thread with a 5 s join; if it never returns, none[0] stays
        // null and the assert fails instead of blocking.
        Thread reader = new Thread(() -> none[0] = shell.execAndRead("true"));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertEquals("", none[0]);

        // A root shell that has ended lets its caller go on.
        Thread caller = new Thread(() -> shell.runRootCommands("exit"));
        caller.setDaemon(true);
        caller.start();
        caller.join(5000);
        assertFalse(caller.isAlive());
    }
}
