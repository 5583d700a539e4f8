/*
 * Gson type token that keeps the List<FieldError> element type for generic deserialization.
 */
package app.address

import com.google.gson.reflect.TypeToken
import com.soltator.jsonModels.address.FieldError

class FieldErrorListType : TypeToken<List<FieldError>>() {}
