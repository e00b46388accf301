package eu.elnerex.pi_api.domain

/**
 * Body of POST terminal/payment/deliveryBox: whether the goods or services were delivered (true)
 * or not (false).
 */
class DeliveryBoxCallback(
    val proceed: Boolean
)
