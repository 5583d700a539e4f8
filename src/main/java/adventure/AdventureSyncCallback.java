/*
 * Handles the server reply for a user's adventures. A successful reply is stored, then every saved
 * user adventure is reloaded from the local database, linked to its adventure, refreshed by the
 * manager, sorted and handed to the listener as a summary. A failed call, a failed reply or one
 * with no adventures leaves the listener uncalled.
 */
package adventure;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure.UserAdventures;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.database.DaoOpenHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.callbacks3.ProfileDataCallback;
import support.SharedState;

public class AdventureSyncCallback implements Callback<UserAdventures> {
   public final AdventureManager.Listener listener;
   public final AdventureManager manager;

   /**
    * The listener must be a ProfileDataCallback, since a successful sync casts it to one.
    */
   public AdventureSyncCallback(AdventureManager manager, AdventureManager.Listener listener) {
      this.manager = manager;
      this.listener = listener;
   }

   @Override
   public void onResponse(Call<UserAdventures> call, Response<UserAdventures> response) {
      SharedState state = AdventureManager.sharedState;
      if(response.isSuccessful()) {
         UserAdventures userAdventures = response.body();
         if(userAdventures.adventures == null) {
            return;
         }

         AdventureManager.storeAdventures(userAdventures);
         // The summary comes from all rows in the local store after saving, not from the reply
         // alone, so adventures kept from earlier syncs appear too.
         List list = DaoOpenHelper.getUserAdventureDao().loadAll();
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            UserAdventure userAdventure = (UserAdventure)iterator.next();
            userAdventure.adventure = userAdventure.getAdventure();
            this.manager.refresh(userAdventure);
         }

         Collections.sort(list, AdventureManager.comparator);
         ((ProfileDataCallback)this.listener).showSummary(list);
      }

   }

   @Override
   public void onFailure(Call<UserAdventures> call, Throwable error) {
      SharedState state = AdventureManager.sharedState;
   }
}
