package com.pridalio.sta.tools;

import com.pridalio.sta.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * <pre>
 * A class that runs commands on an sh shell process and a Superuser shell process.
 * 
 * Methods includes within: 
 * 
 * +destroyProcesses()
 * +getActiveProcess()
 * +startProcesses()
 * +reboot()
 * +runCommands()
 * +setUseRoot()
 * +writeToFile()
 * +remountSystem()
 * +exists()
 * +deleteFile()
 * +setNoEcho()
 * +runCommandsOnShell()
 * +readCommandOutputFile()
 * +makeDirectory()
 * +moveFile()
 * +runCommandsForOutput()
 * +changePermissions()
 * +runRootCommands()
 * +copyFile()
 * +execAndRead()
 * </pre>
 */

public class RootShell {
	
	private FileUtils storage=new FileUtils();
	private Symbols symbols=new Symbols();
	/** A boolean that determines if method is running silently. */
	private boolean noEcho=false;
	/** The auxiliary process variable for this class, containing the Superuser shell instance. */
	public static Process rootProcess;
	/** The auxiliary process variable for this class, containing the sh shell instance. */
	public static Process shellProcess;
	/** A boolean that determines if the method is running on the Superuser shell.*/
	private boolean useRoot=true;
	
	
	/**
	 * Destroys the rootProcess and shellProcess instances, if they are set.
	 */
	public void destroyProcesses() {
		if (rootProcess != null) { rootProcess.destroy(); }
		if (shellProcess != null) { shellProcess.destroy(); }
	}
	
	/**
	 * <pre>
	 * Returns the active process. 
	 * 
	 * If useRoot is <b>true</b>: Returns rootProcess.
	 * If useRoot is <b>false</b>: Returns shellProcess.
	 * </pre>
	 */
	public Process getActiveProcess() {
		// Null until startProcesses() has set the chosen process.
		return (useRoot) ? rootProcess : shellProcess;
	}
	
	/**
	 * If either rootProcess or shellProcess is set, call the destroyProcesses() method, then start both processes.
	 */
	public void startProcesses() {
		try {
			// Both processes are destroyed before either is replaced, so no old shell keeps
			// running.
			if (shellProcess != null | rootProcess != null) { destroyProcesses(); }
			shellProcess = new ProcessBuilder().command("sh").start();
			// If su fails to start, shellProcess is new but rootProcess still holds the destroyed
			// or null process, since the IOException is ignored.
			rootProcess = new ProcessBuilder().command("su").start();
		} catch (IOException ignored) { }	
	}
	
	/**
	 * Runs the command "reboot" in the rootProcess shell to reboot the device.
	 */
	public void reboot() {
		runRootCommands("reboot");
	}

