/*
 * Wraps a Stripe ExpiryDateEditText in a text input layout, exposes its validated date and can
 * prefill the field from a numeric month and year. The constructor registers a watcher that clears
 * the error and calls setSmokeColor on every change. It also registers an ExpiryDateErrorListener
 * built from this layout and its context. Both are attached only if expiryEditText was already set
 * by then.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import app.checkout.forms.ExpiryDateErrorListener
import com.stripe.android.model.ExpirationDate
import com.stripe.android.view.ExpiryDateEditText
import com.soltator.views.TextInputLayoutWithEditText

class ExpiryDateTextInputLayout : TextInputLayoutWithEditText {

    companion object {
        /**
         * Passed as defStyle by the two shorter constructors.
         */
        const val defaultValue = 0
    }

    var expiryEditText: ExpiryDateEditText? = null
        private set

    /**
     * Null when no field exists or when the field reports no validated date.
     */
    val validatedDate: ExpirationDate.Validated?
        get() = expiryEditText?.validatedDate

    constructor(context: Context) : this(context, null, defaultValue)
    constructor(context: Context, attributes: AttributeSet?) : this(
        context,
        attributes,
        defaultValue
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        expiryEditText?.addTextChangedListener(ExpiryDateTextWatcher())
        expiryEditText?.setErrorMessageListener(ExpiryDateErrorListener(this, context))
    }

    override fun createEditText(): EditText {
        val editText = ExpiryDateEditText(context)
        expiryEditText = editText
        initializeEditTextProperty(editText)
        return expiryEditText!!
    }

    // Formats the date as MM/YY
    fun setExpiryDate(month: Int?, year: Int?) {
        // Leaves the field unchanged unless both parts are given. For example, month 3 and year
        // 2025 become "03/25", and year 7 becomes "07".
        if (month == null || year == null) return
        expiryEditText?.setText(
            listOf(
                "${month}".padStart(2, '0'),
                "${year}".takeLast(2).padStart(2, '0')
            ).joinToString("/")
        )
    }

    inner class ExpiryDateTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            this@ExpiryDateTextInputLayout.setError(null)
            this@ExpiryDateTextInputLayout.setSmokeColor()
        }
        override fun afterTextChanged(s: Editable?) {}
    }
}
