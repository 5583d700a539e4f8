package app.elbevik;

import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.io.Serializable;

/**
 * How the user came to a taste page: whether its subject was declared or inferred.
 */
public class PageInfo implements Serializable {
    public TypeOf typeOf;
}
