/*
 * Holds the lowercase letters a to z both as separate public string fields and, after fillLetters
 * runs, as one list in alphabetical order. The fields are filled when the object is created, but
 * the list is built only on demand.
 */
package com.pridalio.sta.tools;

import java.util.ArrayList;
import java.util.List;

public class Alphabet {
    public String letterA = "a";
    public String letterB = "b";
    public String letterC = "c";
    public String letterD = "d";
    public String letterE = "e";
    public String letterF = "f";
    public String letterG = "g";
    public String letterH = "h";
    public String letterI = "i";
    public String letterJ = "j";
    public String letterK = "k";
    public String letterL = "l";
    public String letterM = "m";
    public String letterN = "n";
    public String letterO = "o";
    public String letterP = "p";
    public String letterQ = "q";
    public String letterR = "r";
    public String letterS = "s";
    public String letterT = "t";
    public String letterU = "u";
    public String letterV = "v";
    public String letterW = "w";
    public String letterX = "x";
    public String letterY = "y";
    public String letterZ = "z";
    /**
     * Stays null until fillLetters is called. Each call builds a fresh list, so a field changed
     * before the call shows up in the list, and a field changed after it does not.
     */
    public List<String> letters;
    /**
     * Adds the 26 fields in order from letterA to letterZ, so index 0 holds letterA and index 25
     * holds letterZ.
     */
    public void fillLetters() {
        letters = new ArrayList<>();
        letters.add(letterA);
        letters.add(letterB);
        letters.add(letterC);
        letters.add(letterD);
        letters.add(letterE);
        letters.add(letterF);
        letters.add(letterG);
        letters.add(letterH);
        letters.add(letterI);
        letters.add(letterJ);
        letters.add(letterK);
        letters.add(letterL);
        letters.add(letterM);
        letters.add(letterN);
        letters.add(letterO);
        letters.add(letterP);
        letters.add(letterQ);
        letters.add(letterR);
        letters.add(letterS);
        letters.add(letterT);
        letters.add(letterU);
        letters.add(letterV);
        letters.add(letterW);
        letters.add(letterX);
        letters.add(letterY);
        letters.add(letterZ);
    }
}
