package talvaria.bharatscanner.pagescanner;

/**
 * Pairs a list position with an image path; both fields are public and mutable.
 */
public final class ImageItem {
    public int position;
    public String path;



    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {

            this.path = path;

    }

    public ImageItem(int position, String path ) {

        this.position = position;
        this.path = path;
    }

    // The mask marks which arguments were left at their defaults; it is not used further.
    public ImageItem(int position, String path, int mask) {
        this(position, path);
    }

    /**
     * Position 0 and a null path; mask 3 flags both arguments as defaulted.
     */
    public ImageItem() {
        this(0, null , 3);
    }

}
