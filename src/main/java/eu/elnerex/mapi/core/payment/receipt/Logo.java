/*
 * Holds three strings, name, bitmap and bitmapHash, set by the constructor and never changed
 * afterwards. Each one can be read through two identical getters, one with the bare name and one
 * with a get prefix.
 */
package eu.elnerex.mapi.core.payment.receipt;

public class Logo {

    private String name;
    private String bitmap;
    private String bitmapHash;

    public Logo(String name, String bitmap, String bitmapHash) {
        this.name = name;
        this.bitmap = bitmap;
        this.bitmapHash = bitmapHash;
    }

    public String bitmap() {
        return bitmap;
    }

    public String bitmapHash() {
        return bitmapHash;
    }

    public String getBitmap() {
        return bitmap;
    }

    public String getBitmapHash() {
        return bitmapHash;
    }

    public String getName() {
        return name;
    }

    public String name() {
        return name;
    }
}
