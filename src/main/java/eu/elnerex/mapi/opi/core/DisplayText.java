/*
 * Holds one string that the JAXB and Simple XML annotations bind as the text content of an
 * element. Instances are built with a generic builder whose self-typed parameters let subclass
 * builders chain the inherited text() setter and still get back their own type.
 */
package eu.elnerex.mapi.opi.core;

import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Text;

public class DisplayText {

	@XmlValue
    @Text(required = false)
    private String text;

	public DisplayText() {

	}
	
    public DisplayText(String text) {
    	this.text = text;
    }

    /**
     * Copies the text from a builder; subclass constructors pass their own builder up to this one.
     */
    protected DisplayText(DisplayTextBuilder<?, ?> b) {
		this.text = b.text;
	}

	public static DisplayTextBuilder<?, ?> builder() {
		return new DefaultDisplayTextBuilder();
	}

	public String text() {
		return text;
	}

	private static final class DefaultDisplayTextBuilder extends DisplayTextBuilder<DisplayText, DefaultDisplayTextBuilder> {
		
		@Override
		public final DisplayText build() {
			return new DisplayText(this);
		}

		@Override
		protected final DefaultDisplayTextBuilder self() {
			return this;
		}
	}

	/**
	 * C is the type that build() returns and B is the concrete builder type. self() returns B, so
	 * text(...) keeps a subclass builder's type for further chaining.
	 */
	public static abstract class DisplayTextBuilder<C extends DisplayText, B extends DisplayTextBuilder<C, B>> {
		private String text;

		protected abstract B self();

		public abstract C build();

		public B text(String text) {
			this.text = text;
			return self();
		}

		@Override
		public String toString() {
			return "DisplayText.DisplayTextBuilder(text=" + text + ")";
		}
	}

}
