/*
 * Wraps the views of the row_paraustu layout resource so callers get typed, non-null references
 * instead of repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind, and both paths end in bind. bind looks up
 * each of the 29 child views by ID in a fixed order, and only when every lookup succeeds is the
 * private constructor called, so an instance never holds a null field. The first ID that cannot be
 * found stops the search and becomes a NullPointerException naming that resource. The root itself
 * must be a ConstraintLayout or the cast in bind fails.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * Instances are immutable: every field is final and set once in the constructor, and no method
 * changes a view reference afterwards, so one binding can be kept for the whole life of its view
 * tree.
 */
public final class RowParaustuBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot, which returns it typed as
     * ConstraintLayout, the type bind casts to.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The fourteen AppCompatButton fields below hold the buttons found under the IDs of the same
     * names; the binding sets no click listeners or text on them, so all button behaviour has to
     * be wired by whoever holds the binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad0pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad1pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad2pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad3pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad4pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad5pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad6pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad7pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad8pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPad9pu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPadCLSpu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btNumPadNoktapu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnAbbrechenpu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnTamampu;

    /**
     * The only editable view in this layout; the binding just keeps the reference, so reading and
     * writing its text, and any input filtering, happen in the caller.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edRowdlgValue;

    /**
     * The seven Guideline fields are bound like any other view, so removing one from the layout
     * while its ID stays in this class makes bind throw for that ID.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline10;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline16;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline17;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline3;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline4;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView lblRowdlgPrice;

    /**
     * A plain GridView rather than an AppCompat type; the binding sets no adapter on it, so the
     * grid shows nothing until the caller supplies one.
     */
    @NonNull
    public final GridView lsProductList;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat lyNumPad;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView14;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView15;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvWechselgeldpu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvWechselgeldpu2;

    private RowParaustuBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad0pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad1pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad2pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad3pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad4pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad5pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad6pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad7pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad8pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPad9pu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPadCLSpu, @NonNull androidx.appcompat.widget.AppCompatButton btNumPadNoktapu, @NonNull androidx.appcompat.widget.AppCompatButton btnAbbrechenpu, @NonNull androidx.appcompat.widget.AppCompatButton btnTamampu, @NonNull androidx.appcompat.widget.AppCompatEditText edRowdlgValue, @NonNull androidx.constraintlayout.widget.Guideline guideline, @NonNull androidx.constraintlayout.widget.Guideline guideline10, @NonNull androidx.constraintlayout.widget.Guideline guideline16, @NonNull androidx.constraintlayout.widget.Guideline guideline17, @NonNull androidx.constraintlayout.widget.Guideline guideline2, @NonNull androidx.constraintlayout.widget.Guideline guideline3, @NonNull androidx.constraintlayout.widget.Guideline guideline4, @NonNull androidx.appcompat.widget.AppCompatTextView lblRowdlgPrice, @NonNull GridView lsProductList, @NonNull androidx.appcompat.widget.LinearLayoutCompat lyNumPad, @NonNull androidx.appcompat.widget.AppCompatTextView textView14, @NonNull androidx.appcompat.widget.AppCompatTextView textView15, @NonNull androidx.appcompat.widget.AppCompatTextView tvWechselgeldpu, @NonNull androidx.appcompat.widget.AppCompatTextView tvWechselgeldpu2) {
        this.rootView = rootView;
        this.btNumPad0pu = btNumPad0pu;
        this.btNumPad1pu = btNumPad1pu;
        this.btNumPad2pu = btNumPad2pu;
        this.btNumPad3pu = btNumPad3pu;
        this.btNumPad4pu = btNumPad4pu;
        this.btNumPad5pu = btNumPad5pu;
        this.btNumPad6pu = btNumPad6pu;
        this.btNumPad7pu = btNumPad7pu;
        this.btNumPad8pu = btNumPad8pu;
        this.btNumPad9pu = btNumPad9pu;
        this.btNumPadCLSpu = btNumPadCLSpu;
        this.btNumPadNoktapu = btNumPadNoktapu;
        this.btnAbbrechenpu = btnAbbrechenpu;
        this.btnTamampu = btnTamampu;
        this.edRowdlgValue = edRowdlgValue;
        this.guideline = guideline;
        this.guideline10 = guideline10;
        this.guideline16 = guideline16;
        this.guideline17 = guideline17;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.lblRowdlgPrice = lblRowdlgPrice;
        this.lsProductList = lsProductList;
        this.lyNumPad = lyNumPad;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.tvWechselgeldpu = tvWechselgeldpu;
        this.tvWechselgeldpu2 = tvWechselgeldpu2;
    }

    /**
     * Returns the same view object that was passed to bind, so for bindings made by inflate it is
     * the freshly inflated root, not the parent it may have been added to.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent: because LayoutInflater gets a null root, the layout_
     * attributes on the inflated root produce no LayoutParams until the view is added to some
     * container.
     */
    @NonNull
    public static RowParaustuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.row_paraustu, optionally adds it to parent, and binds it; a non-null
     * parent is required whenever attachToParent is true, since addView is called on it directly.
     */
    @NonNull
    public static RowParaustuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so LayoutInflater can build LayoutParams for the root from it, but
        // attachToRoot is always false here: with true, inflate would return the parent instead of
        // the new root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.row_paraustu, parent, false);
        // Attaching by hand after inflation gives the same end result as attaching inside inflate
        // while keeping root pointing at the inflated view.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs all ID lookups on the new root; a layout that lacks any bound ID makes this throw
        // before the caller receives a binding.
        return bind(root);
    }

    /**
     * Works on any already inflated view whose subtree holds all 29 IDs, for example a view
     * inflated by other means; rootView must itself be a ConstraintLayout because of the cast at
     * the end.
     */
    @NonNull
    public static RowParaustuBinding bind(@NonNull View rootView) {
        // Records the ID currently being looked up, so when the labeled block is left early it
        // still holds the ID of the first view that was not found.
        int id;
        // Every lookup sits inside the previous one's non-null check, so the first null skips all
        // remaining lookups and falls out of this block to the error path; the constructor call at
        // the innermost level is reached only if all 29 checks pass.
        missingId: {
            id = R.id.btNumPad0pu;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, and returns null when nothing has this ID; its generic result is cast on
            // assignment, so a view of a different class under this ID throws ClassCastException
            // here instead of being reported missing.
            androidx.appcompat.widget.AppCompatButton btNumPad0pu = ViewBindings.findChildViewById(rootView, id);
            if (btNumPad0pu != null) {
                id = R.id.btNumPad1pu;
                androidx.appcompat.widget.AppCompatButton btNumPad1pu = ViewBindings.findChildViewById(rootView, id);
                if (btNumPad1pu != null) {
                    id = R.id.btNumPad2pu;
                    androidx.appcompat.widget.AppCompatButton btNumPad2pu = ViewBindings.findChildViewById(rootView, id);
                    if (btNumPad2pu != null) {
                        id = R.id.btNumPad3pu;
                        androidx.appcompat.widget.AppCompatButton btNumPad3pu = ViewBindings.findChildViewById(rootView, id);
                        if (btNumPad3pu != null) {
                            id = R.id.btNumPad4pu;
                            androidx.appcompat.widget.AppCompatButton btNumPad4pu = ViewBindings.findChildViewById(rootView, id);
                            if (btNumPad4pu != null) {
                                id = R.id.btNumPad5pu;
                                androidx.appcompat.widget.AppCompatButton btNumPad5pu = ViewBindings.findChildViewById(rootView, id);
                                if (btNumPad5pu != null) {
                                    id = R.id.btNumPad6pu;
                                    androidx.appcompat.widget.AppCompatButton btNumPad6pu = ViewBindings.findChildViewById(rootView, id);
                                    if (btNumPad6pu != null) {
                                        id = R.id.btNumPad7pu;
                                        androidx.appcompat.widget.AppCompatButton btNumPad7pu = ViewBindings.findChildViewById(rootView, id);
                                        if (btNumPad7pu != null) {
                                            id = R.id.btNumPad8pu;
                                            androidx.appcompat.widget.AppCompatButton btNumPad8pu = ViewBindings.findChildViewById(rootView, id);
                                            if (btNumPad8pu != null) {
                                                id = R.id.btNumPad9pu;
                                                androidx.appcompat.widget.AppCompatButton btNumPad9pu = ViewBindings.findChildViewById(rootView, id);
                                                if (btNumPad9pu != null) {
                                                    id = R.id.btNumPadCLSpu;
                                                    androidx.appcompat.widget.AppCompatButton btNumPadCLSpu = ViewBindings.findChildViewById(rootView, id);
                                                    if (btNumPadCLSpu != null) {
                                                        id = R.id.btNumPadNoktapu;
                                                        androidx.appcompat.widget.AppCompatButton btNumPadNoktapu = ViewBindings.findChildViewById(rootView, id);
                                                        if (btNumPadNoktapu != null) {
                                                            id = R.id.btnAbbrechenpu;
                                                            androidx.appcompat.widget.AppCompatButton btnAbbrechenpu = ViewBindings.findChildViewById(rootView, id);
                                                            if (btnAbbrechenpu != null) {
                                                                id = R.id.btnTamampu;
                                                                androidx.appcompat.widget.AppCompatButton btnTamampu = ViewBindings.findChildViewById(rootView, id);
                                                                if (btnTamampu != null) {
                                                                    // This ID is written in snake_case while its field
                                                                    // uses camelCase, so a text search for edRowdlgValue
                                                                    // in the layout will not find it; the same holds for
                                                                    // lbl_rowdlg_price below.
                                                                    id = R.id.ed_rowdlg_value;
                                                                    androidx.appcompat.widget.AppCompatEditText edRowdlgValue = ViewBindings.findChildViewById(rootView, id);
                                                                    if (edRowdlgValue != null) {
                                                                        // Trace: if the layout has every button and the edit
                                                                        // text but no view with ID guideline, this lookup
                                                                        // returns null, id keeps R.id.guideline, and the
                                                                        // message ends with the resource name for guideline;
                                                                        // the six later guidelines and everything after are
                                                                        // never looked up.
                                                                        id = R.id.guideline;
                                                                        androidx.constraintlayout.widget.Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                                                                        if (guideline != null) {
                                                                            id = R.id.guideline10;
                                                                            androidx.constraintlayout.widget.Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (guideline10 != null) {
                                                                                id = R.id.guideline16;
                                                                                androidx.constraintlayout.widget.Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (guideline16 != null) {
                                                                                    id = R.id.guideline17;
                                                                                    androidx.constraintlayout.widget.Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (guideline17 != null) {
                                                                                        id = R.id.guideline2;
                                                                                        androidx.constraintlayout.widget.Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (guideline2 != null) {
                                                                                            id = R.id.guideline3;
                                                                                            androidx.constraintlayout.widget.Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (guideline3 != null) {
                                                                                                id = R.id.guideline4;
                                                                                                androidx.constraintlayout.widget.Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (guideline4 != null) {
                                                                                                    id = R.id.lbl_rowdlg_price;
                                                                                                    androidx.appcompat.widget.AppCompatTextView lblRowdlgPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (lblRowdlgPrice != null) {
                                                                                                // Still nested inside the lblRowdlgPrice check
                                                                                                // despite the shallower indentation, so the grid is
                                                                                                // looked up only after every earlier view was found.
                                                                                                id = R.id.lsProductList;
                                                                                                GridView lsProductList = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (lsProductList != null) {
                                                                                                    id = R.id.lyNumPad;
                                                                                                    androidx.appcompat.widget.LinearLayoutCompat lyNumPad = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (lyNumPad != null) {
                                                                                                        id = R.id.textView14;
                                                                                                        androidx.appcompat.widget.AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textView14 != null) {
                                                                                                            id = R.id.textView15;
                                                                                                            androidx.appcompat.widget.AppCompatTextView textView15 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textView15 != null) {
                                                                                                                id = R.id.tvWechselgeldpu;
                                                                                                                androidx.appcompat.widget.AppCompatTextView tvWechselgeldpu = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tvWechselgeldpu != null) {
                                                                                                                    id = R.id.tvWechselgeldpu2;
                                                                                                                    androidx.appcompat.widget.AppCompatTextView tvWechselgeldpu2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    // The last of the 29 checks; reaching the
                                                                                                                    // constructor means every field argument is
                                                                                                                    // non-null.
                                                                                                                    if (tvWechselgeldpu2 != null) {
                                                                                                                        // The cast throws ClassCastException for a root of
                                                                                                                        // any other class, and it runs only after all
                                                                                                                        // children were found, so a layout with both a
                                                                                                                        // missing ID and a non-ConstraintLayout root reports
                                                                                                                        // the missing ID first.
                                                                                                                        return new RowParaustuBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btNumPad0pu, btNumPad1pu, btNumPad2pu, btNumPad3pu, btNumPad4pu, btNumPad5pu, btNumPad6pu, btNumPad7pu, btNumPad8pu, btNumPad9pu, btNumPadCLSpu, btNumPadNoktapu, btnAbbrechenpu, btnTamampu, edRowdlgValue, guideline, guideline10, guideline16, guideline17, guideline2, guideline3, guideline4, lblRowdlgPrice, lsProductList, lyNumPad, textView14, textView15, tvWechselgeldpu, tvWechselgeldpu2);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only by leaving the labeled block early. getResourceName turns the numeric ID
        // into its full name of the form package:id/entry, so the message names the view in
        // readable form; only the first missing view is reported, even if several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The binding never returns a partially filled instance; a required view that is absent
        // always ends in this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
