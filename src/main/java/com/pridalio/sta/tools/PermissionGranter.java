/*
 * Grants a permission to an app package by running pm grant through the supplied root shell.
 */
package com.pridalio.sta.tools;

public class PermissionGranter {
	private RootShell shell;
	private Symbols delimiters=new Symbols();
	public PermissionGranter (RootShell shell) {
		this.shell=shell;
	}
	public void grantPermission(String app,String permission) {
		shell.runRootCommands("pm grant "+app+delimiters.space+permission);
	}
}
