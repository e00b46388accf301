/*
 * Wraps one inflated act_settings2 layout in an object whose final fields point straight at its
 * buttons, dropdowns, text inputs, row containers and switches, so callers reach views without
 * repeated lookups. Control enters through either inflate overload, which inflates the layout and
 * hands the new root to bind, or through bind directly when a view tree already exists. bind looks
 * up every required id beneath the root in a fixed order. It either returns a fully populated
 * instance or throws, naming the first id it could not find. Once built, an instance only holds
 * references; it keeps no other state and offers no way to swap a view.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.pelrara.waiter.R;

/**
 * Implements ViewBinding so code written against that interface can call getRoot without knowing
 * the concrete layout; every other view is reached through the public final fields below.
 */
public final class ActSettings2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete type; bind
   * fills it by casting the view it was given, so it is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field is set once in the private constructor from a lookup that bind has already
   * checked for null, so callers can use any of them without a null check as long as the instance
   * came from bind or inflate.
   */
  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final AppCompatButton btTest;

  @NonNull
  public final AppCompatButton btUpdateDatabase;

  @NonNull
  public final AppCompatButton btnCCVSettings;

  @NonNull
  public final AppCompatButton btnEvoPayment;

  @NonNull
  public final AppCompatButton btnOpiService;

  @NonNull
  public final AppCompatButton btnPaymentService;

  @NonNull
  public final AppCompatButton btnSumUpSettings;

  /**
   * The fields typed MaterialAutoCompleteTextView are only stored here; filling their adapters and
   * reading the chosen item is left to the code that holds the binding.
   */
  @NonNull
  public final MaterialAutoCompleteTextView cmbGroupSizes;

  @NonNull
  public final MaterialAutoCompleteTextView cmbLanguanges;

  @NonNull
  public final MaterialAutoCompleteTextView cmbProductSizes;

  @NonNull
  public final TextInputEditText edBuchstaben;

  @NonNull
  public final TextInputEditText edPort;

  @NonNull
  public final TextInputEditText edServerIp;

  @NonNull
  public final TextInputEditText edTischFontSize;

  @NonNull
  public final TextInputEditText edTringeldOran1;

  @NonNull
  public final TextInputEditText edTringeldOran2;

  @NonNull
  public final TextInputEditText edTringeldOran3;

  /**
   * Despite its prefix, this field is typed and looked up as TextInputEditText, so the layout must
   * declare that widget class under this id or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextInputEditText lblSettingSerialNumber;

  /**
   * These LinearLayoutCompat fields are containers inside the root rather than the root itself, so
   * a caller can act on a whole group at once, for example by changing its visibility.
   */
  @NonNull
  public final LinearLayoutCompat llBuchstaben;

  @NonNull
  public final LinearLayoutCompat llButonns;

  @NonNull
  public final LinearLayoutCompat llPayment1;

  @NonNull
  public final LinearLayoutCompat llPayment2;

  @NonNull
  public final LinearLayoutCompat llSerialnummer;

  @NonNull
  public final LinearLayoutCompat llServer;

  @NonNull
  public final LinearLayoutCompat llTringeldOran;

  @NonNull
  public final LinearLayoutCompat lySettingLayout;

  /**
   * The switch fields run from here to the end of the list; this class exposes only the widgets
   * and neither reads nor stores their checked state.
   */
  @NonNull
  public final SwitchMaterial swCCVAktive;

  @NonNull
  public final SwitchMaterial swEvoPayment;

  @NonNull
  public final SwitchMaterial swFABTasten;

  @NonNull
  public final SwitchMaterial swOyunnumarasiSor;

  @NonNull
  public final SwitchMaterial swParaUstuPenceresiniGoster;

  @NonNull
  public final SwitchMaterial swPaymentService;

  @NonNull
  public final SwitchMaterial swPluNumbersOnButton;

  @NonNull
  public final SwitchMaterial swQrCodeKullan;

  @NonNull
  public final SwitchMaterial swSearchActive;

  @NonNull
  public final SwitchMaterial swSelectPaymentMehode;

  @NonNull
  public final SwitchMaterial swSelectPrinter;

  @NonNull
  public final SwitchMaterial swSelectTringeldOranlari;

  @NonNull
  public final SwitchMaterial swShowNumberPad;

  @NonNull
  public final SwitchMaterial swShowTringeldButton;

  @NonNull
  public final SwitchMaterial swSortInvoiceByPrice;

  @NonNull
  public final SwitchMaterial swSumup;

  @NonNull
  public final SwitchMaterial swUrunleriAyirarakEkle;

  /**
   * Private so that an instance can only come from bind, which has found every argument first. The
   * parameter order must match the call at the end of bind exactly, because many neighbouring
   * parameters share a type and a swapped pair would still compile.
   */
  private ActSettings2Binding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton btSave,
      @NonNull AppCompatButton btTest, @NonNull AppCompatButton btUpdateDatabase,
      @NonNull AppCompatButton btnCCVSettings, @NonNull AppCompatButton btnEvoPayment,
      @NonNull AppCompatButton btnOpiService, @NonNull AppCompatButton btnPaymentService,
      @NonNull AppCompatButton btnSumUpSettings,
      @NonNull MaterialAutoCompleteTextView cmbGroupSizes,
      @NonNull MaterialAutoCompleteTextView cmbLanguanges,
      @NonNull MaterialAutoCompleteTextView cmbProductSizes, @NonNull TextInputEditText edBuchstaben,
      @NonNull TextInputEditText edPort, @NonNull TextInputEditText edServerIp,
      @NonNull TextInputEditText edTischFontSize, @NonNull TextInputEditText edTringeldOran1,
      @NonNull TextInputEditText edTringeldOran2, @NonNull TextInputEditText edTringeldOran3,
      @NonNull TextInputEditText lblSettingSerialNumber,
      @NonNull LinearLayoutCompat llBuchstaben, @NonNull LinearLayoutCompat llButonns,
      @NonNull LinearLayoutCompat llPayment1, @NonNull LinearLayoutCompat llPayment2,
      @NonNull LinearLayoutCompat llSerialnummer, @NonNull LinearLayoutCompat llServer,
      @NonNull LinearLayoutCompat llTringeldOran, @NonNull LinearLayoutCompat lySettingLayout,
      @NonNull SwitchMaterial swCCVAktive, @NonNull SwitchMaterial swEvoPayment,
      @NonNull SwitchMaterial swFABTasten, @NonNull SwitchMaterial swOyunnumarasiSor,
      @NonNull SwitchMaterial swParaUstuPenceresiniGoster,
      @NonNull SwitchMaterial swPaymentService, @NonNull SwitchMaterial swPluNumbersOnButton,
      @NonNull SwitchMaterial swQrCodeKullan, @NonNull SwitchMaterial swSearchActive,
      @NonNull SwitchMaterial swSelectPaymentMehode, @NonNull SwitchMaterial swSelectPrinter,
      @NonNull SwitchMaterial swSelectTringeldOranlari, @NonNull SwitchMaterial swShowNumberPad,
      @NonNull SwitchMaterial swShowTringeldButton, @NonNull SwitchMaterial swSortInvoiceByPrice,
      @NonNull SwitchMaterial swSumup, @NonNull SwitchMaterial swUrunleriAyirarakEkle) {
    // Plain field copies with no checks; the non-null promise rests entirely on bind having
    // rejected any missing view before this constructor runs.
    this.rootView = rootView;
    this.btSave = btSave;
    this.btTest = btTest;
    this.btUpdateDatabase = btUpdateDatabase;
    this.btnCCVSettings = btnCCVSettings;
    this.btnEvoPayment = btnEvoPayment;
    this.btnOpiService = btnOpiService;
    this.btnPaymentService = btnPaymentService;
    this.btnSumUpSettings = btnSumUpSettings;
    this.cmbGroupSizes = cmbGroupSizes;
    this.cmbLanguanges = cmbLanguanges;
    this.cmbProductSizes = cmbProductSizes;
    this.edBuchstaben = edBuchstaben;
    this.edPort = edPort;
    this.edServerIp = edServerIp;
    this.edTischFontSize = edTischFontSize;
    this.edTringeldOran1 = edTringeldOran1;
    this.edTringeldOran2 = edTringeldOran2;
    this.edTringeldOran3 = edTringeldOran3;
    this.lblSettingSerialNumber = lblSettingSerialNumber;
    this.llBuchstaben = llBuchstaben;
    this.llButonns = llButonns;
    this.llPayment1 = llPayment1;
    this.llPayment2 = llPayment2;
    this.llSerialnummer = llSerialnummer;
    this.llServer = llServer;
    this.llTringeldOran = llTringeldOran;
    this.lySettingLayout = lySettingLayout;
    this.swCCVAktive = swCCVAktive;
    this.swEvoPayment = swEvoPayment;
    this.swFABTasten = swFABTasten;
    this.swOyunnumarasiSor = swOyunnumarasiSor;
    this.swParaUstuPenceresiniGoster = swParaUstuPenceresiniGoster;
    this.swPaymentService = swPaymentService;
    this.swPluNumbersOnButton = swPluNumbersOnButton;
    this.swQrCodeKullan = swQrCodeKullan;
    this.swSearchActive = swSearchActive;
    this.swSelectPaymentMehode = swSelectPaymentMehode;
    this.swSelectPrinter = swSelectPrinter;
    this.swSelectTringeldOranlari = swSelectTringeldOranlari;
    this.swShowNumberPad = swShowNumberPad;
    this.swShowTringeldButton = swShowTringeldButton;
    this.swSortInvoiceByPrice = swSortInvoiceByPrice;
    this.swSumup = swSumup;
    this.swUrunleriAyirarakEkle = swUrunleriAyirarakEkle;
  }

  /**
   * Narrows the interface's View return type to LinearLayoutCompat, which holds because bind cast
   * the root to that type before constructing the instance.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's own layout_ attributes are not turned into layout
   * parameters; it gets default parameters from whatever container it is later added to.
   */
  @NonNull
  public static ActSettings2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActSettings2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because an attaching inflater returns the
    // parent instead of the new layout root. Inflating detached keeps root pointing at the
    // layout's own top view, while a non-null parent still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.act_settings2, parent, false);
    // Attaching by hand here ends in the same tree as letting the inflater attach, but it happens
    // after root is known, so bind receives the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces from bind as an exception at this point, after root may already
    // have been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the act_settings2 ids; the view itself must be a
   * LinearLayoutCompat, because it is cast to that type when the instance is created.
   */
  @NonNull
  public static ActSettings2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    // The labelled block lets each failed lookup jump straight past the constructor call to the
    // error code below, without nested ifs or a flag; a successful run never leaves the block
    // normally, because it returns from inside it.
    missingId: {
      // id is reassigned before every lookup so that, whenever a break happens, it still holds the
      // id of the view that was just found missing.
      id = R.id.btSave;
      // findChildViewById searches the views beneath rootView, and its result is cast to the
      // declared variable type. A view with the right id but a different class therefore fails
      // here with a ClassCastException instead of taking the null path.
      AppCompatButton btSave = ViewBindings.findChildViewById(rootView, id);
      // A null result means the id is absent from the tree. For example, if btSave is present but
      // btTest is absent, the jump happens at the next check with id equal to R.id.btTest, and no
      // later view is looked up.
      if (btSave == null) {
        break missingId;
      }

      id = R.id.btTest;
      AppCompatButton btTest = ViewBindings.findChildViewById(rootView, id);
      if (btTest == null) {
        break missingId;
      }

      id = R.id.btUpdateDatabase;
      AppCompatButton btUpdateDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateDatabase == null) {
        break missingId;
      }

      id = R.id.btnCCVSettings;
      AppCompatButton btnCCVSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCCVSettings == null) {
        break missingId;
      }

      id = R.id.btnEvoPayment;
      AppCompatButton btnEvoPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnEvoPayment == null) {
        break missingId;
      }

      id = R.id.btnOpiService;
      AppCompatButton btnOpiService = ViewBindings.findChildViewById(rootView, id);
      if (btnOpiService == null) {
        break missingId;
      }

      id = R.id.btnPaymentService;
      AppCompatButton btnPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentService == null) {
        break missingId;
      }

      id = R.id.btnSumUpSettings;
      AppCompatButton btnSumUpSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSumUpSettings == null) {
        break missingId;
      }

      // The checks follow the order of the field list, not the layout; if several views are
      // missing, only the first one in this sequence is reported, so fixing one may reveal the
      // next on the following run.
      id = R.id.cmbGroupSizes;
      MaterialAutoCompleteTextView cmbGroupSizes = ViewBindings.findChildViewById(rootView, id);
      if (cmbGroupSizes == null) {
        break missingId;
      }

      id = R.id.cmbLanguanges;
      MaterialAutoCompleteTextView cmbLanguanges = ViewBindings.findChildViewById(rootView, id);
      if (cmbLanguanges == null) {
        break missingId;
      }

      id = R.id.cmbProductSizes;
      MaterialAutoCompleteTextView cmbProductSizes = ViewBindings.findChildViewById(rootView, id);
      if (cmbProductSizes == null) {
        break missingId;
      }

      id = R.id.edBuchstaben;
      TextInputEditText edBuchstaben = ViewBindings.findChildViewById(rootView, id);
      if (edBuchstaben == null) {
        break missingId;
      }

      id = R.id.edPort;
      TextInputEditText edPort = ViewBindings.findChildViewById(rootView, id);
      if (edPort == null) {
        break missingId;
      }

      id = R.id.edServerIp;
      TextInputEditText edServerIp = ViewBindings.findChildViewById(rootView, id);
      if (edServerIp == null) {
        break missingId;
      }

      id = R.id.edTischFontSize;
      TextInputEditText edTischFontSize = ViewBindings.findChildViewById(rootView, id);
      if (edTischFontSize == null) {
        break missingId;
      }

      id = R.id.edTringeldOran1;
      TextInputEditText edTringeldOran1 = ViewBindings.findChildViewById(rootView, id);
      if (edTringeldOran1 == null) {
        break missingId;
      }

      id = R.id.edTringeldOran2;
      TextInputEditText edTringeldOran2 = ViewBindings.findChildViewById(rootView, id);
      if (edTringeldOran2 == null) {
        break missingId;
      }

      id = R.id.edTringeldOran3;
      TextInputEditText edTringeldOran3 = ViewBindings.findChildViewById(rootView, id);
      if (edTringeldOran3 == null) {
        break missingId;
      }

      id = R.id.lblSettingSerialNumber;
      TextInputEditText lblSettingSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblSettingSerialNumber == null) {
        break missingId;
      }

      id = R.id.llBuchstaben;
      LinearLayoutCompat llBuchstaben = ViewBindings.findChildViewById(rootView, id);
      if (llBuchstaben == null) {
        break missingId;
      }

      id = R.id.llButonns;
      LinearLayoutCompat llButonns = ViewBindings.findChildViewById(rootView, id);
      if (llButonns == null) {
        break missingId;
      }

      id = R.id.llPayment1;
      LinearLayoutCompat llPayment1 = ViewBindings.findChildViewById(rootView, id);
      if (llPayment1 == null) {
        break missingId;
      }

      id = R.id.llPayment2;
      LinearLayoutCompat llPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (llPayment2 == null) {
        break missingId;
      }

      id = R.id.llSerialnummer;
      LinearLayoutCompat llSerialnummer = ViewBindings.findChildViewById(rootView, id);
      if (llSerialnummer == null) {
        break missingId;
      }

      id = R.id.llServer;
      LinearLayoutCompat llServer = ViewBindings.findChildViewById(rootView, id);
      if (llServer == null) {
        break missingId;
      }

      id = R.id.llTringeldOran;
      LinearLayoutCompat llTringeldOran = ViewBindings.findChildViewById(rootView, id);
      if (llTringeldOran == null) {
        break missingId;
      }

      id = R.id.lySettingLayout;
      LinearLayoutCompat lySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (lySettingLayout == null) {
        break missingId;
      }

      // The switch lookups follow the same pattern; a view under one of these ids that is not a
      // SwitchMaterial throws a ClassCastException at the assignment, not the missing-view error.
      id = R.id.swCCVAktive;
      SwitchMaterial swCCVAktive = ViewBindings.findChildViewById(rootView, id);
      if (swCCVAktive == null) {
        break missingId;
      }

      id = R.id.swEvoPayment;
      SwitchMaterial swEvoPayment = ViewBindings.findChildViewById(rootView, id);
      if (swEvoPayment == null) {
        break missingId;
      }

      id = R.id.swFABTasten;
      SwitchMaterial swFABTasten = ViewBindings.findChildViewById(rootView, id);
      if (swFABTasten == null) {
        break missingId;
      }

      id = R.id.swOyunnumarasiSor;
      SwitchMaterial swOyunnumarasiSor = ViewBindings.findChildViewById(rootView, id);
      if (swOyunnumarasiSor == null) {
        break missingId;
      }

      id = R.id.swParaUstuPenceresiniGoster;
      SwitchMaterial swParaUstuPenceresiniGoster = ViewBindings.findChildViewById(rootView, id);
      if (swParaUstuPenceresiniGoster == null) {
        break missingId;
      }

      id = R.id.swPaymentService;
      SwitchMaterial swPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (swPaymentService == null) {
        break missingId;
      }

      id = R.id.swPluNumbersOnButton;
      SwitchMaterial swPluNumbersOnButton = ViewBindings.findChildViewById(rootView, id);
      if (swPluNumbersOnButton == null) {
        break missingId;
      }

      id = R.id.swQrCodeKullan;
      SwitchMaterial swQrCodeKullan = ViewBindings.findChildViewById(rootView, id);
      if (swQrCodeKullan == null) {
        break missingId;
      }

      id = R.id.swSearchActive;
      SwitchMaterial swSearchActive = ViewBindings.findChildViewById(rootView, id);
      if (swSearchActive == null) {
        break missingId;
      }

      id = R.id.swSelectPaymentMehode;
      SwitchMaterial swSelectPaymentMehode = ViewBindings.findChildViewById(rootView, id);
      if (swSelectPaymentMehode == null) {
        break missingId;
      }

      id = R.id.swSelectPrinter;
      SwitchMaterial swSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (swSelectPrinter == null) {
        break missingId;
      }

      id = R.id.swSelectTringeldOranlari;
      SwitchMaterial swSelectTringeldOranlari = ViewBindings.findChildViewById(rootView, id);
      if (swSelectTringeldOranlari == null) {
        break missingId;
      }

      id = R.id.swShowNumberPad;
      SwitchMaterial swShowNumberPad = ViewBindings.findChildViewById(rootView, id);
      if (swShowNumberPad == null) {
        break missingId;
      }

      id = R.id.swShowTringeldButton;
      SwitchMaterial swShowTringeldButton = ViewBindings.findChildViewById(rootView, id);
      if (swShowTringeldButton == null) {
        break missingId;
      }

      id = R.id.swSortInvoiceByPrice;
      SwitchMaterial swSortInvoiceByPrice = ViewBindings.findChildViewById(rootView, id);
      if (swSortInvoiceByPrice == null) {
        break missingId;
      }

      id = R.id.swSumup;
      SwitchMaterial swSumup = ViewBindings.findChildViewById(rootView, id);
      if (swSumup == null) {
        break missingId;
      }

      // This is the last required lookup; passing its check means every local declared above is
      // non-null.
      id = R.id.swUrunleriAyirarakEkle;
      SwitchMaterial swUrunleriAyirarakEkle = ViewBindings.findChildViewById(rootView, id);
      if (swUrunleriAyirarakEkle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root of the wrong type is
      // reported as a ClassCastException only when no child is missing.
      return new ActSettings2Binding((LinearLayoutCompat) rootView, btSave, btTest,
          btUpdateDatabase, btnCCVSettings, btnEvoPayment, btnOpiService, btnPaymentService,
          btnSumUpSettings, cmbGroupSizes, cmbLanguanges, cmbProductSizes, edBuchstaben, edPort,
          edServerIp, edTischFontSize, edTringeldOran1, edTringeldOran2, edTringeldOran3,
          lblSettingSerialNumber, llBuchstaben, llButonns, llPayment1, llPayment2, llSerialnummer,
          llServer, llTringeldOran, lySettingLayout, swCCVAktive, swEvoPayment, swFABTasten,
          swOyunnumarasiSor, swParaUstuPenceresiniGoster, swPaymentService, swPluNumbersOnButton,
          swQrCodeKullan, swSearchActive, swSelectPaymentMehode, swSelectPrinter,
          swSelectTringeldOranlari, swShowNumberPad, swShowTringeldButton, swSortInvoiceByPrice,
          swSumup, swUrunleriAyirarakEkle);
    }
    // Reached only through a break. getResourceName turns the stored integer id back into its full
    // resource name in package:type/entry form, so the message names the view, for example ending
    // in id/btTest.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that name appended; callers of inflate and bind see
    // this when the layout file and the expected fields fall out of step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
