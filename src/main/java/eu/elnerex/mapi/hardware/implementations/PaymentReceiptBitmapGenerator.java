/*
 * Renders a payment receipt into a 480-pixel-wide RGB_565 bitmap for the printer. All layout state
 * lives in static fields. generateReceiptBitmap prepares resources, paints and the y cursor, then
 * configureTicket lays the lines out twice: first to measure the height the bitmap needs, then,
 * after allocating a white bitmap of that height and resetting the cursor, to draw them. Each text
 * line is split on line breaks and wrapped to the paper width. It is drawn at the cursor, and the
 * cursor then moves down by the paint's line height plus 10 pixels.
 */
package eu.elnerex.mapi.hardware.implementations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.TextLine;
import eu.elnerex.mapi.core.payment.TextlineFormatting;

import java.util.List;
import java.util.StringTokenizer;
import java.util.stream.Stream;

/**
 * Generates a bitmap which contains the payment receipt data.
 */
public class PaymentReceiptBitmapGenerator {

    protected static Bitmap ticketBitmap;
    protected static Canvas canvas;
    protected static Resources resources;
    protected static float yCoordinate;
    protected static int startX = 0;
    /**
     * The first baseline sits at y = 50, and this offset is included in the measured bitmap
     * height.
     */
    protected static float startYCoordinate = 50;
    protected static Paint pLeft;
    protected static Paint pLeftTitle;
    /**
     * A standard line advances the cursor by 25 * 1.0 + 10 = 35 pixels; a title line uses size 40
     * and advances 50 pixels.
     */
    static float StandardTextSize = 25;
    static float StandardTextScale = 1.0f;
    static float TitleTextSize = 40;
    protected Context context;
    /**
     * Used as the bitmap width, the wrapping limit and the anchor for centred and right-aligned
     * text.
     */
    protected static int printerWidth = 480;

    private static void setPaints(Context context) {
        pLeft = getStandardPaint(Paint.Align.LEFT, context);
        pLeftTitle = getTitlePaint(Paint.Align.LEFT, context);
    }

    private static void setupForBitmapGeneration(Context context) {
        resources = context.getResources();
        canvas = new Canvas();
        resetYCoordinate();
        setPaints(context);
    }

    private static void resetYCoordinate() {
        yCoordinate = startYCoordinate;
    }

    /**
     * Measuring leaves yCoordinate at the total height, so it must be reset before drawing. Both
     * passes wrap identically because wrapping depends only on the paints and printerWidth.
     */
    private static void configureTicket(List<TextLine> formattedTextLines) {
        int height = countTicketLines(formattedTextLines);
        createCanvas(height);
        resetYCoordinate();
        generateTicketLines(formattedTextLines);
    }

    // Lays the lines out once on a throwaway canvas to measure the needed bitmap height
    private static int countTicketLines(List<TextLine> formattedTextLines) {
        generateTicketLines(formattedTextLines);
        canvas = null;
        // The height is the final cursor rounded up. For two standard lines and one title line it
        // is 50 + 35 + 35 + 50 = 170 pixels, including the 10-pixel gap after the last line.
        return Double.valueOf(Math.ceil(yCoordinate)).intValue();
    }

    private static void generateTicketLines(List<TextLine> formattedTextLines) {
        formattedTextLines.stream().forEach((textLine -> {
            // Lines whose height is DOUBLE use the bold 40-size title paint; every other line,
            // including one with a null height, uses the standard paint.
            addCanvasLine(textLine.text(), TextlineFormatting.DOUBLE.equals(textLine.height()) ? pLeftTitle : pLeft);
        }));
    }

    public static void createCanvas(int height) {
        // RGB_565 has no alpha channel; erasing to white gives the receipt a white paper
        // background.
        ticketBitmap = Bitmap.createBitmap(printerWidth, Math.round(height), Bitmap.Config.RGB_565);
        ticketBitmap.eraseColor(Color.WHITE);
        canvas = new Canvas(ticketBitmap);
    }

    private static Paint getStandardPaint(Paint.Align textAlignProperty, Context context) {
        return new PaintBuilder(context)
                .setColor(Color.BLACK)
                .setIsBold(false)
                .setTextsize(StandardTextSize)
                .setTextScale(StandardTextScale)
                .setTextAlign(textAlignProperty)
                .build();
    }

    private static Paint getTitlePaint(Paint.Align textAlignProperty, Context context) {
        return new PaintBuilder(context)
                .setColor(Color.BLACK)
                .setIsBold(true)
                .setTextsize(TitleTextSize)
                .setTextScale(StandardTextScale)
                .setTextAlign(textAlignProperty)
                .build();
    }