	/**
	 * <pre>
	 * Runs a set of commands for the current active process.
	 * 
	 * Command's outputs are not printed out.
	 * 
	 * @param commands the commands to run.
	 * </pre>
	 */
	public void runCommands(String... commands) {
		try {
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(getActiveProcess().getOutputStream()));
			for (String command : commands) {
				out.write(command + "\n");
			}
	        // The OK line marks the end of this batch; with noEcho set, the method returns without
	        // waiting for the commands to finish.
	        if (!noEcho) out.write("echo OK\n");
	        out.flush();
			if (!noEcho) {
				BufferedReader in = new BufferedReader(new InputStreamReader(getActiveProcess().getInputStream()));
				String expectedLine = "OK";
			    // Reading stops at the first line that is exactly OK, or at the end of the
			    // process, so a command that prints OK itself ends the wait early.
			    for (String line = in.readLine(); line != null; line = in.readLine()) {
			    	if (line.equals(expectedLine)) {
			    		break;
			    	}
			    }
		    }
	    }
	    catch (IOException ignored) {
		}
	}
	
	/**
	 * <pre>
	 * Runs a set of commands for the current active process, and returns it's output.
	 * 
	 * Command's outputs are returned as a string, each line followed by a new line. Returns null if there is no output.
	 * 
	 * @param commands the commands to run.
	 * </pre>
	 */
	public String runCommandsForOutput(String... commands) {
		StringBuilder stringBuilder = null;
		try {
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(getActiveProcess().getOutputStream()));
			for (String command : commands) {
				out.write(command + "\n");
			}
	        if (!noEcho) out.write("echo OK\n");
	        out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(getActiveProcess().getInputStream()));
			// Reads up to this batch's OK line, so none of its output is left for the next caller.
			for (String line = in.readLine(); line != null && !line.equals("OK"); line = in.readLine()) {
				if (line.equals("OK") && stringBuilder != null && stringBuilder.length() == 0) {
					return null;
				}
			    if (!line.equals("OK")) {
					if (stringBuilder == null) {
						stringBuilder = new StringBuilder();
					}
			    	stringBuilder.append(line);
			    	stringBuilder.append("\n");
			    }
			}
	    }
	    catch (IOException ignored) {}
		// Null means no line other than OK reached stdout; exists() relies on this, since ls
		// reports a missing path on stderr, which is not read here.
		return (stringBuilder == null) ? null : stringBuilder.toString();
	}
	
	/**
	 * Determines whether to use the Superuser shell.
	 */
	public void setUseRoot(boolean input) {
		useRoot=input;
	}
	  
	/** Writes a specified string into a file.
	@param content the content of the file.
	@param file the absolute path of the file.
	@param overwrite if true the file is overwritten, otherwise it is appended to.
	*/
	public void writeToFile(String content, String file, boolean overwrite){
		// With empty content the command is just the redirect: "> 'file'" creates or truncates
		// the file, ">> 'file'" creates it and keeps its contents.
		String command="";
		String append1=(overwrite) ? ">" : ">>";
		if (!content.equals("")) {
			command="echo " + quote(content) + " ";
			append1=(overwrite) ? "> " : ">> ";
		}
		runCommands(command + append1 + quote(file));
	}

	/**
	 * Wraps a value in single quotes so that the shell passes it on as one literal argument.
	 */
	private static String quote(String value) {
		// Closes the quote, adds an escaped quote and reopens it, so it's becomes 'it'\''s' and
		// the shell sees one literal argument.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Remounts the /system directory with an "rw" or "ro" argument.
	 */
	public void remountSystem(String mode){
		// Mode "rw" gives: mount -o 'rw,remount' /system.
		runRootCommands("mount" + " -o " + quote(mode + ",remount") + " /system");
	}
	
	/**
	 * Returns <b>true</b> if the path can be listed.
	 */
	public boolean exists(String path) {
		// -d lists a directory itself, so an empty one still prints its name.
		return (runCommandsForOutput(MainActivity.shell.getCommandPrefix() + " ls -d " + quote(path)) != null);
	}
	
	/**	Deletes a file if it exists in the filesystem.
	 * <pre>	
	 * @param path The absolute path of the file.
	 * </pre>
	 */
	public void deleteFile(String path){
	 	// -f gives no error when the path is missing, and -R removes directories with their
	 	// contents.
	 	runRootCommands(MainActivity.shell.getCommandPrefix() + " rm -fR" + symbols.space + quote(path));
	}

	/**	Deletes everything inside a directory; the directory itself stays.
	 * <pre>
	 * @param path The absolute path of the directory.
	 * </pre>
	 */
	public void wipeDirectory(String path){
		runRootCommands(MainActivity.shell.getCommandPrefix() + " rm -fR" + symbols.space + quote(path) + "/*");
	}

	/**
	 * Deletes the contents of the cache folder of every installed app.
	 */
	public void wipeAppCache(){
		runRootCommands(MainActivity.shell.getCommandPrefix() + " rm -fR /data/data/*/cache/*");
	}

	/**
	 * Determines if the method is running silently.
	 */
	public void setNoEcho(boolean input) {
		noEcho=input;
	}
	
	/**
	 * Runs a set of commands on the sh shell, called via shellProcess.
	 */
	public void runCommandsOnShell(String... commands) {
    	try {
    		// Always uses shellProcess, whatever useRoot says.
    		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(shellProcess.getOutputStream()));
			for (String command : commands) {
				out.write(command + "\n");
			}
	        if (!noEcho) out.write("echo OK\n");
	        out.flush();
			if (!noEcho) {
				BufferedReader in = new BufferedReader(new InputStreamReader(shellProcess.getInputStream()));
				String expectedLine = "OK";
			    for (String line = in.readLine(); line != null; line = in.readLine()) {
			    	if (line.equals(expectedLine)) {
			    		break;
			    	}
			    }
		    }
	    }
	    catch (IOException e) {
	    	e.printStackTrace();
		}
    }
	
	/**
	 * <pre>
	 * Runs a command in the Superuser shell and returns it's output.
	 * 
	 * error identification: 11
	 * 
	 * @return the output of the commands
	 * @param command the command to run.
	 * </pre>
	 */
	public String readCommandOutputFile(String command) {
		StringBuilder stringBuilder = new StringBuilder();
		// Set before any I/O, so an exception logged below carries identification 11.
		Security.errorIdentification = "11";
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(rootProcess.getOutputStream()));
		BufferedReader in = new BufferedReader(new InputStreamReader(rootProcess.getInputStream()));
		try {
			// Output goes to a file, so only OK arrives on stdout. The name depends on the
			// command's length, so "ls" uses gfofcwt_2.mzft, and commands of equal length share
			// one file.
			out.write(command + " > " + storage.basePath + "gfofcwt_" + command.length() + ".mzft" + "\n");
			out.write("echo OK\n");
	        out.flush();
			File f = new File(storage.basePath + "gfofcwt_" + command.length() + ".mzft");
			for (String line = in.readLine(); line != null; line = in.readLine()) {
			    if (line.equals("OK")) {
			    	BufferedReader rFile = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
			    	String line2;
			    	while ((line2 = rFile.readLine()) != null) {
			    		stringBuilder.append(line2);
			    		stringBuilder.append("\n");
			    	}
			    	rFile.close();
					// The temporary file is removed only after it has been read in full.
					f.delete();
			    	break;
			    }
			} 
		} catch (IOException ioe) {
			Security.logIOException(ioe);
		}
		// Trim drops the final newline added after the last line.
		return stringBuilder.toString().trim();
	}
	
	/**	Makes a directory if it does not already exist.
	 * <pre>	
	 * @param path The absolute path of the directory.
	 * </pre>
	 */
	public void makeDirectory(String path){
	    // Without -p the parent must exist; an existing directory only prints to stderr, which is
	    // not read.
	    runRootCommands(MainActivity.shell.getCommandPrefix() + " mkdir " + quote(path));
	}
	
	/**	Moves a file to another location.
	 * <pre>	
	@param path The original file's absolute path.
	@param destinationPath The path of the file to move to/be over-written.
	 * </pre>
	 */
	public void moveFile(String path, String destinationPath){
	  	runRootCommands(MainActivity.shell.getCommandPrefix() + " mv -f " + quote(path) + symbols.space + quote(destinationPath));
	}
	
	/**	Runs a chmod command for the path with the specified permissions.
	 * <pre>	
	 * @param path The original file's absolute path.
	 * @param permissions The permissions you want to set to use
	 * </pre>
	 */
	public void changePermissions(String permissions, String path){
        runRootCommands(MainActivity.shell.getCommandPrefix() + " chmod " + quote(permissions) + symbols.space + quote(path));
    }
	
	/**
	 * Runs commands with the Superuser shell/root.
	 * 
	 * @param commands the commands to run.
	 */
	public void runRootCommands(String... commands) {
	    try {
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(rootProcess.getOutputStream()));
			for (String command : commands) {
			      out.write(command + "\n");
			}
	      
	        if (!noEcho) out.write("echo OK\n");
	        out.flush();
	        
			if (!noEcho) {
				BufferedReader in = new BufferedReader(new InputStreamReader(rootProcess.getInputStream()));
				String expectedLine = "OK";
			    for (String line = in.readLine(); line != null; line = in.readLine()) {
			    	if (line.equals(expectedLine)) {
			    		break;
			    	}
			    }
		    }
	    }
	    catch (IOException ignored) {
		}
	}
	
	/**	Copies a file to another location.
	 * <pre>	
	 * @param path The original file's absolute path.
	 * @param destinationPath The path of the file to copy/be over-written.
	 * </pre>
	 */
	public void copyFile(String path, String destinationPath){
		runRootCommands(MainActivity.shell.getCommandPrefix() + " cp " + quote(path) + " " + quote(destinationPath));
	}
	
	/**
	 * <pre>
	 * Runs a command and returns it's output.
	 * 
	 * error identification: 11
	 * 
	 * @return the output of the commands
	 * @param command the command to run.
	 * </pre>
	 */
	public String execAndRead(String command) {
		StringBuilder stringBuilder = new StringBuilder();
		Security.errorIdentification="11";
		try {
			// Runtime.exec splits the command on whitespace and starts no shell, so quotes, pipes
			// and redirects are not interpreted.
			BufferedReader in = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(command).getInputStream()));
			// Reads to the end of the command's output; lines are joined with no separator.
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				stringBuilder.append(line);
			}
			return stringBuilder.toString();
		} catch (IOException ioe) {
			Security.logIOException(ioe);
			// Callers get null only on an IOException; no output gives an empty string.
			return null;
		}
	}
}
