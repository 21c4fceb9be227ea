/*
 * Interprets a script one line at a time, taking the text before the first delimiters.space as the
 * command and calling the matching console method. Unknown commands and blank lines do nothing.
 */
package com.pridalio.sta.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class ScriptRunner {
	private String script;
	private CentralConsoleActivity console;
	private Symbols delimiters=new Symbols();
	public ScriptRunner(CentralConsoleActivity console,String script) {
		this.console=console;
		this.script=script;
	}
	public void runScript() {
		try {
			BufferedReader reader=new BufferedReader(new StringReader(script));
			String line;
			while((line=reader.readLine())!=null) {
				int index = 0;
				int lineLength = line.length();
				boolean done = false;
				StringBuilder stringBuilder = new StringBuilder();
				// the command is everything before the first delimiter
				while(index < lineLength & !done) {
					String character = line.substring(index, (index + 1));
					if(character.equals(delimiters.space)) {
						done = true;
					}
					else {
						stringBuilder.append(character);
					}
					index++;
				}
				// Matching is exact and case-sensitive, so sleep500 is treated as an unknown
				// command.
				switch(stringBuilder.toString()) {
					case "printText" : {
						// replaceFirst needs the trailing space to match, so a bare printText line
						// appends the word itself.
						console.appendText(line.replaceFirst("printText ", ""));
						break;
					}
					case "sleep" : {
						// Spaces around the argument are dropped; a bare sleep or a non-numeric
						// argument is skipped like an unknown command.
						try {
							console.sleepMillis(Integer.valueOf(line.replaceFirst("sleep", "").trim()));
						} catch (NumberFormatException ignored) {}
						break;
					}
					case "clear" : {
						console.clear();
						break;
					}
				}
			}
			reader.close();
		} catch (IOException e) {}
	}
}
