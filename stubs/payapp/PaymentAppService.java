// Stands in for the EvoPay payment app on the device (package com.globalpayments.atom), an outside
// app that is not part of this project: its smartconnect service, which the waiter app binds to by
// explicit component (com.globalpayments.atom.data.external.api.DorvovanAPIService). The service
// answers every call at once, on the caller's thread, from the request it got; its transactions
// live in memory as long as the service does. The Robolectric host installs the package and hands
// this service's binder to bindService for that component (src/test/java/com/pelrara/waiter/Host.java,
// installPaymentApp(); start command: -Devopay=true).
package payapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.ISmartconnectService;
import cn.dorvovan.smartconnect.listener.IInquireResultListener;
import cn.dorvovan.smartconnect.listener.IStateResultListener;
import cn.dorvovan.smartconnect.listener.ITransactionRegisterListener;
import cn.dorvovan.smartconnect.listener.ITransactionResultListener;
import cn.dorvovan.smartconnect.model.InquireResultEntity;
import cn.dorvovan.smartconnect.model.RegisterEntity;
import cn.dorvovan.smartconnect.model.RegisterResultEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestV2Entity;
import cn.dorvovan.smartconnect.model.TransactionResultEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PaymentAppService extends Service {
    public static final String PACKAGE = "com.globalpayments.atom";
    public static final String SERVICE = "com.globalpayments.atom.data.external.api.DorvovanAPIService";

    /** Result codes, as the app's screens name them (ECR_...). */
    public static final int SUCCESS = 0, TRANSACTIONID_INVALID = -2, NOT_FOUND = -3, ALREADY_VOIDED = -5,
            PARAMETER_INVALID = -6, NOT_ALLOWED = -8;
    /** Transaction states: 1 CREATED, 6 done, 7 CANCELLED (voided), 8 ERROR (also for an unknown id). */
    public static final int CREATED = 1, DONE = 6, CANCELLED = 7, ERROR = 8;
    public static final int SALE = 1, VOID = 2, REFUND = 3, SETTLEMENT = 4;

    /** A registered transaction; type, amount and result are set when its request came. */
    public static class Transaction {
        public String id, clientId, origin;
        public int type, state = CREATED, result = NOT_FOUND, count;
        public long amount, tipAmount;
        public boolean voided, refunded, settled;
    }

    private final Map<String, Transaction> transactions = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    /** Copy of the transactions in the order they were registered. */
    public synchronized List<Transaction> transactions() {
        return new ArrayList<>(transactions.values());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final ISmartconnectService.Stub binder = new ISmartconnectService.Stub() {
        @Override
        public void transactionRegister(ITransactionRegisterListener listener) throws RemoteException {
            RegisterResultEntity r = new RegisterResultEntity();
            r.setTransactionId(register(null).id);
            listener.onRegisterResult(r);
        }

        @Override
        public void transactionRegisterV2(String json, ITransactionRegisterListener listener) throws RemoteException {
            RegisterEntity req = parse(json, RegisterEntity.class);
            JsonObject r = new JsonObject();
            if (req == null) {
                r.addProperty("resultCode", PARAMETER_INVALID);
                r.addProperty("transactionId", "");
            } else {
                r.addProperty("resultCode", SUCCESS);
                r.addProperty("transactionId", register(req.getClientID()).id);
            }
            listener.onRegisterV2Result(r.toString());
        }

        @Override
        public void transactionRequest(TransactionRequestEntity req, ITransactionResultListener listener) throws RemoteException {
            Long amount = req.getAmount() == null ? null : minor(req.getAmount());
            Transaction t = perform(req.getTrasanctionID(), req.getTransacitonType(), amount, 0L, req.getOriginTransactionID());
            TransactionResultEntity r = new TransactionResultEntity();
            r.setTransactionId(req.getTrasanctionID());
            r.setTransactionType(req.getTransacitonType());
            r.setResult(t.result);
            r.setAmount(t.amount);
            listener.onTransactionResult(r);
        }

        @Override
        public void transactionRequestV2(String json, ITransactionResultListener listener) throws RemoteException {
            TransactionRequestV2Entity req = parse(json, TransactionRequestV2Entity.class);
            Transaction t = req == null || req.getTransactionType() == null ? failed(PARAMETER_INVALID)
                    : perform(req.getTransactionID(), req.getTransactionType(), req.getAmount(), req.getTipAmount(), req.getOriginTransactionID());
            JsonObject r = new JsonObject();
            r.addProperty("resultCode", t.result);
            r.addProperty("transactionId", req == null ? null : req.getTransactionID());
            r.addProperty("transactionType", t.type);
            r.addProperty("amount", t.amount);
            r.addProperty("tipAmount", t.tipAmount);
            if (t.origin != null) r.addProperty("originTransactionID", t.origin);
            if (t.type == SETTLEMENT) r.addProperty("count", t.count);
            listener.onTransactionV2Result(r.toString());
        }

        @Override
        public void TransactionInquire(String transactionId, IInquireResultListener listener) throws RemoteException {
            InquireResultEntity r = new InquireResultEntity();
            Transaction t;
            synchronized (PaymentAppService.this) {
                t = transactionId == null ? null : transactions.get(transactionId);
            }
            r.setTransactionId(transactionId);
            if (transactionId == null || transactionId.trim().isEmpty()) {
                r.setResult(TRANSACTIONID_INVALID);
                r.setResponseMessage("No transaction id");
            } else if (t == null) {
                r.setResult(NOT_FOUND);
                r.setResponseMessage("Transaction not found");
            } else {
                r.setResult(t.result);
                r.setTransactionType(t.type);
                r.setAmount(t.amount);
                r.setResponseMessage(t.state == CREATED ? "Registered, not performed"
                        : t.voided ? "Voided" : t.result == SUCCESS ? "Approved" : "Failed");
            }
            listener.onInquireResult(r);
        }

        @Override
        public void stateRequest(String transactionId, IStateResultListener listener) throws RemoteException {
            Transaction t;
            synchronized (PaymentAppService.this) {
                t = transactionId == null ? null : transactions.get(transactionId);
            }
            JsonObject r = new JsonObject();
            r.addProperty("transactionId", transactionId);
            r.addProperty("state", t == null ? ERROR : t.state);
            listener.onStateResult(r.toString());
        }
    };

    private synchronized Transaction register(String clientId) {
        Transaction t = new Transaction();
        t.id = UUID.randomUUID().toString();
        t.clientId = clientId;
        transactions.put(t.id, t);
        return t;
    }

    private static Transaction failed(int result) {
        Transaction t = new Transaction();
        t.result = result;
        t.state = ERROR;
        return t;
    }

    /** Carries out a request on a registered, not yet used transaction id. */
    private synchronized Transaction perform(String id, int type, Long amount, Long tip, String originId) {
        Transaction t = id == null ? null : transactions.get(id);
        if (t == null) return failed(TRANSACTIONID_INVALID);
        if (t.state != CREATED) {
            Transaction used = failed(NOT_ALLOWED);
            used.type = type;
            return used;
        }
        t.type = type;
        t.origin = originId;
        t.result = SUCCESS;
        Transaction origin = originId == null ? null : transactions.get(originId);
        switch (type) {
            case SALE:
                if (amount == null || amount <= 0) {
                    t.result = PARAMETER_INVALID;
                } else {
                    // A sale with a positive amount is approved here as soon as its request
                    // arrives, with no card read; in a real payment app the customer's card is
                    // taken and the payment can be declined.
                    t.amount = amount;
                    t.tipAmount = tip == null ? 0 : tip;
                }
                break;
            case VOID:
                if (origin == null || origin.state == CREATED) t.result = NOT_FOUND;
                else if (origin.voided) t.result = ALREADY_VOIDED;
                else if (origin.result != SUCCESS || origin.settled || (origin.type != SALE && origin.type != REFUND)) t.result = NOT_ALLOWED;
                else {
                    origin.voided = true;
                    origin.state = CANCELLED;
                    t.amount = origin.amount + origin.tipAmount;
                }
                break;
            case REFUND:
                if (amount != null && amount > 0) {
                    t.amount = amount;
                    break;
                }
                // Without an amount or an origin (the app's screens send neither), the payment app
                // would let its user pick the sale: here it is the last one not voided or refunded.
                if (originId == null) origin = lastRefundableSale();
                if (origin == null || origin.type != SALE || origin.result != SUCCESS) t.result = NOT_FOUND;
                else if (origin.voided || origin.refunded) t.result = NOT_ALLOWED;
                else {
                    origin.refunded = true;
                    t.origin = origin.id;
                    t.amount = origin.amount + origin.tipAmount;
                }
                break;
            case SETTLEMENT:
                for (Transaction x : transactions.values()) {
                    if (x.settled || x.voided || x.result != SUCCESS || (x.type != SALE && x.type != REFUND)) continue;
                    x.settled = true;
                    t.count++;
                    t.amount += x.type == SALE ? x.amount + x.tipAmount : -x.amount;
                }
                break;
            default:
                t.result = PARAMETER_INVALID;
        }
        t.state = t.result == SUCCESS ? DONE : ERROR;
        return t;
    }

    private Transaction lastRefundableSale() {
        Transaction last = null;
        for (Transaction x : transactions.values())
            if (x.type == SALE && x.result == SUCCESS && !x.voided && !x.refunded) last = x;
        return last;
    }

    /** "12.50" or "12,50" in minor units (1250); null when it is no amount. */
    private static Long minor(String amount) {
        try {
            return new BigDecimal(amount.trim().replace(",", ".")).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private <T> T parse(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
