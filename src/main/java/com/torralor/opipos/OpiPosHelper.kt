/*
 * Wraps one Terminal, built once from the constructor settings, so a point of sale can log in,
 * initialise, query status and diagnostics, take a sale, abort it, run a closing reconciliation
 * and log out. Most calls pass straight to the terminal and block the caller. init wraps its
 * result in a flow, and payment runs on an IO coroutine and reports back through a listener. The
 * only state shared between calls is lastTransactionId, which payment writes and the abort
 * requests read.
 */
package com.torralor.opipos

import android.util.Log
import com.torralor.opipos.connector.OPILogger
import com.torralor.opipos.entity.OperationResult
import com.torralor.opipos.entity.Payment
import com.torralor.opipos.entity.PaymentType
import com.torralor.opipos.entity.response.ServiceResponse
import com.torralor.opipos.listener.OnOpiPaymentResultListener
import java.math.BigDecimal
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

class OpiPosHelper(
    val ip: String,
    val portSend: Int,
    val portReceive: Int,
    val opiLogger: OPILogger?,
    val currency: String = "EUR",
    val socketTimeout: Int = 300,
    val socketReadWriteTimeout: Int = 120000,
    val workStationId: String = "ExampleShopKiosk",
    val applicationSenderName: String = "CashRegister",
) {
    var terminal: Terminal
    /**
     * Id of the most recent sale, zero until payment runs. cancelPayment aborts whatever id this
     * holds, so each new payment replaces the target.
     */
    var lastTransactionId: Long = 0L

    init {
        terminal =
            Terminal.Builder()
                .applicationSender(applicationSenderName)
                .connectTimeout(socketTimeout)
                .readWriteTimeout(socketReadWriteTimeout)
                .ipAddress(ip)
                .inputPort(portSend)
                .outputPort(portReceive)
                .workstationID(workStationId)
                .logger(opiLogger!!)
                .build()
    }

    fun login(): ServiceResponse {
        return terminal.login()
    }

    fun init(): Flow<Boolean> {
        // Emits one value: true only when initialisation reports Success, and false for any other
        // result.
        return channelFlow {
            val isInitialized =
                terminal.initialisation().operationResult == OperationResult.Success
            send(element = isInitialized)
        }
    }

    fun status(): ServiceResponse {
        return terminal.status()
    }

    fun diagnostic(): ServiceResponse {
        return terminal.diagnostic()
    }

    fun payment(
        amount: String,
        onOpiPaymentResultListener: OnOpiPaymentResultListener? = null
    ) {
        // Returns at once on a new scope that nothing keeps, so the caller learns the outcome only
        // through the listener, which is called on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Logs in before every sale. Its response is not checked, so a failed login shows
                // up only if the transaction then fails.
                login()
                lastTransactionId = Random().nextLong()

                // BigDecimal(amount) throws on a non-numeric string such as "12,50", and the catch
                // below turns that into onFail.
                val payment =
                    Payment.Builder()
                        .total(BigDecimal(amount))
                        .currency(currency)
                        .transactionId(lastTransactionId)
                        .type(PaymentType.SALE)
                        .lastReceiptNumber(5L)
                        .build()

                val response =
                    terminal.transaction(payment) { message ->
                        Log.d(
                            "TERMINAL",
                            "TERMINAL DEVICE MESSAGE: $message"
                        )
                    }

                if (response.operationResult == OperationResult.Success) {
                    onOpiPaymentResultListener?.onSuccess(response)
                }else{
                    // A non-success result aborts the same transaction id before the listener
                    // hears of the failure.
                    terminal.abortRequest(lastTransactionId.toString())
                    onOpiPaymentResultListener?.onFail()
                }
            } catch (e: Exception) {
                onOpiPaymentResultListener?.onFail()
            }
        }
    }

    fun cancelPayment(): ServiceResponse {
        return terminal.abortRequest(lastTransactionId.toString())
    }

    fun zreport(): String? {
        // Returns the merchant receipt on success, or null for any other result.
        val response = terminal.reconciliationWithClosure("0") { message ->
            Log.d(
                "TERMINAL",
                "TERMINAL DEVICE MESSAGE: $message"
            )
        }
        if (response.operationResult == OperationResult.Success) {
            return response.merchantReceipt
        }
        return null
    }

    fun logout(): ServiceResponse {
        return terminal.logout()
    }
}
