/*
 * Holds process-wide static lists of App records that screens share by reference. MoreAppsAdapter
 * shows each App's name, loads its icon URL and builds a store link from its packageName. The
 * lists start empty.
 */
package com.zenvavo.titlename.Budklig.Eriolling;

import java.util.ArrayList;

public class AppLists {

    public static ArrayList<App> allAppsArrayList = new ArrayList<>();
    public static ArrayList<App> withBannersArrayList = new ArrayList<>();
    public static ArrayList<App> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<App> commonAllAppsArrayList = new ArrayList<>();

    public static class App {
        public String name, icon, packageName;

        public App(String name, String icon, String packageName) {
            this.name = name;
            this.icon = icon;
            this.packageName = packageName;
        }
    }
}
