/*
 * Walks a directory listing and sorts each entry into a file list or a directory list, recursing
 * into subdirectories when recursive is set. The setter flags, set before scanDirectory, decide
 * what is counted, summed, stored and how paths are shortened. Results add up across calls on the
 * same instance; clear empties the two lists but leaves the counters and totalSize as they are.
 */
package com.pridalio.sta.tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileLister {
	private ArrayList<String> directories=new ArrayList<>();
	private ArrayList<String> files=new ArrayList<>();
	private boolean recursive=false;
	private int directoryCount=0;
	private int fileCount=0;
	private boolean countDirectories=false;
	private boolean countFiles=false;
	private boolean computeSize=false;
	private long totalSize=0;
	private boolean includeFiles=true;
	/**
	 * With the default empty prefix, String.replace leaves paths unchanged, so stripping has no
	 * effect until setStripPrefix supplies a prefix.
	 */
	private boolean stripPrefix=true;
	private String prefix="";
	public ArrayList<String> getFiles() {
		return files;
	}
	public ArrayList<String> getDirectories() {
		return directories;
	}
	public int getFileCount() {
		return fileCount;
	}
	public int getDirectoryCount() {
		return directoryCount;
	}
	public void clear() {
		directories.clear();
		files.clear();
	}
	public void setIncludeFiles(boolean includeFiles) {
		this.includeFiles=includeFiles;
	}
	public void scanDirectory(File dir) {
		// dir.list returns null when dir is not a directory or cannot be read, and then nothing is
		// added.
		String[] files=dir.list();
		if(files!=null) {
			for(String f : files) {
				// Paths are built with a forward slash on top of dir.toString, so stored entries
				// carry the full path that was passed in, minus any stripped prefix.
				String file=dir.toString()+"/"+f;
				File _file=new File(file);
				try {
					// getCanonicalFile resolves links before the type test; an IOException here
					// skips the entry silently.
					if(_file.getCanonicalFile().isFile()) {
						if(countFiles)
							fileCount++;
						if(computeSize)
							totalSize+=_file.length();
						if(stripPrefix)
							file=file.replace(prefix,"");
						if(includeFiles)
							this.files.add(file);
					}
					else if(_file.getCanonicalFile().isDirectory()) {
						if (countDirectories)
							directoryCount++;
						// includeFiles also controls whether directories are stored, not only
						// files.
						if (includeFiles) {
							if (stripPrefix) {
								directories.add(file.replace(prefix, ""));
							}
							else {
								directories.add(file);
							}
						}
						// Recursion uses the unstripped path, so stripping never changes which
						// directory is read.
						if(recursive)
							scanDirectory(new File(file));
					}
					else {
						if(countFiles)
							fileCount++;
						if(computeSize)
							totalSize+=_file.length();
						if(stripPrefix)
							file=file.replace(prefix,"");
						if(includeFiles)
							this.files.add(file);
					}
				}
				catch(IOException e) {}
			}
		}
	}
	public void setRecursive(boolean recursive) {
		this.recursive=recursive;
	}
	public void setCountFiles(boolean countFiles) {
		this.countFiles=countFiles;
	}
	public void setCountDirectories(boolean countDirectories) {
		this.countDirectories=countDirectories;
	}
	public void setComputeSize(boolean computeSize) {
		this.computeSize=computeSize;
	}
	public void setStripPrefix(boolean stripPrefix,String prefix) {
		this.stripPrefix=stripPrefix;
		this.prefix=prefix;
	}
}
