/*
 * Runnable that shows a string-resource toast. Mode 0 shows a short toast and stores it in
 * CoreApplication.toast; any other mode shows a long toast from MyApplication that is not stored.
 */
package app.core;

import android.widget.Toast;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;

public final class ToastRunnable implements Runnable {
  public final int mode;
  public final int messageRes;

  @Override
  public final void run() {
    switch(this.mode) {
      case 0:
        int messageRes = this.messageRes;
        CoreApplication.toast = Toast.makeText(CoreApplication.instance, messageRes, Toast.LENGTH_SHORT);
        CoreApplication.toast.show();
        break;

      default:
        messageRes = this.messageRes;
        Toast.makeText(MyApplication.instance, messageRes, Toast.LENGTH_LONG).show();
        break;
    }


  }

  /**
   * The message comes first and the mode second, the reverse of the field order.
   */
  public ToastRunnable(int messageRes, int mode) {
    this.mode = mode;
    this.messageRes = messageRes;
  }

}
