package aspiring.pipselfie.camera.customviews;

/**
 * One sticker category row of the drawer: title, icon, and the sticker count shown beside it.
 */
public class StickerCategory {

    private final String title;
    private final int icon;
    private final boolean counterVisible;
    private final String count;

    public StickerCategory(String title, int icon, boolean counterVisible, String count) {
        this.title = title;
        this.icon = icon;
        this.counterVisible = counterVisible;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isCounterVisible() {
        return counterVisible;
    }

    public String getCount() {
        return count;
    }
}
