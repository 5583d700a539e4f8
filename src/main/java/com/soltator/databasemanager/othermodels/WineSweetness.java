package com.soltator.databasemanager.othermodels;

public enum WineSweetness {
    
}
