/*
 * Gives the settings screen one object that holds a reference to each view it uses from the
 * act_settings layout, so callers reach controls through fields instead of looking them up one by
 * one. Instances come only from bind, either called directly on an existing view tree or reached
 * through inflate, which builds the layout first and then binds it. bind resolves each required id
 * in a fixed order and stops at the first one it cannot find, throwing with that id's resource
 * name. Otherwise it hands every found view to the private constructor, and the final fields then
 * stay tied to that one tree.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * The act_settings root must be a RelativeLayout, because bind casts the view it is given to that
 * class before storing it.
 */
public final class ActSettingsBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it with the narrower
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and non-null, because bind builds a binding only after each of
   * these views has been found, so callers need no null checks.
   */
  @NonNull
  public final Button btRegisterPhone;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Button btTest;

  @NonNull
  public final Button btUpdateDatabase;

  @NonNull
  public final Spinner cmbGroupSizes;

  @NonNull
  public final Spinner cmbLanguanges;

  @NonNull
  public final Spinner cmbProductSizes;

  @NonNull
  public final EditText edPort;

  @NonNull
  public final EditText edServerIp;

  @NonNull
  public final TextView lblPort;

  @NonNull
  public final TextView lblServerIp;

  @NonNull
  public final TextView lblSettingSerialNumber;

  @NonNull
  public final TextView lblSettingSerialNumberEtiket;

  @NonNull
  public final LinearLayout lySettingLayout;

  @NonNull
  public final LinearLayout lySettingSettings;

  @NonNull
  public final LinearLayout lySettingTopMenu;

  @NonNull
  public final RadioGroup rdGrpLayout;

  @NonNull
  public final RadioGroup rdGrpOrientation;

  @NonNull
  public final RadioButton rdLandscape;

  @NonNull
  public final RadioButton rdNumPad;

  @NonNull
  public final RadioButton rdPotrait;

  @NonNull
  public final RadioButton rdUrunListesi;

  /**
   * The host whose tab strip and content frame are bound below as tabs and tabcontent.
   */
  @NonNull
  public final TabHost settingTabHost;

  @NonNull
  public final CheckBox swSelectPrinter;

  /**
   * Found by the platform id android.R.id.tabcontent rather than an app id, because TabHost finds
   * its content frame under that fixed id.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has found;
   * the constructor just stores them.
   */
  private ActSettingsBinding(@NonNull RelativeLayout rootView, @NonNull Button btRegisterPhone,
      @NonNull Button btSave, @NonNull Button btTest, @NonNull Button btUpdateDatabase,
      @NonNull Spinner cmbGroupSizes, @NonNull Spinner cmbLanguanges,
      @NonNull Spinner cmbProductSizes, @NonNull EditText edPort, @NonNull EditText edServerIp,
      @NonNull TextView lblPort, @NonNull TextView lblServerIp,
      @NonNull TextView lblSettingSerialNumber, @NonNull TextView lblSettingSerialNumberEtiket,
      @NonNull LinearLayout lySettingLayout, @NonNull LinearLayout lySettingSettings,
      @NonNull LinearLayout lySettingTopMenu, @NonNull RadioGroup rdGrpLayout,
      @NonNull RadioGroup rdGrpOrientation, @NonNull RadioButton rdLandscape,
      @NonNull RadioButton rdNumPad, @NonNull RadioButton rdPotrait,
      @NonNull RadioButton rdUrunListesi, @NonNull TabHost settingTabHost,
      @NonNull CheckBox swSelectPrinter, @NonNull FrameLayout tabcontent, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.btRegisterPhone = btRegisterPhone;
    this.btSave = btSave;
    this.btTest = btTest;
    this.btUpdateDatabase = btUpdateDatabase;
    this.cmbGroupSizes = cmbGroupSizes;
    this.cmbLanguanges = cmbLanguanges;
    this.cmbProductSizes = cmbProductSizes;
    this.edPort = edPort;
    this.edServerIp = edServerIp;
    this.lblPort = lblPort;
    this.lblServerIp = lblServerIp;
    this.lblSettingSerialNumber = lblSettingSerialNumber;
    this.lblSettingSerialNumberEtiket = lblSettingSerialNumberEtiket;
    this.lySettingLayout = lySettingLayout;
    this.lySettingSettings = lySettingSettings;
    this.lySettingTopMenu = lySettingTopMenu;
    this.rdGrpLayout = rdGrpLayout;
    this.rdGrpOrientation = rdGrpOrientation;
    this.rdLandscape = rdLandscape;
    this.rdNumPad = rdNumPad;
    this.rdPotrait = rdPotrait;
    this.rdUrunListesi = rdUrunListesi;
    this.settingTabHost = settingTabHost;
    this.swSelectPrinter = swSelectPrinter;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  /**
   * Returns the same view that was passed to bind, typically handed to setContentView or added to
   * a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; the caller must add it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still goes to the inflater so the root's layout attributes are resolved against
    // it, but attaching is done by hand below; when attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.act_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold every required id; a view that is only the root, not a
   * descendant, does not count.
   */
  @NonNull
  public static ActSettingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    // A failed lookup can jump to the error path with a single break instead of nested ifs, and
    // reaching the return means each of the 26 lookups succeeded.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one in this
      // order is named in the exception.
      id = R.id.btRegisterPhone;
      // The found view is assigned to the declared type, so a view with the right id but the wrong
      // class fails with ClassCastException here rather than being skipped.
      Button btRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (btRegisterPhone == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.btTest;
      Button btTest = ViewBindings.findChildViewById(rootView, id);
      if (btTest == null) {
        break missingId;
      }

      id = R.id.btUpdateDatabase;
      Button btUpdateDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateDatabase == null) {
        break missingId;
      }

      id = R.id.cmbGroupSizes;
      Spinner cmbGroupSizes = ViewBindings.findChildViewById(rootView, id);
      if (cmbGroupSizes == null) {
        break missingId;
      }

      id = R.id.cmbLanguanges;
      Spinner cmbLanguanges = ViewBindings.findChildViewById(rootView, id);
      if (cmbLanguanges == null) {
        break missingId;
      }

      id = R.id.cmbProductSizes;
      Spinner cmbProductSizes = ViewBindings.findChildViewById(rootView, id);
      if (cmbProductSizes == null) {
        break missingId;
      }

      id = R.id.edPort;
      EditText edPort = ViewBindings.findChildViewById(rootView, id);
      if (edPort == null) {
        break missingId;
      }

      id = R.id.edServerIp;
      EditText edServerIp = ViewBindings.findChildViewById(rootView, id);
      if (edServerIp == null) {
        break missingId;
      }

      id = R.id.lblPort;
      TextView lblPort = ViewBindings.findChildViewById(rootView, id);
      if (lblPort == null) {
        break missingId;
      }

      id = R.id.lblServerIp;
      TextView lblServerIp = ViewBindings.findChildViewById(rootView, id);
      if (lblServerIp == null) {
        break missingId;
      }

      id = R.id.lblSettingSerialNumber;
      TextView lblSettingSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblSettingSerialNumber == null) {
        break missingId;
      }

      id = R.id.lblSettingSerialNumberEtiket;
      TextView lblSettingSerialNumberEtiket = ViewBindings.findChildViewById(rootView, id);
      if (lblSettingSerialNumberEtiket == null) {
        break missingId;
      }

      id = R.id.lySettingLayout;
      LinearLayout lySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (lySettingLayout == null) {
        break missingId;
      }

      id = R.id.lySettingSettings;
      LinearLayout lySettingSettings = ViewBindings.findChildViewById(rootView, id);
      if (lySettingSettings == null) {
        break missingId;
      }

      id = R.id.lySettingTopMenu;
      LinearLayout lySettingTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lySettingTopMenu == null) {
        break missingId;
      }

      id = R.id.rdGrpLayout;
      RadioGroup rdGrpLayout = ViewBindings.findChildViewById(rootView, id);
      if (rdGrpLayout == null) {
        break missingId;
      }

      id = R.id.rdGrpOrientation;
      RadioGroup rdGrpOrientation = ViewBindings.findChildViewById(rootView, id);
      if (rdGrpOrientation == null) {
        break missingId;
      }

      id = R.id.rdLandscape;
      RadioButton rdLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rdLandscape == null) {
        break missingId;
      }

      id = R.id.rdNumPad;
      RadioButton rdNumPad = ViewBindings.findChildViewById(rootView, id);
      if (rdNumPad == null) {
        break missingId;
      }

      id = R.id.rdPotrait;
      RadioButton rdPotrait = ViewBindings.findChildViewById(rootView, id);
      if (rdPotrait == null) {
        break missingId;
      }

      id = R.id.rdUrunListesi;
      RadioButton rdUrunListesi = ViewBindings.findChildViewById(rootView, id);
      if (rdUrunListesi == null) {
        break missingId;
      }

      id = R.id.settingTabHost;
      TabHost settingTabHost = ViewBindings.findChildViewById(rootView, id);
      if (settingTabHost == null) {
        break missingId;
      }

      id = R.id.swSelectPrinter;
      CheckBox swSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (swSelectPrinter == null) {
        break missingId;
      }

      // Platform ids rather than R.id, because TabHost finds its tab strip and content frame by
      // these fixed ids.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActSettingsBinding((RelativeLayout) rootView, btRegisterPhone, btSave, btTest,
          btUpdateDatabase, cmbGroupSizes, cmbLanguanges, cmbProductSizes, edPort, edServerIp,
          lblPort, lblServerIp, lblSettingSerialNumber, lblSettingSerialNumberEtiket,
          lySettingLayout, lySettingSettings, lySettingTopMenu, rdGrpLayout, rdGrpOrientation,
          rdLandscape, rdNumPad, rdPotrait, rdUrunListesi, settingTabHost, swSelectPrinter,
          tabcontent, tabs);
    }
    // Reached only through a break, with id holding the first missing view's id, which is turned
    // into its full resource name such as package:id/btSave so the message names the view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never yield a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
