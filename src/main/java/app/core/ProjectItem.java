package app.core;

/** One of the home screen's fixed project tiles. */
public final class ProjectItem {
    public final int iconRes;
    public final String title;

    public ProjectItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
