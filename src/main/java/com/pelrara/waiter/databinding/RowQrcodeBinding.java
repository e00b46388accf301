/*
 * Gives typed access to the 11 child views of the row_qrcode layout, whose root must be a
 * LinearLayoutCompat. Both inflate overloads end in bind, which looks up one button, five
 * AppCompatTextView labels and five plain TextViews in a fixed order and builds the binding only
 * when all are present; the first missing ID becomes a NullPointerException naming that resource.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowQrcodeBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    /**
     * The only clickable view this binding exposes; no listener is set here, so its click handling
     * belongs to the holder of the binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnShowQrCode;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView lblFaturaNo;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView lblMasaAdiVeyaMusteriAdi;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView lblOdemeSekli;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView lblSaat;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView lblSumme;

    /**
     * The five textView fields are plain TextView, unlike the lbl fields above, so
     * AppCompat-specific methods are not available on them without a cast.
     */
    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    /**
     * Private; called only from bind, after all eleven lookups returned non-null.
     */
    private RowQrcodeBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull androidx.appcompat.widget.AppCompatButton btnShowQrCode, @NonNull androidx.appcompat.widget.AppCompatTextView lblFaturaNo, @NonNull androidx.appcompat.widget.AppCompatTextView lblMasaAdiVeyaMusteriAdi, @NonNull androidx.appcompat.widget.AppCompatTextView lblOdemeSekli, @NonNull androidx.appcompat.widget.AppCompatTextView lblSaat, @NonNull androidx.appcompat.widget.AppCompatTextView lblSumme, @NonNull TextView textView10, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
        this.rootView = rootView;
        this.btnShowQrCode = btnShowQrCode;
        this.lblFaturaNo = lblFaturaNo;
        this.lblMasaAdiVeyaMusteriAdi = lblMasaAdiVeyaMusteriAdi;
        this.lblOdemeSekli = lblOdemeSekli;
        this.lblSaat = lblSaat;
        this.lblSumme = lblSumme;
        this.textView10 = textView10;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static RowQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes produce no LayoutParams until the row
        // is added to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the row itself rather than parent, then
     * adds it to parent if asked; parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static RowQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowQrcodeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup is nested in the previous non-null check, and the first null leaves this
        // block with id still holding that view's ID. For example, a row lacking lblSaat fails on
        // the fifth lookup and reports lblSaat, and textView10 through textView8 are never
        // searched.
        missingId: {
            id = R.id.btnShowQrCode;
            // Searches only below rootView, so an ID placed on the root view itself is not found
            // and counts as missing.
            androidx.appcompat.widget.AppCompatButton btnShowQrCode = ViewBindings.findChildViewById(rootView, id);
            if (btnShowQrCode != null) {
                id = R.id.lblFaturaNo;
                androidx.appcompat.widget.AppCompatTextView lblFaturaNo = ViewBindings.findChildViewById(rootView, id);
                if (lblFaturaNo != null) {
                    id = R.id.lblMasaAdiVeyaMusteriAdi;
                    androidx.appcompat.widget.AppCompatTextView lblMasaAdiVeyaMusteriAdi = ViewBindings.findChildViewById(rootView, id);
                    if (lblMasaAdiVeyaMusteriAdi != null) {
                        id = R.id.lblOdemeSekli;
                        androidx.appcompat.widget.AppCompatTextView lblOdemeSekli = ViewBindings.findChildViewById(rootView, id);
                        if (lblOdemeSekli != null) {
                            id = R.id.lblSaat;
                            androidx.appcompat.widget.AppCompatTextView lblSaat = ViewBindings.findChildViewById(rootView, id);
                            if (lblSaat != null) {
                                id = R.id.lblSumme;
                                androidx.appcompat.widget.AppCompatTextView lblSumme = ViewBindings.findChildViewById(rootView, id);
                                if (lblSumme != null) {
                                    id = R.id.textView10;
                                    TextView textView10 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView10 != null) {
                                        id = R.id.textView5;
                                        TextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView5 != null) {
                                            id = R.id.textView6;
                                            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView6 != null) {
                                                id = R.id.textView7;
                                                TextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView7 != null) {
                                                    id = R.id.textView8;
                                                    TextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView8 != null) {
                                                        // The cast requires the root to be a
                                                        // LinearLayoutCompat and runs only after all lookups
                                                        // succeeded.
                                                        return new RowQrcodeBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, btnShowQrCode, lblFaturaNo, lblMasaAdiVeyaMusteriAdi, lblOdemeSekli, lblSaat, lblSumme, textView10, textView5, textView6, textView7, textView8);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID into its full resource name for the message; only the first
        // missing view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
