/*
 * Holds mutable public texts that stand for the two boolean values.
 */
package com.pridalio.sta.tools;

public class BooleanStrings {
	public String trueText="true";
	public String falseText="false";
	public BooleanStrings () {
		// Defaults
		// true="true"
		// false="false"
	}
}
