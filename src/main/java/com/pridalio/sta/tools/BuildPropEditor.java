/*
 * Loads /system/build.prop into two parallel lists, edits it in memory and writes it back through
 * a root shell. start fills keys and values so that index i of both lists belongs to one stored
 * line; a comment line keeps its whole text as the key and null as its value. The edit methods do
 * nothing until something is loaded. save rebuilds the text, writes it through FileUtils, moves
 * the file at FileUtils.basePath + "build.prop" over propPath, and sets mode 0644. The backup
 * lives at propPath + ".bkp".
 */
package com.pridalio.sta.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;

public class BuildPropEditor {

	/**
	 * keys and values must always have the same length and order; every add, set and remove below
	 * touches both at the same index.
	 */
	private LinkedList<String> keys;
	private LinkedList<String> values;

	private FileUtils fileUtil;
	private RootShell shell;

	private String propPath = "/system/build.prop";

	public BuildPropEditor() {
		keys = new LinkedList<>();
		values = new LinkedList<>();

		fileUtil = new FileUtils();
		shell = new RootShell();
	}

	/**
	 * Empties both lists, so isLoaded turns false and the next start reads the file again.
	 */
	public void close() {
		propPath = "/system/build.prop";
		keys.clear();
		values.clear();
	}

	/**
	 * id is a list index, so it must be in range; LinkedList.set throws IndexOutOfBoundsException
	 * otherwise.
	 */
	public void updateEntry(int id, String key, String value) {
		if(isLoaded()) {
			keys.set(id, key);
			values.set(id, value);
		}
	}
	
	public void removeProperty(int id) {
		if(isLoaded()) {
			keys.remove(id);
			values.remove(id);
		}
	}

	/**
	 * Matches the key exactly and only replaces the first match. With no match, key=value is
	 * appended and ends up as the last line on save.
	 */
	public void setProperty(String key, String value) {
		if(isLoaded()) {
			int index = keys.indexOf(key);
			if(index != -1)
				values.set(index, value);
			else {
				keys.add(key);
				values.add(value);
			}
		}
	}

	/**
	 * Splits each line at its first "=", so "a=b=c" becomes key "a" and value "b=c". Blank lines
	 * and other lines with no "=" that do not start with "#" are not kept, so save does not write
	 * them back.
	 */
	public void start() throws IOException {
		if(!isLoaded()) {
			File buildProp = new File(propPath);
			if(buildProp.exists() && buildProp.canRead()) {
				String line = "";
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(propPath)));
				while((line = reader.readLine()) != null) {
					if(line.contains("=")) {
						int index = line.indexOf("=");
						String key = line.substring(0, index);
						String value = line.substring(index + 1);
						keys.add(key);
						values.add(value);
					}
					else if(line.startsWith("#")) {
						keys.add(line);
						values.add(null);
					}
				}
				reader.close();
			}
			else
				throw new IOException("File not found | can't be read: " + propPath);
		}
	}

	/**
	 * An empty file or an emptied list also reads as not loaded, so start rereads the file on its
	 * next call.
	 */
	public boolean isLoaded() {
		return keys.size() != 0 && values.size() != 0;
	}

	/**
	 * Loads build.prop if it is not loaded yet; true when it gave entries.
	 */
	public boolean isSupported() {
		try {
			start();
		} catch (IOException e) {
			Security.logIOException(e);
		}
		return isLoaded();
	}

	/**
	 * Copies only when no backup exists yet, so the first backup is never overwritten.
	 */
	public void createBackup() {
		File backup = new File(propPath + ".bkp");
		if(!backup.exists()) {
			shell.copyFile(propPath, backup.toString());
			shell.changePermissions("0644", backup.toString());
		}
	}

	public void restoreBackup() {
		File backup = new File(propPath + ".bkp");
		if(backup.exists()) {
			shell.copyFile(backup.toString(), propPath);
			shell.changePermissions("0644", propPath);
		}
	}

	public boolean hasBuildPropBackup() {
		return new File(propPath + ".bkp").exists();
	}

	public LinkedList<String> getProperties() {
		return keys;
	}

	public LinkedList<String> getValues() {
		return values;
	}

	/**
	 * Comments (entries without a value) are written back as they are and other entries, commented
	 * properties included, as key=value, one per line. trim drops the final newline.
	 */
	public void save() {
		if(isLoaded()) {
			StringBuilder data = new StringBuilder();
			String key;
			String value;
			for(int i = 0; i < keys.size(); i++) {
				key = keys.get(i);
				value = values.get(i);
				if(value == null) {
					data.append(key);
				}
				else {
					data.append(key).append("=").append(value);
				}
				data.append("\n");
			}
			fileUtil.writeFileContent(new File("build.prop"), data.toString().trim(), false, true);
			shell.moveFile(FileUtils.basePath + "build.prop", propPath);
			shell.changePermissions("0644", propPath);
		}
	}

}
