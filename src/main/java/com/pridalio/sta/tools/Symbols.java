package com.pridalio.sta.tools;

/**
 * Single-character strings in public fields that other code can concatenate into text. The fields
 * are mutable instance fields, so each Symbols object carries its own set. numberSign holds the
 * numero sign, while "#" is in hash.
 */
public class Symbols {

   public String percentSign = "%";
   public String ampersand = "&";
   public String asterisk = "*";
   public String colon = ":";
   public String dollarSign = "$";
   public String equalsSign = "=";
   public String atSign = "@";
   public String pipe = "|";
   public String hash = "#";
   public String numberSign = "№";
   public String exclamationMark = "!";
   public String openParen = "(";
   public String closeParen = ")";
   public String dash = "-";
   public String underscore = "_";
   public String plus = "+";
   public String dot = ".";
   public String comma = ",";
   public String questionMark = "?";
   public String slash = "/";
   /**
    * A single backslash character; the literal doubles it because backslash is Java's escape
    * character.
    */
   public String backslash = "\\";
   public String space = " ";
   public String doubleQuote = "\"";
   public String digitOne = "1";
   public String digitTwo = "2";
   public String digitThree = "3";
   public String digitFour = "4";
   public String digitFive = "5";
   public String digitSix = "6";
   public String digitSeven = "7";
   public String digitEight = "8";
   public String digitNine = "9";
   public String digitZero = "0";
}
