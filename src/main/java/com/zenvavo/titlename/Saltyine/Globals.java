/*
 * Mutable static state shared across screens: the name with its words and letters, the selected
 * kit folder and its per value, the storage folder, and the display size.
 */
package com.zenvavo.titlename.Saltyine;

import android.graphics.Bitmap;

public class Globals {
    public static int line;
    public static String name;
    public static String[] names = new String[0];
    public  static  int per=8;
    public static char[] nameLatters;
    public static String folderName = "kit_01";
    public static String Dirpath =".NameArt";
    public  static  int displayHeight,displayWidth;
    public  static Bitmap fontBMP;
}
