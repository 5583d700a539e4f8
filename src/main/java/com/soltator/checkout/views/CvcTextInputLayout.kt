/*
 * Wraps a Stripe CvcEditText in a text input layout and limits how many characters it accepts.
 * createEditText keeps the new field in cvcEditText. The constructor then applies the default
 * three-character limit and adds a watcher that clears the error and calls setSmokeColor on every
 * text change. Both steps take effect only if cvcEditText is non-null at that point.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import com.stripe.android.view.CvcEditText
import com.soltator.views.TextInputLayoutWithEditText

class CvcTextInputLayout : TextInputLayoutWithEditText {

    var cvcEditText: CvcEditText? = null
        private set

    private val defaultLength: Int = 3

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setInputFilters()

        cvcEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this@CvcTextInputLayout.setError(null)
                this@CvcTextInputLayout.setSmokeColor()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Replaces every filter already on the field with a single LengthFilter, so setInputFilters(4)
     * lets a four-digit code through while the default allows three.
     */
    fun setInputFilters(length: Int = defaultLength) {
        val lenghtFilter = InputFilter.LengthFilter(length)
        cvcEditText?.setFilters(arrayOf(lenghtFilter))
    }

    override fun createEditText(): EditText {
        val editText = CvcEditText(context)
        cvcEditText = editText
        initializeEditTextProperty(editText)
        return cvcEditText!!
    }

}
