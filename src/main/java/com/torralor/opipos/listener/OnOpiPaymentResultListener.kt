/*
 * Callback pair for a payment's outcome; only success carries a CardResponse.
 */
package com.torralor.opipos.listener

import com.torralor.opipos.entity.response.CardResponse

interface OnOpiPaymentResultListener {
    fun onSuccess(result: CardResponse)

    fun onFail()
}
