package app.moreapps;

import c.e.d.a.c_2;

/**
 * Holds one listed app. The constructor sets the image URL, name and package in that order.
 */
public class AdsItem {

    @c_2("img")
    public String imageUrl;

    @c_2("name")
    public String name;

    @c_2("pkg")
    public String packageName;

    public AdsItem(String imageUrl, String name, String packageName) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.packageName = packageName;
    }
}
