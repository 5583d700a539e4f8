package om;

/**
 * The kinds of fields of the address form.
 */
public enum AddressFieldType {
    EMAIL,
    NAME,
    COMPANY,
    VAT_NUMBER,
    PHONE,
    STREET1,
    STREET2,
    ZIP,
    VAT_CODE,
    CITY,
    STATE,
    COUNTY,
    PROVINCE,
    COUNTRY
}
