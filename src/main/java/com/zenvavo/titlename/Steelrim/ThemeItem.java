/*
 * Mutable pair of a theme name and an image name, kept in package-private fields and read or
 * replaced through getters and setters.
 */
package com.zenvavo.titlename.Steelrim;

public class ThemeItem {
    String ThemeName;
    String ImageName;

    public ThemeItem(String themeName,String imageName) {
        ThemeName = themeName;
        ImageName =imageName;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
