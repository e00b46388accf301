/*
 * Carries a version string and an auth reference, both fixed by the constructor, with no setters.
 * Each field has a bare-named getter and a get-prefixed getter that return the same value.
 * toString prints both values in the form PreAuthReferenceRequest(version=..., authReference=...).
 */
package eu.elnerex.mapi.core.payment.preAuthorisation;

public class PreAuthReferenceRequest {

    private String version;

    private String authReference;

    public PreAuthReferenceRequest(String version, String authReference) {
        this.version = version;
        this.authReference = authReference;
    }

    public String authReference() {
        return authReference;
    }

    public String getAuthReference() {
        return authReference;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "PreAuthReferenceRequest(version=" + this.version() + ", authReference=" + this.authReference() + ")";
    }

    public String version() {
        return version;
    }
}
