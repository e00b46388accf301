/*
 * Holds typed references to every view with an ID in the activity_payment_service_settings layout,
 * so callers read fields instead of calling findViewById. Instances come only from the static
 * methods. inflate builds the view tree from the layout resource and hands its root to bind. bind
 * looks up each required view, then passes all of them with the root to the private constructor.
 * If any lookup fails, bind throws instead of returning a partial binding, so every public field
 * of a returned instance is non-null and fixed for its lifetime.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActivityPaymentServiceSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Three buttons are bound here, but this class attaches no listeners, so click handling belongs
   * to whatever code holds the binding.
   */
  @NonNull
  public final AppCompatButton btnAbbrechen;

  @NonNull
  public final AppCompatButton btnKaydet;

  @NonNull
  public final AppCompatButton btnMakePayment;

  /**
   * Only the reference is held; any adapter or drop-down content behind this AutoCompleteTextView
   * must be supplied by the caller.
   */
  @NonNull
  public final AutoCompleteTextView cmbPosCihazlari;

  @NonNull
  public final EditText edPaymentServiceBetrag;

  @NonNull
  public final EditText edPaymentServiceIP;

  /**
   * The IP, name and port fields, the row layouts and the switches come in five parallel groups
   * numbered 1 to 5. Code that works per slot must pick the field with the same digit from each
   * group by hand, since nothing here ties them together.
   */
  @NonNull
  public final EditText edPaymentServiceTerminalIP1;

  @NonNull
  public final EditText edPaymentServiceTerminalIP2;

  @NonNull
  public final EditText edPaymentServiceTerminalIP3;

  @NonNull
  public final EditText edPaymentServiceTerminalIP4;

  @NonNull
  public final EditText edPaymentServiceTerminalIP5;

  @NonNull
  public final EditText edPaymentServiceTerminalName1;

  @NonNull
  public final EditText edPaymentServiceTerminalName2;

  @NonNull
  public final EditText edPaymentServiceTerminalName3;

  @NonNull
  public final EditText edPaymentServiceTerminalName4;

  @NonNull
  public final EditText edPaymentServiceTerminalName5;

  @NonNull
  public final EditText edPaymentServiceTerminalPort1;

  @NonNull
  public final EditText edPaymentServiceTerminalPort2;

  @NonNull
  public final EditText edPaymentServiceTerminalPort3;

  @NonNull
  public final EditText edPaymentServiceTerminalPort4;

  @NonNull
  public final EditText edPaymentServiceTerminalPort5;

  /**
   * Five row containers numbered like the field groups; this class only stores them and never
   * changes their visibility or children.
   */
  @NonNull
  public final LinearLayoutCompat llPos1;

  @NonNull
  public final LinearLayoutCompat llPos2;

  @NonNull
  public final LinearLayoutCompat llPos3;

  @NonNull
  public final LinearLayoutCompat llPos4;

  @NonNull
  public final LinearLayoutCompat llPos5;

  @NonNull
  public final SwitchCompat swPosbenutzen1;

  @NonNull
  public final SwitchCompat swPosbenutzen2;

  @NonNull
  public final SwitchCompat swPosbenutzen3;

  @NonNull
  public final SwitchCompat swPosbenutzen4;

  @NonNull
  public final SwitchCompat swPosbenutzen5;

  /**
   * view3 to view7 are stored as plain View. Their numbering starts at 3 and has no stated link to
   * the slot numbers 1 to 5.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  /**
   * Private so that only bind creates instances, which guarantees every argument has already
   * passed its null check. The parameter order matches the field declarations and the call in
   * bind, so adding a view means changing all three places together.
   */
  private ActivityPaymentServiceSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAbbrechen, @NonNull AppCompatButton btnKaydet,
      @NonNull AppCompatButton btnMakePayment, @NonNull AutoCompleteTextView cmbPosCihazlari,
      @NonNull EditText edPaymentServiceBetrag, @NonNull EditText edPaymentServiceIP,
      @NonNull EditText edPaymentServiceTerminalIP1,
      @NonNull EditText edPaymentServiceTerminalIP2,
      @NonNull EditText edPaymentServiceTerminalIP3,
      @NonNull EditText edPaymentServiceTerminalIP4,
      @NonNull EditText edPaymentServiceTerminalIP5,
      @NonNull EditText edPaymentServiceTerminalName1,
      @NonNull EditText edPaymentServiceTerminalName2,
      @NonNull EditText edPaymentServiceTerminalName3,
      @NonNull EditText edPaymentServiceTerminalName4,
      @NonNull EditText edPaymentServiceTerminalName5,
      @NonNull EditText edPaymentServiceTerminalPort1,
      @NonNull EditText edPaymentServiceTerminalPort2,
      @NonNull EditText edPaymentServiceTerminalPort3,
      @NonNull EditText edPaymentServiceTerminalPort4,
      @NonNull EditText edPaymentServiceTerminalPort5, @NonNull LinearLayoutCompat llPos1,
      @NonNull LinearLayoutCompat llPos2, @NonNull LinearLayoutCompat llPos3,
      @NonNull LinearLayoutCompat llPos4, @NonNull LinearLayoutCompat llPos5,
      @NonNull SwitchCompat swPosbenutzen1, @NonNull SwitchCompat swPosbenutzen2,
      @NonNull SwitchCompat swPosbenutzen3, @NonNull SwitchCompat swPosbenutzen4,
      @NonNull SwitchCompat swPosbenutzen5, @NonNull View view3, @NonNull View view4,
      @NonNull View view5, @NonNull View view6, @NonNull View view7) {
    // Plain reference assignments with no validation, because bind has already rejected every
    // null.
    this.rootView = rootView;
    this.btnAbbrechen = btnAbbrechen;
    this.btnKaydet = btnKaydet;
    this.btnMakePayment = btnMakePayment;
    this.cmbPosCihazlari = cmbPosCihazlari;
    this.edPaymentServiceBetrag = edPaymentServiceBetrag;
    this.edPaymentServiceIP = edPaymentServiceIP;
    this.edPaymentServiceTerminalIP1 = edPaymentServiceTerminalIP1;
    this.edPaymentServiceTerminalIP2 = edPaymentServiceTerminalIP2;
    this.edPaymentServiceTerminalIP3 = edPaymentServiceTerminalIP3;
    this.edPaymentServiceTerminalIP4 = edPaymentServiceTerminalIP4;
    this.edPaymentServiceTerminalIP5 = edPaymentServiceTerminalIP5;
    this.edPaymentServiceTerminalName1 = edPaymentServiceTerminalName1;
    this.edPaymentServiceTerminalName2 = edPaymentServiceTerminalName2;
    this.edPaymentServiceTerminalName3 = edPaymentServiceTerminalName3;
    this.edPaymentServiceTerminalName4 = edPaymentServiceTerminalName4;
    this.edPaymentServiceTerminalName5 = edPaymentServiceTerminalName5;
    this.edPaymentServiceTerminalPort1 = edPaymentServiceTerminalPort1;
    this.edPaymentServiceTerminalPort2 = edPaymentServiceTerminalPort2;
    this.edPaymentServiceTerminalPort3 = edPaymentServiceTerminalPort3;
    this.edPaymentServiceTerminalPort4 = edPaymentServiceTerminalPort4;
    this.edPaymentServiceTerminalPort5 = edPaymentServiceTerminalPort5;
    this.llPos1 = llPos1;
    this.llPos2 = llPos2;
    this.llPos3 = llPos3;
    this.llPos4 = llPos4;
    this.llPos5 = llPos5;
    this.swPosbenutzen1 = swPosbenutzen1;
    this.swPosbenutzen2 = swPosbenutzen2;
    this.swPosbenutzen3 = swPosbenutzen3;
    this.swPosbenutzen4 = swPosbenutzen4;
    this.swPosbenutzen5 = swPosbenutzen5;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the root passed to bind, typed as LinearLayoutCompat, which narrows the View type
    // declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ActivityPaymentServiceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for the case with no parent. Without a parent, the inflater does not turn the root
    // element's layout_ attributes into layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent set to true needs a non-null parent, because the parent is
   * dereferenced to add the root.
   */
  @NonNull
  public static ActivityPaymentServiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout parameters suited to the parent's
    // type. The call still returns the layout's own root rather than the parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.activity_payment_service_settings, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same tree as letting the inflater attach,
      // while keeping the reference on the inflated root.
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, possibly after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Binds an already existing view tree. It succeeds only if rootView is a LinearLayoutCompat and
   * all 36 IDs below are found.
   */
  @NonNull
  public static ActivityPaymentServiceSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is one shared failure exit. Each lookup first stores its ID in id and then
    // breaks out if the view is null, so after the block id names the first view not found.
    // Lookups run in declaration order: with both btnKaydet and llPos3 missing, the error reports
    // btnKaydet.
    missingId: {
      // Assigning id before the lookup is what the error path relies on. If the assignment came
      // after the null check, a failure would report the previous view's ID.
      id = R.id.btnAbbrechen;
      AppCompatButton btnAbbrechen = ViewBindings.findChildViewById(rootView, id);
      if (btnAbbrechen == null) {
        break missingId;
      }

      id = R.id.btnKaydet;
      AppCompatButton btnKaydet = ViewBindings.findChildViewById(rootView, id);
      if (btnKaydet == null) {
        break missingId;
      }

      id = R.id.btnMakePayment;
      AppCompatButton btnMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakePayment == null) {
        break missingId;
      }

      id = R.id.cmbPosCihazlari;
      AutoCompleteTextView cmbPosCihazlari = ViewBindings.findChildViewById(rootView, id);
      if (cmbPosCihazlari == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceBetrag;
      EditText edPaymentServiceBetrag = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceBetrag == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceIP;
      EditText edPaymentServiceIP = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceIP == null) {
        break missingId;
      }

      // The resource ID carries an underscore, edPaymentServiceTerminalIP_1, while the field name
      // drops it. The layout must declare exactly this ID or the check breaks out.
      id = R.id.edPaymentServiceTerminalIP_1;
      EditText edPaymentServiceTerminalIP1 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalIP1 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalIP_2;
      EditText edPaymentServiceTerminalIP2 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalIP2 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalIP_3;
      EditText edPaymentServiceTerminalIP3 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalIP3 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalIP_4;
      EditText edPaymentServiceTerminalIP4 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalIP4 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalIP_5;
      EditText edPaymentServiceTerminalIP5 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalIP5 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalName_1;
      EditText edPaymentServiceTerminalName1 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalName1 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalName_2;
      EditText edPaymentServiceTerminalName2 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalName2 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalName_3;
      EditText edPaymentServiceTerminalName3 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalName3 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalName_4;
      EditText edPaymentServiceTerminalName4 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalName4 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalName_5;
      EditText edPaymentServiceTerminalName5 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalName5 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalPort_1;
      EditText edPaymentServiceTerminalPort1 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalPort1 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalPort_2;
      EditText edPaymentServiceTerminalPort2 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalPort2 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalPort_3;
      EditText edPaymentServiceTerminalPort3 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalPort3 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalPort_4;
      EditText edPaymentServiceTerminalPort4 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalPort4 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalPort_5;
      EditText edPaymentServiceTerminalPort5 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalPort5 == null) {
        break missingId;
      }

      id = R.id.llPos1;
      LinearLayoutCompat llPos1 = ViewBindings.findChildViewById(rootView, id);
      if (llPos1 == null) {
        break missingId;
      }

      id = R.id.llPos2;
      LinearLayoutCompat llPos2 = ViewBindings.findChildViewById(rootView, id);
      if (llPos2 == null) {
        break missingId;
      }

      id = R.id.llPos3;
      LinearLayoutCompat llPos3 = ViewBindings.findChildViewById(rootView, id);
      if (llPos3 == null) {
        break missingId;
      }

      id = R.id.llPos4;
      LinearLayoutCompat llPos4 = ViewBindings.findChildViewById(rootView, id);
      if (llPos4 == null) {
        break missingId;
      }

      id = R.id.llPos5;
      LinearLayoutCompat llPos5 = ViewBindings.findChildViewById(rootView, id);
      if (llPos5 == null) {
        break missingId;
      }

      // Switches are only found and stored here. Their checked state is neither read nor set, so
      // it starts from whatever the layout declares.
      id = R.id.swPosbenutzen1;
      SwitchCompat swPosbenutzen1 = ViewBindings.findChildViewById(rootView, id);
      if (swPosbenutzen1 == null) {
        break missingId;
      }

      id = R.id.swPosbenutzen2;
      SwitchCompat swPosbenutzen2 = ViewBindings.findChildViewById(rootView, id);
      if (swPosbenutzen2 == null) {
        break missingId;
      }

      id = R.id.swPosbenutzen3;
      SwitchCompat swPosbenutzen3 = ViewBindings.findChildViewById(rootView, id);
      if (swPosbenutzen3 == null) {
        break missingId;
      }

      id = R.id.swPosbenutzen4;
      SwitchCompat swPosbenutzen4 = ViewBindings.findChildViewById(rootView, id);
      if (swPosbenutzen4 == null) {
        break missingId;
      }

      id = R.id.swPosbenutzen5;
      SwitchCompat swPosbenutzen5 = ViewBindings.findChildViewById(rootView, id);
      if (swPosbenutzen5 == null) {
        break missingId;
      }

      // Typed as plain View, so any widget type in the layout matches as long as the ID is
      // present.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned non-null. The cast is checked only at run time,
      // so a root of another type throws ClassCastException here rather than the
      // NullPointerException below.
      return new ActivityPaymentServiceSettingsBinding((LinearLayoutCompat) rootView, btnAbbrechen,
          btnKaydet, btnMakePayment, cmbPosCihazlari, edPaymentServiceBetrag, edPaymentServiceIP,
          edPaymentServiceTerminalIP1, edPaymentServiceTerminalIP2, edPaymentServiceTerminalIP3,
          edPaymentServiceTerminalIP4, edPaymentServiceTerminalIP5, edPaymentServiceTerminalName1,
          edPaymentServiceTerminalName2, edPaymentServiceTerminalName3,
          edPaymentServiceTerminalName4, edPaymentServiceTerminalName5,
          edPaymentServiceTerminalPort1, edPaymentServiceTerminalPort2,
          edPaymentServiceTerminalPort3, edPaymentServiceTerminalPort4,
          edPaymentServiceTerminalPort5, llPos1, llPos2, llPos3, llPos4, llPos5, swPosbenutzen1,
          swPosbenutzen2, swPosbenutzen3, swPosbenutzen4, swPosbenutzen5, view3, view4, view5,
          view6, view7);
    }
    // Converts the numeric ID kept from the failing lookup into its full resource name, so the
    // message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch other exception types will not
    // intercept a layout that lacks one of these IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
