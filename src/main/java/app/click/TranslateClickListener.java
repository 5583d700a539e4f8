/*
 * Logs a translate tap, then opens the translation screen with the description text and an anchor
 * point taken from the tapped view's window position, so that screen can place itself next to the
 * button.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.TranslationActivity;

import io.AnalyticsTracker;

public class TranslateClickListener implements View.OnClickListener
{
    public final WineDescriptionAdapterItem owner;

    public TranslateClickListener( WineDescriptionAdapterItem owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View view )
    {
        AnalyticsTracker.getInstance().track( AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate" );

        int location[] = new int[ 2 ];

        // Window coordinates are used. For example, x = 100 with left padding 8 and width 40 gives
        // an anchor left of 100 - 8 + 20 = 112.
        view.getLocationInWindow( location );

        Intent i = new Intent( this.owner.activity, TranslationActivity.class );

        i.putExtra( "BUNDLE_KEY_TEXT_TO_TRANSLATE", this.owner.description );
        i.putExtra( "BUNDLE_KEY_FROM", "" );

        // Taking padding into account
        int left = location[ 0 ] - view.getPaddingLeft();

        // Anchor at the horizontal middle of the view
        left = left + view.getWidth() / 2;

        i.putExtra( "BUNDLE_KEY_ANCHOR_LEFT", left );

        // The top edge is the raw window y, with no padding adjustment.
        int top = location[ 1 ];

        i.putExtra( "BUNDLE_KEY_ANCHOR_TOP", top );

        int height = view.getHeight();

        // Taking padding into account
        height += view.getPaddingTop();

        i.putExtra( "BUNDLE_KEY_ANCHOR_HEIGHT", height );

        this.owner.activity.startActivity( i );
    }

}
