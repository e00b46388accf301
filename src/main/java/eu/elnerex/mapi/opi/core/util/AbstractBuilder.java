/*
 * Base for builders that fill an object created by the subclass and hand it out through build().
 */
package eu.elnerex.mapi.opi.core.util;

public abstract class AbstractBuilder<T> {

    protected T construction;

    protected AbstractBuilder() {
        construction = createConstruction();
    }

    /**
     * Hands out the filled object and starts a blank one, so repeated build() calls never share an
     * instance.
     */
    public T build() {
        T construction = this.construction;
        this.construction = createConstruction();
        return construction;
    }

    protected T construction() {
        return construction;
    }

    protected abstract T createConstruction();

}
