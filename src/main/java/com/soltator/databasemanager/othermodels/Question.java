package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Question implements Serializable {

}
