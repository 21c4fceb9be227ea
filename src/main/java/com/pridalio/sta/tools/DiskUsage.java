package com.pridalio.sta.tools;

import com.pridalio.sta.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DiskUsage {

    private Symbols constants;

    private boolean showTotal;
    private boolean dereference;
    private boolean allFiles;
    private boolean summarize;

    private boolean rootMode;

    public DiskUsage(boolean rootMode) {
        constants = new Symbols();
        showTotal = true;
        dereference = false;
        allFiles = false;
        summarize = false;
        this.rootMode = rootMode;
    }

    /**
     * rootMode picks which shared process receives the du command. Its output is read back from
     * that same process.
     */
    private Process getShellProcess() {
        return rootMode ? RootShell.rootProcess : RootShell.shellProcess;
    }

    /**
     * Wraps the value in single quotes, and each embedded quote becomes '\'' (close, escaped
     * quote, reopen). For example, it's becomes 'it'\''s'.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    public void setSummarize(boolean summarize) {
        this.summarize = summarize;
    }

    public void setDereference(boolean dereference) {
        this.dereference = dereference;
    }

    /**
     * showTotal is only set true in the constructor, so -c is always passed. With summarize and
     * dereference set, the flags are "-cLs". Returns the text of the "\ttotal" line with spaces
     * removed. Returns null if du prints no such line or on IOException.
     */
    public String getSize(File directory) {
        StringBuilder params = new StringBuilder();
        params.append("-");

        if(showTotal) 
            params.append("c");
        if(dereference)
            params.append("L");
        if(allFiles)
            params.append("a");
        if(summarize) 
            params.append("s");

        try {
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(getShellProcess().getOutputStream()));
            out.write(MainActivity.shell.getCommandPrefix() + " du " + params.toString() + constants.space + quoteArgument(directory.toString()) + "\n");
            out.write("echo OK\n");
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(getShellProcess().getInputStream(), "UTF-8"));

            String line;
            String total = null;
            // Reads up to the OK line echoed after du, so no output stays in the shared stream.
            while((line = reader.readLine()) != null && !line.equals("OK")) {
                if(line.contains("\ttotal"))
                    total = line.replace("\ttotal", "").replace(constants.space, "");
            }
            return total;
        } catch(IOException e) {
            e.printStackTrace();
        }

        return null;
    }

}
