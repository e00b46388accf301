/*
 * Holds a menu's title, items, selection, input limits, amount, ticket and text lines as a mutable
 * object with chained setters and same-named getters. generateHash derives a value from the stored
 * password and a caller-supplied number. It concatenates them, hashes the UTF-8 bytes with SHA-256
 * through sha256, and returns 64 lowercase hex characters built by bytesToHex.
 */
package eu.elnerex.mapi.core;

import eu.elnerex.mapi.core.payment.TextLine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

public class Menu {

    private String title;
    private Map<String, String> item;
    private Integer selectedItem;
    private String unpredictableNumber;
    private String password;
    private Integer length;
    private String command;
    private Integer decimal;
    private String chars;
    private Double amount;
    private List<String> ticket;
    private List<TextLine> textLines;
    private Boolean confirmation;

    public Menu() {
    }

    /**
     * Stores every argument as given, including the map and lists, so later changes the caller
     * makes to them are seen through this Menu. The no-arg constructor leaves all fields null.
     */
    public Menu(String title, Map<String, String> item, Integer selectedItem, String unpredictableNumber,
                String password, Integer length, String command, Integer decimal, String chars, Double amount,
                List<String> ticket, List<TextLine> textLines, Boolean confirmation) {
        this.title = title;
        this.item = item;
        this.selectedItem = selectedItem;
        this.unpredictableNumber = unpredictableNumber;
        this.password = password;
        this.length = length;
        this.command = command;
        this.decimal = decimal;
        this.chars = chars;
        this.amount = amount;
        this.ticket = ticket;
        this.textLines = textLines;
        this.confirmation = confirmation;
    }

    private String bytesToHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder(2 * hash.length);
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xff turns a negative byte into the range 0 to 255, so byte -1 yields
            // "ff" instead of "ffffffff".
            String hex = Integer.toHexString(0xff & hash[i]);
            // Values below 16 give one digit and are padded, so 0x0a becomes "0a" and every byte
            // stays two characters wide.
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    private String sha256(String base) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Encoding as UTF-8 makes the digest independent of the platform default charset.
        byte[] hash = digest.digest(base.getBytes(StandardCharsets.UTF_8));
        String sha256hex = new String(bytesToHex(hash));

        return sha256hex;
    }

    /**
     * Each setter returns this so calls chain, e.g. new Menu().title(t).amount(a); the getter of
     * the same name takes no argument.
     */
    public Menu amount(Double amount) {
        this.amount = amount;
        return this;
    }
    public Double amount() {
        return this.amount;
    }

    public Menu chars(String chars) {
        this.chars = chars;
        return this;
    }
    public String chars() {
        return this.chars;
    }

    public Menu command(String command) {
        this.command = command;
        return this;
    }
    public String command() {
        return this.command;
    }

    public Menu confirmation(Boolean confirmation) {
        this.confirmation = confirmation;
        return this;
    }
    public Boolean confirmation() {
        return this.confirmation;
    }

    public Menu decimal(Integer decimal) {
        this.decimal = decimal;
        return this;
    }
    public Integer decimal() {
        return this.decimal;
    }

    /**
     * Uses the argument, not the unpredictableNumber field. String concatenation turns a null
     * password or argument into the text "null" before hashing.
     */
    public String generateHash(String unpredictableNumber) throws NoSuchAlgorithmException {
        return sha256(this.password + unpredictableNumber);
    }

    public Menu item(Map<String, String> item) {
        this.item = item;
        return this;
    }
    public Map<String, String> item() {
        return this.item;
    }

    public Menu length(Integer length) {
        this.length = length;
        return this;
    }
    public Integer length() {
        return this.length;
    }

    public Menu password(String password) {
        this.password = password;
        return this;
    }
    public String password() {
        return this.password;
    }

    public Menu selectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
        return this;
    }
    public Integer selectedItem() {
        return this.selectedItem;
    }

    public Menu textLines(List<TextLine> textLines) {
        this.textLines = textLines;
        return this;
    }
    public List<TextLine> textLines() {
        return this.textLines;
    }

    /**
     * ticket holds plain strings while textLines holds TextLine objects, and both are stored
     * without copying.
     */
    public Menu ticket(List<String> ticket) {
        this.ticket = ticket;
        return this;
    }
    public List<String> ticket() {
        return this.ticket;
    }

    public Menu title(String title) {
        this.title = title;
        return this;
    }
    public String title() {
        return this.title;
    }

    public Menu unpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
        return this;
    }
    public String unpredictableNumber() {
        return this.unpredictableNumber;
    }
}
