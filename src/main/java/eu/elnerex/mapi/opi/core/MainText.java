/*
 * Extends DisplayText with optional TextID and LanguageCode attributes, bound for both JAXB and
 * Simple XML, while the text itself remains the element content. Its builder extends
 * DisplayTextBuilder, so text(), textID() and languageCode() can be chained in any order on one
 * builder, and build() passes that builder through both constructors.
 */
package eu.elnerex.mapi.opi.core;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;

public class MainText extends DisplayText {

	@XmlAttribute(name = "TextID")
	@Attribute(name = "TextID", required = false)
	private String textID;

	@XmlAttribute(name = "LanguageCode")
	@Attribute(name = "LanguageCode", required = false)
	private String languageCode;

	/**
	 * Private, so code must use the other constructors or the builder. The XML binders can still
	 * instantiate through it by reflection.
	 */
	private MainText() {

	}

    public MainText(String text) {
        super(text);
    }

    public MainText(String text, String textID, String languageCode) {
        super(text);
        this.textID = textID;
        this.languageCode = languageCode;
    }

    /**
     * super(b) reads the text from this same builder, because MainTextBuilder extends
     * DisplayTextBuilder. This constructor then copies the two attributes.
     */
    protected MainText(MainTextBuilder<?, ?> b) {
		super(b);
		this.textID = b.textID;
		this.languageCode = b.languageCode;
	}

	/**
	 * Hides DisplayText.builder(), so MainText.builder() returns a builder that produces MainText.
	 */
	public static MainTextBuilder<?, ?> builder() {
		return new DefaultMainTextBuilder();
	}

	public String languageCode() {
		return languageCode;
	}

	public String textID() {
		return textID;
	}

	private static final class DefaultMainTextBuilder extends MainTextBuilder<MainText, DefaultMainTextBuilder> {
		@Override
		public final MainText build() {
			return new MainText(this);
		}

		@Override
		protected final DefaultMainTextBuilder self() {
			return this;
		}
	}

	public static abstract class MainTextBuilder<C extends MainText, B extends MainTextBuilder<C, B>> extends DisplayTextBuilder<C, B> {
		private String textID;
		private String languageCode;

		@Override
		protected abstract B self();

		@Override
		public abstract C build();

		public B textID(String textID) {
			this.textID = textID;
			return self();
		}

		public B languageCode(String languageCode) {
			this.languageCode = languageCode;
			return self();
		}

		@Override
		public String toString() {
			// Includes the parent builder's string, for example
			// "MainText.MainTextBuilder(super=DisplayText.DisplayTextBuilder(text=Hi),
			// textID=null, languageCode=null)".
			return "MainText.MainTextBuilder(super=" + super.toString() + ", textID=" + textID + ", languageCode="
					+ languageCode + ")";
		}
	}

}
