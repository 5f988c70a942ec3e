/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.banner;

public final class GNAdSize {
    private final int width;
    private final int height;

    private GNAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static GNAdSize fromValue(int width, int height) {
        return new GNAdSize(width, height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
