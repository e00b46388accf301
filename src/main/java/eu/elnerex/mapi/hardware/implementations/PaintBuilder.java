/*
 * Fluent builder that collects text styling options and turns them into an anti-aliased,
 * fill-and-stroke Paint. It chooses between a bold and a regular monospaced typeface whose asset
 * file names come from string resources.
 */
package eu.elnerex.mapi.hardware.implementations;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import eu.elnerex.mapi.hardware.R;

public class PaintBuilder {

	/**
	 * Color is the only option with a default; size, scale, alignment and boldness stay unset
	 * until their setters are called.
	 */
	private int color = Color.BLACK;
	private float textSize;
	private Paint.Align textAlign;
	private Boolean isBold;
	private Context context;
	private Boolean isWrapped;
	private float textScale;

	public PaintBuilder(Context context) {
		this.context = context;
	}

	public PaintBuilder setTextsize(float pt) {
		textSize = pt;
		return this;
	}

	public PaintBuilder setTextScale(float scale) {
		textScale = scale;
		return this;
	}

	public PaintBuilder setTextAlign(Paint.Align align) {
		textAlign = align;
		return this;
	}

	public PaintBuilder setIsBold(Boolean isBold) {
		this.isBold = isBold;
		return this;
	}

	public PaintBuilder setColor(int color) {
		this.color = color;
		return this;
	}

	/**
	 * isBold is read as a primitive boolean, so setIsBold must be called first. Each call loads
	 * the typeface from the assets again.
	 */
	public Paint build() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (this.isBold) {
			paint.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.typeface_vera_mono_bold)));
		} else {
			paint.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.typeface_dejavu_sans_mono)));
		}
		paint.setTextScaleX(textScale);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setTextAlign(textAlign);

		return paint;
	}

}
