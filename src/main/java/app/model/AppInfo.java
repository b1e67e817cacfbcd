/*
 * Mutable app entry filled through setters. Only label and packageName cross a parcel, in that
 * order, so a copy rebuilt from a parcel has a null icon.
 */
package app.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app of the floating button's app picker: its label, package and icon. It travels from
 * AllAppActivity to TouchService as a Parcelable; the icon stays behind, since a Drawable can't be
 * parcelled and the service needs only the label and package.
 */
public class AppInfo implements Parcelable {

    public String label;
    public String packageName;
    public Drawable icon;

    public AppInfo() {
    }

    /**
     * Reads in the same order that writeToParcel writes; changing one order without the other
     * swaps the label and the package.
     */
    protected AppInfo(Parcel in) {
        label = in.readString();
        packageName = in.readString();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcel rebuilds instances through this static CREATOR, so it has to keep this name.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
