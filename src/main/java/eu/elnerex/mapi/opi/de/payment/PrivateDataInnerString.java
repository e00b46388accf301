/*
 * An XML PrivateData element whose whole body is one optional text value. It can be created only
 * through its Builder, because the constructor is private.
 */
package eu.elnerex.mapi.opi.de.payment;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "PrivateData")
public class PrivateDataInnerString implements PrivateData {

	@Text(required = false)
	private String innerContent;

	private PrivateDataInnerString() {
	}

	public static class Builder {

		private PrivateDataInnerString instance;

		public Builder() {
			this.instance = new PrivateDataInnerString();
		}

		/**
		 * Drops its reference after handing the instance out, so a Builder yields one object: a
		 * later build returns null and a later innerContent call fails on the null instance.
		 */
		public PrivateDataInnerString build() {
			final PrivateDataInnerString i = this.instance;
			this.instance = null;
			return i;
		}

		public Builder innerContent(final String innerContent) {
			instance.innerContent = innerContent;
			return this;
		}

	}

}
