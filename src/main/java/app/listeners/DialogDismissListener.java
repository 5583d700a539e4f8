/*
 * Dialog button listener that dismisses the dialog on any button; the four shared instances differ
 * only in mode, and no branch uses the mode to change behavior.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener
{
	public static final DialogDismissListener  DISMISS_CELLAR;
	public static final DialogDismissListener  DISMISS_REVIEW;
	public static final DialogDismissListener  DISMISS_POSITIVE;
	public static final DialogDismissListener  DISMISS_NEGATIVE;
	public final int mode;

	/**
	 * Creates the shared listeners with modes 0 to 3, so callers can reuse them instead of
	 * allocating one per dialog.
	 */
	static
	{
		DISMISS_CELLAR = new DialogDismissListener(0);
		DISMISS_REVIEW = new DialogDismissListener(1);
		DISMISS_POSITIVE = new DialogDismissListener(2);
		DISMISS_NEGATIVE = new DialogDismissListener(3);
	}

	/**
	 * Constructs a new DialogDismissListener
	 *
	 * @param mode int that describes what Dialog is being dismissed
	 */
	public DialogDismissListener(final int mode)
	{
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The clicked button index in which is ignored, so positive, negative and neutral buttons
		// all dismiss.
		switch (mode)
		{
			case 0:
				dialog.dismiss();
				break;
			case 1:
				dialog.dismiss();
				break;
			case 2:
			{
				dialog.dismiss();
				break;
			}
			default:
				dialog.dismiss();
				break;
		}
	}
}
