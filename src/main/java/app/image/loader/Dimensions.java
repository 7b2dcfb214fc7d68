package app.image.loader;

/**
 * Mutable width/height pair. The fields are public and can also be read and written through the
 * getters and setters, which do no range checks.
 */
public final class Dimensions {
    public int width;
    public int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
