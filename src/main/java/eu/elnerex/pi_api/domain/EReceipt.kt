/*
 * Immutable holder of header, sale-line and footer text lists, any of which may be null.
 */
package eu.elnerex.pi_api.domain

class EReceipt(
    val eReceiptTextPlacementHeader: List<String>? = null,
    val eReceiptTextPlacementSaleLine: List<String>? = null,
    val eReceiptTextPlacementFooter: List<String>? = null
)
