/*
 * Collapses clusters of wine-rating activities into single grouped feed items. groupActivities
 * first buckets USER_RATED_WINE items by subject_id. For every subject with at least three
 * ratings, it then picks the largest set lying within six hours of one rating. A second pass walks
 * the input in order and puts a grouped placeholder where the first member of each set appears,
 * drops the other members, and attaches the nearest story about the same wine. Stories attached to
 * a group are removed from the result at the end.
 */
package app.support2;

import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.listeners.ListItemIdPredicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

public class ActivityGrouper {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Returns the first index accepted by a ListItemIdPredicate built from the list, subjectId and
     * 1, or -1 when no index is accepted, including for an empty list.
     */
    public static int findIndexBySubject(long subjectId, List<ActivityItem> mActivityItems) {

        return IntStream.range(DEFAULT_INDEX, mActivityItems.size())
                .filter(new ListItemIdPredicate(mActivityItems, subjectId, 1))
                .findFirst()
                .orElse(-1);
    }

    public static List<ActivityItem> groupActivities(List<ActivityItem> activityItems) {
        Map<Long, List<ActivityItem>> ratingsSubjectToTimestampList = new HashMap<>();
        Map<Long, List<ActivityItem>> mapRatingSubjectIdsToGroupingList = new HashMap<>();
        // Stories claimed by groups; being a set, a story claimed by several groups is listed
        // once.
        Set<ActivityItem> handledStories = new HashSet<>(10);

        for (ActivityItem activity : activityItems) {
            // Only ratings with a non-zero subject and a timestamp qualify, which lets every later
            // step call getTime on group members without a null check.
            if (activity.getType() != null && ActivityItem.Type.USER_RATED_WINE == activity.getType()
                    && activity.subject_id != 0
                    && activity.occurred_at != null) {
                if (!ratingsSubjectToTimestampList.containsKey(activity.subject_id)) {
                    ratingsSubjectToTimestampList.put(activity.subject_id, new ArrayList<ActivityItem>());
                }
                ratingsSubjectToTimestampList.get(activity.subject_id).add(activity);
            }
        }

        for (Long subject : ratingsSubjectToTimestampList.keySet()) {
            List<ActivityItem> activitiesForSubjectWine = ratingsSubjectToTimestampList.get(subject);

            if (activitiesForSubjectWine.size() >= 3) {
                // The comparator orders newest first, so when two anchors give groups of equal
                // size, the newer anchor's group is kept.
                Collections.sort(activitiesForSubjectWine, new ActivityItemDateComparator());
                // find the largest group of ratings lying within six hours of one rating
                List<ActivityItem> maximalGroup = null;
                // Example: ratings at 10:00, 13:00, 17:00 and 20:00 are visited as 20, 17, 13, 10.
                // Anchor 17 gathers 20, 17 and 13. Anchor 13 gathers 17, 13 and 10 but is not
                // larger, so the 10:00 rating stays a single item.
                for (ActivityItem anchor : activitiesForSubjectWine) {
                    ArrayList<ActivityItem> currentGroup = new ArrayList<>();
                    long anchorOccurrenceTimestamp = anchor.occurred_at.getTime();

                    for (ActivityItem neighbourImpression : activitiesForSubjectWine) {
                        // 21600000 ms is six hours; both bounds are inclusive, and the anchor
                        // always lies in its own window, so no group is empty.
                        if (neighbourImpression.occurred_at.getTime() >= anchorOccurrenceTimestamp - 21600000L
                                && neighbourImpression.occurred_at.getTime() <= anchorOccurrenceTimestamp + 21600000L) {
                            currentGroup.add(neighbourImpression);
                        }
                    }

                    if(maximalGroup == null || maximalGroup.size() < currentGroup.size()){
                        maximalGroup = currentGroup;
                    }
                }

                // If the largest group is under three, every rating of this wine stays ungrouped.
                if (maximalGroup != null && maximalGroup.size() >= 3) {
                    if (!mapRatingSubjectIdsToGroupingList.containsKey(subject)) {
                        mapRatingSubjectIdsToGroupingList.put(subject, new ArrayList<ActivityItem>());
                    }

                    mapRatingSubjectIdsToGroupingList.get(subject).addAll(maximalGroup);
                }
            }
        }

        List<ActivityItem> groupedReviews = new ArrayList<>(activityItems.size());

        List<ActivityItem> addedItemsToGroup = new ArrayList<>();
        for (ActivityItem activity : activityItems) {
            // Items with a null object_type never reach the output, and ratings already placed in
            // an emitted group are skipped so only the placeholder represents them.
            if (activity.object_type != null && !addedItemsToGroup.contains(activity)) {
                List<ActivityItem> maxGroup = null;
                // Each rating belongs to at most one group because groups are keyed by its single
                // subject_id, so stopping at the first match loses nothing.
                for (Long subjectMagicKey : mapRatingSubjectIdsToGroupingList.keySet()) {
                    if (mapRatingSubjectIdsToGroupingList.get(subjectMagicKey).contains(activity)) {

                        List<ActivityItem> possibleMaxGroup = mapRatingSubjectIdsToGroupingList.get(subjectMagicKey);

                        // ratings with a written note come first
                        Collections.sort(possibleMaxGroup, SortComparator.REVIEW_ORDER);

                        // Partitioning after the sort keeps REVIEW_ORDER within the noted ratings
                        // and within the plain ones, so the group starts with a noted rating
                        // whenever one exists.
                        List<ActivityItem> orderedNotes = new ArrayList<ActivityItem>();
                        List<ActivityItem> orderedRatings = new ArrayList<ActivityItem>();

                        for (ActivityItem groupedReview : possibleMaxGroup) {
                            Object reviewObject = groupedReview.getObject();
                            UserVintageBackend uVintage = reviewObject instanceof UserVintageBackend
                                    ? (UserVintageBackend) reviewObject : null;

                            // A rating counts as noted only if its object is a UserVintageBackend
                            // with a review whose note is non-empty.
                            if (uVintage != null && uVintage.review != null && !android.text.TextUtils.isEmpty(uVintage.review.getNote())) {
                                orderedNotes.add(groupedReview);
                            } else {
                                orderedRatings.add(groupedReview);
                            }
                        }
                        possibleMaxGroup = new ArrayList<>();
                        possibleMaxGroup.addAll(orderedNotes);
                        possibleMaxGroup.addAll(orderedRatings);

                        maxGroup = possibleMaxGroup;
                        break;
                    }
                }

                if (maxGroup != null && !maxGroup.isEmpty()) {
                    // Marking every member here makes the later members of this group skip the
                    // whole branch above.
                    addedItemsToGroup.addAll(maxGroup);

                    // The placeholder takes the id and subject of the reordered group's first
                    // item, not necessarily the earliest-listed member.
                    ActivityItem impersonator = new ActivityItem();
                    impersonator.id = maxGroup.get(0).id;
                    impersonator.object_type = ActivityObjectType.grouped;
                    impersonator.subject_id = maxGroup.get(0).subject_id;

                    GroupedActivities imitatedGroupedObject = new GroupedActivities();
                    imitatedGroupedObject.activityItems = maxGroup;

                    // attach the story of the same wine closest in time, within three hours
                    long subjectId = impersonator.subject_id;
                    Date baseOccurredAt = maxGroup.get(0).occurred_at;
                    ActivityItem relatedStory = null;

                    for (ActivityItem activityItem : activityItems) {
                        // Scans the whole input, before and after the group, with an inclusive
                        // three-hour window around the first item's time.
                        if (activityItem.occurred_at != null &&
                                activityItem.occurred_at.getTime() >= (baseOccurredAt.getTime() - TimeUnit.HOURS.toMillis(3))
                                && activityItem.occurred_at.getTime() <= (baseOccurredAt.getTime() + TimeUnit.HOURS.toMillis(3))) {
                            if(ActivityObjectType.story.equals(activityItem.object_type) && subjectId == activityItem.subject_id){
                                if(relatedStory == null){
                                    relatedStory = activityItem;
                                } else {
                                    // A strictly closer story replaces the current pick; on equal
                                    // distance the one listed first stays.
                                    if(Math.abs(activityItem.occurred_at.getTime() - baseOccurredAt.getTime()) < Math.abs(relatedStory.occurred_at.getTime() - baseOccurredAt.getTime())){
                                        relatedStory = activityItem;
                                    }
                                }
                            }
                        }
                    }
                    imitatedGroupedObject.story = relatedStory;
                    impersonator.setObject(imitatedGroupedObject);
                    if(imitatedGroupedObject.story != null){
                        handledStories.add((ActivityItem) imitatedGroupedObject.story);
                    }

                    groupedReviews.add(impersonator);
                } else {
                    groupedReviews.add(activity);
                }
            }
        }
        // Removal waits until after the pass because a story may already have been added as a
        // plain item before its group was reached; List.remove drops the first equal element.
        for(ActivityItem story:handledStories){
            groupedReviews.remove(story);
        }
        groupedReviews.size();

        return groupedReviews;
    }
}
