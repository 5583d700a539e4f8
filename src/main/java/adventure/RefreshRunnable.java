/*
 * Redraws one adapter of an editorial section on the UI thread: kind 0 refreshes the explore
 * bands, any other value the top-list bands.
 */
package adventure;

import editorial.EditorialSection;

public final class RefreshRunnable implements Runnable {
   public final EditorialSection owner;
   public final int kind;

   public RefreshRunnable(EditorialSection owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.owner.exploreBandsAdapter.refresh();
         return;
      default:
         this.owner.topListBandsAdapter.refresh();
         return;
      }
   }
}
