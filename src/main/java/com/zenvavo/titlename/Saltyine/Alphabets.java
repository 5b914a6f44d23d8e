/*
 * Holds the 26 capital letters A to Z, in order, in categoriesArray, plus an empty arHolder list
 * for ID and Value string pairs that callers fill.
 */
package com.zenvavo.titlename.Saltyine;

import java.util.ArrayList;

public class Alphabets {
    public ArrayList<String> categoriesArray;
    public ArrayList<holder> arHolder;
    /**
     * Each instance builds its own lists, so changes to one instance's letters or pairs do not
     * show in another.
     */
    public Alphabets(){
        categoriesArray = new ArrayList<>();

        categoriesArray.add("A");
        categoriesArray.add("B");
        categoriesArray.add("C");
        categoriesArray.add("D");
        categoriesArray.add("E");
        categoriesArray.add("F");
        categoriesArray.add("G");
        categoriesArray.add("H");
        categoriesArray.add("I");
        categoriesArray.add("J");
        categoriesArray.add("K");
        categoriesArray.add("L");
        categoriesArray.add("M");
        categoriesArray.add("N");
        categoriesArray.add("O");
        categoriesArray.add("P");
        categoriesArray.add("Q");
        categoriesArray.add("R");
        categoriesArray.add("S");
        categoriesArray.add("T");
        categoriesArray.add("U");
        categoriesArray.add("V");
        categoriesArray.add("W");
        categoriesArray.add("X");
        categoriesArray.add("Y");
        categoriesArray.add("Z");
        arHolder = new ArrayList<>();
    }
    /**
     * A non-static inner class, so a holder can only be created through an Alphabets instance, as
     * in alphabets.new holder(id, value).
     */
    public class holder{
        public String ID;
        public String Value;
        public holder(String id,String value)
        {
            ID = id;
            Value = value;
        }
    }
}
