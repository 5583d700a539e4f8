/*
 * Room type converter that writes an Address as Gson JSON and rebuilds it from that text with a
 * fresh Gson on each call; a null column reads as null.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.Address;

import java.lang.reflect.Type;

public class AddressConverter {

    @TypeConverter
    public String toJson(Address address) {
        return new Gson().toJson(address);
    }

    @TypeConverter
    public Address fromJson(String address) {
        if (address != null) {
            final Class<Address> addressClass = Address.class;
            // Primitives.wrap returns a non-primitive class unchanged, so this is a checked cast
            // of Gson's result to Address.
            return Primitives.wrap(addressClass).cast(new Gson().fromJson(address, (Type) addressClass));
        }
        return null;
    }

}
