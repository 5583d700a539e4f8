// Stand-in for uCrop (com.github.yalantis:ucrop), not the real one.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture it is given and crops nothing: cropAndSaveImage copies the input picture to
 * the output uri unchanged and reports it as the result.
 */
public class UCropFragment extends Fragment {
    public static final int RESULT_ERROR = 96;
    private UCropFragmentCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (UCropFragmentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        Uri input = getArguments() == null ? null : (Uri) getArguments().getParcelable("com.yalantis.ucrop.InputUri");
        // the picture decoded here (the platform's own uri loading opens a file descriptor the host can't)
        if (input != null) {
            try (InputStream in = inflater.getContext().getContentResolver().openInputStream(input)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException | RuntimeException e) {
                imageView.setImageDrawable(null);
            }
        }
        return imageView;
    }

    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        Bundle args = getArguments();
        Uri input = args == null ? null : (Uri) args.getParcelable("com.yalantis.ucrop.InputUri");
        Uri output = args == null ? null : (Uri) args.getParcelable("com.yalantis.ucrop.OutputUri");
        UCropResult result;
        try (InputStream in = requireContext().getContentResolver().openInputStream(input);
             // a file is written directly (the resolver's stream rests on a file descriptor the host can't open)
             OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                     : requireContext().getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (IOException | RuntimeException e) {
            result = new UCropResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        callback.loadingProgress(false);
        callback.onCropFinish(result);
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
