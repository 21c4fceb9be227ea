/*
 * Groups file-system helpers: finding removable storage, measuring and formatting sizes, reading
 * and writing text files, deleting trees and setting permissions. The read and write methods take
 * a prependBasePath flag that puts the static basePath in front of the path, and several can pass
 * text through the codec field's encode or decode. Methods that catch I/O errors first record a
 * code in Security.errorIdentification. They then hand the exception to Security's log methods
 * instead of throwing, so callers get an empty string, null or no effect on failure.
 */
package com.pridalio.sta.tools;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.filefilter.FalseFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import unnamed.sp;

public class FileUtils {
	public static String ROOT="root";
	public static String settingsDir="settings";
	public static String suCommand="su";
	public static String additionalDir="additionally";
	public static String logsDir="logs";
	private sp codec=new sp();
	/**
	 * Static and shared by every instance and by FileWriteTask; while it is unset it is null, and
	 * string concatenation then prepends the text null.
	 */
	public static String basePath;
	public static String cacheDir;
	public static String tempDir;
	public static String externalDir;
	/**
	 * Tries the SECONDARY_STORAGE environment variable first, then two directory scans; returns
	 * null when none of them finds anything.
	 */
	public String findSecondaryStorage() {
		String sdCardDir = System.getenv("SECONDARY_STORAGE");
		if(sdCardDir == null) {
			for(String sdd : new String[] {"/mnt/", "/storage/", "/storage/emulated/"}) {
				// sd card check
				File[] files = new File(sdd).listFiles();
				if(files != null) {
					for (File file : files)
						if (file.toString().contains("-")) {
							sdCardDir = file.toString();
							break;
						}
				}
			}
		}
		if(sdCardDir == null) {
			for(String sdd : new String[] {"/mnt/", "/storage/", "/storage/emulated/"}) {
				// Reached only when the hyphen scan found nothing; the first existing name in each
				// root wins, and later roots again override earlier ones.
				for(String sds : new String[] {"MicroSD", "external_SD", "sdcard1", "ext_card", "external_sd", "ext_sd", "external", "extSdCard", "externalSdCard","emmc"}) {
					File sd = new File(sdd + sds);
					if(sd.exists()) {
						sdCardDir = sd.toString();
						break;
					}
				}
			}
		}
		return sdCardDir;
	}
	public boolean hasSecondaryStorage() {
		return findSecondaryStorage() != null;
	}
	/**
	 * Adds up file lengths and recurses into every other entry; listFiles returns null for a
	 * non-directory or unreadable path, which then counts as 0.
	 */
	public long computeFolderSize(File file) {
		long length = 0;
		File[] files=file.listFiles();
		if(files!=null) {
			for (File f : file.listFiles()) length += f.isFile() ? f.length() : computeFolderSize(f);
			return length;
		}
		else {
			return 0;
		}
	}
	public String getFormattedSize(File file) {
		return formatSize(file.length());
	}
	public String readFile(String filePath,boolean prependBasePath) {
		String retString="";
		Security.errorIdentification="8";
		try {
			String base_path=(prependBasePath) ? basePath : "";
			FileInputStream fis=new FileInputStream(new File(base_path+filePath));
			// The buffer is sized by available() and filled by one read call, and the bytes become
			// a String in the platform default charset before decoding.
			byte[] buffer=new byte[fis.available()];
			fis.read(buffer);
			retString=codec.decode(new String(buffer));
			fis.close();
		}
		catch(IOException e) {
			Security.logIOException(e);
		}
		return retString;
	}
	public void deleteFile(File file) {
		file.delete();
	}
	@SuppressLint({"SetWorldReadable", "SetWorldWritable"})
	public void makeWorldAccessible(String path) {
		File file=new File(path);
		// Passing false as ownerOnly applies each permission to all users, not just the owner.
		file.setExecutable(true,false);
		file.setReadable(true,false);
		file.setWritable(true,false);
	}
	public String getFileExtension(String path) {
		// Uri.fromFile turns the path into a file URI string for MimeTypeMap, which takes the text
		// after the last dot, e.g. /sdcard/a.txt gives txt.
		return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
	}
	public String getChecksum(File file) {
		Security.errorIdentification="37";
		try {
			// checksumCRC32 reads the whole file; the value is returned as a decimal string, and
			// null is returned on an IOException.
			return String.valueOf(org.apache.commons.io.FileUtils.checksumCRC32(file));
		}
		catch(IOException e) {
			Security.logIOException(e);
		}
		return null;
	}
	public void writeFile(String filePath,String text,boolean prependBasePath) {
		Security.errorIdentification="7";
		try {
			// The local basePath shadows the static field, which is why the right side names
			// FileUtils.basePath.
			String basePath=(prependBasePath) ? FileUtils.basePath : "";
			FileOutputStream fos=new FileOutputStream(new File(basePath+filePath));
			// getBytes uses the platform default charset, and FileOutputStream overwrites an
			// existing file rather than appending.
			fos.write(text.getBytes());
			fos.close();
		}
		catch(IOException e) {
			Security.logIOException(e);
		}
	}
	public void writeEncodedFile(String filePath,String text,boolean prependBasePath){
		Security.errorIdentification="6";
		try {
			String basePath=(prependBasePath) ? FileUtils.basePath : "";
			FileOutputStream fos=new FileOutputStream(new File(basePath+filePath));
			fos.write(codec.encode(text).getBytes());
			fos.close();
		}
		catch(IOException e) {
			Security.logIOException(e);
		}
	}
	public List<File> listDirectories(File dir) {
		// FalseFileFilter rejects every file and TrueFileFilter accepts every subdirectory, so
		// commons-io returns dir itself plus all nested directories and no files.
		return new ArrayList<>(org.apache.commons.io.FileUtils.listFilesAndDirs(dir, FalseFileFilter.FALSE, TrueFileFilter.TRUE));
	}
	/**
	 * Deletes files directly and recurses into every other entry, which empties and removes that
	 * subdirectory; the directory itself is removed last.
	 */
	public void deleteRecursive(String dirString) {
		File dir=new File(dirString);
		List<String> subdirs=new ArrayList<>();
		if(dir.listFiles()!=null) {
			for(File file : dir.listFiles()) {
				if(file.isFile()) {
					file.delete();
				}
				else {
					subdirs.add(file.toString());
					deleteRecursive(file.toString());
				}
			}
		}
		// count starts one below the number of subdirectories, so the parent delete runs on the
		// last loop pass; the repeated subdirectory delete returns false when the recursive call
		// already removed it.
		int count=subdirs.size();
		if(count!=0) {
			count--;
			for(String subdir : subdirs) {
				new File(subdir).delete();
				if(count!=0) {
					count--;
				}
				else {
					new File(dirString).delete();
				}
			}
		}
		else {
			new File(dirString).delete();
		}
	}
	/**
	 * Picks the largest unit whose scaled value is above 1 and prints two decimals: 1536 gives
	 * ksize 1.5 and 1.50 KB, while exactly 1024 fails the strict test and prints as 1024.00 B.
	 */
	public String formatSize(long size) {
		double ksize=size/1024d;
		double msize=ksize/1024;
		double gsize=msize/1024;
		double tsize=gsize/1024;
		DecimalFormat fmt=new DecimalFormat("0.00");
		String append="";
		if(tsize>1) {
			append=" TB";
		}
		else if(gsize>1) {
			append=" GB";
		}
		else if(msize>1) {
			append=" MB";
		}
		else if(ksize>1) {
			append=" KB";
		}
		else if(size>=0) {
			append=" B";
		}
		else {
			return "";
		}
		// The nested ternary repeats the unit choice above to pick the matching scaled value; a
		// long size is widened to double before formatting.
		return (ksize>=0) ? fmt.format((tsize > 1) ? tsize : (gsize > 1) ? gsize : (msize > 1) ? msize : (ksize > 1) ? ksize : size) + append : fmt.format(size) + append;
	}
	public String readLineAt(File file,boolean prependBasePath,int lineIndex) {
		Security.errorIdentification="36";
		String returnString="";
		try {
			// With prependBasePath, the File's path string is appended to basePath, so file should
			// be relative to it.
			FileInputStream fis=(prependBasePath) ? new FileInputStream(basePath+file) : new FileInputStream(file);
			BufferedReader reader=new BufferedReader(new InputStreamReader(fis));

			// lineIndex counts from 1: the loop reads that many lines and keeps the last, so 0 or
			// a negative value returns an empty string and an index past the end returns null.
			for(int i=0;i<lineIndex;i++) {
				returnString=reader.readLine();
			}
			reader.close();
		}
		catch(FileNotFoundException e) {
			Security.logFileNotFoundException(e);
		}
		catch(IOException e) {
			Security.logIOException(e);
		}
		return returnString;
	}
	public String readFileContent(File file,boolean decode,boolean prependBasePath) {
		Security.errorIdentification="4";
		try {
			FileInputStream fis=(prependBasePath) ? new FileInputStream(basePath+file) : new FileInputStream(file);
			BufferedReader reader=new BufferedReader(new InputStreamReader(fis));
			StringBuilder stringBuilder=new StringBuilder();
			String s;
			while((s=reader.readLine())!=null) {
				// Every line, the last included, gets a newline, so line endings come out as a
				// single newline character.
				stringBuilder.append(s).append("\n");
			}
			reader.close();
			// Only undecoded text is trimmed; the codec receives the text with its trailing
			// newline.
			return (decode) ? codec.decode(stringBuilder.toString()) : stringBuilder.toString().trim();
		}
		catch(FileNotFoundException e) {
			Security.logFileNotFoundException(e);
		}
		catch(IOException e) {
			Security.logIOException(e);
		}
		// Reached only after a logged exception.
		return null;
	}
	public void writeFileContent(File file,String text,boolean encode,boolean prependBasePath) {
		Security.errorIdentification="5";
		try {
			FileOutputStream fos=(prependBasePath) ? new FileOutputStream(basePath+file) : new FileOutputStream(file);
			BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(fos));
			writer.write((encode) ? codec.encode(text) : text);
			writer.close();
		}
		catch(FileNotFoundException e) {
			Security.logFileNotFoundException(e);
		}
		catch(IOException e) {
			Security.logIOException(e);
		}
	}

	public void writeFileAsync(String filename,boolean encode,String content,boolean prependBasePath) {
		// Arguments travel as strings in the fixed order filename, encode, content,
		// prependBasePath, which doInBackground reads by position.
		new FileWriteTask().execute(filename, String.valueOf(encode),content,String.valueOf(prependBasePath));
	}
	/**
	 * Runs the write on AsyncTask's background thread, and reports failures only through
	 * Security's log methods.
	 */
	public static class FileWriteTask extends AsyncTask<String, Void, Void> {
		private FileUtils fileUtils=new FileUtils();
		private sp codec=new sp();
		@Override
		protected Void doInBackground(String... params) {
			String base_path="";
			String text="";
			String filename="";
			boolean encode=false;
			boolean prependBasePath=false;
			int index=0;
			// Positions 0 to 3 map to filename, encode flag, text and prependBasePath; after the
			// fourth the index is reset to -1, so a fifth argument is ignored and a sixth would
			// replace filename.
			for(String param : params) {
				if(index==0) {
					filename=param;
				}
				// Any value other than exactly "true", including "True", leaves encode false.
				if(index==1 && param.equals("true")) {
					encode = true;
				}
				if(index==2) {
					text = param;
				}
				if(index == 3) {
					index=-2;
					if(param.equals("true")) {
						prependBasePath=true;
					}
				}
				index++;
			}
			if(encode) {
				text=codec.encode(text);
			}
			if(prependBasePath) {
				base_path=FileUtils.basePath;
			}
			Security.errorIdentification="33";
			try {
				FileOutputStream fos=new FileOutputStream(new File(base_path+filename));
				BufferedWriter writer= new BufferedWriter(new OutputStreamWriter(fos));
				writer.write(text);
				writer.close();
			}
			catch(FileNotFoundException e) {
				Security.logFileNotFoundException(e);
			}
			catch(IOException e) {
				Security.logIOException(e);
			}
			return null;
		}
	}
	/**
	 * Adds in source iteration order; duplicates follow the target collection's own rules, so a
	 * Set keeps one copy.
	 */
	public void addAllFiles(Collection<File> targetCollection,Collection<File> sourceCollection) {
		for(File file : sourceCollection) {
			targetCollection.add(file);
		}
	}
}
