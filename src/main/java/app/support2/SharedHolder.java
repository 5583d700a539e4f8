/*
 * Holds a lazily created shared instance that getInstance returns.
 */
package app.support2;

public class SharedHolder {
    public static SharedHolder instance;

    public static SharedHolder getInstance(){
        if(instance == null)instance = new SharedHolder();
        return instance;
    }
}
