package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import java.io.File;

import com.soltator.views.helpers.BitmapFromFile;

/** The scanned wine list: the matches over the photo of the list. */
public class WineListView extends ListView {

    public WineListView(Context context) {
        super(context);
    }

    public WineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the photo in file behind the list. */
    public void setBackgroundFile(File file) {
        Bitmap bitmap = BitmapFromFile.getBitmapFromFileScaled(file, 480, 640);
        setBackground(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
    }
}
