package photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils;

/**
 * A promoted app: its name, shown in the grid, and its package name, from which its link is built.
 */
public class AdItem {
    private String name;
    private String url;

    public AdItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return name;
    }
}
