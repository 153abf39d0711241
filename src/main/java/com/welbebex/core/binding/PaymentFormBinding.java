/*
 * Abstract binding for a form with a submit button, icon, title, subtitle, card, amount and
 * description texts and an input field inside a ConstraintLayout root. The constructor stores each
 * view in a public final field, and a subclass supplies setHandler, which sets the protected
 * handler that click handling reads.
 */
package com.welbebex.core.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ui.validation.IdViewModel;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.PbTextView;

public abstract class PaymentFormBinding extends ViewDataBinding {
    public final PbTextView amountText;
    public final PbTextView descriptionText;
    public final CardView cardContainer;
    public final AppCompatImageView iconImage;
    public final PbEditText inputField;
    /**
     * Stays null until setHandler runs; protected so the subclass's click path can read it.
     */
    protected IdViewModel handler;
    public final ConstraintLayout rootLayout;

    public final PbButton submitButton;
    public final PbTextView subtitleText;
    public final PbTextView titleText;


    /**
     * The first three arguments go unchanged to ViewDataBinding; the rest are assigned to the
     * fields of the same name.
     */
    protected PaymentFormBinding(Object ignored, View holder, int fieldCount, PbButton submitButton, AppCompatImageView iconImage,
                                 PbTextView titleText, PbTextView subtitleText, CardView cardContainer,
                                 PbTextView amountText, PbTextView descriptionText, PbEditText inputField, ConstraintLayout rootLayout) {
        super(ignored, holder, fieldCount);
        this.submitButton = submitButton;
        this.iconImage = iconImage;

        this.titleText = titleText;
        this.subtitleText = subtitleText;

        this.cardContainer = cardContainer;

        this.amountText = amountText;
        this.descriptionText = descriptionText;

        this.inputField = inputField;
        this.rootLayout = rootLayout;
    }

    public abstract void setHandler(IdViewModel idViewModel);
}
