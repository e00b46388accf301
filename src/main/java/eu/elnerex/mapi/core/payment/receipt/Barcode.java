/*
 * Holds four strings, type, nr, bitmap and bitmapHash, all set by the constructor and never
 * changed afterwards because no setters exist. Each field can be read through two getters that
 * return the same value, one with the bare name and one with a get prefix.
 */
package eu.elnerex.mapi.core.payment.receipt;

public class Barcode {

    private String type;
    private String nr;
    private String bitmap;
    private String bitmapHash;

    public Barcode(String type, String nr, String bitmap, String bitmapHash) {
        this.type = type;
        this.nr = nr;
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

    public String getNr() {
        return nr;
    }

    public String getType() {
        return type;
    }

    public String nr() {
        return nr;
    }

    public String type() {
        return type;
    }
}