    private static void addCanvas(String line, Paint paint) {
        // A null line is drawn as a blank
        if (line == null) {
            canvas.drawText(" ", startX, yCoordinate, paint);
            return;
        }
        // The objective here is to provide a ∝ reajustment of the text block according to the paint alignment configuration.
        switch (paint.getTextAlign()) {
            case LEFT:
                canvas.drawText(line, startX, yCoordinate, paint);
                break;
            case CENTER:
                canvas.drawText(line, printerWidth / 2, yCoordinate, paint);
                break;
            case RIGHT:
                canvas.drawText(line, printerWidth - startX, yCoordinate, paint);
                break;
            default:
                break;
        }
    }

    private static void addCanvasLine(String line, Paint paint) {
        // A null text skips the line without moving the cursor, whereas an empty string still
        // produces one blank line and advances it.
        if (line == null) {
            return;
        }
        // Splits on CRLF, LF or a lone CR, so each piece is wrapped and drawn as its own line.
        String[] lines = line.split("\\r?\\n|\\r");
        Stream.of(lines).flatMap(s -> {
            return Stream.of(splitIntoLine(s, paint));
        }).forEach(s -> {
            createLine(s, paint);
        });
    }

    private static void createLine(String line, Paint paint) {
        addCanvas(line, paint);
        saveCanvas(paint);
    }

    private static void saveCanvas(Paint paint) {
        canvas.save();
        // The advance multiplies size by textScaleX, so a horizontal scale other than 1 also
        // changes the line spacing.
        yCoordinate += paint.getTextSize() * paint.getTextScaleX() + 10;
    }

    /**
     * Since the bitmap text drawer accepts only one line, this method splits
     * large text blocks into several lines according to the paper dimensions/layout.
     */
    private static String[] splitIntoLine(String line, Paint paint) {
        // Text that measures narrower than the paper is returned unchanged as a single line.
        int width = textWidth(line, paint);
        if (width < printerWidth) {
            return new String[]{line};
        }
        // Estimates how many characters fit by scaling the length by the width ratio. For example,
        // a 60-character line measuring 600 pixels gives 480 / 600 = 0.8 and maxSize 48.
        double sf = (double) printerWidth / textWidth(line, paint);
        int maxSize = (int) Math.floor(line.length() * sf);
        // Tokens are packed greedily; lineSize counts each token plus its trailing space.
        StringTokenizer tokenizer = new StringTokenizer(line, " ");
        boolean firstRun = true;
        int lineSize = 0;
        StringBuilder tmp = new StringBuilder(line.length());
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Tokens that overflow are cut at the limit, not moved whole. With maxSize 10, "hello
            // world!!" gives "hello " (lineSize 6), then "world!!" is cut after 4 characters into
            // "worl" and "d!! ".
            if ((token.length() + lineSize) > maxSize || firstRun) {
                firstRun = false;
                // A line that is already at or past the limit is ended before the next token is
                // placed.
                if (lineSize >= maxSize) {
                    tmp.append("\n");
                    lineSize = 0;
                }
                while (firstRun == false) {
                    if ((token.length() + lineSize) > maxSize) {
                        int sublen = maxSize - lineSize;
                        tmp.append(token.substring(0, sublen));
                        tmp.append("\n");
                        lineSize = 0;
                        token = token.substring(sublen);
                    } else {
                        tmp.append(token);
                        tmp.append(" ");
                        lineSize += (token.length() + 1);
                        break;
                    }
                }
            } else {
                firstRun = false;
                tmp.append(token);
                tmp.append(" ");
                lineSize += (token.length() + 1);
            }
        }
        // Wrapped lines keep their trailing space; split drops a trailing empty piece.
        return tmp.toString().split("\n");
    }

    /**
     * Null measures as 0; otherwise the result is the width of the bounds Paint.getTextBounds
     * computes for the whole string.
     */
    private static int textWidth(String str, Paint paint) {
        if (str == null) {
            return 0;
        }
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width();
    }

    /**
     * The receipt and its line list must be non-null; PaxService checks both before calling. The
     * returned bitmap is also held in the static field, and a later call assigns a new bitmap to
     * it.
     */
    public static Bitmap generateReceiptBitmap(PaymentReceipt paymentReceipt, Context context) {

        setupForBitmapGeneration(context);

        List<TextLine> formattedTextLines = paymentReceipt.formattedTextLines();

        configureTicket(formattedTextLines);

        return ticketBitmap;
    }
}
