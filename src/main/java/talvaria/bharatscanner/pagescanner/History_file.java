/*
 * Serializable record of a document's path, display name, numeric id and time, with plain getters
 * and setters. PdfActivity receives one as the "activity" intent extra and hands it back to the
 * main activity when the user deletes that entry.
 */
package talvaria.bharatscanner.pagescanner;

import java.io.Serializable;

public final class History_file implements Serializable {

    public String name;
    public  String path;
    public int id;
    public long time;

    public History_file(String path , String name)
    {
        this.path=path;
        this.name=name;
    }

    // The mask marks which arguments were left at their defaults; it is not used further.
    public History_file(String path, String name, int mask) {
        this(path, name);
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName( String name) {

            this.name = name;

    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath( String path) {
           this.path=path;

    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }
    /**
     * Path and name stay null, and id and time stay 0, until the setters run.
     */
    public History_file() {
        this(null, null , 3);
    }


}
