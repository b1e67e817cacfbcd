/*
 * Mutable holder for one action button. The three-argument constructor leaves level at 0 and
 * packageName null; the four-argument constructor also sets level.
 */
package app.model;

/**
 * One button of the floating button's settings or favourites grid: its action type, title, icon
 * and, for toggles, the level that shows its state. App shortcuts (type 2000) carry a package.
 */
public class ActionItem {

    public int type;
    public String title;
    public int iconRes;
    public int level;
    /**
     * Set separately after construction; neither constructor fills it.
     */
    public String packageName;

    public ActionItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public ActionItem(int type, String title, int iconRes, int level) {
        this(type, title, iconRes);
        this.level = level;
    }
}
