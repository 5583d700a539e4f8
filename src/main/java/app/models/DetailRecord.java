/*
 * Mutable record of name, code, label and value. The constructor fills label from answer and value
 * from flag; type and group are not stored.
 */
package app.models;

public class DetailRecord {
    public String name;
    public String code;
    public String label;
    public String value;

    public DetailRecord(String name, String code, String type, String answer, String flag, String group) {
        this.name = name;
        this.code = code;
        label = answer;
        value = flag;
    }
}
