/*
 * Shows a dialog that lets the user pick a payment route and reports the choice as an int code
 * through CallbackResult. onCreateView wires each row to a fixed code, 1 to 4 for the payment rows
 * and 0 for the cancel row. It also fills three amount texts from the arguments, hides llEvoPay
 * when the package check fails, and then sets two rows from the stored USE_PAYMENT_SERVICE value.
 * A row click stores its code and calls onPaymentClick, which reports it and dismisses; a back
 * press reports 0 without dismissing.
 */
package com.pelrara.waiter.evopay;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;

import com.pelrara.waiter.R;
import com.pelrara.waiter.utils.Util;

import java.util.Locale;

public class DialogPaymentFragment extends DialogFragment {

    private View root_view;
    private AppCompatImageButton btnClose;
    // payment services
    private int request_code = 0;
    private LinearLayoutCompat llEvoPay;
    private LinearLayoutCompat llLPPaymentService;
    private LinearLayoutCompat llNormalPayment;
    private LinearLayoutCompat llLPOpiPaymentService;
    private LinearLayoutCompat llAbbrechenPayment;

    private String betrag = "0.00";
    private String trinkgeld = "0.00";
    private String total = "0.00";

    /**
     * May stay null, in which case a choice is not reported and the dialog just closes.
     */
    public CallbackResult callbackResult;

    public interface CallbackResult {
        void sendResult(int requestCode);
    }

    public void setOnCallbackResult(CallbackResult callbackResult1) {
        callbackResult = callbackResult1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        root_view = inflater.inflate(R.layout.dialog_payment,
                container, false);

        btnClose = root_view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> {
            dismiss();
        });
        llEvoPay = root_view.findViewById(R.id.llEvoPay);
        llEvoPay.setOnClickListener(v -> {
            request_code = 1;
            onPaymentClick(1);
        });
        llLPPaymentService = root_view.findViewById(R.id.llLPPaymentService);
        llLPPaymentService.setOnClickListener(v -> {
            request_code = 2;
            onPaymentClick(2);
        });

        llNormalPayment = root_view.findViewById(R.id.llNormalPayment);
        llNormalPayment.setOnClickListener(v -> {
            request_code = 3;
            onPaymentClick(3);
        });

        llLPOpiPaymentService = root_view.findViewById(R.id.llLPOpiPaymentService);
        llLPOpiPaymentService.setOnClickListener(v -> {
            request_code = 4;
            onPaymentClick(4);
        });

        llAbbrechenPayment = root_view.findViewById(R.id.llAbbrechenPayment);
        llAbbrechenPayment.setOnClickListener(v -> {
            request_code = 0;
            onPaymentClick(0);
        });

        // The caller must set arguments holding betrag, trinkgeld and total before the dialog is
        // shown, or getArguments() is null here; a missing key yields null, which the format below
        // prints as "null".
        betrag = getArguments().getString("betrag");
        trinkgeld = getArguments().getString("trinkgeld");
        total = getArguments().getString("total");


        AppCompatTextView tvBetrag = root_view.findViewById(R.id.tvBetrag);
        AppCompatTextView tvTrinkgeld = root_view.findViewById(R.id.tvTrinkgeld);
        AppCompatTextView tvTotal = root_view.findViewById(R.id.tvTotal);

        // A plain %s conversion ignores the locale, so the argument text is shown exactly as
        // passed, e.g. "12,50" stays "12,50".
        tvBetrag.setText(String.format(Locale.GERMAN,"%s",betrag));
        tvTrinkgeld.setText(String.format(Locale.GERMAN,"%s",trinkgeld));
        tvTotal.setText(String.format(Locale.GERMAN,"%s",total));

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the row is
            // hidden then, and when the found package's text lacks the package name.
            PackageInfo packageInfo = checkApplicationInstalled();
            Log.e("Paket",packageInfo.toString());
            if (!packageInfo.toString().contains("com.globalpayments.atom")){
                llEvoPay.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PACKAGE","Package not installed");
            llEvoPay.setVisibility(View.GONE);

        }

        // Runs after the package check and touches only the two LP rows, so llEvoPay keeps the
        // visibility set above.
        setPaymentAuswahlsOlaylari();


        return root_view;
    }

    private void setPaymentAuswahlsOlaylari() {
        // Worked cases: "0" leaves both rows as the layout defines them; "2" shows
        // llLPPaymentService and hides llLPOpiPaymentService; "4" does the reverse; any other
        // value, such as "1" or "3", hides both.
        String paymentTipi = Util.getString(Util.USE_PAYMENT_SERVICE, "0");
        if (!paymentTipi.equals("0")) {
            if (paymentTipi.equals("2")) {
                llLPPaymentService.setVisibility(View.VISIBLE);
            } else {
                llLPPaymentService.setVisibility(View.GONE);
            }
            if (paymentTipi.equals("4")) {
                llLPOpiPaymentService.setVisibility(View.VISIBLE);
            } else {
                llLPOpiPaymentService.setVisibility(View.GONE);
            }
        }
    }

    private void onPaymentClick(int request_code) {
        if (callbackResult != null) {
            // Sends the field, which the clicked row's listener set just before this call, so it
            // equals the passed argument on each click path here.
            callbackResult.sendResult(this.request_code);
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
               request_code = 0;
               if (callbackResult != null) {
                   callbackResult.sendResult(request_code);
               }
                Log.e("BACK PRESSED","BACK PRESSED: "+request_code);
            }
        };
        // With this fragment as lifecycle owner, the callback is removed when the fragment is
        // destroyed, so it stops reporting once the dialog is gone.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);

        return dialog;
    }


    /**
     * Any row click or back press overwrites the value set here before reporting it.
     */
    public void setRequestCode(int request_code) {
        this.request_code = request_code;
    }

    private PackageInfo checkApplicationInstalled() throws PackageManager.NameNotFoundException {
        return getActivity().getPackageManager().getPackageInfo("com.globalpayments.atom",0);
    }
}
