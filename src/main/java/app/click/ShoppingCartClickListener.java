/*
 * Opens the shopping cart screen for one cart when a view is tapped, passing the cart's id as an
 * intent extra and starting the screen from the owning adapter's fragment activity.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.feed.UserVintageAdapter;

public class ShoppingCartClickListener implements View.OnClickListener
{
    public final CartBackend        cart;
    public final UserVintageAdapter owner;

    public ShoppingCartClickListener( UserVintageAdapter owner, CartBackend cart )
    {
        this.owner = owner;
        this.cart = cart;
    }

    @Override
    public void onClick( View view )
    {
        Intent shoppingCartActivity = new Intent( owner.fragment.requireActivity(), ShoppingCartActivity.class );
        // The id is read from the cart at click time, not at construction.
        shoppingCartActivity.putExtra( "ARG_SHOPPING_CART_ID", cart.id );

        owner.fragment.requireActivity().startActivity( shoppingCartActivity );
    }

}
