/*
 * Holds one promoted app's image URL, display name and package name, and Gson maps the JSON keys
 * img, name and pkg onto these fields.
 */
package app.moreapps;

import com.google.gson.annotations.SerializedName;

public class AdsItem {

    @SerializedName("img")
    public String imageUrl;

    @SerializedName("name")
    public String name;

    @SerializedName("pkg")
    public String packageName;

    public AdsItem(String imageUrl, String name, String packageName) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.packageName = packageName;
    }
}
