package eu.elnerex.mapi.hardware.implementations.issuer;

/**
 * One entry of the Issuers table: an issuer with its long and two-character brand circuit codes.
 */
class Issuer {
    final EIssuerInfo issuerInfo;
    final String brandCircuit;
    final String shortBrandCircuit;

    Issuer(EIssuerInfo issuerInfo, String brandCircuit, String shortBrandCircuit) {
        this.issuerInfo = issuerInfo;
        this.brandCircuit = brandCircuit;
        this.shortBrandCircuit = shortBrandCircuit;
    }
}
