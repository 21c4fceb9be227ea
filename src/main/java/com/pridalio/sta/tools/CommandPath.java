package com.pridalio.sta.tools;

/**
 * Holds one path string, set once in the constructor.
 */
public class CommandPath {

	private String path;

	public CommandPath(String path) {
		this.path = path;
	}

	public String getCommandPrefix() {
		return path;
	}

}
