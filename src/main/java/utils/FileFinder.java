/*
 * Builds one find command from the flags, runs it as root through ShellUtils.exec and splits the
 * output into lines. A small sh test echoes each path and adds "/" to folders.
 */
package utils;

import java.util.ArrayList;
import java.util.List;

import shell.ShellUtils;

/**
 * Lists a tree as root (for folders the app may not read): the full paths under initialPath,
 * folders ending with "/". nestedLevels goes down the whole tree, else one level;
 * includeDirectories lists the folders too; hideErrors drops the shell's error lines.
 */
public final class FileFinder {
    public boolean nestedLevels;
    public boolean hideErrors;
    public boolean includeDirectories;
    public String initialPath;
    public final List<String> results = new ArrayList<>();

    public void find() {
        results.clear();
        String path = ShellUtils.quote(initialPath);
        // -mindepth 1 leaves out initialPath itself; without hideErrors, error lines land in
        // results because exec merges stderr into the output.
        String command = "find " + path + " -mindepth 1" + (nestedLevels ? "" : " -maxdepth 1")
                + (includeDirectories ? "" : " ! -type d")
                + " -exec sh -c 'if [ -d \"$1\" ]; then echo \"$1/\"; else echo \"$1\"; fi' sh {} \\;"
                + (hideErrors ? " 2>/dev/null" : "");
        String output = ShellUtils.exec(command, null);
        // If su cannot start, results stay empty.
        if (output == null) return;
        for (String line : output.split("\n")) {
            if (!line.isEmpty()) results.add(line);
        }
    }
}
