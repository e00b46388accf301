/*
 * Binds layout activity_opi_service_ayarlari, rooted in a ConstraintLayout, to seven buttons and
 * five text fields. inflate inflates the tree detached, adds it to parent only when asked, and
 * hands the root to bind. bind looks up all twelve children by id in the order the fields are
 * declared, then casts the root and calls the private constructor. If any child is absent it
 * throws a NullPointerException naming the first missing id, so no instance exists with an unset
 * field.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * Each instance is tied to one inflated view tree; its views are found once in bind and never
 * looked up again.
 */
public final class ActivityOpiServiceAyarlariBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDiagnostic;

  @NonNull
  public final Button btnDisconnect;

  @NonNull
  public final Button btnKassenabschinittNochmalDrucken;

  @NonNull
  public final Button btnKassenabschnitt;

  @NonNull
  public final Button btnKaydet;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final Button btnTestZahlung;

  /**
   * The two port fields are plain EditText. Nothing in this class parses or checks their text, so
   * any number conversion is left to the code that reads them.
   */
  @NonNull
  public final EditText edOpiPosReceivePort;

  @NonNull
  public final EditText edOpiPosSendPort;

  /**
   * textPosNumber and textViewMerchantId are both typed EditText. The views with these ids must be
   * EditText or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText textPosNumber;

  @NonNull
  public final EditText textViewMerchantId;

  @NonNull
  public final EditText txtPinPadIp;

  /**
   * Stores views that bind has already checked. Because it is private, bind is the only way to
   * obtain an instance.
   */
  private ActivityOpiServiceAyarlariBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDiagnostic, @NonNull Button btnDisconnect,
      @NonNull Button btnKassenabschinittNochmalDrucken, @NonNull Button btnKassenabschnitt,
      @NonNull Button btnKaydet, @NonNull Button btnStatus, @NonNull Button btnTestZahlung,
      @NonNull EditText edOpiPosReceivePort, @NonNull EditText edOpiPosSendPort,
      @NonNull EditText textPosNumber, @NonNull EditText textViewMerchantId,
      @NonNull EditText txtPinPadIp) {
    this.rootView = rootView;
    this.btnDiagnostic = btnDiagnostic;
    this.btnDisconnect = btnDisconnect;
    this.btnKassenabschinittNochmalDrucken = btnKassenabschinittNochmalDrucken;
    this.btnKassenabschnitt = btnKassenabschnitt;
    this.btnKaydet = btnKaydet;
    this.btnStatus = btnStatus;
    this.btnTestZahlung = btnTestZahlung;
    this.edOpiPosReceivePort = edOpiPosReceivePort;
    this.edOpiPosSendPort = edOpiPosSendPort;
    this.textPosNumber = textPosNumber;
    this.textViewMerchantId = textViewMerchantId;
    this.txtPinPadIp = txtPinPadIp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpiServiceAyarlariBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's own
    // layout attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpiServiceAyarlariBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_opi_service_ayarlari, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpiServiceAyarlariBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in field order. For example, if btnKaydet is missing, the four button
    // lookups before it succeed, id is left at R.id.btnKaydet, and the break skips the remaining
    // seven.
    missingId: {
      id = R.id.btnDiagnostic;
      Button btnDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (btnDiagnostic == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btnKassenabschinittNochmalDrucken;
      Button btnKassenabschinittNochmalDrucken = ViewBindings.findChildViewById(rootView, id);
      if (btnKassenabschinittNochmalDrucken == null) {
        break missingId;
      }

      id = R.id.btnKassenabschnitt;
      Button btnKassenabschnitt = ViewBindings.findChildViewById(rootView, id);
      if (btnKassenabschnitt == null) {
        break missingId;
      }

      id = R.id.btnKaydet;
      Button btnKaydet = ViewBindings.findChildViewById(rootView, id);
      if (btnKaydet == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.btnTestZahlung;
      Button btnTestZahlung = ViewBindings.findChildViewById(rootView, id);
      if (btnTestZahlung == null) {
        break missingId;
      }

      id = R.id.edOpiPosReceivePort;
      EditText edOpiPosReceivePort = ViewBindings.findChildViewById(rootView, id);
      if (edOpiPosReceivePort == null) {
        break missingId;
      }

      id = R.id.edOpiPosSendPort;
      EditText edOpiPosSendPort = ViewBindings.findChildViewById(rootView, id);
      if (edOpiPosSendPort == null) {
        break missingId;
      }

      id = R.id.textPosNumber;
      EditText textPosNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPosNumber == null) {
        break missingId;
      }

      id = R.id.textViewMerchantId;
      EditText textViewMerchantId = ViewBindings.findChildViewById(rootView, id);
      if (textViewMerchantId == null) {
        break missingId;
      }

      id = R.id.txtPinPadIp;
      EditText txtPinPadIp = ViewBindings.findChildViewById(rootView, id);
      if (txtPinPadIp == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the ConstraintLayout cast throws
      // ClassCastException if bind was given a root of another type.
      return new ActivityOpiServiceAyarlariBinding((ConstraintLayout) rootView, btnDiagnostic,
          btnDisconnect, btnKassenabschinittNochmalDrucken, btnKassenabschnitt, btnKaydet,
          btnStatus, btnTestZahlung, edOpiPosReceivePort, edOpiPosSendPort, textPosNumber,
          textViewMerchantId, txtPinPadIp);
    }
    // The label and this local share the name missingId without conflict; the string is the full
    // resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
