/*
 * Parses one line of ls -l output into permissions, link count, owner, group, size, modification
 * time, path and symlink target. Whether an entry is a directory or a file depends only on a
 * trailing "/" on the path, as ls -p prints it. setBasePath adds a prefix that getPath puts before
 * the path.
 */
package com.pridalio.sta.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class LsEntry {

    /**
     * An int, so a size above Integer.MAX_VALUE fails to parse like any other non-numeric token.
     */
    private int size;
    private String links;
    private String owner;
    private String group;
    private String modified;
    private String path;

    private String permissions;
    private String linkTarget;
    /**
     * Empty by default, and getPath then returns path alone.
     */
    private String basePath;

    private Symbols constants;

    /**
     * Splits on spaces. Tokens are taken in order: permissions, links, owner, group, size (parsed
     * as int), then tokens 5 to 7 joined into modified, then path from token 8 on. Tokens after
     * "->" go to linkTarget with no spaces, so "lnk -> /system/bin" gives path "lnk" and
     * linkTarget "/system/bin". A non-numeric token 4 throws NumberFormatException, which is not
     * caught. A null line leaves size at 2.
     */
    public LsEntry(String line) {
        size = 0;
        permissions = "";
        links = "0";
        owner = "";
        group = "";
        modified = "";
        path = "";
        linkTarget = "";
        basePath = "";
        constants = new Symbols();
        
        if (line != null) {
            try {
                // Each space becomes a line break, so readLine yields one token at a time. Runs of
                // spaces give empty tokens.
                BufferedReader reader = new BufferedReader(new StringReader(line.replace(constants.space, "\n")));
                String currentLine;
                // Once "->" is seen, the remaining fields belong to the link target
                boolean symLink = false;
                fillValues:
                for(int i = 0; (currentLine = reader.readLine()) != null; i++) {
                    // Undoing the loop's increment keeps the index in place. In "drwx  2", the
                    // empty token between the two spaces is skipped, so "2" is still token 1.
                    if (currentLine.replace("\n", "").equals("")) {
                        i--;
                        continue fillValues; 
                    }
                    switch(i) {
                        case 0:
                            permissions = currentLine;
                            break;
                        case 1:
                            links = currentLine;
                            break;
                        case 2:
                            owner = currentLine;
                            break;
                        case 3:
                            group = currentLine;
                            break;
                        case 4:
                            size = Integer.valueOf(currentLine);
                            break;
                        case 5:
                            modified = currentLine;
                            break;
                        case 6:
                        case 7:
                            modified += constants.space + currentLine;
                            break;
                        case 8:
                            path = currentLine;
                            break;
                        default:
                            if(currentLine.equals("->") && !symLink)
                                symLink = true;
                            if(!symLink) {
                                if (i > 8)
                                    path += constants.space + currentLine;
                            }
                            else {
                                if(!currentLine.equals("->"))
                                    linkTarget += currentLine;
                            }
                            break;
                    }
                }
                reader.close();
            } catch(IOException e) {
            }
        }
        else {
            size = 2;
        }
    }

    /**
     * Checks path, not getPath, so the base path has no effect. Without -p, every entry reads as a
     * file.
     */
    public boolean isDirectory() {
        return path.endsWith("/");
    }

    public boolean isFile() {
        return !path.endsWith("/");
    }

    /**
     * With basePath "/sdcard" and path "a.txt", this returns "/sdcard/a.txt".
     */
    public String getPath() {
        if(!basePath.equals(""))
            return basePath + constants.slash + path;
        return path;
    }

    public int getSize() {
        return size;
    }

    public void setBasePath(String path) {
        basePath = path;
    }

}
