/*
 * Wraps a Stripe CardNumberEditText in a text input layout and shows an icon for the card brand it
 * detects. createEditText builds the field, keeps it in cardNumberEditText and returns it. The
 * constructor attaches CardNumberTextWatcher to that field, but only if the field is non-null at
 * that point. After each edit, the watcher clears the error, swaps the brand icon and calls
 * setSmokeColor.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import checkout2.CardBrandIcons
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardNumberEditText
import com.soltator.views.TextInputLayoutWithEditText

class CardNumberTextInputLayout : TextInputLayoutWithEditText {

    var cardNumberEditText: CardNumberEditText? = null
        private set

    /**
     * Falls back to CardBrand.Unknown while no edit text has been created.
     */
    val brand: CardBrand
        get() = cardNumberEditText?.cardBrand ?: CardBrand.Unknown

    constructor(context: Context) : this(context, null,0)
    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes,0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        cardNumberEditText?.addTextChangedListener(CardNumberTextWatcher())
    }

    override fun createEditText(): EditText {
        val editText = CardNumberEditText(context)
        cardNumberEditText = editText
        initializeEditTextProperty(editText)
        return editText
    }

    inner class CardNumberTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            this@CardNumberTextInputLayout.setError(null)
            // The icon changes only when the field reports a non-null brand; otherwise the
            // previous drawable stays in place.
            cardNumberEditText?.cardBrand?.let { brand ->
                // An empty field shows the generic card icon
                val cardBrand = cardNumberEditText?.text?.run { if (isEmpty()) CardBrand.Unknown else brand  } ?: CardBrand.Unknown
                this@CardNumberTextInputLayout.setCompoundDrawable(CardBrandIcons.getBrandIcon(cardBrand),null)
            }

            this@CardNumberTextInputLayout.setSmokeColor()
        }
    }
}
