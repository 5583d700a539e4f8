package app.image;

import android.graphics.Bitmap;

import androidx.viewpager2.widget.d_2;

import java.util.UUID;

public class PageImage {

    public final String id;
    public final d_2 source;
    public final Bitmap thumbnail;

    public PageImage(d_2 source, Bitmap thumbnail) {
        this.id = UUID.randomUUID().toString();
        this.source = source;
        this.thumbnail = thumbnail;
    }

}
