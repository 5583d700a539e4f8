/*
 * Five shared orderings sit behind one raw Comparator, picked by a type tag. Each case casts its
 * arguments to one element type, so a constant must only sort lists of that type or a
 * ClassCastException follows.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import fenrerex.FenreRex;

import java.util.Comparator;

public final class SortComparator implements Comparator {
   public static final SortComparator COUNT_ORDER = new SortComparator(4);
   public static final SortComparator KEYWORD_ORDER = new SortComparator(3);
   public static final SortComparator PRICE_ORDER = new SortComparator(1);
   public static final SortComparator RATING_ORDER = new SortComparator(2);
   public static final SortComparator REVIEW_ORDER = new SortComparator(0);
   /**
    * Picks the case in compare. The constants use 0 to 4, and any value outside 0 to 3 falls to
    * the entry order.
    */
   public final int type;

   public SortComparator(int type) {
      this.type = type;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch(this.type) {
      case 0:
         // Items with a review come first, highest rating first
         ActivityItem firstItem = (ActivityItem)first;
         ActivityItem secondItem = (ActivityItem)second;
         Review firstReview;
         // Any object other than a UserVintageBackend counts as having no review.
         if(firstItem.getObject() instanceof UserVintageBackend) {
            firstReview = ((UserVintageBackend)firstItem.getObject()).review;
         } else {
            firstReview = null;
         }

         Review secondReview = null;
         if(secondItem.getObject() instanceof UserVintageBackend) {
            secondReview = ((UserVintageBackend)secondItem.getObject()).review;
         }

         int result;
         // Unreviewed items sort after reviewed ones, so ratings 4.5, none and 3.0 order as 4.5,
         // 3.0, none.
         if(firstReview == null && secondReview == null) {
            result = 0;
         } else if(firstReview == null) {
            result = 1;
         } else if(secondReview == null) {
            result = -1;
         } else {
            result = -1 * Float.compare(firstReview.getRating(), secondReview.getRating());
         }

         return result;
      case 1:
         IcePacksBackend.Price firstPrice = (IcePacksBackend.Price)first;
         IcePacksBackend.Price secondPrice = (IcePacksBackend.Price)second;
         // Sorts ascending by bottles_ceiling, and a null price compares equal to every other
         // price.
         int priceResult = 0;
         if(firstPrice != null) {
            if(secondPrice != null) {
               priceResult = Integer.compare(firstPrice.bottles_ceiling, secondPrice.bottles_ceiling);
            }
         }

         return priceResult;
      case 2:
         // Highest local average rating first
         Vintage firstVintage = (Vintage)first;
         Vintage secondVintage = (Vintage)second;
         float firstAverage;
         // A missing statistics object or average counts as 0, so such a vintage follows any with
         // a positive average.
         if(firstVintage.getLocal_statistics() != null && firstVintage.getLocal_statistics().getRatings_average() != null) {
            firstAverage = firstVintage.getLocal_statistics().getRatings_average().floatValue();
         } else {
            firstAverage = 0.0F;
         }

         float secondAverage;
         if(secondVintage.getLocal_statistics() != null && secondVintage.getLocal_statistics().getRatings_average() != null) {
            secondAverage = secondVintage.getLocal_statistics().getRatings_average().floatValue();
         } else {
            secondAverage = 0.0F;
         }

         int ratingResult = Float.compare(firstAverage, secondAverage);
         return -1 * ratingResult;
      case 3:
         // Most frequent keyword first
         FlavorKeyword firstKeyword = (FlavorKeyword)first;
         FlavorKeyword secondKeyword = (FlavorKeyword)second;
         // The arguments are swapped for descending order, so counts 2 and 7 sort as 7, 2.
         return Float.compare(secondKeyword.count, firstKeyword.count);
      default:
         FenreRex.Entry firstEntry = (FenreRex.Entry)first;
         FenreRex.Entry secondEntry = (FenreRex.Entry)second;
         // Sorts ascending by getOrder using subtraction: orders 2 and 5 give -3, which puts 2
         // first.
         return firstEntry.getOrder() - secondEntry.getOrder();
      }
   }
}
